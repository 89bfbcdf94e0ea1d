package com.quadarix.core;

/** Detail of a recommended app. */
public class AppDetail {
}
