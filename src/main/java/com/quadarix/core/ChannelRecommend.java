package com.quadarix.core;

/** Live channels recommended on the home page. */
public class ChannelRecommend {
}
