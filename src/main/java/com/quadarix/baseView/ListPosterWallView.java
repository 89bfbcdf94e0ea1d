/*
 * Places rows x columns ListPosterItemView cells at absolute positions and binds one page of data
 * to them, one item per cell in order. The cell pitch comes from the wall type or from
 * updateLayout, scaled by ScreenAdapter, and every rebuild recreates the cells and rebinds the
 * last data. dispatchKeyEvent moves focusIndex among filled cells and reports each move or edge to
 * the KeyCallback; at a Down edge, or on a vertical-mode Right that crosses into row two, the
 * SpecialKeyCallback may take the key first. Set the layout before keys arrive, since rows and
 * columns drive every index step.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;

import com.quadarix.common.FocusRect;
import com.quadarix.common.HistoryItem;
import com.quadarix.common.KeyCallback;
import com.quadarix.common.PicAlbumItem;
import com.quadarix.common.ProgramItem3;
import com.quadarix.common.SpecialKeyCallback;
import com.quadarix.common.ThemeItem;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.parser.GuessYouLikeParser;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of posters in a rows x columns grid. The D-pad moves the focus index over the filled
 * cells; each move is reported to the KeyCallback with direction 0 left, 1 up, 2 right, 3 down and
 * the rect from the old cell to the new one, or a null rect when the move leaves the grid.
 */
public class ListPosterWallView extends AbsoluteLayout {
	private final ArrayList cells = new ArrayList();
	private List datas;
	/**
	 * rows stays 0 until setLayoutMode, so no cells exist and keys are ignored.
	 */
	private int rows = 0;
	private int columns = 1;
	private int cellWidth = 167;
	private int cellHeight = 280;
	/**
	 * Row-major index of the focused cell within the page.
	 */
	private int focusIndex = 0;
	/**
	 * Number of items on the page, normally the data size; setDatasCount can override it.
	 */
	private int datasCount = 0;
	private boolean focused;
	private int mode = 1;
	private int wallType;
	/** Vertical move mode: Right walks on over the row's end into the next row. */
	private boolean animDirection;
	/** Down leaving the wall: 1 reports down (3); 0 reports right (2) unless the wall type is 2. */
	private int keyTypeMode = 1;
	private String deleteText = "";
	private KeyCallback keyCallBack;
	private SpecialKeyCallback keySpecialCallBack;
	private final ArrayList titleList = new ArrayList();

	public ListPosterWallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** rows x columns cells; the cell pitch follows the wall type. */
	public void setLayoutMode(int rows, int columns, int wallType, String imagePath) {
		this.rows = rows;
		this.columns = columns;
		this.wallType = wallType;
		// Wall types not listed keep the current pitch, which starts at 167 x 280.
		switch (wallType) {
		case 1:
		case 6:
			cellWidth = 250;
			cellHeight = 170;
			break;
		case 4:
		case 5:
			cellWidth = 400;
			cellHeight = 240;
			break;
		case 7:
			cellWidth = 160;
			cellHeight = 250;
			break;
		case 11:
			cellWidth = 300;
			cellHeight = 240;
			break;
		default:
			break;
		}
		rebuild();
	}

	public void updateLayout(int width, int height) {
		cellWidth = width;
		cellHeight = height;
		rebuild();
	}

	private void rebuild() {
		removeAllViews();
		cells.clear();
		for (int i = 0; i < rows * columns; i++) {
			// Cell i goes to column i % columns and row i / columns; e.g. with 4 columns, i = 6
			// sits in column 2, row 1, at x = 2 * widthGap and y = heightGap.
			ListPosterItemView cell = new ListPosterItemView(getContext(), getWidthGap(), getHeightGap());
			addView(cell, new AbsoluteLayout.LayoutParams(getWidthGap(), getHeightGap(),
					(i % columns) * getWidthGap(), (i / columns) * getHeightGap()));
			cell.setMode(mode);
			cell.setDeleteText(deleteText);
			cells.add(cell);
		}
		// Rebinding the stored data fills the new cells; focusIndex is not reset here.
		bind(datas);
	}

	public void bind(List data) {
		datas = data;
		datasCount = data == null ? 0 : data.size();
		for (int i = 0; i < cells.size(); i++) {
			((ListPosterItemView) cells.get(i)).bindData(i < datasCount ? data.get(i) : null);
		}
		// Reapplies focus so the highlight follows focusIndex over the newly bound cells.
		setFocus(focused);
	}

	public void reset() {
		bind(null);
	}

	private Object getData(int index) {
		return (datas == null || index < 0 || index >= datas.size()) ? null : datas.get(index);
	}

	public boolean hasItem(int index) {
		// A cell must exist and the data must hold a non-null item at the index, so indexes past
		// the page's cells count as empty even when the data is longer.
		return index < cells.size() && getData(index) != null;
	}

	/** A negative index is never out of range, so loops stepping down stop at -1. */
	public boolean isOutOfDataRange(int index) {
		return index >= 0 && !hasItem(index);
	}

	public HistoryItem getHistoryItem(int index) {
		Object o = getData(index);
		return o instanceof HistoryItem ? (HistoryItem) o : null;
	}

	public ProgramItem3 getProgramItem(int index) {
		Object o = getData(index);
		return o instanceof ProgramItem3 ? (ProgramItem3) o : null;
	}

	public ThemeItem getThemeItem(int index) {
		Object o = getData(index);
		return o instanceof ThemeItem ? (ThemeItem) o : null;
	}

	public PicAlbumItem getPicAlbumItem(int index) {
		Object o = getData(index);
		return o instanceof PicAlbumItem ? (PicAlbumItem) o : null;
	}

	public int getThemeSelectIndex() {
		return focusIndex;
	}

	public String getFocusRecommendTitle() {
		ProgramItem3 item = getProgramItem(focusIndex);
		return item == null ? null : item.recommendTitle;
	}

	/** Titles of the shown cells in order, "" for an empty one. */
	public ArrayList getTitleList() {
		titleList.clear();
		// Stops at the smaller of the cell count and the data count, so 8 cells and 3 items give 3
		// titles; the same list object is cleared and returned on every call.
		for (int i = 0; i < cells.size() && i < datasCount; i++) {
			titleList.add(((ListPosterItemView) cells.get(i)).title);
		}
		return titleList;
	}

	public int getDatasCount() {
		return datasCount;
	}

	public void refreshFocusedItem() {
		((ListPosterItemView) cells.get(focusIndex)).bindData(getData(focusIndex));
		setFocus(focused);
	}

	public void setDatasCount(int count) {
		datasCount = count;
		// Only hides the cells from count on; lower cells and the data stay as they were, and
		// hasItem still reads the data.
		for (int i = count; i < cells.size(); i++) {
			((ListPosterItemView) cells.get(i)).setVisibility(INVISIBLE);
		}
	}

	public int getFocusIndex() {
		return focusIndex;
	}

	public void setFocusIndex(int index) {
		focusIndex = index;
	}

	/** Guess-you-like edit: the focused item of page wallIndex goes, the next one takes its slot. */
	public void applyWallIndex(int wallIndex) {
		GuessYouLikeParser.getInstance().removeItem(wallIndex, focusIndex);
	}

	public int getWidthGap() {
		// Cell pitch in screen pixels: the design size scaled by ScreenAdapter.
		return ScreenAdapter.scale(cellWidth);
	}

	public int getHeightGap() {
		return ScreenAdapter.scale(cellHeight);
	}

	public void setFocus(boolean focus) {
		focused = focus;
		for (int i = 0; i < cells.size(); i++) {
			((ListPosterItemView) cells.get(i)).setFocus(focus && i == focusIndex);
		}
	}

	public void clearItemAnimations() {
		for (int i = 0; i < cells.size(); i++) {
			((ListPosterItemView) cells.get(i)).clearAnimation();
		}
	}

	public void setCellMode(int mode) {
		this.mode = mode;
		for (int i = 0; i < cells.size(); i++) {
			((ListPosterItemView) cells.get(i)).setMode(mode);
		}
	}

	public void setDeleteText(String text) {
		// An empty text is ignored and the previous hint stays.
		if (!TextUtils.isEmpty(text)) {
			deleteText = text;
			for (int i = 0; i < cells.size(); i++) {
				((ListPosterItemView) cells.get(i)).setDeleteText(text);
			}
		}
	}

	public void setKeyCallBack(KeyCallback callback) {
		keyCallBack = callback;
	}

	public void setKeySpecialCallBack(SpecialKeyCallback callback) {
		keySpecialCallBack = callback;
	}

	public void setKeyTypeMode(int mode) {
		keyTypeMode = mode;
	}

	public void setAnimDirection(boolean vertical) {
		animDirection = vertical;
	}

	private FocusRect rectFrom(int old) {
		// Top-left corners of the old cell and the new cell; e.g. with 4 columns and pitch w x h,
		// a move from 5 to 6 gives (w, h) to (2w, h).
		return new FocusRect((old % columns) * getWidthGap(), (old / columns) * getHeightGap(),
				(focusIndex % columns) * getWidthGap(), (focusIndex / columns) * getHeightGap());
	}

	private void report(int direction, int old) {
		if (keyCallBack != null) {
			// old < 0 marks a move that left the grid, and the callback then gets a null rect.
			keyCallBack.onKeyEvent(direction, old < 0 ? null : rectFrom(old));
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key-up events and a wall without cells pass on to the parent.
		if (event.getAction() != KeyEvent.ACTION_DOWN || cells.isEmpty()) {
			return false;
		}
		int old = focusIndex;
		int column = focusIndex % columns;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Left at column 0 reports leaving with a null rect and keeps the focus; otherwise it
			// steps one cell left without checking the data.
			if (column == 0) {
				report(0, -1);
			} else {
				focusIndex--;
				report(0, old);
			}
			// Edge keys are consumed too, and the callback decides what leaving means.
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (animDirection) {
				return moveOn(old);
			}
			// Right moves only within the row and only onto a filled cell; at the row end, or
			// before an empty cell, it reports leaving.
			if (column + 1 < columns && hasItem(focusIndex + 1)) {
				focusIndex++;
				report(2, old);
			} else {
				report(2, -1);
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			return moveRow(-1, 1, old);
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return moveRow(1, 3, old);
		default:
			return false;
		}
	}

	/**
	 * Right in vertical mode: on to the next filled cell, into the next row too (where the special
	 * key callback may take the first cell of row two as a down move); past the last item, down.
	 */
	private boolean moveOn(int old) {
		// datasCount, not the cell count, marks the end: from the last item, Right reports Down
		// with a null rect.
		if (focusIndex + 1 >= datasCount) {
			report(3, -1);
		} else if (hasItem(focusIndex + 1)) {
			focusIndex++;
			// focusIndex == columns is the first cell of row two, e.g. a step from 3 to 4 with 4
			// columns. If the special callback accepts key 3, the step is undone and the key
			// becomes a Down from the old cell, landing in row two at or left of the old column.
			if (focusIndex == columns && keySpecialCallBack != null && keySpecialCallBack.onSpecialKey(3)) {
				focusIndex--;
				return moveRow(1, 3, old);
			}
			report(2, old);
		}
		// When the next cell is empty but within datasCount, nothing is reported, and the key is
		// still consumed.
		return true;
	}

	/** Moves to the nearest filled cell at or left of the column in the next row up or down. */
	private boolean moveRow(int step, int direction, int old) {
		// A row outside 0..rows-1 means the move leaves the grid.
		int row = focusIndex / columns + step;
		int target = -1;
		if (row >= 0 && row < rows) {
			// Scans from the same column back to the row's first cell, so a short last row still
			// takes the focus: with 4 columns and 6 items, Down from cell 3 checks 7, 6 and 5 and
			// stops at 5.
			for (int i = row * columns + focusIndex % columns; i >= row * columns; i--) {
				if (hasItem(i)) {
					target = i;
					break;
				}
			}
		}
		if (target < 0) {
			// At a Down edge the special callback is asked first, and if it takes the key nothing
			// is reported.
			if (direction != 3 || keySpecialCallBack == null || !keySpecialCallBack.onSpecialKey(3)) {
				// Otherwise a Down edge is reported as Right (2) when vertical mode is off,
				// keyTypeMode is 0 and the wall type is not 2; every other edge keeps its own
				// direction.
				report(direction == 3 && !animDirection && keyTypeMode == 0 && wallType != 2 ? 2 : direction, -1);
			}
		} else {
			focusIndex = target;
			report(direction, old);
		}
		return true;
	}
}
