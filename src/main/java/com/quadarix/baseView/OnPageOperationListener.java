package com.quadarix.baseView;

/**
 * Listener of a settings sub-page; no line calls it.
 */
public interface OnPageOperationListener {
}
