/*
 * Holds an actor album's parts and page state in package fields set from outside, and scrolls its
 * content vertically with a Scroller. scrollContentBy starts an animated scroll and invalidates
 * the view; each computeScroll then moves to the Scroller's current position and posts another
 * invalidate until the scroll finishes.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

/**
 * An actor's album: an optional extra video and tag list above a paged album wall with its page
 * indicator. Its content scrolls so that the focused part stays in view.
 */
class ActorAlbumScrollView extends FrameLayout {

    /** The paged wall of the album's posters. */
    interface AlbumPlayView {
        void setPageData(int page, int focusPosition, List items);

        void setFocus(boolean focus);
    }

    /** Shows "page/count". */
    static class PageIndicator extends TextView {
        PageIndicator(Context context) {
            super(context);
        }

        void setPage(int page, int count) {
            setText(page + "/" + count);
        }
    }

    int currentPage;
    int pageNumber = 1;
    int pageCount;
    int columnCount = 4;
    int focusPosition;
    PageIndicator pageIndicator;
    AlbumPlayView albumPlayView;
    View extraVideoView;
    VerticalTagListView tagImageView;
    View focusedView;
    final Scroller scroller;

    ActorAlbumScrollView(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    /**
     * Shows the extra video's focus through its selected state, and does nothing when there is no
     * extra video.
     */
    void setExtraVieoFocus(boolean focus) {
        if (extraVideoView != null) {
            extraVideoView.setSelected(focus);
        }
    }

    /** Scrolls the content by dy from where the last scroll ends. */
    static void scrollContentBy(ActorAlbumScrollView view, int dy) {
        // Starting from getFinalY instead of the current position stacks a new scroll on any
        // unfinished one: two calls of 100 end at 200.
        view.scroller.startScroll(0, view.scroller.getFinalY(), 0, dy);
        view.invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }
}
