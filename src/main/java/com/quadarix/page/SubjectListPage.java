/*
 * Shows a subject as a vertical tag list beside a poster wall: either the vertical
 * ListPosterLayoutView or, for the "cross_page" template, the horizontal wall. onCreate restores
 * any SavedListState and fetches the subject's group if it is not cached. loadSubject then fills
 * the tags and picks currentItem, and requestPage fetches 12-item pages through ApiRequester.
 * pageLoadCallback receives each result and hands the cached page to updatePosterPage. Key and
 * voice input are routed by focusArea. Tag moves restart a 500 delay so that tagFocusCallback
 * loads a tag only once focus settles. currentItem, curPage, pageCount and focusArea are shared
 * with the callback classes in this package.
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
import com.quadarix.adapter.TagListAdapter;
import com.quadarix.app.AppContext;
import com.quadarix.app.BaseActivity;
import com.quadarix.app.SavedListState;
import com.quadarix.baseView.EnterListener;
import com.quadarix.baseView.ListPosterLayoutView;
import com.quadarix.baseView.PageChangeListener;
import com.quadarix.baseView.TagFocusChangeListener;
import com.quadarix.baseView.VerticalTagImageListView;
import com.quadarix.baseView.horizontalposterwall.HorizontalPosterLayoutView;
import com.quadarix.params.TagListParams;
import com.quadarix.common.DelayCallback;
import com.quadarix.common.DelayTimer;
import com.quadarix.model.MvPage;
import com.quadarix.model.PageInfo;
import com.quadarix.model.ProgramGroup;
import com.quadarix.data.ProgramItem2;
import com.quadarix.model.VoiceParams;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.StatsReporter;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.helper.VoiceHelper;

import java.util.ArrayList;

public class SubjectListPage extends BaseActivity {
	
	String logTag = "SubjectListPage";
	private View rootView;
	
	// 常量
	static final int FOCUSAREA_TAG = 0, FOCUSAREA_LIST = 1;

	VerticalTagImageListView tagList = null;
	private TagListAdapter tagAdapter = null;
	private TextView pageNumView = null, subTitleView = null;
	/**
	 * Set from the page params' sid in onCreate before initViews. It is the key for every
	 * getProgramGroup lookup and is handed to the vertical wall's layout mode.
	 */
	String subjectId = "";
	/**
	 * Total pages of the current tag, taken from the server's PageInfo. When it is 0,
	 * loadPosterPage computes it from pageItems.
	 */
	int pageCount;

	ImageView tagSelectIcon = null;
	private ImageView tagFocusIcon =null, tagIcon = null;
	
	// 标签中第一个内容项的索引
	int contentIndex;
	/**
	 * Stays -1 until loadSubject finds a non-empty group, so every key handler's switch falls
	 * through and leaves keys unconsumed.
	 */
	int focusArea = -1;
	/**
	 * Zero-based page index of the current tag. Page numbers sent to ApiRequester and shown on
	 * screen are curPage + 1.
	 */
	int curPage = 0;

	ListPosterLayoutView posterList = null;
	
	/**
	 * Set whenever focus returns to the tags. The next animateFocus consumes it and first realigns
	 * the focus icon at the top slot; updateHighlight also reads it to choose how to compute y.
	 */
	boolean layoutPending = false;
	/**
	 * When true, the next non-aligned updateHighlight places the icon from the focus index alone
	 * and clears the flag, so each call that needs this sets it again.
	 */
	private boolean resetY = false;
	
	private ProgressBar loadingBar = null;
	/**
	 * Non-null only when returning to a saved page. It makes loadSubject restore focus area,
	 * scroll, tag index and page, and it clamps and applies the saved poster focus.
	 */
	SavedListState savedState = null;
	/**
	 * Created only when saved state exists, so every use checks for null.
	 */
	private DelayTimer focusTimer = null;
	DelayTimer autoPlayTimer = null;
	private TextView messageView = null;
	
	private ArrayList pageItems = new ArrayList(); 
	private ArrayList voiceCommands = new ArrayList();
	private ArrayList tagVoiceNames = new ArrayList();
	private VoiceParams voiceParams = null;
	
	/**
	 * The tag whose posters are shown. It is null until loadSubject runs, and every method except
	 * requestPage dereferences it.
	 */
	ProgramItem2 currentItem = null;
	
	// 横幅
	HorizontalPosterLayoutView crossPosterList = null;
	
	/**
	 * Debounce for tag navigation. While it runs, onRightKey will not move focus into the wall,
	 * and tag moves restart it.
	 */
	private DelayTimer delayHandler;
	
	private TagFocusChangeListener tagCallback = new TagCallback(this);
	
	private PageChangeListener posterCallback = new PosterListCallback(this);
	
	private EnterListener posterClickCallback = new PosterClickCallback(this);

	
	/**
	 * Runs once after a restore to move the tags to the target tag from the page params, then
	 * drops the timer.
	 */
	private DelayCallback focusCallback = new DelayCallback() {
		
		@Override
		public void onTimeout() {
			moveToSavedPosition();
			focusTimer=null;
		}
	};
	
	
	/**
	 * Acts as an OK press on the selected poster; started by loadSubject only when autoFlag is 1
	 * and nothing was restored.
	 */
	private DelayCallback autoPlayCallback = new DelayCallback() {
		
		@Override
		public void onTimeout() {
			posterClickCallback.onEnter();
			autoPlayTimer = null;
		}
	};
	
	/**
	 * Chooses the page info source by template: guess-you-like for "program_recommenddescription",
	 * the tag's program list otherwise. The group is passed only when result is 2 and page info
	 * exists; anything else goes down the empty branch.
	 */
	private DataLoadCallback pageLoadCallback = new DataLoadCallback() {
		
		@Override
		public void onResult(int result) {
			PageInfo pageInfo = currentItem.templateCode.equals("program_recommenddescription")
					? ApiRequester.getInstance().getGuessYouLikeInfo()
					: ApiRequester.getInstance().getProgramListInfo(currentItem.code);
			onLoadSubjectFinished(result, result == 2 && pageInfo != null
					? ApiRequester.getInstance().getProgramGroup(subjectId) : null, pageInfo);
		}
		
		public void onLoadSubjectFinished(int dataType, ProgramGroup groupItem,
				PageInfo pageInfo) {
			if (groupItem != null) {
					pageCount = pageInfo.pageCount;
					updatePageNum(curPage+1, pageInfo.pageCount);
					// Any page count other than exactly one hides the empty message; with one page
					// the message view is left as it is.
					if (pageCount <= 0 || pageCount >1) {
						setMessageVisible(false);
					}
					
					updatePosterPage(curPage);
				
			} else {
				// Empty or failed load: the message is shown unless pageCount is 1, the counter
				// reads 0/0, and both walls are hidden.
				if (pageCount <= 0 || pageCount >1) {
					setMessageVisible(true);
				}
				updatePageNum(0, 0);
				if (posterList != null) posterList.setVisibility(View.INVISIBLE);
				if (crossPosterList != null) crossPosterList.setVisibility(View.INVISIBLE);
			}
		}
		
		public void onLoadSubjectFailed(int dataType) {
		}
	};


	/**
	 * Fires after the 500 debounce, or directly from onTagDirection and moveToSavedPosition. An
	 * index outside the group changes nothing except the subtitle. A valid index becomes
	 * currentItem, resets both walls, and requests page 0 with curPage already 0.
	 */
	private DelayCallback tagFocusCallback = new DelayCallback() {
		
		@Override
		public void onTimeout() {
			int nextIndex = tagList.getView().getFocusIndex();
			
			ProgramGroup group = ApiRequester.getInstance().getProgramGroup(subjectId);

			if (group != null && nextIndex >= 0 && nextIndex < group.items.size()) {
				currentItem = (ProgramItem2) group.items.get(nextIndex);
				// a new tag starts on its first page
				curPage = 0;
				posterList.reset();
				crossPosterList.resetPaging();
				if (pageCount <= 0 || pageCount > 1) {
					setMessageVisible(false);
				}
				requestPage(0);
				// The focus index is written back after the request so the list shows the same tag
				// that was loaded.
				tagList.getView().setFocusIndex(nextIndex);
			}
			updateSubTitle();
		}
	};

	/**
	 * Requires rootView to be inflated and subjectId to be set, because initPosterLists passes
	 * subjectId to the vertical wall.
	 */
	private void initViews() {
		tagIcon = (ImageView)rootView.findViewById(R.id.list_tagIcon);
		
		tagList = (VerticalTagImageListView)rootView.findViewById(R.id.list_tagList);
		tagList.setCallBack(tagCallback);
		tagAdapter = new TagListAdapter(AppContext.getContext());
		
		messageView = (TextView)rootView.findViewById(R.id.list_posterMessage);
		
		tagSelectIcon = (ImageView)rootView.findViewById(R.id.list_tagSelect);
		tagFocusIcon = (ImageView)rootView.findViewById(R.id.list_tagFocus);
		
		setFocusIconVisible(false);
		
		subTitleView = (TextView)rootView.findViewById(R.id.list_pageSubTitle);
		pageNumView = (TextView)rootView.findViewById(R.id.list_pageNum);
		// Shows "0/0" until a page count arrives.
		updatePageNum(0, 0);
		
		TagListParams tagListParams = new TagListParams();
		tagListParams.scrollDelay = 100;
		tagListParams.itemGap = ScreenAdapter.getInstance(AppContext.getContext()).scale(5);
		tagListParams.scrollDuration = 300;
		tagList.setParams(tagListParams);
		
		loadingBar = (ProgressBar)rootView.findViewById(R.id.list_loading);
		// releaseResources cancels this timer without a null check, so initViews must have run
		// first.
		delayHandler = new DelayTimer();
		initPosterLists();
	}
	
	/**
	 * 根据offset动画焦点
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	final void animateFocus(float x1, float y1, float x2, float y2) {
		// The first animation after focus returns to the tags snaps the focus icon to the aligned
		// top slot before the move. The translation is relative, lasts 120, and fillAfter keeps
		// the icon at the end offset. TagCallback passes 0 for both x values.
		if (layoutPending) {
			layoutPending = false;
			updateHighlight(true, true);
		}
		Animation scrollAni = new TranslateAnimation(x1, x2, y1, y2);
		scrollAni.setDuration(120);
		scrollAni.setFillAfter(true);
		tagFocusIcon.startAnimation(scrollAni);
	}
	

	/**
	 * keyCode is the direction passed from TagCallback: 1 for up, 3 for down. Tags before
	 * contentIndex have link type 6 or 2. Moving up onto contentIndex applies the pending tag at
	 * once. Moving to the tag just above it marks the first content tag as selected. Moving down
	 * at or past contentIndex gives the list focus or clears that mark.
	 */
	void onTagDirection(int keyCode) {
		int index = tagList.getView().getFocusIndex();
		if (keyCode == 1) {
			StatsReporter.logDebug("tag", "up index:" + index + " contentIndex:" + contentIndex);
			if (index == contentIndex) {
				// 处理延迟更新
				tagFocusCallback.onTimeout();
			} else if (index + 1 == contentIndex) {
				tagSelectIcon.setVisibility(View.VISIBLE);
				tagList.getView().setFocusSelectFlag(true);
			}
		} else if (keyCode == 3) {
			StatsReporter.logDebug("tag", "down index:" + index + " contentIndex:" + contentIndex);
			if (index == contentIndex) {
				tagList.setFocus(true);
			} else if (index > contentIndex) {
				tagList.getView().setFocusSelectFlag(false);
				tagSelectIcon.setVisibility(View.INVISIBLE);
			}
		}
	}

	
	/**
	 * Values above 999 are shown as "999+". For example, (3, 12) gives "3/12页", with the current
	 * number in colour.
	 */
	void updatePageNum(int num,int count) {
		String currentText = String.format("%d", num),
				totalText = String.format("%d", count);
		
		if(num > 999) {
			currentText = "999+";
		}
		if(count > 999) {
			totalText = "999+";
		}
		String desText = String.format("<font color='#dbb634'>%s</font>/%s页", currentText,totalText);
		pageNumView.setText(Html.fromHtml(desText));
		pageNumView.setVisibility(View.VISIBLE);
	}

	/**
	 * Exactly one of the two icons is visible afterwards. Losing focus also stops the focus icon's
	 * translate animation so that it does not keep a stale offset.
	 */
	void setTagFocus(boolean focused) {
		if (focused) {
			tagFocusIcon.setVisibility(View.VISIBLE);
			tagSelectIcon.setVisibility(View.INVISIBLE);		
		} else {
			tagFocusIcon.clearAnimation();
			tagFocusIcon.setVisibility(View.INVISIBLE);
			tagSelectIcon.setVisibility(View.VISIBLE);
		}
		tagList.setFocus(focused);
	}

	/**
	 * Sets the top margin of the focus icon or the select icon from the tag list's focus layout.
	 * The margin is y minus scaled 21.
	 */
	void updateHighlight(boolean isFocus, boolean autoAlign) {
		ImageView iconView = isFocus? tagFocusIcon : tagSelectIcon;
		RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams)iconView.getLayoutParams();
		AbsoluteLayout.LayoutParams viewParams = new AbsoluteLayout.LayoutParams(0, 0, 0, 0);
		tagList.getView().fillFocusLayout(viewParams);
		// Aligned mode pins y to scaled 54 whatever the focus index is.
		if (autoAlign) {
			viewParams.y = ScreenAdapter.getInstance(AppContext.getContext()).scale(54);
		} else {
			int index = tagList.getView().getFocusIndex(), loc[] = new int[2];
			tagList.getView().getLocationInWindow(loc);
			// With a non-positive index, or y already at scaled 54 and no pending layout, y
			// usually comes from the slot formula: scaled 54 plus index times scaled 77. At scale
			// 1, index 2 gives 54 + 154 = 208 and a top margin of 187. Only index 0 with y at 54
			// and a pending layout falls to the inner branch.
			if (index <= 0 || viewParams.y == ScreenAdapter.getInstance(AppContext.getContext()).scale(54) && !layoutPending) {
				if (index < 0 || viewParams.y != ScreenAdapter.getInstance(AppContext.getContext()).scale(54) || !layoutPending) {
					viewParams.y = ScreenAdapter.getInstance(AppContext.getContext()).scale(54) + index * ScreenAdapter.getInstance(AppContext.getContext()).scale(77);
				} else {
					if (resetY) {
						viewParams.y = ScreenAdapter.getInstance(AppContext.getContext()).scale(54)
								+ index * ScreenAdapter.getInstance(AppContext.getContext()).scale(77);
						resetY = false;
					} else {
						// Converts the focus y from window coordinates by subtracting the list's
						// own window y, then adds scaled 54.
						viewParams.y = viewParams.y - loc[1] + ScreenAdapter.getInstance(AppContext.getContext()).scale(54);
					}
				}
			} else {
				if (resetY) {
					viewParams.y = ScreenAdapter.getInstance(AppContext.getContext()).scale(54)
							+ index * ScreenAdapter.getInstance(AppContext.getContext()).scale(77);
					resetY = false;
				} else {
					viewParams.y = viewParams.y - loc[1] + ScreenAdapter.getInstance(AppContext.getContext()).scale(54);
				}
			}
		}
		iconParams.topMargin = viewParams.y - ScreenAdapter.getInstance(AppContext.getContext()).scale(21);
		iconView.setLayoutParams(iconParams);
	}
	
	/**
	 * Both walls start hidden and share the same scroll and click callbacks; requestPage makes the
	 * one that matches the template visible.
	 */
	private void initPosterLists() {
		// 竖版海报
		this.posterList = (ListPosterLayoutView)rootView.findViewById(R.id.list_posterListWall);
		this.posterList.updateWalls(165, 308);
		this.posterList.setLayoutMode(2, 6, 0, subjectId);
		this.posterList.setVisibility(View.INVISIBLE);
		this.posterList.setCallbacks(posterCallback, posterClickCallback);
		
		// 横版海报
		this.crossPosterList = (HorizontalPosterLayoutView)rootView.findViewById(R.id.horizontal_list_posterListWall);
		this.crossPosterList.applyWallParams(254, 205);
		this.crossPosterList.setGridSize(3, 4);
		this.crossPosterList.setVisibility(View.INVISIBLE);
		this.crossPosterList.setCallbacks(posterCallback, posterClickCallback);
	}

	/**
	 * Used only for the "program_collect_old" template. It slices pageItems into pages of 12; when
	 * pageCount is 0 it is set to the ceiling, so 25 items give (25 + 11) / 12 = 3.
	 */
	private void loadPosterPage(int index) {
		ArrayList items = pageItems;
		if (items != null && items.size() > 0) {
			if (pageCount == 0) {
				pageCount = (items.size() + 12 - 1)
						/ 12;
				updatePageNum(curPage + 1, pageCount);
			}
			// For index 2 of 25 items, from is 24 and to is clamped from 36 to 25.
			int from = index * 12, to = from
					+ 12;
			if (to >= items.size()) {
				to = items.size();
			}
			if (curPage + 1 >= pageCount) {
				// Counted from curPage, not index: 25 items with curPage 2 give a last page of 1.
				int lastPageCount = items.size() - curPage * 12;
				if (lastPageCount >= 0) {
					posterList.setLastPageDataCount(lastPageCount);
				}
			}
			if (savedState != null) {
				// The restored poster focus is clamped to the last item of the page, so a saved 5
				// on a 1-item page becomes 0.
				if (savedState.posterFocusIndex >= to - from) {
					savedState.posterFocusIndex = to-from-1;
				}
				posterList.setShowPage(savedState.posterFocusIndex, curPage, pageCount, items.subList(from, to));
			} else {
				posterList.updateShowPage(curPage, pageCount, items.subList(from, to));
			}
			posterList.setVisibility(View.VISIBLE);
		} else {
			if (pageCount == 0) {
				posterList.setVisibility(View.INVISIBLE);
				updatePageNum(0, 0);

				setMessageVisible(true);
				// Set after updatePageNum, which always makes the counter visible, so the counter
				// ends up hidden.
				pageNumView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Showing turns on only the focus icon; the select icon keeps its state.
	 */
	private void setFocusIconVisible(boolean bShow) {
		if (bShow) {
			tagFocusIcon.setVisibility(View.VISIBLE);
		} else {
			tagSelectIcon.setVisibility(View.INVISIBLE);
			tagFocusIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Returns before anything changes when the group is missing or empty, which leaves focusArea
	 * at -1.
	 */
	final void loadSubject() {
		ProgramGroup item = ApiRequester.getInstance().getProgramGroup(subjectId);
		if (item == null || item.items == null || item.items.size() <= 0) {
			return;
		}
		focusArea = FOCUSAREA_TAG;
		curPage = 0;
		setFocusIconVisible(true);
		if (savedState != null) {
			focusArea = savedState.focusArea;
			tagList.getView().setScrollState(savedState.offset, savedState.downGap);
		}

		tagAdapter.setData(item.items);
		tagList.setAdapter(tagAdapter, 8);
		int selectIndex = 0;
		// contentIndex counts the leading tags with link type 6 or 2; link types 6, 2, 1 give 2.
		// The first tag of another type ends the count.
		for (int i = 0; i < item.items.size(); i++) {
			if (((ProgramItem2)item.items.get(i)).linkType == 6
					|| ((ProgramItem2)item.items.get(i)).linkType == 2) {
				selectIndex++;
				continue;
			}
			break;
		}
		contentIndex = selectIndex;
		if (savedState != null) {
			selectIndex = savedState.tagFocusIndex;
			curPage = savedState.curPage;
		}

		tagList.getView().setFocusIndex(selectIndex);

		// A restored focus on a leading non-content tag marks the first content tag as selected
		// and loads it, but puts focus back on the saved tag.
		if (selectIndex < contentIndex) {
			tagList.getView().setFocusSelectFlag(true);
			tagList.getView().setFocusIndex(contentIndex);
			tagList.setFocus(true);
			// 把焦点设回去
			tagList.getView().setSelectIndex(contentIndex);
			tagList.getView().setFocusIndex(selectIndex);
			tagList.getView().refreshFocus();
			selectIndex = contentIndex;
		} else if (savedState != null) {
			tagList.setFocus(true);
			tagList.getView().setSelectIndex(savedState.tagFocusIndex);
		}
		// Each updateHighlight consumes resetY, so it is set before both calls. The first call
		// places the select icon and the second places the focus icon.
		this.resetY = true;
		layoutPending = true;
		updateHighlight(false, false);
		this.resetY = true;
		updateHighlight(true, false);
		if (savedState != null && savedState.focusArea == FOCUSAREA_LIST) {
			tagFocusIcon.setVisibility(View.INVISIBLE);
		} else {
			tagList.setFocus(true);
		}
		if (savedState != null) {
			focusTimer.start(5, focusCallback);
		}

		currentItem = (ProgramItem2) item.items.get(selectIndex);

		if (AppContext.getPageParams() != null) {
			// Auto-play returns before requestPage and updateSubTitle, leaving the timer's click
			// to act. Without page params no page is requested at all.
			if (AppContext.getPageParams().autoFlag == 1 && savedState == null) {
				if (autoPlayTimer == null) {
					autoPlayTimer = new DelayTimer();
				}
				autoPlayTimer.start(5, autoPlayCallback);
				return;
			}
			requestPage(0);
			updateSubTitle();
		}
	}
	
	/**
	 * The cache is read with the 1-based page index + 1. On a cache miss it only records the last
	 * page's size, and only when curPage is on the last page. With totalCount 30 and curPage 2 of
	 * 3, that size is 30 - 24 = 6.
	 */
	void updatePosterPage(int index) {
		
		if (currentItem.templateCode.equals("program_collect_old")) {
			loadPosterPage(index);
		} else {
			MvPage mvPage;
			PageInfo pageInfo;
			if (currentItem.templateCode.equals("program_recommenddescription")) {
				pageInfo = ApiRequester.getInstance().getGuessYouLikeInfo();
				mvPage = ApiRequester.getInstance().getGuessCacheItem(index + 1);
			} else {
				pageInfo = ApiRequester.getInstance().getProgramListInfo(currentItem.code);					
				mvPage = ApiRequester.getInstance().getCachedProgramItem(currentItem.code, index + 1);
			}
			if (mvPage == null || pageInfo == null) {
				if (pageInfo != null && curPage + 1 >= pageInfo.pageCount) {
					int lastPageCount = pageInfo.totalCount - curPage * 12;
					if (lastPageCount >= 0) {
						if (currentItem.templateCode.equals("cross_page")) {
								crossPosterList.setLastPageDataCount(lastPageCount);
							
						} else {
							posterList.setLastPageDataCount(lastPageCount);
						}
					}
				}
			} else {
				if (currentItem.templateCode.equals("cross_page")) {
					crossPosterList.updatePageData(index, pageCount, mvPage.items);
				
				}else {
					posterList.updateShowPage(index, pageCount, mvPage.items);
				}
			}
		}
	}

	// 设置读取框的显示或隐藏
	private void setLoadingVisible(boolean bOn) {
		if (bOn) {
			loadingBar.setVisibility(View.VISIBLE);
		} else {
			loadingBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Puts the select icon at the slot of the selected tag's on-screen position and leaves it
	 * hidden. Position 1 at scale 1 gives 54 + 77 - 21 = 110. A negative position changes nothing.
	 */
	final void alignTagSelect() {
		RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) tagSelectIcon
				.getLayoutParams();
		int index = tagList.getView().getSelectIndex();
		int position = tagList.getView().getItemPosition(index);
		if (position >= 0) {
			iconParams.topMargin = ScreenAdapter.getInstance(AppContext.getContext()).scale(54)
					+ position * ScreenAdapter.getInstance(AppContext.getContext()).scale(77) - ScreenAdapter.getInstance(AppContext.getContext()).scale(21);
			tagSelectIcon.setLayoutParams(iconParams);
			tagSelectIcon.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Does nothing until currentItem is set. The flag passed to requestListProgram is true only
	 * when pageIndex differs from curPage, as with prefetchNextPage. Tag changes and page turns
	 * set curPage first, so they pass false. Pages are 12 items and 1-based, and results arrive
	 * through pageLoadCallback.
	 */
	void requestPage(int pageIndex) {
		if (currentItem != null) {
			boolean startAutoPlay = pageIndex != curPage;
			if (currentItem.templateCode.equals("no_frame")) {
				ApiRequester.getInstance().setProgramListChannel(1);
			} else {
				ApiRequester.getInstance().setProgramListChannel(0);
			}
			
			if (currentItem.templateCode.equals("cross_page")) {
				posterList.setVisibility(View.INVISIBLE);
				crossPosterList.setVisibility(View.VISIBLE);
			}else {
				crossPosterList.setVisibility(View.INVISIBLE);
				posterList.setVisibility(View.VISIBLE);
			}
			// VOD列表请求
			ApiRequester.getInstance().requestListProgram(currentItem.requestType, currentItem.code, currentItem.linkType, 12, pageIndex +1, startAutoPlay, pageLoadCallback);
		}
	}

	private void setMessageVisible(boolean bShow) {
		if (bShow) {
			messageView.setVisibility(View.VISIBLE);
		} else {
			messageView.setVisibility(View.GONE);
		}
	}

	/**
	 * curPage + 2 is the next page's 1-based number. With curPage 0 and pageCount 2 it checks page
	 * 2 in the cache and, on a miss, requests 0-based page 1.
	 */
	final void prefetchNextPage() {
		if (curPage + 2 <= pageCount) {
			MvPage mvPage;
				if (currentItem.templateCode.equals("program_recommenddescription")) {
					mvPage = ApiRequester.getInstance().getGuessCacheItem(curPage + 2);
				} else {
					mvPage = ApiRequester.getInstance().getCachedProgramItem(currentItem.code, curPage + 2);
					
				}
			if (mvPage == null) {
				StatsReporter.logDebug(logTag, "------curPageCount:" + curPage);
				requestPage(curPage + 1);
			}
		}
	}

	final void updateSubTitle() {
		subTitleView.setText(currentItem.subTitle);
	}

	
	/**
	 * Stored under "listPage_longVideo" and read back in onCreate when returning. The poster focus
	 * is saved as 0 unless the posters hold focus.
	 */
	private void saveState() {
		// A fresh object is built on each save; the local name hides the field, so the state used
		// for restoring is not altered.
		SavedListState savedState = new SavedListState();
		savedState.focusArea = focusArea;
		
		savedState.tagFocusIndex = tagList.getView().getFocusIndex();
		
		savedState.offset = tagList.getView().getOffset();
		savedState.downGap = tagList.getView().getDownGap();
		savedState.curPage = curPage;
		// Also before the group has loaded (focusArea -1, no currentItem).
		if (focusArea != FOCUSAREA_LIST ) {
			savedState.posterFocusIndex = 0;
		} else if (currentItem.templateCode.equals("cross_page")) {
			savedState.posterFocusIndex = crossPosterList.getFocusIndex();
		} else {
			savedState.posterFocusIndex = posterList.getFocusIndex();
		}
		AppContext.putSavedValue("listPage_longVideo", savedState);
	}

	/**
	 * May run from both onStop and onDestroy. Callbacks are detached and timers cancelled so that
	 * late list events do not reach this page.
	 */
	private void releaseResources() {
		ApiRequester.getInstance().clearCallbacks(1);
		tagList.setCallBack(null);
		posterList.setCallbacks(null, null);
		crossPosterList.setCallbacks(null, null);
		tagList.release();
		if (autoPlayTimer != null) {
			autoPlayTimer.cancel();
		}
		delayHandler.cancel();
		if (focusTimer != null) {
			focusTimer.cancel();
		}
	}
	
	/**
	 * Applies only to the "program_recommenddescription" template and reads only the vertical
	 * wall. A null title leaves the subtitle unchanged.
	 */
	final void updateRecommendTitle() {
		if (currentItem.templateCode.equals("program_recommenddescription")) {
			String recommendTitle = posterList.getFocusRecommendTitle();
			if (recommendTitle != null) {
				subTitleView.setText(Html.fromHtml(recommendTitle));
			}
		}
	}

	/**
	 * Replays one reused DPAD_DOWN event on the tag list once per step up to the target tag's
	 * index, so index 3 sends three presses. It then loads that tag at once instead of waiting for
	 * the debounce.
	 */
	final void moveToSavedPosition() {
		int index = ApiRequester.getInstance().getTagIndex(subjectId,AppContext.getPageParams().targetTag);
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
		for (int i = 0; i < index; i++) {
			tagList.dispatchKeyEvent(event);
		}
		tagFocusCallback.onTimeout();
	}
	
	/**
	 * Left keys are handled only while the posters hold focus; in the tag area they are left
	 * unconsumed.
	 */
	public boolean onLeftKey(KeyEvent event) {
		if(focusArea == FOCUSAREA_LIST) {
			if (currentItem.templateCode.equals("cross_page")) {
				
					return crossPosterList.dispatchKeyEvent(event);
				
			}else {
				return posterList.dispatchKeyEvent(event);
			}
		}
		return false;
	}
	
	/**
	 * In the tag area, focus moves into the wall only when it has valid data and no tag load is
	 * pending. The method returns false whether or not focus moved. In the list area the key goes
	 * to the visible wall.
	 */
	public boolean onRightKey(KeyEvent event) {
		switch(focusArea) {
		case FOCUSAREA_TAG:
			if (currentItem.templateCode.equals("cross_page")) {
				if (crossPosterList.getDataVaild() && !delayHandler.isRunning()) {
					int focusIndex = tagList.getView().getSelectIndex();
					if (focusIndex == contentIndex) {
						tagList.getView().setFocusIndex(focusIndex);
						tagList.getView().setFocusSelectFlag(false);
					}
					// 走到这里就说么要放弃延迟更新事件
					focusArea = FOCUSAREA_LIST;
					delayHandler.cancel();
					setTagFocus(false);
					crossPosterList.setFocus(true);
				}
			}else {

				if (posterList.getDataVaild() && !delayHandler.isRunning()) {
					int focusIndex = tagList.getView().getSelectIndex();
					if (focusIndex == contentIndex) {
						tagList.getView().setFocusIndex(focusIndex);
						tagList.getView().setFocusSelectFlag(false);
					}
					// 走到这里就说么要放弃延迟更新事件
					focusArea = FOCUSAREA_LIST;
					delayHandler.cancel();
					setTagFocus(false);
					posterList.setFocus(true);
				}
			}
			break;
		case FOCUSAREA_LIST:
			if (currentItem.templateCode.equals("cross_page")) {
				
					return crossPosterList.dispatchKeyEvent(event);
				
			}else {
				return posterList.dispatchKeyEvent(event);
			}
		}
		return false;
	}
	
	/**
	 * Each up press in the tags restarts the 500 debounce, so only the tag where focus stops is
	 * loaded.
	 */
	public boolean onUpKey(KeyEvent event) {
		switch(focusArea) {
		case FOCUSAREA_TAG:
			delayHandler.start(500, tagFocusCallback);
			return tagList.dispatchKeyEvent(event);
		case FOCUSAREA_LIST:
			if (currentItem.templateCode.equals("cross_page")) {
					return crossPosterList.dispatchKeyEvent(event);
			}
			return posterList.dispatchKeyEvent(event);
		}
		return false;
	}

	public boolean onDownKey(KeyEvent event) {
		switch(focusArea) {
		case FOCUSAREA_TAG:
			int focusIndex = tagList.getView().getFocusIndex();
			int selectIndex = tagList.getView().getSelectIndex();
			// At the last tag, with focus equal to selection, the key is consumed without
			// restarting the debounce. With 10 tags, focus 9 and selection 9 stop here.
			if (focusIndex + 1 == tagList.getView().getCount() && focusIndex == selectIndex) {
				return true;
			} else {
				delayHandler.start(500, tagFocusCallback);
				return tagList.dispatchKeyEvent(event);
			}
		case FOCUSAREA_LIST:
			if (currentItem.templateCode.equals("cross_page")) {
				return crossPosterList.dispatchKeyEvent(event);
			}
			return posterList.dispatchKeyEvent(event);
		}
		return false;
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Key-up events and every other action return false without reaching super; unmatched
		// key-down codes go to super.
		if(event.getAction()!=KeyEvent.ACTION_DOWN) {
			return false;
		}
		int keyCode=event.getKeyCode();
		switch(keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				return onLeftKey(event);
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return onRightKey(event);
			case KeyEvent.KEYCODE_DPAD_UP:
				return onUpKey(event);
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return onDownKey(event);
			case KeyEvent.KEYCODE_BACK:
				return onBackKey(event);
			case KeyEvent.KEYCODE_DPAD_CENTER:
				return onOkKey(event);
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * OK is not consumed in the tag area; in the list area it goes to the visible wall.
	 */
	public boolean onOkKey(KeyEvent event) {
		switch (focusArea) {
		case FOCUSAREA_TAG:
			return false;
		case FOCUSAREA_LIST:
			if (currentItem.templateCode.equals("cross_page")) {
				return crossPosterList.dispatchKeyEvent(event);
			}
			return posterList.dispatchKeyEvent(event);
		}
		return false;
	}

	/**
	 * Tag titles are matched before posters, so a title present in both selects the tag.
	 * tagVoiceNames stays empty until getVoiceParams has run with the group loaded.
	 */
	@Override
	public void execVoiceOperation(String voiceName) {
		// 标签处理
		int focusIndex = tagVoiceNames.indexOf(voiceName);
		if (focusIndex >= 0) {
			// 当前焦点在内容列表，首先处理掉焦点的恢复
			if (focusArea == FOCUSAREA_LIST) {
				focusArea = FOCUSAREA_TAG;
				posterList.setFocus(false);
				crossPosterList.setFocus(false);
				layoutPending = true;
				updateHighlight(true, false);
			}
			// 把焦点设回去,之前有焦点的要去掉
			int prevIndex = tagList.getView().getFocusIndex();
			if (prevIndex < contentIndex) {
				tagList.getView().setFocusCancel(prevIndex);
			}
			tagList.setVoiceExec(focusIndex);
			setTagFocus(true);
			tagList.getView().setSelectIndex(focusIndex);
			delayHandler.start(500, tagFocusCallback);
		} else if (posterList != null) {
			int posterIndex = -1;
			if (currentItem.templateCode.equals("cross_page")) {
				posterIndex = crossPosterList.getVoiceExecList().indexOf(voiceName);
			} else {
				posterIndex = posterList.getVoiceExecList().indexOf(voiceName);
			}
			if (posterIndex >= 0) {
				// Moves focus into the wall as onRightKey does, but without checking wall data or
				// the debounce.
				if (focusArea == FOCUSAREA_TAG) {
					int selectIndex = tagList.getView().getSelectIndex();
					if (selectIndex == contentIndex) {
						tagList.getView().setFocusIndex(selectIndex);
						tagList.getView().setFocusSelectFlag(false);
					}
					// 走到这里就说么要放弃延迟更新事件
					focusArea = FOCUSAREA_LIST;
					delayHandler.cancel();
					setTagFocus(false);
				}
				if (currentItem.templateCode.equals("cross_page")) {
					crossPosterList.setVoiceExec(posterIndex);
				} else {
					posterList.setVoiceExec(posterIndex);
				}
				VoiceHelper.getInstance().finishVoiceExec();
			}
		}
	}
	
	
	/**
	 * Clears cache type 1, the same type whose callbacks releaseResources clears, then leaves. It
	 * returns false after navigating.
	 */
	public boolean onBackKey(KeyEvent event) {
		if (focusTimer != null && focusTimer.isRunning()) {
			focusTimer.cancel();
		}
		ApiRequester.getInstance().clearCacheByType(1);
		AppContext.goBack();
		return false;
	}

	/**
	 * Tag titles are cached on the first call that finds the group. The command list is rebuilt on
	 * each call in a fixed order: tags, then the vertical wall, then the horizontal wall. The same
	 * VoiceParams and list objects are returned each time, with pageType 44.
	 */
	@Override
	public VoiceParams getVoiceParams() {
		// 按照标签和内容的顺序组织
		if (tagVoiceNames.size() == 0) {
			ProgramGroup item = ApiRequester.getInstance().getProgramGroup(subjectId);
			if (item != null) {
				for (int i = 0; i < item.items.size(); ++i) {
					tagVoiceNames.add(((ProgramItem2) item.items.get(i)).title);
				}
			}
		}
		voiceCommands.clear();
		voiceCommands.addAll(tagVoiceNames);
		if (posterList != null) {
			voiceCommands.addAll(posterList.getVoiceExecList());
		}
		if(crossPosterList!=null){
			voiceCommands.addAll(crossPosterList.getVoiceExecList());
		}
		if (voiceParams == null) {
			voiceParams = new VoiceParams();
		}
		voiceParams.pageType = 44;
		voiceParams.commands = voiceCommands;
		return voiceParams;
	}

	@Override
	public void onResume() {
		
	}

	/**
	 * State is saved before release because saveState reads the tag list and walls.
	 */
	@Override
	public void onStop() {
		saveState();
		releaseResources();
	}
	@Override
	public void onDestroy() {
		releaseResources();
	}
	/**
	 * Order matters. Saved state and its timer come first. subjectId must be set before initViews,
	 * and the layout is scaled before it is shown. When the group is not cached, loadSubject waits
	 * for requestListSite and runs only if the group then exists.
	 */
	@Override
	public void onCreate() {
		rootView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.activity_programlist, null);
		if (AppContext.hasSavedState()) {
			savedState = (SavedListState) AppContext.getSavedValue("listPage_longVideo");
			focusTimer = new DelayTimer();
		}
		subjectId=AppContext.getPageParams().sid;
		initViews();
		tagIcon.setBackgroundResource(R.drawable.list_icon_topic);
		ScreenAdapter.getInstance(AppContext.getContext()).adaptView(rootView);
		AppContext.setContentView(rootView);
		if (ApiRequester.getInstance().getProgramGroup(subjectId) == null) {
			ApiRequester.getInstance().requestListSite(new DataLoadCallback() {				
				@Override
				public void onResult(int result) {
					onLoadSubjectFinished(result, ApiRequester.getInstance().getProgramGroup(subjectId), null);
				}
				
				public void onLoadSubjectFinished(int dataType, ProgramGroup groupItem,
						PageInfo pageInfo) {
					if(groupItem != null)
						loadSubject();
					
				}
				
				public void onLoadSubjectFailed(int dataType) {
				}
			});
		} else {
			loadSubject();
		}
		
	}
}
