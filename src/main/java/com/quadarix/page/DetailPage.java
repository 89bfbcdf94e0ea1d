/*
 * Shows a program's Douban comments and reviews in a DoubanPager. onCreate installs the pager,
 * picks an id from the page params and requests the reviews. The reply fills the pager from
 * DoubanParser's list, or clears it with nulls. Back always leaves the page, and every other key
 * goes to the pager.
 */
package com.quadarix.page;

import android.view.KeyEvent;

import com.quadarix.app.AppContext;
import com.quadarix.app.BaseActivity;
import com.quadarix.baseView.detailsPage.douban.DoubanPager;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.model.DoubanReviewList;
import com.quadarix.model.PageParams;
import com.quadarix.parser.DoubanParser;

import java.util.List;

/**
 * Page 4, a program's detail: its Douban short comments and long reviews (params.sid, or programId
 * from the short-video and sports lists).
 */
public class DetailPage extends BaseActivity {
	private DoubanPager pager;

	@Override
	public void onCreate() {
		pager = new DoubanPager(AppContext.getContext());
		AppContext.setContentView(pager);
		PageParams params = AppContext.getPageParams();
		// sid wins over programId. With no params, or with neither id set, the request gets an
		// empty string rather than null.
		String sid = params == null ? null : params.sid != null ? params.sid : params.programId;
		ApiRequester.getInstance().requestDoubanReview(sid == null ? "" : sid, new DataLoadCallback() {
			@Override
			public void onResult(int result) {
				List lists = DoubanParser.getInstance().getList();
				// Result 2 counts as success. The parser list must then hold exactly two entries,
				// comments first and reviews second; anything else clears the pager.
				if (result == 2 && lists.size() == 2) {
					DoubanReviewList comments = (DoubanReviewList) lists.get(0);
					DoubanReviewList reviews = (DoubanReviewList) lists.get(1);
					pager.setData(comments.items, reviews.items, reviews);
				} else {
					pager.setData(null, null, null);
				}
			}
		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				AppContext.goBack();
			}
			// Both the down and the up event of Back are consumed, so the pager never sees Back;
			// only the down event navigates.
			return true;
		}
		return pager.dispatchKeyEvent(event);
	}
}
