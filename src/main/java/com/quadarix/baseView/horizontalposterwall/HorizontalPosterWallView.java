/*
 * Lays out a grid of SubjectCollectItemView cells at fixed positions and moves a focus index over
 * them on D-pad presses. setGridSize builds rowCount × columnCount cells, and setDatas binds list
 * entries to cells in row-major order and hides the cells past the list. dispatchKeyEvent saves
 * the old focus in lastFocusIndex before each move method runs, so the FocusRect handed to the
 * KeyCallback runs from the old cell to the new one, while a null rect reports that the focus hit
 * an edge. animDirection, keyTypeMode and displayType choose between two sets of edge rules, and
 * setFocus lets the owner move the highlight to match.
 */
package com.quadarix.baseView.horizontalposterwall;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.quadarix.baseCtrl.PosterItem;
import com.quadarix.baseCtrl.DeletableItem;
import com.quadarix.common.ProgramItem3;
import com.quadarix.common.ThemeItem;
import com.quadarix.common.KeyCallback;
import com.quadarix.common.SpecialKeyCallback;
import com.quadarix.common.FocusRect;
import com.quadarix.helper.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class HorizontalPosterWallView extends AbsoluteLayout {
    /**
     * Unscaled cell size, used as the layout stride in buildItems, so it only affects positions if
     * it is set before setGridSize; getItemRect and the gap getters pass it through
     * ScreenAdapter.scale.
     */
    public int itemWidth = 236;
    public int itemHeight = 205;

    /**
     * Bound item list whose index i matches cell i; null entries, and indices past its end, count
     * as empty slots.
     */
    private List datas;
    private List subDatas;

    /**
     * True makes right run on across row ends and down snap left to the nearest filled slot; false
     * keeps right within a row and moves down straight.
     */
    private boolean animDirection = true;
    private Context context = null;
    /**
     * Cells in row-major order, so index = row * columnCount + col, the same index used for datas
     * and focusIndex.
     */
    private ArrayList itemViews = new ArrayList();

    private int rowCount = 0;
    private int columnCount = 0;

    private int focusIndex = 0;
    private int lastFocusIndex = 0;
    /**
     * Number of positions navigation treats as filled; set by setDatas, setDatasCount and
     * clearDatas, and not always equal to datas.size().
     */
    private int datasCount = 0;

    /**
     * Last value passed to setHistoryMode or setSubjectCollectMode.
     */
    int mode;

    // direction codes passed to the key callback: 0 left, 1 up, 2 right, 3 down
    private KeyCallback keyCallBack = null;
    private SpecialKeyCallback keySpecialCallBack = null;

    /**
     * In the non-animDirection down move, 0 and 1 pick which direction is reported at the grid's
     * lower edge; other values report nothing there.
     */
    private int keyTypeMode = 0;
    private ArrayList titleList = null;
    /**
     * Read only by the non-animDirection down move, where 2 makes edges report down instead of
     * right or nothing.
     */
    int displayType;

    /**
     * Each constructor keeps the Context for building cells later; the grid stays empty until
     * setGridSize runs.
     */
    public HorizontalPosterWallView(Context context) {
        super(context);
        this.context = context;
        itemViews.clear();
    }

    public HorizontalPosterWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        itemViews.clear();
    }

    public HorizontalPosterWallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        itemViews.clear();
    }

    /**
     * With 236×205 cells, the cell at row 1, column 2 is placed at (472, 205).
     */
    private void buildItems() {
        // Clearing both lists together keeps itemViews in step with the child views, so cell i is
        // always child i.
        itemViews.clear();
        removeAllViews();
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                View itemTmp = new SubjectCollectItemView(context);
                AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                        itemWidth, itemHeight, 0, 0);
                params.x = itemWidth * col;
                params.y = itemHeight * row;
                itemTmp.setLayoutParams(params);
                itemViews.add(itemTmp);
                addView(itemTmp);
            }
        }
    }

    /**
     * In column 0 (for example focus 4 with 4 columns) it reports left with a null rect and keeps
     * the focus; otherwise it steps one cell left.
     */
    private void moveLeft() {
        if (focusIndex % columnCount == 0) {
            if (keyCallBack != null)
                keyCallBack.onKeyEvent(0, null);
        } else {
            focusIndex--;
            if (keyCallBack != null)
                keyCallBack.onKeyEvent(0, getItemRect(lastFocusIndex));
        }
    }

    private void moveRight() {
        if (animDirection) {
            // Past the last item this reports down (3), not right, with a null rect.
            if (focusIndex + 1 >= datasCount) {
                if (keyCallBack != null)
                    keyCallBack.onKeyEvent(3, null);
            } else {
                // An empty next slot swallows the key without a callback.
                if (!isEmptySlot(focusIndex + 1)) {
                    focusIndex++;
                    // Reaching columnCount means the step crossed from the end of row 0 into row
                    // 1, for example 3 to 4 with 4 columns; if the special callback claims key 3,
                    // the focus is put back and moveDown runs from the old cell instead.
                    if (focusIndex == columnCount) {
                        if (keySpecialCallBack != null && keySpecialCallBack.onSpecialKey(3)) {
                            focusIndex -= 1;
                            moveDown();
                        } else {
                            if (keyCallBack != null)
                                keyCallBack.onKeyEvent(2, getItemRect(lastFocusIndex));
                        }
                    } else {
                        if (keyCallBack != null)
                            keyCallBack.onKeyEvent(2, getItemRect(lastFocusIndex));
                    }
                }
            }
        } else {
            // At the last item the key is ignored unless the grid is full; in a full 2×4 grid,
            // focus 7 goes on to the row-end check and reports right, while with 6 items focus 5
            // just returns.
            if ((focusIndex + 1 >= datasCount) && (datasCount != rowCount * columnCount)) {
                return;
            }
            // In the last column, right reports an edge with a null rect and the focus stays put.
            if ((focusIndex + 1) % columnCount == 0) {
                if (keyCallBack != null)
                    keyCallBack.onKeyEvent(2, null);
            } else {
                focusIndex++;
                if (keyCallBack != null)
                    keyCallBack.onKeyEvent(2, getItemRect(lastFocusIndex));
            }
        }
    }

    private void moveUp() {
        // From row 0, up only reports an edge with a null rect.
        if (focusIndex >= columnCount) {
            int newIndex = focusIndex - columnCount;
            // Walks left from the cell directly above to the nearest slot holding data, stopping
            // at slot 0 at the latest.
            while (newIndex > 0 && isEmptySlot(newIndex)) {
                newIndex--;
            }
            focusIndex = newIndex;
            if (keyCallBack != null)
                keyCallBack.onKeyEvent(1, getItemRect(lastFocusIndex));

        } else {
            if (keyCallBack != null)
                keyCallBack.onKeyEvent(1, null);
        }
    }

    private void moveDown() {
        if (animDirection) {
            // nextRow is the row below the focus. With 4 columns and focus 5, nextRow is 2; nextRow >=
            // rowCount means focus leaves the grid.
            int nextRow = (focusIndex + columnCount) / columnCount;
            // Below the last grid row, down reports an edge with a null rect.
            if (nextRow >= rowCount) {
                if (keyCallBack != null)
                    keyCallBack.onKeyEvent(3, null);
            } else if (nextRow > (datasCount - 1) / columnCount) {
                return;
            } else {
                int newIndex = focusIndex + columnCount;
                // Walks left from the cell directly below past empty slots; with 6 items in 4
                // columns, focus 3 tries 7, then 6, and lands on 5. The walk ends at -1 at the
                // latest, because isEmptySlot is false for negative indices.
                while (isEmptySlot(newIndex)) {
                    newIndex--;
                }
                // If the walk fell back into row 0, the key is ignored and the focus stays put.
                if (newIndex >= columnCount) {
                    focusIndex = newIndex;
                } else {
                    return;
                }

                if (focusIndex + 1 >= datasCount) {
                    focusIndex = datasCount - 1;
                }


                if (keyCallBack != null)
                    keyCallBack.onKeyEvent(3, getItemRect(lastFocusIndex));
            }
        } else {
            int nextRow = (focusIndex + columnCount) / columnCount;
            // On the bottom grid row, keyTypeMode 0 reports right, or down when displayType is 2,
            // and keyTypeMode 1 reports down.
            if (nextRow >= rowCount) {
                if (keyCallBack != null) {
                    if (keyTypeMode == 0) {
                        if (displayType == 2) {
                            keyCallBack.onKeyEvent(3, null);
                        } else {
                            keyCallBack.onKeyEvent(2, null);
                        }

                    } else if (keyTypeMode == 1) {
                        keyCallBack.onKeyEvent(3, null);
                    }
                }
            } else if (nextRow > (datasCount - 1) / columnCount) {
                if (keyCallBack != null && keyTypeMode == 1) {
                    keyCallBack.onKeyEvent(3, null);
                } else if (keyCallBack != null && displayType == 2) {
                    keyCallBack.onKeyEvent(3, null);
                }
                return;
            } else {
                // Moves straight down, then clamps to the last item; with 6 items in 4 columns,
                // focus 3 becomes 7 and is clamped to 5.
                focusIndex += columnCount;

                if (focusIndex + 1 >= datasCount) {
                    focusIndex = datasCount - 1;
                }
                if (keyCallBack != null)
                    keyCallBack.onKeyEvent(3, getItemRect(lastFocusIndex));
            }
        }
    }

    /**
     * Returns null when no list is bound or the index is out of range, so callers treat those as
     * empty; entries must be ProgramItem3 or null for the cast.
     */
    public ProgramItem3 getData(int index) {
        if (datas != null && index >= 0 && index < datas.size()) {
            return (ProgramItem3) datas.get(index);
        } else {
            return null;
        }
    }

    /**
     * Unbinds every cell but leaves all of them visible and sets datasCount to the cell count,
     * while getData now returns null everywhere.
     */
    public void clearDatas() {
        for (int i = 0; i < itemViews.size(); i++) {
            ((PosterItem) itemViews.get(i)).bindData(null);
            ((View) itemViews.get(i)).setVisibility(VISIBLE);
        }
        this.datasCount = this.itemViews.size();
        datas = null;
    }

    /**
     * Rebuilds every cell, dropping their bindings and modes, so setItemSize should come before
     * this and setDatas after it.
     */
    public void setGridSize(int row, int col) {
        this.rowCount = row;
        this.columnCount = col;
        buildItems();
    }

    public ThemeItem getSubData(int index) {
        if (subDatas != null && index >= 0 && index < subDatas.size()) {
            return (ThemeItem) subDatas.get(index);
        } else {
            return null;
        }
    }

    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    FocusRect getItemRect(int lastFocusIndex) {
        // offsets of the given (previous) index followed by offsets of the current focus
        int fromLeft = lastFocusIndex % columnCount * ScreenAdapter.scale(itemWidth);
        int fromTop = lastFocusIndex / columnCount * ScreenAdapter.scale(itemHeight);
        int toLeft = focusIndex % columnCount * ScreenAdapter.scale(itemWidth);
        int toTop = focusIndex / columnCount * ScreenAdapter.scale(itemHeight);
        return new FocusRect(fromLeft, fromTop, toLeft, toTop);
    }

    /**
     * True for any non-negative index without an item, including indices past the list; negative
     * indices are never empty, which ends the leftward walks in moveUp and moveDown.
     */
    public boolean isEmptySlot(int index) {
        if (index >= 0 && getData(index) == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only ACTION_DOWN moves the focus, and setGridSize must already have run with a non-zero
     * column count, because every move divides by columnCount. The return value always comes from
     * the superclass dispatch, not from whether the focus moved.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            lastFocusIndex = focusIndex;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    moveUp();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    moveDown();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    moveLeft();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    moveRight();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * For non-negative indices this is the opposite of isEmptySlot; negative indices give false
     * from both.
     */
    public boolean hasData(int index) {
        if (index >= 0 && getData(index) != null) {
            return true;
        } else {
            return false;
        }
    }

    public int getDatasCount() {
        return datasCount;
    }

    public int getFocusIndex() {
        return focusIndex;
    }

    /**
     * Returns an empty string when no list is bound, the focus is out of range, or the focused
     * slot is null.
     */
    public String getFocusRecommendTitle() {
        if (datas == null || focusIndex < 0 || focusIndex >= datas.size())
            return "";
        ProgramItem3 itemTmp = (ProgramItem3) datas.get(focusIndex);
        return itemTmp == null ? "" : itemTmp.recommendTitle;
    }

    public int getHeightGap() {
        return ScreenAdapter.scale(itemHeight);
    }

    /**
     * Reuses one list and refills it on each call, so a list returned earlier changes too; null
     * entries become "" so positions stay aligned with item indices.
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
                }else {
                    titleList.add(((ProgramItem3) datas.get(i)).title);
                }
            }
        }
        return titleList;
    }

    public int getWidthGap() {
        return ScreenAdapter.scale(itemWidth);
    }

    public void setAnimDirection(boolean animDirection) {
        this.animDirection = animDirection;
    }

    public void setDatas(List dataList) {
        // A null list only unbinds the cells; the old datas, datasCount and cell visibility stay
        // as they were.
        if (dataList == null) {
            for (int i = 0; i < itemViews.size(); i++) {
                ((PosterItem) itemViews.get(i)).bindData(null);
            }
            return;
        }
        datas = dataList;
        // datasCount counts every entry, including any beyond the number of cells, which are
        // stored but never shown.
        datasCount = dataList.size();
        for (int i = 0; i < itemViews.size(); i++) {
            if (i < dataList.size()) {
                ProgramItem3 item = (ProgramItem3) dataList.get(i);
                ((PosterItem) itemViews.get(i)).bindData(item);
                ((View) itemViews.get(i)).setVisibility(VISIBLE);
            } else {
                ((PosterItem) itemViews.get(i)).setFocus(false);
                ((View) itemViews.get(i)).setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Hides the cells from count onward but does not re-show earlier ones or touch datas.
     */
    public void setDatasCount(int count) {
        datasCount = count;
        for (int i = count; i < itemViews.size(); i++) {
            ((View) itemViews.get(i)).setVisibility(INVISIBLE);
        }
    }

    public void setDeleteText(String deleteText) {
        // Empty text is ignored, and every cell must be a DeletableItem for the cast.
        if (TextUtils.isEmpty(deleteText) || itemViews == null) {
            return;
        }
        int size = itemViews.size();
        DeletableItem item = null;
        for (int i = 0; i < size; i++) {
            item = (DeletableItem) itemViews.get(i);
            if (item != null) {
                item.setDeleteText(deleteText);
            }
        }
    }

    /**
     * True highlights the cell at focusIndex. False clears the highlight on lastFocusIndex when it
     * differs from focusIndex and then syncs the two; otherwise it clears focusIndex. After a move
     * from 2 to 3, setFocus(false) unhighlights 2 and setFocus(true) highlights 3. focusIndex must
     * be within the cells for true.
     */
    public void setFocus(boolean hasFocus) {
        View item = null;
        if (hasFocus)
            item = (View) itemViews.get(focusIndex);
        else {
            int lastPosition = 0;
            if (lastFocusIndex == focusIndex) {
                lastPosition = focusIndex;
            } else {
                lastPosition = lastFocusIndex;
                lastFocusIndex = focusIndex;
            }

            if (lastPosition >= itemViews.size())
                return;
            item = (View) itemViews.get(lastPosition);
        }
        ((PosterItem) item).setFocus(hasFocus);
    }

    /**
     * No bounds check; the caller must keep the index within the cells, because setFocus(true)
     * indexes itemViews with it.
     */
    public void setFocusIndex(int index) {
        this.focusIndex = index;
    }

    /**
     * Stores the mode and pushes it to every cell through DeletableItem.
     */
    public void setHistoryMode(int mode) {
        this.mode = mode;
        for (int i = 0; i < itemViews.size(); i++) {
            ((DeletableItem) itemViews.get(i)).setMode(this.mode);
        }
    }

    public void setKeyCallBack(KeyCallback keyCallBack) {
        this.keyCallBack = keyCallBack;
    }

    public void setKeySpecialCallBack(SpecialKeyCallback callback) {
        this.keySpecialCallBack = callback;
    }

    public void setKeyTypeMode(int keyTypeMode) {
        this.keyTypeMode = keyTypeMode;
    }

    /**
     * Same as setHistoryMode but casts each cell to SubjectCollectItemView.
     */
    public void setSubjectCollectMode(int mode) {
        this.mode = mode;
        for (int i = 0; i < itemViews.size(); i++) {
            ((SubjectCollectItemView) itemViews.get(i)).setMode(this.mode);
        }
    }
}
