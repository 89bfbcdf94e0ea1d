package com.quadarix.baseView.detailsPage.douban;

import android.content.Context;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.ImageView;

import com.moons.tether.wifi.R;
import com.quadarix.c.DoubanComment;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.PanelDimens;
import com.quadarix.live.support.ExhibitionListener;
import com.quadarix.live.support.ExhibitionView;
import com.quadarix.live.support.ViewPool;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A viewport panel that renders a scrollable list of {@link DoubanComment} items
 * using {@link DoubanCommentItemView}.
 * <p>
 * Supports a focus highlight, keyboard navigation,
 * view-pool recycling, and animated scrolling.
 */
public class DoubanCommentPanel implements ExhibitionListener {

    /** Layout params for each item's absolute position; index-aligned with items list. */
    private LayoutParams[] itemLayoutParams;

    /** Pool of recycled item views; key = item index in the list. */
    private ViewPool itemPool;

    /** Container holding all item views. */
    private AbsoluteLayout container;

    /** Highlight drawn behind the focused item. */
    private ImageView background;

    /** Width of the highlight and of the item container. */
    private int panelX;

    /** Index of the currently focused comment. */
    private int currentIndex;

    /** Total number of comments. */
    private int itemCount;

    /** Whether the viewport dimensions have been set at least once. */
    private boolean initialized;

    /** Current viewport width. */
    private int viewWidth;

    /** Current viewport height. */
    private int viewportHeight;

    /** Current vertical scroll position of the container. */
    private int scrollOffset;

    /** Whether this panel currently holds keyboard focus. */
    private boolean focused;

    /** Data source. Entries are {@link DoubanComment}. */
    private List items;

    /** Parent pager, notified on page changes. */
    private DoubanPager pager;

    private Context context;

    /** Total pixel height of all laid-out items. */
    private int contentHeight;

    /**
     * Set in onAttach. reset passes it to onFocusChanged, and reset reads layout params that exist
     * only after onAttach adds the views, so reset must not run before onAttach.
     */
    private ExhibitionView exhibition;

// ==================== Constructor ====================

    /**
     * @param pager parent pager for page-change callbacks
     * @param items list of {@link DoubanComment} entries to display
     */
    public DoubanCommentPanel(DoubanPager pager, List items) {
        // The pager supplies the context used for every view this panel builds.
        this.context = pager.getContext();
        this.pager = pager;
        this.items = items;
        init();
    }

// ==================== Private Methods ====================

    /**
     * Measures each item in the list and computes its absolute position,
     * building {@link #itemLayoutParams} and {@link #contentHeight}.
     */
    private void layoutItems() {
        // A throwaway view measures every comment once, so all heights are known before any item
        // is shown. It is attached only while measuring and removed after the loop.
        DoubanCommentItemView prototype = new DoubanCommentItemView(context);
        itemPool.release(prototype);
        container.addView(prototype);

        // Items stack top to bottom. The first sits at firstTop, each next one itemGap below the
        // previous, and bottomPadding closes the content. E.g. firstTop 20, itemGap 10,
        // bottomPadding 30 and heights 100 and 80 give y = 20 and 130, and contentHeight 240.
        contentHeight = 0;
        int index = 0;
        for (DoubanComment item : (List<DoubanComment>) items) {
            Point size = prototype.measureItem(item);
            if (index == 0) {
                itemLayoutParams[index] = new LayoutParams(PanelDimens.itemWidth, size.y, PanelDimens.marginLeft, PanelDimens.firstTop);
                contentHeight = PanelDimens.firstTop + size.y;
            } else {
                contentHeight += PanelDimens.itemGap;
                itemLayoutParams[index] = new LayoutParams(PanelDimens.itemWidth, size.y, PanelDimens.marginLeft, contentHeight);
                contentHeight += size.y;
            }
            index++;
        }
        container.removeView(prototype);
        contentHeight += PanelDimens.bottomPadding;
    }

    /**
     * Adds item views for the items that reach into the viewport
     * starting at the given offset.
     *
     * @param viewTop current scroll offset (top of viewport)
     */
    private void fillVisible(int viewTop) {
        // An item's extent runs from highlightOffset above its top to bottomPadding below its
        // bottom. This is the same box the highlight covers.
        int viewBottom = viewTop + viewportHeight;
        int i = 0;
        while (i < itemCount) {
            int itemTop = itemLayoutParams[i].y - PanelDimens.highlightOffset;
            int itemBottom = itemLayoutParams[i].y + itemLayoutParams[i].height + PanelDimens.bottomPadding;

            // Items ending at or above the viewport top get no view.
            if (viewTop < itemBottom) {
                if (itemPool.contains(i)) {
                    // Items already shown go straight on to the next index
                    i++;
                    continue;
                }
                // A null from the pool means a fresh view is built. Either way the view is bound
                // before it is keyed by its index.
                DoubanCommentItemView view = (DoubanCommentItemView) itemPool.obtain();
                if (view == null) {
                    view = new DoubanCommentItemView(context);
                }
                view.setData((DoubanComment) items.get(i));
                itemPool.put(i, view);
                container.addView(view, itemLayoutParams[i]);
            }

            // This test runs after the add, so the first item lying wholly below the viewport
            // still gets a view before the walk stops. Items already pooled skip this test through
            // the continue above.
            if (viewBottom < itemTop) {
                return;
            }
            i++;
        }
    }

    /**
     * Animates a page switch from the old index to the new index.
     *
     * @param fromIndex previous item index
     * @param toIndex   target item index
     */
    private void switchPage(int fromIndex, int toIndex) {
        // animateScroll runs first, so scrollOffset already holds the new position when
        // updateHighlight converts the item's y into viewport coordinates. The pager is told last,
        // once currentIndex holds the new index.
        animateScroll(fromIndex, toIndex);
        updateHighlight(toIndex);
        currentIndex = toIndex;
        pager.setCurrentPage(currentIndex);
    }

    /**
     * Checks whether the key event is a navigation key handled by this panel.
     */
    private boolean isNavigationKey(KeyEvent event) {
        // Only up and down are claimed here. Every other key goes back to the caller unhandled.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return true;
            default:
                return false;
        }
    }
    
    
    private void init(){
    	// The highlight and the container share this width: item width plus its left margin plus a
    	// trailing margin. E.g. 600 + 40 + 20 = 660.
    	panelX = PanelDimens.itemWidth + PanelDimens.marginLeft + PanelDimens.trailingMargin;
        currentIndex = 0;
        // An empty list leaves itemLayoutParams empty, while reset reads entry 0. The panel
        // therefore needs at least one item once it is sized.
        itemCount = items.size();
        itemLayoutParams = new LayoutParams[itemCount];
        itemPool = new ViewPool();
        viewWidth = 0;
        viewportHeight = 0;
        scrollOffset = 0;
        focused = false;
        initialized = false;
        container = new AbsoluteLayout(context);
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        background.setImageDrawable(AnimationHelper.getDrawable(context, R.drawable.bg_douban_comment));
        // Hidden until onFocusChanged reports focus.
        background.setVisibility(View.INVISIBLE);
        // Heights are measured here, before any viewport size is known. Item views are created
        // later, by reset.
        layoutItems();
    }
    
    
    /**
     * Moves and resizes the highlight background to match the given item.
     *
     * @param index item index to highlight
     */
    private void updateHighlight(int index) {
        // The highlight lives in the exhibition view, not in the scrolled container, so its y
        // subtracts scrollOffset. E.g. item y 130, highlightOffset 10 and scrollOffset 100 put it
        // at 20.
        LayoutParams params = (LayoutParams) background.getLayoutParams();
        params.height = PanelDimens.highlightOffset + PanelDimens.bottomPadding + itemLayoutParams[index].height;
        params.x = 0;
        params.y = itemLayoutParams[index].y - PanelDimens.highlightOffset - scrollOffset;
        background.setLayoutParams(params);
    }

    /**
     * Scrolls the container to bring the target item fully into view,
     * using a translate animation for smooth movement.
     *
     * @param fromIndex current item index
     * @param toIndex   target item index
     */
    private void animateScroll(int fromIndex, int toIndex) {
        // Both indices must have pooled views at this point, since the casts below use them
        // directly.
        if (fromIndex == toIndex) {
            return;
        }

        int itemTop = itemLayoutParams[toIndex].y - PanelDimens.highlightOffset;
        int itemBottom = itemLayoutParams[toIndex].y + itemLayoutParams[toIndex].height + PanelDimens.bottomPadding;
        int previousOffset = scrollOffset;

        // Unfocus old item
        ((DoubanCommentItemView) itemPool.get(fromIndex)).setState(false);

        // Scroll down — item bottom exceeds viewport
        if (fromIndex < toIndex && previousOffset + viewportHeight < itemBottom) {
            // Near the end, if the content below itemTop is shorter than the viewport, scrolling
            // stops with the content bottom on the viewport bottom. E.g. contentHeight 1000,
            // viewport 400, itemTop 700: 300 < 400, so the offset is 600 rather than 700.
            if (contentHeight - itemTop < viewportHeight) {
                scrollOffset = contentHeight - viewportHeight;
            } else {
                scrollOffset = itemTop;
            }
            LayoutParams layout = (LayoutParams) container.getLayoutParams();
            // The container moves up by the offset, so a content y equals the viewport y plus
            // scrollOffset.
            layout.y = -scrollOffset;
            container.setLayoutParams(layout);

            // Recycling tests the viewport before the move, because the animation starts from the
            // old position. Views seen in its first frame stay attached, and fillVisible then adds
            // those needed for the new position.
            recycleOffscreen(previousOffset);
            fillVisible(scrollOffset);

            // The container starts shifted back by the scroll distance, where it just was, and
            // slides into place in 100 ms. E.g. previous 0, new 300: it starts 300 px lower and
            // ends at y -300.
            TranslateAnimation anim = new TranslateAnimation(0, 0, scrollOffset - previousOffset, 0);
            anim.setDuration(100);
            container.startAnimation(anim);
        }

        // Scroll up — item top is above viewport
        if (fromIndex > toIndex && itemTop < previousOffset) {
            // Scrolling up aligns the item's bottom with the viewport bottom, but never past the
            // top. E.g. viewport 400: itemBottom 900 gives 500, while itemBottom 350 gives 0.
            if (itemBottom < viewportHeight) {
                scrollOffset = 0;
            } else {
                scrollOffset = itemBottom - viewportHeight;
            }
            LayoutParams layout = (LayoutParams) container.getLayoutParams();
            layout.y = -scrollOffset;
            container.setLayoutParams(layout);

            recycleOffscreen(previousOffset);
            fillVisible(scrollOffset);

            TranslateAnimation anim = new TranslateAnimation(0, 0, scrollOffset - previousOffset, 0);
            anim.setDuration(100);
            container.startAnimation(anim);
        }

        // Focus new item
        ((DoubanCommentItemView) itemPool.get(toIndex)).setState(focused);
    }

    /**
     * Resets the panel to its initial state: scroll to top, first item focused.
     */
    private void reset() {
        scrollOffset = 0;
        currentIndex = 0;

        LayoutParams bgLayout = (LayoutParams) background.getLayoutParams();
        // Same height formula that updateHighlight uses, applied to item 0.
        bgLayout.height = PanelDimens.highlightOffset + PanelDimens.bottomPadding + itemLayoutParams[0].height;
        bgLayout.x = 0;
        bgLayout.y = 0;
        background.setLayoutParams(bgLayout);

        LayoutParams containerLayout = (LayoutParams) container.getLayoutParams();
        containerLayout.x = 0;
        containerLayout.y = 0;
        container.setLayoutParams(containerLayout);

        // All item views are dropped and refilled from the top for the current viewport height.
        // The highlight sits outside the container, so removeAllViews leaves it in place.
        itemPool.clear();
        container.removeAllViews();
        fillVisible(scrollOffset);
        // Re-applies the focus look to item 0, which fillVisible bound unfocused, and sets the
        // highlight's visibility.
        onFocusChanged(exhibition, focused);
    }

    /**
     * Removes item views lying fully outside the viewport at the given offset.
     *
     * @param previousOffset the scroll offset before the move
     */
    private void recycleOffscreen(int previousOffset) {
        // The tests use strict comparisons, so an item exactly touching a viewport edge is kept.
        int currentTop = previousOffset;
        int currentBottom = previousOffset + viewportHeight;

        Iterator<Map.Entry<Integer, View>> it = itemPool.entries();
        while (it.hasNext()) {
            Map.Entry<Integer, View> entry = it.next();
            int index = entry.getKey();

            int itemTop = itemLayoutParams[index].y - PanelDimens.highlightOffset;
            int itemBottom = itemLayoutParams[index].y + itemLayoutParams[index].height + PanelDimens.bottomPadding;

            boolean aboveViewport = itemBottom < currentTop;
            boolean belowViewport = currentBottom < itemTop;

            if (aboveViewport || belowViewport) {
                DoubanCommentItemView view = (DoubanCommentItemView) entry.getValue();
                container.removeView(view);
                itemPool.release(view);
                // Removing through the iterator keeps the walk valid while entries are dropped.
                it.remove();
            }
        }
    }
    
    
// ==================== ExhibitionListener ====================
    
    @Override
    public void onAttach(ExhibitionView view, int width, int height, boolean hasFocus) {
        exhibition = view;
        focused = hasFocus;
        // The highlight starts with height 0; reset sizes it to item 0.
        exhibition.addView(background, new LayoutParams(panelX, 0, 0, 0));
        // The container is as tall as all content, so every absolute item y fits inside it.
        // Scrolling moves the container, not its children.
        exhibition.addView(container, new LayoutParams(panelX, contentHeight, 0, 0));

        // Without a usable size, the first onSizeChanged performs the initial reset instead.
        if (width > 0 && height > 0) {
            viewWidth = width;
            viewportHeight = height;
            initialized = true;
            reset();
        } else {
            initialized = false;
        }
        
    }
    
    @Override
    public void onFocusChanged(ExhibitionView view, boolean hasFocus) {
        focused = hasFocus;
        // The current item may have no view yet, so the pool is checked before use.
        if (itemPool.contains(currentIndex)) {
            ((DoubanCommentItemView) itemPool.get(currentIndex)).setState(focused);
        }
        if (focused) {
            background.setVisibility(View.VISIBLE);
        } else {
            background.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public boolean onKeyEvent(ExhibitionView view, KeyEvent event) {
        if (!isNavigationKey(event)) {
            return false;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // At either end of the list the key is not consumed, so the caller can move
                    // focus out of the panel.
                    if (currentIndex > 0) {
                        switchPage(currentIndex, currentIndex - 1);
                        return true;
                    }
                    return false;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (itemCount > currentIndex + 1) {
                        switchPage(currentIndex, currentIndex + 1);
                        return true;
                    }
                    return false;

                default:
                    return true;
            }
        }

        // Key-up events of the claimed keys are consumed as well, so they never reach the caller
        // on their own.
        return true;
    }
    
    @Override
    public void onDetach(ExhibitionView view) {
    	// Clears every child of the given view, including both the highlight and the container.
    	view.removeAllViews();
    }

    @Override
    public void onSizeChanged(ExhibitionView view, int newWidth, int newHeight) {
        // After the first size, only an actual change triggers reset, so repeated equal sizes keep
        // the scroll position and focus.
        if (initialized) {
            if (newWidth != viewWidth || newHeight != viewportHeight) {
                viewWidth = newWidth;
                viewportHeight = newHeight;
                reset();
            }
        } else {
            viewWidth = newWidth;
            viewportHeight = newHeight;
            initialized = true;
            reset();
        }
    }
}
