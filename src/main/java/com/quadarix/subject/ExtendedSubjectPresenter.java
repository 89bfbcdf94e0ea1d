/*
 * Shows a vertical list of subject rows inside an ExhibitionView and moves the selection with the
 * D-pad. When the data says so, a trailing "more" entry follows the rows. The constructor builds
 * every row view once into an AbsoluteLayout container. onAttach adds a shadow, that container and
 * a focus frame to the exhibition, and onDetach removes them again. Key events change
 * selectedIndex through moveFocus, which scrolls the container so the target row stays within
 * exhibitionHeight and slides the frame after it. FocusMoveListener, ScrollUpListener and
 * ScrollDownListener then set the row states when those animations start and end.
 */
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
 * FocusMoveListener, ScrollUpListener and ScrollDownListener read the package-private fields
 * focused, selectedIndex, posterMap, model, shadowView and focusView directly, so renaming them or
 * making them private breaks those classes.
 */
@SuppressLint("UseSparseArrays")
public class ExtendedSubjectPresenter
    implements ExhibitionListener
{

    /**
     * Null or empty data leaves hasData false and builds no views, listener or model. Such an
     * instance throws from onAttach and from every other exhibition callback.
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
     * Resets selection, scroll and focus state and builds all child views. The shadow and frame
     * get no layout params here; they only get them in onAttach, so moveFocus needs an attach
     * first.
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
        // Rows are stacked at a pitch of row height plus gap, with no gap after the last row, and
        // the more entry counts as one extra pitch. With 3 items, hasMore, a row height of 100 and
        // a gap of 10, the height is (3 + 1) * 110 - 10 = 430.
        if (model.hasMore)
            containerHeight = (model.items.size() + 1) * (SidebarDims.sidebarRowHeight + SidebarDims.sidebarRowGap) - SidebarDims.sidebarRowGap;
        else
            containerHeight = model.items.size() * (SidebarDims.sidebarRowHeight + SidebarDims.sidebarRowGap) - SidebarDims.sidebarRowGap;
        // After the loop, i equals items.size(), which becomes both the more entry's key and the
        // slot it is placed in.
        int i = 0;
        for (Iterator iterator = model.items.iterator(); iterator.hasNext(); i++)
        {
            SubjectItem subjectItem = (SubjectItem)iterator.next();
            ShortSubjectPosterView posterView = new ShortSubjectPosterView(AppContext.getContext());
            // Row i sits at y = i * (row height + gap) in the container; moveFocus reads this y
            // back from the params to decide whether to scroll.
            AbsoluteLayout.LayoutParams rowParams = new AbsoluteLayout.LayoutParams(SidebarDims.sidebarRowWidth, SidebarDims.sidebarRowHeight, 0, (SidebarDims.sidebarRowHeight + SidebarDims.sidebarRowGap) * i);
            container.addView(posterView, rowParams);
            posterView.setContent(subjectItem.imageUrl, subjectItem.title);
            posterMap.put(Integer.valueOf(i), posterView);
        }

        if (model.hasMore)
        {
            moreView = new TodayTopListMoreView(AppContext.getContext());
            AbsoluteLayout.LayoutParams moreParams = new AbsoluteLayout.LayoutParams(SidebarDims.sidebarMoreWidth, SidebarDims.sidebarMoreHeight, 0, (SidebarDims.sidebarRowHeight + SidebarDims.sidebarRowGap) * i);
            container.addView(moreView, moreParams);
            // The more entry gets key items.size(), so with hasMore, posterMap.size() - 1 always
            // names it. Key handling, onFocusChanged and FocusMoveListener all rely on this.
            posterMap.put(Integer.valueOf(i), moreView);
            moreView.setVisibility(View.VISIBLE);
        }
        shadowView = new View(AppContext.getContext());
        shadowView.setBackgroundDrawable(AnimationHelper.getDrawable(AppContext.getContext(), R.drawable.nohome_poster_shadow));
        shadowView.setVisibility(View.INVISIBLE);
        focusView = new PosterFocusView(AppContext.getContext());
        focusView.setVisibility(View.INVISIBLE);
    }

    /**
     * Only up, down and center count as navigation; left, right and every other key is reported as
     * unhandled.
     */
    private boolean isNavKey(int keyCode)
    {
        boolean isNav;
        switch (keyCode)
        {
        default:
            isNav = false;
            break;

        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
        case KeyEvent.KEYCODE_DPAD_CENTER:
            isNav = true;
            break;
        }
        return isNav;
    }

    /**
     * Moves the selection from fromIndex to toIndex. The container's layout is moved at once, and
     * a TranslateAnimation then slides it from its old place. Shadow and focus frame follow the
     * target row's on-screen top.
     */
    private void moveFocus(int fromIndex, int toIndex)
    {
        // selectedIndex is set before anything else, so the hasMore tests below and any listener
        // that fires later see the new index.
        selectedIndex = toIndex;
        // The cast also works for the more entry, because TodayTopListMoreView extends
        // ShortSubjectPosterView.
        ShortSubjectPosterView posterView = (ShortSubjectPosterView)posterMap.get(Integer.valueOf(toIndex));
        AbsoluteLayout.LayoutParams posterParams = (AbsoluteLayout.LayoutParams)posterView.getLayoutParams();
        // Moving down scrolls only when the target row's bottom passes exhibitionHeight. Example:
        // a row at y 330 with height 100, offset 0 and exhibitionHeight 400 gives 430 > 400, so
        // the offset becomes 330 + 100 - 400 = 30 and the container's y becomes -30.
        if (fromIndex < toIndex)
            if (exhibitionHeight < posterParams.y + posterParams.height - scrollOffset)
            {
                AbsoluteLayout.LayoutParams containerParams = (AbsoluteLayout.LayoutParams)container.getLayoutParams();
                int oldOffset = scrollOffset;
                scrollOffset = posterParams.y + SidebarDims.sidebarRowHeight - exhibitionHeight;
                containerParams.y = -scrollOffset;
                container.setLayoutParams(containerParams);
                // The layout has already jumped by the offset difference. Starting the translation
                // at new minus old (here +30) and ending at 0 makes the rows glide from where they
                // were.
                TranslateAnimation scrollAnim = new TranslateAnimation(0.0F, 0.0F, -oldOffset + scrollOffset, 0.0F);
                scrollAnim.setDuration(100L);
                scrollAnim.setAnimationListener(new ScrollUpListener(this, fromIndex, posterView));
                container.startAnimation(scrollAnim);
            }
        // Moving up scrolls only when the target row's top is above the visible area, and it then
        // lines that top up with the exhibition's top. Example: a row at y 110 with offset 130
        // gives 110 - 130 < 0, so the offset becomes 110 and the animation starts at -20.
        if (toIndex < fromIndex)
            if (posterParams.y - scrollOffset < 0)
            {
                AbsoluteLayout.LayoutParams containerParams = (AbsoluteLayout.LayoutParams)container.getLayoutParams();
                int oldOffset = scrollOffset;
                scrollOffset = posterParams.y;
                containerParams.y = -scrollOffset;
                container.setLayoutParams(containerParams);
                TranslateAnimation scrollAnim = new TranslateAnimation(0.0F, 0.0F, -oldOffset + scrollOffset, 0.0F);
                scrollAnim.setDuration(100L);
                scrollAnim.setAnimationListener(new ScrollDownListener(this, fromIndex, posterView));
                container.startAnimation(scrollAnim);
            }
        // The shadow and frame are children of the exhibition, not of the container, so their y is
        // the row's container y minus the new scrollOffset plus a fixed inset.
        AbsoluteLayout.LayoutParams shadowParams = (AbsoluteLayout.LayoutParams)shadowView.getLayoutParams();
        shadowParams.y = (-scrollOffset + posterParams.y) + SidebarDims.sidebarShadowY;
        shadowView.setLayoutParams(shadowParams);
        // The shadow stays hidden during the move; FocusMoveListener or the more-entry branch
        // below shows it again.
        shadowView.setVisibility(View.INVISIBLE);
        AbsoluteLayout.LayoutParams focusParams = (AbsoluteLayout.LayoutParams)focusView.getLayoutParams();
        // oldY is kept so the frame can be animated from its previous position.
        int oldY = focusParams.y;
        focusParams.y = (-scrollOffset + posterParams.y) + SidebarDims.sidebarFocusY;
        focusView.setLayoutParams(focusParams);
        if (focused)
        {
            // A translation from oldY minus the new y down to 0 makes the frame glide from the old
            // row to the new one.
            TranslateAnimation focusAnim = new TranslateAnimation(0.0F, 0.0F, oldY - focusParams.y, 0.0F);
            focusAnim.setDuration(100L);
            focusAnim.setAnimationListener(new FocusMoveListener(this, fromIndex, posterView));
            // The branch below is taken when moving down onto the last key, moving up off it, or
            // when fromIndex equals toIndex. With 3 items the more entry is key 3, so 2 to 3 and 3
            // to 2 take it, while 1 to 2 animates.
            if (model.hasMore)
            {
                // moving onto or off the trailing "more" entry, which draws its own focus
                if ((fromIndex >= toIndex || selectedIndex == posterMap.size() - 1) && (fromIndex <= toIndex || fromIndex == posterMap.size() - 1))
                {
                    ((ShortSubjectPosterView)posterMap.get(Integer.valueOf(fromIndex))).setState(false);
                    // These moves switch the states at once and start no frame animation, so
                    // FocusMoveListener does not run for them.
                    posterView.setState(true);
                    // Moving onto the more entry hides the frame and shadow; moving off it shows
                    // them.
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
                    // Between ordinary rows, FocusMoveListener clears fromIndex at the start and
                    // shows the frame and shadow at the end.
                    focusView.startAnimation(focusAnim);
                }
            } else
            {
                focusView.startAnimation(focusAnim);
            }
        } else
        {
            ((ShortSubjectPosterView)posterMap.get(Integer.valueOf(fromIndex))).setState(false);
            // focused is false in this branch, so the new row is also set unfocused and no
            // animation runs.
            posterView.setState(focused);
        }
    }

    /**
     * The container's y and scrollOffset return to 0.
     */
    private void resetScroll()
    {
        // Only the container moves back; selectedIndex, the shadow and the frame keep their
        // positions.
        AbsoluteLayout.LayoutParams containerParams = (AbsoluteLayout.LayoutParams)container.getLayoutParams();
        containerParams.y = 0;
        container.setLayoutParams(containerParams);
        scrollOffset = 0;
    }

    @Override
    public void onAttach(ExhibitionView exhibitionView, int width, int height, boolean hasFocus)
    {
        // Attach works once until onDetach. A second attach, or any attach without data, throws.
        if (!hasData || exhibition != null)
            throw new RuntimeException("\u91cd\u590d\u6dfb\u52a0");
        exhibition = exhibitionView;
        // The views stay hidden here even when hasFocus is true; onFocusChanged or a finished
        // frame animation shows them.
        focused = hasFocus;
        // The views are added in the order shadow, container, frame, so the frame draws above the
        // rows and the shadow below them.
        exhibition.addView(shadowView, new AbsoluteLayout.LayoutParams(SidebarDims.sidebarShadowWidth, SidebarDims.sidebarShadowHeight, SidebarDims.sidebarShadowX, SidebarDims.sidebarShadowY));
        // The container sits at 0,0 and is as tall as all its content; scrolling works by setting
        // its y to -scrollOffset.
        exhibition.addView(container, new AbsoluteLayout.LayoutParams(itemWidth, containerHeight, 0, 0));
        exhibition.addView(focusView, new AbsoluteLayout.LayoutParams(SidebarDims.sidebarFocusWidth, SidebarDims.sidebarFocusHeight, SidebarDims.sidebarFocusX, SidebarDims.sidebarFocusY));
        // A zero or negative size leaves positioned false, and the first real size from
        // onSizeChanged then resets the scroll.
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
    public void onDetach(ExhibitionView exhibitionView)
    {
        // Removes the shadow, container and frame and clears exhibition, so onAttach works again.
        if (!hasData || exhibition == null || exhibition != exhibitionView)
        {
            throw new RuntimeException("\u72b6\u6001\u4e0d\u4e00\u81f4");
        } else
        {
            // selectedIndex and scrollOffset survive a detach; the next onAttach resets only the
            // scroll, and only when it gets a positive size.
            exhibitionView.removeView(shadowView);
            exhibitionView.removeView(container);
            exhibitionView.removeView(focusView);
            exhibition = null;
            return;
        }
    }

    @Override
    public void onFocusChanged(ExhibitionView exhibitionView, boolean hasFocus)
    {
        if (!hasData || exhibition == null || exhibition != exhibitionView)
        {
            throw new RuntimeException("\u72b6\u6001\u4e0d\u4e00\u81f4");
        } else
        {
            // Focus is applied to the selected row at once. On the more entry the shadow and frame
            // stay hidden, because TodayTopListMoreView.setState draws its own focused background.
            focused = hasFocus;
            ((ShortSubjectPosterView)posterMap.get(Integer.valueOf(selectedIndex))).setState(hasFocus);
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
    public boolean onKeyEvent(ExhibitionView exhibitionView, KeyEvent keyEvent)
    {
        boolean handled = true;
        if (!hasData || exhibition == null || exhibition != exhibitionView)
            throw new RuntimeException("\u72b6\u6001\u4e0d\u4e00\u81f4");
        int keyCode = keyEvent.getKeyCode();
        if (isNavKey(keyCode))
        {
            // Only ACTION_DOWN acts. An ACTION_UP of up, down or center matches no branch and
            // still returns true.
            int action = keyEvent.getAction();
            if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP)
                if (selectedIndex > 0)
                    moveFocus(selectedIndex, selectedIndex - 1);
                else
                    handled = false;
            else
            if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
            {
                // With hasMore the last reachable index is items.size(), the more entry; 3 items
                // allow indices 0 to 3.
                if (model.hasMore)
                {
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
                    // Center on the more entry calls AppContext.jumpToPage with 2 and a PageParams
                    // of type "hot" instead of calling the listener.
                    if (selectedIndex == posterMap.size() - 1)
                    {
                        PageParams pageParams = new PageParams();
                        pageParams.type = "hot";
                        AppContext.jumpToPage(2, pageParams);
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
    public void onSizeChanged(ExhibitionView exhibitionView, int width, int height)
    {
        if (!hasData || exhibition == null || exhibition != exhibitionView)
        {
            throw new RuntimeException("\u72b6\u6001\u4e0d\u4e00\u81f4");
        } else
        {
            // The first real size resets the scroll. After that, the scroll is reset only when
            // width or height actually changes, so repeated calls with the same size keep the
            // current scroll.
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
     * Moves straight to i with no bounds or attach check. i must be a posterMap key and the views
     * must already be attached, because moveFocus reads their layout params.
     */
    public void selectIndex(int i)
    {
        moveFocus(selectedIndex, i);
    }

    /**
     * Maps a row index to its view, plus the more entry at key items.size() when model.hasMore.
     */
    Map posterMap;
    /**
     * True once a positive exhibition size has been recorded.
     */
    private boolean positioned;
    boolean focused;
    /**
     * Index into posterMap: 0 to items.size() - 1, or up to items.size() when there is a more
     * entry.
     */
    int selectedIndex;
    private AbsoluteLayout container;
    private int itemWidth;
    private int containerHeight;
    View shadowView;
    View focusView;
    /**
     * Pixels the container is shifted up; every place that changes it also sets the container's y
     * to its negative.
     */
    private int scrollOffset;
    /**
     * Non-null only between onAttach and onDetach; every other callback checks it against its
     * argument.
     */
    private ExhibitionView exhibition;
    private int exhibitionWidth;
    private int exhibitionHeight;
    private TodayTopListMoreView moreView;
    private boolean hasData;
    private SubjectPageListener listener;
    SubjectData model;
}
