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
import com.quadarix.c.DoubanReview;
import com.quadarix.model.DoubanReviewList;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.PanelDimens;
import com.quadarix.live.support.ExhibitionListener;
import com.quadarix.live.support.ExhibitionView;
import com.quadarix.live.support.ViewPool;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A viewport panel that renders a scrollable list of {@link DoubanReview} items
 * using {@link DoubanReviewItemView}.
 * <p>
 * Supports a focus highlight, keyboard navigation,
 * view-pool recycling, and animated scrolling.
 */
public class DoubanReviewPanel implements ExhibitionListener {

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

    /** Index of the currently focused review. */
    private int currentIndex;

    /** Total number of reviews. */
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

    /** Data source. Entries are {@link DoubanReview}. */
    private List items;

    /** Parent pager, notified on page changes. */
    private DoubanPager pager;

    private Context context;

    /** Total pixel height of all laid-out items. */
    private int contentHeight;

    private ExhibitionView exhibition;

    /**
     * fillVisible builds views from the context alone, so this list reaches them only through bind
     * and measureItem.
     */
    private DoubanReviewList reviewList;

// ==================== Constructor ====================

    /**
     * @param pager    parent pager for page-change callbacks
     * @param items    list of {@link DoubanReview} entries to display
     * @param listData review-list metadata for bind/measure
     */
    public DoubanReviewPanel(DoubanPager pager, List items, DoubanReviewList listData) {
        // The pager supplies the context used for every view this panel builds.
        this.context = pager.getContext();
        this.pager = pager;
        this.items = items;
        this.reviewList = listData;
        init();
    }

// ==================== Private Methods ====================

    /**
     * Measures each item in the list and computes its absolute position,
     * building {@link #itemLayoutParams} and {@link #contentHeight}.
     */
    private void layoutItems() {
        // A throwaway view measures every review once, so all heights are known before any item is
        // shown. It is attached only while measuring and removed after the loop.
        DoubanReviewItemView prototype = new DoubanReviewItemView(context, reviewList);
        itemPool.release(prototype);
        container.addView(prototype);

        // Items stack top to bottom. The first sits at firstTop, each next one itemGap below the
        // previous, and bottomPadding closes the content. E.g. firstTop 20, itemGap 10,
        // bottomPadding 30 and heights 100 and 80 give y = 20 and 130, and contentHeight 240.
        contentHeight = 0;
        int index = 0;
        for (DoubanReview item : (List<DoubanReview>) items) {
            Point size = prototype.measureItem(item, reviewList);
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
     * Calls {@code activate()} on the review item view at the given index.
     *
     * @param index item index to activate
     */
    private void refreshItem(int index) {
        // The index must have a pooled view, since the result is used without a check.
        DoubanReviewItemView view = (DoubanReviewItemView) itemPool.get(index);
        view.activate();
    }

    /**
     * Adds item views for the items that reach into the viewport
     * starting at the given offset.
     *
     * @param viewTop current scroll offset (top of viewport)
     */
    private void fillVisible(int viewTop) {
        int viewBottom = viewTop + viewportHeight;
        int i = 0;
        while (i < itemCount) {
            // An item's extent reaches highlightOffset above and bottomPadding below its box,
            // matching the area the highlight covers.
            int itemTop = itemLayoutParams[i].y - PanelDimens.highlightOffset;
            int itemBottom = itemLayoutParams[i].y + itemLayoutParams[i].height + PanelDimens.bottomPadding;

            // Items ending at or above the viewport top get no view.
            if (viewTop < itemBottom) {
                if (itemPool.contains(i)) {
                    // Items already shown go straight on to the next index
                    i++;
                    continue;
                }
                // A null from the pool means a fresh view is built. Either way it is bound before
                // being keyed by index.
                DoubanReviewItemView view = (DoubanReviewItemView) itemPool.obtain();
                if (view == null) {
                    view = new DoubanReviewItemView(context);
                }
                view.bind((DoubanReview) items.get(i), reviewList);
                itemPool.put(i, view);
                container.addView(view, itemLayoutParams[i]);
            }

            // Checked after the add, so the first item lying wholly below the viewport still gets
            // a view before the walk ends. Already pooled items bypass this test through the
            // continue.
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
        // animateScroll runs first, so updateHighlight sees the new scrollOffset. The pager is
        // told last, once currentIndex is updated.
        animateScroll(fromIndex, toIndex);
        updateHighlight(toIndex);
        currentIndex = toIndex;
        pager.setCurrentPage(currentIndex);
    }

    /**
     * Checks whether the key event is a navigation/interaction key handled by this panel.
     */
    private boolean isNavigationKey(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            // Center is claimed too; it is forwarded to the current item as activate().
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
            default:
                return false;
        }
    }
    
    
    private void init(){
    	// The highlight and the container share this width: item width, left margin and trailing
    	// margin. E.g. 600 + 40 + 20 = 660.
    	panelX = PanelDimens.itemWidth + PanelDimens.marginLeft + PanelDimens.trailingMargin;
        currentIndex = 0;
        // An empty list leaves itemLayoutParams empty, while reset reads entry 0, so at least one
        // review is needed once the panel is sized.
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
        // Heights are measured before any viewport size is known; views come later, from reset.
        layoutItems();
    }
    
    
    /**
     * Moves and resizes the highlight background to match the given item.
     *
     * @param index item index to highlight
     */
    private void updateHighlight(int index) {
        // The highlight sits in the exhibition view, outside the scrolled container, so its y
        // subtracts scrollOffset. E.g. item y 130, highlightOffset 10 and scrollOffset 100 give
        // 20.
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
        // Both indices must have pooled views here, since the casts below use them directly.
        if (fromIndex == toIndex) {
            return;
        }

        int itemTop = itemLayoutParams[toIndex].y - PanelDimens.highlightOffset;
        int itemBottom = itemLayoutParams[toIndex].y + itemLayoutParams[toIndex].height + PanelDimens.bottomPadding;
        int previousOffset = scrollOffset;

        // Unfocus old item
        ((DoubanReviewItemView) itemPool.get(fromIndex)).setState(false);

        // Scroll down — item bottom exceeds viewport
        if (fromIndex < toIndex && previousOffset + viewportHeight < itemBottom) {
            // If the content left below itemTop is shorter than the viewport, the content bottom
            // is pinned to the viewport bottom. E.g. contentHeight 1000, viewport 400, itemTop 700
            // gives offset 600, not 700.
            if (contentHeight - itemTop < viewportHeight) {
                scrollOffset = contentHeight - viewportHeight;
            } else {
                scrollOffset = itemTop;
            }
            LayoutParams layout = (LayoutParams) container.getLayoutParams();
            // Moving the container up by the offset makes a content y equal the viewport y plus
            // scrollOffset.
            layout.y = -scrollOffset;
            container.setLayoutParams(layout);

            // Tested against the old viewport, because the animation's first frame still shows
            // that area. fillVisible then adds views for the new position.
            recycleOffscreen(previousOffset);
            fillVisible(scrollOffset);

            // Starts shifted back by the scroll distance and slides into place in 100 ms. E.g.
            // previous 0, new 300: it starts 300 px lower and ends at y -300.
            TranslateAnimation anim = new TranslateAnimation(0, 0, scrollOffset - previousOffset, 0);
            anim.setDuration(100);
            container.startAnimation(anim);
        }

        // Scroll up — item top is above viewport
        if (fromIndex > toIndex && itemTop < previousOffset) {
            // Aligns the item's bottom with the viewport bottom, clamped at the top. E.g. viewport
            // 400: itemBottom 900 gives 500, while 350 gives 0.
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
        ((DoubanReviewItemView) itemPool.get(toIndex)).setState(focused);
    }

    /**
     * Resets the panel to its initial state: scroll to top, first item focused.
     */
    private void reset() {
        scrollOffset = 0;
        currentIndex = 0;

        LayoutParams bgLayout = (LayoutParams) background.getLayoutParams();
        // Same height formula as updateHighlight, applied to item 0.
        bgLayout.height = PanelDimens.highlightOffset + PanelDimens.bottomPadding + itemLayoutParams[0].height;
        bgLayout.x = 0;
        bgLayout.y = 0;
        background.setLayoutParams(bgLayout);

        LayoutParams containerLayout = (LayoutParams) container.getLayoutParams();
        containerLayout.x = 0;
        containerLayout.y = 0;
        container.setLayoutParams(containerLayout);

        // All item views are dropped and refilled from the top for the current viewport height.
        // The highlight lies outside the container and survives removeAllViews.
        itemPool.clear();
        container.removeAllViews();
        fillVisible(scrollOffset);
        // Restores the focus look on item 0, which fillVisible bound unfocused, and sets the
        // highlight's visibility.
        onFocusChanged(exhibition, focused);
    }

    /**
     * Removes item views lying fully outside the viewport at the given offset.
     *
     * @param previousOffset the scroll offset before the move
     */
    private void recycleOffscreen(int previousOffset) {
        // Strict comparisons below keep an item that exactly touches a viewport edge.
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
                DoubanReviewItemView view = (DoubanReviewItemView) entry.getValue();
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
        // The container is as tall as all content, so every absolute y fits inside it; scrolling
        // moves the container.
        exhibition.addView(container, new LayoutParams(panelX, contentHeight, 0, 0));

        // Without a usable size, the first onSizeChanged performs the initial reset.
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
        // The current item may have no view yet, so the pool is checked first.
        if (itemPool.contains(currentIndex)) {
            ((DoubanReviewItemView) itemPool.get(currentIndex)).setState(focused);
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
                    // At either end of the list the key is not consumed, letting the caller move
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

                // Center is consumed on key-down whatever activate() does.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    refreshItem(currentIndex);
                    return true;

                default:
                    return true;
            }
        }

        // Key-up events of the claimed keys are consumed too, so they never reach the caller
        // alone.
        return true;
    }
    
    @Override
    public void onDetach(ExhibitionView view) {
    	// Clears every child of the given view, both the highlight and the container.
    	view.removeAllViews();
    }

    @Override
    public void onSizeChanged(ExhibitionView view, int newWidth, int newHeight) {
        // After the first size, only a real change triggers reset, so repeated equal sizes keep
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
