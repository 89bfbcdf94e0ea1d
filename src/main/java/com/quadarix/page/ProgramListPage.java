/*
 * Runs a TV-style list page that shows a vertical list of program tags beside a paged wall of
 * posters, and moves key, voice and data events between the two. The tag group comes from
 * KidsDataManager when the page type is "kids" and from ApiRequester otherwise. loadProgramList
 * then picks the current tag, and requestPrograms or refreshPrograms fills the wall in pages of
 * 12. The field mode decides where keys go: 0 sends them to the tag list and 1 sends them to the
 * poster wall. The listener and callback objects are built with this page and share its
 * package-private fields. The page's position is saved under "listPage_longVideo" in onStop and
 * read back in onCreate.
 */
package com.quadarix.page;

import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.baseView.ListPosterLayoutView;
import com.quadarix.baseView.VerticalTagImageListView;
import com.quadarix.baseView.EnterListener;
import com.quadarix.baseView.PageChangeListener;
import com.quadarix.baseView.TagFocusChangeListener;
import com.quadarix.adapter.TagListAdapter;
import com.quadarix.common.DelayCallback;
import com.quadarix.common.DelayTimer;
import com.quadarix.model.MvPage;
import com.quadarix.model.PageInfo;
import com.quadarix.model.PageParams;
import com.quadarix.model.ProgramGroup;
import com.quadarix.data.ProgramItem2;
import com.quadarix.model.VoiceParams;
import com.quadarix.params.TagListParams;
import com.quadarix.app.AppContext;
import com.quadarix.app.BaseActivity;
import com.quadarix.app.SavedListState;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.helper.StatsReporter;
import com.quadarix.helper.VoiceHelper;
import com.quadarix.helper.kids.KidsDataManager;

import java.util.ArrayList;

public class ProgramListPage extends BaseActivity {
	/* 需要特别加载的控件 */
	View rootView;

	/* 页面基础控件 */
	String logTag = "ProgramListActivity";
	VerticalTagImageListView tagListView = null; /* 标签列表 */
	private TagListAdapter tagAdapter = null; /* 标签列表适配器 */
	private TextView pageNumView = null; /* 列表区域右上页码 */
	private TextView subTitleView = null; /* 列表区域下副标题 */
	String programType = ""; /* 页面类型 */
	private View tagBg = null; /* 标签图标背景 */
	ImageView tagSelect = null; /* 标签选中框 */
	private ImageView tagFocus = null; /* 标签焦点框 */
	private ImageView tagIcon = null; /* 标签图标 */
	/**
	 * Stays -1 until loadProgramList accepts a group, and every key handler sends -1 to its
	 * default branch, which returns false.
	 */
	int mode = -1; /* 当前模式 0:标签模式 1:海报模式 */
	int currentPage = 0; /* 当前的页码 */
	ProgramItem2 currentProgram = null; /* 当前所选项目 */

	/* 海报列表 */
	ListPosterLayoutView posterList = null; /* 海报列表 */
	/**
	 * A one-shot flag set by loadProgramList and by voice commands; the next slideTag clears it
	 * and first snaps tagFocus to its slot.
	 */
	boolean resetPending = false; /* 重置悬停 */
	/**
	 * A one-shot flag: updateTagPosition clears it when its branch uses the slot formula, so
	 * callers set it again before each call.
	 */
	private boolean forceReset = false; /* 强制移动 */
	private ProgressBar loadingBar = null; /* 读取状态栏 */
	/**
	 * The index of the first tag whose linkType is neither 6 nor 2. Tags before it are opened as
	 * separate pages by openProgram.
	 */
	int contentIndex = 0; /* 内容列表开始的序号 */
	/**
	 * Non-null only when AppContext held saved state at onCreate; loadProgramList, showPosterPage
	 * and refreshPrograms restore from it.
	 */
	SavedListState savedState = null; /* 保存的列表状态 */
	/**
	 * Created only in onCreate when saved state exists, so it is null otherwise, and handleBackKey
	 * checks for that.
	 */
	private DelayTimer pageTimer = null;
	DelayTimer hintTimer = null;

	private TextView messageView = null;

	/**
	 * Filled only by refreshPrograms; showPosterPage pages through it locally in slices of 12.
	 */
	ArrayList programs = new ArrayList(); /* 数据源 */
	/**
	 * showPosterPage treats zero as "not yet counted" and computes the count from programs.size().
	 */
	int pageCount; // 当前分类页的总页数
	private ArrayList voiceNames = new ArrayList(); // 全部语音列表
	/**
	 * Built once from the tag names in group order, so an index in it is also a tag position that
	 * openProgram can use.
	 */
	private ArrayList voiceCommands = new ArrayList(); // 标签语音列表
	private VoiceParams voiceParams = null; // 语音参数

	private TextView recommendTipView = null; // 猜你喜欢提示文本
	/**
	 * 1 means normal and 2 means editing the guess-you-like wall; handleMenuKey sets 2, and back
	 * or enter sets 1 again.
	 */
	private int editState = 1;

	/** 发生焦点变化时实现接口 **/
	private TagFocusChangeListener tagCallBack = new ProgramListTagListener(this);

	/** 发生海报区域焦点变化时的实现接口 **/
	PageChangeListener posterCallBack = new ProgramListPosterListener(this);

	/** 列表入场的回调 **/
	private EnterListener posterListener = new ProgramListEnterListener(this);

	/**
	 * Started by pageTimer only after loadProgramList has restored a saved state.
	 */
	private DelayCallback focusTimeoutCallback = new ProgramListFocusTimeout(this);

	/**
	 * Started by hintTimer instead of an immediate request when kidsTagFlag is 1 and there is no
	 * saved state.
	 */
	private DelayCallback kidsTimeoutCallback = new ProgramListKidsTimeout(this);

	/**
	 * Receives the results of requestListProgram; refreshPrograms also calls its onResult(2)
	 * directly for local data.
	 */
	DataLoadCallback pageLoadCallback = new ProgramListPageLoadCallback(this);

	private DataLoadCallback recommendLoadCallback = new ProgramListRecommendLoadCallback(this);

	/**
	 * Passed to requestCollectList when refreshPrograms finds no collect data yet.
	 */
	private DataLoadCallback dataLoadCallback = new ProgramListCollectLoadCallback(this);

	/** 标签移动延迟 **/
	private DelayTimer delayHandler;

	/**
	 * Started with a delay of 500 after up or down keys in tag mode; handleFocusMove and
	 * scrollDownAll call its onTimeout directly.
	 */
	private DelayCallback delayCallback = new ProgramListTagMoveCallback(this);

	/**
	 * 动画移动标签位置
	 * 
	 * @param fromX
	 *            起始X
	 * @param fromY
	 *            起始Y
	 * @param toX
	 *            目标X
	 * @param toY
	 *            目标Y
	 */
	final void slideTag(float fromX, float fromY, float toX, float toY) {
		// The first slide after a reset moves tagFocus to its computed slot before animating, so
		// the animation starts from the new layout.
		if (resetPending) {
			resetPending = false;
			updateTagPosition(true, true);
		}
		Animation translateAnimation = new TranslateAnimation(fromX, toX,
				fromY, toY);
		translateAnimation.setDuration(120);
		// Keeps the 120 ms translation applied after it ends; setTagFocused clears it with
		// clearAnimation.
		translateAnimation.setFillAfter(true);
		tagFocus.startAnimation(translateAnimation);
	}

	/**
	 * 处理焦点移动相关的动画效果
	 * 
	 * @param dir
	 *            移动的方向
	 */
	void handleFocusMove(int dir) {
		// Only dir 1 (up) and dir 3 (down) are handled; any other value does nothing.
		int index = tagListView.getView().getFocusIndex();

		if (dir == 1) {
			// 上移
			StatsReporter.logDebug("tag", "up index:" + index + " contentIndex:"
					+ contentIndex);
			// Up at the first content tag runs the tag-move callback at once instead of waiting
			// for the delay.
			if (index == contentIndex) {
				delayCallback.onTimeout();
			} else {
				// Changes only the local copy: when the focus sits directly above contentIndex,
				// the select frame is shown over the content tag.
				index = index + 1;
				if (index == contentIndex) {
					tagSelect.setVisibility(View.VISIBLE);
					tagListView.getView().setFocusSelectFlag(true);
				}
			}
		} else if (dir == 3) {
			StatsReporter.logDebug("tag", "down index:" + index
					+ " contentIndex:" + contentIndex);
			// 下移
			if (index == contentIndex) {
				// Down at contentIndex gives focus back to the list; below it the select frame is
				// hidden and the select flag cleared.
				tagListView.setFocus(true);
			} else if (index > contentIndex) {
				tagListView.getView().setFocusSelectFlag(false);
				tagSelect.setVisibility(View.INVISIBLE);
			}
		}
	}

	void updatePageNum(int current, int total) {
		String currentText = String.format("%d", current);
		String totalText = String.format("%d", total);
		// Values over 999 are capped, so (3, 1200) renders a highlighted "3" followed by "/999+页".
		String fmtText = String.format(
				"<font color='#dbb634'>%s</font>/%s页",
				current > 999 ? "999+" : currentText, total > 999 ? "999+"
						: totalText);
		pageNumView.setText(Html.fromHtml(fmtText));
		pageNumView.setVisibility(View.VISIBLE);
	}

	/**
	 * 更新标签的位置信息
	 */
	void updateTagPosition(boolean lock, boolean trackFocus) {
		// lock picks which frame moves: true moves tagFocus and false moves tagSelect.
		ImageView tagImg = tagSelect;
		if (lock) {
			tagImg = tagFocus;
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagImg
				.getLayoutParams();
		AbsoluteLayout.LayoutParams absoluteParams = new AbsoluteLayout.LayoutParams(
				0, 0, 0, 0);
		tagListView.getView().fillFocusLayout(absoluteParams);
		// Tracking the focus pins the frame to the first slot, scale(54).
		if (trackFocus) {
			absoluteParams.y = ScreenAdapter.getInstance(AppContext.getContext()).scale(54);
		} else {
			int nPlace = tagListView.getView().getFocusIndex();
			int[] location = new int[2];
			tagListView.getView().getLocationInWindow(location);
			// Window coordinates are used when the focus is below the top but its y is off the
			// first slot, or when a reset is pending and y sits exactly on it.
			if ((nPlace > 0 && absoluteParams.y != ScreenAdapter.getInstance(AppContext.getContext())
					.scale(54)) || (nPlace >= 0 && resetPending
					&& absoluteParams.y == ScreenAdapter.getInstance(AppContext.getContext()).scale(54))) {
				// The slot formula is used once: if scale returned its input, nPlace 3 gives 54 +
				// 3*77 = 285.
				if (forceReset) {
					absoluteParams.y = ScreenAdapter.getInstance(AppContext.getContext()).scale(54)
							+ nPlace
							* ScreenAdapter.getInstance(AppContext.getContext()).scale(77);
					forceReset = false;
				} else {
					// Turns the window y into a y relative to the list by subtracting the list's
					// window top, then offsets it by scale(54).
					absoluteParams.y = (absoluteParams.y - location[1])
							+ ScreenAdapter.getInstance(AppContext.getContext()).scale(54);
				}
			} else {
				absoluteParams.y = ScreenAdapter.getInstance(AppContext.getContext()).scale(54)
						+ nPlace
						* ScreenAdapter.getInstance(AppContext.getContext()).scale(77);
			}
		}
		// Every branch subtracts scale(21), so y 285 gives topMargin 264 under the same identity
		// scale.
		layoutParams.topMargin = absoluteParams.y
				- ScreenAdapter.getInstance(AppContext.getContext()).scale(21);
		tagImg.setLayoutParams(layoutParams);
	}

	/**
	 * 更新海报展示区域
	 * */
	private void showPosterPage(int pageIndex) {
		if (programs == null || programs.size() <= 0) {
			// An empty list with no pages hides the wall and shows the message; if pages are
			// already known the wall is left as it is.
			if (pageCount == 0) {
				posterList.setVisibility(View.INVISIBLE);
				updatePageNum(0, 0);
				setMessageVisible(true);
				// Runs after updatePageNum, which made the view visible, so the page number ends
				// up hidden.
				pageNumView.setVisibility(View.GONE);
			}
			return;
		}
		/* 更新页面总数 */
		if (pageCount == 0) {
			// Ceiling division: 25 programs give (25 + 11) / 12 = 3 pages.
			pageCount = (programs.size() + 12 - 1) / 12;
			updatePageNum(currentPage + 1, pageCount);
		}
		/* 海报列表填充数据显示 */
		int start = pageIndex * 12;
		// The slice end is clamped to the list size: page 2 of 25 gives start 24 and end 25.
		int end = start + 12;
		if (end >= programs.size()) {
			end = programs.size();
		}
		if (currentPage + 1 >= pageCount) {
			// Counts from currentPage, not pageIndex: with 25 items on the last page, 25 - 24 = 1
			// poster.
			int count = (programs.size() - currentPage * 12);
			if (count >= 0) {
				posterList.setLastPageDataCount(count);
			}
		}
		if (savedState != null) {
			// Clamps the restored focus into the slice, so a saved index 11 on a one-item page
			// becomes 0.
			if (savedState.posterFocusIndex >= (end - start)) {
				savedState.posterFocusIndex = (end - start) - 1;
			}
			posterList.setShowPage(savedState.posterFocusIndex, currentPage, pageCount,
					programs.subList(start, end));
		} else {
			posterList.updateShowPage(currentPage, pageCount,
					programs.subList(start, end));
		}
		posterList.setVisibility(View.VISIBLE);
	}

	void setTagFocused(boolean flag) {
		if (flag) {
			tagFocus.setVisibility(View.VISIBLE);
			tagSelect.setVisibility(View.INVISIBLE);
		} else {
			// Drops the slideTag offset that fillAfter kept, so the hidden frame does not keep a
			// stale translation.
			tagFocus.clearAnimation();
			tagFocus.setVisibility(View.INVISIBLE);
			tagSelect.setVisibility(View.VISIBLE);
		}
		tagListView.setFocus(flag);
	}

	private void updateTagIcon() {
		// Null or unknown page types keep the movie icon.
		int icon = R.drawable.list_icon_movie;
		if (programType != null) {
			if (programType.equals("tv")) {
				icon = R.drawable.list_icon_tv;
			} else if (programType.equals("zongyi")) {
				icon = R.drawable.list_icon_zongyi;
			} else if (programType.equals("jilu")) {
				icon = R.drawable.list_icon_jishi;
			} else if (programType.equals("kids")) {
				icon = R.drawable.list_icon_child;
			} else if (programType.equals("comic")) {
				icon = R.drawable.list_icon_comic;
			}
		}
		tagIcon.setBackgroundResource(icon);
	}

	/**
	 * 加载分页
	 * */
	void loadPage(int pageIndex) {
		// Needs currentProgram, which loadProgramList sets. Collect lists page locally; every
		// other tag reads caches with 1-based page numbers.
		if (currentProgram.contentType.equals("program_collect_old")) {
			showPosterPage(pageIndex);
		} else {
			PageInfo pageInfo = null;
			MvPage page = null;
			if (currentProgram.contentType.equals("program_recommenddescription")) {
				pageInfo = ApiRequester.getInstance().getGuessYouLikeInfo();
				page = ApiRequester.getInstance().getGuessCacheItem(pageIndex + 1);
			} else {
				pageInfo = ApiRequester.getInstance().getProgramListInfo(currentProgram.code);
				page = ApiRequester.getInstance().getCachedProgramItem(currentProgram.code,
						pageIndex + 1);
			}
			// Only a cache hit redraws the wall; on a miss only the last-page count is updated and
			// nothing is requested here.
			if (page != null && pageInfo != null) {
				posterList.updateShowPage(pageIndex, pageCount, page.items);
			} else {
				if (pageInfo != null && currentPage + 1 >= pageInfo.pageCount) {
					int count = (pageInfo.totalCount - currentPage * 12);
					if (count >= 0) {
						posterList.setLastPageDataCount(count);
					}
				}
			}

		}
	}

	private void setTagVisible(boolean flag) {
		if (flag) {
			// Showing affects only tagFocus, and tagSelect keeps whatever visibility it had.
			tagFocus.setVisibility(View.VISIBLE);
		} else {
			tagSelect.setVisibility(View.INVISIBLE);
			tagFocus.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		tagBg = rootView.findViewById(R.id.list_tagBg);
		tagIcon = (ImageView) rootView.findViewById(R.id.list_tagIcon);
		tagListView = (VerticalTagImageListView) rootView
				.findViewById(R.id.list_tagList);
		// Registered before any data arrives, so focus events can reach the listener as soon as
		// the list has an adapter.
		tagListView.setCallBack(tagCallBack);
		tagAdapter = new TagListAdapter(AppContext.getContext());

		messageView = (TextView) rootView.findViewById(R.id.list_posterMessage);

		tagSelect = (ImageView) rootView.findViewById(R.id.list_tagSelect);
		tagFocus = (ImageView) rootView.findViewById(R.id.list_tagFocus);
		// Both frames stay hidden until loadProgramList shows the focus frame.
		setTagVisible(false);

		subTitleView = (TextView) rootView.findViewById(R.id.list_pageSubTitle);
		pageNumView = (TextView) rootView.findViewById(R.id.list_pageNum);
		updatePageNum(0, 0);
		TagListParams params = new TagListParams();
		params.scrollDelay = 100;
		params.itemGap = ScreenAdapter.getInstance(AppContext.getContext()).scale(5);
		params.scrollDuration = 300;
		tagListView.setParams(params);

		loadingBar = (ProgressBar) rootView.findViewById(R.id.list_loading);
		recommendTipView = (TextView) rootView
				.findViewById(R.id.list_pageSubTitle_no_recommended);
		// Must exist before any key handler runs, because they call start, cancel and isRunning on
		// it.
		delayHandler = new DelayTimer();

		// Runs last because setLayoutMode receives programType, which onCreate sets before calling
		// initViews.
		initPosterList();
	}

	/**
	 * 更新猜你喜欢页面
	 * */
	private void updatePosterPage(int pageIndex) {
		// Does the same as the guess-you-like branch of loadPage; exitRecommendMode uses it to
		// redraw the current page.
		PageInfo pageInfo = ApiRequester.getInstance().getGuessYouLikeInfo();
		MvPage page = ApiRequester.getInstance().getGuessCacheItem(pageIndex + 1);
		if (page != null && pageInfo != null) {
			posterList.updateShowPage(pageIndex, pageCount, page.items);
		} else {
			if (pageInfo != null && currentPage + 1 >= pageInfo.pageCount) {
				int count = (pageInfo.totalCount - currentPage * 12);
				if (count >= 0) {
					posterList.setLastPageDataCount(count);
				}
			}
		}
	}

	void setLoadingVisible(boolean flag) {
		if (flag) {
			loadingBar.setVisibility(View.VISIBLE);
		} else {
			loadingBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 初始化海报列表
	 */
	private void initPosterList() {
		posterList = (ListPosterLayoutView) rootView
				.findViewById(R.id.list_posterListWall);
		posterList.updateWalls(165, 308);
		posterList.setLayoutMode(2, 6, 0, programType);
		// The wall stays hidden until showPosterPage or a load callback fills it.
		posterList.setVisibility(View.INVISIBLE);
		posterList.setCallbacks(posterCallBack, posterListener);
	}

	/**
	 * 加载数据
	 */
	void requestPrograms(int page) {
		// Does nothing until loadProgramList has chosen currentProgram.
		if (currentProgram != null) {
			boolean isOtherPage = false;
			// True for any page other than the shown one, such as the page prefetchNextPage asks
			// for.
			if (page != currentPage) {
				isOtherPage = true;
			}
			// The channel is set on the shared requester before each request: 1 for "no_frame"
			// tags and 0 otherwise.
			if (currentProgram.contentType.equals("no_frame")) {
				ApiRequester.getInstance().setProgramListChannel(1);
			} else {
				ApiRequester.getInstance().setProgramListChannel(0);
			}
			if (currentProgram.contentType.equals("program_recommenddescription")) {
				// Guess-you-like always asks for 72 items starting at page 1, whatever page was
				// passed in.
				ApiRequester.getInstance()
						.requestGuessYouLike(programType,
								currentProgram.code, 72, 1,
								recommendLoadCallback);
			} else {
				// Asks for 12 items on the 1-based page page + 1.
				ApiRequester.getInstance().requestListProgram(programType,
						currentProgram.code, currentProgram.linkType,
						12, page + 1,
						isOtherPage, pageLoadCallback);
			}

		}

	}

	void setMessageVisible(boolean flag) {
		if (flag) {
			messageView.setVisibility(View.VISIBLE);
		} else {
			messageView.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载所有的节目标签
	 */
	final void loadProgramList() {
		ProgramGroup group = null;
		// Kids groups are keyed by the channel code from the page parameters, not by programType.
		if (programType != null && programType.equals("kids")) {
			group = KidsDataManager.getInstance().getProgramGroup(
					AppContext.getPageParams().channelCode);
		} else {
			group = ApiRequester.getInstance().getProgramGroup(programType);
		}
		// Groups with two or fewer tags are ignored, so mode, contentIndex and the frames are left
		// unset.
		if (group == null || group.items == null || group.items.size() <= 2) {
			return;
		}
		mode = 0;
		currentPage = 0;
		setTagVisible(true);

		if (savedState != null) {
			mode = savedState.mode;
			// The saved scroll offset and gap are applied before the adapter is set.
			tagListView.getView().setScrollState(savedState.tagOffset, savedState.tagDownGap);
		}

		tagAdapter.setData(group.items);
		tagListView.setAdapter(tagAdapter, 8);
		int index = 0;
		// Skips the leading shortcut tags: linkTypes [6, 2, 1, …] give contentIndex 2.
		while (index < group.items.size()
				&& (((ProgramItem2) group.items.get(index)).linkType == 6
						|| ((ProgramItem2) group.items.get(index)).linkType == 2)) {
			index++;
		}
		contentIndex = index;

		int displayIndex = index;
		if (savedState != null) {
			displayIndex = savedState.tagFocusIndex;
			currentPage = savedState.page;
		}

		tagListView.getView().setFocusIndex(displayIndex);
		// When the restored focus is on a shortcut tag, the selection goes to contentIndex while
		// the focus goes back to displayIndex, and currentProgram becomes the first content tag.
		if (displayIndex < contentIndex) {
			tagListView.getView().setFocusSelectFlag(true);
			tagListView.getView().setFocusIndex(contentIndex);
			tagListView.setFocus(true);
			tagListView.getView().setSelectIndex(contentIndex);
			tagListView.getView().setFocusIndex(displayIndex);
			tagListView.getView().refreshFocus();
			displayIndex = contentIndex;
		} else if (savedState != null) {
			tagListView.setFocus(true);
			tagListView.getView().setSelectIndex(savedState.tagFocusIndex);
		}
		// resetPending is left true for the next slideTag, and forceReset makes the first
		// placement use the slot formula.
		forceReset = true;
		resetPending = true;
		updateTagPosition(false, false);

		// Set again because the previous call can clear it; this call places tagFocus.
		forceReset = true;
		updateTagPosition(true, false);

		// A saved poster mode hides the focus frame instead of focusing the tag list.
		if (savedState != null && savedState.mode == 1) {
			tagFocus.setVisibility(View.INVISIBLE);
		} else {
			tagListView.setFocus(true);
		}
		if (savedState != null) {
			pageTimer.start(5, focusTimeoutCallback);
		}

		// Read after the shortcut adjustment, so it is always a tag at or after contentIndex.
		currentProgram = (ProgramItem2) group.items.get(displayIndex);
		if (programType != null && programType.equals("kids")) {
			View view = rootView.findViewById(R.id.parent);
			if (currentProgram.contentType.equals("no_frame")) {
				AnimationHelper.getInstance().playBackground(view, "kids_anim_bg_star", 2);
			} else {
				AnimationHelper.getInstance().playBackground(view, "kids_anim_bg_other", 2);
			}
		}

		// With no page parameters, no programs are requested.
		if (AppContext.getPageParams() != null) {
			if (AppContext.getPageParams().kidsTagFlag == 1
					&& savedState == null) {
				// 延迟请求数据
				if (hintTimer == null) {
					hintTimer = new DelayTimer();
				}
				hintTimer.start(5, kidsTimeoutCallback);
			} else {
				// 进入栏目
				requestPrograms(0);

				// 更新预览文本
				updateSubTitle();
			}
		}
	}

	/**
	 * Returns true only for the shortcut link types 6 and 2, which jump to page types 3 and 5;
	 * content tags return false so the caller handles them on this page.
	 */
	private boolean openProgram(int index) {
		// 获取数据
		ProgramGroup group = null;
		if (programType != null && programType.equals("kids")) {
			group = KidsDataManager.getInstance().getProgramGroup(
					AppContext.getPageParams().channelCode);
		} else {
			group = ApiRequester.getInstance().getProgramGroup(programType);
		}
		ProgramItem2 program = (ProgramItem2) group.items.get(index);
		PageParams param;
		int type;
		if (program.linkType == 6) {
			type = 3;
			param = new PageParams();
			param.type = programType;
			param.keyword = "";
			param.programCode = program.code;

		} else if (program.linkType == 2) {
			type = 5;
			param = new PageParams();
			param.type = programType;
			param.keyword = "";
			param.background = "search_kids_bg";
		} else {
			return false;
		}
		AppContext.jumpToPage(type, param);
		return true;
	}

	/*
	 * 重置标签位置
	 */
	final void resetTagSelect() {
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) tagSelect
				.getLayoutParams();
		// The select frame goes to the selected item's slot; a negative position leaves it where
		// it is.
		int index = tagListView.getView().getSelectIndex();
		int pos = tagListView.getView().getItemPosition(index);
		if (pos >= 0) {
			layout.topMargin = ScreenAdapter.getInstance(AppContext.getContext()).scale(54)
					+ pos
					* ScreenAdapter.getInstance(AppContext.getContext()).scale(77)
					- ScreenAdapter.getInstance(AppContext.getContext()).scale(21);
			tagSelect.setLayoutParams(layout);
			tagSelect.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 预加载下一页
	 */
	final void prefetchNextPage() {
		// Pages are 1-based here: with currentPage 1 and pageCount 3, page 3 is checked, and
		// requestPrograms(2) asks for page 3.
		if ((currentPage + 2) <= pageCount) {
			MvPage page = null;
			if (currentProgram.contentType.equals("program_recommenddescription")) {
				page = ApiRequester.getInstance().getGuessCacheItem(currentPage + 2);
			} else {
				page = ApiRequester.getInstance().getCachedProgramItem(currentProgram.code,
						currentPage + 2);
			}

			if (page == null) {
				StatsReporter.logDebug(logTag, "------curPageCount:"
						+ currentPage);
				requestPrograms(currentPage + 1);
			}
		}
	}

	/**
	 * 刷新当前页面
	 */
	final void refreshPrograms() {
		ArrayList temp = null;
		// Loaded collect data is used first, then the download list from preferences; if both are
		// missing, the collect list is requested and this call ends.
		if (ApiRequester.getInstance().isCollectLoaded()) {
			temp = ApiRequester.getInstance().getCollectItems(programType);
		} else {
			temp = AppPreferences.getInstance()
					.getDownloadListByType(programType);
			if (temp == null) {
				ApiRequester.getInstance().requestCollectList(false, dataLoadCallback);
				return;
			}
		}
		programs.clear();
		if (temp != null) {
			programs.addAll(temp);
		}
		// When the list has shrunk, currentPage is clamped: 24 items give 2 pages, so page index 2
		// becomes 1, and because 24 % 12 == 0 the saved focus moves to 11.
		if (savedState != null) {
			int tempCount = (programs.size() + 12 - 1) / 12;
			if (currentPage + 1 > tempCount) {
				currentPage = tempCount - 1;
				if (programs.size() % 12 == 0
						&& savedState != null) {
					savedState.posterFocusIndex = 11;
				}
			}
		}
		// Sends local data through the same callback that network page loads use.
		pageLoadCallback.onResult(2);
	}

	/**
	 * 更新子标题信息
	 */
	final void updateSubTitle() {
		subTitleView.setText(currentProgram.description);
	}

	private void saveState() {
		SavedListState state = new SavedListState();
		state.mode = mode;
		state.tagFocusIndex = tagListView.getView().getFocusIndex();
		state.tagOffset = tagListView.getView().getOffset();
		state.tagDownGap = tagListView.getView().getDownGap();
		state.page = currentPage;
		// In tag mode the poster focus is saved as 0, so a restore starts at the first poster.
		if (mode == 0) {
			state.posterFocusIndex = 0;
		} else {
			state.posterFocusIndex = posterList.getFocusIndex();
		}
		AppContext.putSavedValue("listPage_longVideo", state);
	}

	private void releaseResources() {
		/* 释放数据源 */
		ApiRequester.getInstance().clearCallbacks(1);
		/* 释放回调 */
		tagListView.setCallBack(null);
		posterList.setCallbacks(null, null);
		tagListView.release();
		if (hintTimer != null) {
			hintTimer.cancel();
		}

	}

	final void updateRecommendTitle() {
		if (currentProgram.contentType.equals("program_recommenddescription")) {
			// A null title leaves the current subtitle as it is.
			String title = posterList.getFocusRecommendTitle();
			if (title != null) {
				subTitleView.setText(Html.fromHtml(title));
			}
		}
	}

	/**
	 * 向下滚动到底
	 */
	final void scrollDownAll() {
		// One down event is reused; getTagIndex decides how many are sent, and then the tag-move
		// callback runs at once.
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
		int count = ApiRequester.getInstance().getTagIndex(programType,
				AppContext.getPageParams().channelCode);
		for (int i = 0; i < count; i++) {
			tagListView.dispatchKeyEvent(key);
		}
		delayCallback.onTimeout();
	}

	public void setRecommendMode(boolean flag) {
		if (flag) {
			subTitleView.setVisibility(View.GONE);
			recommendTipView.setVisibility(View.VISIBLE);
			recommendTipView.setText(Html
					.fromHtml("按‘<font color='#dbb634'>菜单</font>’键编辑猜你喜欢"));
		} else {
			subTitleView.setVisibility(View.VISIBLE);
			recommendTipView.setVisibility(View.GONE);
		}
	}

	/**
	 * True only while editState is 2 and the focused tag in the ApiRequester group is
	 * guess-you-like.
	 */
	public boolean isRecommendEditing() {
		int index = tagListView.getView().getFocusIndex();
		ProgramGroup group = ApiRequester.getInstance().getProgramGroup(programType);
		// Tags still loading, or held only by KidsDataManager, give no group here.
		if (group == null)
			return false;
		ProgramItem2 program = (ProgramItem2) group.items.get(index);
		return (editState == 2 && program.contentType
				.equals("program_recommenddescription"));
	}

	public boolean handleLeftKey(KeyEvent event) {
		switch (mode) {
		case 0:
			return false;
		case 1:
			if (isRecommendEditing()) {
				return false;
			}
			// In poster mode left is passed to the wall, except while the guess-you-like wall is
			// being edited.
			return posterList.dispatchKeyEvent(event);
		default:
			return false;
		}
	}

	public void exitRecommendMode() {
		// The wall index is applied first, then the current page is redrawn from the cache before
		// edit mode ends.
		posterList.applyWallIndex(currentPage);
		updatePosterPage(currentPage);
		editState = 1;
		posterList.setYourInterestMode(editState);
		recommendTipView.setText(Html
				.fromHtml("按‘<font color='#dbb634'>菜单</font>’键编辑猜你喜欢"));
	}

	public boolean handleRightKey(KeyEvent event) {
		switch (mode) {
		case 0:
			// Entry into the wall is refused while the poster data is invalid or a tag move is
			// still pending.
			if (!posterList.getDataVaild() || delayHandler.isRunning()) {
				return false;
			}
			int index = tagListView.getView().getSelectIndex();
			// When the selection is the first content tag, the focus is set to it and its select
			// flag cleared before focus leaves the list.
			if (index == contentIndex) {
				tagListView.getView().setFocusIndex(index);
				tagListView.getView()
						.setFocusSelectFlag(false);
			}
			mode = 1;
			delayHandler.cancel();
			setTagFocused(false);
			posterList.setFocus(true);
			// Returns false even after switching to poster mode.
			return false;
		case 1:
			if (isRecommendEditing()) {
				return false;
			}
			return posterList.dispatchKeyEvent(event);
		default:
			return false;
		}
	}

	public boolean handleUpKey(KeyEvent event) {
		switch (mode) {
		case 0:
			// Each press starts the tag-move delay before the key is passed to the list.
			delayHandler.start(500, delayCallback);
			return tagListView.dispatchKeyEvent(event);
		case 1:
			if (isRecommendEditing()) {
				return false;
			}
			return posterList.dispatchKeyEvent(event);
		default:
			return false;
		}
	}

	public boolean handleDownKey(KeyEvent event) {
		switch (mode) {
		case 0:
			int current = tagListView.getView().getFocusIndex();
			int select = tagListView.getView().getSelectIndex();
			// Down on the last tag while it is also selected is consumed without moving: with
			// count 10, current 9 and select 9.
			if (current + 1 == tagListView.getView().getCount()
					&& current == select) {
				return true;
			}
			delayHandler.start(500, delayCallback);
			return tagListView.dispatchKeyEvent(event);
		case 1:
			if (isRecommendEditing()) {
				return false;
			}
			return posterList.dispatchKeyEvent(event);
		default:
			return false;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN events are routed; other actions return false without reaching super.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				return handleBackKey(event);
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return handleRightKey(event);
			case KeyEvent.KEYCODE_DPAD_LEFT:
				return handleLeftKey(event);
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return handleDownKey(event);
			case KeyEvent.KEYCODE_DPAD_UP:
				return handleUpKey(event);
			case KeyEvent.KEYCODE_DPAD_CENTER:
				return handleEnterKey(event);
			case KeyEvent.KEYCODE_MENU:
				return handleMenuKey(event);
			default:
				return super.dispatchKeyEvent(event);
			}
		}
		return false;
	}

	public boolean handleEnterKey(KeyEvent event) {
		switch (mode) {
		case 0:
			// A shortcut tag opens its page and the key is then passed to the list; a content tag
			// just consumes the key.
			boolean ret = openProgram(tagListView.getView()
					.getFocusIndex());
			if (ret) {
				return tagListView.dispatchKeyEvent(event);
			}
			return true;
		case 1:
			// Enter while editing guess-you-like leaves edit mode instead of opening a poster.
			if (editState == 2) {
				exitRecommendMode();
				return true;
			}
			return posterList.dispatchKeyEvent(event);
		}
		return false;
	}

	@Override
	public void execVoiceOperation(String voiceText) {
		// Tag names are matched first, and their index is also the tag position; poster names are
		// checked only when no tag matches.
		int index = voiceCommands.indexOf(voiceText);
		if (index >= 0) {
			boolean ret = openProgram(index);
			if (!ret) {
				// A content tag named by voice pulls focus back from the wall, marks a reset, and
				// schedules the tag move.
				if (mode == 1) {
					mode = 0;
					posterList.setFocus(false);
					resetPending = true;
					updateTagPosition(true, false);
				}
				int oldIndex = tagListView.getView().getFocusIndex();
				// Leaving a shortcut entry cancels its focus state first.
				if (oldIndex < contentIndex) {
					tagListView.getView().setFocusCancel(oldIndex);
				}
				tagListView.setVoiceExec(index);
				setTagFocused(true);
				tagListView.getView().setSelectIndex(index);
				delayHandler.start(500, delayCallback);
			}
		} else if (posterList != null) {
			index = posterList.getVoiceExecList().indexOf(voiceText);
			if (index >= 0) {
				// Matching a poster from tag mode switches to poster mode the same way
				// handleRightKey does.
				if (mode == 0) {
					int selectIndex = tagListView.getView().getSelectIndex();
					if (selectIndex == contentIndex) {
						tagListView.getView().setFocusIndex(selectIndex);
						tagListView.getView().setFocusSelectFlag(
								false);
					}
					mode = 1;
					delayHandler.cancel();
					setTagFocused(false);
				}
				posterList.setVoiceExec(index);
				VoiceHelper.getInstance().finishVoiceExec();
			}
		}
	}

	public boolean handleBackKey(KeyEvent event) {
		// While editing, back only leaves edit mode and consumes the key.
		if (isRecommendEditing()) {
			editState = 1;
			posterList.setYourInterestMode(editState);
			recommendTipView.setText(Html
					.fromHtml("按‘<font color='#dbb634'>菜单</font>’键编辑猜你喜欢"));
			return true;
		}
		if (pageTimer != null && pageTimer.isRunning()) {
			pageTimer.cancel();
		}
		// The type-1 cache is cleared before leaving, and false is returned after goBack.
		ApiRequester.getInstance().clearCacheByType(1);
		AppContext.goBack();
		return false;
	}

	public boolean handleMenuKey(KeyEvent paramKeyEvent) {
		switch (mode) {
		case 1:
			int index = tagListView.getView().getFocusIndex();
			ProgramGroup group = ApiRequester.getInstance().getProgramGroup(programType);
			// Edit mode starts only in poster mode on a guess-you-like tag; a second press while
			// editing returns false.
			if (group != null && ((ProgramItem2) group.items.get(index)).contentType
					.equals("program_recommenddescription")) {
				if (editState == 2) {
					return false;
				}
				editState = 2;
				posterList.setYourInterestMode(editState);
				recommendTipView.setText(Html
						.fromHtml("按‘<font color='#dbb634'>返回</font>’键退出编辑状态"));
				return true;
			} else {
				return false;
			}
		default:
			return false;
		}
	}

	@Override
	public VoiceParams getVoiceParams() {
		// Tag names are collected once; if the group is not ready, the list stays empty and is
		// tried again on the next call.
		if (voiceCommands.size() == 0) {
			ProgramGroup group = null;
			if (programType != null && programType.equals("kids")) {
				group = KidsDataManager.getInstance().getProgramGroup(
						AppContext.getPageParams().channelCode);
			} else {
				group = ApiRequester.getInstance().getProgramGroup(programType);
			}
			if (group != null) {
				for (int i = 0; i < group.items.size(); i++) {
					voiceCommands.add(((ProgramItem2) group.items.get(i)).name);
				}
			}
		}
		// Rebuilt on every call so that the current poster names follow the tag names.
		voiceNames.clear();
		voiceNames.addAll(voiceCommands);
		if (posterList != null) {
			voiceNames.addAll(posterList.getVoiceExecList());
		}
		if (voiceParams == null) {
			voiceParams = new VoiceParams();
		}
		voiceParams.pageType = 2;
		// The same params object is reused and points at voiceNames, which the next call fills
		// again.
		voiceParams.commands = voiceNames;
		return voiceParams;
	}

	@Override
	public void onCreate() {
		/* 渲染视图树 */
		rootView = LayoutInflater.from(AppContext.getContext()).inflate(
				R.layout.activity_programlist, null);

		// Restore data and pageTimer exist only when AppContext has saved state.
		if (AppContext.hasSavedState()) {
			savedState = (SavedListState) AppContext
					.getSavedValue("listPage_longVideo");
			pageTimer = new DelayTimer();
		}

		// Must be set before initViews, which passes it to the poster wall.
		programType = AppContext.getPageParams().type;
		initViews();

		updateTagIcon();

		/* 设置分辨率布局变化支持 */
		ScreenAdapter.getInstance(AppContext.getContext()).adaptView(rootView);
		AppContext.setContentView(rootView);
		if (programType != null && programType.equals("kids")) {
			/* 设置背景 */
			AppContext.setPageBackground(R.color.transparent);
			/* 设置标签背景 */
			if (!AppContext.hasSavedState()) {
				View view = rootView.findViewById(R.id.parent);
				AnimationHelper.getInstance().playBackground(view, "kids_anim_bg_star",
						2);
			}
			/* 开始加载视频分类数据 */
			if (KidsDataManager.getInstance().getProgramGroup(
					AppContext.getPageParams().channelCode) == null) {
				KidsDataManager.getInstance().requestProgramGroup(new ProgramListGroupLoadCallback(this));
			} else {
				/* 加载该频道数据 */
				loadProgramList();
			}
		} else {
			/* 开始加载视频分类数据 */
			if (ApiRequester.getInstance().getProgramGroup(programType) == null) {
				ApiRequester.getInstance().requestListSite(
						new ProgramListGroupLoadCallback(this));
			} else {
				/* 加载该频道数据 */
				loadProgramList();
			}
		}
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {
		/* 保存当前状态 */
		saveState();
		releaseResources();
	}

	@Override
	public void onDestroy() {
		releaseResources();
	}
}
