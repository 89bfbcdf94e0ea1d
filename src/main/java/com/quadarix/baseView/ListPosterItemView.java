/*
 * One grid cell built from plain views: a coloured poster block, a title line at the bottom, an
 * update mark at the top right and a delete hint over the poster. bindData takes the title and the
 * mark from the data type and hides the cell for null data. setFocus, setMode and bindData all end
 * in refresh, which sets colours and scale and shows the delete hint only on a focused cell in
 * mode 2.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quadarix.baseCtrl.DeletableItem;
import com.quadarix.baseCtrl.PosterItem;
import com.quadarix.common.HistoryItem;
import com.quadarix.common.ProgramItem3;
import com.quadarix.common.ThemeItem;

/**
 * One poster cell of ListPosterWallView: a plain poster block with the title, an update mark and,
 * in edit mode (2), the delete hint on the focused cell.
 */
class ListPosterItemView extends FrameLayout implements PosterItem, DeletableItem {
	private final View poster;
	private final TextView titleText;
	private final TextView markText;
	private final TextView deleteText;
	/**
	 * Package field read by ListPosterWallView.getTitleList; it is never null after bindData.
	 */
	String title = "";
	private boolean focused;
	private int mode = 1;

	ListPosterItemView(Context context, int width, int height) {
		super(context);
		poster = new View(context);
		// The poster leaves 8 px on the right as a gap to the next cell and 40 px at the bottom
		// for the title row.
		addView(poster, new LayoutParams(width - 8, height - 40));
		titleText = new TextView(context);
		titleText.setTextSize(16);
		titleText.setSingleLine(true);
		LayoutParams lp = new LayoutParams(width - 8, 40, Gravity.BOTTOM);
		addView(titleText, lp);
		markText = new TextView(context);
		markText.setText("更新");
		markText.setBackgroundColor(0xffdbb634);
		addView(markText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		deleteText = new TextView(context);
		deleteText.setTextColor(0xffffffff);
		deleteText.setBackgroundColor(0xcc802020);
		deleteText.setGravity(Gravity.CENTER);
		addView(deleteText, new LayoutParams(width - 8, height - 40));
		// Binding null at construction starts the cell hidden, with an empty title.
		bindData(null);
	}

	@Override
	public void bindData(Object data) {
		boolean update = false;
		title = "";
		// Only HistoryItem carries the update flag, so other types, unknown ones included, show no
		// mark.
		if (data instanceof HistoryItem) {
			title = ((HistoryItem) data).title;
			update = ((HistoryItem) data).isUpdate;
		} else if (data instanceof ProgramItem3) {
			title = ((ProgramItem3) data).title;
		} else if (data instanceof ThemeItem) {
			title = ((ThemeItem) data).title;
		}
		// An item's title field may be null; "" keeps the entries of getTitleList non-null.
		if (title == null) {
			title = "";
		}
		titleText.setText(title);
		markText.setVisibility(update ? VISIBLE : INVISIBLE);
		setVisibility(data == null ? INVISIBLE : VISIBLE);
		refresh();
	}

	@Override
	public void setFocus(boolean focus) {
		focused = focus;
		refresh();
	}

	@Override
	public void setDeleteText(String text) {
		deleteText.setText(text);
	}

	@Override
	public void setMode(int mode) {
		this.mode = mode;
		refresh();
	}

	private void refresh() {
		poster.setBackgroundColor(focused ? 0xff4a8ae8 : 0xff3a4a5a);
		titleText.setTextColor(focused ? 0xffefefef : 0x80efefef);
		// A focused cell grows 8% around its centre, the default pivot.
		setScaleX(focused ? 1.08f : 1f);
		setScaleY(focused ? 1.08f : 1f);
		deleteText.setVisibility(focused && mode == 2 ? VISIBLE : INVISIBLE);
	}
}
