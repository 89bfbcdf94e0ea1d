/*
 * Runs the watch-history screen: a vertical tag list on the left picks a tab (message center,
 * watch history, collections, subject collections, subscriptions, reservations), a content area
 * shows that tab's data, and an account panel sits above the tags. Key presses come in through
 * dispatchKeyEvent and go to the account overlays first when they are shown; otherwise focusLevel
 * decides whether the tag list (0), the content (1) or the account view (2) gets them. The show*
 * methods fetch a list, bucketItems splits it into today, yesterday and earlier lists, and
 * showPage, loadPage and getItemAt or getPosterItemAt cut one padded page out of those lists. Menu
 * and edit state lives in editState, menuOpen, deleteFocused and buttonMoved. onStop saves the
 * focus and selection state under fixed keys, and onCreate reads the same keys back before
 * building the views.
 */
package com.quadarix.page;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.adapter.TagListAdapter;
import com.quadarix.app.AppContext;
import com.quadarix.app.BaseActivity;
import com.quadarix.baseCtrl.ConfirmDialog;
import com.quadarix.baseCtrl.ConfirmDialogCallback;
import com.quadarix.baseCtrl.support.VoiceListener;
import com.quadarix.baseCtrl.support.VoiceOperation;
import com.quadarix.baseView.EnterListener;
import com.quadarix.baseView.ListPosterLayoutView;
import com.quadarix.baseView.MsgCenterView;
import com.quadarix.baseView.PageChangeListener;
import com.quadarix.baseView.TagFocusChangeListener;
import com.quadarix.baseView.VerticalTagImageListView;
import com.quadarix.baseView.account.AccountManageView;
import com.quadarix.baseView.account.CodeLoadingView;
import com.quadarix.baseView.account.HistoryAccountView;
import com.quadarix.baseView.history.HistorySubjectCollectPosterLayoutView;
import com.quadarix.baseView.tag.MyTagView;
import com.quadarix.baseView.tag.TagSelectListener;
import com.quadarix.common.DelayCallback;
import com.quadarix.common.DelayTimer;
import com.quadarix.common.HistoryItem;
import com.quadarix.bean.MsgSelectInfo;
import com.quadarix.model.PageParams;
import com.quadarix.data.ProgramItem2;
import com.quadarix.model.VoiceParams;
import com.quadarix.core.TagItem;
import com.quadarix.account.manager.AccountManager;
import com.quadarix.core.account.AccountStateListener;
import com.quadarix.core.account.AccountStateManager;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.AppUpdateHelper;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.helper.StatsReporter;
import com.quadarix.helper.TimeSync;
import com.quadarix.helper.reservation.ReservationManager;
import com.quadarix.params.TagListParams;
import com.quadarix.parser.CollectParser;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen controller holding all view references and focus state for the tabs. The many listener
 * objects below are each built with this page, and the static access* helpers at the end give code
 * outside the class a way to reach the private methods.
 */
public class HistoryPage extends BaseActivity {
	private RelativeLayout contentLayout = null;

	/**
	 * True when the page was restored with focus on the account view (saved focusLevel 2).
	 * showMsgCenter then skips restoring the message-center focus, so the account view keeps it.
	 */
	private boolean focusRestored;

	String logTag = "HistoryPage";

	/**
	 * Id passed to ConfirmDialog.setContent for the clear-all confirmation built in
	 * showCancelAllDialog.
	 */
	private static final int CANCEL_ALL_ID = 5;

	/**
	 * Passed to setLayoutMode as the poster layout's mode. showCollectItems and showSubscribeItems
	 * also compare pageType against it, and when they match they fetch no list.
	 */
	private static final String POSTER_COLLECT = "phonecollect";
	/**
	 * Tab codes. createTag stores them in each tag item's code, and pageType is compared against
	 * them to choose the content view, data source and empty message.
	 */
	private static final String TAG_HISTORY = "history";
	private static final String TAG_COLLECTION = "collection";
	private static final String TAG_COLLECTION_SUBJECT = "collectionSubject";
	private static final String TAG_SUBSCRIPTION = "subscription";
	private static final String TAG_RESERVATION = "reservation";
	private static final String TAG_MSGCENTER = "msgcenter";

	/**
	 * Group labels shown above the date rows of the watch history. dayLabels holds them in bucket
	 * order, and the empty one is used for bucket 3, meaning no item.
	 */
	private final static String HISTORY_DATE_TODAY = "今天";
	private final static String HISTORY_DATE_YESTERDAY = "昨天";
	private final static String HISTORY_DATE_EARLY = "更早";
	private final static String HISTORY_DATE_NONE = "";

	/**
	 * Code of the current tab. While it is empty, none of the tab comparisons match, so the
	 * generic poster-wall branches apply.
	 */
	String pageType = "";

	/**
	 * Refreshes the account from the cloud at most once per calendar day. isDateChanged runs first
	 * and stores today's date even when no account is logged in, so a visit while logged out still
	 * uses up that day's refresh.
	 */
	private void syncCloud() {
		if (isDateChanged() && isAccountLogin()) {
			AccountManager.getInstance().refreshAccount(new PageActionListener(this));
		}
	}

	/**
	 * Data source for collection tabs: 1 reads the server lists from ApiRequester, other values
	 * read locally stored lists. While it is 0, onResume skips the dirty-collection refresh and
	 * onRightKey does not pass keys into the poster wall of the generic tabs.
	 */
	int sourceType = 0;

	// 对历史记录，存放今天、昨天、更早的数据
	List todayItems = new ArrayList();
	/**
	 * getBucket maps bucket 0 to todayItems, 1 to this list and 2 to earlierItems. Non-date list
	 * modes put every item into earlierItems.
	 */
	List yesterdayItems = new ArrayList();
	List earlierItems = new ArrayList();
	
	/**
	 * Indexed by the result of getItemBucket (0 to 3), so its order must match that method's
	 * bucket numbers.
	 */
	private String[] dayLabels = { HISTORY_DATE_TODAY,
			HISTORY_DATE_YESTERDAY, HISTORY_DATE_EARLY, HISTORY_DATE_NONE };
	private ImageView yesIcon;
	View historyView;
	private View timelineView;
	private TextView textToday;
	private TextView textYesterday;
	TextView textEdit;

	/**
	 * todayCalendar is taken once when the page object is built and is not reset by the code
	 * shown. yesterdayCalendar is reset on every bucketItems call, and compareCalendar is scratch
	 * space reused by each getItemBucket call.
	 */
	Calendar todayCalendar = Calendar.getInstance();
	Calendar yesterdayCalendar = Calendar.getInstance();
	Calendar compareCalendar = Calendar.getInstance();

	/**
	 * Parses the leading yyyy-MM-dd part of a date string. If parsing fails, it falls back to a
	 * fixed early date, so a malformed date ends up in the earlier bucket instead of producing a
	 * null Date.
	 */
	private Date parseDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date parsed = null;
		try {
			parsed = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (parsed == null)
			try {
				parsed = format.parse("2000-01-01");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		return parsed;
	}

	// 0: 今天, 1: 昨天, 2: 更早, 3: 无节目
	int getItemBucket(HistoryItem item) {
		// Stays 0 (today) unless the item is null or its date lies strictly before today.
		int bucket = 0;

		if (item == null) {
			bucket = 3;
		} else {
			// Reuses the shared calendar, so this method is not meant for concurrent callers.
			compareCalendar.setTime(parseDate(item.dateTime));

			// True only when the item's date is strictly earlier than today: either an earlier
			// year, or the same year with a smaller day-of-year. Example: today is day 100; an
			// item on day 100 or day 101 keeps bucket 0, while day 99 of the same year, or any day
			// of the previous year, goes on to the yesterday check.
			if (todayCalendar.get(Calendar.YEAR) >= compareCalendar
					.get(Calendar.YEAR)
					&& (todayCalendar.get(Calendar.YEAR) != compareCalendar
							.get(Calendar.YEAR) || todayCalendar
							.get(Calendar.DAY_OF_YEAR) >= compareCalendar
							.get(Calendar.DAY_OF_YEAR))
					&& (todayCalendar.get(Calendar.YEAR) != compareCalendar
							.get(Calendar.YEAR) || todayCalendar
							.get(Calendar.DAY_OF_YEAR) != compareCalendar
							.get(Calendar.DAY_OF_YEAR))) {
				// Compares year as well as day-of-year, so across a year change the last day of
				// the previous year still counts as yesterday. Any other earlier day becomes
				// bucket 2.
				if (compareCalendar.get(Calendar.YEAR) == yesterdayCalendar
						.get(Calendar.YEAR)
						&& compareCalendar.get(Calendar.DAY_OF_YEAR) == yesterdayCalendar
								.get(Calendar.DAY_OF_YEAR)) {
					bucket = 1;
				} else {
					bucket = 2;
				}
			}
		}

		return bucket;
	}

	/**
	 * Both voice listeners receive the same command map from buildVoiceMap. The VoiceOperations
	 * there point at layoutListener, with the tab index as their parameter.
	 */
	private VoiceListener layoutListener = new LayoutVoiceListener(this);

	private VoiceListener tagListener = new VoiceExecListener(this);

	/**
	 * Focus owner: 0 is the left tag list, 1 the content area (including the edit button row), 2
	 * the account view. Every arrow, OK and menu handler branches on this value.
	 */
	int focusLevel = 0;
	String pageTag = "HistoryPage";

	VerticalTagImageListView tagImageList = null;
	private TagListAdapter tagAdapter = null;
	TextView emptyText = null;
	ListPosterLayoutView posterLayout = null;

	HistorySubjectCollectPosterLayoutView subjectLayout = null;
	private View stripingView = null;
	private MsgCenterView msgCenterView = null;
	/**
	 * Holds the six tab items built by createTag. Their positions are the tab indices used by
	 * tagIndex and by voice operations.
	 */
	ArrayList tagItemList = null;
	/**
	 * While false, the right key in the watch-history content at focusLevel 1 is not passed to
	 * handleWallKey.
	 */
	boolean historyFocusEnabled = false;

	/**
	 * While true, the right key in the reservation content is not passed to handleWallKey.
	 */
	private boolean reservationFlag = false;

	private ProgressBar loadingBar = null;
	private RelativeLayout editLayout = null;
	private View rootView;
	/**
	 * Set when up or down is pressed on the tag list, and cleared when down leaves the account
	 * view. While set, neither onRightKey nor updateFocusOnBack moves focus from the tag list into
	 * the content.
	 */
	boolean accountLocked = false;
	private DelayTimer delayTimer = null;

	/**
	 * pageIndex, selectIndex and tagIndex are saved in onStop and read back in onCreate. Vertical
	 * moves on the tag list reset pageIndex to 0, so a new tab opens on its first page.
	 */
	int pageIndex = 0;
	int selectIndex = -1;

	int tagIndex = -1;
	int currentPage = 0;
	int pageCount = 0;
	/**
	 * 1 is normal browsing and 2 is edit (delete) mode. handleMenuKey, handleWallKey and
	 * handleTagKey switch between them, and exitEditMode returns to 1.
	 */
	int editState = 1;
	// 2: 观看历史，按日期分组显示
	private int listMode = 1;
	private TextView tagTitle = null;
	/**
	 * True while focus sits on the edit and clear-all button row above the content, not on a
	 * content item.
	 */
	boolean deleteFocused;

	private TextView pageTitle = null;
	/**
	 * focusButton is the highlight over the edit row. buttonMoved is true while the highlight has
	 * been slid onto the clear-all button, and menuOpen tracks whether the menu key has opened the
	 * edit row.
	 */
	ImageView focusButton;
	boolean buttonMoved;
	boolean menuOpen;
	private ImageView editButton;
	private ImageView clearButton;
	private ConfirmDialog cancelDialog = null;
	TextView textDelete;
	TextView textShowEdit;
	HistoryAccountView accountView;
	/**
	 * Which account overlay was showing: 0 none, 1 account management, 2 login code loading.
	 * saveAccountViewState sets it and restoreAccountView uses it.
	 */
	private int accountViewIndex = 0;
	/**
	 * Makes sure the saved message-center focus is restored only once per page instance.
	 */
	private boolean msgFocusRestored = false;
	/**
	 * Cleared in onCreate before the saved value is read, so a fresh page starts with no
	 * remembered subscription tag title.
	 */
	String savedTagTitle = "";
	int rightTagOffset = 0;

	MyTagView tagList;

	ArrayList tagItems;
	ArrayList tagNames;

	/**
	 * Maps each spoken tab title to a VoiceOperation. It is rebuilt on each getVoiceParams call.
	 */
	private Map focusMap = new HashMap();

	/**
	 * Callback objects built once with this page. They are handed to data loaders, layouts,
	 * dialogs and the tag view; releaseViews detaches those set on the layouts and the account
	 * state manager.
	 */
	DataLoadCallback historyCallback = new KeyEventForwarder(this);

	DataLoadCallback collectCallback = new CollectCacheCallback(this);

	private PageChangeListener pageChangeListener = new FocusChangeListener(
			this);

	private EnterListener enterListener = new OkKeyHandler(this);

	private DelayCallback delayCallback = new ResumeRefreshListener(this);

	DataLoadCallback cloudCallback = new MsgCenterCallback(this);

	TagFocusChangeListener tagFocusListener = new MenuSelectListener(this);

	DataLoadCallback tagsCallback = new TagsLoadCallback(this);

	DataLoadCallback subjectCallback = new SubjectLoadCallback(this);

	private ConfirmDialogCallback cancelAllCallback = new CancelAllConfirmCallback(this);

	private AccountStateListener accountStateListener = new AccountStateCallback(this);

	Handler uiHandler = new HistoryHandler(this);

	TagSelectListener tagSelectListener = new TagSelectCallback(this);

	AccountManageView accountManageView;
	CodeLoadingView codeLoadingView;

	/**
	 * One-shot timer started by startTimer. It runs MessageTimerTask after WAIT_TIME milliseconds
	 * (3000) and is torn down by stopTimer in onStop.
	 */
	private Timer timer;
	private TimerTask timerTask;
	private static final int WAIT_TIME = 3000;

	//clear button width
	private static final int CLEAR_BUTTON_WIDTH = 50;

	/**
	 * Builds the page. The saved-state values must be read before initViews, because initViews and
	 * initTagList use focusLevel, tagIndex and accountViewIndex to restore focus. The casts assume
	 * each key was stored by an earlier onStop whenever hasSavedState is true.
	 */
	@Override
	public void onCreate() {
		rootView = AppContext.getActivity().getLayoutInflater()
				.inflate(R.layout.activity_history_account, null);

		savedTagTitle = "";
		if (AppContext.hasSavedState()) {
			selectIndex = (Integer) AppContext.getSavedValue("history_curselectindex");
			pageIndex = (Integer) AppContext.getSavedValue("history_pageindex");
			tagIndex = (Integer) AppContext.getSavedValue("history_tagindex");
			focusLevel = (Integer) AppContext.getSavedValue("history_focusindex");

			accountViewIndex = (Integer) AppContext
					.getSavedValue("history_accountviewindex");
			savedTagTitle = (String) AppContext.getSavedValue("history_tagtitle");
			// Only a saved focus on the account view (level 2) marks focus as restored, which
			// keeps showMsgCenter from moving focus away from the account view.
			if (focusLevel == 2) {
				focusRestored = true;
			} else {
				focusRestored = false;
			}
		}
		initViews();
		AppContext.setContentView(rootView);

		// onResume checks this flag, so its dirty-collection refresh runs only after the page has
		// been built.
		AppContext.getActivity().pageReady = true;

		// Runs last, after the account view exists, so a daily account refresh can report back to
		// a fully built page.
		syncCloud();

	}

	/**
	 * Teardown matching onStop without saving state. It releases views and callbacks and resets
	 * the update checker's check type.
	 */
	@Override
	public void onDestroy() {
		releaseViews();

		AppUpdateHelper.getInstance(AppContext.getContext()).resetCheckType();
	}

	/**
	 * When another screen changed collections (the dirty flag) and the current tab is a
	 * collection-type tab backed by a nonzero source, the tab is rechecked. If no items remain,
	 * the matching empty message is shown and focus returns to the tag list. Example: on the
	 * subject-collection tab with nothing left, message 3 is shown and subjectLayout is hidden.
	 */
	@Override
	public void onResume() {
		if (AppContext.getActivity().pageReady) {
			// 重新刷新二级页面
			if (!pageType.equals(TAG_MSGCENTER)
					&& !pageType.equals(TAG_HISTORY)
					&& !pageType.equals(TAG_SUBSCRIPTION)
					&& sourceType != 0
					&& ApiRequester.getInstance().isCollectDirty()) {
				if (!CollectParser.getInstance().hasItems(pageType)) {
					if(TAG_COLLECTION_SUBJECT.equals(pageType)) {
						showEmptyMessage(true, 3);
						if (subjectLayout != null) {
							subjectLayout.setVisibility(View.INVISIBLE);
						}
						subjectLayout.setFocus(false);
					} else {
						showEmptyMessage(true, 2);
						if (posterLayout != null) {
							posterLayout.setVisibility(View.INVISIBLE);
						}
						posterLayout.setFocus(false);
					}
					focusLevel = 0;
					tagImageList.setFocus(true);
				}
				// The dirty flag is cleared only inside this branch, so when the tab conditions do
				// not match it stays set for the next resume.
				ApiRequester.getInstance().clearCollectDirty();
			}
		}
	}

	/**
	 * Saves everything onCreate, initTagList, setFocusIndex and showMsgCenter read back.
	 * saveAccountViewState must run before accountViewIndex is stored, because it recomputes the
	 * index from the overlays currently shown. releaseViews comes after saving because the tag
	 * list's scroll offset and gap are read from it first.
	 */
	@Override
	public void onStop() {

		stopTimer();
		// The message-center position is saved only while that view is shown, so other tabs leave
		// any earlier saved message focus unchanged.
		if (msgCenterView != null && msgCenterView.isShown()) {
			AppContext.putSavedValue("MSG_FOCUS_INDEX", msgCenterView.getFocusIndex());
			AppContext.putSavedValue("MSG_IS_CUR_VIEW_SHOW",
					msgCenterView.getIsCurViewShow());
		}
		
		AppContext.putSavedValue("history_curselectindex", selectIndex);
		AppContext.putSavedValue("history_pageindex", pageIndex);
		AppContext.putSavedValue("history_tagindex", tagIndex);
		AppContext.putSavedValue("history_tagoffset", tagImageList.getView().getOffset());
		AppContext.putSavedValue("history_taggap", tagImageList.getView().getDownGap());
		AppContext.putSavedValue("history_focusindex", focusLevel);

		saveAccountViewState();
		AppContext.putSavedValue("history_accountviewindex", accountViewIndex);
		AppContext.putSavedValue("history_tagtitle", savedTagTitle);
		AppContext.putSavedValue("history_righttagoffset", rightTagOffset);
		Log.d("history", "onStop=" + tagIndex);
		releaseViews();

		AppUpdateHelper.getInstance(AppContext.getContext()).resetCheckType();
	}

	/**
	 * Shared by onStop and onDestroy. It releases the message and tag views, detaches the layout
	 * callbacks and the account state listener set in initAccountView, and cancels any pending
	 * login.
	 */
	private void releaseViews() {
		if (msgCenterView != null) {
			msgCenterView.release();
		}
		if (tagImageList != null) {
			tagImageList.release();
		}
		if (posterLayout != null) {
			posterLayout.setCallbacks(null, null);
		}
		if (subjectLayout != null) {
			subjectLayout.setCallbacks(null, null);
		}
		AccountStateManager.getInstance().setListener(null);
		AccountManager.getInstance().cancelLogin();
	}

	/**
	 * Finds every view, then configures the layouts, applies screen scaling, builds the tag list,
	 * starts the delay timer and sets up the account views. Only after that does it apply a
	 * restored account focus and overlay, since those steps need tagImageList and the account
	 * views to exist.
	 */
	public void initViews() {
		posterLayout = (ListPosterLayoutView) rootView
				.findViewById(R.id.history_defaultLayout_account);
		subjectLayout = (HistorySubjectCollectPosterLayoutView) rootView
				.findViewById(R.id.history_subject_collect_defaultLayout_account);
		emptyText = (TextView) rootView
				.findViewById(R.id.histroy_noresult_account);
		loadingBar = (ProgressBar) rootView
				.findViewById(R.id.list_loading_account);

		stripingView = rootView.findViewById(R.id.collect_striping_account);
		contentLayout = (RelativeLayout) rootView
				.findViewById(R.id.history_contentLayout_account);

		timelineView = rootView.findViewById(R.id.timeline_account);
		historyView = rootView.findViewById(R.id.history_view_account);

		textToday = (TextView) rootView.findViewById(R.id.text_today_account);
		textYesterday = (TextView) rootView.findViewById(R.id.text_yes_account);
		textEdit = (TextView) rootView.findViewById(R.id.text_edit_account);
		textShowEdit = (TextView) rootView
				.findViewById(R.id.text_show_eidt_account);
		textDelete = (TextView) rootView.findViewById(R.id.text_delete_account);
		// The delete label and the clear-all button start hidden; they become visible when edit
		// mode is entered.
		textDelete.setVisibility(View.INVISIBLE);

		editLayout = (RelativeLayout) rootView
				.findViewById(R.id.history_edit_rl_account);


		yesIcon = (ImageView) rootView.findViewById(R.id.img_yes_account);

		tagTitle = (TextView) rootView
				.findViewById(R.id.collect_tagTitle_account);
		pageTitle = (TextView) rootView
				.findViewById(R.id.collect_pageTitle_account);

		focusButton = (ImageView) rootView
				.findViewById(R.id.button_focus_account);
		Drawable focus = AnimationHelper.getDrawable(AppContext.getContext(),
				R.drawable.btn_focus_9);
		focusButton.setBackgroundDrawable(focus);

		editButton = (ImageView) rootView
				.findViewById(R.id.button_edit_account);
		clearButton = (ImageView) rootView
				.findViewById(R.id.button_clear_account);
		clearButton.setVisibility(View.INVISIBLE);
		
		textShowEdit.setText(Html
				.fromHtml("按‘<font color='#dbb634'>菜单</font>’键编辑观看历史"));
		tagList = (MyTagView) rootView
				.findViewById(R.id.activity_history_view_taglist_account);
		tagList.setTagLayout(836, 240, 94, 60, 9, 15);

		// Passing true shows the press-menu hint and hides the edit row, which is the normal
		// non-edit state.
		setEditLayoutVisible(true);

		setupLayouts();
		// 设置屏幕适配
		ScreenAdapter.getInstance(AppContext.getContext()).adaptView(rootView);
		initTagList();

		delayTimer = new DelayTimer();
		// The callback handed to this timer is the ResumeRefreshListener created with this page.
		delayTimer.start(500L, delayCallback);

		initAccountViews();
		// A restored focus on the account view expands it and takes focus away from the tag list
		// that initTagList just focused.
		if (2 == focusLevel) {
			accountView.setFocus(true);
			accountView.expand();
			tagImageList.setFocus(false);
		}
		if (accountViewIndex != 0) {
			restoreAccountView();
		}
	}

	/**
	 * Reopens the overlay saved by saveAccountViewState. For account management, the stored
	 * account list is sorted and the logged-in uid is passed so that account can be marked. For
	 * code loading, the overlay gets focus only when the account view itself did not hold focus
	 * (focusLevel not 2). Index 0 and other values open nothing.
	 */
	private void restoreAccountView() {
		boolean focused = false;
		switch (accountViewIndex) {
		case 1:
			accountManageView.setPageType("history_account_manage");
			ArrayList deviceArray = AppPreferences.getInstance().getAccountList();
			Collections.sort(deviceArray);
			accountManageView.setAccounts(deviceArray, AppPreferences.getInstance().getLoginAccountUid());
			setAccountViewVisibility(accountManageView.getId());
			break;
		case 2:
			focused = 2 != focusLevel;
			codeLoadingView.startLoading(focused, "");
			setAccountViewVisibility(codeLoadingView.getId());
			codeLoadingView.setRefreshVisible(false);
			break;
		default:
			break;
		}
	}

	/**
	 * initAccountView runs first; it registers the account state listener that releaseViews later
	 * removes.
	 */
	private void initAccountViews() {
		initAccountView();
		initCodeLoadingView();
		initAccountManageView();
	}

	private void initAccountView() {
		accountView = (HistoryAccountView) rootView
				.findViewById(R.id.activity_history_view_account_account);
		accountView.setAccountInfo(AccountManager.getInstance().getAccountInfo());
		accountView.setClickCallback(new AccountRefreshCallback(this));
		AccountStateManager.getInstance().setListener(accountStateListener);
	}

	private void initCodeLoadingView() {
		codeLoadingView = (CodeLoadingView) rootView
				.findViewById(R.id.activity_history_view_codeloading_account);
		codeLoadingView
				.setPageType("history_no_account");
		codeLoadingView.setCallback(new LoginResultListener(this));
	}

	private void initAccountManageView() {
		accountManageView = (AccountManageView) rootView
				.findViewById(R.id.activity_history_view_accountmanage_account);
		accountManageView.setCallback(new AccountDialogCallback(this));
	}

	/**
	 * Restores the non-edit look: the hint shown, the highlight hidden and moved back with its
	 * scale reset, dim label colours, and the current tab's list view in mode 1. It does not
	 * decide focus, so callers set the content focus themselves afterwards.
	 */
	public void exitEditMode() {
		setEditLayoutVisible(true);
		ViewHelper.setTranslationX(focusButton, 0);
		textEdit.setTextColor(0xb2efefef);
		textDelete.setTextColor(0xb2efefef);
		textDelete.setVisibility(View.INVISIBLE);
		editState = 1;
		menuOpen = false;
		deleteFocused = false;
		buttonMoved = false;
		focusButton.setVisibility(View.INVISIBLE);
		if (pageType.equals(TAG_SUBSCRIPTION)) {
			tagList.setIsEditMode(false);
		} else if (pageType.equals(TAG_COLLECTION_SUBJECT)) {
			subjectLayout.setSubjectCollectMode(1);
		} else {
			posterLayout.setHistoryMode(1);
		}

		// Reset the horizontal scale immediately (duration 0), undoing the 1.36 stretch
		// animateDeleteButton applies on the reservation tab.
		ViewPropertyAnimator.animate(focusButton).setListener(null).scaleX(1)
				.setDuration(0);
	}

	/**
	 * true shows the menu hint and hides the edit row; false does the opposite. Each view is
	 * null-checked, so the call does nothing for views that were not found.
	 */
	void setEditLayoutVisible(boolean flag) {
		if (flag) {
			if (textShowEdit != null) {
				textShowEdit.setVisibility(View.VISIBLE);
			}
			if (editLayout != null) {
				editLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			if (textShowEdit != null) {
				textShowEdit.setVisibility(View.INVISIBLE);
			}
			if (editLayout != null) {
				editLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Builds one voice command for each of the six tabs, keyed by the tab's display title and
	 * carrying the tab index as parameter. If two titles were equal, the later index would replace
	 * the earlier one in the map.
	 */
	private void buildVoiceMap() {
		focusMap.clear();
		for (int i = 0; i < 6; i++) {
			ProgramItem2 tag = createTag(i);
			focusMap.put(tag.title, new VoiceOperation(layoutListener, i));
		}
		tagListener.fillOperations(focusMap);
		layoutListener.fillOperations(focusMap);
	}

	/**
	 * Rebuilds the map on every call, so the command list always matches the current tab titles.
	 */
	@Override
	public VoiceParams getVoiceParams() {
		buildVoiceMap();

		VoiceParams params = new VoiceParams();
		params.pageType = 7;
		params.commands = new ArrayList(focusMap.keySet());

		return params;
	}

	/**
	 * Unknown phrases are ignored. A known phrase runs its handler with true and the stored tab
	 * index.
	 */
	@Override
	public void execVoiceOperation(String key) {
		VoiceOperation operation = (VoiceOperation) focusMap.get(key);
		if (operation != null) {
			operation.handler.execute(true, operation.param);
		}
	}

	/**
	 * The stored tag list is reversed before use. When there are no tags, the subscription empty
	 * message (index 4) is shown and false is returned, so callers can skip bindTagList.
	 */
	final boolean loadTags() {
		tagItems = AppPreferences.getInstance().getTagList(false);
		Collections.reverse(tagItems);
		if ((tagItems != null) && (tagItems.size() > 0)) {
			return true;
		} else {
			showEmptyMessage(true, 4);
			return false;
		}
	}

	/**
	 * Collects the tag names, hands the tags to the tag view together with tagSelectListener, and
	 * shows the total count. Because the current position passed is 0, setCountIndicator prints
	 * the total alone unless the content has focus.
	 */
	final void bindTagList() {
		if ((tagItems != null) && (tagItems.size() > 0)) {
			int size = tagItems.size();
			tagNames = new ArrayList();
			for (int i = 0; i < size; i++) {
				TagItem item = (TagItem) tagItems.get(i);
				String name = item.name;
				tagNames.add(name);
				StatsReporter.logDebug(logTag + "Tag:", name);
			}
			if (tagList != null) {
				tagList.setTagList(tagItems,tagSelectListener);
				setCountIndicator(0, tagList.getTotalNum());
			}
		}
	}

	final void resetSync() {
		AppPreferences.getInstance().setLocalSyncFlag(true);
	}

	/**
	 * Creates the timer and task lazily and schedules the task once after WAIT_TIME. stopTimer
	 * sets both fields to null, so the next call builds new objects; java.util.Timer does not
	 * accept a TimerTask that has already been scheduled.
	 */
	final void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new MessageTimerTask(this);
		}
		timer.schedule(timerTask, WAIT_TIME);
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * Index 0 to 5 gives the message center, history, collection, subject collection, subscription
	 * and reservation tabs in display order. Any other index returns an item with no title or
	 * code.
	 */
	private ProgramItem2 createTag(int i) {
		ProgramItem2 itemTag = new ProgramItem2();
		itemTag.type = 0;

		switch (i) {
		case 0:
			itemTag.title = AppContext.getString(R.string.history_tag_msgcenter);
			itemTag.code = TAG_MSGCENTER;
			break;
		case 1:
			itemTag.title = AppContext.getString(R.string.history_tag_viewhistory);
			itemTag.code = TAG_HISTORY;
			break;
		case 2:
			itemTag.title = AppContext.getString(R.string.history_collect_collection);
			itemTag.code = TAG_COLLECTION;
			break;
		case 3:
			itemTag.title = AppContext.getString(R.string.history_collect_subject_collection);
			itemTag.code = TAG_COLLECTION_SUBJECT;
			break;
		case 4:
			itemTag.title = AppContext.getString(R.string.history_collect_subscription);
			itemTag.code = TAG_SUBSCRIPTION;
			break;
		case 5:
			itemTag.title = AppContext.getString(R.string.history_reservation_text_label);
			itemTag.code = TAG_RESERVATION;
			break;
		default:
			break;
		}

		return itemTag;
	}

	/**
	 * Builds the six tabs. The saved scroll offset and gap are applied only when the saved tag
	 * index is above 7. Without a saved index, tab 1 (watch history) is selected, and the tag list
	 * takes focus in both cases.
	 */
	private void initTagList() {
		tagImageList = (VerticalTagImageListView) rootView
				.findViewById(R.id.histroy_tagList_account);
		tagItemList = new ArrayList();

		for (int i = 0; i < 6; i++) {
			tagItemList.add(this.createTag(i));
		}

		tagAdapter = new TagListAdapter(AppContext.getContext(), tagItemList);
		if (AppContext.hasSavedState()) {
			if (tagIndex > 7) {
				tagImageList.getView().setScrollState(
						(Integer) AppContext.getSavedValue("history_tagoffset"),
						(Integer) AppContext.getSavedValue("history_taggap"));
			}
		}
		TagListParams params = new TagListParams();
		params.scrollDelay = 100;
		params.itemGap = ScreenAdapter.scale(5);
		params.scrollDuration = 300;
		tagImageList.setParams(params, tagFocusListener);
		tagImageList.setAdapter(tagAdapter, 7);

		if (tagIndex != -1) {
			tagImageList.setSelectIndex(tagIndex);
			Log.d("history", "1");
			tagImageList.setFocus(true);
		} else {
			tagImageList.setSelectIndex(1);
			tagImageList.setFocus(true);
		}
	}

	/**
	 * Changes the delete label only when both the current text and the new title are non-empty and
	 * they differ. Each real change resizes the clear-all button and resets the highlight's scale.
	 * Example: a label of A with a new title B sets B; a new title A or an empty title leaves
	 * everything as it is.
	 */
	private void showEditTitle(String tagTitle) {
		if (textDelete != null) {
			String oldText = textDelete.getText().toString();
			if (!TextUtils.isEmpty(oldText) 
					&& !TextUtils.isEmpty(tagTitle)
					&& !oldText.equals(tagTitle)) {
				textDelete.setText(tagTitle);
				adjustDeleteButtonWidth();
				ViewPropertyAnimator.animate(focusButton).setListener(null)
						.scaleX(1).setDuration(0);
			}
		}
	}

	/**
	 * Widens the clear-all button by a scaled 50 for the reservation tab and narrows it by the
	 * same amount for any other tab. Example: with a width of W and the reservation label just
	 * set, the width becomes W + scale(50); the next label change on a non-reservation tab brings
	 * it back to W.
	 */
	private void adjustDeleteButtonWidth() {
		if (pageType.equals(TAG_RESERVATION)) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clearButton
					.getLayoutParams();
			layoutParams.width = layoutParams.width
					+ ScreenAdapter.scale(CLEAR_BUTTON_WIDTH);
			clearButton.setLayoutParams(layoutParams);
		} else {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clearButton
					.getLayoutParams();
			layoutParams.width = layoutParams.width
					- ScreenAdapter.scale(CLEAR_BUTTON_WIDTH);
			clearButton.setLayoutParams(layoutParams);
		}
	}

	/**
	 * true moves focus onto the edit row: the clear-all label lights up if the highlight has moved
	 * there, otherwise the edit label does. focusLevel becomes 1 while the tag list and the
	 * content both lose focus. false only dims both labels and hides the highlight; it moves focus
	 * nowhere.
	 */
	private void setDeleteMode(boolean isDeleteFocused) {
		if (isDeleteFocused) {
			if (buttonMoved) {
				textDelete.setTextColor(0xffefefef);
			} else {
				textEdit.setTextColor(0xffefefef);
			}
			deleteFocused = true;
			focusButton.setVisibility(View.VISIBLE);
			focusLevel = 1;
			tagImageList.setFocus(false);
			if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
				subjectLayout.setFocus(false);
			} else {
				posterLayout.setFocus(false);
			}
		} else {
			textDelete.setTextColor(0xb2efefef);
			textEdit.setTextColor(0xb2efefef);
			deleteFocused = false;
			focusButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Always leaves the edit row first. When cancelled while in the content, focus returns to the
	 * tag list; the message center does so only when it is not animating. When not cancelled,
	 * focus moves from the tag list into the current tab's content, but only if there is content
	 * (empty text hidden) and the account view has not locked the tag list.
	 */
	private void updateFocusOnBack(boolean isDeleteButtonCancelled) {
		setDeleteMode(false);
		if (isDeleteButtonCancelled && focusLevel == 1) {
			if (pageType.equals(TAG_MSGCENTER)) {
				if (!msgCenterView.getAnimationRunning()) {
					focusLevel = 0;
					msgCenterView.setFocus(false);
					tagImageList.setFocus(true);
				}
			} else if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
				focusButton.setVisibility(View.INVISIBLE);
				focusLevel = 0;
				tagList.setMFocus(false);
				subjectLayout.setFocus(false);
				tagImageList.setFocus(true);
			} else {
				focusButton.setVisibility(View.INVISIBLE);
				focusLevel = 0;
				tagList.setMFocus(false);
				posterLayout.setFocus(false);
				tagImageList.setFocus(true);
			}
		} else if (!isDeleteButtonCancelled && focusLevel == 0
				&& emptyText.getVisibility() != View.VISIBLE && !accountLocked) {
			focusLevel = 1;
			tagImageList.setFocus(false);
			if (pageType.equals(TAG_MSGCENTER)) {
				msgCenterView.setFocus(true);
			} else if (pageType.equals(TAG_SUBSCRIPTION)) {
				tagList.setMFocus(true);
			} else if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
				subjectLayout.setFocus(true);
			} else {
				posterLayout.setFocus(true);
			}
		}
	}

	/**
	 * The message center has its own view; every other tab shares historyView.
	 */
	final void setTabVisibility(int visibility) {
		if (pageType.equals(TAG_MSGCENTER)) {
			if (msgCenterView != null) {
				msgCenterView.setVisibility(visibility);
			}
		} else if (pageType.equals(TAG_HISTORY)) {
			historyView.setVisibility(visibility);
		} else if (pageType.equals(TAG_SUBSCRIPTION)) {
			historyView.setVisibility(visibility);
		} else {
			historyView.setVisibility(visibility);
		}
	}

	private void setLoadingVisible(boolean isShow) {
		if (isShow) {
			loadingBar.setVisibility(View.VISIBLE);
		} else {
			loadingBar.setVisibility(View.INVISIBLE);
		}
	}

	private boolean isAccountLogin() {
		return AppPreferences.getInstance().isAccountLogin();
	}

	/**
	 * Compares today's date from TimeSync with the date stored at the last visit. On a mismatch it
	 * stores today's date and returns true, so a second call on the same day returns false.
	 */
	private boolean isDateChanged() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		String nowDate = sdf.format(TimeSync.getCurrentDate());
		if (nowDate.equals(AppPreferences.getInstance().getEnterHistoryTime())) {
			return false;
		} else {
			AppPreferences.getInstance().setEnterHistoryTime(nowDate);
			return true;
		}
	}

	/**
	 * The subject-collection tab uses a wider striping bar (925 against 836 design units), smaller
	 * left and right margins, and an edit row shifted 50 units left. Every value is passed through
	 * ScreenAdapter.scale.
	 */
	final void applyLayoutParams() {
		if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
			RelativeLayout.LayoutParams stripingParam = (RelativeLayout.LayoutParams) stripingView
					.getLayoutParams();
			ScreenAdapter.getInstance(AppContext.getContext());
			stripingParam.width = ScreenAdapter.scale(925);
			ScreenAdapter.getInstance(AppContext.getContext());
			stripingParam.leftMargin = ScreenAdapter.scale(63);
			stripingView.setLayoutParams(stripingParam);

			RelativeLayout.LayoutParams pageTitleParam = (RelativeLayout.LayoutParams) pageTitle
					.getLayoutParams();
			ScreenAdapter.getInstance(AppContext.getContext());
			pageTitleParam.rightMargin = ScreenAdapter.scale(63);
			pageTitle.setLayoutParams(pageTitleParam);

			RelativeLayout.LayoutParams editLPs = (RelativeLayout.LayoutParams) editLayout
					.getLayoutParams();
			ScreenAdapter.getInstance(AppContext.getContext());
			editLPs.leftMargin = ScreenAdapter.scale(-50);
			editLayout.setLayoutParams(editLPs);
		} else {
			RelativeLayout.LayoutParams stripingParam = (RelativeLayout.LayoutParams) stripingView
					.getLayoutParams();
			ScreenAdapter.getInstance(AppContext.getContext());
			stripingParam.width = ScreenAdapter.scale(836);
			ScreenAdapter.getInstance(AppContext.getContext());
			stripingParam.leftMargin = ScreenAdapter.scale(113);
			stripingView.setLayoutParams(stripingParam);

			RelativeLayout.LayoutParams pageTitleParam = (RelativeLayout.LayoutParams) pageTitle
					.getLayoutParams();
			ScreenAdapter.getInstance(AppContext.getContext());
			pageTitleParam.rightMargin = ScreenAdapter.scale(106);
			pageTitle.setLayoutParams(pageTitleParam);

			RelativeLayout.LayoutParams editLPs = (RelativeLayout.LayoutParams) editLayout
					.getLayoutParams();
			ScreenAdapter.getInstance(AppContext.getContext());
			editLPs.leftMargin = ScreenAdapter.scale(0);
			editLayout.setLayoutParams(editLPs);
		}

	}

	/**
	 * Both content layouts share pageChangeListener and enterListener, so page turns and OK
	 * presses from either one come back to this page the same way.
	 */
	private void setupLayouts() {
		posterLayout.setLayoutMode(2, 5, 3, POSTER_COLLECT);
		posterLayout.setCallbacks(pageChangeListener, enterListener);

		subjectLayout.setPosterSize(3, 4);
		subjectLayout.setCallbacks(pageChangeListener, enterListener);
	}

	/**
	 * Empties the current tab. The content views are hidden, edit mode is left, and focus goes
	 * back to the tag list. Then the stored data for the tab is cleared where a clear call exists
	 * and the empty message is shown: history 1, subscription 4, collection 2, subject collection
	 * 3, and 5 for any other tab.
	 */
	final void resetView() {
		posterLayout.setVisibility(View.INVISIBLE);
		subjectLayout.setVisibility(View.INVISIBLE);
		tagList.setVisibility(View.INVISIBLE);

		focusLevel = 0;
		editState = 1;

		exitEditMode();

		menuOpen = false;
		deleteFocused = false;
		tagImageList.setFocus(true);
		posterLayout.setFocus(false);
		subjectLayout.setFocus(false);
		tagList.setMFocus(false);

		if (pageType.equals(TAG_HISTORY)) {
			historyView.setVisibility(View.GONE);
			ApiRequester.getInstance().clearCacheByType(5);
			ApiRequester.getInstance().handleHistoryOperation(2, null);
			showEmptyMessage(true, 1);
		} else if (pageType.equals(TAG_SUBSCRIPTION)) {
			historyView.setVisibility(View.GONE);
			showEmptyMessage(true, 4);
		} else if (pageType.equals(TAG_COLLECTION)) {
			historyView.setVisibility(View.GONE);
			CollectParser.getInstance().clearNonSubjectTypes();
			showEmptyMessage(true, 2);
		} else if (pageType.equals(TAG_COLLECTION_SUBJECT)) {
			historyView.setVisibility(View.GONE);
			CollectParser.getInstance().clearSubjectTypes();
			showEmptyMessage(true, 3);
		} else {
			historyView.setVisibility(View.GONE);
			showEmptyMessage(true, 5);
		}
	}

	/**
	 * Creates the message-center view once and reuses it on later calls. The 58 left margin is set
	 * before adaptView so that margin is scaled too, and the view is added hidden until
	 * showMsgCenter fills it.
	 */
	final void ensureMsgView() {
		if (msgCenterView == null) {
			RelativeLayout.LayoutParams viewLayoutParam = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			msgCenterView = new MsgCenterView(AppContext.getContext());
			viewLayoutParam.leftMargin = 58;
			viewLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
			msgCenterView.setLayoutParams(viewLayoutParam);
			ScreenAdapter.getInstance(AppContext.getContext()).adaptView(msgCenterView);
			contentLayout.addView(msgCenterView);
			msgCenterView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Returns false and shows empty message 0 when there are no messages. On the first display
	 * after a restore, unless the account view holds focus, it restores the saved message position
	 * and returns early. Any other display just fills the view with the messages and the current
	 * time.
	 */
	final boolean showMsgCenter() {
		ArrayList msgItems = ApiRequester.getInstance().getMessages();
		if ((msgItems != null) && (msgItems.size() != 0)) {
			if (msgCenterView == null) {
				ensureMsgView();
			}

			// 恢复上次的消息焦点
			if (!focusRestored && !msgFocusRestored) {
				if (AppContext.hasSavedState()) {
					if (AppContext.getSavedValue("MSG_FOCUS_INDEX") != null
							&& AppContext.getSavedValue("MSG_IS_CUR_VIEW_SHOW") != null) {
						tagImageList.setFocus(false);
						msgCenterView
								.restoreData(msgItems,
										(Integer) AppContext
												.getSavedValue("MSG_FOCUS_INDEX"),
										(Boolean) AppContext
												.getSavedValue("MSG_IS_CUR_VIEW_SHOW"));
						msgCenterView.setFocus(true);
						setLoadingVisible(false);
						// If the account view owned focus (level 2), the message center gives
						// focus back at once; otherwise focus is marked as being in the content.
						if (2 == focusLevel) {
							msgCenterView.setFocus(false);
						} else {
							focusLevel = 1;
						}

						msgFocusRestored = true;

						return true;
					}
				}
			}

			msgCenterView.setCurrentTime(TimeSync.getCurrentTime());
			msgCenterView.setViewData(msgItems);
			msgCenterView.setVisibility(View.VISIBLE);
			setLoadingVisible(false);
		} else {
			showEmptyMessage(true, 0);
			return false;
		}

		return true;
	}

	/**
	 * Uses the cached program list and falls back to the locally stored history when the cache is
	 * empty. It shows history message 1 when both are empty; otherwise it displays the list in
	 * date-grouped mode 2 at the saved page.
	 */
	final boolean showCollection() {
		ArrayList items = ApiRequester.getInstance().getCachedPrograms();
		if (items.size() == 0) {
			items = AppPreferences.getInstance().getHistoryList();
		}
		if ((items == null) || (items.size() == 0)) {
			focusLevel = 0;
			showEmptyMessage(true, 1);
			return false;
		}
		Log.d(logTag, "4");
		showItems(items, 2, pageIndex);
		setLoadingVisible(false);
		return true;
	}

	/**
	 * Reads the collection list from the server lists when sourceType is 1, otherwise the local
	 * list for this tab. An empty list resets focus and selection and shows message 2.
	 */
	final boolean showCollectItems() {
		ArrayList collectItems = null;
		if (!pageType.equals(POSTER_COLLECT)) {
			if (sourceType == 1) {
				collectItems = ApiRequester.getInstance().getCollectList();
			} else {
				collectItems = AppPreferences.getInstance().getCollectList(pageType);
			}
			if ((collectItems == null) || (collectItems.size() == 0)) {
				focusLevel = 0;
				selectIndex = -1;
				showEmptyMessage(true, 2);
				return false;
			}
		}

		showItems(collectItems, 1, pageIndex);
		setLoadingVisible(false);
		return true;
	}

	/**
	 * Same flow as showCollectItems but with subscription cards. Empty shows message 3, and data
	 * is shown in list mode 4.
	 */
	final boolean showSubscribeItems() {
		ArrayList subscribeItems = null;
		if (!pageType.equals(POSTER_COLLECT)) {
			if (sourceType == 1) {
				subscribeItems = ApiRequester.getInstance().getCollectCards();
			} else {
				subscribeItems = AppPreferences.getInstance().getCollectList(pageType);
			}
			if ((subscribeItems == null) || (subscribeItems.size() == 0)) {
				focusLevel = 0;
				selectIndex = -1;
				showEmptyMessage(true, 3);
				return false;
			}
		}

		showItems(subscribeItems, 4, pageIndex);
		setLoadingVisible(false);
		return true;
	}

	/**
	 * Shows reservations in list mode 3. The loading bar is hidden before the empty check, so it
	 * also disappears when empty message 5 is shown.
	 */
	final boolean showSubjectItems() {
		ArrayList items = (ArrayList) ReservationManager.getInstance().getReservationList();
		setLoadingVisible(false);
		if ((items == null) || (items.size() == 0)) {
			focusLevel = 0;
			showEmptyMessage(true, 5);
			return false;
		}

		// Safe to read the first element here because the empty case has already returned.
		StatsReporter.logDebug(logTag, "SID = " + ((HistoryItem) items.get(0)).sid);
		showItems(items, 3, pageIndex);

		return true;
	}

	/**
	 * Shows at most one account overlay: the one whose id matches. Any other id, such as 0, hides
	 * both.
	 */
	final void setAccountViewVisibility(int fatherID) {
		boolean showCode = (fatherID == R.id.activity_history_view_codeloading_account);
		boolean showManage = (fatherID == R.id.activity_history_view_accountmanage_account);

		codeLoadingView.setVisibility(showCode ? View.VISIBLE : View.INVISIBLE);

		accountManageView
				.setVisibility(showManage ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 保存登陆控件状态
	 */
	private void saveAccountViewState() {
		// The code-loading overlay is checked first, so if both were shown it would be recorded as
		// 2.
		if (codeLoadingView.isShown()) {
			accountViewIndex = 2;
		} else if (accountManageView.isShown()) {
			accountViewIndex = 1;
		} else {
			accountViewIndex = 0;
		}
	}

	/**
	 * Message index: 0 no messages, 1 no watch history, 2 no collection, 3 no subject collection,
	 * 4 no subscription, 5 no reservation. Showing the text also hides the loading bar; show false
	 * only hides the text.
	 */
	private void showEmptyMessage(boolean show, int index) {
		if (show == false) {
			emptyText.setVisibility(View.INVISIBLE);
		} else {
			switch (index) {
			case 0:
				emptyText.setText(AppContext.getString(R.string.history_nomessage));
				break;
			case 1:
				emptyText.setText(AppContext.getString(R.string.history_noview));
				break;
			case 2:
				emptyText.setText(AppContext.getString(R.string.history_nocollect));
				break;
			case 3:
				emptyText.setText(AppContext.getString(R.string.subject_nocollect));
				break;
			case 4:
				emptyText.setText(AppContext.getString(R.string.subscription_nocollect));
				break;
			case 5:
				emptyText.setText(R.string.history_reservation_text_noreservation);
				break;
			default:
				break;
			}
			emptyText.setVisibility(View.VISIBLE);
			setLoadingVisible(false);
		}
	}

	/**
	 * Writes "current/total" with the current page in gold, capping each part at "999+". Example:
	 * page 1000 of 1200 prints 999+/999+.
	 */
	final void setPageIndicator(int current, int total) {
		String currentText = String.format("%d", current);
		String totalText = String.format("%d", total);
		if (current > 999) {
			currentText = "999+";
		}
		if (total > 999) {
			totalText = "999+";
		}

		String text = String.format("<font color='#dbb634'>%s</font>/%s页",
				currentText, totalText);
		pageTitle.setText(Html.fromHtml(text));
	}

	/**
	 * Shows "current/total" only while focus is in the content and not on the edit row; otherwise
	 * it shows just the total. Example: focusLevel 0 with 12 items prints 12 alone; focusLevel 1
	 * at item 3 prints 3 in gold over 12.
	 */
	final void setCountIndicator(int current, int total) {
		String currentText = String.format("%d", current);
		String totalText = String.format("%d", total);
		if (current > 999) {
			currentText = "999+";
		}
		if (total > 999) {
			totalText = "999+";
		}

		String indexText = String.format("<font color='#dbb634'>%s</font>/%s个",
				currentText, totalText);
		String text = !deleteFocused && focusLevel != 0 ? indexText : String
				.format("%s个", totalText);
		pageTitle.setText(Html.fromHtml(text));
	}

	/**
	 * Removes a stored subscription tag by name, passing true as the store's second argument.
	 */
	private void removeTagRecord(String tagName) {
		AppPreferences.getInstance().removeTag(tagName, true);
	}

	/**
	 * Updates the locally stored record through setFavoriteRecord(false, item); deleteItem calls
	 * it after the server delete for history items.
	 */
	private void deleteHistoryRecord(HistoryItem item) {
		ApiRequester.getInstance().setFavoriteRecord(false, item);
	}

	/**
	 * The subject tab puts 12 items on a page: 25 items give 3 pages. Other tabs pad each date
	 * bucket to full rows of 5 and put two rows on a page. Example: today 3, yesterday 7, earlier
	 * 0 give rows 1 + 2 + 0 = 3, so (3 + 1) / 2 = 2 pages. No items gives 0 pages.
	 */
	int countPages() {
		if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
			int page = earlierItems.size() / 12;
			if (earlierItems.size() % 12 != 0) {
				page++;
			}
			return page;
		} else {
			int count = (todayItems.size() + 4) / 5
					+ (yesterdayItems.size() + 4) / 5
					+ (earlierItems.size() + 4) / 5;
			return (count + 1) / 2;
		}
	}

	/**
	 * Builds the 10-slot poster page and, on the subject tab, replaces it with the 12-slot page.
	 * In date mode the two day titles come from slot 0, the first row, and slot 5, the first item
	 * of the second row.
	 */
	private void loadPage(int page) {
		List pageItems = getPageItems(page);
		if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
			pageItems = getSubjectPage(page);
		}
		if (pageItems != null) {
			if (TAG_COLLECTION_SUBJECT.equalsIgnoreCase(pageType)) {
				subjectLayout.setHistoryDatas(page, pageCount, pageItems);
				subjectLayout.setVisibility(View.VISIBLE);
			} else {
				posterLayout.setHistoryPage(page, pageCount, pageItems);
				if (listMode == 2) {
					HistoryItem item = (HistoryItem) pageItems.get(0);
					int topBucket = getItemBucket(item);
					// Slot 5 is null when the second row is padding or past the data;
					// getItemBucket then returns 3, and setTitles hides the second label.
					int bottomBucket = getItemBucket((HistoryItem) pageItems.get(5));
					setTitles(topBucket, bottomBucket);
				}
				posterLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Always returns 10 entries, with null wherever a bucket ends mid-row or the data runs out, so
	 * the layout can leave those cells blank. Example: page 1 asks for positions 10 to 19.
	 */
	List getPageItems(int page) {
		int startPos = page * 10;
		List pageItems = new ArrayList();
		for (int i = 0; i < 10; i++) {
			pageItems.add(getItemAt(startPos + i));
		}
		return pageItems;
	}

	/**
	 * Same idea as getPageItems with 12 slots, mapped through the four-column getPosterItemAt.
	 */
	List getSubjectPage(int page) {
		int startPos = page * 12;
		List pageItems = new ArrayList();
		for (int i = 0; i < 12; i++) {
			pageItems.add(getPosterItemAt(startPos + i));
		}
		return pageItems;
	}

	public void showItems(ArrayList dataSet, int from, int pageIndex) {
		bucketItems(dataSet, from);
		showPage(pageIndex);
	}

	/**
	 * Modes 1, 3 and 4 copy the whole list into earlierItems. Mode 2 sorts items by date, and once
	 * an item lands in the earlier bucket every later item is put there unchecked, so the list
	 * must be ordered newest first. Null items (bucket 3) are dropped. Example: dates today,
	 * yesterday, older, today give 1, 1 and 2 items, and the last "today" item ends up in earlier.
	 */
	void bucketItems(ArrayList dataSet, int type) {
		listMode = type;
		todayItems.clear();
		yesterdayItems.clear();
		earlierItems.clear();

		if ((type == 1) || (3 == type) || (type == 4)) {
			earlierItems.addAll(dataSet);
			return;
		}
		// yesterdayCalendar is recomputed from the current time each call, while todayCalendar
		// keeps the time the page was built.
		yesterdayCalendar = Calendar.getInstance();
		yesterdayCalendar.add(Calendar.DAY_OF_YEAR, -1);

		int bucket = 0;
		boolean endEntered = false;
		for (int i = 0; i < dataSet.size(); i++) {
			if (endEntered) {
				earlierItems.add(dataSet.get(i));
			} else {
				bucket = getItemBucket((HistoryItem) dataSet.get(i));

				switch (bucket) {
				case 0:
					todayItems.add(dataSet.get(i));
					break;
				case 1:
					yesterdayItems.add(dataSet.get(i));
					break;
				case 2:
					earlierItems.add(dataSet.get(i));
					endEntered = true;
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Recounts pages from the current buckets, resets the visible layout, and shows the page
	 * number one-based: pageIndex 0 with 3 pages displays 1/3.
	 */
	void showPage(int pageIndex) {
		currentPage = pageIndex;
		pageCount = countPages();

		if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
			subjectLayout.clearFocusAnimation();
			subjectLayout.resetState();
		} else {
			posterLayout.clearFocusAnimation();
			posterLayout.reset();
		}
		setPageIndicator(currentPage + 1 ,pageCount);
		loadPage(currentPage);
	}

	/**
	 * The account overlays take the key first. On the tag list, up resets the page and locks the
	 * account; if the tag list cannot move further up, focus goes to the account view (level 2),
	 * which is expanded when logged in and receives the same event. In the content, the key goes
	 * to the message center, the subscription tags or the poster wall.
	 */
	public boolean onUpKey(KeyEvent event) {
		boolean result = true;
		if (codeLoadingView.isShown()) {
			result = codeLoadingView.dispatchKeyEvent(event);
		} else if (accountManageView.isShown()) {
			result = accountManageView.dispatchKeyEvent(event);
		} else if (focusLevel == 0) {

			accountLocked = true;
			// 弹回第一页
			pageIndex = 0;
			result = tagImageList.dispatchKeyEvent(event);
			if (!result) {
				focusLevel = 2;
				accountView.setFocus(true);
				if(AccountStateManager.getInstance().isLogin()){
				accountView.expand();
				}
				tagImageList.setFocus(false);
				result = accountView.dispatchKeyEvent(event);
			}
		} else if (focusLevel == 1) {
			if (pageType.equals(TAG_MSGCENTER)) {
				result = true;
				msgCenterView.scrollUp();
			} else if (pageType.equals(TAG_SUBSCRIPTION)) {
				result = handleTagKey(event);
			} else {
				result = handleWallKey(event);
			}
		}

		return result;
	}

	/**
	 * Mirrors onUpKey. From the account view (level 2), down collapses it, gives focus back to the
	 * tag list and clears accountLocked. The message-center branch keeps its default true result.
	 */
	public boolean onDownKey(KeyEvent event) {
		boolean result = true;
		if (codeLoadingView.isShown()) {
			result = codeLoadingView.dispatchKeyEvent(event);
		} else if (accountManageView.isShown()) {
			result = accountManageView.dispatchKeyEvent(event);
		} else if (focusLevel == 0) {
			accountLocked = true;

			// 弹回第一页
			pageIndex = 0;
			result = tagImageList.dispatchKeyEvent(event);
		} else if (focusLevel == 1) {
			if (pageType.equals(TAG_MSGCENTER)) {
				msgCenterView.scrollDown();
			} else if (pageType.equals(TAG_SUBSCRIPTION)) {
				result = handleTagKey(event);

			} else {
				result = handleWallKey(event);
			}
		} else if (2 == focusLevel) {
			focusLevel = 0;
			accountView.setFocus(false);
			if(AccountStateManager.getInstance().isLogin()){
			accountView.collapse();
			}
			tagImageList.setFocus(true);
			accountLocked = false;
		}

		return result;
	}

	/**
	 * Does nothing on the tag list. In the message center it returns focus to the tag list unless
	 * an animation is running; other tabs handle left themselves, which may also send focus back.
	 */
	public boolean onLeftKey(KeyEvent event) {
		boolean result = true;
		if (codeLoadingView.isShown()) {
			result = codeLoadingView.dispatchKeyEvent(event);
		} else if (accountManageView.isShown()) {
			result = accountManageView.dispatchKeyEvent(event);
		} else if (focusLevel == 1) {
			if (pageType.equals(TAG_MSGCENTER)) {
				if (!msgCenterView.getAnimationRunning()) {
					focusLevel = 0;
					msgCenterView.setFocus(false);
					tagImageList.setFocus(true);
				}
			} else if (pageType.equals(TAG_SUBSCRIPTION)) {
				result = handleTagKey(event);
			} else {
				result = handleWallKey(event);
			}
		}

		return result;
	}

	/**
	 * From the tag list, right enters the content only when there is content (empty text hidden)
	 * and the account has not locked the tag list; the tag list still sees the key before losing
	 * focus. In the content, whether the key reaches the wall depends on the tab flags:
	 * historyFocusEnabled, reservationFlag and sourceType. The message center ignores it.
	 */
	public boolean onRightKey(KeyEvent event) {
		boolean result = true;
		if (codeLoadingView.isShown()) {
			result = codeLoadingView.dispatchKeyEvent(event);
		} else if (accountManageView.isShown()) {
			result = accountManageView.dispatchKeyEvent(event);
		} else if (focusLevel == 0) {
			if (emptyText.getVisibility() != View.VISIBLE && !accountLocked) {
				focusLevel = 1;
				tagImageList.dispatchKeyEvent(event);
				tagImageList.setFocus(false);
				if (pageType.equals(TAG_MSGCENTER)) {
					msgCenterView.setFocus(true);
				} else if (pageType.equals(TAG_SUBSCRIPTION)) {
					tagList.setMFocus(true);
				} else if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
					subjectLayout.setFocus(true);
				} else {
					posterLayout.setFocus(true);
				}
			}
		} else if (focusLevel == 1) {
			if (pageType.equals(TAG_HISTORY)) {
				if (historyFocusEnabled) {
					result = handleWallKey(event);
				}
			} else if (pageType.equals(TAG_MSGCENTER)) {

			} else if (pageType.equals(TAG_SUBSCRIPTION)) {
				result = handleTagKey(event);
			} else if (pageType.equals(TAG_RESERVATION)) {
				if (!reservationFlag) {
					result = handleWallKey(event);
				}
			} else {
				if (sourceType != 0) {
					result = handleWallKey(event);
				}
			}
		}
		return result;
	}

	/**
	 * OK opens the selected message in the message center, goes to the tab's handler in other
	 * content, or is forwarded to the account view at level 2. On the tag list it does nothing.
	 */
	public boolean onOkKey(KeyEvent event) {
		boolean result = true;
		if (codeLoadingView.isShown()) {
			result = codeLoadingView.dispatchKeyEvent(event);
		} else if (accountManageView.isShown()) {
			result = accountManageView.dispatchKeyEvent(event);
		} else if (focusLevel == 1) {
			if (pageType.equals(TAG_MSGCENTER)) {
				openMsgItem();
			} else if (pageType.equals(TAG_SUBSCRIPTION)) {
				result = handleTagKey(event);
			} else {
				result = handleWallKey(event);
			}
		} else if(2 == focusLevel){
			result = accountView.dispatchKeyEvent(event);
		}
		return result;
	}

	/**
	 * Back closes an open overlay first; closing code loading also cancels the login. Otherwise
	 * the tab handler returns true when back was not used to leave edit mode, and only then does
	 * the page clear its level-5 callbacks and go back. The message center leaves the page
	 * directly. The return value is always true.
	 */
	public boolean onBackKey(KeyEvent event) {
		boolean result = true;
		if (accountManageView.isShown()) {
			accountManageView.setVisibility(View.INVISIBLE);
		} else if (codeLoadingView.isShown()) {
			codeLoadingView.setVisibility(View.INVISIBLE);
			AccountManager.getInstance().cancelLogin();
		} else {
			if (pageType.equals(TAG_MSGCENTER)) {
			} else if (pageType.equals(TAG_SUBSCRIPTION)) {
				result = handleTagKey(event);
			} else {
				result = handleWallKey(event);
			}
			if (result) {
				ApiRequester.getInstance().clearCallbacks(5);
				AppContext.goBack();
			}
		}

		return true;
	}

	/**
	 * Only key-down events are handled. The individual handlers' results are ignored.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The default label sits in the middle of the switch, but cases match by value, so the
		// left, right, center, back and menu keys still reach their handlers.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_UP:
				this.onUpKey(event);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				this.onDownKey(event);
				break;
			default:
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				this.onLeftKey(event);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				this.onRightKey(event);
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				this.onOkKey(event);
				break;
			case KeyEvent.KEYCODE_BACK:
				this.onBackKey(event);
				break;
			case KeyEvent.KEYCODE_MENU:
				this.handleMenuKey(event);
			}

		}
		return false;
	}

	/**
	 * Overlays take the key first. With the menu open, the key leaves edit mode and sets the
	 * content focus to match focusLevel. With the menu closed, it shows the edit row and switches
	 * between entering edit mode (editState 1 to 2) and leaving it. On entry, setFocus(true) is
	 * applied again only if the layout already had focus, so opening the menu from the tag list
	 * leaves focus there.
	 */
	private void handleMenuKey(KeyEvent event) {
		if (codeLoadingView.isShown()) {
			codeLoadingView.dispatchKeyEvent(event);
		} else if (accountManageView.isShown()) {
			accountManageView.dispatchKeyEvent(event);
		} else {
			if (menuOpen) {
				exitEditMode();

				if (focusLevel == 0) {
					if (pageType.equals(TAG_SUBSCRIPTION)) {
						tagList.setMFocus(false);
						tagList.setIsEditMode(false);
					} else if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
						subjectLayout.setFocus(false);
					} else {
						posterLayout.setFocus(false);
					}
				} else {
					if (pageType.equals(TAG_SUBSCRIPTION)) {
						tagList.setIsEditMode(false);
						tagList.setMFocus(true);
					} else if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
						subjectLayout.setFocus(true);
					} else {
						posterLayout.setFocus(true);
					}
				}
				menuOpen = false;

			} else {
				menuOpen = true;
				setEditLayoutVisible(false);
				if (editState == 1) {
					textEdit.setText(AppContext
							.getString(R.string.history_editfinish));
					clearButton.setVisibility(View.VISIBLE);
					textDelete.setVisibility(View.VISIBLE);
					editState = 2;
					if (pageType.equals(TAG_SUBSCRIPTION)) {
						tagList.setIsEditMode(true);
					} else if (pageType.equals(TAG_COLLECTION_SUBJECT)) {
						subjectLayout
								.setSubjectCollectMode(2);
						if (subjectLayout.getFocus()) {
							subjectLayout.setFocus(true);
						}
					} else {
						posterLayout
								.setHistoryMode(2);
						if (posterLayout.getFocus()) {
							posterLayout.setFocus(true);
						}
					}
				} else if (editState == 2) {
					exitEditMode();
				}
			}
		}

	}

	/**
	 * Key handling for the poster and subject walls. Back returns true only outside edit mode,
	 * which tells onBackKey to leave the page. With focus on the edit row: down returns to the
	 * last row of items; center opens the clear-all dialog, enters edit mode or leaves it; right
	 * slides the highlight onto a visible clear-all button; left either slides it back or, when
	 * not moved, returns to the tag list. Any other key goes to the wall layout.
	 */
	public boolean handleWallKey(KeyEvent event) {
		boolean result = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (editState == 2) {
				exitEditMode();// 退出编辑删除模式
				if (focusLevel == 0) {
					if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
						subjectLayout.setFocus(false);
					} else {
						posterLayout.setFocus(false);
					}
				} else {
					if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
						subjectLayout.setFocus(true);
					} else {
						posterLayout.setFocus(true);
					}
				}
				menuOpen = false;
				deleteFocused = false;
			} else {
				result = true;
			}
		} else {
			if (deleteFocused) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
					textDelete.setTextColor(0xb2efefef);
					textEdit.setTextColor(0xb2efefef);
					deleteFocused = false;
					if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
						// The subject wall refocuses its last row, while the poster wall moves
						// focus down from the edit row.
						subjectLayout.focusLastRowItem();
						subjectLayout.setFocus(true);
					} else {
						posterLayout.moveFocusDown();
						posterLayout.setFocus(true);
					}
					focusButton.setVisibility(View.INVISIBLE);
				}
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
					if (buttonMoved) {
						showCancelAllDialog();
					} else if (editState == 1) {
						textEdit.setText(AppContext
								.getString(R.string.history_editfinish));
						clearButton.setVisibility(View.VISIBLE);
						textDelete.setVisibility(View.VISIBLE);
						editState = 2;
						if (pageType.equals(TAG_COLLECTION_SUBJECT)) {
							subjectLayout
									.setSubjectCollectMode(2);
						} else {
							posterLayout
									.setHistoryMode(2);
						}
					} else if (editState == 2) {
						exitEditMode();// 退出删除编辑模式
						if (focusLevel != 0) {
							if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
								subjectLayout.setFocus(true);
							} else {
								posterLayout.setFocus(true);
							}
						} else {
							if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
								subjectLayout.setFocus(false);
							} else {
								posterLayout.setFocus(false);
							}
						}
						menuOpen = false;
						deleteFocused = false;
					}

				}
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
					if (clearButton.getVisibility() == View.VISIBLE) {
						animateDeleteButton(1);
					}

				}
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
					if (!buttonMoved) {
						focusButton.setVisibility(View.INVISIBLE);
						focusLevel = 0;
						if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
							subjectLayout.setFocus(false);
							subjectLayout.setFocusIndex(0);
						} else {
							posterLayout.setFocus(false);
							posterLayout.setFocusIndex(0);
						}
						tagImageList.setFocus(true);
						deleteFocused = false;
						// Returns false at once, so the final result = true is skipped after focus
						// has moved to the tag list.
						return result;
					} else {
						animateDeleteButton(2);
					}
				}

				// Any key pressed while the edit row has focus counts as handled, even a key with
				// no branch here, such as up.
				result = true;
			} else {
				if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
					result = subjectLayout.dispatchKeyEvent(event);
				} else {
					result = posterLayout.dispatchKeyEvent(event);
				}
			}
		}
		return result;
	}

	/**
	 * Mode 1 slides and stretches the highlight onto the clear-all button; mode 2 returns it to
	 * its origin at normal scale, each over 30 ms. The offset is the edit button's right edge
	 * minus a scaled 94, plus a scaled 27 with a 1.36 stretch on the reservation tab, whose
	 * clear-all button is wider. Example: a right edge of 300 at scale 1 gives 206, or 233 on
	 * reservations.
	 */
	void animateDeleteButton(int mode) {
		float scale = 1;
		int offset = editButton.getRight() - ScreenAdapter.scale(94);
		switch (mode) {
		case 1:// 删除键右移
			buttonMoved = true;
			if (pageType.equals(TAG_RESERVATION)) {
				scale = 1.36f;
				offset += ScreenAdapter.scale(27);
			}
			ViewPropertyAnimator.animate(focusButton)
					.setListener(new TitleColorAnimatorListener(this)).setDuration(30).translationX(offset)
					.scaleX(scale);
			break;
		case 2:// 删除键左移
			buttonMoved = false;
			ViewPropertyAnimator.animate(focusButton)
					.setListener(new ConditionalColorAnimatorListener(this)).setDuration(30).translationX(0)
					.scaleX(1);
			break;
		default:
			break;
		}
	}

	/**
	 * handleWallKey's counterpart for the subscription tag view. Back returns true unless it
	 * leaves edit mode, which returns false. Edit-row keys behave as on the wall and refresh the
	 * count indicator. Otherwise the tag view gets the key; if it cannot use up, an open menu
	 * moves focus to the edit row, and if it cannot use left, focus goes back to the tag list.
	 */
	public boolean handleTagKey(KeyEvent event) {
		boolean result = true;

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (editState == 2) {
				exitEditMode();// 退出删除编辑模式
				if (focusLevel == 0) {
					tagList.setMFocus(false);
				} else {
					tagList.setMFocus(true);
				}
				menuOpen = false;
				deleteFocused = false;
				buttonMoved = false;
				result = false;
			}
		} else {
			if (deleteFocused) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
					textDelete.setTextColor(0xb2efefef);
					textEdit.setTextColor(0xb2efefef);
					deleteFocused = false;
					tagList.setMFocus(true);
					focusButton.setVisibility(View.INVISIBLE);
					setCountIndicator(tagList.getFocusPosition(),
							tagList.getTotalNum());
				}

				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
					if (buttonMoved) {
						showCancelAllDialog();
					} else if (editState == 1) {
						textEdit.setText(AppContext
								.getString(R.string.history_editfinish));
						clearButton.setVisibility(View.VISIBLE);
						textDelete.setVisibility(View.VISIBLE);
						editState = 2;
						tagList.setIsEditMode(true);
					} else if (editState == 2) {
						exitEditMode();// 退出删除编辑模式
						if (focusLevel != 0) {
							tagList.setMFocus(true);
						} else {
							tagList.setMFocus(false);
						}
						menuOpen = false;
						deleteFocused = false;
					}
				}
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
					if (clearButton.getVisibility() == View.VISIBLE) {
						animateDeleteButton(1);
					}
				}
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
					if (!buttonMoved) {
						focusButton.setVisibility(View.INVISIBLE);
						focusLevel = 0;
						tagList.setMFocus(false);
						tagList.setFocusPosition(0);
						tagImageList.setFocus(true);
						deleteFocused = false;
						setCountIndicator(tagList.getFocusPosition(),
								tagList.getTotalNum());
						result = false;
					} else {
						animateDeleteButton(2);
					}
				}
			} else {
				// tagList处理上下左右键
				boolean handled = tagList.dispatchKeyEvent(event);
				if (!handled) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
						if (menuOpen && !deleteFocused) {
							setDeleteMode(true);
							deleteFocused = true;
							tagList.setMFocus(false);
							setCountIndicator(0, tagList.getTotalNum());
						}
						// Up returns true whether or not the edit row took focus, so the key
						// counts as handled.
						return result;
					}
					if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
						tagList.setMFocus(false);
						focusLevel = 0;
						deleteFocused = false;
						tagImageList.setFocus(true);
						setCountIndicator(0, tagList.getTotalNum());
						return result;
					}
				}
				result = handled;
			}
		}
		return result;
	}

	/**
	 * Reuses a single dialog instance. The reservation tab gets its own confirmation text, and the
	 * answer comes back through cancelAllCallback.
	 */
	private void showCancelAllDialog() {
		if (cancelDialog == null) {
			cancelDialog = new ConfirmDialog(AppContext.getContext());
		}
		String message = AppContext
				.getString(R.string.history_view_history_text_cancelall_confirm);
		if (pageType.equals(TAG_RESERVATION)) {
			message = AppContext
					.getString(R.string.history_reservation_text_cancelall_confirm);
		}
		cancelDialog.setContent(message, "", CANCEL_ALL_ID);

		cancelDialog.setCallback(cancelAllCallback);
		cancelDialog.show();
	}

	/**
	 * Does nothing when no message is selected. Type 2 starts an update check instead of opening a
	 * page, type 7 opens its linked sid, and unknown types are ignored. A detail view is reported
	 * only for page type 4, which message types 1 and 6 produce.
	 */
	private void openMsgItem() {
		MsgSelectInfo item = msgCenterView.getSelectInfo();
		if (item != null) {
			PageParams params = new PageParams();
			params.sid = item.sid;
			String source = "";
			int type = 0;
			switch (item.type) {
			case 1:
				source = "tv";
				type = 4;
				break;

			case 2:
				AppUpdateHelper.getInstance(AppContext.getContext())
						.startCheck(AppContext.getContext(), 1);
				return;

			case 5:
				type = 8;
				break;

			case 6:
				source = "zongyi";
				type = 4;
				break;

			case 7:
				type = 40;
				params.sid = item.linkSid;
				break;

			default:
				return;
			}
			params.contentType = source;
			if (type == 4) {
				StatsReporter.getInstance().reportDetail(6, "msgCenter", source,
						item.sid);
			}
			AppContext.jumpToPage(type, params);
		}
	}

	/**
	 * On the subscription tab with saved state, reloads the tags and restores the focused tag by
	 * its saved title and scroll offset. Any exception there, such as a missing saved value, is
	 * logged and focus is left as it was. Other tabs pass the index to their wall layout.
	 */
	public void setFocusIndex(int index) {
		if (pageType.equals(TAG_SUBSCRIPTION)) {
			if (AppContext.hasSavedState()) {
				loadTags();
				try {
					tagList.setFocusPosition((String) AppContext
							.getSavedValue("history_tagtitle"));
					tagList.setTransOffset((Integer) AppContext
							.getSavedValue("history_righttagoffset"));
				} catch (Exception e) {
					StatsReporter.logError(
							"setListFocusIndex exception: ",
							e.toString());
				}
			}
		} else if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
			subjectLayout.setWallFocusIndex(index);
		} else {
			posterLayout.setWallFocusIndex(index);
		}
	}

	/**
	 * Maps a grid position to an item, treating each non-empty bucket as padded up to full rows of
	 * 4. Padding cells and positions past the end give null. Example: today 5 and earlier 6 means
	 * today fills positions 0 to 7 (three of them padding) and earlier starts at 8, so position 6
	 * is null and position 9 is earlier item 1.
	 */
	HistoryItem getPosterItemAt(int position) {
		HistoryItem result = null;
		int itemEnd = 0;
		int itemStart = 0;

		List itemBucket;
		for (int bucket = 0; bucket < COLLECTION_BUCKET_COUNT; bucket++) {
			itemBucket = getBucket(bucket);
			int size = itemBucket.size();

			if (size != 0) {
				int gap = 4 - (size % 4);
				if (size % 4 == 0) {
					gap = 0;
				}
				itemEnd += size + gap;

				if (position < itemEnd) {
					int rel = position - itemStart;
					if (rel < size) {
						result = (HistoryItem) itemBucket.get(rel);
					}
					break;
				}
				itemStart = itemEnd;
			}
		}
		return result;
	}

	/**
	 * Asks whichever wall belongs to the current tab, and returns null when that layout was never
	 * found.
	 */
	public HistoryItem getSelectedItem() {
		HistoryItem item = null;
		if (TAG_COLLECTION_SUBJECT.equals(pageType)) {
			if (subjectLayout != null) {
				item = subjectLayout.getSelectHistoryItem();
			}
		} else {
			if (posterLayout != null) {
				item = posterLayout.getSelectHistoryItem();
			}
		}
		return item;
	}

	/**
	 * Same mapping as getPosterItemAt with rows of 5. Example: today 3, yesterday 7, earlier 4
	 * puts today at 0 to 4, yesterday at 5 to 14 and earlier at 15 to 19; position 11 is yesterday
	 * item 6, while 3 and 12 fall on padding and return null.
	 */
	HistoryItem getItemAt(int position) {
		HistoryItem result = null;
		int itemEnd = 0;
		int itemStart = 0;

		for (int bucket = 0; bucket < COLLECTION_BUCKET_COUNT; bucket++) {
			List itemBucket = getBucket(bucket);
			int size = itemBucket.size();

			if (size != 0) {
				int gap = 5 - (size % 5);
				if (size % 5 == 0) {
					gap = 0;
				}
				itemEnd += size + gap;

				if (position < itemEnd) {
					int rel = position - itemStart;
					if (rel < size) {
						result = (HistoryItem) itemBucket.get(rel);
					}

					break;
				}
				itemStart = itemEnd;
			}
		}

		return result;
	}

	/**
	 * Matches the three lists getBucket knows; a larger value would make the loops above read a
	 * null bucket.
	 */
	private static final int COLLECTION_BUCKET_COUNT = 3;

	/**
	 * Returns the live list, not a copy, so callers such as removeSelected change the displayed
	 * data directly. Any index other than 0 to 2 gives null.
	 */
	List getBucket(int bucket) {
		List itemBucket = null;
		switch (bucket) {
		case 0:
			itemBucket = todayItems;
			break;
		case 1:
			itemBucket = yesterdayItems;
			break;
		case 2:
			itemBucket = earlierItems;
			break;
		default:
			break;
		}
		return itemBucket;
	}

	/**
	 * Removes the selected item from the first bucket holding an equal element. The lookup uses
	 * List.remove(Object), so it stops after one removal.
	 */
	void removeSelected() {
		for (int bucket = 0; bucket < COLLECTION_BUCKET_COUNT; bucket++) {
			List itemBucket = getBucket(bucket);
			if (itemBucket.remove(getSelectedItem()))
				break;
		}
	}

	/**
	 * Sets the two day labels from bucket numbers. If both rows share a bucket, or the lower row
	 * has no item (3), the second label is cleared and the icon moves up by a scaled 55. Example:
	 * buckets 0 and 1 show the today and yesterday labels with the icon in place; buckets 2 and 2
	 * show only the earlier label.
	 */
	void setTitles(int topBucket, int bottomBucket) {
		textToday.setText(dayLabels[topBucket]);
		textYesterday.setText(dayLabels[bottomBucket]);
		if ((topBucket != bottomBucket) && (bottomBucket != 3)) {
			ViewHelper.setTranslationY(yesIcon, 0);
		} else {
			textYesterday.setText("");
			ViewHelper.setTranslationY(yesIcon, ScreenAdapter.scale(-55));
		}
	}

	/**
	 * History items are deleted on the server and then in local records, and reservations are
	 * cancelled. Everything else is uncollected, by subject or by program fields depending on
	 * contentType, and then dropped from the stored favorites.
	 */
	public void deleteItem(HistoryItem item) {
		if (pageType.equals(TAG_HISTORY)) {
			ApiRequester.getInstance().requestHistoryDelete(item.sid, null);
			deleteHistoryRecord(item);
		} else if (pageType.equals(TAG_RESERVATION)) {
			ReservationManager.getInstance().cancelReservation(item.sid);
		} else {
			if (item.contentType.equals("subject")) {
				ApiRequester.getInstance().requestSubjectCollect(false, item, null);
			} else {
				ApiRequester.getInstance().requestProgramCollect(false, item.sid,
						item.code, item.episode, null);
			}
			ApiRequester.getInstance().updateFavorite(false, item);
		}
	}
	
	/**
	 * Uses GONE rather than INVISIBLE, so a hidden timeline takes no layout space.
	 */
	public void setTimelineVisible(boolean isVisible){
		if(isVisible)
			timelineView.setVisibility(View.VISIBLE);
		else
			timelineView.setVisibility(View.GONE);
	}

	/**
	 * Picks the edit-history label for the history tab and the edit-collection label otherwise.
	 */
	public void setEditLabel(boolean isOpenedHistory) {
		if (isOpenedHistory) {
			textEdit.setText(AppContext
					.getString(R.string.history_edithistory));
		} else {
			textEdit.setText(AppContext
					.getString(R.string.history_editcollect));
		}

	}

	/**
	 * Static bridges that let other classes call this page's private methods on a given instance;
	 * each one only forwards its arguments.
	 */
	static void accessShowEditTitle(HistoryPage page, String title) {
		page.showEditTitle(title);
	}

	static void accessShowEmptyMessage(HistoryPage page, boolean show, int index) {
		page.showEmptyMessage(show, index);
	}

	static void accessSetDeleteMode(HistoryPage page, boolean isDeleteFocused) {
		page.setDeleteMode(isDeleteFocused);
	}

	static void accessUpdateFocusOnBack(HistoryPage page, boolean isDeleteButtonCancelled) {
		page.updateFocusOnBack(isDeleteButtonCancelled);
	}

	static void accessLoadPage(HistoryPage page, int pageNumber) {
		page.loadPage(pageNumber);
	}

	static void accessRemoveTagRecord(HistoryPage page, String tagName) {
		page.removeTagRecord(tagName);
	}

	static void accessSetLoadingVisible(HistoryPage page, boolean isShow) {
		page.setLoadingVisible(isShow);
	}

}
