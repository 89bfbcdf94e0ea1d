/*
 * Builds one card per AccountItem when the viewport is shown and places the cards at absolute
 * positions. Every state change (focus, offset, edit mode, highlight on or off) goes through
 * refresh, which rebuilds the viewport's children from the cached cards. Key handling keeps
 * focusIndex within the list and shifts offset so the focused card stays in one of the four
 * visible slots.
 */
package com.quadarix.account.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.baseCtrl.ImageLoadView;
import com.quadarix.baseCtrl.support.ViewportView;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.model.AccountItem;

import java.util.List;

/**
 * The account cards in a row, one card every 250 (scaled) pixels, four in view: Left/Right move
 * the focus and scroll the row by the offset, OK hands the focused entry to the item listener.
 */
public class AccountListAdapter implements ViewportView.ShowListener {
	private final Context context;
	private final List items;
	/**
	 * Card width and spacing in screen-scaled pixels; each avatar is a square three fifths of this
	 * wide.
	 */
	private final int step = ScreenAdapter.scale(250);
	/**
	 * Empty until onShow runs, so Right cannot move the focus before any cards exist (0 < -1
	 * fails).
	 */
	private LinearLayout[] cards = new LinearLayout[0];
	private ViewportView viewport;
	private AccountItemListener itemListener;
	private boolean editMode;
	/**
	 * When false, no card is highlighted, yet focusIndex is kept for restoreItemFocus.
	 */
	private boolean focusShown = true;
	/**
	 * Card i is placed at x = offset + step * i.
	 */
	private int offset;
	private int focusIndex;

	public AccountListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		refresh();
	}

	public void setItemListener(AccountItemListener listener) {
		itemListener = listener;
	}

	public int getOffset() {
		return offset;
	}

	public int getFocusIndex() {
		return focusIndex;
	}

	/**
	 * Sets the focus without scrolling and without telling the listener, unlike moveFocus.
	 */
	public void setFocusIndex(int index) {
		focusIndex = index;
		refresh();
	}

	/**
	 * Restores a saved row position, for example from getOffset and getFocusIndex, without
	 * notifying the listener.
	 */
	public void setOffsetAndFocus(int offset, int focus) {
		this.offset = offset;
		this.focusIndex = focus;
		refresh();
	}

	public void clearItemFocus() {
		focusShown = false;
		refresh();
	}

	public void restoreItemFocus() {
		focusShown = true;
		refresh();
	}

	/**
	 * Rebuilds every card each time the viewport is shown. The add entry gets the default avatar,
	 * and other entries load their avatar URL with that image as placeholder. Child 1 of each card
	 * is the name label, which refresh relies on.
	 */
	@Override
	public void onShow(ViewportView viewport) {
		this.viewport = viewport;
		cards = new LinearLayout[items.size()];
		for (int i = 0; i < cards.length; i++) {
			AccountItem item = (AccountItem) items.get(i);
			LinearLayout card = new LinearLayout(context);
			card.setOrientation(LinearLayout.VERTICAL);
			card.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageLoadView avatar = new ImageLoadView(context);
			if (item.isAddItem) {
				avatar.setImageResource(R.drawable.nearby_icon_avatar);
			} else {
				avatar.loadImage(item.info.avatarUrl, R.drawable.nearby_icon_avatar);
			}
			card.addView(avatar, new LinearLayout.LayoutParams(step * 3 / 5, step * 3 / 5));
			TextView name = new TextView(context);
			name.setGravity(Gravity.CENTER);
			// item.info is read for the add entry too, so it must be non-null there. The current
			// account's name gets a suffix.
			name.setText(item.info.name + (item.isCurrent ? "(当前)" : ""));
			card.addView(name, new LinearLayout.LayoutParams(step, LinearLayout.LayoutParams.WRAP_CONTENT));
			cards[i] = card;
		}
		refresh();
	}

	private void refresh() {
		if (viewport == null) {
			return;
		}
		// All children are removed and re-added on each refresh, so positions and colours always
		// follow offset and focus.
		viewport.removeAllViews();
		for (int i = 0; i < cards.length; i++) {
			viewport.addView(cards[i], new AbsoluteLayout.LayoutParams(step, AbsoluteLayout.LayoutParams.WRAP_CONTENT, offset + step * i, 0));
			boolean focused = focusShown && i == focusIndex;
			// The focused card gets one background colour in edit mode and another otherwise;
			// unfocused cards are transparent.
			cards[i].setBackgroundColor(focused ? (editMode ? 0xFFB03030 : 0xFF3070C0) : 0x00000000);
			((TextView) cards[i].getChildAt(1)).setTextColor(focused ? 0xFFFFFFFF : 0xB2EFEFEF);
		}
	}

	/**
	 * Scrolls only when the new card would fall outside x from 0 to 3 * step. For example, with
	 * step 250 and offset 0, moving to index 4 gives x = 1000 > 750, so offset becomes -250 and
	 * card 4 sits at 750. Later reaching index 0 with offset -250 gives x = -250 < 0, so offset
	 * returns to 0.
	 */
	private void moveFocus(int index) {
		focusIndex = index;
		if (offset + step * index < 0) {
			offset = -step * index;
		} else if (offset + step * index > step * 3) {
			offset = -step * (index - 3);
		}
		refresh();
		if (itemListener != null) {
			itemListener.onFocusChanged(focusIndex, cards.length);
		}
	}

	/**
	 * Only key-down events act. Left and Right are consumed even at either end of the row, and
	 * other keys return false so the viewport can handle them.
	 */
	@Override
	public boolean onKey(ViewportView viewport, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (focusIndex > 0) {
					moveFocus(focusIndex - 1);
				}
				return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (focusIndex < cards.length - 1) {
					moveFocus(focusIndex + 1);
				}
				return true;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				// Checked against items, because focusIndex can be set from outside through
				// setFocusIndex or setOffsetAndFocus.
				if (itemListener != null && focusIndex >= 0 && focusIndex < items.size()) {
					itemListener.onItemClick(focusIndex, (AccountItem) items.get(focusIndex), editMode);
				}
				return true;
			default:
				return false;
		}
	}
}
