/*
 * Shows a paged grid of history or collection posters using two wall views that take turns: even
 * pages live in currentWall and odd pages in otherWall, so calls that act on the visible page pick
 * the wall by pageIndex parity. A focus frame and a select image sit above the grid and are placed
 * by margins computed from the focused cell index, the column count and the wall's gaps. Page
 * moves first pass through tryStartPageSwitch; slidePages then animates the old wall out and the
 * other in, pageIndex is advanced, and pageListener hears the outcome. setPosterSize must run
 * before any positioning call, since the margin math divides by columnCount.
 */
package com.quadarix.baseView.history;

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
import com.quadarix.common.HistoryItem;
import com.quadarix.common.ProgramItem3;
import com.quadarix.common.ThemeItem;
import com.quadarix.common.KeyCallback;
import com.quadarix.common.SpecialKeyCallback;
import com.quadarix.helper.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistorySubjectCollectPosterLayoutView extends RelativeLayout {
    PageChangeListener pageListener;
    SpecialKeyListener specialKeyListener;
    private EnterListener keyListener;
    private final int topPadding;
    private final String logTag;
    private HistorySubjectCollectPosterWallView currentWall;
    private HistorySubjectCollectPosterWallView otherWall;
    private View focusView;
    private ImageView selectView;
    /**
     * Callback handed to pageSwitchDelay each time tryStartPageSwitch accepts a switch.
     */
    private DelayCallback pageSwitchTimer;
    private SpecialKeyCallback specialKeyCallback;
    /**
     * Callback handed to slideDelay at the end of every slidePages call.
     */
    private DelayCallback slideTimer;
    private DelayTimer pageSwitchDelay;
    private DelayTimer slideDelay;
    /**
     * One key callback shared by both walls, installed in initViews.
     */
    private KeyCallback wallKeyCallback;
    /**
     * Attached only to the incoming wall's animation in slidePages, so it is tied to the end of a
     * page slide.
     */
    private Animation.AnimationListener slideListener;
    /**
     * Chooses the axis in slidePages: true slides by the view height, false by its width.
     */
    boolean verticalMove;
    private int rowCount;
    private int columnCount;
    /**
     * Set by setFocus and reported by getFocus.
     */
    boolean hasFocus;
    /**
     * Gates onEnter in dispatchKeyEvent. It starts true and is cleared by slidePages, so a centre
     * press during a slide is swallowed without reaching the listener until the field is set true
     * again.
     */
    boolean focusLost;
    /**
     * 0 means no switch pending, 1 a backward switch and 2 a forward switch; see
     * tryStartPageSwitch.
     */
    int pageSwitchState;
    /**
     * Zero-based page; its parity picks the visible wall.
     */
    int pageIndex;
    /**
     * Number of pages given to setHistoryDatas; moveToNextPage stops at pageCount - 1.
     */
    int pageCount;
    private int pendingCount;
    /**
     * Set when focus is taken away, so that the next showSelectFocus only repositions the select
     * image, without the fade-in or the focus notice.
     */
    private boolean selectPending;
    private Context context;
    /**
     * Cleared whenever the focus frame is placed by cell margins; slideSelectAnimation checks it
     * to put the frame back at the grid origin before a slide.
     */
    private boolean selectVisible;
    /**
     * When true, the focus frame stays invisible in setPosterWallVisible and slideSelectAnimation
     * skips its animation.
     */
    private boolean selectHidden;
    /**
     * Result of the last getIsResetFocusSelect check; cleared when focusLastRowItem or
     * focusLastWallItem moves the focus.
     */
    boolean resetFocusSelect;
    /**
     * Last mode from setHistoryMode or setSubjectCollectMode; both write it.
     */
    int displayMode;

    /**
     * Each constructor sets the same defaults and creates the listener objects bound to this view.
     * It assigns context last, just before initViews, which inflates with this.context and cannot
     * work with the null it held a moment earlier.
     */
    public HistorySubjectCollectPosterLayoutView(Context context) {
        super(context);
        this.logTag = "ListPosterLayoutView";
        this.topPadding = 32;
        this.context = null;
        this.currentWall = null;
        this.otherWall = null;
        this.focusView = null;
        this.selectView = null;
        this.selectVisible = true;
        this.selectPending = false;
        this.resetFocusSelect = false;
        this.pageSwitchState = 0;
        this.rowCount = 0;
        this.columnCount = 0;
        this.pendingCount = 0;
        this.pageIndex = 0;
        this.pageCount = 0;
        this.pageListener = null;
        this.specialKeyListener = null;
        this.keyListener = null;
        this.verticalMove = true;
        this.focusLost = true;
        this.selectHidden = false;
        this.wallKeyCallback = new PosterLayoutKeyCallback(this);
        this.pageSwitchTimer = new PosterLayoutResetListener(this);
        this.slideTimer = new PosterLayoutFocusListener(this);
        this.specialKeyCallback = new PosterLayoutSpecialKeyListener(this);
        this.slideListener = new PosterLayoutAnimationEndListener(this);
        this.context = context;
        this.initViews();
    }

    /**
     * Same setup as the one-argument constructor, for inflation from XML attributes.
     */
    public HistorySubjectCollectPosterLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.logTag = "ListPosterLayoutView";
        this.topPadding = 32;
        this.context = null;
        this.currentWall = null;
        this.otherWall = null;
        this.focusView = null;
        this.selectView = null;
        this.selectVisible = true;
        this.selectPending = false;
        this.resetFocusSelect = false;
        this.pageSwitchState = 0;
        this.rowCount = 0;
        this.columnCount = 0;
        this.pendingCount = 0;
        this.pageIndex = 0;
        this.pageCount = 0;
        this.pageListener = null;
        this.specialKeyListener = null;
        this.keyListener = null;
        this.verticalMove = true;
        this.focusLost = true;
        this.selectHidden = false;
        this.wallKeyCallback = new PosterLayoutKeyCallback(this);
        this.pageSwitchTimer = new PosterLayoutResetListener(this);
        this.slideTimer = new PosterLayoutFocusListener(this);
        this.specialKeyCallback = new PosterLayoutSpecialKeyListener(this);
        this.slideListener = new PosterLayoutAnimationEndListener(this);
        this.context = context;
        this.initViews();
    }

    /**
     * Same setup again, also passing the default style to RelativeLayout.
     */
    public HistorySubjectCollectPosterLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.logTag = "ListPosterLayoutView";
        this.topPadding = 32;
        this.context = null;
        this.currentWall = null;
        this.otherWall = null;
        this.focusView = null;
        this.selectView = null;
        this.selectVisible = true;
        this.selectPending = false;
        this.resetFocusSelect = false;
        this.pageSwitchState = 0;
        this.rowCount = 0;
        this.columnCount = 0;
        this.pendingCount = 0;
        this.pageIndex = 0;
        this.pageCount = 0;
        this.pageListener = null;
        this.specialKeyListener = null;
        this.keyListener = null;
        this.verticalMove = true;
        this.focusLost = true;
        this.selectHidden = false;
        this.wallKeyCallback = new PosterLayoutKeyCallback(this);
        this.pageSwitchTimer = new PosterLayoutResetListener(this);
        this.slideTimer = new PosterLayoutFocusListener(this);
        this.specialKeyCallback = new PosterLayoutSpecialKeyListener(this);
        this.slideListener = new PosterLayoutAnimationEndListener(this);
        this.context = context;
        this.initViews();
    }

    /**
     * Drops any animation on the focus frame, including a translation kept by setFillAfter after
     * the animation ended.
     */
    public void clearFocusAnimation() {
        this.focusView.clearAnimation();
    }

    /**
     * A centre-button press is always consumed here and never reaches a wall. onEnter is called
     * only while focusLost is true, so presses during a page slide are swallowed. Every other
     * event, including the centre-button release, goes to the wall that shows the current page.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (this.keyListener != null && this.focusLost) {
                this.keyListener.onEnter();
            }

            handled = true;
        } else if (this.pageIndex % 2 == 0) {
            handled = this.currentWall.dispatchKeyEvent(event);
        } else {
            handled = this.otherWall.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * True once setHistoryDatas has stored at least one page; resetState makes it false again.
     */
    public boolean getDataVaild() {
        return this.pageCount > 0;
    }

    public boolean getFocus() {
        return this.hasFocus;
    }

    public int getFocusIndex() {
        return this.getFocusWall().getFocusIndex();
    }



    public String getFocusRecommendTitle() {
        return this.pageIndex % 2 == 0 ? this.currentWall.getFocusRecommendTitle() : this.otherWall.getFocusRecommendTitle();
    }

    public HistorySubjectCollectPosterWallView getFocusWall() {
        return this.pageIndex % 2 == 0 ? this.currentWall : this.otherWall;
    }

    public boolean getIsLostFocus() {
        return this.focusLost;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * The item, history and theme getters all read the focused cell of the visible wall; they
     * differ only in which data of that wall they ask for.
     */
    public HistoryItem getSelectHistoryItem() {
        return this.pageIndex % 2 == 0 ? this.currentWall.getHistoryData(this.currentWall.getFocusIndex()) : this.otherWall.getHistoryData(this.otherWall.getFocusIndex());
    }

    /**
     * Converts the cell on the visible wall to an index over all pages, assuming full pages of
     * rowCount * columnCount before it. With 2 rows, 3 columns, page 2 and cell 4 focused, it
     * returns 2 * 6 + 4 = 16.
     */
    public int getSelectIndex() {
        int focusIndex = this.pageIndex % 2 == 0 ? this.currentWall.getFocusIndex() : this.otherWall.getFocusIndex();
        return this.pageIndex * this.columnCount * this.rowCount + focusIndex;
    }



    public ProgramItem3 getSelectProgramItem() {
        return this.pageIndex % 2 == 0 ? this.currentWall.getData(this.currentWall.getFocusIndex()) : this.otherWall.getData(this.otherWall.getFocusIndex());
    }

    public ThemeItem getSelectThemeItem() {
        return this.pageIndex % 2 == 0 ? this.currentWall.getRecommendData(this.currentWall.getFocusIndex()) : this.otherWall.getRecommendData(this.otherWall.getFocusIndex());
    }

    /**
     * Title list of the visible wall, returned as a raw ArrayList.
     */
    public ArrayList getVoiceExecList() {
        return this.pageIndex % 2 == 0 ? this.currentWall.getTitleList() : this.otherWall.getTitleList();
    }

    /**
     * Inflating with attachToRoot true makes the returned view this layout, so the lookups search
     * its own children. Both walls share one key callback, and otherWall starts hidden because
     * page 0 is even and lives on currentWall. The two DelayTimer objects are made here and reused
     * for every page switch and slide.
     */
    private void initViews() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_history_subject_collect_poster_layout, this, true);
        this.focusView = view.findViewById(R.id.list_history_subject_collect_focusImage);
        this.selectView = (ImageView)view.findViewById(R.id.list_history_subject_collect_selectImage);
        this.currentWall = (HistorySubjectCollectPosterWallView)view.findViewById(R.id.list_history_subject_collect_current_posterWall);
        this.otherWall = (HistorySubjectCollectPosterWallView)view.findViewById(R.id.list_history_subject_collect_other_posterWall);
        this.currentWall.setKeyCallBack(this.wallKeyCallback);
        this.otherWall.setKeyCallBack(this.wallKeyCallback);
        this.otherWall.setVisibility(View.INVISIBLE);
        this.pageSwitchDelay = new DelayTimer();
        this.slideDelay = new DelayTimer();
    }

    /**
     * On the last page nothing moves, and the listener gets the caller's action with -1; with
     * pageCount 3 and pageIndex 2, 3 >= 3 sends (action, -1). Otherwise a refused switch returns
     * without any callback. An accepted one unfocuses and slides out the old wall before pageIndex
     * is bumped, because both steps pick the wall by the old parity, then reports 5 with the new
     * page.
     */
    void moveToNextPage(int action) {
        int callbackAction = 0;
        int oldPage = this.pageIndex;
        if (this.pageIndex + 1 >= this.pageCount) {
            callbackAction = action;
            action = -1;
        } else {
            boolean busy = this.tryStartPageSwitch(true);
            if (busy) {
                return;
            }

            this.setListFocus(false);
            this.slidePages(true);
            this.pageIndex = oldPage + 1;
            callbackAction = 5;
            action = oldPage + 1;
        }

        if (this.pageListener != null) {
            this.pageListener.onPageChange(callbackAction, action);
        }
    }

    /**
     * Mirror of moveToNextPage: page 0 is the boundary, reported as (action, -1), and an accepted
     * switch slides backward and reports 5 with pageIndex - 1.
     */
    public void moveToPrevPage(int action) {
        int callbackAction = 0;
        int oldPage = this.pageIndex;
        if (this.pageIndex == 0) {
            callbackAction = action;
            action = -1;
        } else {
            boolean busy = this.tryStartPageSwitch(false);
            if (busy) {
                return;
            }

            this.setListFocus(false);
            this.slidePages(false);
            this.pageIndex = oldPage - 1;
            callbackAction = 5;
            action = oldPage - 1;
        }

        if (this.pageListener != null) {
            this.pageListener.onPageChange(callbackAction, action);
        }
    }

    /**
     * Acts only when the focused cell holds no item. It scans down from cell 4 to the first cell
     * isEmptyAt reports as non-empty, then focuses it and moves the focus and select images there.
     * If the scan ends below zero, it goes back a page instead.
     */
    public void focusLastRowItem() {
        HistorySubjectCollectPosterWallView wall = this.getCurPosterWallView();
        boolean filled = wall.isFilledAt(wall.getFocusIndex());
        if (!filled) {
            this.resetFocusSelect = false;
            wall.setFocus(false);

            int index = 5;
            do {
                --index;
            } while (wall.isEmptyAt(index));
            if (index < 0) {
                this.moveToPrevPage(5);
            } else {
                wall.setFocusIndex(index);
                this.updateFocusMargins();
                this.updateSelectMargins();
                wall.setFocus(true);
                this.setPosterWallVisible(true);
            }
        }
    }

    /**
     * Like focusLastRowItem, but the scan starts at the last cell with data, getDatasCount() - 1,
     * so with 7 items it tries cell 6 first.
     */
    public void focusLastWallItem() {
        HistorySubjectCollectPosterWallView wall = this.getCurPosterWallView();
        boolean filled = wall.isFilledAt(wall.getFocusIndex());
        if (!filled) {
            this.resetFocusSelect = false;
            int index = wall.getDatasCount();
            wall.setFocus(false);

            while(true) {
                --index;
                if (!wall.isEmptyAt(index)) {
                    if (index < 0) {
                        this.moveToPrevPage(5);
                    } else {
                        wall.setFocusIndex(index);
                        this.updateFocusMargins();
                        this.updateSelectMargins();
                        wall.setFocus(true);
                        this.setPosterWallVisible(true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns whether the focused cell on the visible wall is empty, storing that answer in
     * resetFocusSelect as a side effect. A wall with no data always answers false.
     */
    final boolean getIsResetFocusSelect() {
        HistorySubjectCollectPosterWallView wall = this.getCurPosterWallView();
        int focusIndex = wall.getFocusIndex();
        int datasCount = wall.getDatasCount();
        this.resetFocusSelect = false;
        boolean result;
        if (datasCount == 0) {
            result = false;
        } else {
            this.resetFocusSelect = wall.isEmptyAt(focusIndex);
            result = this.resetFocusSelect;
        }

        return result;
    }

    /**
     * Sends code 6 with -1 to the page listener, the same pair that setFocus(true) sends.
     */
    final void notifyFocusChanged() {
        if (this.pageListener != null) {
            this.pageListener.onPageChange(6, -1);
        }
    }

    /**
     * With reset true, the focus frame goes to the grid origin, scale(28) left and scale(32) top.
     * Otherwise it goes to the focused cell: with 3 columns and cell 4, column 4 % 3 = 1 and row 4
     * / 3 = 1, so left is widthGap + scale(28) and top is heightGap + scale(32). That path also
     * clears selectVisible.
     */
    private void resetFocusMargins(boolean reset) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.focusView.getLayoutParams();
        int focusIndex;
        int heightGap;
        int widthGap;
        if (this.pageIndex % 2 == 0) {
            focusIndex = this.currentWall.getFocusIndex();
            heightGap = this.currentWall.getHeightGap();
            widthGap = this.currentWall.getWidthGap();
        } else {
            focusIndex = this.otherWall.getFocusIndex();
            heightGap = this.otherWall.getHeightGap();
            widthGap = this.currentWall.getWidthGap();
        }

        if (reset) {
            params.leftMargin = ScreenAdapter.scale(28);
            params.topMargin = ScreenAdapter.scale(32);
        } else {
            params.leftMargin = focusIndex % this.columnCount * widthGap + ScreenAdapter.scale(28);
            this.selectVisible = false;
            params.topMargin = focusIndex / this.columnCount * heightGap + ScreenAdapter.scale(32);
        }

        // The animation is cleared before the new params are set, so that a translation kept by
        // setFillAfter does not shift the frame away from its new margins.
        this.focusView.clearAnimation();
        this.focusView.setLayoutParams(params);
    }

    /**
     * Puts both walls at 28 px left and 0 top, unscaled, unlike the scaled offsets used for the
     * focus and select images.
     */
    private void resetWallMargins() {
        RelativeLayout.LayoutParams currentParams = (RelativeLayout.LayoutParams)this.currentWall.getLayoutParams();
        RelativeLayout.LayoutParams otherParams = (RelativeLayout.LayoutParams)this.otherWall.getLayoutParams();
        otherParams.leftMargin = 28;
        currentParams.leftMargin = 28;
        otherParams.topMargin = 0;
        currentParams.topMargin = 0;
        this.currentWall.setLayoutParams(currentParams);
        this.otherWall.setLayoutParams(otherParams);
    }

    /**
     * Returns to page 0 with no pages, unfocuses both walls and sets their focus to cell 0.
     * Animations are cleared before each wall's reset, so no filled-after slide translation stays
     * on either wall.
     */
    public void resetState() {
        this.pageIndex = 0;
        this.pageCount = 0;
        this.currentWall.setFocus(false);
        this.otherWall.setFocus(false);
        this.currentWall.setFocusIndex(0);
        this.otherWall.setFocusIndex(0);
        this.currentWall.clearAnimation();
        this.currentWall.reset();
        this.otherWall.clearAnimation();
        this.otherWall.reset();
    }

    /**
     * Shows or hides only the focus frame and the select image, not the walls. Hiding clears their
     * animations first, since a view with an active animation can still be drawn after being made
     * invisible.
     */
    void setPosterWallVisible(boolean flag)
    {
        if(flag)
        {
            focusView.setVisibility(View.VISIBLE);
            selectView.setVisibility(View.VISIBLE);
            if(selectHidden)
                focusView.setVisibility(View.INVISIBLE);
        } else
        {
            focusView.clearAnimation();
            selectView.clearAnimation();
            focusView.setVisibility(View.INVISIBLE);
            selectView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores both listeners; either may be null, and every use checks for null first.
     */
    public void setCallbacks(PageChangeListener pageChangelistener, EnterListener enterlistener)  {
        pageListener = pageChangelistener;
        keyListener = enterlistener;
    }

    /**
     * Passes non-empty text to both walls; null or empty text is ignored.
     */
    public void setDeleteText(String text) {
        if(!TextUtils.isEmpty(text) && currentWall != null && otherWall != null) {
            currentWall.setDeleteText(text);
            otherWall.setDeleteText(text);
        }
    }

    /**
     * Gaining focus focuses the visible wall, shows and places the select image and then the focus
     * frame, and notifies the listener with 6. Losing focus hides both images, unfocuses both
     * walls and sets selectPending, so the next showSelectFocus skips its fade-in and notice once.
     */
    public void setFocus(boolean flag)  {
        setListFocus(flag);
        hasFocus = flag;
        if(flag)  {
            selectPending = false;
            setPosterWallVisible(true);
            updateSelectMargins();
            resetFocusMargins(false);
            if(pageListener != null) {
                pageListener.onPageChange(6, -1);
            }
        } else  {
            selectPending = true;
            setPosterWallVisible(false);
            currentWall.setFocus(false);
            otherWall.setFocus(false);
        }
    }

    /**
     * Stores the page index and count, loads the list into the wall for that parity and shows only
     * that wall. On page 0, if the other wall has no data yet, it gets the same list as well.
     */
    public void setHistoryDatas(int index, int count, List list)  {
        HistorySubjectCollectPosterWallView w;
        pageIndex = index;
        pageCount = count;
        w = otherWall;
        if(pageIndex % 2 == 0)   {
            currentWall.setHistoryDatas(list);
            currentWall.setVisibility(View.VISIBLE);
            otherWall.setVisibility(View.INVISIBLE);
        } else   {
            otherWall.setHistoryDatas(list);
            otherWall.setVisibility(View.VISIBLE);
            currentWall.setVisibility(View.INVISIBLE);
            w = currentWall;
        }
        if(pageIndex == 0 && w.getDatasCount() == 0)
            w.setHistoryDatas(list);
    }

    /**
     * Sets the focused cell on the visible wall; setFocusIndexOnCurrentWall picks the same wall
     * and does the same.
     */
    public void setFocusIndex(int i)  {
        HistorySubjectCollectPosterWallView w = getFocusWall();
        w.setFocusIndex(i);
    }


    public void setFocusIndexOnCurrentWall(int i)  {
        HistorySubjectCollectPosterWallView w = currentWall;
        if(pageIndex % 2 != 0)
            w = otherWall;
        w.setFocusIndex(i);
    }

    public void setHistoryMode(int i)  {
        displayMode = i;
        currentWall.setHistoryMode(i);
        otherWall.setHistoryMode(i);
    }

    public void setKeyTypeMode(int i)  {
        currentWall.setKeyTypeMode(i);
        otherWall.setKeyTypeMode(i);
    }

    /**
     * Sets the item count of the visible wall, which focusLastWallItem then uses as its scan
     * start.
     */
    public void setLastPageDataCount(int i)  {
        HistorySubjectCollectPosterWallView w = getCurPosterWallView();
        w.setDatasCount(i);
    }

    /**
     * Focuses or unfocuses only the visible wall; the hidden one is left alone.
     */
    public void setListFocus(boolean flag)  {
        HistorySubjectCollectPosterWallView w;
        w = currentWall;
        if(pageIndex % 2 != 0)
            w = otherWall;
        w.setFocus(flag);
    }
    /**
     * Stores the grid shape used by all the margin math. It must run before any call that places
     * the focus or select image, since those divide by columnCount and throw ArithmeticException
     * while it is 0. The image sizes are fixed pixel values, not scaled, and both walls get the
     * same grid.
     */
    public void setPosterSize(int rows, int columns)  {
        RelativeLayout.LayoutParams flayoutparams = (RelativeLayout.LayoutParams)focusView.getLayoutParams();
        rowCount = rows;
        columnCount = columns;
        selectView.setBackgroundResource(R.drawable.mycollect_focus_pic);
        RelativeLayout.LayoutParams slayoutparams = (RelativeLayout.LayoutParams)selectView.getLayoutParams();
        slayoutparams.width = 285;
        slayoutparams.height = 209;
        selectView.setLayoutParams(slayoutparams);
        flayoutparams.width = 233;
        flayoutparams.height = 147;
        focusView.setLayoutParams(flayoutparams);
        currentWall.setGrid(rows, columns);
        otherWall.setGrid(rows, columns);
        resetWallMargins();
    }
    /**
     * Keeps the outer listener and gives both walls this view's own special-key callback rather
     * than the listener itself.
     */
    public void setSpecialKeyEventCallback(SpecialKeyListener speicalkeylistener)  {
        specialKeyListener = speicalkeylistener;
        if(currentWall != null)
            currentWall.setKeySpecialCallBack(specialKeyCallback);
        if(otherWall != null)
            otherWall.setKeySpecialCallBack(specialKeyCallback);
    }

    public void setSubjectCollectMode(int mode)  {
        displayMode = mode;
        currentWall.setSubjectCollectMode(mode);
        otherWall.setSubjectCollectMode(mode);
    }

    /**
     * Both walls receive the same flag, so the slide axis and their own animation direction stay
     * in step.
     */
    public void setVerticalMoveMode(boolean flag)  {
        verticalMove = flag;
        currentWall.setAnimDirection(flag);
        otherWall.setAnimDirection(flag);
    }

    /**
     * Turning focus off and on around the index change hides the images, moves the focus, then
     * redraws both images at the new cell and notifies the listener. The order matters because
     * setFocus(false) sets selectPending and setFocus(true) clears it.
     */
    public void setVoiceExec(int index)  {
        setFocus(false);
        setFocusIndexOnCurrentWall(index);
        setFocus(true);
    }

    /**
     * Unfocuses the visible wall, then refocuses it on the nearest non-empty cell at or below
     * index.
     */
    public void setWallFocusIndex(int index) {
        HistorySubjectCollectPosterWallView w = getCurPosterWallView();
        w.setFocus(false);
        int i = index;
        do {
            // This scans downward from the requested index to the first non-empty cell. Reaching
            // below zero goes back a page and, if the page changed, retries from cell 0 there.
            if(!w.isEmptyAt(i)) {
                if(i < 0) {
                    int page = pageIndex;
                    moveToPrevPage(5);
                    // The page check stops the retry when moveToPrevPage does not move, either at
                    // page 0 or when the switch is refused; without it the method would call
                    // itself endlessly.
                    if(page != pageIndex)
                        setWallFocusIndex(0);
                } else {
                    w.setFocusIndex(i);
                    updateFocusMargins();
                    updateSelectMargins();
                    w.setFocus(true);
                    setPosterWallVisible(true);
                }
                return;
            }
            i--;
        } while(true);
    }

    private HistorySubjectCollectPosterWallView getCurPosterWallView()  {
        return pageIndex % 2 == 0 ? currentWall : otherWall;
    }

    /**
     * Places the select image at the focused cell, then either consumes selectPending or fades the
     * image in and notifies the listener.
     */
    final void showSelectFocus()  {
        updateSelectMargins();
        if(selectPending)  {
            selectPending = false;
        } else  {
            fadeInSelect();
            notifyFocusChanged();
        }
    }

    /**
     * Same cell math as resetFocusMargins(false), but this takes both gaps from the visible wall.
     * With 4 columns and cell 6, the frame goes to column 2, row 1: left is scale(28) + 2 *
     * widthGap and top is scale(32) + heightGap.
     */
    private void updateFocusMargins()  {
        int focusIndex;
        int heightGap;
        int widthGap;
        RelativeLayout.LayoutParams flayoutparams;
        flayoutparams = (RelativeLayout.LayoutParams)focusView.getLayoutParams();
        if(pageIndex % 2 == 0)   {
            focusIndex = currentWall.getFocusIndex();
            heightGap = currentWall.getHeightGap();
            widthGap = currentWall.getWidthGap();
        } else  {
            focusIndex = otherWall.getFocusIndex();
            heightGap = otherWall.getHeightGap();
            widthGap = otherWall.getWidthGap();
        }
        flayoutparams.leftMargin = ScreenAdapter.scale(28) + focusIndex % columnCount * widthGap;
        selectVisible = false;
        flayoutparams.topMargin = ScreenAdapter.scale(32) + (focusIndex / columnCount) * heightGap;
        focusView.clearAnimation();
        focusView.setLayoutParams(flayoutparams);
    }
    /**
     * Places the select image with the same cell math but only a scale(2) offset on each axis, so
     * it sits closer to the grid corner than the focus frame. selectVisible is not touched here.
     */
    private void updateSelectMargins()  {
        int focusIndex;
        int heightGap;
        int widthGap;
        RelativeLayout.LayoutParams slayoutparams;
        slayoutparams = (RelativeLayout.LayoutParams)selectView.getLayoutParams();
        if(pageIndex % 2 == 0)  {
            focusIndex = currentWall.getFocusIndex();
            heightGap = currentWall.getHeightGap();
            widthGap = currentWall.getWidthGap();
        } else  {
            focusIndex = otherWall.getFocusIndex();
            heightGap = otherWall.getHeightGap();
            widthGap = otherWall.getWidthGap();
        }
        slayoutparams.leftMargin = ScreenAdapter.scale(2) + focusIndex % columnCount * widthGap;
        slayoutparams.topMargin = ScreenAdapter.scale(2) + (focusIndex / columnCount) * heightGap;
        selectView.setLayoutParams(slayoutparams);
    }

    // Returns true when the page switch is refused because one in the same direction is already pending.
    private boolean tryStartPageSwitch(boolean forward)  {
        // A switch opposite to the pending one is accepted and restarts the delay, while a second
        // one in the same direction is refused. From state 0, a forward move gives 2, a further
        // forward move returns true, and a backward move then gives 1.
        boolean busy = false;
        if(pageSwitchState == 0)  {
            pageSwitchState = 1;
            if(forward)  {
                pageSwitchState = 2;
            }
            pageSwitchDelay.start(620L, pageSwitchTimer);
        } else if(forward && pageSwitchState == 1)  {
            pageSwitchState = 2;
            pageSwitchDelay.start(620L, pageSwitchTimer);
        } else if(!forward && pageSwitchState == 2)  {
            pageSwitchState = 1;
            pageSwitchDelay.start(620L, pageSwitchTimer);
        } else  {
            busy = true;
        }
        return busy;
    }
    /**
     * Fades the select image from transparent to opaque over 200 ms; fill-after keeps it opaque
     * once the animation ends.
     */
    private void fadeInSelect()  {
        AlphaAnimation fadeAnim = new AlphaAnimation(0.0F, 1.0F);
        fadeAnim.setDuration(200L);
        fadeAnim.setInterpolator(new AccelerateInterpolator());
        fadeAnim.setFillAfter(true);
        selectView.startAnimation(fadeAnim);
        selectView.setVisibility(View.VISIBLE);
    }
    private void setShowPageData(List list)  {
        HistorySubjectCollectPosterWallView w = otherWall;
        if(pageIndex % 2 == 0)   {
            currentWall.setDatas(list);
            currentWall.setVisibility(View.VISIBLE);
        } else   {
            otherWall.setDatas(list);
            otherWall.setVisibility(View.VISIBLE);
            w = currentWall;
        }
        w.setVisibility(View.INVISIBLE);
        if(pageIndex == 0 && w.getDatasCount() == 0)
            w.setDatas(list);
        if(getSelectProgramItem() == null)
            notifyFocusChanged();
    }

    /**
     * Hides the select image and moves the focus frame with a translation from (fromX, fromY) to
     * (toX, toY). When selectVisible is false, the frame is first snapped to the grid origin, so
     * the coordinates act as offsets from there. With selectHidden set, no animation runs and
     * showSelectFocus is called at once.
     */
    final void slideSelectAnimation(float fromX, float fromY, float toX, float toY, int duration)  {
        TranslateAnimation slideAnim = new TranslateAnimation(fromX, toX, fromY, toY);
        slideAnim.setDuration(duration);
        slideAnim.setInterpolator(new AccelerateInterpolator());
        slideAnim.setFillAfter(true);
        selectView.clearAnimation();
        selectView.setVisibility(View.INVISIBLE);
        if(!selectVisible)  {
            selectVisible = true;
            resetFocusMargins(true);
        }
        slideAnim.setAnimationListener(new PosterLayoutAnimationListener(this));
        if(selectHidden)
            showSelectFocus();
        else
            focusView.startAnimation(slideAnim);
    }

    /**
     * Runs before pageIndex changes, so its parity names the outgoing wall. Forward sends the old
     * wall up (or left) by the full height (or width) while the other arrives from below (or the
     * right); backward mirrors both. Only the incoming animation carries slideListener, and both
     * last 500 ms while slideDelay is given 700.
     */
    private void slidePages(boolean forward) {
        TranslateAnimation outgoingAnim;
        TranslateAnimation incomingAnim;
        int height = getHeight();
        int width = getWidth();
        if(verticalMove) {
            if(forward) {
                outgoingAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, -height);
                incomingAnim = new TranslateAnimation(0.0F, 0.0F, height, 0.0F);
            } else {
                outgoingAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, height);
                incomingAnim = new TranslateAnimation(0.0F, 0.0F, -height, 0.0F);
            }
        } else {
            if(forward) {
                outgoingAnim = new TranslateAnimation(0.0F, -width, 0.0F, 0.0F);
                incomingAnim = new TranslateAnimation(width, 0.0F, 0.0F, 0.0F);
            } else {
                outgoingAnim = new TranslateAnimation(0.0F, width, 0.0F, 0.0F);
                incomingAnim = new TranslateAnimation(-width, 0.0F, 0.0F, 0.0F);
            }
        }
        outgoingAnim.setDuration(500L);
        incomingAnim.setDuration(500L);
        outgoingAnim.setFillAfter(true);
        incomingAnim.setFillAfter(true);
        incomingAnim.setAnimationListener(slideListener);
        outgoingAnim.setInterpolator(new AccelerateInterpolator());
        incomingAnim.setInterpolator(new AccelerateInterpolator());
        // Cleared for the whole slide, so dispatchKeyEvent stops calling onEnter.
        focusLost = false;
        if(pageIndex % 2 == 0)   {
            // The incoming wall is reset before it animates in, and it takes the outgoing wall's
            // focus index so the focus stays on the same cell position across pages.
            otherWall.reset();
            currentWall.startAnimation(outgoingAnim);
            otherWall.startAnimation(incomingAnim);
            otherWall.setFocusIndex(currentWall.getFocusIndex());
        } else   {
            currentWall.reset();
            otherWall.startAnimation(outgoingAnim);
            currentWall.startAnimation(incomingAnim);
            currentWall.setFocusIndex(otherWall.getFocusIndex());
        }
        slideDelay.start(700L, slideTimer);
    }

}
