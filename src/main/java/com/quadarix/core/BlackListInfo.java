package com.quadarix.core;

/** Channels blocked for this device. */
public class BlackListInfo {
}
