/*
 * Package callback for an album wall's scroll state and current page.
 */
package com.quadarix.baseView;

/** Told of an album wall's scrolling: state 5 the page changed to currentPage; state 1 with page -1, focus left the wall upward. */
interface OnPageChangeListener {
    void onScroll(int state, int currentPage);
}
