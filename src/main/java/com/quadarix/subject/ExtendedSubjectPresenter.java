package com.quadarix.subject;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

import com.moons.tether.wifi.R;
import com.quadarix.baseCtrl.common.PosterFocusView;
import com.quadarix.model.PageParams;
import com.quadarix.model.SubjectData;
import com.quadarix.model.SubjectItem;
import com.quadarix.app.AppContext;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.SidebarDims;
import com.quadarix.live.support.ExhibitionListener;
import com.quadarix.live.support.ExhibitionView;
import com.quadarix.page.SubjectPageListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Vertical list of short subject posters inside an ExhibitionView, with a trailing "more" entry
 * when model.hasMore. Up and down move the selection and scroll the list. Centre opens the item,
 * or for the "more" entry a page of type "hot".
 */
@SuppressLint("UseSparseArrays")
public class ExtendedSubjectPresenter
    implements ExhibitionListener
{

    /**
     * With null or empty data nothing is built. Every ExhibitionListener callback then throws
     * because hasData is false.
     */
    public ExtendedSubjectPresenter(SubjectPageListener subjectpagelistener, SubjectData subjectdata)
    {
        if (subjectdata == null || subjectdata.items.isEmpty())
        {
            hasData = false;
        } else
        {
            hasData = true;
            listener = subjectpagelistener;
            model = subjectdata;
            buildViews();
        }
    }

    /**
     * posterMap keys are row indices 0..n-1. With hasMore the "more" view takes key n, so
     * posterMap.size() - 1 is its index.
     */
    private void buildViews()
    {
        posterMap = new HashMap();
        positioned = false;
        focused = false;
        selectedIndex = 0;
        scrollOffset = 0;
        container = new AbsoluteLayout(AppContext.getContext());
        itemWidth = SidebarDims.sidebarRowWidth;
        // Rows are stacked with a gap between rows but none after the last. For example, 3 items
        // plus "more", row 100, gap 10: 4*110-10 = 430.
        if (model.hasMore)
            containerHeight = (model.items.size() + 1) * (SidebarDims.sidebarRowHeight + SidebarDims.sidebarRowGap) - SidebarDims.sidebarRowGap;
        else
            containerHeight = model.items.size() * (SidebarDims.sidebarRowHeight + SidebarDims.sidebarRowGap) - SidebarDims.sidebarRowGap;
        int i = 0;
        for (Iterator iterator = model.items.iterator(); iterator.hasNext(); i++)
        {
            SubjectItem subjectitem = (SubjectItem)iterator.next();
            ShortSubjectPosterView shortsubjectposterview = new ShortSubjectPosterView(AppContext.getContext());
            // Row i's top is i times (row height + gap).
            android.widget.AbsoluteLayout.LayoutParams layoutparams = new android.widget.AbsoluteLayout.LayoutParams(SidebarDims.sidebarRowWidth, SidebarDims.sidebarRowHeight, 0, (SidebarDims.sidebarRowHeight + SidebarDims.sidebarRowGap) * i);
            container.addView(shortsubjectposterview, layoutparams);
            shortsubjectposterview.setContent(subjectitem.imageUrl, subjectitem.title);
            posterMap.put(Integer.valueOf(i), shortsubjectposterview);
        }

        if (model.hasMore)
        {
            moreView = new TodayTopListMoreView(AppContext.getContext());
            // After the loop i equals items.size(), so the "more" entry sits directly below the
            // last item.
            android.widget.AbsoluteLayout.LayoutParams layoutparams1 = new android.widget.AbsoluteLayout.LayoutParams(SidebarDims.sidebarMoreWidth, SidebarDims.sidebarMoreHeight, 0, (SidebarDims.sidebarRowHeight + SidebarDims.sidebarRowGap) * i);
            container.addView(moreView, layoutparams1);
            posterMap.put(Integer.valueOf(i), moreView);
            moreView.setVisibility(View.VISIBLE);
        }
        shadowView = new View(AppContext.getContext());
        shadowView.setBackgroundDrawable(AnimationHelper.getDrawable(AppContext.getContext(), R.drawable.nohome_poster_shadow));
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
     * Moves the selection from fromIndex to toIndex. The container's layout is moved at once, and
     * a TranslateAnimation then slides it from its old place. Shadow and focus frame follow the
     * target row's on-screen top.
     */
    private void moveFocus(int fromIndex, int toIndex)
    {
        selectedIndex = toIndex;
        ShortSubjectPosterView shortsubjectposterview = (ShortSubjectPosterView)posterMap.get(Integer.valueOf(toIndex));
        android.widget.AbsoluteLayout.LayoutParams layoutparams = (android.widget.AbsoluteLayout.LayoutParams)shortsubjectposterview.getLayoutParams();
        // Moving down and the target's bottom passes the visible height: scroll so the row ends at
        // the bottom edge. For example, y=440, offset 0, height 500, row 100: 540>500, so the
        // offset becomes 40.
        if (fromIndex < toIndex)
            if (exhibitionHeight < layoutparams.y + layoutparams.height - scrollOffset)
            {
                android.widget.AbsoluteLayout.LayoutParams layoutparams1 = (android.widget.AbsoluteLayout.LayoutParams)container.getLayoutParams();
                int oldOffset = scrollOffset;
                scrollOffset = layoutparams.y + SidebarDims.sidebarRowHeight - exhibitionHeight;
                layoutparams1.y = -scrollOffset;
                container.setLayoutParams(layoutparams1);
                // Starts displaced by the offset change and ends at 0, so the content appears to
                // glide from its old position.
                TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, -oldOffset + scrollOffset, 0.0F);
                translateanimation.setDuration(100L);
                translateanimation.setAnimationListener(new ScrollUpListener(this, fromIndex, shortsubjectposterview));
                container.startAnimation(translateanimation);
            }
        // Moving up and the target's top is above the visible area: scroll so the row starts at
        // the top edge.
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
                translateanimation1.setAnimationListener(new ScrollDownListener(this, fromIndex, shortsubjectposterview));
                container.startAnimation(translateanimation1);
            }
        android.widget.AbsoluteLayout.LayoutParams layoutparams3 = (android.widget.AbsoluteLayout.LayoutParams)shadowView.getLayoutParams();
        layoutparams3.y = (-scrollOffset + layoutparams.y) + SidebarDims.sidebarShadowY;
        shadowView.setLayoutParams(layoutparams3);
        // Hidden during the move. The focus-move listener or onFocusChanged shows it again.
        shadowView.setVisibility(View.INVISIBLE);
        android.widget.AbsoluteLayout.LayoutParams layoutparams4 = (android.widget.AbsoluteLayout.LayoutParams)focusView.getLayoutParams();
        // Previous y is kept so the frame can animate from where it was.
        int oldY = layoutparams4.y;
        layoutparams4.y = (-scrollOffset + layoutparams.y) + SidebarDims.sidebarFocusY;
        focusView.setLayoutParams(layoutparams4);
        if (focused)
        {
            TranslateAnimation translateanimation2 = new TranslateAnimation(0.0F, 0.0F, oldY - layoutparams4.y, 0.0F);
            translateanimation2.setDuration(100L);
            translateanimation2.setAnimationListener(new FocusMoveListener(this, fromIndex, shortsubjectposterview));
            if (model.hasMore)
            {
                // moving onto or off the trailing "more" entry, which draws its own focus
                if ((fromIndex >= toIndex || selectedIndex == posterMap.size() - 1) && (fromIndex <= toIndex || fromIndex == posterMap.size() - 1))
                {
                    ((ShortSubjectPosterView)posterMap.get(Integer.valueOf(fromIndex))).setState(false);
                    // No frame animation here: the states swap at once. The frame is hidden when
                    // landing on "more" and shown again when leaving it.
                    shortsubjectposterview.setState(true);
                    if (fromIndex < toIndex && selectedIndex == posterMap.size() - 1)
                    {
                        shadowView.setVisibility(View.INVISIBLE);
                        focusView.setVisibility(View.INVISIBLE);
                    } else
                    if (fromIndex > toIndex && fromIndex == posterMap.size() - 1)
                    {
                        shadowView.setVisibility(View.VISIBLE);
                        focusView.setVisibility(View.VISIBLE);
                    }
                } else
                {
                    focusView.startAnimation(translateanimation2);
                }
            } else
            {
                focusView.startAnimation(translateanimation2);
            }
        } else
        {
            ((ShortSubjectPosterView)posterMap.get(Integer.valueOf(fromIndex))).setState(false);
            // Without focus only poster states change, and shadow and frame stay hidden.
            shortsubjectposterview.setState(focused);
        }
    }

    /**
     * The container's y and scrollOffset return to 0.
     */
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
        // Attach works once until onDetach. A second attach, or any attach without data, throws.
        if (!hasData || exhibition != null)
            throw new RuntimeException("\u91cd\u590d\u6dfb\u52a0");
        exhibition = exhibitionview;
        focused = hasFocus;
        // Add order sets the drawing order: shadow below the list, focus frame above it.
        exhibition.addView(shadowView, new android.widget.AbsoluteLayout.LayoutParams(SidebarDims.sidebarShadowWidth, SidebarDims.sidebarShadowHeight, SidebarDims.sidebarShadowX, SidebarDims.sidebarShadowY));
        exhibition.addView(container, new android.widget.AbsoluteLayout.LayoutParams(itemWidth, containerHeight, 0, 0));
        exhibition.addView(focusView, new android.widget.AbsoluteLayout.LayoutParams(SidebarDims.sidebarFocusWidth, SidebarDims.sidebarFocusHeight, SidebarDims.sidebarFocusX, SidebarDims.sidebarFocusY));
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
            ((ShortSubjectPosterView)posterMap.get(Integer.valueOf(selectedIndex))).setState(hasFocus);
            // The "more" entry draws its own focus, so the shadow and frame stay hidden while it
            // is selected.
            if (hasFocus)
            {
                if (model.hasMore)
                {
                    if (selectedIndex != posterMap.size() - 1)
                    {
                        shadowView.setVisibility(View.VISIBLE);
                        focusView.setVisibility(View.VISIBLE);
                    } else
                    {
                        shadowView.setVisibility(View.INVISIBLE);
                        focusView.setVisibility(View.INVISIBLE);
                    }
                } else
                {
                    shadowView.setVisibility(View.VISIBLE);
                    focusView.setVisibility(View.VISIBLE);
                }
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
        boolean handled = true;
        if (!hasData || exhibition == null || exhibition != exhibitionview)
            throw new RuntimeException("\u72b6\u6001\u4e0d\u4e00\u81f4");
        // Returns true when the key was consumed. false hands it back to the host, for example up
        // on the first row or down on the last.
        int keyCode = keyevent.getKeyCode();
        if (isNavKey(keyCode))
        {
            int action = keyevent.getAction();
            // Only ACTION_DOWN (0) acts. Other actions of these keys still return true and are
            // consumed.
            if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP)
                if (selectedIndex > 0)
                    moveFocus(selectedIndex, selectedIndex - 1);
                else
                    handled = false;
            else
            if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
            {
                if (model.hasMore)
                {
                    // With "more", the last valid index is items.size(), so down stops there.
                    if (selectedIndex >= model.items.size())
                        handled = false;
                    else
                        moveFocus(selectedIndex, selectedIndex + 1);
                } else
                if (selectedIndex < model.items.size() - 1)
                    moveFocus(selectedIndex, selectedIndex + 1);
                else
                    handled = false;
            } else
            if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                if (model.hasMore)
                {
                    // The "more" entry opens a page instead of calling the listener.
                    if (selectedIndex == posterMap.size() - 1)
                    {
                        PageParams pageparams = new PageParams();
                        pageparams.type = "hot";
                        AppContext.jumpToPage(2, pageparams);
                    } else
                    {
                        listener.onItemClick(selectedIndex);
                    }
                } else
                {
                    listener.onItemClick(selectedIndex);
                }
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
     * posterMap must hold key i. Otherwise the lookup in moveFocus yields null and getLayoutParams
     * throws NullPointerException.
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
    int selectedIndex;
    private AbsoluteLayout container;
    private int itemWidth;
    private int containerHeight;
    View shadowView;
    View focusView;
    private int scrollOffset;
    private ExhibitionView exhibition;
    private int exhibitionWidth;
    private int exhibitionHeight;
    private TodayTopListMoreView moreView;
    private boolean hasData;
    private SubjectPageListener listener;
    SubjectData model;
}
