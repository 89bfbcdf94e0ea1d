/*
 * Builds a single poster wall for the page params' programId and type, then requests the related
 * items with a loader bound to this page. Back returns to the previous page, and every other key
 * goes to the wall.
 */
package com.quadarix.page;

import android.view.KeyEvent;
import android.widget.AbsoluteLayout;

import com.quadarix.app.AppContext;
import com.quadarix.app.BaseActivity;
import com.quadarix.baseView.ListPosterLayoutView;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.model.PageParams;

/**
 * The short videos related to one (programId and type of its params) on a wall of 2 x 5, filled
 * by ShortVideoDataLoader.
 */
public class ShortVideoListPage extends BaseActivity {
	ListPosterLayoutView shortVideoList;

	@Override
	public void onCreate() {
		PageParams params = AppContext.getPageParams();
		AbsoluteLayout root = new AbsoluteLayout(AppContext.getContext());
		shortVideoList = new ListPosterLayoutView(AppContext.getContext());
		// The wall has 2 rows of 5 posters, wall type 1 and the type taken from the params.
		shortVideoList.setLayoutMode(2, 5, 1, params.type);
		root.addView(shortVideoList, new AbsoluteLayout.LayoutParams(1200, 600, 40, 80));
		// The whole tree is adapted after it is built, so the fixed frame of 1200x600 at 40,80 is
		// scaled to the screen.
		ScreenAdapter.getInstance(AppContext.getContext()).adaptView(root);
		AppContext.setContentView(root);
		ApiRequester.getInstance().requestPlayRelevance(params.programId, params.type, new ShortVideoDataLoader(this));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			AppContext.goBack();
			return true;
		}
		// The up event of Back also reaches the wall; only the down event leaves the page.
		return shortVideoList.dispatchKeyEvent(event);
	}
}
