/*
 * Builds the home screen. onCreate shows an empty AbsoluteLayout and requests the app settings;
 * their callback adds the category strip once and starts the subpackage sync. The strip posts page
 * ids to mainHandler, which jumps to them. onStop saves the strip's state under home_state, and
 * showCategories restores it the next time. Key and voice calls are forwarded to the strip once it
 * exists.
 */
package com.quadarix.page;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;

import com.quadarix.app.AppContext;
import com.quadarix.app.BaseActivity;
import com.quadarix.baseView.HomeCategoryLayout;
import com.quadarix.baseView.HomePageState;
import com.quadarix.common.CategoryData;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.helper.SubpackageDownloader;
import com.quadarix.model.PageParams;
import com.quadarix.model.VoiceParams;

import java.util.ArrayList;

/**
 * Page 0, the start of the app: the category strip. The app settings are requested first; they
 * name the categories and the subpackages, whose download starts here. The strip's messages
 * open their pages.
 */
public class HomePage extends BaseActivity {

	private AbsoluteLayout rootView;
	private HomeCategoryLayout categoryLayout;

	/**
	 * A message's what is the target page id and its obj the PageParams. The no-argument Handler
	 * binds to the looper of the thread that constructs the page.
	 */
	private final Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			AppContext.jumpToPage(msg.what, (PageParams) msg.obj);
		}
	};

	@Override
	public void onCreate() {
		rootView = new AbsoluteLayout(AppContext.getContext());
		AppContext.setContentView(rootView);
		ApiRequester.getInstance().requestAppSettings(new DataLoadCallback() {
			@Override
			public void onResult(int result) {
				// Skips a reply that arrives after onDestroy (rootView null), or a second reply
				// once the strip exists, so the strip is added at most once.
				if (rootView == null || categoryLayout != null) {
					return;
				}
				// The strip is shown for any result, so a failed settings request still gives a
				// home screen; only the subpackage sync needs result 2.
				showCategories();
				if (result == 2 && ApiRequester.getInstance().getAppSettings().subpackages != null) {
					SubpackageDownloader.syncSubpackages(ApiRequester.getInstance().getAppSettings().subpackages);
				}
			}
		});
	}

	private void showCategories() {
		categoryLayout = new HomeCategoryLayout(AppContext.getContext());
		categoryLayout.setMainHandler(mainHandler);
		// Child i gets CategoryData's name i as its content description, so the order of the
		// children must match the category order.
		for (int i = 0; i < categoryLayout.getChildCount(); i++) {
			categoryLayout.getChildAt(i).setContentDescription(CategoryData.getInstance().getName(i));
		}
		// Placed at 1280 by 120 design units at y 600, all scaled by ScreenAdapter to the actual
		// screen.
		rootView.addView(categoryLayout, new AbsoluteLayout.LayoutParams(ScreenAdapter.scale(1280),
				ScreenAdapter.scale(120), 0, ScreenAdapter.scale(600)));
		HomePageState state = (HomePageState) AppContext.getSavedValue("home_state");
		if (state != null) {
			categoryLayout.setHomeStatus(state);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			AppContext.goBack();
			return true;
		}
		if (categoryLayout != null && categoryLayout.getHomePageConPara() == null) {
			// the strip starts collapsed: the first key expands it and focuses its second icon
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				categoryLayout.setFocus(true);
			}
			return true;
		}
		return categoryLayout != null && categoryLayout.dispatchKeyEvent(event);
	}

	@Override
	public VoiceParams getVoiceParams() {
		VoiceParams voiceParams = new VoiceParams();
		voiceParams.pageType = 0;
		// commands stays null until the settings reply has created the strip.
		voiceParams.commands = categoryLayout == null ? null : (ArrayList) categoryLayout.getVoiceData();
		return voiceParams;
	}

	@Override
	public void execVoiceOperation(String key) {
		if (categoryLayout != null) {
			categoryLayout.selectCategory(key);
		}
	}

	@Override
	public void onStop() {
		if (categoryLayout != null) {
			// A null state may be stored here; showCategories then skips the restore.
			AppContext.putSavedValue("home_state", categoryLayout.getHomePageConPara());
		}
	}

	@Override
	public void onDestroy() {
		if (categoryLayout != null) {
			categoryLayout.clearListeners();
		}
		rootView = null;
	}
}
