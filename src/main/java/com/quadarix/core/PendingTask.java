package com.quadarix.core;

/** A request kept back until the app can send it. */
public class PendingTask {
}
