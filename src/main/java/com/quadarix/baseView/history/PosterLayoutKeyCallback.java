/*
 * Turns the wall's direction codes (0 left, 1 up, 2 right, 3 down) into actions on the owning
 * layout. A null rect means focus left the grid. Codes along the paging axis (1 and 3 when
 * verticalMove, else 0 and 2) call moveToPrevPage or moveToNextPage. Codes across that axis go to
 * pageListener with page -1. A non-null rect slides the selection from the rect's from point to
 * its to point, between setListFocus(false) and setListFocus(true).
 */
package com.quadarix.baseView.history;

import com.quadarix.common.FocusRect;
import com.quadarix.common.KeyCallback;

class PosterLayoutKeyCallback implements KeyCallback {
   final  HistorySubjectCollectPosterLayoutView view;
    PosterLayoutKeyCallback(HistorySubjectCollectPosterLayoutView layoutView)
    {
      view = layoutView;

    }


    // 方向码：0 左 1 上 2 右 3 下
    @Override
    public void onKeyEvent(int keyCode, FocusRect destFocusRect) {
        if (view.verticalMove)
        {
            switch (keyCode)
            {
                case 0:
                case 2:
                    if (destFocusRect == null) {
                        if (view.pageListener != null)
                            view.pageListener.onPageChange(keyCode, -1);
                        return;
                    }
                    break;
                case 1:
                    if (destFocusRect == null) {
                        view.moveToPrevPage(keyCode);
                        // After paging back, the wall is hidden only when getIsResetFocusSelect is
                        // true.
                        if (view.getIsResetFocusSelect())
                            view.setPosterWallVisible(false);
                        return;
                    }
                    break;
                case 3:
                    if (destFocusRect == null) {

                        view.moveToNextPage(keyCode);

                        // This runs after moveToNextPage, so it sees pageIndex as that call leaves
                        // it. The wall is hidden only when that index is the last page and
                        // reset-select is on.
                        if (view.pageIndex + 1 == view.pageCount && view.getIsResetFocusSelect())
                            view.setPosterWallVisible(false);
                        return;
                    }
                    break;
            }
        }
        else {
            switch (keyCode) {
                case 0:
                    if (destFocusRect == null) {
                        view.moveToPrevPage(keyCode);
                        return;
                    }
                    break;
                case 1:
                case 3:
                    if (destFocusRect == null) {
                        if (view.pageListener != null)
                            view.pageListener.onPageChange(keyCode, -1);
                        return;
                    }
                    break;
                case 2:
                    if (destFocusRect == null) {
                        view.moveToNextPage(keyCode);


                        if (view.pageIndex + 1 == view.pageCount && view.getIsResetFocusSelect())
                            view.setPosterWallVisible(false);
                        return;
                    }
                    break;
            }
        }
        // Every null-rect branch for codes 0 to 3 returns, so for those codes this is reached only
        // with a rect to slide along.
        view.setListFocus(false);
        view.slideSelectAnimation(destFocusRect.fromX, destFocusRect.fromY, destFocusRect.toX, destFocusRect.toY, 30);
        view.setListFocus(true);
    }
}
