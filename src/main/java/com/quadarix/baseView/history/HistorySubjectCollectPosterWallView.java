/*
 * Lays out a rows-by-columns grid of HistorySubjectCollectionItemView cells at absolute positions
 * and moves a focus index across it on D-pad key-down events. setGrid must run first to build the
 * cells. setHistoryDatas or setDatas then bind items to cells by index, hide unused cells and set
 * datasCount, which bounds navigation. Each key records the old index in lastFocusIndex, then
 * either reports a FocusRect from the old cell to the new one through the KeyCallback, or reports
 * a null rect with the direction code when the move leaves the grid. Whether a cell is empty is
 * judged only from the history list, through getHistoryData.
 */
package com.quadarix.baseView.history;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.quadarix.baseCtrl.DeletableItem;
import com.quadarix.baseCtrl.PosterItem;
import com.quadarix.common.FocusRect;
import com.quadarix.common.HistoryItem;
import com.quadarix.common.ProgramItem3;
import com.quadarix.common.KeyCallback;
import com.quadarix.common.SpecialKeyCallback;
import com.quadarix.common.ThemeItem;
import com.quadarix.helper.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistorySubjectCollectPosterWallView extends AbsoluteLayout {

	/**
	 * Mode value pushed to every cell through setMode; the cell view treats 1 as normal display
	 * and 2 as delete display.
	 */
	int historyMode;
	/**
	 * Read only in the horizontal branch of moveDown, where 2 makes a down key on the last row
	 * report code 3 instead of 2.
	 */
	int type;

	/**
	 * Unscaled cell size, used as is for layout params but passed through ScreenAdapter.scale for
	 * focus rects; it must be set before setGrid to affect the layout.
	 */
	public int itemWidth = 236;
	public int itemHeight = 205;

	/**
	 * ProgramItem3 list bound by setDatas; it feeds getData, getTitleList and
	 * getFocusRecommendTitle but not the empty-cell checks.
	 */
	private List datas;
	/**
	 * HistoryItem list that isEmptyAt and isFilledAt consult, so a null entry or an index past its
	 * end counts as an empty cell during navigation.
	 */
	private List historyDatas;
	private List collectDatas;
	private List recommendDatas;

	private boolean animDirection = true;// 动画方向标志：true 上下移动，false 左右移动

	private Context context = null;
	private ArrayList items = new ArrayList();// 海报视图集合
	private int rows = 0;// 行
	private int columns = 0; // 列
	private int focusIndex = 0;// 焦点元素 索引
	private int lastFocusIndex = 0;// 上次得焦点元素 索引
	/**
	 * Number of bound items, used by the move methods as the upper bound for focusIndex; reset
	 * sets it to the cell count.
	 */
	private int datasCount = 0;

	private KeyCallback keyCallBack = null;// 按键回调，方向码 0 左 1 上 2 右 3 下
	private SpecialKeyCallback keySpecialCallBack = null;// 特殊按键回调

	private int keyTypeMode = 0;// 末行按下键时的传递方式：0 按 type 决定，1 固定传递方向码 3

	private ArrayList titleList = null;// 标题列表

	public HistorySubjectCollectPosterWallView(Context context) {
		super(context);
		this.context = context;
		items.clear();
	}

	public HistorySubjectCollectPosterWallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		items.clear();
	}

	public HistorySubjectCollectPosterWallView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		items.clear();
	}

	// 重新布局组件，使其随着行列的改变而改变
	private void rebuildItems() {

		// Clearing both lists keeps items.get(i) matched to child i in row-major order, so cell i
		// sits at row i / columns and column i % columns. With 4 columns, cell 5 lands at x =
		// itemWidth, y = itemHeight.
		items.clear();
		removeAllViews();

		for (int i = 0; i < rows; ++i) {
			for (int j = 0; j < columns; ++j) {
				HistorySubjectCollectionItemView child = new HistorySubjectCollectionItemView(context);

				AbsoluteLayout.LayoutParams cellParams = new AbsoluteLayout.LayoutParams(itemWidth, itemHeight, 0, 0);

				cellParams.x = itemWidth * j;
				cellParams.y = itemHeight * i;

				child.setLayoutParams(cellParams);
				items.add(child);
				addView(child);
			}
		}
	}

	// 左移
	private void moveLeft() {
		// 首列无法向左移动，交给回调处理

		if (focusIndex % columns == 0) {// 判断首列
			// A null rect tells the callback that focus leaves the grid to the left. With 4
			// columns, this happens at indexes 0, 4 and 8.
			if (keyCallBack != null) {
				keyCallBack.onKeyEvent(0, null);
			}
			return;
		}

		focusIndex--;
		if (keyCallBack != null) {
			// lastFocusIndex was saved in dispatchKeyEvent before the move, so the rect runs from
			// the previous cell to the new one.
			FocusRect destFocusRect = getItemRect(lastFocusIndex);
			keyCallBack.onKeyEvent(0, destFocusRect);
		}
	}

	// 右移
	private void moveRight() {
		// Vertical mode moves right along the data order, past row ends. Past the last item it
		// reports code 3 with a null rect. If the next cell is empty, nothing happens and no
		// callback fires.
		if (animDirection) {
			if (focusIndex + 1 >= datasCount) {
				if (keyCallBack != null) {
					keyCallBack.onKeyEvent(3, null);
				}
			} else if (!isEmptyAt(focusIndex + 1)) {
				++focusIndex;
				// Stepping from the end of the first row onto index == columns asks the special
				// key callback. If it returns true, the step is undone and handled as a down move.
				// With 4 columns, 3 goes back to 3, then moveDown aims at 7.
				if (focusIndex == columns && keySpecialCallBack != null && keySpecialCallBack.onSpecialKey(3)) {
					--focusIndex;
					moveDown();
				} else if (keyCallBack != null) {
					FocusRect destFocusRect = getItemRect(lastFocusIndex);
					keyCallBack.onKeyEvent(2, destFocusRect);
				}
			}
		} else {
			// 判断尾列
			if (focusIndex + 1 >= datasCount && datasCount != rows * columns) {
				return;
			}

			if ((focusIndex + 1) % columns == 0) {// 判断移动后是否越过行尾
				if (keyCallBack != null) {
					keyCallBack.onKeyEvent(2, null);
				}
			} else {
				focusIndex++;
				if (keyCallBack != null) {
					FocusRect destFocusRect = getItemRect(lastFocusIndex);
					keyCallBack.onKeyEvent(2, destFocusRect);
				}

			}
		}

	}

	// 上移
	private void moveUp() {
		// 首行无法再向上移动
		if (focusIndex >= columns) {
			// The target is the cell straight above. With 4 columns and focus 6, it is cell 2; if
			// cell 2 is empty and cell 1 is filled, focus becomes 1.
			int newIdx = focusIndex - columns;
			// Steps back over empty cells; the loop stops at cell 0 at the latest.
			while (newIdx > 0 && isEmptyAt(newIdx)) {
				newIdx = newIdx - 1;
			}
			focusIndex = newIdx;
			if (keyCallBack != null) {
				FocusRect destFocusRect = getItemRect(lastFocusIndex);
				keyCallBack.onKeyEvent(1, destFocusRect);
			}
		} else {
			// On the first row, a null rect with code 1 lets the owner leave the grid upward.
			if (keyCallBack != null) {
				keyCallBack.onKeyEvent(1, null);
			}
		}

	}

	// 下移
	private void moveDown() {
		if (animDirection) {// 上下移动

			// nextRows is the row of the cell below. Focus 5 with 4 columns gives (5+4)/4 = 2.
			int nextRows = (focusIndex + columns) / columns;

			if (nextRows >= rows) {// 判断末尾行
				if (keyCallBack != null) {
					keyCallBack.onKeyEvent(3, null);
				}
			} else if (nextRows <= (datasCount - 1) / columns) {
				int newIdx = focusIndex + columns;

				// This walks left to the nearest filled cell. isEmptyAt returns false for negative
				// indexes, so the walk ends at -1 at the latest, and the next check keeps the old
				// focus unless the found cell is past the first row. Example: datasCount 6, focus
				// 3, 4 columns: 7 and 6 are empty, so focus goes to 5.
				while (isEmptyAt(newIdx)) {
					newIdx = newIdx - 1;
				}
				if (newIdx >= columns) {

					focusIndex = newIdx;
					if (focusIndex + 1 >= datasCount) {
						focusIndex = datasCount - 1;
					}
					if (keyCallBack != null) {
						FocusRect destFocusRect = getItemRect(lastFocusIndex);
						keyCallBack.onKeyEvent(3, destFocusRect);
					}
				}
			}
		} else {// 左右移动
			int nextRows = (focusIndex + columns) / columns;

			// On the last row, keyTypeMode and type decide whether code 3 or code 2 goes out with
			// the null rect.
			if (nextRows >= rows) {// 判断末尾行
				if (keyCallBack != null) {
					if (keyTypeMode == 0) {
						if (type == 2) {
							keyCallBack.onKeyEvent(3, null);
						} else {
							keyCallBack.onKeyEvent(2, null);
						}
					} else if (keyTypeMode == 1) {
						keyCallBack.onKeyEvent(3, null);
					}
				}
				return;
			} else if (nextRows > (datasCount - 1) / columns) {

				if (keyTypeMode == 1) {
					keyCallBack.onKeyEvent(3, null);
				} else if (type == 2) {
					keyCallBack.onKeyEvent(3, null);
				}
				return;
			}

			// Unlike vertical mode, there is no walk over empty cells, only a clamp to the last
			// item. With datasCount 6, 4 columns, 2 rows and focus 3, 7 is clamped to 5.
			focusIndex = focusIndex + columns;
			if (focusIndex + 1 >= datasCount) {
				focusIndex = datasCount - 1;
			}
			if (keyCallBack != null) {
				FocusRect destFocusRect = getItemRect(lastFocusIndex);
				keyCallBack.onKeyEvent(3, destFocusRect);
			}

		}

	}

	// 计算当前索引对应的焦点位置top and left
	FocusRect getItemRect(int idx) {
		// From is cell idx and to is the current focus cell, both in scaled pixels. With 4
		// columns, idx 1 and focus 5, the rect runs from (w, 0) to (w, h), where w and h are the
		// scaled cell sizes.
		int fromX = idx % columns * ScreenAdapter.scale(itemWidth);
		int fromY = idx / columns * ScreenAdapter.scale(itemHeight);

		// 当前焦点元素的位置
		int toX = focusIndex % columns * ScreenAdapter.scale(itemWidth);
		int toY = focusIndex / columns * ScreenAdapter.scale(itemHeight);

		return new FocusRect(fromX, fromY, toX, toY);
	}

	// 处理按键动作，并返回实时性的焦点位置
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Only key-down events move focus; key-up and other actions pass straight through.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return super.dispatchKeyEvent(event);
		}

		// The snapshot lets getItemRect report the old cell and lets a later setFocus(false)
		// unfocus it.
		lastFocusIndex = focusIndex;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_LEFT:// 左
			moveLeft();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:// 右
			moveRight();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:// 上
			moveUp();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:// 下
			moveDown();
			break;
		}

		// The key still reaches the superclass after the move, and its result is what this method
		// returns.
		return super.dispatchKeyEvent(event);
	}

	/**
	 * A negative index is reported as not empty. An index past the history list, or a null entry,
	 * is empty; isFilledAt is the opposite except that both give false for negatives.
	 */
	public boolean isEmptyAt(int idx) {
		if (idx < 0) {
			return false;
		} else {
			if (getHistoryData(idx) == null) {
				return true;
			} else {
				return false;
			}
		}
	}

	public boolean isFilledAt(int idx) {
		if (idx < 0) {
			return false;
		} else {
			if (getHistoryData(idx) == null) {
				return false;
			} else {
				return true;
			}
		}
	}

	public int getDatasCount() {
		return datasCount;
	}

	public int getFocusIndex() {
		return focusIndex;
	}

	/**
	 * Returns an empty string when focus is out of range or the entry is null.
	 */
	public String getFocusRecommendTitle() {
		if (datas != null && focusIndex >= 0 && focusIndex < datas.size()) {
			ProgramItem3 item = (ProgramItem3) datas.get(focusIndex);
			return item == null ? "" : item.recommendTitle;
		}
		return "";
	}

	public int getHeightGap() {
		return ScreenAdapter.scale(itemHeight);
	}

	/**
	 * A single list is cleared and refilled on every call, so a list returned earlier changes too.
	 * Null entries become "".
	 */
	public ArrayList getTitleList() {
		if (titleList == null) {
			titleList = new ArrayList();
		}
		titleList.clear();

		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				if (datas.get(i) == null) {
					titleList.add("");
				} else {
					titleList.add(((ProgramItem3) datas.get(i)).title);
				}
			}
		}
		return titleList;
	}

	public int getWidthGap() {
		return ScreenAdapter.scale(itemWidth);
	}

	public void setAnimDirection(boolean vertical) {
		this.animDirection = vertical;
	}

	// 处理数据集合
	public void setDatas(List data) {
		// A null argument only unbinds the cells; datas and datasCount keep their old values.
		if (data == null) {
			for (int i = 0; i < items.size(); i++) {
				PosterItem item = (PosterItem) items.get(i);
				item.bindData(null);
			}
			return;
		}
		datas = data;
		datasCount = data.size();

		// Cells past the data size are unfocused and hidden. historyDatas is not touched, so
		// emptiness during navigation still follows the history list.
		for (int i = 0; i < items.size(); i++) {
			if (i < data.size()) {
				ProgramItem3 itemData = (ProgramItem3) data.get(i);

				PosterItem item = (PosterItem) items.get(i);
				item.bindData(itemData);
				((View) items.get(i)).setVisibility(VISIBLE);
			} else {
				PosterItem item = (PosterItem) items.get(i);
				item.setFocus(false);
				((View) items.get(i)).setVisibility(INVISIBLE);
			}
		}
	}

	/**
	 * Hides cells from count onward but does not show cells below count again.
	 */
	public void setDatasCount(int count) {
		datasCount = count;
		for (int i = count; i < items.size(); i++) {
			((View) items.get(i)).setVisibility(INVISIBLE);
		}
	}

	// 设置各项的删除提示文字
	public void setDeleteText(String text) {
		// Null or empty text is ignored, so existing delete text stays.
		if (!TextUtils.isEmpty(text)) {
			if (items != null) {
				int length = items.size();
				for (int i = 0; i < length; i++) {
					DeletableItem item = (DeletableItem) items.get(i);
					if (item != null) {
						item.setDeleteText(text);
					}
				}
			}
		}
	}

	// 焦点处理
	public void setFocus(boolean focus) {
		// setFocus(true) marks the current cell. setFocus(false) clears the previous cell if focus
		// has moved, then syncs lastFocusIndex. With last 2 and focus 3, false clears cell 2 and
		// sets last to 3, and a later false clears cell 3.
		int idx = 0;
		if (focus) {
			idx = focusIndex;
		} else {
			if (lastFocusIndex == focusIndex) {
				idx = focusIndex;
			} else {
				idx = lastFocusIndex;
				lastFocusIndex = focusIndex;
			}
		}
		// An index outside the cells, such as -1 after an empty list, focuses nothing.
		if (idx < 0 || idx >= items.size()) {
			return;
		}
		((PosterItem) items.get(idx)).setFocus(focus);
	}

	/**
	 * No range check here; setFocus ignores indexes outside the cells.
	 */
	public void setFocusIndex(int index) {
		this.focusIndex = index;
	}

	// 历史记录数据处理
	public void setHistoryDatas(List data) {
		// A null argument only unbinds the cells; historyDatas and datasCount keep their old
		// values.
		if (data == null) {
			for (int i = 0; i < items.size(); i++) {
				PosterItem item = (PosterItem) items.get(i);
				item.bindData(null);
			}
			return;
		}
		historyDatas = data;
		datasCount = data.size();

		for (int i = 0; i < items.size(); i++) {
			if (i < data.size()) {
				HistoryItem itemData = (HistoryItem) data.get(i);

				// Each cell gets the current historyMode. A null entry hides its cell but keeps
				// its place, and navigation treats that cell as empty.
				HistorySubjectCollectionItemView item = (HistorySubjectCollectionItemView) items.get(i);
				item.bindData(itemData);
				item.setMode(historyMode);

				if (itemData == null) {
					((View) items.get(i)).setVisibility(INVISIBLE);
				} else {
					((View) items.get(i)).setVisibility(VISIBLE);
				}
			} else {
				PosterItem item = (PosterItem) items.get(i);
				item.setFocus(false);
				((View) items.get(i)).setVisibility(INVISIBLE);
			}
		}
		// Keeps focus within the data. Five items with focus 7 gives 4; an empty list gives -1.
		if(focusIndex>datasCount-1)
		{
			focusIndex = datasCount-1;
		}
	}

	/**
	 * Same effect as setSubjectCollectMode, but it reaches the cells through the DeletableItem
	 * interface.
	 */
	public void setHistoryMode(int mode) {
		this.historyMode = mode;
		for (int i = 0; i < items.size(); i++) {
			((DeletableItem) items.get(i)).setMode(historyMode);
		}
	}

	public void setKeyCallBack(KeyCallback keyCallBack) {
		this.keyCallBack = keyCallBack;
	}

	public void setKeySpecialCallBack(SpecialKeyCallback keySpecialCallBack) {
		this.keySpecialCallBack = keySpecialCallBack;
	}

	public void setKeyTypeMode(int mode) {
		this.keyTypeMode = mode;
	}

	public void setSubjectCollectMode(int mode) {
		this.historyMode = mode;
		for (int i = 0; i < items.size(); i++) {
			((HistorySubjectCollectionItemView) items.get(i)).setMode(historyMode);
		}
	}

	// 设置行列
	public void setGrid(int rows, int columns) {
		// Rebuilding drops every cell view with its bound data, so data must be bound again
		// afterwards; focusIndex is not reset.
		this.rows = rows;
		this.columns = columns;
		rebuildItems();
	}

	public ProgramItem3 getData(int idx) {
		if (datas == null || idx < 0 || idx >= datas.size()) {
			return null;
		}

		return (ProgramItem3) datas.get(idx);
	}

	// 复位视图布局
	public void reset() {
		// Cells are cleared but left visible, and datasCount becomes the cell count. With
		// historyDatas null, isEmptyAt then reports every cell as empty.
		for (int i = 0; i < items.size(); i++) {
			PosterItem item = (PosterItem) items.get(i);
			item.bindData(null);
			((View) items.get(i)).setVisibility(VISIBLE);
		}
		datasCount = items.size();
		datas = null;
		historyDatas = null;
		collectDatas = null;
	}

	public ThemeItem getRecommendData(int idx) {
		if (recommendDatas == null || idx < 0 || idx >= recommendDatas.size()) {
			return null;
		}

		return (ThemeItem) recommendDatas.get(idx);
	}

	public HistoryItem getHistoryData(int idx) {
		if (historyDatas == null || idx < 0 || idx >= historyDatas.size()) {
			return null;
		}

		return (HistoryItem) historyDatas.get(idx);
	}
}
