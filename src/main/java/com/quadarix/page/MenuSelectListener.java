/*
 * Reacts to a tag selection on HistoryPage by switching the page to the chosen item type and
 * showing that type's content. Only tagIndex 5 is handled; it reads the selected entry from
 * tagItemList and stops there if its code already equals pageType. Otherwise it hides the tab,
 * stores the new pageType, resets layout and edit state and sets the hint, then runs the type's
 * show step; msgcenter instead requests messages through cloudCallback. When a show step succeeds,
 * the matching grid or list is made visible, saved focus is restored and the tab reappears.
 */
package com.quadarix.page;

import android.text.Html;
import android.util.Log;
import android.view.View;
import com.moons.tether.wifi.R;
import com.quadarix.baseView.TagFocusChangeListener;
import com.quadarix.common.FocusRect;
import com.quadarix.data.ProgramItem2;
import com.quadarix.app.AppContext;
import com.quadarix.helper.ApiRequester;

class MenuSelectListener implements TagFocusChangeListener {
    final HistoryPage page;

    MenuSelectListener(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onTagSelected(int tagIndex, boolean menuSelect, FocusRect pageRect) {
        // The loading bar shows on every tag move; showing the chosen type's items hides it.
        HistoryPage.accessSetLoadingVisible(this.page, true);
        // Any other tagIndex returns after only showing the loading bar.
        if (tagIndex == 5) {
            // The position comes from tagImageList's own selection, not from tagIndex, and is used
            // to index tagItemList.
            int selected = this.page.tagImageList.getSelectIndex();
            Log.d(this.page.logTag, "2");
            this.page.tagIndex = selected;
            ProgramItem2 item = (ProgramItem2) this.page.tagItemList.get(selected);
            // accountLocked is cleared on each handled selection, whether or not the type changes.
            this.page.accountLocked = false;
            // Reselecting the type already shown skips all reloading, so the tab, views and focus
            // stay as they are.
            if (!item.code.equals(this.page.pageType)) {
                // The tab stays gone until the chosen type's items are shown
                // below, and it stays gone if the show call returns false.
                this.page.setTabVisibility(View.GONE);
                this.page.pageType = item.code;
                // pageType is set first so that applyLayoutParams runs with the new type.
                this.page.applyLayoutParams();
                String hintStr;
                // Each of these four types gets its own fixed HTML hint with a highlighted key
                // name. Any other type, msgcenter included, uses the
                // history_reservation_text_menusuggest resource.
                if (this.page.pageType.equals("history")) {
                    this.page.textShowEdit.setText(Html.fromHtml("\u6309\u2018<font color='#dbb634'>\u83dc\u5355</font>\u2019\u952e\u7f16\u8f91\u89c2\u770b\u5386\u53f2"));
                } else if (this.page.pageType.equals("collection")) {
                    this.page.textShowEdit.setText(Html.fromHtml("\u6309\u2018<font color='#dbb634'>\u83dc\u5355</font>\u2019\u952e\u7f16\u8f91\u6536\u85cf\u8ffd\u5267"));
                } else if (this.page.pageType.equals("collectionSubject")) {
                    this.page.textShowEdit.setText(Html.fromHtml("\u6309\u2018<font color='#dbb634'>\u83dc\u5355</font>\u2019\u952e\u7f16\u8f91\u4e13\u9898\u6536\u85cf"));
                } else if (this.page.pageType.equals("subscription")) {
                    this.page.textShowEdit.setText(Html.fromHtml("\u6309\u2018<font color='#dbb634'>\u83dc\u5355</font>\u2019\u952e\u7f16\u8f91\u6807\u7b7e\u8ba2\u9605"));
                } else {
                    hintStr = AppContext.getString(R.string.history_reservation_text_menusuggest);
                    this.page.textShowEdit.setText(Html.fromHtml(hintStr));
                }
                // This runs on every type change, before any show step.
                this.page.exitEditMode();
                if (this.page.pageType.equals("msgcenter")) {
                    this.page.ensureMsgView();
                    // Nothing is shown here directly; the message result goes to cloudCallback.
                    ApiRequester.getInstance().requestMessage(this.page.cloudCallback);
                } else if (this.page.pageType.equals("history")) {
                    // A false result from showCollection leaves the tab hidden and the other views
                    // as they were.
                    if (!this.page.showCollection()) {
                    } else {
                        this.page.tagList.setVisibility(View.INVISIBLE);
                        this.page.posterLayout.setDeleteText(AppContext.getString(R.string.history_history_text_cancelsuggest));
                        this.page.posterLayout.setVisibility(View.VISIBLE);
                        this.page.subjectLayout.setVisibility(View.INVISIBLE);
                        // History is the only type that turns the timeline and edit label on;
                        // every other branch turns both off.
                        this.page.setTimelineVisible(true);
                        this.page.setEditLabel(true);
                        HistoryPage.accessShowEditTitle(this.page, AppContext.getString(R.string.history_view_history_text_btn_deleteall));
                        // A selectIndex of -1 means there is no saved item. Otherwise focus moves
                        // from the tags to that item in the grid, and the index is reset so it is
                        // used only once.
                        if (this.page.selectIndex != -1) {
                            this.page.focusLevel = 1;
                            this.page.tagImageList.setFocus(false);
                            this.page.setFocusIndex(this.page.selectIndex);
                            this.page.posterLayout.setFocus(true);
                            this.page.selectIndex = -1;
                        }
                        HistoryPage.accessShowEmptyMessage(this.page, false, 0);
                        this.page.setTabVisibility(View.VISIBLE);
                    }
                } else if (this.page.pageType.equals("subscription")) {
                    // Subscriptions show tags in tagList instead of a grid; loadTags returning
                    // false leaves the tab hidden.
                    if (!this.page.loadTags()) {
                    } else {
                        this.page.bindTagList();
                        this.page.posterLayout.setVisibility(View.INVISIBLE);
                        this.page.subjectLayout.setVisibility(View.INVISIBLE);
                        this.page.tagList.setVisibility(View.VISIBLE);
                        // Focus starts at the first tag on each switch to subscriptions.
                        this.page.tagList.setFocusPosition(0);
                        this.page.setTimelineVisible(false);
                        this.page.setEditLabel(false);
                        HistoryPage.accessShowEditTitle(this.page, AppContext.getString(R.string.history_view_history_text_btn_deleteall));
                        this.page.resetSync();
                        this.page.tagList.setVisibility(View.VISIBLE);
                        // A non-empty savedTagTitle marks a tag to return to. Focus moves into
                        // tagList at selectIndex, and the title is cleared so it is used only
                        // once.
                        if (this.page.savedTagTitle.length() > 0) {
                            this.page.focusLevel = 1;
                            this.page.tagImageList.setFocus(false);
                            this.page.setFocusIndex(this.page.selectIndex);
                            this.page.savedTagTitle = "";
                            this.page.tagList.setMFocus(true);
                            // Only this restore case hides the edit layout on the subscription
                            // path.
                            this.page.setEditLayoutVisible(false);
                        }
                        HistoryPage.accessShowEmptyMessage(this.page, false, 0);
                        this.page.setTabVisibility(View.VISIBLE);
                    }
                } else if (this.page.pageType.equals("collection")) {
                    // The edit layout is shown before the load check, so it stays visible even
                    // when no items are shown.
                    this.page.setEditLayoutVisible(true);
                    // While sourceType is 0 the collection request is still pending and nothing is
                    // shown. CollectCacheCallback later sets sourceType to 2 and redraws through
                    // showCollectItems.
                    if (this.page.sourceType == 0 || !this.page.showCollectItems()) {
                    } else {
                        this.page.tagList.setVisibility(View.INVISIBLE);
                        this.page.subjectLayout.setVisibility(View.INVISIBLE);
                        this.page.posterLayout.setDeleteText(AppContext.getString(R.string.history_history_text_cancelsuggest));
                        this.page.posterLayout.setVisibility(View.VISIBLE);
                        this.page.setTimelineVisible(false);
                        this.page.setEditLabel(false);
                        HistoryPage.accessShowEditTitle(this.page, AppContext.getString(R.string.history_view_history_text_btn_deleteall));
                        // Same one-time focus restore as in the history branch, into posterLayout.
                        if (this.page.selectIndex != -1) {
                            this.page.focusLevel = 1;
                            this.page.tagImageList.setFocus(false);
                            this.page.setFocusIndex(this.page.selectIndex);
                            this.page.posterLayout.setFocus(true);
                            this.page.selectIndex = -1;
                        }
                        HistoryPage.accessShowEmptyMessage(this.page, false, 0);
                        this.page.setTabVisibility(View.VISIBLE);
                    }
                } else if (this.page.pageType.equals("collectionSubject")) {
                    this.page.setEditLayoutVisible(true);
                    // While sourceType is 0 the tab stays gone and showSubscribeItems is not called.
                    if (this.page.sourceType == 0 || !this.page.showSubscribeItems()) {
                    } else {
                        // collectionSubject uses subjectLayout instead of posterLayout, both for
                        // display and for focus restore.
                        this.page.tagList.setVisibility(View.INVISIBLE);
                        this.page.posterLayout.setVisibility(View.INVISIBLE);
                        this.page.subjectLayout.setVisibility(View.VISIBLE);
                        this.page.setTimelineVisible(false);
                        this.page.setEditLabel(false);
                        HistoryPage.accessShowEditTitle(this.page, AppContext.getString(R.string.history_view_history_text_btn_deleteall));
                        if (this.page.selectIndex != -1) {
                            this.page.focusLevel = 1;
                            this.page.tagImageList.setFocus(false);
                            this.page.setFocusIndex(this.page.selectIndex);
                            this.page.subjectLayout.setFocus(true);
                            this.page.selectIndex = -1;
                        }
                        HistoryPage.accessShowEmptyMessage(this.page, false, 0);
                        this.page.setTabVisibility(View.VISIBLE);
                    }
                } else {
                    // Remaining types use showSubjectItems, with the reservation cancel texts for
                    // the delete label and edit title.
                    this.page.setEditLayoutVisible(true);
                    if (!this.page.showSubjectItems()) {
                    } else {
                        this.page.tagList.setVisibility(View.INVISIBLE);
                        this.page.subjectLayout.setVisibility(View.INVISIBLE);
                        this.page.posterLayout.setDeleteText(AppContext.getString(R.string.history_reservation_text_cancelsuggest));
                        this.page.posterLayout.setVisibility(View.VISIBLE);
                        this.page.setTimelineVisible(false);
                        this.page.setEditLabel(false);
                        HistoryPage.accessShowEditTitle(this.page, AppContext.getString(R.string.history_reservation_text_cancelall));
                        if (this.page.selectIndex != -1) {
                            this.page.focusLevel = 1;
                            this.page.tagImageList.setFocus(false);
                            this.page.setFocusIndex(this.page.selectIndex);
                            this.page.posterLayout.setFocus(true);
                            this.page.selectIndex = -1;
                        }
                        HistoryPage.accessShowEmptyMessage(this.page, false, 0);
                        this.page.setTabVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
