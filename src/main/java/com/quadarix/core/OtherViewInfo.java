package com.quadarix.core;

/** What other viewers watch. */
public class OtherViewInfo {
}
