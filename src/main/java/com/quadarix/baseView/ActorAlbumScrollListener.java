/*
 * Keeps an ActorAlbumScrollView in step with page changes of its album grid, and moves focus up
 * out of the grid. On state 5 with a page different from the view's current one, it steps the
 * view's pageNumber by one toward the new page, updates the indicator, stores the page, and hands
 * the album play view that page's slice of items. On state 1 with page -1, focus goes to the extra
 * video view if present, else the tag image view, and the content scrolls. It reads and writes the
 * view's fields directly.
 */
package com.quadarix.baseView;

import com.quadarix.helper.ScreenAdapter;

import java.util.ArrayList;

class ActorAlbumScrollListener
    implements OnPageChangeListener
{

    /**
     * Owning view whose paging, focus and scroll fields this listener updates in place.
     */
    final ActorAlbumScrollView albumView;
    /**
     * Upper bound for item slices, taken from the constructor's size argument.
     */
    private final int pageSize;
    private final ArrayList items;

    ActorAlbumScrollListener(ActorAlbumScrollView view, int size, ArrayList list)
    {
        super();
        albumView = view;
        pageSize = size;
        items = list;
    }

    @Override
    public void onScroll(int state, int currentPage)
    {
        if(state == 5)
        {
            if(currentPage != albumView.currentPage)
            {
                // pageNumber moves by exactly one per change, whatever the gap between the old and
                // new page.
                albumView.pageIndicator.setPage(currentPage > albumView.currentPage ? ++albumView.pageNumber : --albumView.pageNumber, albumView.pageCount);
                albumView.currentPage = currentPage;
                // A page holds columnCount * 2 items. Example: columnCount 4 and currentPage 2
                // give start 16 and end min(24, pageSize); with pageSize 20 the slice is items 16
                // to 19.
                int nextIndex = Math.min((currentPage + 1) * (albumView.columnCount * 2), pageSize);
                albumView.albumPlayView.setPageData(currentPage, albumView.focusPosition, items.subList(albumView.columnCount * 2 * currentPage, nextIndex));
            }
        } else
        if(currentPage == -1 && state == 1)
        {
            int top;
            if(albumView.extraVideoView != null && albumView.tagImageView != null)
            {
                albumView.albumPlayView.setFocus(false);
                albumView.focusedView = albumView.extraVideoView;
                albumView.setExtraVieoFocus(true);
                // The offset subtracts the scroller's final Y, so it is measured from where any
                // running scroll will end. It targets the view's top plus 15 pixels scaled by
                // ScreenAdapter.
                top = albumView.extraVideoView.getTop() + (int)(ScreenAdapter.scale * 15.0F) - albumView.scroller.getFinalY();
                ActorAlbumScrollView.scrollContentBy(albumView, top);
            } else
            if(albumView.extraVideoView != null && albumView.tagImageView == null)
            {
                albumView.albumPlayView.setFocus(false);
                albumView.focusedView = albumView.extraVideoView;
                albumView.setExtraVieoFocus(true);
                // With no tag image view, the negative final Y scrolls the content back to 0.
                top = -albumView.scroller.getFinalY();
                ActorAlbumScrollView.scrollContentBy(albumView, top);
            } else
            if(albumView.tagImageView != null)
            {
                albumView.albumPlayView.setFocus(false);
                albumView.focusedView = albumView.tagImageView;
                albumView.tagImageView.setFocus(true);
                top = albumView.tagImageView.getTop() + (int)(ScreenAdapter.scale * 15.0F) - albumView.scroller.getFinalY();
                ActorAlbumScrollView.scrollContentBy(albumView, top);
            } else
            {
                // Neither view exists, so only the scroll runs and focus is left as it was.
                top = -albumView.scroller.getFinalY();
                ActorAlbumScrollView.scrollContentBy(albumView, top);
            }
        }
    }
}
