/*
 * Shows the category's tabs on the left and, for the selected tab, exactly one content view on the
 * right, chosen by the tab's contentType. onCreate builds every view hidden, then uses the cached
 * program group or requests it, and selects tab 0. selectTab hides everything, resets paging and
 * edit mode, shows the view for the new type and starts its request with the matching callback.
 * Keys go to the tab bar while currentTab is the tag list, and otherwise to contentView(), which
 * derives the active view from mainList's visibility and pageInfo.type. Singer, top-list and
 * subject tabs have two levels: choosing an item loads its programs into mainList, which then
 * takes over the keys.
 */
package com.quadarix.page;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.quadarix.adapter.TagListAdapter;
import com.quadarix.app.AppContext;
import com.quadarix.app.BaseActivity;
import com.quadarix.baseCtrl.ScrollingTextView;
import com.quadarix.baseCtrl.support.VoiceListener;
import com.quadarix.baseCtrl.support.VoiceOperation;
import com.quadarix.baseView.EnterListener;
import com.quadarix.baseView.ListPosterLayoutView;
import com.quadarix.baseView.PageChangeListener;
import com.quadarix.baseView.TagFocusChangeListener;
import com.quadarix.baseView.VerticalTagImageListView;
import com.quadarix.baseView.mv.ShortVideoFirstPageView;
import com.quadarix.baseView.mv.ShortVideoPageListener;
import com.quadarix.common.FocusRect;
import com.quadarix.common.ProgramItem3;
import com.quadarix.data.ProgramItem2;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.DanmuDataManager;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.helper.VoiceHelper;
import com.quadarix.model.DanmuCode;
import com.quadarix.model.FocusArea;
import com.quadarix.model.MvPage;
import com.quadarix.model.OnRefreshListener;
import com.quadarix.model.PageInfo;
import com.quadarix.model.PageParams;
import com.quadarix.model.ProgramGroup;
import com.quadarix.model.ProgramItem;
import com.quadarix.model.VoiceParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page 2 for the short-video categories (hot, mv, ...): the category's tabs on the left and, on
 * the right, the list of the selected tab: the 9-tile first page (hot_station), the sports list
 * (position_item), singers and top lists, MV subjects, the favourites with their Menu edit mode,
 * the danmu zone, or a paged list of 10. The helper classes of this package do the loading and
 * the key callbacks.
 */
public class ShortVideoPage extends BaseActivity {
	/**
	 * The field is static, so the chosen danmu zone outlives this page and is reused when the page
	 * is built again; it starts at DanmuCode.FIRST.
	 */
	static String danmuCode = DanmuCode.FIRST;

	String category = "";
	/**
	 * Describes the selected tab and is replaced by selectTab. Its type decides contentView, the
	 * loaders and the Menu handling.
	 */
	PageParams pageInfo = new PageParams();
	/**
	 * TagImageListPage sends the keys to the tab bar, and any other value sends them to
	 * contentView().
	 */
	FocusArea currentTab = FocusArea.TagImageListPage;
	/**
	 * Both page counters are reset to 0 whenever a tab is selected.
	 */
	int pageIndex;
	int pageCount;
	/** 1 browse, 2 edit (favourites: OK deletes). */
	int operateMode = 1;
	/**
	 * Set to true whenever the favourites tab is selected, before its list is requested.
	 */
	boolean collectInitPending;
	int collectFocusPos;
	boolean danmuFocusHold;
	ArrayList<ProgramItem> collectList;
	ArrayList<ProgramItem> hotStationItems = new ArrayList<ProgramItem>();
	ProgramItem selectedItem;
	ProgramItem topListItem;
	ProgramItem selectedSubjectItem;
	PageInfo refreshState;
	/**
	 * Passed as the second argument of tabBar.setAdapter together with the tab data.
	 */
	int refreshLimit = 8;

	VerticalTagImageListView tabBar;
	ListPosterLayoutView mainList;
	ListPosterLayoutView positionList;
	ListPosterLayoutView singerList;
	ListPosterLayoutView mvSubjectList;
	ListPosterLayoutView mvCollectList;
	ShortVideoFirstPageView hotStationList;
	VoiceListener mvStationList;
	VoiceListener mvCollectSelector;
	VoiceListener mvCollectFilter;
	VoiceListener programCollectSelector;
	VoiceListener programCollectFilter;
	VoiceListener danmuHandler;
	TextView emptyHintView;
	TextView countText;
	TextView pageBarView;
	TextView pageNumView;
	ScrollingTextView moreView;
	TextView danmuViewFirst;
	TextView danmuViewSecond;
	Handler messageHandler = new Handler();

	private ProgramGroup group;
	private TagListAdapter tagAdapter;
	private final DataLoadCallback listLoader = new CollectDataLoader(this);
	private final DataLoadCallback positionLoader = new ListDataLoader(this);
	DataLoadCallback favoriteLoader = new FavoriteListLoader(this);
	private final VoiceListener voiceListener = new VoiceCommandHandler(this);
	private final OnRefreshListener refreshListener = new RefreshCallback(this);
	/**
	 * Rebuilt by getVoiceParams and read by execVoiceOperation, so a spoken command only works
	 * against the set built by the last getVoiceParams call.
	 */
	private final HashMap operations = new HashMap();

	/** Fills singerList or mvSubjectList with the tab's first page. */
	private final DataLoadCallback sideListLoader = new DataLoadCallback() {
		@Override
		public void onResult(int result) {
			// Always reads page 1 of the current tab code from the cache. The target list follows
			// the type at callback time.
			MvPage page = ApiRequester.getInstance().getMvPage(pageInfo.code, 1);
			ListPosterLayoutView list = pageInfo.type.equals("mv_subject") ? mvSubjectList : singerList;
			// Result 2 is the success code that every callback here tests for. Any other result,
			// or a hidden list, leaves the list unchanged.
			if (result == 2 && page != null && list.getVisibility() == View.VISIBLE) {
				list.setHistoryPage(0, 1, page.items);
			}
		}
	};
	/** The programs of the chosen singer, top list or MV subject go to mainList. */
	DataLoadCallback itemCallback = new DataLoadCallback() {
		@Override
		public void onResult(int result) {
			// selectedItem must be set before this request completes, because its singerCode keys
			// the cached page. A null page becomes a null list, which showPrograms ignores.
			MvPage page = ApiRequester.getInstance().getSingerPage(selectedItem.singerCode, 1);
			showPrograms(result, page == null ? null : page.items);
		}
	};
	DataLoadCallback topListCallback = new DataLoadCallback() {
		@Override
		public void onResult(int result) {
			// The top list needs no selected item and always takes page 1 of the rank programs.
			showPrograms(result, ApiRequester.getInstance().getMvTopRankPrograms(1));
		}
	};
	DataLoadCallback subjectCallback = new DataLoadCallback() {
		@Override
		public void onResult(int result) {
			// selectedSubjectItem must be set before the request; its sid keys the cached subject
			// page.
			MvPage page = ApiRequester.getInstance().getMvSubjectPage(selectedSubjectItem.sid, 1);
			showPrograms(result, page == null ? null : page.items);
		}
	};

	private final DataLoadCallback groupLoader = new DataLoadCallback() {
		@Override
		public void onResult(int result) {
			// Tabs are built only on success; any other result leaves the tab bar empty and no
			// list selected.
			if (result == 2) {
				showTabs();
			}
		}
	};

	private final TagFocusChangeListener tabListener = new TagFocusChangeListener() {
		@Override
		public void onTagSelected(int position, boolean bflag, FocusRect focusrect) {
			// Only event 5 selects a tab. The index is taken from the tab bar itself, not from the
			// position argument.
			if (position == 5) {
				selectTab(tabBar.getSelectIndex());
			}
		}
	};

	private final ShortVideoPageListener firstPageListener = new ShortVideoPageListener() {
		@Override
		public void onMoveUpOut() {
			// Moving up out of the 9 tiles gives the focus and the keys back to the tab bar.
			hotStationList.setFocus(false);
			currentTab = FocusArea.TagImageListPage;
			tabBar.setFocus(true);
		}

		@Override
		public void onItemSelected(ProgramItem3 item, int position) {
			// The tile's sid is stored under the same key that is passed as listKey. Type 4 opens
			// page 15, and any other type opens page 8.
			AppPreferences.getInstance().putExtra("hot_vertical_list", item.sid);
			PageParams params = new PageParams();
			params.programId = item.sid;
			params.title = item.title;
			params.listKey = "hot_vertical_list";
			params.position = position;
			AppContext.jumpToPage(item.type == 4 ? 15 : 8, params);
		}
	};

	@Override
	public void onCreate() {
		// category comes from the incoming params' type. It must be set before addList runs,
		// because every wall's layout mode uses it, and so does every list request.
		category = AppContext.getPageParams().type;
		AbsoluteLayout root = new AbsoluteLayout(AppContext.getContext());
		tabBar = new VerticalTagImageListView(AppContext.getContext());
		tabBar.setCallBack(tabListener);
		tagAdapter = new TagListAdapter(AppContext.getContext());
		root.addView(tabBar, new AbsoluteLayout.LayoutParams(220, 620, 40, 80));
		// All four walls share one hidden frame, 980x600 at 280,80. selectTab and showPrograms
		// make at most one of them visible at a time.
		mainList = addList(root, 1, new PageFocusHandler(this), new ItemConfirmHandler(this));
		positionList = addList(root, 1, new ListScrollHandler(this), new PlayItemHandler(this));
		mvSubjectList = addList(root, 4, new PageFocusHandler(this), new ItemConfirmHandler(this));
		final ListItemSelectListener singerSelect = new ListItemSelectListener(this);
		// OK on singerList passes its selected poster to singerSelect, which is captured as final
		// so that the anonymous listener can use it.
		singerList = addList(root, 1, new TabFocusHandler(this), new EnterListener() {
			@Override
			public void onEnter() {
				singerSelect.onItemSelected(singerList.getSelectProgramItem());
			}
		});
		hotStationList = new ShortVideoFirstPageView(AppContext.getContext());
		hotStationList.setListener(firstPageListener);
		hotStationList.setVisibility(View.INVISIBLE);
		root.addView(hotStationList, new AbsoluteLayout.LayoutParams(1240, 640, 0, 60));
		// the 9 tiles are laid out for the whole width: shown at 80 % beside the tabs
		hotStationList.setPivotX(ScreenAdapter.scale(1240));
		hotStationList.setPivotY(0);
		hotStationList.setScaleX(0.8f);
		hotStationList.setScaleY(0.8f);
		pageNumView = addText(root, 1120, 30);
		pageBarView = addText(root, 1120, 670);
		countText = addText(root, 300, 30);
		emptyHintView = addText(root, 300, 670);
		// This label uses the same spot, 300,670, as emptyHintView. selectTab shows both zone
		// labels only for list_danmu.
		danmuViewFirst = addText(root, 300, 670);
		danmuViewFirst.setText("弹幕专区一");
		danmuViewSecond = addText(root, 500, 670);
		danmuViewSecond.setText("弹幕专区二");
		// These three voice listeners all wrap mainList, and programCollectFilter is the same
		// object as programCollectSelector.
		mvStationList = listVoice(mainList);
		danmuHandler = listVoice(mainList);
		programCollectSelector = listVoice(mainList);
		programCollectFilter = programCollectSelector;
		moreView = new ScrollingTextView(AppContext.getContext());
		moreView.setText("更多");
		moreView.setVisibility(View.INVISIBLE);
		// -2 is WRAP_CONTENT for both width and height.
		root.addView(moreView, new AbsoluteLayout.LayoutParams(-2, -2, 1000, 670));
		ScreenAdapter.getInstance(AppContext.getContext()).adaptView(root);
		AppContext.setContentView(root);
		// Uses the cached group when there is one; otherwise it requests the sites, and
		// groupLoader builds the tabs on success.
		if (ApiRequester.getInstance().getProgramGroup(category) == null) {
			ApiRequester.getInstance().requestListSite(groupLoader);
		} else {
			showTabs();
		}
	}

	private ListPosterLayoutView addList(AbsoluteLayout root, int wallType, PageChangeListener pageListener,
			EnterListener enterListener) {
		ListPosterLayoutView list = new ListPosterLayoutView(AppContext.getContext());
		list.setLayoutMode(2, 5, wallType, category);
		list.setCallbacks(pageListener, enterListener);
		list.setVisibility(View.INVISIBLE);
		// Every wall built here starts hidden in the shared frame, with its own page and OK
		// callbacks.
		root.addView(list, new AbsoluteLayout.LayoutParams(980, 600, 280, 80));
		return list;
	}

	/** Voice commands naming the items of the list: each selects its item. */
	private VoiceListener listVoice(final ListPosterLayoutView list) {
		return new VoiceListener() {
			@Override
			public void fillOperations(Map map) {
				// The command names are the list's voice names at the moment of the call, and each
				// one maps to its index in that list.
				ArrayList names = list.getVoiceExecList();
				for (int i = 0; i < names.size(); i++) {
					map.put(names.get(i), new VoiceOperation(this, i));
				}
			}

			@Override
			public void execute(boolean exec, Object param) {
				// finishVoiceExec runs after the list handles the index, whatever the exec flag
				// is.
				list.setVoiceExec(((Integer) param).intValue());
				VoiceHelper.getInstance().finishVoiceExec();
			}

			@Override
			public void onItemUnselected(Object param) {
			}
		};
	}

	/**
	 * Every label gets size 22 and the colour 0xffefefef and starts hidden, so its caller decides
	 * when to show it.
	 */
	private TextView addText(AbsoluteLayout root, int x, int y) {
		TextView text = new TextView(AppContext.getContext());
		text.setTextSize(22);
		text.setTextColor(0xffefefef);
		text.setVisibility(View.INVISIBLE);
		root.addView(text, new AbsoluteLayout.LayoutParams(-2, -2, x, y));
		return text;
	}

	private void showTabs() {
		group = ApiRequester.getInstance().getProgramGroup(category);
		// A missing or empty group leaves the page with no tabs and no list selected.
		if (group == null || group.items.size() == 0) {
			return;
		}
		tagAdapter.setData(group.items);
		tabBar.setAdapter(tagAdapter, refreshLimit);
		tabBar.setSelectIndex(0);
		// refreshState is reset to count 0 before onRefreshDone is called for the new group.
		refreshState = new PageInfo();
		refreshState.count = 0;
		refreshListener.onRefreshDone();
		// Tab 0 is selected both in the bar and as the shown list.
		selectTab(0);
	}

	/** Shows the list of the tab and loads its first page. */
	final void selectTab(int index) {
		// An index outside the group, such as a negative one, is ignored.
		if (group == null || index < 0 || index >= group.items.size()) {
			return;
		}
		// Every group item is cast to ProgramItem2. Its contentType chooses the view and the
		// loader below.
		ProgramItem2 tag = (ProgramItem2) group.items.get(index);
		pageInfo = new PageParams();
		pageInfo.type = tag.contentType;
		pageInfo.code = tag.code;
		pageInfo.title = tag.title;
		pageInfo.sourceKey = tag.linkType;
		pageIndex = 0;
		pageCount = 0;
		// Any edit mode left from the previous tab ends here.
		operateMode = 1;
		// Everything is hidden first and only the views for the new type are shown after it, so
		// nothing from the previous tab stays visible.
		setEmptyState(this, false);
		mainList.setVisibility(View.INVISIBLE);
		positionList.setVisibility(View.INVISIBLE);
		singerList.setVisibility(View.INVISIBLE);
		mvSubjectList.setVisibility(View.INVISIBLE);
		hotStationList.setVisibility(View.INVISIBLE);
		countText.setVisibility(View.INVISIBLE);
		emptyHintView.setVisibility(View.INVISIBLE);
		moreView.setVisibility(View.INVISIBLE);
		pageBarView.setVisibility(View.VISIBLE);
		danmuViewFirst.setVisibility(View.INVISIBLE);
		danmuViewSecond.setVisibility(View.INVISIBLE);
		// Totals of 0 make updatePageNumber hide its view and updatePageBar write an empty text.
		updatePageNumber(0, 0);
		updatePageBar(0, 0);
		if (pageInfo.type.equals("hot_station")) {
			hotStationList.setVisibility(View.VISIBLE);
			// hot_station asks for 9 items, one per tile; the other wall types ask for 10, which
			// fills 2 x 5. The last argument is the page number counted from 1.
			ApiRequester.getInstance().requestMvProgramList(category, pageInfo.code, 1, 9, 1, listLoader);
		} else if (pageInfo.type.equals("position_item")) {
			ApiRequester.getInstance().requestMvProgramList(category, pageInfo.code, 1, 10, 1, positionLoader);
		} else if (pageInfo.type.equals("program_collect_old")) {
			collectInitPending = true;
			countText.setVisibility(View.VISIBLE);
			moreView.setVisibility(View.VISIBLE);
			ApiRequester.getInstance().loadProgramCollectList(listLoader, 7);
			// The count is read from collectList at this moment, and a null list counts as 0.
			countText.setText("已收藏" + (collectList == null ? 0 : collectList.size()) + "个短视频");
		} else if (pageInfo.type.equals("list_danmu")) {
			danmuViewFirst.setVisibility(View.VISIBLE);
			danmuViewSecond.setVisibility(View.VISIBLE);
			// Danmu pages come from DanmuDataManager with the static danmuCode, not with the tab
			// code.
			DanmuDataManager.getInstance().requestDanmuPage(danmuCode, 1, listLoader);
		} else if (pageInfo.type.equals("singer") || pageInfo.type.equals("mv_top_list")) {
			singerList.setVisibility(View.VISIBLE);
			// Singer and top-list tabs share singerList and sideListLoader.
			ApiRequester.getInstance().requestMvProgramList(category, pageInfo.code, 1, 10, 1, sideListLoader);
		} else if (pageInfo.type.equals("mv_subject")) {
			mvSubjectList.setVisibility(View.VISIBLE);
			ApiRequester.getInstance().requestMvProgramList(category, pageInfo.code, 1, 10, 1, sideListLoader);
		} else {
			ApiRequester.getInstance().requestMvProgramList(category, pageInfo.code, 1, 10, 1, listLoader);
		}
	}

	/** The programs take the place (and the focus) of the singer, top or subject list. */
	private void showPrograms(int result, List items) {
		// On failure or a null list nothing changes, and the side list keeps the focus.
		if (result == 2 && items != null) {
			// While mainList is hidden, contentView() returns the side list of the current type;
			// the cast covers the singer, top-list and subject types.
			ListPosterLayoutView side = (ListPosterLayoutView) contentView();
			side.setFocus(false);
			side.setVisibility(View.INVISIBLE);
			mainList.setHistoryPage(0, 1, items);
			mainList.setVisibility(View.VISIBLE);
			// From here on, contentView() returns mainList because it is visible.
			currentTab = FocusArea.ListPosterPage;
			mainList.setFocus(true);
		}
	}

	/** The list of the selected tab that takes the keys. */
	private View contentView() {
		// A visible mainList comes before the type, so after showPrograms the keys go to the
		// programs.
		if (mainList.getVisibility() == View.VISIBLE) {
			return mainList;
		} else if (pageInfo.type.equals("hot_station")) {
			return hotStationList;
		} else if (pageInfo.type.equals("position_item")) {
			return positionList;
		} else if (pageInfo.type.equals("mv_subject")) {
			return mvSubjectList;
		} else if (pageInfo.type.equals("singer") || pageInfo.type.equals("mv_top_list")) {
			return singerList;
		}
		// Every other type, such as the favourites, danmu and paged lists, uses mainList.
		return mainList;
	}

	/** Loads the page (from 0) of the list shown now. */
	final void refreshPageData(int index) {
		// index counts from 0 and index + 1 is requested; for example, index 2 loads page 3 with
		// 10 items. Only position_item uses its own loader.
		ApiRequester.getInstance().requestMvProgramList(category, pageInfo.code, 1, 10, index + 1,
				pageInfo.type.equals("position_item") ? positionLoader : listLoader);
	}

	final void onPageIndexChanged(int index) {
		// The favourites are paged by calling listLoader.onResult(2) directly, with no new
		// request. The danmu zone requests page index + 1, and the other types do nothing.
		if (pageInfo.type.equals("program_collect_old")) {
			listLoader.onResult(2);
		} else if (pageInfo.type.equals("list_danmu")) {
			DanmuDataManager.getInstance().requestDanmuPage(danmuCode, index + 1, listLoader);
		}
	}

	final void onMvCollectSelected(int index) {
		// index is not used, because the whole MV favourites list is loaded and passed to
		// favoriteLoader.
		ApiRequester.getInstance().loadMvCollectList(favoriteLoader);
	}

	final void updatePageNumber(int current, int total) {
		// For example, current 2 and total 5 show "2/5", while a total of 0 clears the text and
		// hides the view.
		pageNumView.setText(total > 0 ? current + "/" + total : "");
		pageNumView.setVisibility(total > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	final void updatePageBar(int current, int total) {
		// This view stays visible even when its text is empty; only selectTab sets its visibility.
		pageBarView.setText(total > 0 ? "第" + current + "页 共" + total + "页" : "");
	}

	final void focusTabBar(boolean focus) {
		// Only a focus request takes the focus off the tiles; false changes nothing.
		if (focus) {
			hotStationList.setFocus(false);
		}
	}

	final void showListResult() {
		setEmptyState(this, false);
	}

	/** Keeps the tab bar's selection on the tab whose list is shown. */
	final void syncSelection() {
		// Re-applies the bar's own selected index to its inner view.
		tabBar.getView().setSelectIndex(tabBar.getSelectIndex());
	}

	static void setEmptyState(ShortVideoPage page, boolean empty) {
		page.emptyHintView.setText(empty ? "暂无内容" : "");
		page.emptyHintView.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
	}

	/** The update prompt waits while the favourites are in edit mode. */
	public boolean isBlockingPrompt() {
		return operateMode == 2;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every event that is not a down event is consumed, so the walls and the tab bar only ever
		// receive down events.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return true;
		}
		int key = event.getKeyCode();
		if (key == KeyEvent.KEYCODE_BACK) {
			// The first Back leaves edit mode and keeps the page open; the next Back leaves the
			// page.
			if (operateMode == 2) {
				operateMode = 1;
				mainList.setCollectMode(1);
				return true;
			}
			AppContext.goBack();
			return true;
		}
		// Menu switches between modes 1 and 2 only on the favourites tab with at least one
		// favourite. Anywhere else it falls through to the focused view.
		if (key == KeyEvent.KEYCODE_MENU && pageInfo.type.equals("program_collect_old")
				&& collectList != null && collectList.size() > 0) {
			operateMode = operateMode == 2 ? 1 : 2;
			mainList.setCollectMode(operateMode);
			return true;
		}
		if (currentTab == FocusArea.TagImageListPage) {
			// Right moves from the tabs into the content only when contentView() is visible;
			// otherwise the tab bar handles the key.
			if (key == KeyEvent.KEYCODE_DPAD_RIGHT && contentView().getVisibility() == View.VISIBLE) {
				tabBar.setFocus(false);
				View content = contentView();
				// The subject wall gets the focus area MvSubject, and every other view, the tiles
				// included, gets ListPosterPage.
				currentTab = content == mvSubjectList ? FocusArea.MvSubject : FocusArea.ListPosterPage;
				// The tiles are not a ListPosterLayoutView, so they are focused without the cast.
				if (content == hotStationList) {
					hotStationList.setFocus(true);
				} else {
					((ListPosterLayoutView) content).setFocus(true);
				}
				return true;
			}
			return tabBar.dispatchKeyEvent(event);
		}
		// Any focus area other than the tag list sends the keys to contentView().
		return contentView().dispatchKeyEvent(event);
	}

	@Override
	public VoiceParams getVoiceParams() {
		// The table is cleared and filled again on every call, so the commands reflect the page's
		// state at that moment.
		operations.clear();
		voiceListener.fillOperations(operations);
		VoiceParams params = new VoiceParams();
		params.pageType = 2;
		params.commands = new ArrayList(operations.keySet());
		return params;
	}

	@Override
	public void execVoiceOperation(String command) {
		VoiceOperation operation = (VoiceOperation) operations.get(command);
		// Unknown commands are ignored, and known ones run with exec set to true.
		if (operation != null) {
			operation.handler.execute(true, operation.param);
		}
	}

	@Override
	public void onDestroy() {
		// The walls' callbacks and the tab bar's callback are detached, so their events after
		// destroy do not reach this page.
		mainList.setCallbacks(null, null);
		positionList.setCallbacks(null, null);
		singerList.setCallbacks(null, null);
		mvSubjectList.setCallbacks(null, null);
		tabBar.setCallBack(null);
		tabBar.release();
	}
}
