package com.quadarix.core;

/** Operations the promotion channel turns on. */
public class ChannelOperation {
}
