/*
 * Turns the grid's direction codes into page changes and focus-image moves on the owning
 * HorizontalPosterLayoutView. A null rect means the focus hit an edge: along the paging axis (up
 * and down when verticalMove is set, otherwise left and right) it calls prevPage or nextPage, and
 * across that axis the pageListener gets onPageChange with the code and -1. A non-null rect moves
 * the focus image from the old cell's offsets to the new one's.
 */
package com.quadarix.baseView.horizontalposterwall;

import com.quadarix.common.KeyCallback;
import com.quadarix.common.FocusRect;

class PosterLayoutKeyListener implements KeyCallback {

    final HorizontalPosterLayoutView layoutView;

    PosterLayoutKeyListener(HorizontalPosterLayoutView layoutview) {
        layoutView = layoutview;
    }

    // keyCode: 0 left, 1 up, 2 right, 3 down; a null rect means the focus left the wall
    @Override
    public void onKeyEvent(int keyCode, FocusRect rect) {
        if (layoutView.verticalMove) {
            switch (keyCode) {
                case 1:
                    if (rect == null) {
                        layoutView.prevPage(keyCode);
                        // After paging back, the focus is hidden when the layout resets its
                        // selection.
                        if (layoutView.getIsResetFocusSelect()) {
                            layoutView.setFocusVisible(false);
                        }
                        return;
                    }
                    break;
                case 3:
                    if (rect == null) {
                        layoutView.nextPage(keyCode);
                        // After paging forward, the focus is hidden only when pageIndex is now the
                        // last page and the layout resets its selection.
                        if (layoutView.pageIndex + 1 == layoutView.pageCount && layoutView.getIsResetFocusSelect()) {
                            layoutView.setFocusVisible(false);
                        }
                        return;
                    }
                    break;
                case 0:
                case 2:
                    if (rect == null) {
                        if (layoutView.pageListener != null) {
                            layoutView.pageListener.onPageChange(keyCode, -1);
                        }
                        return;
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (keyCode) {
                case 0:
                    if (rect == null) {
                        layoutView.prevPage(keyCode);
                        return;
                    }
                    break;
                case 2:
                    if (rect == null) {
                        layoutView.nextPage(keyCode);
                        if (layoutView.pageIndex + 1 == layoutView.pageCount && layoutView.getIsResetFocusSelect()) {
                            layoutView.setFocusVisible(false);
                        }
                        return;
                    }
                    break;
                case 1:
                case 3:
                    if (rect == null) {
                        if (layoutView.pageListener != null) {
                            layoutView.pageListener.onPageChange(keyCode, -1);
                        }
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
        // Codes 0 to 3 with a null rect have all returned above, so rect here holds the old and
        // new cell offsets; list focus is off while the image moves and back on afterwards.
        layoutView.setListFocus(false);
        layoutView.moveFocusImage(rect.fromX, rect.fromY, rect.toX, rect.toY, 30);
        layoutView.setListFocus(true);
    }

}
