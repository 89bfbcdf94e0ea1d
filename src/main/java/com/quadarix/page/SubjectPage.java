/*
 * Builds a title and an ExhibitionView, requests the subject by id and, on success, binds an
 * ExtendedSubjectPresenter that reports clicks to onItemClick with an item index. subject stays
 * null until a load succeeds with at least one item. While it is null, keys other than Back are
 * not handled and prompts wait. onItemClick opens page 4 with the item's sid, title and
 * contentType.
 */
package com.quadarix.page;

import android.view.KeyEvent;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.quadarix.app.AppContext;
import com.quadarix.app.BaseActivity;
import com.quadarix.core.SubjectInfo;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.live.support.ExhibitionView;
import com.quadarix.model.PageParams;
import com.quadarix.model.SubjectItem;
import com.quadarix.subject.ExtendedSubjectPresenter;

/**
 * Page 15, a subject (params.sid, or programId from the short-video lists): its items in the sidebar
 * presenter; OK opens an item's detail.
 */
public class SubjectPage extends BaseActivity implements SubjectPageListener {
	private ExhibitionView exhibition;
	private TextView titleView;
	private SubjectInfo subject;

	@Override
	public void onCreate() {
		AbsoluteLayout root = new AbsoluteLayout(AppContext.getContext());
		titleView = new TextView(AppContext.getContext());
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so 36 is raw pixels.
		titleView.setTextSize(0, 36);
		root.addView(titleView, new AbsoluteLayout.LayoutParams(800, 60, 60, 30));
		exhibition = new ExhibitionView(AppContext.getContext());
		root.addView(exhibition, new AbsoluteLayout.LayoutParams(600, 600, 60, 100));
		AppContext.setContentView(root);
		PageParams params = AppContext.getPageParams();
		// sid takes priority over programId. With no params or no id, an empty id is requested.
		String sid = params == null ? null : params.sid != null ? params.sid : params.programId;
		ApiRequester.getInstance().requestSubject(sid == null ? "" : sid, new DataLoadCallback() {
			@Override
			public void onResult(int result) {
				SubjectInfo info = ApiRequester.getInstance().getSubjectCache();
				// A failure, no cache or an empty item list leaves subject null and puts the empty
				// text in the title view.
				if (result != 2 || info == null || info.items.isEmpty()) {
					titleView.setText("暂无内容");
					return;
				}
				subject = info;
				titleView.setText(info.title);
				// The presenter is bound only after subject is assigned, so every click indexes a
				// list that has loaded.
				exhibition.setExhibitionListener(new ExtendedSubjectPresenter(SubjectPage.this, info));
				exhibition.setState(true);
			}
		});
	}

	@Override
	public void onItemClick(int index) {
		// index must fall inside subject.items, and the cast expects SubjectItem entries.
		SubjectItem item = (SubjectItem) subject.items.get(index);
		PageParams params = new PageParams();
		params.sid = item.sid;
		params.title = item.title;
		params.contentType = item.contentType;
		AppContext.jumpToPage(4, params);
	}

	/** Prompts wait while the subject's items are still loading. */
	@Override
	public boolean isBlockingPrompt() {
		return subject == null;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				AppContext.goBack();
			}
			// Both the down and the up event of Back are consumed; only the down event leaves the
			// page.
			return true;
		}
		// Until the subject loads, other keys return false and are left unhandled.
		return subject != null && exhibition.dispatchKeyEvent(event);
	}
}
