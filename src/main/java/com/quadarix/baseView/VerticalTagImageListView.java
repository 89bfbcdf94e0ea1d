/*
 * Stacks three children: a focus frame under the tag rows, the TagImageListView, and an arrow on
 * top, so the later ones draw over the earlier ones. Keys go to the rows. After each move this
 * view tells its callback at once, marks keys protected and starts the settle timer. The frame is
 * placed at the focused row and the arrow at the selected row, both by the row pitch
 * scale(ROW_HEIGHT) + itemGap. setSelectIndex, selectTag and setVoiceExec jump to a tag without
 * that key path.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.quadarix.common.DelayTimer;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.params.TagListParams;

/**
 * Vertical tag column: the tag rows (titleView), a focus frame that follows the focused row and an
 * arrow at the selected row. Each Up/Down move is passed to the callback as position 1 or 3; once
 * the keys rest for params.scrollDelay ms the callback gets position 5 (selection settled).
 */
public class VerticalTagImageListView extends RelativeLayout {
	TagImageListView titleView;
	private View focusFrame;
	private View tagArrow;
	TagFocusChangeListener focusChangeListener;
	private TagListParams params = new TagListParams();
	/**
	 * Runs the settle step with params.scrollDelay after each tag move.
	 */
	private final DelayTimer delayTimer = new DelayTimer();
	private boolean focused;
	/**
	 * Set on every tag move here; it is not cleared anywhere in this class.
	 */
	boolean keyProtected;

	public VerticalTagImageListView(Context context) {
		super(context);
		initViews(context);
	}

	public VerticalTagImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		focusFrame = new View(context);
		focusFrame.setBackgroundColor(0x552f6fd0);
		addView(focusFrame, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenAdapter.scale(TagImageListView.ROW_HEIGHT)));
		titleView = new TagImageListView(context);
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tagArrow = new View(context);
		tagArrow.setBackgroundColor(0xffdbb634);
		addView(tagArrow, new LayoutParams(ScreenAdapter.scale(6), ScreenAdapter.scale(TagImageListView.ROW_HEIGHT)));
		// The rows report each move to this listener as well; the page callback itself is called
		// from dispatchKeyEvent.
		titleView.setListener(new VerticalTagImageFocusListener(this));
		// focused starts false, so the frame begins hidden.
		showFocus();
	}

	public void setParams(TagListParams params) {
		this.params = params;
		titleView.setParams(params);
	}

	public void setParams(TagListParams params, TagFocusChangeListener listener) {
		setParams(params);
		setCallBack(listener);
	}

	public void setCallBack(TagFocusChangeListener listener) {
		focusChangeListener = listener;
	}

	public void setAdapter(ListAdapter adapter, int visibleCount) {
		titleView.setAdapter(adapter, visibleCount);
		// The arrow is placed again because the new rows may put the selection elsewhere.
		setTagArrowPos(true);
	}

	public TagImageListView getView() {
		return titleView;
	}

	public int getSelectIndex() {
		return titleView.getSelectIndex();
	}

	public void setSelectIndex(int index) {
		// The focus index is set first so the window scrolls to the tag; setting the selection
		// then recolours the rows in that window.
		titleView.setFocusIndex(index);
		titleView.setSelectIndex(index);
		setTagArrowPos(true);
	}

	public void setFocus(boolean focus) {
		focused = focus;
		titleView.setFocus(focus);
		showFocus();
	}

	/** Voice command: jumps to the tag at once. */
	public void setVoiceExec(int index) {
		// A settle step still pending from earlier keys is cancelled, so it cannot fire after the
		// jump.
		delayTimer.cancel();
		setSelectIndex(index);
		showFocus();
	}

	/** Selects a tag and reports it as settled (position 5) at once. */
	public void selectTag(boolean focus, int index) {
		setVoiceExec(index);
		setFocus(focus);
		if (focusChangeListener != null) {
			// Position 5 comes with a null rect, because no frame moves here.
			focusChangeListener.onTagSelected(5, false, null);
		}
	}

	public void release() {
		delayTimer.cancel();
		titleView.release();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key is forwarded; the rows return true only when the focus actually moved.
		boolean moved = titleView.dispatchKeyEvent(event);
		if (moved) {
			if (focusChangeListener != null) {
				focusChangeListener.onTagSelected(titleView.lastPosition, true, titleView.lastRect);
			}
			keyProtected = true;
			delayTimer.start(params.scrollDelay, new VerticalTagImageListener(this));
		}
		// Keys that did not move the focus return false, so the page can handle them.
		return moved;
	}

	/** True while a tag move waits to settle; the page leaves the keys to the tags then. */
	public boolean getKeyProtected() {
		return keyProtected;
	}

	/** Shows the focused and the selected row again after the tags changed. */
	public void restoreState() {
		titleView.refreshFocus();
		setTagArrowPos(true);
		showFocus();
	}

	/** Scrolls the rows so that the last tag shows. */
	public void scrollToLast() {
		// The item count is passed as the offset and refreshList clamps it to count -
		// visibleCount, which leaves the last rows shown.
		titleView.setScrollState(titleView.getCount(), 0);
	}

	/** Rebuilds the rows from the adapter. */
	public void updateTabs() {
		titleView.refreshList();
	}

	final void moveFocusFrame(float fromX, float fromY, float toX, float toY) {
		TranslateAnimation anim = new TranslateAnimation(fromX, toX, fromY, toY);
		// The frame moves in a third of scrollDuration, and fill-after keeps it at the end point
		// until showFocus clears the animation.
		anim.setDuration(params.scrollDuration / 3);
		anim.setFillAfter(true);
		focusFrame.startAnimation(anim);
	}

	/** Puts the arrow on the selected row; hidden when that row is scrolled out. */
	final void setTagArrowPos(boolean show) {
		int row = titleView.getItemPosition(titleView.getSelectIndex());
		tagArrow.setVisibility(show && row >= 0 ? VISIBLE : INVISIBLE);
		// Same top as the row, whose top margin is itemGap. With itemGap 10 and an unscaled 72,
		// row 2 sits at 2 × 82 + 10 = 174.
		tagArrow.setTranslationY(Math.max(row, 0) * (ScreenAdapter.scale(TagImageListView.ROW_HEIGHT) + params.itemGap) + params.itemGap);
	}

	final void showFocus() {
		focusFrame.setVisibility(focused ? VISIBLE : INVISIBLE);
		if (focused) {
			// A focus row scrolled out of view gives -1, which is clamped so the frame sits on the
			// first row.
			int row = Math.max(titleView.getItemPosition(titleView.getFocusIndex()), 0);
			// Any running frame animation is cleared before the translation is set, so the two do
			// not add up.
			focusFrame.clearAnimation();
			focusFrame.setTranslationY(row * (ScreenAdapter.scale(TagImageListView.ROW_HEIGHT) + params.itemGap) + params.itemGap);
		}
	}
}
