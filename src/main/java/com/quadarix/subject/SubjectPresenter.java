/*
 * Shows a vertical list of PosterItemView rows inside an ExhibitionView and moves the selection
 * with the D-pad, with no trailing more entry. Every row has the same fixed size, and the
 * constructor builds all rows once into an AbsoluteLayout container. onAttach adds a shadow, the
 * container and a focus frame to the exhibition, and onDetach removes them. Key events go through
 * moveFocus, which scrolls the container to keep the target row visible and slides the frame.
 * Every scroll and frame animation gets a PosterFocusMoveListener, which reads the package-private
 * fields.
 */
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

@SuppressLint("UseSparseArrays")
public class SubjectPresenter
    implements ExhibitionListener
{

    /**
     * Null or empty data leaves hasData false and builds nothing; every exhibition callback on
     * such an instance throws.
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
        // Rows are overlayHeightA + 163 wide and 229 tall, and the container is exactly one row
        // wide.
        itemWidth = OverlayDims.overlayHeightA + 163;
        // With a gap of 10 and 3 items, the height is 3 * (10 + 229) - 10 = 707, with no gap after
        // the last row.
        containerHeight = model.items.size() * (OverlayDims.overlayRowGap + 229) - OverlayDims.overlayRowGap;
        int i = 0;
        for (Iterator iterator = model.items.iterator(); iterator.hasNext(); i++)
        {
            SubjectItem subjectItem = (SubjectItem)iterator.next();
            PosterItemView posterItemView = new PosterItemView(AppContext.getContext());
            // Row i sits at y = i * (overlayRowGap + 229), and moveFocus reads this y back to
            // decide whether to scroll.
            AbsoluteLayout.LayoutParams rowParams = new AbsoluteLayout.LayoutParams(OverlayDims.overlayHeightA + 163, 229, 0, (OverlayDims.overlayRowGap + 229) * i);
            container.addView(posterItemView, rowParams);
            posterItemView.setContent(subjectItem.imageUrl, subjectItem.title, subjectItem.tag);
            // posterMap keys run from 0 to items.size() - 1, matching positions in model.items.
            posterMap.put(Integer.valueOf(i), posterItemView);
        }

        // The shadow and frame start hidden and get layout params only in onAttach, so moveFocus
        // must not run before an attach.
        shadowView = new View(AppContext.getContext());
        shadowView.setBackgroundResource(R.drawable.short_subject_shadow);
        shadowView.setVisibility(View.INVISIBLE);
        focusView = new PosterFocusView(AppContext.getContext());
        focusView.setVisibility(View.INVISIBLE);
    }

    /**
     * Only up, down and center count as navigation; everything else is reported as unhandled.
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
     * Moves the selection from fromIndex to toIndex. The layout scrolls immediately and the
     * animation slides from the old offset. Shadow and frame follow the target row's on-screen top.
     */
    private void moveFocus(int fromIndex, int toIndex)
    {
        // selectedIndex changes first, so the listeners see the new index whenever they fire.
        selectedIndex = toIndex;
        PosterItemView posterItemView = (PosterItemView)posterMap.get(Integer.valueOf(toIndex));
        AbsoluteLayout.LayoutParams posterParams = (AbsoluteLayout.LayoutParams)posterItemView.getLayoutParams();
        // Moving down scrolls only when the row's bottom passes exhibitionHeight. Example: y 478,
        // offset 0, exhibitionHeight 600 gives 478 + 229 = 707 > 600, so the offset becomes 478 +
        // overlayRowHeight - 600.
        if (fromIndex < toIndex)
            if (exhibitionHeight < posterParams.y + posterParams.height - scrollOffset)
            {
                AbsoluteLayout.LayoutParams containerParams = (AbsoluteLayout.LayoutParams)container.getLayoutParams();
                int oldOffset = scrollOffset;
                // The new offset uses overlayRowHeight, while the test above uses the row's own
                // height.
                scrollOffset = posterParams.y + OverlayDims.overlayRowHeight - exhibitionHeight;
                containerParams.y = -scrollOffset;
                container.setLayoutParams(containerParams);
                // The layout has already jumped, so starting at new minus old and ending at 0
                // makes the rows glide from their old place.
                TranslateAnimation scrollAnim = new TranslateAnimation(0.0F, 0.0F, -oldOffset + scrollOffset, 0.0F);
                scrollAnim.setDuration(100L);
                scrollAnim.setAnimationListener(new PosterFocusMoveListener(this, fromIndex, posterItemView));
                container.startAnimation(scrollAnim);
            }
        // Moving up scrolls only when the row's top is above the visible area, and then that top
        // lines up with the exhibition's top. Example: y 239, offset 400 gives an offset of 239
        // and an animation starting at -161.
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
                scrollAnim.setAnimationListener(new PosterFocusMoveListener(this, fromIndex, posterItemView));
                container.startAnimation(scrollAnim);
            }
        AbsoluteLayout.LayoutParams shadowParams = (AbsoluteLayout.LayoutParams)shadowView.getLayoutParams();
        // The shadow and frame are children of the exhibition, so their y is the row's container y
        // minus the new scrollOffset plus a fixed inset.
        shadowParams.y = (-scrollOffset + posterParams.y) + OverlayDims.overlayShadowY;
        shadowView.setLayoutParams(shadowParams);
        shadowView.setVisibility(View.INVISIBLE);
        AbsoluteLayout.LayoutParams focusParams = (AbsoluteLayout.LayoutParams)focusView.getLayoutParams();
        // oldY lets the frame animate from its previous spot.
        int oldY = focusParams.y;
        focusParams.y = (-scrollOffset + posterParams.y) + OverlayDims.overlayFocusY;
        focusView.setLayoutParams(focusParams);
        if (focused)
        {
            // Unlike ExtendedSubjectPresenter, a focused move always animates the frame, because
            // there is no more entry to special-case.
            TranslateAnimation focusAnim = new TranslateAnimation(0.0F, 0.0F, oldY - focusParams.y, 0.0F);
            focusAnim.setDuration(100L);
            focusAnim.setAnimationListener(new PosterFocusMoveListener(this, fromIndex, posterItemView));
            focusView.startAnimation(focusAnim);
        } else
        {
            ((PosterItemView)posterMap.get(Integer.valueOf(fromIndex))).setState(false);
            // focused is false here, so both the old row and the new row end up unfocused.
            posterItemView.setState(focused);
        }
    }

    private void resetScroll()
    {
        // Only the container moves back; the selection, the shadow and the frame keep their
        // positions.
        AbsoluteLayout.LayoutParams containerParams = (AbsoluteLayout.LayoutParams)container.getLayoutParams();
        containerParams.y = 0;
        container.setLayoutParams(containerParams);
        scrollOffset = 0;
    }

    @Override
    public void onAttach(ExhibitionView exhibitionView, int width, int height, boolean hasFocus)
    {
        // Attach works only once until onDetach and only with data. Otherwise it throws.
        if (!hasData || exhibition != null)
            throw new RuntimeException("\u91cd\u590d\u6dfb\u52a0");
        exhibition = exhibitionView;
        // Visibility is not changed here; onFocusChanged shows the shadow and frame.
        focused = hasFocus;
        // Added in the order shadow, container, frame, so the frame draws on top of the rows. The
        // frame starts at y 31, and moveFocus later sets its y from the row's y.
        exhibition.addView(shadowView, new AbsoluteLayout.LayoutParams(OverlayDims.overlayShadowWidth, OverlayDims.overlayShadowHeight, OverlayDims.overlayShadowX + 163, OverlayDims.overlayShadowY));
        exhibition.addView(container, new AbsoluteLayout.LayoutParams(itemWidth, containerHeight, 0, 0));
        exhibition.addView(focusView, new AbsoluteLayout.LayoutParams(OverlayDims.overlayFocusWidth, OverlayDims.overlayFocusHeight, OverlayDims.overlayFocusX + 163, 31));
        // A zero or negative size waits for onSizeChanged before resetting the scroll.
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
            // selectedIndex and scrollOffset are kept, so a later attach resumes at the same row.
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
            // Focus is applied to the selected row at once, and the shadow and frame follow it
            // directly.
            focused = hasFocus;
            ((PosterItemView)posterMap.get(Integer.valueOf(selectedIndex))).setState(hasFocus);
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
    public boolean onKeyEvent(ExhibitionView exhibitionView, KeyEvent keyEvent)
    {
        boolean handled = true;
        if (!hasData || exhibition == null || exhibition != exhibitionView)
            throw new RuntimeException("\u72b6\u6001\u4e0d\u4e00\u81f4");
        int keyCode = keyEvent.getKeyCode();
        if (isNavKey(keyCode))
        {
            // Only ACTION_DOWN acts; an ACTION_UP of up, down or center still returns true.
            int action = keyEvent.getAction();
            // Up at index 0, or down at the last item, returns false so the key counts as
            // unhandled.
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
    public void onSizeChanged(ExhibitionView exhibitionView, int width, int height)
    {
        if (!hasData || exhibition == null || exhibition != exhibitionView)
        {
            throw new RuntimeException("\u72b6\u6001\u4e0d\u4e00\u81f4");
        } else
        {
            // The first real size resets the scroll; later calls reset it only when the size
            // changes.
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
     * Moves straight to i with no bounds or attach check; i must be a posterMap key.
     */
    public void selectIndex(int i)
    {
        moveFocus(selectedIndex, i);
    }

    Map posterMap;
    private boolean positioned;
    boolean focused;
    private int selectedIndex;
    private AbsoluteLayout container;
    private int itemWidth;
    private int containerHeight;
    View shadowView;
    private View focusView;
    /**
     * Pixels the container is shifted up; its y is kept at the negative of this value.
     */
    private int scrollOffset;
    /**
     * Non-null only between onAttach and onDetach.
     */
    private ExhibitionView exhibition;
    private int exhibitionWidth;
    private int exhibitionHeight;
    private boolean hasData;
    private ItemClickListener listener;
    private SubjectData model;
}
