/*
 * Turns page change events into focus moves between the tag list and the item grid on HistoryPage.
 * Event 0 gives focus back to the tag list. Event 1 moves focus to the edit buttons when the menu
 * is open. Event 5 stores the new page, updates the indicator and loads it. The grid is
 * subjectLayout for collectionSubject and posterLayout for every other type, and any other event
 * does nothing.
 */
package com.quadarix.page;

import android.view.View;

import com.quadarix.baseView.PageChangeListener;

class FocusChangeListener implements PageChangeListener {
    final HistoryPage page;

    FocusChangeListener(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onPageChange(int event, int detail) {
        switch (event) {
            case 0:
                this.page.focusLevel = 0;
                if ("collectionSubject".equals(this.page.pageType)) {
                    this.page.subjectLayout.setFocus(false);
                } else {
                    this.page.posterLayout.setFocus(false);
                }
                this.page.tagImageList.setFocus(true);
                return;
            case 1:
                // With the menu closed, event 1 changes nothing.
                if (this.page.menuOpen) {
                    // buttonMoved picks which label gets the focus color: textDelete when it is
                    // set, textEdit otherwise.
                    if (this.page.buttonMoved) {
                        this.page.textDelete.setTextColor(-1052689);
                    } else {
                        this.page.textEdit.setTextColor(-1052689);
                    }
                    this.page.deleteFocused = true;
                    this.page.focusButton.setVisibility(View.VISIBLE);
                    if ("collectionSubject".equals(this.page.pageType)) {
                        this.page.subjectLayout.setFocus(false);
                        return;
                    } else {
                        this.page.posterLayout.setFocus(false);
                        return;
                    }
                }
                return;
            case 5:
                this.page.currentPage = detail;
                if ("collectionSubject".equals(this.page.pageType)) {
                    this.page.subjectLayout.setFocus(true);
                } else {
                    this.page.posterLayout.setFocus(true);
                }
                // currentPage counts from zero, so the indicator shows detail + 1; for example,
                // detail 0 shows page 1 of pageCount.
                this.page.setPageIndicator(this.page.currentPage + 1, this.page.pageCount);
                HistoryPage.accessLoadPage(this.page, this.page.currentPage);
                return;
            default:
                return;
        }
    }
}
