/*
 * The constructor builds the three tags once, and every state change goes through refresh, which
 * repaints all of them from selectIndex and focused. Keys change both fields and then notify the
 * callback. setFocus, setSelected and setSelectIndex each change one field without notifying.
 */
package com.quadarix.kids;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;

/**
 * The kids history page's left tags: watch history, kids collection and song collection. Up and
 * Down move the selection and tell the callback; the focused tag is drawn highlighted, the
 * selected one in the accent colour.
 */
public class KidsHistoryLeftTagListView extends LinearLayout {
	/**
	 * Index i of TAGS, TITLES and tagViews is the same tag, so the arrays must keep one length and
	 * order.
	 */
	static final String[] TAGS = { "history", "kids", "kids_music_collect" };
	static final int[] TITLES = { R.string.kids_history_tag_history,
			R.string.kids_history_tag_collect, R.string.kids_history_tag_song };

	private TextView[] tagViews = new TextView[TAGS.length];
	private int selectIndex = 0;
	private boolean focused = false;
	private TagEventCallback callback = null;

	public KidsHistoryLeftTagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		for (int i = 0; i < TAGS.length; i++) {
			tagViews[i] = new TextView(context);
			tagViews[i].setText(TITLES[i]);
			tagViews[i].setTextSize(24);
			tagViews[i].setGravity(Gravity.CENTER);
			addView(tagViews[i], new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 77));
		}
		refresh();
	}

	private void refresh() {
		for (int i = 0; i < TAGS.length; i++) {
			boolean selected = i == selectIndex;
			// Only the selected tag gets a background, and only while focused; unselected tags
			// always share one text colour.
			tagViews[i].setBackgroundColor(selected && focused ? 0xff2f6fd0 : Color.TRANSPARENT);
			tagViews[i].setTextColor(selected ? (focused ? Color.WHITE : 0xffdbb634) : 0xffa0a0a0);
		}
	}

	public void setTagEventCallBack(TagEventCallback callback) {
		this.callback = callback;
	}

	public void setFocus(boolean focus) {
		focused = focus;
		refresh();
	}

	/** Selected while the wall holds the focus: the tag keeps its mark without the focus. */
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// tagViews is filled only after the superclass constructor returns, so a call made before
		// then finds it null or empty, and the guard skips the repaint.
		if (selected && tagViews != null && tagViews[0] != null) {
			focused = false;
			refresh();
		}
	}

	public void setSelectIndex(int index) {
		if (index >= 0 && index < TAGS.length) {
			selectIndex = index;
			refresh();
		}
	}

	public String getTagCode(int index) {
		// There is no range check: an index outside 0..2 throws ArrayIndexOutOfBoundsException.
		return TAGS[index];
	}

	public void release() {
		callback = null;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key-up events and keys other than Up and Down are left unconsumed, so Left or Right can
		// move on to another view.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		int index = selectIndex;
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
			index--;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
			index++;
		} else {
			return false;
		}
		// At either end the key is consumed with no change: Up on index 0 or Down on index 2
		// neither moves nor calls back, which keeps the focus in the list.
		if (index < 0 || index >= TAGS.length) {
			return true;
		}
		selectIndex = index;
		focused = true;
		refresh();
		if (callback != null) {
			callback.onTagChanged(index, TAGS[index]);
		}
		return true;
	}
}
