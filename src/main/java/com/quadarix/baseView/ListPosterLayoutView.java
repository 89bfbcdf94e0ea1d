/*
 * Shows a grid of posters one page at a time using two ListPosterWallView children that take
 * turns: even page indices are shown on currentWall and odd ones on otherWall, so a page turn
 * slides the active wall out while the other slides in. A focus frame (focusView) and a highlight
 * image (selectImage) sit above the grid and are placed over the focused cell from the wall's
 * focus index, the column count and the cell gaps, with base offsets chosen by layoutType.
 * setLayoutMode must run before any focus placement, because columns is a divisor in every margin
 * formula and starts at 0. Page data arrives through the set...Page methods, key events go to the
 * active wall, and page turns and returns of focus are reported through
 * PageChangeListener.onPageChange. switchState and the two DelayTimers delay page-turn follow-up
 * work and collapse repeated requests.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.graphics.Color;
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
import com.quadarix.baseCtrl.common.PosterFocusView;
import com.quadarix.common.DelayCallback;
import com.quadarix.common.DelayTimer;
import com.quadarix.common.HistoryItem;
import com.quadarix.common.PicAlbumItem;
import com.quadarix.common.ProgramItem3;
import com.quadarix.common.ThemeItem;
import com.quadarix.common.KeyCallback;
import com.quadarix.common.SpecialKeyCallback;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.helper.StatsReporter;

import java.util.ArrayList;
import java.util.List;

public class ListPosterLayoutView extends RelativeLayout
{
    /**
     * Log tag, used only by setPicPageData's debug output.
     */
    private final String tag = "ListPosterLayoutView";
    /**
     * Kept for inflating the child layout in initViews.
     */
    private Context context = null;
    /**
     * Shows every page whose index is even; otherWall shows the odd ones. Each accessor in this
     * class picks between them by pageIndex % 2.
     */
    private ListPosterWallView currentWall = null;
    private ListPosterWallView otherWall = null;
    /**
     * The frame moved by animateFocus and placed by layoutFocusView and resetFocusViewMargins;
     * layout type 11 casts it to PosterFocusView, so a different inflated type would throw
     * ClassCastException there.
     */
    private View focusView = null;
    /**
     * The highlight drawn over the focused cell; it is hidden while the frame moves and faded in
     * by showSelection.
     */
    private ImageView selectImage = null;
    /**
     * Cleared whenever focusView gets cell-based margins. animateFocus then finds it false, moves
     * the frame back to the default first-cell origin and sets it again, so the translation deltas
     * apply from that origin.
     */
    private boolean needsLayoutReset = true;

    /**
     * true: 焦点已移出列表，下一次 showSelection 时不播放selectImage的淡入动画
     * */
    private boolean focusReleased = false;

    /**
     * true :当前焦点超出有效数据范围
     * */
    boolean resetFocusSelect = false;

    /**
     * 记录对switchPage动作的响应信息
     * <p/>
     * 0 表示没有待处理的翻页
     * <p/>
     * 1 表示即将进行向前一页的切换
     * <p/>
     * 2 表示即将进行向后一页的切换
     */
    int switchState = 0;

    /**
     * Set only by setLayoutMode. columns divides focusIndex in every margin calculation whose
     * branch matches layoutType, so a zero value throws ArithmeticException there; rows and
     * columns together give the page size in getSelectIndex.
     */
    private int rows = 0;
    private int columns = 0;

    /**
     * View的显示类型：
     * <p/>
     * 0 全部视频、其它、我的收藏、检索列表、历史纪录（带收藏按钮）
     * <p/>
     * 1 少儿教育专区小视频（专属）
     * <p/>
     * 2 全部视频专题
     * <p/>
     * 3 搜索页面
     * <p/>
     * 4 main展示页面
     * <p/>
     * 5 小视频专题页面（同main展示）
     * <p/>
     * 6 小视频二级分类页面（同专区小视频）
     * <p/>
     * 7 运动 综艺 收藏
     * <p/>
     * 9 热门直播wall
     * <p/>
     * 10 我的电影wall，去掉居中
     * <p/>
     * 11 图片wall
     * <p/>
     * 12 少儿二级频道（动画）
     * <p/>
     */
    int layoutType = 0;

    /**
     * Zero-based index of the shown page; its parity decides which wall is active. pageCount is
     * the total; nextPage stops at pageCount - 1 and getDataVaild needs it above 0.
     */
    int pageIndex = 0;
    int pageCount = 0;

    /** 处理翻页及焦点变化事件的回调函数指针 */
    PageChangeListener pageListener = null;

    /** 处理enter及前进、后退事件的回调函数指针 */
    SpecialKeyListener specialKeyListener = null;
    /**
     * Called from dispatchKeyEvent on a DPAD_CENTER press, but only while lostFocus is true.
     */
    private EnterListener enterListener = null;

    /**
     * true：竖直移动
     * <p/>
     * false：水平移动
     */
    boolean verticalMode = true;
    /**
     * Starts true; slidePages sets it false when a slide begins, after which center presses are
     * still consumed but no longer reach enterListener.
     */
    boolean lostFocus = true;

    /** 为true时不显示居中的FocusView */
    private boolean hideFocusView = false;

    /** 处理controller按键消息 */
    private KeyCallback keyCallback = new WallKeyCallbackAdapter(this);

    /** 延迟处理翻页动作的DelayAction */
    private DelayCallback switchCallback = new SwitchDelayAction(this);

    /** 延迟处理滑动动作的DelayAction */
    private DelayCallback scrollCallback = new ScrollDelayAction(this);
    
    /**
     * switchDelayer runs switchCallback 620 ms after each accepted page-turn request;
     * scrollDelayer runs scrollCallback 700 ms after a slide starts, which is after the 500 ms
     * slide animations.
     */
    private DelayTimer switchDelayer;
	private DelayTimer scrollDelayer;

    /** 处理special(history, collect) 按键消息 */
    private SpecialKeyCallback keySpecialCallback = new SpecialKeyAdapter(this);

    /**
     * historyMode and collectMode are only stored here and pushed to both walls with setCellMode;
     * setYourInterestMode uses the same wall call, so the most recent of the three setters decides
     * the walls' cell mode.
     */
    int historyMode;
    int collectMode;
    /**
     * Mirrors the last value passed to setFocus or releaseFocus; returned by getFocus.
     */
    boolean focused;

    /** 处理翻页动画消息 */
    private Animation.AnimationListener animListener = new PageAnimationListener(this);

    /**
     * Every constructor stores the context and calls initViews, which inflates the children; all
     * later methods dereference the views found there.
     */
    public ListPosterLayoutView(Context context)
    {
        super(context);
        this.context = context;
        this.initViews();

    }

    public ListPosterLayoutView(Context context, AttributeSet attr)
    {
        super(context, attr);
        this.context = context;
        this.initViews();
    }

    public ListPosterLayoutView(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
        this.context = context;
        this.initViews();
    }

    /** 动画移动选中焦点 */
    final void animateFocus(float fromXDelta, float fromYDelta, float toXDelta, float toYDelta, int duration)
    {
        TranslateAnimation anim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setFillAfter(true);

        // A parent still draws a child that has an animation attached even when the child is
        // invisible, so the running fade is cleared before hiding.
        selectImage.clearAnimation();
        selectImage.setVisibility(View.INVISIBLE);

        // If the frame was last given cell-based margins, it is first put back at the default
        // origin so the deltas are measured from the first cell, not from the previous one.
        if (!needsLayoutReset)
        {
            needsLayoutReset = true;
            layoutFocusView(true);
        }

        anim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {
                showSelection();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationStart(Animation animation)
            {

            }
        });

        // A hidden frame would make the slide invisible, so the highlight is shown directly
        // instead.
        if (hideFocusView)
        {
            showSelection();
        } else
        {
            focusView.startAnimation(anim);
        }
    }

    /** 返回true表示翻页状态没有变化，本次翻页请求被忽略 */
    private boolean changeSwitchState(boolean isNext)
    {
        boolean unchanged = false;
        if (switchState == 0)
        {
            switchState = 1;
            if (isNext)
            {
                switchState = 2;
            }
            switchDelayer.start(620L, switchCallback);
        } else if (isNext && switchState == 1)
        {
            switchState = 2;
            switchDelayer.start(620L, switchCallback);
        } else if (!isNext && switchState == 2)
        {
            switchState = 1;
            switchDelayer.start(620L, switchCallback);
        } else
        {
            unchanged = true;
        }

        return unchanged;
    }

    /**
     * true shows both views, but the frame stays invisible when hideFocusView is set; false also
     * clears their animations, since an attached animation keeps an invisible child drawn.
     */
    private void setFocusViewVisible(boolean show)
    {
        if (show)
        {
            focusView.setVisibility(View.VISIBLE);
            selectImage.setVisibility(View.VISIBLE);
            if (hideFocusView)
            {// 隐藏居中Focus
                focusView.setVisibility(View.INVISIBLE);
            }
        } else
        {
            focusView.clearAnimation();
            selectImage.clearAnimation();
            focusView.setVisibility(View.INVISIBLE);
            selectImage.setVisibility(View.INVISIBLE);
        }
    }

    /** 初始化FocusView的布局 */
    private void layoutFocusView(boolean useDefault)
    {
        RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) focusView.getLayoutParams();

        int focusIndex = 0;
        int heightGap = 0;
        int widthGap = 0;

        // The wall for the current page parity supplies the focus index and the gaps.
        if (pageIndex % 2 == 0)
        {
            focusIndex = currentWall.getFocusIndex();
            heightGap = currentWall.getHeightGap();
            widthGap = currentWall.getWidthGap();
        } else
        {
            focusIndex = otherWall.getFocusIndex();
            heightGap = otherWall.getHeightGap();
            widthGap = currentWall.getWidthGap();
        }

        if ((layoutType == 0) || (layoutType == 7) || (layoutType == 2) || (layoutType == 3))
        {
            if (useDefault)
            {
                Params.leftMargin = ScreenAdapter.scale(28);
                Params.topMargin = ScreenAdapter.scale(29);
            } else
            {
                Params.leftMargin = ScreenAdapter.scale(28) + widthGap * (focusIndex % columns);
                needsLayoutReset = false;
                Params.topMargin = ScreenAdapter.scale(29) + (focusIndex / columns) * heightGap;
            }
        } else if ((layoutType == 1) || (layoutType == 6))
        {
            if (useDefault)
            {
                Params.topMargin = ScreenAdapter.scale(28);
                Params.leftMargin = ScreenAdapter.scale(28);
            } else
            {
                Params.leftMargin = ScreenAdapter.scale(28) + widthGap * (focusIndex % columns);
                needsLayoutReset = false;
                Params.topMargin = ScreenAdapter.scale(28) + (focusIndex / columns) * heightGap;
            }
        } else if ((layoutType == 4) || (layoutType == 5))
        {
            if (useDefault)
            {
                Params.topMargin = ScreenAdapter.scale(25);
                Params.leftMargin = ScreenAdapter.scale(28);
            } else
            {
                Params.leftMargin = ScreenAdapter.scale(28) + widthGap * (focusIndex % columns);
                needsLayoutReset = false;
                Params.topMargin = ScreenAdapter.scale(25) + (focusIndex / columns) * heightGap;
            }
        } else if (layoutType == 9)
        {
            if (useDefault)
            {
                Params.topMargin = ScreenAdapter.scale(28);
                Params.leftMargin = ScreenAdapter.scale(22);
            } else
            {
                needsLayoutReset = false;
                Params.leftMargin = ScreenAdapter.scale(22) + widthGap * (focusIndex % columns);
                Params.topMargin = ScreenAdapter.scale(28) + (focusIndex / columns) * heightGap;
            }
        } else if (layoutType == 10)
        {
            if (useDefault)
            {
                Params.leftMargin = ScreenAdapter.scale(28);
                Params.topMargin = ScreenAdapter.scale(29);
            } else
            {
                Params.leftMargin = ScreenAdapter.scale(28) + widthGap * (focusIndex % columns);
                needsLayoutReset = false;
                Params.topMargin = ScreenAdapter.scale(29) + (focusIndex / columns) * heightGap;
            }
        } else if (layoutType == 11)
        {
            if (useDefault)
            {
                Params.leftMargin = ScreenAdapter.scale(96);
                Params.topMargin = ScreenAdapter.scale(30);
            } else
            {
                Params.leftMargin = ScreenAdapter.scale(96) + widthGap * (focusIndex % columns);
                needsLayoutReset = false;
                Params.topMargin = ScreenAdapter.scale(30) + (focusIndex / columns) * heightGap;
            }
        }

        // A fillAfter translation would otherwise still be applied on top of the new margins,
        // putting the frame off the cell.
        focusView.clearAnimation();
        focusView.setLayoutParams(Params);
    }

    /** 翻到下一页 */
    void nextPage(int pageChangeMode)
    {
        int index = pageIndex;

        // 最后一页
        if (pageIndex + 1 >= pageCount)
        {
            index = -1;// Invalid pageIndex
        } else
        {
            // 延迟处理状态调整
            if (changeSwitchState(true))
            {
                return;
            }

            setListFocus(false);

            this.slidePages(true);

            ++pageIndex;
            pageChangeMode = 5;
            index = pageIndex;
        }

        if (pageListener != null)
        {
            pageListener.onPageChange(pageChangeMode, index);
        }
    }

    /** 翻页请求转发 */
    private void slidePages(boolean isNext)
    {
        TranslateAnimation outgoingAnim = null;
        TranslateAnimation incomingAnim = null;
        int height = this.getHeight();
        int width = this.getWidth();

        if (verticalMode)
        {
            if (isNext)
            {
                outgoingAnim = new TranslateAnimation(0, 0, 0, -height);
                incomingAnim = new TranslateAnimation(0, 0, height, 0);
            } else
            {
                outgoingAnim = new TranslateAnimation(0, 0, 0, height);
                incomingAnim = new TranslateAnimation(0, 0, -height, 0);
            }
        } else
        {
            if (isNext)
            {
                outgoingAnim = new TranslateAnimation(0, -width, 0, 0);
                incomingAnim = new TranslateAnimation(width, 0, 0, 0);
            } else
            {
                outgoingAnim = new TranslateAnimation(0, width, 0, 0);
                incomingAnim = new TranslateAnimation(-width, 0, 0, 0);
            }
        }
        outgoingAnim.setDuration(500);
        incomingAnim.setDuration(500);
        outgoingAnim.setFillAfter(true);
        incomingAnim.setFillAfter(true);
        incomingAnim.setAnimationListener(animListener);
        outgoingAnim.setInterpolator(new AccelerateInterpolator());
        incomingAnim.setInterpolator(new AccelerateInterpolator());

        lostFocus = false;
        // The incoming wall is reset before it animates in, and it takes the outgoing wall's focus
        // index so focus lands on the same slot of the new page. Only the incoming
        // animation carries animListener.
        if (pageIndex % 2 == 0)
        {
            // pageIndex has not yet changed here, so an even index means currentWall is leaving
            // and otherWall is arriving.
            otherWall.reset();
            currentWall.startAnimation(outgoingAnim);
            otherWall.startAnimation(incomingAnim);
            otherWall.setFocusIndex(currentWall.getFocusIndex());
        } else
        {
            currentWall.reset();
            otherWall.startAnimation(outgoingAnim);
            currentWall.startAnimation(incomingAnim);
            currentWall.setFocusIndex(otherWall.getFocusIndex());
        }
        // Started after both animations so scrollCallback runs once the 500 ms slide has finished.
        scrollDelayer.start(700, scrollCallback);
    }

    /** 初始化子view */
    private void initViews()
    {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_listposter_layout, this, true);
        focusView = rootView.findViewById(R.id.list_focusImage);
        selectImage = (ImageView) rootView.findViewById(R.id.list_selectImage);
        currentWall = (ListPosterWallView) rootView.findViewById(R.id.list_current_posterWall);
        otherWall = (ListPosterWallView) rootView.findViewById(R.id.list_other_posterWall);

        currentWall.setKeyCallBack(keyCallback);
        otherWall.setKeyCallBack(keyCallback);

        otherWall.setVisibility(View.INVISIBLE);

		/* Init variables. */
        switchDelayer = new DelayTimer();
		scrollDelayer = new DelayTimer();
    }

    /** 获取当前活跃的wall */
    private ListPosterWallView getCurPosterWallView()
    {
        // Same parity rule as getFocusWall; kept private for internal use.
        return (pageIndex % 2 == 0) ? currentWall : otherWall;
    }

    /** 传给外部重新赋值是否为resetFocus状态 */
    final boolean getIsResetFocusSelect()
    {
        boolean isOutOfCurrentDataMaxIndex = false;
        ListPosterWallView curWall = getCurPosterWallView();
        int focusIndex = curWall.getFocusIndex();
        int dataCountPerPage = curWall.getDatasCount();

        resetFocusSelect = false;
        if (dataCountPerPage != 0)
        {
            if (layoutType == 3)
            {
                isOutOfCurrentDataMaxIndex = curWall.isOutOfDataRange(focusIndex);
                if (isOutOfCurrentDataMaxIndex)
                {
                    resetFocusSelect = true;
                } else
                {
                    resetFocusSelect = false;
                }
            } else
            {
                if (((focusIndex + 1) > dataCountPerPage))
                {
                    resetFocusSelect = true;
                    isOutOfCurrentDataMaxIndex = true;
                }
            }
        }

        return isOutOfCurrentDataMaxIndex;
    }

    /** 重置FocusView的位置 */
    private void resetFocusViewMargins()
    {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusView.getLayoutParams();

        int focusIndex = 0;
        int heightGap = 0;
        int widthGap = 0;

        if (pageIndex % 2 == 0)
        {
            focusIndex = currentWall.getFocusIndex();
            heightGap = currentWall.getHeightGap();
            widthGap = currentWall.getWidthGap();
        } else
        {
            focusIndex = otherWall.getFocusIndex();
            heightGap = otherWall.getHeightGap();
            widthGap = otherWall.getWidthGap();
        }

        if ((layoutType == 0) || (layoutType == 7) || (layoutType == 3) || (layoutType == 2))
        {
            params.leftMargin = ScreenAdapter.scale(28) + widthGap * (focusIndex % columns);
            needsLayoutReset = false;
            params.topMargin = ScreenAdapter.scale(29) + (focusIndex / columns) * heightGap;
        } else if ((layoutType == 1) || (layoutType == 6))
        {
            params.leftMargin = ScreenAdapter.scale(28) + widthGap * (focusIndex % columns);
            needsLayoutReset = false;
            params.topMargin = ScreenAdapter.scale(28) + (focusIndex / columns) * heightGap;
        } else if ((layoutType == 4) || (layoutType == 5))
        {
            params.leftMargin = ScreenAdapter.scale(28) + widthGap * (focusIndex % columns);
            needsLayoutReset = false;
            params.topMargin = ScreenAdapter.scale(25) + (focusIndex / columns) * heightGap;
        } else if (layoutType == 9)
        {
            params.leftMargin = ScreenAdapter.scale(22) + widthGap * (focusIndex % columns);
            needsLayoutReset = false;
            params.topMargin = ScreenAdapter.scale(28) + (focusIndex / columns) * heightGap;
        } else if (layoutType == 10)
        {
            params.leftMargin = ScreenAdapter.scale(28) + widthGap * (focusIndex % columns);
            needsLayoutReset = false;
            params.topMargin = ScreenAdapter.scale(29) + (focusIndex / columns) * heightGap;
        } else if (layoutType == 11)
        {
            params.leftMargin = ScreenAdapter.scale(96) + widthGap * (focusIndex % columns);
            needsLayoutReset = false;
            params.topMargin = ScreenAdapter.scale(30) + (focusIndex / columns) * heightGap;
        }

        focusView.clearAnimation();
        focusView.setLayoutParams(params);
    }

    /** 初始化ListPoster的layout */
    private void updateWallMargins()
    {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) currentWall.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) otherWall.getLayoutParams();

        if ((layoutType == 0) || (layoutType == 7) || (layoutType == 2) || (layoutType == 3))
        {
            layoutParams2.leftMargin = 28;
            layoutParams1.leftMargin = 28;
            layoutParams2.topMargin = 0;
            layoutParams1.topMargin = 0;
        } else if ((layoutType == 1) || (layoutType == 6))
        {
            // Looked up on each call; the layout must contain list_posterwall_layout as a
            // RelativeLayout child or the cast fails.
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.list_posterwall_layout);
            LayoutParams l = (LayoutParams) layout.getLayoutParams();
            l.topMargin = 23;
            layout.setLayoutParams(l);
            layoutParams2.leftMargin = 30;
            layoutParams1.leftMargin = 30;
            layoutParams2.topMargin = 2;
            layoutParams1.topMargin = 2;
        } else if ((layoutType == 4) || (layoutType == 5))
        {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.list_posterwall_layout);
            LayoutParams l = (LayoutParams) layout.getLayoutParams();
            l.topMargin = 23;
            layout.setLayoutParams(l);

            layoutParams2.leftMargin = 30;
            layoutParams1.leftMargin = 30;
            layoutParams2.topMargin = 2;
            layoutParams1.topMargin = 2;
        } else if (layoutType == 9)
        {
            layoutParams2.leftMargin = 21;
            layoutParams1.leftMargin = 21;
            layoutParams2.topMargin = 0;
            layoutParams1.topMargin = 0;
        } else if (layoutType == 10)
        {
            layoutParams2.leftMargin = 28;
            layoutParams1.leftMargin = 28;
            layoutParams2.topMargin = 0;
            layoutParams1.topMargin = 0;
        } else if (layoutType == 11)
        {
            layoutParams2.leftMargin = 96;
            layoutParams1.leftMargin = 96;
            layoutParams2.topMargin = 0;
            layoutParams1.topMargin = 0;
        }

        currentWall.setLayoutParams(layoutParams1);
        otherWall.setLayoutParams(layoutParams2);
    }

    /** 更新selectImage边距 */
    private void updateSelectImageMargins()
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectImage.getLayoutParams();
        int focusIndex = 0;
        int heightGap = 0;
        int widthGap = 0;

        if (pageIndex % 2 == 0)
        {
            focusIndex = currentWall.getFocusIndex();
            heightGap = currentWall.getHeightGap();
            widthGap = currentWall.getWidthGap();
        } else
        {
            focusIndex = otherWall.getFocusIndex();
            heightGap = otherWall.getHeightGap();
            widthGap = otherWall.getWidthGap();
        }

        if ((layoutType == 0) || (layoutType == 2) || (layoutType == 3) || (layoutType == 7) || (layoutType == 12))
        {
            layoutParams.leftMargin = ScreenAdapter.scale(2) + widthGap * (focusIndex % columns);
            layoutParams.topMargin = (focusIndex / columns) * heightGap;
        } else if ((layoutType == 1) || (layoutType == 6))
        {
            layoutParams.leftMargin = widthGap * (focusIndex % columns);
            layoutParams.topMargin = (focusIndex / columns) * heightGap;
        } else if ((layoutType == 4) || (layoutType == 5))
        {
            layoutParams.leftMargin = widthGap * (focusIndex % columns);
            layoutParams.topMargin = (focusIndex / columns) * heightGap - 5;
        } else if (layoutType == 9)
        {
            layoutParams.leftMargin = ScreenAdapter.scale(1) + widthGap * (focusIndex % columns);
            layoutParams.topMargin = 5 + (focusIndex / columns) * heightGap;
        } else if (layoutType == 10)
        {
            layoutParams.leftMargin = ScreenAdapter.scale(2) + widthGap * (focusIndex % columns);
            layoutParams.topMargin = (focusIndex / columns) * heightGap;
        } else if (layoutType == 11)
        {
            layoutParams.leftMargin = ScreenAdapter.scale(49) + widthGap * (focusIndex % columns);
            layoutParams.topMargin = ScreenAdapter.scale(8) + (focusIndex / columns) * heightGap;
        }

        selectImage.setLayoutParams(layoutParams);
    }

    /**
     * Always repositions the highlight. If focus was released, it consumes that flag once and
     * leaves the highlight hidden with no listener call, so a focus slide that ends after
     * releaseFocus does not bring the highlight back; otherwise it fades in and notifies.
     */
    final void showSelection()
    {
        updateSelectImageMargins();

        if (focusReleased)
        {
            focusReleased = false;
        } else
        {
            fadeInSelectImage();
            notifyListener();
        }
    }

    /**
     * 200 ms fade from transparent to opaque, kept at full opacity by fillAfter; visibility is set
     * so the view stays shown once the animation is gone.
     */
    private void fadeInSelectImage()
    {
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setFillAfter(true);
        selectImage.startAnimation(anim);
        selectImage.setVisibility(View.VISIBLE);
    }

    /** 通知选中对应的index元素 */
    final void notifyListener()
    {
        if (pageListener != null)
        {
            pageListener.onPageChange(6, -1);
        }
    }

    /** 设置图片才的页面数据，进行相应的区分，设置给其中一个Wall */
    private void setPicPageData(List<PicAlbumItem> inputList)
    {
        StatsReporter.logDebug(tag, "setPicPageData, curPageIndex = " + pageIndex + ", size = " + ((inputList == null) ? 0 : inputList.size()));
        ListPosterWallView next = otherWall;
        if (pageIndex % 2 == 0)
        {
            currentWall.bind(inputList);
            currentWall.setVisibility(View.VISIBLE);
        } else
        {
            otherWall.bind(inputList);
            otherWall.setVisibility(View.VISIBLE);
            next = currentWall;
        }

        next.setVisibility(View.INVISIBLE);

        if ((pageIndex == 0) && next.getDatasCount() == 0)
        {
            otherWall.bind(inputList);
        }
    }

    /** 设置显示页的页面数据，进行相应的区分，设置给其中一个Wall */
    private void setShowPageData(List inputList)
    {
        ListPosterWallView next = otherWall;
        if (pageIndex % 2 == 0)
        {
            this.currentWall.bind(inputList);
            this.currentWall.setVisibility(View.VISIBLE);
        } else
        {
            otherWall.bind(inputList);
            otherWall.setVisibility(View.VISIBLE);
            next = currentWall;
        }

        next.setVisibility(View.INVISIBLE);

        if ((pageIndex == 0) && next.getDatasCount() == 0)
        {
            next.bind(inputList);
        }

        if (getSelectProgramItem() == null)
        {
            notifyListener();
        }
    }

    /**
     * Returns to page 0 with focus index 0 and no focus on both walls. Clearing the animations
     * drops any fillAfter offset left by a slide so both walls are back at their layout positions.
     * layoutType, switchState and the listeners are left as they are.
     */
    public void reset()
    {
        pageIndex = 0;
        pageCount = 0;

        currentWall.setFocus(false);
        otherWall.setFocus(false);

        currentWall.setFocusIndex(0);
        otherWall.setFocusIndex(0);

        currentWall.clearAnimation();
        currentWall.reset();
        otherWall.clearAnimation();
        otherWall.reset();
    }

    /**
     * Mirror of nextPage: on page 0 it reports the caller's mode with index -1; otherwise, once
     * accepted, it unfocuses and slides using the old parity, decrements pageIndex and reports
     * mode 5 with the new index.
     */
    public void prevPage(int pageChangeMode)
    {
        int index = pageIndex;

        // 第一页，
        if (pageIndex == 0)
        {
            index = -1;// Invalid pageIndex
        } else
        {
            // 延迟处理状态调整
            if (changeSwitchState(false))
            {
                return;
            }

            setListFocus(false);

            this.slidePages(false);

            --pageIndex;
            pageChangeMode = 5;
            index = pageIndex;
        }

        if (pageListener != null)
        {
            pageListener.onPageChange(pageChangeMode, index);
        }
    }

    /**
     * Forwards the size to both walls so either can be the shown page.
     */
    public void updateWalls(int width, int height)
    {
        currentWall.updateLayout(width, height);
        otherWall.updateLayout(width, height);
    }

    /** 根据wallType设置wall显示的布局 */
    public void setLayoutMode(int rows, int columns, int wallType, String imagePath)
    {
        RelativeLayout.LayoutParams focusViewLayoutParams = (RelativeLayout.LayoutParams) focusView.getLayoutParams();
        this.rows = rows;
        this.columns = columns;
        this.layoutType = wallType;

        switch (wallType)
        {

            // 0 全部视频、其它、我的收藏、检索列表、历史纪录（带收藏按钮）
            case 0:
            case 2: // 全部视频专题
            case 3:
            case 12:// 少儿2级页面下
            {
                selectImage.setBackgroundResource(R.drawable.universal_poster_shade_selectfocus);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectImage.getLayoutParams();
                params.width = 220;
                params.height = 310;
                selectImage.setLayoutParams(params);

                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) focusView.getLayoutParams();
                p.width = 168;// Poster_w(150) + border_w(9) * 2 = 168
                p.height = 250;// Poster_h(232) + border_h(9) * 2 = 250
                focusView.setLayoutParams(p);
            }
            break;

            // 1 少儿及教育专区小视频
            case 1:
            case 6:// 小视频二级分类的男生、女生专区
            {
                selectImage.setBackgroundResource(R.drawable.shortvideo_selectfocus);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectImage.getLayoutParams();
                params.width = 296;
                params.height = 207;
                selectImage.setLayoutParams(params);

                focusViewLayoutParams.width = 240;
                focusViewLayoutParams.height = 148;
                focusView.setLayoutParams(focusViewLayoutParams);
            }
            break;

            case 4:
            case 5:
            {
                if (wallType == 4)
                {
                    selectImage.setBackgroundResource(R.drawable.mvsubject_selectfocus);
                } else
                {
                    selectImage.setBackgroundResource(R.drawable.theme_selectfocus);
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectImage.getLayoutParams();
                params.width = 434; // 416 + 9 * 2 = 434
                params.height = 274; // 256 + 9 * 2 = 274
                selectImage.setLayoutParams(params);

                focusViewLayoutParams.width = 380;
                focusViewLayoutParams.height = 215;
                focusView.setLayoutParams(focusViewLayoutParams);
            }
            break;

            // 7 运动、综艺、内容收藏
            case 7:
            {
                selectImage.setBackgroundResource(R.drawable.universal_sportvariety_poster_shade_selectfocus);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectImage.getLayoutParams();
                params.width = 194;
                params.height = 274;
                selectImage.setLayoutParams(params);

                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) focusView.getLayoutParams();
                p.width = 142;
                p.height = 216;
                focusView.setLayoutParams(p);
            }
            break;

            // 10 我的电影
            case 10:
            {
                selectImage.setBackgroundResource(R.drawable.universal_poster_shade_selectfocus);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectImage.getLayoutParams();
                params.width = 220;
                params.height = 310;
                selectImage.setLayoutParams(params);

                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) focusView.getLayoutParams();
                p.width = 168;// Poster_w(150) + border_w(9) * 2 = 168
                p.height = 250;// Poster_h(232) + border_h(9) * 2 = 250
                focusView.setLayoutParams(p);
            }
            break;

            // 11 图片
            case 11:
            {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) focusView.getLayoutParams();
                p.width = 288;
                p.height = 216;
                ((PosterFocusView) focusView).setStrokeWidth(2);
                ((PosterFocusView) focusView).setStrokeColor(Color.WHITE);
                ((PosterFocusView) focusView).setCornerRadius(5, 5);

                p.topMargin = 30;
                focusView.setLayoutParams(p);

                selectImage.setImageDrawable(AnimationHelper.getDrawable(getContext(),R.drawable.common_shadow_selected));

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectImage.getLayoutParams();
                params.width = 382;
                params.height = 310;
                selectImage.setLayoutParams(params);
            }
            break;

            default:
                break;
        }

        currentWall.setLayoutMode(rows, columns, wallType, imagePath);
        otherWall.setLayoutMode(rows, columns, wallType, imagePath);
        updateWallMargins();
    }

    /** 设置显示列表显示的index页面使用的数据，并且重置焦点位置 */
    public void setShowPage(int index, int curPageIndex, int pageCountStats, List inputList)
    {
        pageIndex = curPageIndex;
        pageCount = pageCountStats;

        setShowPageData(inputList);

        if (pageIndex > pageCount - 1)
        {
            prevPage(0);
        }

        setFocusIndexForPage(index);
    }

    /** 设置入参指定页的数据，并刷新显示，否则什么都不做 */
    public void updateShowPage(int index, int countStats, List inputList)
    {

        if (index == pageIndex)
        {
            pageCount = countStats;

            setShowPageData(inputList);
        }
    }

    /** 设置selectImage的背景 */
    public void setSelectBackground(int backgroundId, boolean isTranslucent)
    {
        selectImage.setBackgroundResource(backgroundId);
        hideFocusView = isTranslucent;
    }

    public void setCallbacks(PageChangeListener listener, EnterListener enterListener)
    {
        pageListener = listener;
        this.enterListener = enterListener;
    }

    public void clearFocusAnimation()
    {
        focusView.clearAnimation();
    }

    /**
     * Only stores the index on the active wall; the frame and highlight are not moved until a
     * later layout call.
     */
    public void setFocusIndexForPage(int index)
    {
        ListPosterWallView curWall = currentWall;
        if ((pageIndex % 2) != 0)
        {
            curWall = otherWall;
        }
        curWall.setFocusIndex(index);
    }

    /** 设置历史列表的页面数据，进行相应的区分，设置给其中一个Wall */
    public void setHistoryPage(int curPageIndex, int pageCountStats, List inputList)
    {
        pageIndex = curPageIndex;
        pageCount = pageCountStats;

        ListPosterWallView next = otherWall;
        if (pageIndex % 2 == 0)
        {
            this.currentWall.bind(inputList);
            currentWall.setVisibility(View.VISIBLE);
            otherWall.setVisibility(View.INVISIBLE);
        } else
        {
            otherWall.bind(inputList);
            otherWall.setVisibility(View.VISIBLE);
            this.currentWall.setVisibility(View.INVISIBLE);
            next = currentWall;
        }

        if ((pageIndex == 0) && next.getDatasCount() == 0)
        {
            next.bind(inputList);
        }
    }

    /** 设置图片专辑列表图片的页面数据，进行相应的区分，设置给其中一个Wall */
    public void setPicPage(int index, int pageIndex, int pageCountStats, List inputList)
    {
        this.pageIndex = pageIndex;
        this.pageCount = pageCountStats;

        setPicPageData(inputList);

        setFocusIndexForPage(index);
    }

    /**
     * Unfocuses the active wall and hides both focus views. focusReleased makes the next
     * showSelection leave the highlight hidden and skip the listener.
     */
    public void releaseFocus()
    {
        setListFocus(false);

        focused = false;
        focusReleased = true;

        setFocusViewVisible(false);

        if (pageIndex % 2 == 0)
        {
            this.currentWall.setFocus(false);
        } else
        {
            otherWall.setFocus(false);
        }
    }

    /**
     * Picks the wall by the parity of wallIndex, not of pageIndex, so an even value always goes to
     * currentWall.
     */
    public void applyWallIndex(int wallIndex)
    {
        if (wallIndex % 2 == 0)
        {
            currentWall.applyWallIndex(wallIndex);
        } else
        {
            otherWall.applyWallIndex(wallIndex);
        }
    }

    /** 设置 单个图片专辑中图片 列表的页面数据。进行相应的区分，设置给其中一个Wall */
    public void setPicAlbumPage(int curPageIndex, int pageCountStats, List inputList)
    {
        this.pageIndex = curPageIndex;
        this.pageCount = pageCountStats;

        ListPosterWallView next = otherWall;
        if (pageIndex % 2 == 0)
        {
            this.currentWall.bind(inputList);
            currentWall.setVisibility(View.VISIBLE);
            otherWall.setVisibility(View.INVISIBLE);
        } else
        {
            otherWall.bind(inputList);
            otherWall.setVisibility(View.VISIBLE);
            this.currentWall.setVisibility(View.INVISIBLE);
            next = currentWall;
        }

        if ((pageIndex == 0) && next.getDatasCount() == 0)
        {
            next.bind(inputList);
        }
    }

    /**
     * Acts only when the focus index has no item. It scans down from the last data index (count -
     * 1) while the wall reports the index out of range, for example 3 items start the scan at 2.
     * If the scan ends below 0 it turns to the previous page with mode 5; otherwise focus moves to
     * that index and the frame and highlight are placed before focus is shown again.
     */
    public void moveFocusUp()
    {
        ListPosterWallView curWall = getCurPosterWallView();
        int focusIndex = curWall.getFocusIndex();
        if (!curWall.hasItem(focusIndex))
        {
            resetFocusSelect = false;

            int count = curWall.getDatasCount();
            curWall.setFocus(false);
            --count;

            boolean isOutOfCurrentDataMaxIndex = curWall.isOutOfDataRange(count);
            while (isOutOfCurrentDataMaxIndex)
            {

                isOutOfCurrentDataMaxIndex = curWall.isOutOfDataRange(--count);
            }

            if (count < 0)
            {
                this.prevPage(5);
            } else
            {
                curWall.setFocusIndex(count);

                this.resetFocusViewMargins();
                this.updateSelectImageMargins();
                curWall.setFocus(true);

                setFocusViewVisible(true);
            }
        }
    }

    /**
     * Rebinds only when index is the shown page and leaves wall visibility as it is; on page 0 an
     * empty otherWall also gets the list.
     */
    public void setThemePage(int index, int pageCount, List inputList)
    {
        if (index == pageIndex)
        {
            this.pageCount = pageCount;

            ListPosterWallView next = otherWall;
            if (pageIndex % 2 == 0)
            {
                this.currentWall.bind(inputList);
            } else
            {
                otherWall.bind(inputList);
                next = currentWall;
            }

            if ((pageIndex == 0) && next.getDatasCount() == 0)
            {
                next.bind(inputList);
            }
        }
    }

    /**
     * A DPAD_CENTER press is always consumed here and reaches enterListener only while lostFocus
     * is true; the matching key-up and every other key go to the active wall, whose result is
     * returned.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean ret = false;
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER))
        {
            if (enterListener != null && lostFocus)
            {
                enterListener.onEnter();
            }

            ret = true;
        } else
        {
            ret = (pageIndex % 2 == 0) ?
                    this.currentWall.dispatchKeyEvent(event) :
                    this.otherWall.dispatchKeyEvent(event);
        }

        return ret;
    }

    /**
     * Like moveFocusUp, but the scan starts at index 4 (5 - 1) instead of the data count. If the
     * wall reports 4, 3 and 2 out of range on a two-item page, focus lands on 1; a scan ending
     * below 0 turns to the previous page with mode 5.
     */
    public void moveFocusDown()
    {
        ListPosterWallView curWall = getCurPosterWallView();
        int focusIndex = curWall.getFocusIndex();
        if (!curWall.hasItem(focusIndex))
        {
            resetFocusSelect = false;

            curWall.setFocus(false);
            int count = 5;
            --count;

            boolean isOutOfCurrentDataMaxIndex = curWall.isOutOfDataRange(count);
            while (isOutOfCurrentDataMaxIndex)
            {

                isOutOfCurrentDataMaxIndex = curWall.isOutOfDataRange(--count);
            }

            if (count < 0)
            {
                this.prevPage(5);
            } else
            {
                curWall.setFocusIndex(count);

                this.resetFocusViewMargins();
                this.updateSelectImageMargins();
                curWall.setFocus(true);

                setFocusViewVisible(true);
            }
        }
    }

    /**
     * Clears item animations on the active wall only.
     */
    public void clearWallAnimation()
    {
        if (pageIndex % 2 == 0)
        {
            this.currentWall.clearItemAnimations();
        } else
        {
            otherWall.clearItemAnimations();
        }
    }

    /**
     * True once a page count above 0 has been stored by one of the page setters.
     */
    public boolean getDataVaild()
    {

        return pageCount > 0 ? true : false;
    }

    public boolean getFocus()
    {

        return this.focused;
    }

    /**
     * Index within the current page, not across pages; getSelectIndex adds the page offset.
     */
    public int getFocusIndex()
    {

        return getFocusWall().getFocusIndex();
    }

    public String getFocusRecommendTitle()
    {

        String title = null;
        if (pageIndex % 2 == 0)
        {
            title = this.currentWall.getFocusRecommendTitle();
        } else
        {
            title = otherWall.getFocusRecommendTitle();
        }
        return title;
    }

    /**
     * Public form of the parity rule used throughout: currentWall for even pages, otherWall for
     * odd.
     */
    public ListPosterWallView getFocusWall()
    {

        return (pageIndex % 2 == 0) ?
                this.currentWall :
                otherWall;
    }

    public boolean getIsLostFocus()
    {

        return lostFocus;
    }

    public int getPageIndex()
    {

        return pageIndex;
    }

    /** 返回选中的历史item，仅某些模式(纪录) 支持 */
    public HistoryItem getSelectHistoryItem()
    {

        HistoryItem item = null;

        // Each getSelect...Item method asks the active wall for the item at its focus index; the
        // wall decides what is returned for kinds it does not hold.
        if ((pageIndex % 2) == 0)
        {
            item = this.currentWall.getHistoryItem(currentWall.getFocusIndex());
        } else
        {
            item = otherWall.getHistoryItem(otherWall.getFocusIndex());
        }

        return item;
    }

    /**
     * Converts the in-page focus index to an index across all pages, assuming every earlier page
     * holds rows * columns items. Example: 2 rows, 5 columns, page 3, focus 4 gives 4 + 3 * 5 * 2
     * = 34.
     */
    public int getSelectIndex()
    {
        int curSelectIndex = 0;
        if ((pageIndex % 2) == 0)
        {
            curSelectIndex = this.currentWall.getFocusIndex();
        } else
        {
            curSelectIndex = otherWall.getFocusIndex();
        }

        curSelectIndex += pageIndex * columns * rows;

        return curSelectIndex;
    }

    /** 仅某些模式支持(图片收藏，图片历史等) */
    public PicAlbumItem getSelectPicAlbumItem()
    {

        PicAlbumItem item = null;

        if ((pageIndex % 2) == 0)
        {
            item = this.currentWall.getPicAlbumItem(currentWall.getFocusIndex());
        } else
        {
            item = otherWall.getPicAlbumItem(otherWall.getFocusIndex());
        }

        return item;
    }

    /** 返回选中的节目item，仅某些模式支持 */
    public ProgramItem3 getSelectProgramItem()
    {

        ProgramItem3 item = null;

        if ((pageIndex % 2) == 0)
        {
            item = this.currentWall.getProgramItem(currentWall.getFocusIndex());
        } else
        {
            item = otherWall.getProgramItem(otherWall.getFocusIndex());
        }

        return item;
    }

    public int getSelectThemeIndex()
    {

        int ret = 0;
        if (pageIndex % 2 == 0)
        {
            ret = currentWall.getThemeSelectIndex();
        } else
        {
            ret = otherWall.getThemeSelectIndex();
        }

        return ret;
    }

    /** 返回选中的主题，仅某些模式(专题) 支持 */
    public ThemeItem getSelectThemeItem()
    {

        ThemeItem item = null;

        if ((pageIndex % 2) == 0)
        {
            item = this.currentWall.getThemeItem(currentWall.getFocusIndex());
        } else
        {
            item = otherWall.getThemeItem(otherWall.getFocusIndex());
        }

        return item;
    }

    /** 返回在wall中实际显示的Title列表 */
    public ArrayList getVoiceExecList()
    {

        return pageIndex % 2 == 0 ?
                currentWall.getTitleList() :
                otherWall.getTitleList();
    }

    /** 设置收藏列表的操作模式 */
    public void setCollectMode(int mode)
    {
        collectMode = mode;
        currentWall.setCellMode(mode);
        otherWall.setCellMode(mode);
    }

    /**
     * Null or empty text is ignored and the walls keep their previous delete text.
     */
    public void setDeleteText(String text)
    {
        if (!TextUtils.isEmpty(text) && currentWall != null && otherWall != null)
        {
            currentWall.setDeleteText(text);
            otherWall.setDeleteText(text);
        }
    }

    /**
     * The wall focus changes first. On true it clears focusReleased, shows both views, places the
     * highlight and the frame at the focused cell (so needsLayoutReset becomes false) and reports
     * mode 6. On false it sets focusReleased, hides both views and unfocuses both walls, not just
     * the active one.
     */
    public void setFocus(boolean focus)
    {
        setListFocus(focus);

        focused = focus;
        if (focus)
        {
            focusReleased = false;

            setFocusViewVisible(true);

            updateSelectImageMargins();
            layoutFocusView(false);

            if (pageListener != null)
            {
                // 焦点回到列表，通知监听者
                pageListener.onPageChange(6, -1);
            }

        } else
        {
            focusReleased = true;

            setFocusViewVisible(false);

            currentWall.setFocus(false);
            otherWall.setFocus(false);
        }
    }

    /**
     * Same effect as setFocusIndexForPage: only the wall's index changes, nothing is repositioned.
     */
    public void setFocusIndex(int index)
    {

        getFocusWall().setFocusIndex(index);
    }

    /** 设置历史列表的操作模式 */
    public void setHistoryMode(int mode)
    {
        historyMode = mode;
        currentWall.setCellMode(historyMode);
        otherWall.setCellMode(historyMode);
    }

    /** 设置WallView处理按键的方式 */
    public void setKeyTypeMode(int mode)
    {

        currentWall.setKeyTypeMode(mode);
        otherWall.setKeyTypeMode(mode);
    }

    /**
     * Sets the data count on the active wall, which getIsResetFocusSelect and moveFocusUp read.
     */
    public void setLastPageDataCount(int total)
    {

        ListPosterWallView w = getCurPosterWallView();
        w.setDatasCount(total);
    }

    /** 设置当前wall的焦点状态 */
    public void setListFocus(boolean focus)
    {
        if ((pageIndex % 2) == 0)
        {
            this.currentWall.setFocus(focus);
        } else
        {
            otherWall.setFocus(focus);
        }
    }

    /**
     * The listener is kept here while both walls get the shared adapter, so special keys from
     * either wall reach it through this view.
     */
    public void setSpecialKeyEventCallback(SpecialKeyListener skListener)
    {

        specialKeyListener = skListener;

        if (currentWall != null)
        {
            currentWall.setKeySpecialCallBack(keySpecialCallback);
        }
        if (otherWall != null)
        {
            otherWall.setKeySpecialCallBack(keySpecialCallback);
        }
    }

    /**
     * Sets the direction slidePages uses for page turns and forwards it to both walls for their
     * own animations.
     */
    public void setVerticalMoveMode(boolean vertical)
    {

        verticalMode = vertical;
        currentWall.setAnimDirection(vertical);
        otherWall.setAnimDirection(vertical);
    }
    
    /**
     * 语音直接跳转焦点
     * @param index
     */
    public void setVoiceExec(int index){
    	this.setFocus(false);/*强制移除焦点*/
    	this.setFocusIndexForPage(index);
        this.setFocus(true);/*设置焦点显示*/
    }
    
    /**
     * Lowers index one step at a time while the active wall reports it out of range, then focuses
     * that cell and places the frame and the highlight. If a wall reports 7, 6 and 5 out of range
     * on a five-item page, focus lands on 4. When the scan goes below 0 it turns to the previous
     * page with mode 5.
     */
    public void setWallFocusIndex(int index){
        ListPosterWallView wall = getCurPosterWallView();
        wall.setFocus(false);
    		
        boolean outOfRange = wall.isOutOfDataRange(index);
        while(outOfRange){
    		index --;
    		outOfRange = wall.isOutOfDataRange(index);
        }
    		
        if (index < 0) {
    		int page = pageIndex;
    		this.prevPage(5);/*切换到上一页*/
    		// Retried only if prevPage changed pageIndex; the recursive call reads the active wall
    		// again instead of using the one captured above.
    		if (page != pageIndex)
    			this.setWallFocusIndex(0);/*再次递归调用本函数代码*/
    	}
        else 
        {
    		wall.setFocusIndex(index);
    		
            this.resetFocusViewMargins();
            this.updateSelectImageMargins();
            wall.setFocus(true);
    			
            this.setFocusViewVisible(true);
        }
    }
    
    /** Redraws the focused poster after its item changed. */
    public void refreshFocusedItem()
    {
        // Delegates to the active wall only.
        getFocusWall().refreshFocusedItem();
    }

    /**
     * Shares setCellMode with setCollectMode and setHistoryMode but stores no field, so the walls
     * keep whichever mode was set last.
     */
    public void setYourInterestMode(int mode){
    	currentWall.setCellMode(mode);
        otherWall.setCellMode(mode);
    }
}
