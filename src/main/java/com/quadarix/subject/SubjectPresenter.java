package com.quadarix.subject;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

import com.moons.tether.wifi.R;
import com.quadarix.baseCtrl.PosterItemView;
import com.quadarix.baseCtrl.common.PosterFocusView;
import com.quadarix.baseView.ItemClickListener;
import com.quadarix.model.SubjectData;
import com.quadarix.model.SubjectItem;
import com.quadarix.app.AppContext;
import com.quadarix.helper.OverlayDims;
import com.quadarix.live.support.ExhibitionListener;
import com.quadarix.live.support.ExhibitionView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Same list, scroll and focus handling as ExtendedSubjectPresenter, for PosterItemView rows with
 * tags and no "more" entry. Centre always goes to the item listener.
 */
@SuppressLint("UseSparseArrays")
public class SubjectPresenter
    implements ExhibitionListener
{

    /**
     * With null or empty data nothing is built, and every callback throws because hasData is
     * false.
     */
    public SubjectPresenter(ItemClickListener itemclicklistener, SubjectData subjectdata)
    {
        if (subjectdata == null || subjectdata.items.isEmpty())
        {
            hasData = false;
        } else
        {
            hasData = true;
            listener = itemclicklistener;
            model = subjectdata;
            buildViews();
        }
    }

    private void buildViews()
    {
        posterMap = new HashMap();
        positioned = false;
        focused = false;
        selectedIndex = 0;
        scrollOffset = 0;
        container = new AbsoluteLayout(AppContext.getContext());
        // Rows are overlayHeightA + 163 wide and 229 tall. The same 163 shifts the shadow and
        // focus frame in onAttach.
        itemWidth = OverlayDims.overlayHeightA + 163;
        // No gap after the last row. For example, 4 items, gap 20: 4*(20+229)-20 = 976.
        containerHeight = model.items.size() * (OverlayDims.overlayRowGap + 229) - OverlayDims.overlayRowGap;
        int i = 0;
        for (Iterator iterator = model.items.iterator(); iterator.hasNext(); i++)
        {
            SubjectItem subjectitem = (SubjectItem)iterator.next();
            PosterItemView posteritemview = new PosterItemView(AppContext.getContext());
            // Row i's top is i times (gap + 229).
            android.widget.AbsoluteLayout.LayoutParams layoutparams = new android.widget.AbsoluteLayout.LayoutParams(OverlayDims.overlayHeightA + 163, 229, 0, (OverlayDims.overlayRowGap + 229) * i);
            container.addView(posteritemview, layoutparams);
            posteritemview.setContent(subjectitem.imageUrl, subjectitem.title, subjectitem.tag);
            posterMap.put(Integer.valueOf(i), posteritemview);
        }

        shadowView = new View(AppContext.getContext());
        shadowView.setBackgroundResource(R.drawable.short_subject_shadow);
        shadowView.setVisibility(View.INVISIBLE);
        focusView = new PosterFocusView(AppContext.getContext());
        focusView.setVisibility(View.INVISIBLE);
    }

    private boolean isNavKey(int keyCode)
    {
        boolean flag;
        switch (keyCode)
        {
        default:
            flag = false;
            break;

        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
        case KeyEvent.KEYCODE_DPAD_CENTER:
            flag = true;
            break;
        }
        return flag;
    }

    /**
     * Moves the selection from fromIndex to toIndex. The layout scrolls immediately and the
     * animation slides from the old offset. Shadow and frame follow the target row's on-screen top.
     */
    private void moveFocus(int fromIndex, int toIndex)
    {
        selectedIndex = toIndex;
        PosterItemView posteritemview = (PosterItemView)posterMap.get(Integer.valueOf(toIndex));
        android.widget.AbsoluteLayout.LayoutParams layoutparams = (android.widget.AbsoluteLayout.LayoutParams)posteritemview.getLayoutParams();
        // Moving down past the visible height: scroll so the row's bottom meets the bottom edge.
        if (fromIndex < toIndex)
            if (exhibitionHeight < layoutparams.y + layoutparams.height - scrollOffset)
            {
                android.widget.AbsoluteLayout.LayoutParams layoutparams1 = (android.widget.AbsoluteLayout.LayoutParams)container.getLayoutParams();
                int oldOffset = scrollOffset;
                // The new offset uses overlayRowHeight, while the test above uses the row's own
                // height.
                scrollOffset = layoutparams.y + OverlayDims.overlayRowHeight - exhibitionHeight;
                layoutparams1.y = -scrollOffset;
                container.setLayoutParams(layoutparams1);
                TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, -oldOffset + scrollOffset, 0.0F);
                translateanimation.setDuration(100L);
                translateanimation.setAnimationListener(new PosterFocusMoveListener(this, fromIndex, posteritemview));
                container.startAnimation(translateanimation);
            }
        // Moving up above the top edge: scroll so the row's top meets the top edge.
        if (toIndex < fromIndex)
            if (layoutparams.y - scrollOffset < 0)
            {
                android.widget.AbsoluteLayout.LayoutParams layoutparams2 = (android.widget.AbsoluteLayout.LayoutParams)container.getLayoutParams();
                int oldOffset = scrollOffset;
                scrollOffset = layoutparams.y;
                layoutparams2.y = -scrollOffset;
                container.setLayoutParams(layoutparams2);
                TranslateAnimation translateanimation1 = new TranslateAnimation(0.0F, 0.0F, -oldOffset + scrollOffset, 0.0F);
                translateanimation1.setDuration(100L);
                translateanimation1.setAnimationListener(new PosterFocusMoveListener(this, fromIndex, posteritemview));
                container.startAnimation(translateanimation1);
            }
        android.widget.AbsoluteLayout.LayoutParams layoutparams3 = (android.widget.AbsoluteLayout.LayoutParams)shadowView.getLayoutParams();
        layoutparams3.y = (-scrollOffset + layoutparams.y) + OverlayDims.overlayShadowY;
        shadowView.setLayoutParams(layoutparams3);
        // Hidden while the selection moves. onFocusChanged shows it again.
        shadowView.setVisibility(View.INVISIBLE);
        android.widget.AbsoluteLayout.LayoutParams layoutparams4 = (android.widget.AbsoluteLayout.LayoutParams)focusView.getLayoutParams();
        // Previous y is kept so the frame slides from where it was.
        int oldY = layoutparams4.y;
        layoutparams4.y = (-scrollOffset + layoutparams.y) + OverlayDims.overlayFocusY;
        focusView.setLayoutParams(layoutparams4);
        // When focused, the poster state changes are left to the animation listener.
        if (focused)
        {
            TranslateAnimation translateanimation2 = new TranslateAnimation(0.0F, 0.0F, oldY - layoutparams4.y, 0.0F);
            translateanimation2.setDuration(100L);
            translateanimation2.setAnimationListener(new PosterFocusMoveListener(this, fromIndex, posteritemview));
            focusView.startAnimation(translateanimation2);
        } else
        {
            ((PosterItemView)posterMap.get(Integer.valueOf(fromIndex))).setState(false);
            posteritemview.setState(focused);
        }
    }

    private void resetScroll()
    {
        android.widget.AbsoluteLayout.LayoutParams layoutparams = (android.widget.AbsoluteLayout.LayoutParams)container.getLayoutParams();
        layoutparams.y = 0;
        container.setLayoutParams(layoutparams);
        scrollOffset = 0;
    }

    @Override
    public void onAttach(ExhibitionView exhibitionview, int width, int height, boolean hasFocus)
    {
        // Attach works only once until onDetach and only with data. Otherwise it throws.
        if (!hasData || exhibition != null)
            throw new RuntimeException("\u91cd\u590d\u6dfb\u52a0");
        exhibition = exhibitionview;
        focused = hasFocus;
        // Add order sets the drawing order: shadow, then list, then focus frame on top.
        exhibition.addView(shadowView, new android.widget.AbsoluteLayout.LayoutParams(OverlayDims.overlayShadowWidth, OverlayDims.overlayShadowHeight, OverlayDims.overlayShadowX + 163, OverlayDims.overlayShadowY));
        exhibition.addView(container, new android.widget.AbsoluteLayout.LayoutParams(itemWidth, containerHeight, 0, 0));
        // The frame's starting y is a fixed 31. moveFocus later sets it from the row position.
        exhibition.addView(focusView, new android.widget.AbsoluteLayout.LayoutParams(OverlayDims.overlayFocusWidth, OverlayDims.overlayFocusHeight, OverlayDims.overlayFocusX + 163, 31));
        // A non-positive size means the host is not measured yet, so positioning waits for
        // onSizeChanged.
        if (width > 0 && height > 0)
        {
            exhibitionWidth = width;
            exhibitionHeight = height;
            positioned = true;
            resetScroll();
        } else
        {
            positioned = false;
        }
    }

    @Override
    public void onDetach(ExhibitionView exhibitionview)
    {
        // Removes the shadow, container and frame and clears exhibition, so onAttach works again.
        if (!hasData || exhibition == null || exhibition != exhibitionview)
        {
            throw new RuntimeException("\u72b6\u6001\u4e0d\u4e00\u81f4");
        } else
        {
            exhibitionview.removeView(shadowView);
            exhibitionview.removeView(container);
            exhibitionview.removeView(focusView);
            exhibition = null;
            return;
        }
    }

    @Override
    public void onFocusChanged(ExhibitionView exhibitionview, boolean hasFocus)
    {
        if (!hasData || exhibition == null || exhibition != exhibitionview)
        {
            throw new RuntimeException("\u72b6\u6001\u4e0d\u4e00\u81f4");
        } else
        {
            focused = hasFocus;
            ((PosterItemView)posterMap.get(Integer.valueOf(selectedIndex))).setState(hasFocus);
            // Shadow and frame are shown only while the list has focus.
            if (hasFocus)
            {
                shadowView.setVisibility(View.VISIBLE);
                focusView.setVisibility(View.VISIBLE);
            } else
            {
                shadowView.setVisibility(View.INVISIBLE);
                focusView.setVisibility(View.INVISIBLE);
            }
            return;
        }
    }

    @Override
    public boolean onKeyEvent(ExhibitionView exhibitionview, KeyEvent keyevent)
    {
        // true means consumed. Up on the first row and down on the last return false so the host
        // can move focus.
        boolean handled = true;
        if (!hasData || exhibition == null || exhibition != exhibitionview)
            throw new RuntimeException("\u72b6\u6001\u4e0d\u4e00\u81f4");
        int keyCode = keyevent.getKeyCode();
        if (isNavKey(keyCode))
        {
            int action = keyevent.getAction();
            // Only ACTION_DOWN (0) acts, but other actions of these keys are still consumed.
            if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP)
                if (selectedIndex > 0)
                    moveFocus(selectedIndex, selectedIndex - 1);
                else
                    handled = false;
            else
            if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                if (selectedIndex < model.items.size() - 1)
                    moveFocus(selectedIndex, selectedIndex + 1);
                else
                    handled = false;
            else
            if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                listener.onItemClick(selectedIndex);
        } else
        {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onSizeChanged(ExhibitionView exhibitionview, int width, int height)
    {
        if (!hasData || exhibition == null || exhibition != exhibitionview)
        {
            throw new RuntimeException("\u72b6\u6001\u4e0d\u4e00\u81f4");
        } else
        {
            // The first size seen positions the list. Later calls reset the scroll only when a
            // dimension changes.
            if (positioned)
            {
                if (exhibitionWidth != width || exhibitionHeight != height)
                {
                    exhibitionWidth = width;
                    exhibitionHeight = height;
                    resetScroll();
                }
                return;
            } else
            {
                exhibitionWidth = width;
                exhibitionHeight = height;
                positioned = true;
                resetScroll();
                return;
            }
        }
    }

    /**
     * posterMap must hold key i, or moveFocus throws NullPointerException on the lookup.
     */
    public void selectIndex(int i)
    {
        moveFocus(selectedIndex, i);
    }

    /**
     * Package-visible so the animation listeners can read them.
     */
    Map posterMap;
    private boolean positioned;
    boolean focused;
    private int selectedIndex;
    private AbsoluteLayout container;
    private int itemWidth;
    private int containerHeight;
    View shadowView;
    private View focusView;
    private int scrollOffset;
    private ExhibitionView exhibition;
    private int exhibitionWidth;
    private int exhibitionHeight;
    private boolean hasData;
    private ItemClickListener listener;
    private SubjectData model;
}
