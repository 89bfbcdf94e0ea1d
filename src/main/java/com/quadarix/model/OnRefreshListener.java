/*
 * A single-method callback with no arguments or result.
 */
package com.quadarix.model;

/**
 * Told when the short-video page has rebuilt its tabs.
 */
public interface OnRefreshListener {
    void onRefreshDone();
}
