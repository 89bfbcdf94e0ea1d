/*
 * Shows a kids history screen with a tag list on the left and a paged poster grid on the right,
 * driven by D-pad, OK, back and menu keys. tabIndex picks the content: 0 is history and 1 is the
 * collect list, both shown in historyLayout at 10 items a page; 2 is collected songs, shown in
 * songLayout at 8 a page. Loads go through ApiRequester and report back to small callback classes,
 * which call loadHistory or loadKids and then onDataLoaded, showItems and showPageIndex.
 * dispatchKeyEvent routes keys by focusArea (tag list or grid) and focusMode (1 browse, 2 edit).
 * onStop saves the tab, page and selection, and onCreate reads them back.
 */
package com.quadarix.page;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.baseCtrl.ConfirmDialog;
import com.quadarix.baseCtrl.ConfirmDialogCallback;
import com.quadarix.baseView.EnterListener;
import com.quadarix.baseView.ListPosterLayoutView;
import com.quadarix.baseView.PageChangeListener;
import com.quadarix.common.DelayCallback;
import com.quadarix.common.DelayTimer;
import com.quadarix.common.HistoryItem;
import com.quadarix.common.ProgramItem3;
import com.quadarix.app.AppContext;
import com.quadarix.app.BaseActivity;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.helper.StatsReporter;
import com.quadarix.kids.KidsHistoryLeftTagListView;
import com.quadarix.kids.KidsImageHelper;
import com.quadarix.kids.TagEventCallback;
import com.quadarix.parser.CollectParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KidsHistoryPage extends BaseActivity{
	final static int TagFocus = 0;
	final static int ListFocus = 1;
	private boolean clearSelected;
	boolean buttonFocused;
	int focusArea = TagFocus;//焦点在哪个区域
	String logTag = this.getClass().getName();
	KidsHistoryLeftTagListView tagList = null;//标签列表
	TextView noResultText = null;//无数据时的提示信息
	ListPosterLayoutView historyLayout = null;
	ListPosterLayoutView songLayout = null;
	private ArrayList pendingList = null;
	/**
	 * 0 until the collect list has arrived from the server, 1 after. loadKids reads ApiRequester's
	 * items when this is 1 and the locally stored list otherwise.
	 */
	int dataState = 0;
	/**
	 * Set to true by HistoryDataCallback when a history load reports result 2.
	 */
	boolean loadRequested = false;
	/**
	 * Selects which data set the load, delete and resume code acts on; it is compared against
	 * history, kids, kids_music_collect, msgcenter and phonecollect.
	 */
	String currentTag = "";
	private ProgressBar loadingBar = null;
	private RelativeLayout contentLayout = null;
	private RelativeLayout editLayout = null;
	private View rootView;
	private View historyView;
	private DelayTimer refreshTimer = null;
	int pageIndex = 0;//列表点击页面索引
	int selectIndex = -1;//列表点击条目索引
	int tabIndex = -1;//标签索引
	int page = 0;//当前的页面索引
	int pageCount = 0;//总的页面索引
	int focusMode = 1;//1:播放，2编辑
	private TextView tagTitle = null;
	private TextView pageTitle = null;
	ImageView editButton;
	ImageView clearButton;//清空按钮
	/**
	 * The last list handed to onDataLoaded.
	 */
	ArrayList currentData = null;
	/**
	 * Replaced by showItems whenever tabIndex is 0, so ClearDialogListener deletes exactly the
	 * history list last shown.
	 */
	ArrayList collectList = new ArrayList();
	private ArrayList loadedList = new ArrayList();
	/**
	 * In edit mode (focusMode 2), loadHistory and loadKids drop this item from the list they show.
	 */
	HistoryItem excludedItem = null;
	/**
	 * The slot to refocus when pendingFocus is set; showItems and refreshSongList may pull it back
	 * to fit a short last page.
	 */
	int savedSelectIndex = 0;
	/**
	 * A one-shot flag: showItems or refreshSongList clears it after restoring focus.
	 */
	boolean pendingFocus = false;
	/**
	 * In edit mode, refreshSongList drops this song from the list it shows.
	 */
	ProgramItem3 excludedCollect = null;
	/**
	 * Set by onCreate when saved state exists. refreshSongList then shows the song page with the
	 * saved selection via setShowPage.
	 */
	boolean restoring = false;
	private ConfirmDialog clearDialog = null;
	private RelativeLayout editHintLayout = null;
	TextView editHintText = null;
	/**
	 * Every history request and sync reports here, and the result is passed straight on to
	 * historyDataCallback.
	 */
	DataLoadCallback loadCallback = new TagDataForwarder(this);
	DataLoadCallback cacheCallback = new KidsCollectCacheCallback(this);
	private PageChangeListener historyFocusListener = new HistoryFocusListener(this);
	private PageChangeListener songFocusListener = new SongFocusListener(this);
	private EnterListener songEnterListener = new SongEnterListener(this);
	private DataLoadCallback collectCallback = new SongCollectCallback(this);
	private EnterListener historyPageListener = new HistoryPageListener(this);
	private DelayCallback timerListener = new RefreshTimerListener(this);
	private TagEventCallback tagEventCallback = new TagEventListener(this);
	DataLoadCallback historyDataCallback = new HistoryDataCallback(this);
	private DataLoadCallback collectDataCallback = new CollectDataCallback(this);
	private ConfirmDialogCallback clearDialogCallback = new ClearDialogListener(this);
	/**
	 * Does nothing while currentTag is msgcenter; for every other tag, the visibility goes to
	 * historyLayout.
	 */
	void setHistoryVisibility(int visibility){
		if(!currentTag.equals("msgcenter")){
			if(currentTag.equals("history")){
				historyLayout.setVisibility(visibility);
			}else{
				historyLayout.setVisibility(visibility);
			}	
		}
	}
	/**
	 * Puts the current page in colour before a slash and the total. A value above 999 shows as
	 * 999+, so pages 3 and 1200 show as 3/999+.
	 */
	void showPageIndex(int currentPage,int page ){
        String currentText=String.format("%d", currentPage);
        String totalText=String.format("%d", page);
        String text=String.format("<font color='#dbb634'>%s</font>/%s页", currentPage>999?"999+":currentText, page>999?"999+":totalText);
        pageTitle.setText(Html.fromHtml(text));
        pageTitle.setVisibility(View.VISIBLE);
        
	}
	/**
	 * Shows page `page` of items at 10 per page. pageCount is the rounded-up quotient: 23 items
	 * give 2 + 1 = 3 pages, and page 2 shows items 20 to 22.
	 */
	void showItems(int page,List items){
		if(tabIndex==0)
		collectList=(ArrayList) items;
		if(items !=null && items.size()>0){
			pageCount=items.size()/10;
			pageCount=(items.size()%10==0?0:1)+pageCount;
			historyLayout.setHistoryPage(page, pageCount, items.subList(page*10, Math.min((page+1)*10, items.size())));
			historyLayout.setVisibility(View.VISIBLE);
		}
        
		// Restores the saved focus once. On the last page the saved index is replaced when it does
		// not fit. For example, with 23 items and a saved index of 5 the index becomes 2.
		if(pendingFocus){
			pendingFocus = false;
			// tailCount is the number of items on the last page. It is 0 when the size is a
			// multiple of 10.
			int tailCount = items.size()%10;

			if(pageIndex==pageCount-1){
				// A full last page has tailCount 0, so the focus is set to slot 9 instead of -1.
				if(items.size()>0&&items.size()%10==0)
					selectIndex=9;
				else if (savedSelectIndex + 1 > tailCount)//底部不足移动savedSelectIndex
				{
					selectIndex = tailCount - 1;
				}else{
					selectIndex = savedSelectIndex;
				} 
			}else{
				selectIndex = savedSelectIndex;
			}
			historyLayout.setWallFocusIndex(selectIndex);
				setEditLayoutVisible(true);
		}
	}
	/**
	 * Only history and kids trigger a load; kids_music_collect and any other tag do nothing here.
	 */
	void loadByTag(String tag){
		if (tag.equalsIgnoreCase("history")) {
			loadHistory();
		} else if (tag.equalsIgnoreCase("kids")) {
			loadKids();
		} else if (tag.equalsIgnoreCase("kids_music_collect")) {
		}
	}
	/**
	 * Hiding only turns the text invisible. Showing picks one of four string resources by reason 0
	 * to 3, and any other reason keeps the previous text. It also leaves edit mode, returns focus
	 * to the tag list, and hides the page title, the grids, the edit layout, the loading bar and
	 * the edit hint.
	 */
	void showEmptyHint(boolean visible,int reason){
		if(noResultText != null){
			if(!visible){
				noResultText.setVisibility(View.INVISIBLE);
			}else{	
				switch(reason){
					case 0:
						noResultText.setText(AppContext.getString(R.string.history_nomessage));
						break;
					case 1:
						noResultText.setText(AppContext.getString(R.string.kids_comic_history_noview));
						break;
					case 2:
						noResultText.setText(AppContext.getString(R.string.kids_comic_history_nocollect));
						break;
					case 3:
						noResultText.setText(AppContext.getString(R.string.kids_song_collect_nocollect));
						break;
				}
				if(focusMode == 2){
					focusMode = 1;
				}
				focusArea = TagFocus;
				clearSelected = false;
				buttonFocused = false;
				tagList.setFocus(true);
				historyLayout.setFocus(false);
				songLayout.setFocus(false);
				pageTitle.setVisibility(View.GONE);
				noResultText.setVisibility(View.VISIBLE);
				setHistoryVisibility(View.GONE);
				
				if(tabIndex==2)
					songLayout.setVisibility(View.GONE);
				setEditLayoutVisible(false);
				setLoadingVisible(false);
				if(editHintText != null){
					editHintText.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	private void removeCollect(HistoryItem paramHistoryItem)
	{
		ApiRequester.getInstance().setFavoriteRecord(false, paramHistoryItem);
	}
	private void setLoadingVisible(boolean visible)
	{
		if (visible)
		{
			loadingBar.setVisibility(View.VISIBLE);
			return;
		}
		loadingBar.setVisibility(View.INVISIBLE); 
	}
	private void setEditLayoutVisible(boolean visible){
		if(visible)
		{
			if(editLayout != null){
				
				editLayout.setVisibility(View.VISIBLE);				
			}
		}
		else
		{
			if(editLayout != null){
				editLayout.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Acts only on tab 2. It hides the song grid and requests the music collect list again, with
	 * the answer going to collectCallback.
	 */
	final void resetSongLayout(){
		if (this.tabIndex == 2){
			this.songLayout.setVisibility(View.INVISIBLE);
			ApiRequester.getInstance().requestKidsMusicCollect(false, collectCallback);
		}
	}
	/**
	 * Pages the song list at 8 per page, so 17 songs give 2 + 1 = 3 pages and page 2 holds only
	 * song 16. In edit mode excludedCollect is removed before paging. An empty or null list shows
	 * empty hint 3.
	 */
	final void refreshSongList(){
		
		ArrayList list = ApiRequester.getInstance().getKidsSongs();
		if((focusMode == 2) && (list.size() > 0)&&(excludedCollect != null)){
			list.remove(excludedCollect);
		}
		if ((list != null) && (list.size() > 0))
		{
			this.loadedList.addAll(list);
			this.pageCount = (list.size() / 8);
			this.pageCount=this.pageCount+((list.size()%8==0)?0:1);
			if (this.restoring)
			{
				this.songLayout.setShowPage(this.selectIndex, this.pageIndex, 
						this.pageCount, list.subList(this.pageIndex * 8, 
								Math.min((1 + this.pageIndex) * 8, list.size())));
			}
			else{
				songLayout.updateShowPage(pageIndex, pageCount, 
						list.subList(pageIndex * 8, 
								Math.min((1 + pageIndex) * 8, list.size())));
			}				
			songLayout.updateShowPage(pageIndex, pageCount, 
					list.subList(pageIndex * 8, 
							Math.min((1 + pageIndex) * 8, list.size())));
			showPageIndex(pageIndex+1, pageCount);
			songLayout.setVisibility(View.VISIBLE);						
			setLoadingVisible(false);
			if (this.noResultText != null && this.noResultText.getVisibility() == View.VISIBLE)
				this.noResultText.setVisibility(View.GONE);
			if (this.restoring)
			{
				// tailCount is the size of the last page, from 1 to 8. For example, 17 songs give
				// (16 % 8) + 1 = 1, and 16 songs give 8.
				int tailCount = (list.size() - 1) % 8 + 1;
				// 最后一页条目不足时焦点落到末尾
				if (this.pageIndex >= this.pageCount - 1 && this.selectIndex >= tailCount)
				{
					this.selectIndex = (tailCount - 1);
				} 
				this.songLayout.setWallFocusIndex(this.selectIndex);
			}
			else
			{
				// Pages before the last keep the saved slot. On the last page, a slot past the
				// final song moves back to that song, and the slot is capped at 7.
				if (this.pendingFocus)
				{

					int tailCount = (list.size() - 1) % 8 + 1;
					if(pageIndex < pageCount-1)	{
						selectIndex=this.savedSelectIndex;//中间储存
					}
					else if (this.savedSelectIndex + 1 > tailCount)
					{
						this.selectIndex = (tailCount-1);
					}else{
						selectIndex=this.savedSelectIndex;
					} 
					if(selectIndex>7)
						selectIndex=7;
					StatsReporter.logDebug("kids", "size = "+list.size() +"curSelectIndex = "+this.selectIndex);
					this.songLayout.setWallFocusIndex(this.selectIndex);
					setEditLayoutVisible(true);
					this.pendingFocus = false;
				}
				else
				{
					// With no pending restore, an existing selection is kept unless the last page
					// is now shorter. In that case it moves to the last song.
					if (-1 < this.selectIndex)
					{
						int tailCount = (list.size() - 1) % 8 + 1;
						if (pageIndex < pageCount - 1 || this.selectIndex < tailCount)
						{
							this.songLayout.setWallFocusIndex(this.selectIndex);						
						}else{
							this.selectIndex=tailCount-1;
							this.songLayout.setWallFocusIndex(this.selectIndex);						
						}
					}
				}
			}
		}else{
			showEmptyHint(true, 3);
		}
	}
	/**
	 * While the empty hint is visible, both hint views stay hidden. true shows the hint text,
	 * hides the layout and returns to browse mode with unfocused button images. false shows the
	 * layout and hides the text.
	 */
	void setEditHintVisible(boolean visible){
		if((noResultText != null) && (noResultText.getVisibility() == View.VISIBLE)){
			if(editHintText != null){
				editHintText.setVisibility(View.INVISIBLE);
			}
			if(editHintLayout != null){
				editHintLayout.setVisibility(View.INVISIBLE);
			}
		}else if(visible){
			if(editHintText != null){
				editHintText.setVisibility(View.VISIBLE);
			}
			if(editHintLayout != null){
					editHintLayout.setVisibility(View.INVISIBLE);
				updateButtons(false);
				// ListFocus is 1, which is the browse value of focusMode.
				focusMode = ListFocus;
				buttonFocused = false;
			}
		}else{
			if(editHintText != null){
				editHintText.setVisibility(View.INVISIBLE);
			}
			if(editHintLayout != null){
				editHintLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Sets layout modes and key callbacks on both grids, and starts a collect-list request whose
	 * result goes to collectDataCallback.
	 */
	private void setupListeners(){
		this.historyLayout.setLayoutMode(2, 5, 3, "phonecollect");
		this.historyLayout.setCallbacks(this.historyFocusListener, this.historyPageListener);
		ApiRequester.getInstance().requestCollectList(false, collectDataCallback);
		this.songLayout.updateWalls(234,242);
		this.songLayout.setLayoutMode(2,4,1,"kids_rank");
		this.songLayout.setVerticalMoveMode(true);
		this.songLayout.setCallbacks(this.songFocusListener, this.songEnterListener);
	}
	/**
	 * Acts only on tab 0. It selects tag 0 and fetches history, or syncs it when the network is
	 * not ready. If history is already loaded, it runs the success path at once by passing 2 to
	 * historyDataCallback.
	 */
	final void loadHistoryData(){
		if (this.tabIndex == 0)
		{
			if (this.tagList != null)
				this.tagList.setSelectIndex(0);
			if (!ApiRequester.getInstance().isHistoryLoaded())
			{
				if (AnimationHelper.getInstance().isNetworkReady())
				{
					ApiRequester.getInstance().requestHistory(false, this.loadCallback);
				}else{
					ApiRequester.getInstance().syncHistory(this.loadCallback);
				}
			}
			else
			{
				this.historyDataCallback.onResult(2);
			}
		}
	}
	
	/**
	 * Acts only on tab 1. dataState returns to 0 before a fetch, so loadKids reads local storage
	 * until the server load reports result 2.
	 */
	final void loadKidsTag(){
		if (this.tabIndex == 1)
		{
			this.currentTag = "kids";
			if (!ApiRequester.getInstance().isCollectLoaded())
			{
				this.dataState = 0;
				if (AnimationHelper.getInstance().isNetworkReady())
				{
					ApiRequester.getInstance().requestCollectList(false, this.collectDataCallback);
				}else{
					ApiRequester.getInstance().restoreCollect(this.cacheCallback);
				}
			}
			else
			{
				this.dataState = 1;
				this.collectDataCallback.onResult(2);
			}
		}
	}
	/**
	 * Toggles edit mode. From mode 2 it shows the edit hint, puts the grid back in mode 1, and
	 * focuses the grid only when focus is in the list area. Otherwise it hides the hint and ends
	 * in mode 2; from mode 1 the tab's grid also switches to its edit mode.
	 */
	private void handleMenuKey(KeyEvent paramKeyEvent){
		if(focusMode == 2){
		    setEditHintVisible(true);
			if (focusArea == TagFocus)
			{
				historyLayout.setFocus(false);
				songLayout.setFocus(false);
				
			}else{
				if(tabIndex==2)
					songLayout.setFocus(true);
				else
					historyLayout.setFocus(true);
			}
			if(tabIndex==2)
			{
				songLayout.setCollectMode(1);				
			}else
				historyLayout.setHistoryMode(1);
			focusMode = ListFocus;
		}else{
			setEditHintVisible(false);
			if(focusMode == ListFocus){
				focusMode = 2;
				
				if (tabIndex == 2){		
					songLayout.setCollectMode(2);	
					if(songLayout.getFocus())
					songLayout.setFocus(true);
				}
				else{
					historyLayout.setHistoryMode(2);

					if(historyLayout.getFocus())
					historyLayout.setFocus(true);

				}
			}else{
				if(focusMode == 2){
					restoreFocus();
				}
			}
			focusMode = 2;
			
		}
	}
	/**
	 * Runs before a clear-all. It hides the history grid, moves focus to the tag list and resets
	 * to page 0, then drops cached data for the current tag and shows the matching empty hint.
	 */
	final void resetToTagList(){
		this.historyLayout.setVisibility(View.INVISIBLE);
		this.focusArea = TagFocus;
		this.tagList.setFocus(true);
		this.historyLayout.setFocus(false);
		this.pageIndex = 0;
		if (this.currentTag.equals("history"))
		{
			// Clears ApiRequester cache type 5 and sends history operation 2 with no callback.
			ApiRequester.getInstance().clearCacheByType(5);
			ApiRequester.getInstance().handleHistoryOperation(2, null);
			showEmptyHint(true, 1);
		}else if (this.currentTag.equals("kids"))
		{
			CollectParser.getInstance().removeType(this.currentTag);
			
			showEmptyHint(true, 2);
		}else if (this.currentTag.equalsIgnoreCase("kids_music_collect"))
		{
			CollectParser.getInstance().removeType(this.currentTag);
			
			showEmptyHint(true, 2);
		}
	}
	/**
	 * Reads ApiRequester's cached programs, or the history stored in AppPreferences when that
	 * cache is empty. It keeps the items whose contentType occurs within the string kids. An empty
	 * result shows empty hint 1 and returns false; otherwise it shows page pageIndex and returns
	 * true.
	 */
	final boolean loadHistory(){
		ArrayList localList = ApiRequester.getInstance().getCachedPrograms();
		ArrayList kidHistoryList = new ArrayList();
		Iterator iterator = ((localList.size() == 0) ? AppPreferences.getInstance().getHistoryList():localList).iterator();
		while (iterator.hasNext())
		{				
			HistoryItem item = (HistoryItem)iterator.next();
			if ("kids".contains(item.contentType)){
				kidHistoryList.add(item);
			}
		}
		if((focusMode == 2) ){
			kidHistoryList.remove(this.excludedItem);
		}
		if ((kidHistoryList == null) || (kidHistoryList.size() == 0)){
			focusArea = TagFocus;
			showEmptyHint(true, 1);				
			return false;		
		}
		onDataLoaded(kidHistoryList, 2, this.pageIndex);
		setLoadingVisible(false);
		return true;
	}
	/**
	 * For tags other than phonecollect, it reads ApiRequester's items once dataState is 1 and
	 * local storage before that. An empty or null list clears the selection, shows empty hint 2
	 * and returns false.
	 */
	final boolean loadKids() {
		ArrayList localList = null;
		if (!this.currentTag.equals("phonecollect")){
			if (dataState == 1){
				localList = ApiRequester.getInstance().getCollectItems(currentTag);
			}else{
				localList = AppPreferences.getInstance().getCollectList(currentTag);
			}
			if((focusMode == 2) && (localList != null)){
				localList.remove(this.excludedItem);
			}
			if ((localList == null) || (localList.size() == 0)){
				focusArea = TagFocus;
				selectIndex = -1;			
				showEmptyHint(true, 2);
				return false;
			}
		}
		onDataLoaded(localList, 1, this.pageIndex);
		setLoadingVisible(false);
		return true;
	}
	/**
	 * Reuses one ConfirmDialog for the page, and its answer goes to ClearDialogListener.
	 */
	private void showClearDialog(){
		if (this.clearDialog == null)
		{
			this.clearDialog = new ConfirmDialog(AppContext.getContext());
		}		
		this.clearDialog.setContent("确定删除全部么？", "", 5);
		this.clearDialog.setCallback(clearDialogCallback);
		this.clearDialog.show();
	}
	/**
	 * Called from both onStop and onDestroy. It releases the tag list and detaches the history
	 * grid's callbacks.
	 */
	private void clearLists(){
		if (tagList != null)
			tagList.release();
		if (historyLayout != null)
			historyLayout.setCallbacks(null, null);
	}
	public HistoryItem getSelectedHistoryItem(){
		return historyLayout!=null?historyLayout.getSelectHistoryItem():null;
	}
	/**
	 * Deletes one item. Under the history tag it deletes the history entry by sid and clears its
	 * favorite record. Under other tags it un-collects the item by sid and episode and updates the
	 * favorite.
	 */
	public void onItemSelected(HistoryItem historyItem){
		if(currentTag.equals("history"))
		{
			ApiRequester.getInstance().requestHistoryDelete(historyItem.sid,null);
			removeCollect(historyItem);
		}
		else
		{
			ApiRequester.getInstance().requestProgramCollect(false, historyItem.sid, historyItem.episodeSid, historyItem.title, null);
			ApiRequester.getInstance().updateFavorite(false, historyItem);
		}

	}
	/**
	 * showItems must run before showPageIndex, because showItems computes the pageCount that the
	 * page title uses.
	 */
	public void onDataLoaded(ArrayList items, int from, int pageIndex){
		currentData=items;
		page = pageIndex;
		historyLayout.clearFocusAnimation();
		historyLayout.reset();
		showItems(page, items);
		showPageIndex(page+1, pageCount);
		
	}
	/**
	 * While the clear button is selected, it alone takes the focused or unfocused image (64 or
	 * 65), and the edit button is drawn unfocused. Otherwise the edit button uses 74 when focused
	 * and 75 when not.
	 */
	public void updateButtons(boolean focused){
		if (this.clearSelected)
		{
			if (focused){
				KidsImageHelper.setImage(this.clearButton, 64);				
			}else{
				KidsImageHelper.setImage(this.clearButton, 65);
			}
			focused = false;
		}
		if (focused){
			KidsImageHelper.setImage(this.editButton, 74);
		}else{
			KidsImageHelper.setImage(this.editButton, 75);
		}
	}
	/**
	 * Left is handled only in the list area; in the tag list it is consumed without effect.
	 */
	public boolean onLeftKey(KeyEvent paramKeyEvent)
	{
		if (this.focusArea == ListFocus)
		{
			return handleKey(paramKeyEvent);
		}
		return true;
	}
	/**
	 * Needs rootView, so onCreate inflates it before calling this. Binding the views also starts a
	 * collect request through setupListeners. A 500 ms DelayTimer then calls timerListener.
	 */
	public void initViews() {
		this.tagList = ((KidsHistoryLeftTagListView)this.rootView.findViewById(R.id.histroy_tagList));
		this.noResultText = ((TextView)this.rootView.findViewById(R.id.kids_histroy_noresult));
		this.historyLayout = ((ListPosterLayoutView)this.rootView.findViewById(R.id.kids_history_defaultLayout));
		this.songLayout = ((ListPosterLayoutView)this.rootView.findViewById(R.id.kids_song_defaultLayout));
		KidsImageHelper.setImage(AppContext.getBackgroundView(), 77);
		this.loadingBar = ((ProgressBar)this.rootView.findViewById(R.id.list_loading));
		this.contentLayout = ((RelativeLayout)this.rootView.findViewById(R.id.kids_history_contentLayout));
		this.editLayout=  ((RelativeLayout)this.rootView.findViewById(R.id.kids_edit_histroy));
		this.historyView = this.rootView.findViewById(R.id.kids_history_view);
		this.tagTitle = ((TextView)this.rootView.findViewById(R.id.collect_tagTitle));
		this.pageTitle = ((TextView)this.rootView.findViewById(R.id.collect_pageTitle));
		this.editButton = ((ImageView)this.rootView.findViewById(R.id.button_edit));
		this.clearButton = ((ImageView)this.rootView.findViewById(R.id.button_clear));
		KidsImageHelper.setImage(this.clearButton, 65);
		this.setupListeners();
		ScreenAdapter.getInstance(AppContext.getContext()).adaptView(this.rootView);
		this.tagList.setTagEventCallBack(this.tagEventCallback);
		// Uses the same view id as editLayout, so the edit layout and the edit hint layout are one
		// view.
		this.editHintLayout=(RelativeLayout)rootView.findViewById(R.id.kids_edit_histroy);
		this.editHintText = ((TextView)this.rootView.findViewById(R.id.text_show_eidt));
		editHintText.setText(Html.fromHtml("按‘<font color='#dbb634'>菜单</font>’键编辑历史"));
		this.refreshTimer = new DelayTimer();
		this.refreshTimer.start(500L, this.timerListener);
	}

	/**
	 * From the tag list, right moves focus into the current tab's grid unless the empty hint is
	 * showing.
	 */
	public boolean onRightKey(KeyEvent paramKeyEvent)
	{
		if (this.focusArea == TagFocus) {
			if (this.noResultText.getVisibility() != View.VISIBLE) {
				this.focusArea = ListFocus;
				this.tagList.setSelected(true);
				if(tabIndex==2)
				songLayout.setFocus(true);
				else
				this.historyLayout.setFocus(true);
			 }
		} else if (this.focusArea == ListFocus) {
			return handleKey(paramKeyEvent);

		}
		return true;
	}

	/**
	 * Returns to browse mode, redraws the buttons according to buttonFocused, and puts both grids
	 * back in mode 1.
	 */
	public void restoreFocus(){
		focusMode = ListFocus;
		if(buttonFocused)
		{
			updateButtons(true);
		}else{
			updateButtons(false);
		}			
		historyLayout.setHistoryMode(1);
		songLayout.setCollectMode(1);

	}
	public boolean onUpKey(KeyEvent paramKeyEvent)
	{
		// Moving within the tag list resets pageIndex, so a newly chosen tag opens on its first
		// page.
		if (this.focusArea == TagFocus)
		{
			this.pageIndex = 0;
			return this.tagList.dispatchKeyEvent(paramKeyEvent);
		}
		if (this.focusArea == ListFocus)
		{
			return handleKey(paramKeyEvent);
		}
		return true;
	}

	public boolean onDownKey(KeyEvent paramKeyEvent)
	{
		// Same reset as onUpKey, for the same reason.
		if (this.focusArea == TagFocus)
		{
			this.pageIndex = 0;
			return this.tagList.dispatchKeyEvent(paramKeyEvent);
		}
		if (this.focusArea == ListFocus)
		{
			return handleKey(paramKeyEvent);
		}
		return true;
	}

	/**
	 * Only key-down events are routed. The method returns false in every case, so the handlers'
	 * return values are not passed up.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_DPAD_DOWN://	按下
				onDownKey(event);
				break;
			case KeyEvent.KEYCODE_DPAD_UP://	上
				onUpKey(event);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT://	右
				onRightKey(event);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT://	左
				onLeftKey(event);
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				onOkKey(event);
				break;
			case KeyEvent.KEYCODE_BACK://	返回
				onBackKey(event);
				break;
			case KeyEvent.KEYCODE_MENU:
				handleMenuKey(event);
				   break;
			}
		}
		
		return false;
	}
	
	public boolean onOkKey(KeyEvent paramKeyEvent){
		if (this.focusArea == ListFocus){
			return handleKey(paramKeyEvent);
		}		
		return true;
	}

	/**
	 * Back in edit mode leaves edit mode and returns false, so the page stays. Back in browse mode
	 * returns true, which onBackKey treats as leaving the page. When the buttons have focus, down
	 * returns to the grid, OK opens the clear dialog or toggles edit mode, right selects the clear
	 * button if it is visible, and left deselects it or goes back to the tag list. All other keys
	 * go to the tab's grid.
	 */
	public boolean handleKey(KeyEvent paramKeyEvent)
	{
		boolean result = false;
		if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(this.focusMode == 2){
				restoreFocus();
				setEditHintVisible(true);
				if (this.focusArea == TagFocus)
				{
					historyLayout.setFocus(false);
					
				}
				else
				{
					if(tabIndex==2)
						songLayout.setFocus(true);
					else
						historyLayout.setFocus(true);
				}
				focusMode = ListFocus;
				buttonFocused = false;
			}else{
				result = true;
			}
			
		}else if (this.buttonFocused) {
			if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
				updateButtons(false);
				buttonFocused = false;
				if (this.tabIndex == 2)
					this.songLayout.setFocus(true);
				else{
					historyLayout.setFocus(true);
					historyLayout.moveFocusDown();
				}
				
			} 
			if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {

				// With the clear button selected, OK only opens the confirmation dialog; the
				// deletion happens in ClearDialogListener.
				if (clearSelected) {
					showClearDialog();
					return true;
				}
				// The clear button is made visible only on tab 0, so right can select it only on
				// that tab.
				if(focusMode == 1){
					focusMode = 2;
				if(this.tabIndex==0)
				clearButton.setVisibility(View.VISIBLE);		
				if(tabIndex==2)
					this.songLayout.setCollectMode(2);
				else
					historyLayout.setHistoryMode(2);
				updateButtons(true);
				}else if(focusMode == 2){
					focusMode = ListFocus;
					if(tabIndex==2){
						songLayout.setCollectMode(1);
						songLayout.setFocus(true);

					}
					else{
						historyLayout.setHistoryMode(1);
						historyLayout.setFocus(true);

					}
				    this.buttonFocused=false;
				    setEditHintVisible(true);
				}
			}
		
			if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (clearButton.getVisibility() == View.VISIBLE) {
				clearSelected = true;
				KidsImageHelper.setImage(clearButton, 64);
				updateButtons(true);
				}
			}

			if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (!clearSelected) {
					focusArea = TagFocus;
					if(tabIndex==2)
					this.songLayout.setFocus(false);
					else
					historyLayout.setFocus(false);
					tagList.setFocus(true);
					updateButtons(false);
					buttonFocused = false;
					// Returns false after handing focus back to the tag list.
					return result;
				} else {
					clearSelected = false;
					KidsImageHelper.setImage(this.clearButton, 65);
					updateButtons(true);
				}
			
			}
			// Any other key is reported as handled while the buttons have focus.
			result = true;
		} else {
			if (this.tabIndex == 2)
				result = this.songLayout.dispatchKeyEvent(paramKeyEvent);
			else {
				result = this.historyLayout.dispatchKeyEvent(paramKeyEvent);
			}
		}
        return result;
	}
	/**
	 * Leaves the page only when handleKey returns true, and clears ApiRequester callbacks of type
	 * 5 first.
	 */
	public boolean onBackKey(KeyEvent paramKeyEvent){
		   if (handleKey(paramKeyEvent))
		      {
		        ApiRequester.getInstance().clearCallbacks(5);
		        AppContext.goBack();
		      }
		      return true;
	}
	/**
	 * With saved state, it restores the tab and selection, marks restoring and starts in the list
	 * area. On tab 2 it looks for the song whose collectType matches the stored kids_music_collect
	 * extra info, and falls back to 0 if none matches. Without saved state it starts on tab 0.
	 */
	@Override
	public void onCreate()
	{
		rootView = AppContext.getActivity().getLayoutInflater().inflate(R.layout.activity_kids_history, null);		
	    if (AppContext.hasSavedState())
	    {
	    	tabIndex = ((Integer)AppContext.getSavedValue("history_tagindex")).intValue();

	    	if (2 == tabIndex) 
	    	{
	    		String currentCollectType = AppPreferences.getInstance().getExtraInfo("kids_music_collect");
	    		ArrayList list = ApiRequester.getInstance().getKidsSongs();
	    		if(!TextUtils.isEmpty(currentCollectType)&&list != null && list.size() > 0)
	    		{
	    			selectIndex = -1;
	    			for (int cIndex = 0; cIndex < list.size(); cIndex++) 
	    			{
						ProgramItem3 tempItem = (ProgramItem3) list.get(cIndex);						
						
						if (currentCollectType.equals(tempItem.collectType)) 
						{
							selectIndex = cIndex;
							break;
						}
					}
	    			if(-1 == selectIndex)
	    				selectIndex = 0;
	    		}
	    				
	    		// For example, index 13 gives page 1 and slot 5. An index left at -1 gives page 0
	    		// through integer division.
	    		pageIndex = (selectIndex / 8);
	    		selectIndex = selectIndex % 8;
	    	}
	    	else
	    	{
	    		// Other tabs read the slot and page that onStop saved.
	    		selectIndex = ((Integer)AppContext.getSavedValue("history_curselectindex")).intValue();
	    		pageIndex = ((Integer)AppContext.getSavedValue("history_pageindex")).intValue();
	    	}
	    	
	    	this.restoring = true;
	    	focusArea = ListFocus;
	    }else{
	    	tabIndex = 0;
	    }
		initViews();
		AppContext.setContentView(this.rootView);	
		AppContext.getActivity().pageCreated=true;
	}
	@Override
	public void onDestroy()
	{
		clearLists();
	}
	/**
	 * Acts only after creation, for collect tags whose data has loaded. If ApiRequester marks the
	 * collect data as changed and the parser has no items for currentTag, the page shows empty
	 * hint 2 with focus on the tag list. The dirty flag is cleared either way.
	 */
	@Override
	public void onResume(){
		if (AppContext.getActivity().pageCreated){
			if (!currentTag.equals("msgcenter")){
				if (!currentTag.equals("history")){
					if (dataState != 0){
						if(ApiRequester.getInstance().isCollectDirty()){
							if (!CollectParser.getInstance().hasItems(currentTag))
							{
								showEmptyHint(true, 2);
								if(historyLayout != null){
									historyLayout.setVisibility(View.INVISIBLE);
								}
								focusArea = TagFocus;
								historyLayout.setFocus(false);
								tagList.setFocus(true);
							}
							ApiRequester.getInstance().clearCollectDirty();
						}						
					}
				}
			}
		}	
	}
	/**
	 * Saves the three keys onCreate reads when saved state exists. On tab 2, onCreate works out
	 * the selection from the song list rather than from the saved slot.
	 */
	@Override
	public void onStop()
	{
		AppContext.putSavedValue("history_curselectindex", Integer.valueOf(this.selectIndex));
		AppContext.putSavedValue("history_pageindex", Integer.valueOf(this.pageIndex));
		AppContext.putSavedValue("history_tagindex", Integer.valueOf(this.tabIndex));
		Log.d("history", "onStop=" + this.tabIndex);
		clearLists();
	}

}
