/*
 * Shows a paged grid of posters with two wall views that take turns: currentWall serves even page
 * indexes and otherWall odd ones, so each page turn slides the active wall out and the other in.
 * nextPage and prevPage pass each turn through a pending-switch state and timer, slide the walls,
 * change pageIndex and report the new page to the PageChangeListener with code 5, or report index
 * -1 when no turn is possible. A focus frame and a select frame sit over the focused cell, placed
 * from the active wall's focus index, the column count and the wall's cell gaps. Key events go to
 * the active wall, except DPAD_CENTER presses, which are handled here.
 */
package com.quadarix.baseView.horizontalposterwall;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.moons.tether.wifi.R;
import com.quadarix.baseView.EnterListener;
import com.quadarix.baseView.PageChangeListener;
import com.quadarix.baseView.SpecialKeyListener;
import com.quadarix.common.DelayCallback;
import com.quadarix.common.DelayTimer;
import com.quadarix.common.KeyCallback;
import com.quadarix.common.ProgramItem3;
import com.quadarix.common.SpecialKeyCallback;
import com.quadarix.common.ThemeItem;
import com.quadarix.helper.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class HorizontalPosterLayoutView extends RelativeLayout {
    private final String tag = "ListPosterLayoutView";
    private final int defaultSize = 32;
    private Context context = null;
    private HorizontalPosterWallView currentWall = null;
    private HorizontalPosterWallView otherWall = null;
    private View focusImage = null;
    private ImageView selectImage = null;
    /**
     * False after the focus frame was placed at a cell's own margins. moveFocusImage then sets it
     * back to true and resets the frame to the base margins before it animates.
     */
    private boolean selectShown = true;
    /**
     * Set by setFocus(false) and cleared by setFocus(true). While set, the next refreshSelect only
     * moves the select frame and then clears the flag.
     */
    private boolean ignoreSelect = false;
    /**
     * Result of the last getIsResetFocusSelect call; focusLastItem clears it before searching.
     */
    boolean resetFocusSelect = false;
    /**
     * Pending page switch: 0 means none, 1 means a previous-page switch and 2 a next-page switch.
     * scheduleSwitch reads and sets it.
     */
    int switchState = 0;
    private int rows = 0;
    private int columns = 0;
    private int spareCount = 0;
    /**
     * Its parity picks the active wall in every method here: even means currentWall, odd means
     * otherWall.
     */
    int pageIndex = 0;
    int pageCount = 0;
    PageChangeListener pageListener = null;
    SpecialKeyListener specialKeyListener = null;
    private EnterListener enterListener = null;
    boolean verticalMove = true;
    boolean hasFocus;
    /**
     * Cleared when a slide starts. dispatchKeyEvent calls the EnterListener only while it is true.
     */
    boolean isLostFocus = true;
    private boolean hideFocusImage = false;
    private KeyCallback keyCallback = new PosterLayoutKeyListener(this);
    private DelayTimer switchTimer;
    private DelayCallback switchTask = new PosterLayoutResetListener(this);
    private DelayTimer slideTimer;
    private DelayCallback slideTask = new PosterLayoutShowListener(this);
    private SpecialKeyCallback specialKeyCallback = new PosterLayoutSpecialKeyListener(this);
    private Animation.AnimationListener animationListener = new PosterLayoutEnterAnimationListener(this);

    int historyMode;

    public HorizontalPosterLayoutView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HorizontalPosterLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HorizontalPosterLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Hides the select frame first, so only the focus frame is seen moving. If hideFocusImage is
     * set, no animation runs and the select frame is refreshed at once.
     */
    final void moveFocusImage(float fromX, float fromY, float toX, float toY, int durationMillis) {
        Animation anim;
        anim = new TranslateAnimation(fromX, toX, fromY, toY);
        anim.setDuration(durationMillis);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setFillAfter(true);
        selectImage.clearAnimation();
        selectImage.setVisibility(INVISIBLE);
        // The frame may still sit at a cell's margins from placeFocusImage(false) or
        // alignFocusImage. Resetting it to the base margins makes the translation start from the
        // grid origin.
        if (!selectShown) {
            selectShown = true;
            placeFocusImage(true);
        }
        anim.setAnimationListener(new PosterLayoutExitAnimationListener(this));
        if (hideFocusImage) {
            refreshSelect();
        } else {
            focusImage.startAnimation(anim);
        }
    }

    /**
     * Returns true when a switch in the same direction is already pending, and the caller then
     * drops the request. Otherwise it records the direction, restarts the 620 ms switch timer and
     * returns false. For example, a next request while a previous switch is pending (state 1) sets
     * state 2 and restarts the timer.
     */
    private boolean scheduleSwitch(boolean isNext) {
        if (switchState == 0) {
            if (isNext) {
                switchState = 2;
            } else {
                switchState = 1;
            }
            switchTimer.start(610 + 10, switchTask);
        } else if (isNext && switchState == 1) {
            switchState = 2;
            switchTimer.start(610 + 10, switchTask);
        } else if (!isNext && switchState == 2) {
            switchState = 1;
            switchTimer.start(610 + 10, switchTask);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Showing the frames turns both on and then hides the focus frame again when hideFocusImage is
     * set. Hiding them also stops any running frame animation.
     */
    void setFocusVisible(boolean focusVisible) {
        if (focusVisible) {
            focusImage.setVisibility(VISIBLE);
            selectImage.setVisibility(VISIBLE);
            if (hideFocusImage) {
                focusImage.setVisibility(INVISIBLE);
            }
        } else {
            focusImage.clearAnimation();
            selectImage.clearAnimation();
            focusImage.setVisibility(INVISIBLE);
            selectImage.setVisibility(INVISIBLE);
        }
    }

    /**
     * The layout is attached to this view. Both walls share one key callback, and the odd-page
     * wall starts hidden until the first slide shows it.
     */
    private void initViews() {
        View layout = LayoutInflater.from(context).inflate(R.layout.view_horizontal_poster_wall_layout, this, true);
        focusImage = layout.findViewById(R.id.list_history_subject_collect_focusImage);
        selectImage = (ImageView) layout.findViewById(R.id.list_history_subject_collect_selectImage);
        currentWall = (HorizontalPosterWallView) layout.findViewById(R.id.list_history_subject_collect_current_posterWall);
        otherWall = (HorizontalPosterWallView) layout.findViewById(R.id.list_history_subject_collect_other_posterWall);
        currentWall.setKeyCallBack(keyCallback);
        otherWall.setKeyCallBack(keyCallback);
        otherWall.setVisibility(INVISIBLE);
        switchTimer = new DelayTimer();
        slideTimer = new DelayTimer();
    }

    /**
     * At the last page nothing slides, and the listener gets the caller's config with index -1.
     * For example, with pageIndex 2 and pageCount 3, 2 + 1 >= 3 gives (config, -1). Otherwise the
     * active wall loses focus, the slide starts while pageIndex still names the old wall,
     * pageIndex goes up and the listener gets code 5.
     */
    void nextPage(int config) {
        int newPageIndex;
        if (pageIndex + 1 >= pageCount) {
            newPageIndex = -1;
        } else {
            if (scheduleSwitch(true)) {
                return;
            }
            this.setListFocus(false);
            slidePages(true);
            newPageIndex = ++pageIndex;
            config = 5;
        }
        if (pageListener != null) pageListener.onPageChange(config, newPageIndex);
    }

    /**
     * With reset set, the frame goes to the base margins. Otherwise it goes to the focused cell:
     * with 4 columns and focus index 5, the cell is column 1, row 1, so the offsets are wGap * 1
     * and hGap * 1. columns stays 0 until setGridSize runs, and the integer division and modulo
     * throw before then.
     */
    private void placeFocusImage(boolean reset) {
        RelativeLayout.LayoutParams rlps = (RelativeLayout.LayoutParams) focusImage.getLayoutParams();
        int focusIndex, wGap, hGap;
        if (pageIndex % 2 == 0) {
            focusIndex = currentWall.getFocusIndex();
            hGap = currentWall.getHeightGap();
            wGap = currentWall.getWidthGap();
        } else {
            focusIndex = otherWall.getFocusIndex();
            hGap = otherWall.getHeightGap();
            wGap = currentWall.getWidthGap();
        }
        if (reset) {
            rlps.leftMargin = ScreenAdapter.scale(28);
            rlps.topMargin = ScreenAdapter.scale(32);
        } else {
            rlps.leftMargin = ScreenAdapter.scale(28) + wGap * (focusIndex % columns);
            selectShown = false;
            rlps.topMargin = ScreenAdapter.scale(32) + hGap * (focusIndex / columns);
        }
        focusImage.clearAnimation();
        focusImage.setLayoutParams(rlps);
    }

    /**
     * Places the focus frame on the active wall's focused cell, using that wall's own gaps, in the
     * same way as placeFocusImage(false).
     */
    private void alignFocusImage() {
        RelativeLayout.LayoutParams rlps = (RelativeLayout.LayoutParams) focusImage.getLayoutParams();
        int focusIndex, wGap, hGap;
        if (pageIndex % 2 == 0) {
            focusIndex = currentWall.getFocusIndex();
            hGap = currentWall.getHeightGap();
            wGap = currentWall.getWidthGap();
        } else {
            focusIndex = otherWall.getFocusIndex();
            hGap = otherWall.getHeightGap();
            wGap = otherWall.getWidthGap();
        }

        rlps.leftMargin = ScreenAdapter.scale(28) + wGap * (focusIndex % columns);
        selectShown = false;
        rlps.topMargin = ScreenAdapter.scale(32) + hGap * (focusIndex / columns);
        focusImage.clearAnimation();
        focusImage.setLayoutParams(rlps);
    }

    /**
     * Must run before pageIndex changes, because the parity check below still names the wall being
     * left. Both walls move one full width or height over 500 ms and keep their end positions.
     * Only the incoming animation gets the listener.
     */
    private void slidePages(boolean next) {
        Animation outgoingAnim = null;
        Animation incomingAnim = null;
        int height = getHeight();
        int width = getWidth();
        if (verticalMove) {
            if (next) {
                incomingAnim = new TranslateAnimation(0, 0, height, 0);
                outgoingAnim = new TranslateAnimation(0, 0, 0, -height);
            } else {
                incomingAnim = new TranslateAnimation(0, 0, -height, 0);
                outgoingAnim = new TranslateAnimation(0, 0, 0, height);
            }
        } else {
            if (next) {
                incomingAnim = new TranslateAnimation(width, 0, 0, 0);
                outgoingAnim = new TranslateAnimation(0, -width, 0, 0);
            } else {
                incomingAnim = new TranslateAnimation(-width, 0, 0, 0);
                outgoingAnim = new TranslateAnimation(0, width, 0, 0);
            }
        }
        outgoingAnim.setDuration(500);
        incomingAnim.setDuration(500);
        outgoingAnim.setFillAfter(true);
        incomingAnim.setFillAfter(true);
        incomingAnim.setAnimationListener(this.animationListener);

        outgoingAnim.setInterpolator(new AccelerateInterpolator());
        incomingAnim.setInterpolator(new AccelerateInterpolator());
        isLostFocus = false;
        // The incoming wall is emptied and given the outgoing wall's focus index, so focus stays
        // on the same cell position in the new page.
        if (pageIndex % 2 == 0) {

            otherWall.clearDatas();
            currentWall.startAnimation(outgoingAnim);
            otherWall.startAnimation(incomingAnim);
            otherWall.setFocusIndex(currentWall.getFocusIndex());

        } else {

            currentWall.clearDatas();
            otherWall.startAnimation(outgoingAnim);
            currentWall.startAnimation(incomingAnim);
            currentWall.setFocusIndex(otherWall.getFocusIndex());

        }
        // Runs 700 ms after the start, which leaves the 500 ms slide time to finish first.
        slideTimer.start(700, slideTask);

    }

    /**
     * These margins are raw pixel values and are not passed through ScreenAdapter.scale.
     */
    private void resetWallMargins() {
        RelativeLayout.LayoutParams rlps1 = (RelativeLayout.LayoutParams) currentWall.getLayoutParams();
        RelativeLayout.LayoutParams rlps2 = (RelativeLayout.LayoutParams) otherWall.getLayoutParams();
        rlps2.leftMargin = 28;
        rlps1.leftMargin = 28;
        rlps2.topMargin = 0;
        rlps1.topMargin = 0;
        currentWall.setLayoutParams(rlps1);
        otherWall.setLayoutParams(rlps2);
    }

    /**
     * Uses the same cell arithmetic as the focus frame, but from a base offset of scale(2) on both
     * axes.
     */
    private void placeSelectImage() {
        int focusIndex, hGap, wGap;
        RelativeLayout.LayoutParams rlps = (RelativeLayout.LayoutParams) selectImage.getLayoutParams();
        if (pageIndex % 2 == 0) {
            focusIndex = currentWall.getFocusIndex();
            hGap = currentWall.getHeightGap();
            wGap = currentWall.getWidthGap();
        } else {
            focusIndex = otherWall.getFocusIndex();
            hGap = otherWall.getHeightGap();
            wGap = otherWall.getWidthGap();
        }
        rlps.leftMargin = ScreenAdapter.scale(2) + wGap * (focusIndex % columns);
        rlps.topMargin = ScreenAdapter.scale(2) + hGap * (focusIndex / columns);
        selectImage.setLayoutParams(rlps);
    }

    /**
     * Places the select rect and, unless it is to be skipped once,
     * fades it in and notifies the page listener
     */
    final void refreshSelect() {
        // The select frame is moved even when the fade and the notification are skipped.
        placeSelectImage();
        if (ignoreSelect) {
            ignoreSelect = false;
        } else {
            fadeInSelect();
            notifyFocusChanged();
        }
    }

    /**
     * Returns the wall for the current page's parity, like getFocusWall.
     */
    private HorizontalPosterWallView getCurPosterWallView() {
        HorizontalPosterWallView posterWallView = otherWall;
        if (pageIndex % 2 == 0) {
            posterWallView = currentWall;
        }
        return posterWallView;
    }


    /**
     * Returns false when the active wall holds no data at all. Otherwise it returns true when the
     * focused slot is empty or lies past the data. For example, with 3 items and focus index 3, 3
     * + 1 > 3 gives true.
     */
    final boolean getIsResetFocusSelect() {
        int focusIndex, dataCount;
        HorizontalPosterWallView posterWallView = getCurPosterWallView();
        focusIndex = posterWallView.getFocusIndex();
        dataCount = posterWallView.getDatasCount();
        resetFocusSelect = false;
        if (dataCount == 0) {
            return resetFocusSelect;
        } else {
            if (posterWallView.isEmptySlot(focusIndex)) {
                resetFocusSelect = true;
            }
            if (focusIndex + 1 > dataCount) {
                resetFocusSelect = true;
            }
            return resetFocusSelect;
        }
    }

    private void fadeInSelect() {
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setFillAfter(true);
        selectImage.startAnimation(anim);
        selectImage.setVisibility(VISIBLE);
    }

    /**
     * Code 6 with index -1 tells the listener that the focus changed without a page change.
     */
    final void notifyFocusChanged() {
        if (pageListener != null) pageListener.onPageChange(6, -1);
    }

    /**
     * Fills and shows the wall for the current parity and hides the other. On page 0 an empty
     * hidden wall also gets the same list. When no item sits under the focus index, the listener
     * is told the focus changed.
     */
    private void setShowPageData(List list) {
        HorizontalPosterWallView posterWallView;
        if (pageIndex % 2 == 0) {
            currentWall.setDatas(list);
            currentWall.setVisibility(VISIBLE);
            posterWallView = otherWall;
        } else {
            otherWall.setDatas(list);
            otherWall.setVisibility(VISIBLE);
            posterWallView = currentWall;
        }
        posterWallView.setVisibility(INVISIBLE);
        if (pageIndex == 0 && posterWallView.getDatasCount() == 0) {
            posterWallView.setDatas(list);
        }

        if (getSelectProgramItem() == null) {
            notifyFocusChanged();
        }
    }


    /**
     * Clears paging, focus and data on both walls, including any slide animation that is still
     * applied.
     */
    public void resetPaging() {
        pageIndex = 0;
        pageCount = 0;
        currentWall.setFocus(false);
        otherWall.setFocus(false);
        currentWall.setFocusIndex(0);
        otherWall.setFocusIndex(0);
        currentWall.clearAnimation();
        currentWall.clearDatas();
        otherWall.clearAnimation();
        otherWall.clearDatas();
    }

    /**
     * On page 0 nothing slides, and the listener gets (config, -1). Otherwise this mirrors
     * nextPage: the switch is gated, the old wall slides out, pageIndex goes down and code 5 is
     * reported.
     */
    public void prevPage(int config) {
        int newPageIndex;
        if (pageIndex == 0) {
            newPageIndex = -1;
        } else {
            if (scheduleSwitch(false)) {
                return;
            }
            this.setListFocus(false);
            slidePages(false);
            newPageIndex = --pageIndex;
            config = 5;
        }
        if (pageListener != null) pageListener.onPageChange(config, newPageIndex);
    }

    /**
     * Must run before anything that places the frames, because columns is a divisor there. The
     * frame sizes here are raw pixels.
     */
    public void setGridSize(int row, int col) {
        RelativeLayout.LayoutParams rlps = (RelativeLayout.LayoutParams) focusImage.getLayoutParams();
        rows = row;
        columns = col;
        selectImage.setBackgroundResource(R.drawable.mycollect_focus_pic);
        rlps = (RelativeLayout.LayoutParams) selectImage.getLayoutParams();
        rlps.width = 285;
        rlps.height = 209;
        selectImage.setLayoutParams(rlps);
        rlps = (RelativeLayout.LayoutParams) focusImage.getLayoutParams();
        rlps.width = 233;
        rlps.height = 147;
        focusImage.setLayoutParams(rlps);
        currentWall.setGridSize(row, col);
        otherWall.setGridSize(row, col);
        resetWallMargins();
    }

    /**
     * When the given page lies past the last one, a previous-page turn follows. With total 0 and
     * page 0, the check 0 > -1 holds, and prevPage reports (0, -1) without sliding. The focus
     * index is applied after any turn, to the wall that is active at that point.
     */
    public void setPageData(int focusIndex, int currentPage, int total, List list) {
        pageIndex = currentPage;
        pageCount = total;
        setShowPageData(list);
        if (pageIndex > pageCount - 1) {
            prevPage(0);
        }
        applyFocusIndex(focusIndex);
    }

    /**
     * Data for any page other than the one shown is ignored.
     */
    public void updatePageData(int currentPage, int totalPage, List data) {
        if (currentPage == pageIndex) {
            pageCount = totalPage;
            setShowPageData(data);
        }
    }

    public void setCallbacks(PageChangeListener pageListener1, EnterListener enterListener1) {
        pageListener = pageListener1;
        enterListener = enterListener1;
    }

    /**
     * Does nothing when the focused slot has data. Otherwise it searches back from the last data
     * slot and skips empty slots. The loop stops only when isEmptySlot reports false, so i below 0
     * means no filled slot was found, and the view turns back a page instead.
     */
    public void focusLastItem() {
        HorizontalPosterWallView posterWallView = getCurPosterWallView();
        int focusIndex = posterWallView.getFocusIndex();
        if (posterWallView.hasData(focusIndex)) {
            return;
        }
        resetFocusSelect = false;
        int i = posterWallView.getDatasCount();
        posterWallView.setFocus(false);
        do {
            --i;
        } while (posterWallView.isEmptySlot(i));

        if (i < 0) {
            prevPage(5);
            return;
        }
        posterWallView.setFocusIndex(i);
        alignFocusImage();
        placeSelectImage();
        posterWallView.setFocus(true);
        setFocusVisible(true);
    }

    /**
     * Sets the index on the wall for the current parity only. The frames are not moved.
     */
    public void applyFocusIndex(int index) {
        HorizontalPosterWallView posterWallView = otherWall;
        if (pageIndex % 2 == 0) {
            posterWallView = currentWall;
        }
        posterWallView.setFocusIndex(index);
    }

    public void applyWallParams(int cellWidth, int cellHeight) {
        currentWall.setItemSize(cellWidth, cellHeight);
        otherWall.setItemSize(cellWidth, cellHeight);
    }


    /**
     * Only the DPAD_CENTER press is consumed here, whether or not the listener fires. Its release
     * and all other keys go to the active wall.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (enterListener != null && isLostFocus) {
                enterListener.onEnter();
            }
            return true;
        } else if (pageIndex % 2 == 0) {
            return currentWall.dispatchKeyEvent(event);
        } else {
            return otherWall.dispatchKeyEvent(event);
        }
    }

    /**
     * True once a page count above 0 has been set.
     */
    public boolean getDataVaild() {
        return pageCount>0;
    }

    public boolean getFocus() {
        return hasFocus;
    }

    public int getFocusIndex() {
        return getFocusWall().getFocusIndex();
    }

    public String getFocusRecommendTitle() {
        HorizontalPosterWallView posterWallView = otherWall;
        if (pageIndex % 2 == 0) {
            posterWallView = currentWall;
        }
        return posterWallView.getFocusRecommendTitle();
    }

    public HorizontalPosterWallView getFocusWall() {
        HorizontalPosterWallView posterWallView = otherWall;
        if (pageIndex % 2 == 0) {
            posterWallView = currentWall;
        }
        return posterWallView;
    }

    public boolean getIsLostFocus() {
        return isLostFocus;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Returns the same value as getSelectProgramItem.
     */
    public ProgramItem3 getSelectHistoryItem() {
        if (pageIndex % 2 == 0) {
            return currentWall.getData(currentWall.getFocusIndex());
        } else {
            return otherWall.getData(otherWall.getFocusIndex());
        }
    }

    public int getSelectIndex() {
        int focusIndex = otherWall.getFocusIndex();
        if (pageIndex % 2 == 0) {
            focusIndex = currentWall.getFocusIndex();
        }
        // A page spans rows × columns items. With 2 rows, 4
        // columns, page 3 and focus 5, the result is 2*4*3+5 = 29.
        return rows * columns * pageIndex + focusIndex;
    }

    public ProgramItem3 getSelectProgramItem() {
        ProgramItem3 programItem3;
        if (pageIndex % 2 == 0) {
            programItem3 = currentWall.getData(currentWall.getFocusIndex());
        } else {
            programItem3 = otherWall.getData(otherWall.getFocusIndex());
        }
        return programItem3;
    }

    public ThemeItem getSelectThemeItem() {
        ThemeItem themeItem;
        if (pageIndex % 2 == 0) {
            themeItem = currentWall.getSubData(currentWall.getFocusIndex());
        } else {
            themeItem = otherWall.getSubData(otherWall.getFocusIndex());
        }
        return themeItem;
    }

    public ArrayList getVoiceExecList() {
        return pageIndex % 2 == 0 ? currentWall.getTitleList() : otherWall.getTitleList();
    }

    /**
     * An empty or null text is ignored, and both walls keep their previous text.
     */
    public void setDeleteText(String deleteText) {
        if (TextUtils.isEmpty(deleteText) || (currentWall == null) || (otherWall == null)) {
            return;
        } else {
            currentWall.setDeleteText(deleteText);
            otherWall.setDeleteText(deleteText);
        }
    }

    /**
     * Gaining focus places both frames on the focused cell and sends focus-change code 6. Losing
     * focus hides the frames, takes focus off both walls and arms ignoreSelect.
     */
    public void setFocus(boolean focus) {
        this.setListFocus(focus);
        hasFocus = focus;
        if (focus) {
            ignoreSelect = false;
            setFocusVisible(true);
            placeSelectImage();
            placeFocusImage(false);
            if (pageListener != null) pageListener.onPageChange(6, -1);
        } else {
            ignoreSelect = true;
            setFocusVisible(false);
            currentWall.setFocus(false);
            otherWall.setFocus(false);
        }
    }

    public void setFocusIndex(int index) {
        getFocusWall().setFocusIndex(index);
    }

    public void setHistoryMode(int mode) {
        historyMode = mode;
        currentWall.setHistoryMode(mode);
        otherWall.setHistoryMode(mode);
    }

    public void setKeyTypeMode(int keyMode) {
        currentWall.setKeyTypeMode(keyMode);
        otherWall.setKeyTypeMode(keyMode);
    }

    public void setLastPageDataCount(int count) {
        HorizontalPosterWallView posterWallView = getCurPosterWallView();
        posterWallView.setDatasCount(count);
    }

    public void setListFocus(boolean focus) {
        HorizontalPosterWallView posterWallView;
        if (pageIndex % 2 == 0) {
            posterWallView = currentWall;
        } else {
            posterWallView = otherWall;
        }
        posterWallView.setFocus(focus);
    }

    public void setSpecialKeyEventCallback(SpecialKeyListener listener) {
        specialKeyListener = listener;
        if (currentWall != null) {
            currentWall.setKeySpecialCallBack(specialKeyCallback);
        }
        if (otherWall != null) {
            otherWall.setKeySpecialCallBack(specialKeyCallback);
        }
    }

    public void setSubjectCollectMode(int mode) {
        historyMode = mode;
        currentWall.setSubjectCollectMode(mode);
        otherWall.setSubjectCollectMode(mode);
    }

    public void setVerticalMoveMode(boolean vertical) {
        verticalMove = vertical;
        currentWall.setAnimDirection(vertical);
        otherWall.setAnimDirection(vertical);
    }

    /**
     * Taking focus away and giving it back after the index change places the frames on the new
     * cell and sends code 6.
     */
    public void setVoiceExec(int index) {
        this.setFocus(false);
        applyFocusIndex(index);
        this.setFocus(true);
    }

    /**
     * Walks back from index over empty slots, then focuses the first filled slot found and places
     * both frames on it.
     */
    public void setWallFocusIndex(int index) {
        int slot = index;
        HorizontalPosterWallView posterWallView = getCurPosterWallView();
        posterWallView.setFocus(false);
        while (posterWallView.isEmptySlot(slot)) {
            --slot;
        }

        // When nothing is filled at or before the index, turn back a page and, if the page
        // changed, retry from slot 0.
        if (slot < 0) {
            int page = pageIndex;
            prevPage(5);
            if (page != pageIndex)
                setWallFocusIndex(0);
        } else {
            posterWallView.setFocusIndex(slot);
            alignFocusImage();
            placeSelectImage();
            posterWallView.setFocus(true);
            setFocusVisible(true);
        }
    }
}
