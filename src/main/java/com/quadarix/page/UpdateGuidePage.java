/*
 * Builds a full-screen update guide from two stacked 1280x720 views. The image guide runs first,
 * and its end callback hides it and shows the button guide. The visible view also decides where
 * remote keys go, so the visibility switch in onGuideEnd is what moves input from the images to
 * the buttons. The button guide's confirm callback hands off to the update helper, and its cancel
 * callback leaves the page.
 */
package com.quadarix.page;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quadarix.app.AppContext;
import com.quadarix.app.BaseActivity;
import com.quadarix.baseView.upgradeGuide.ButtonGuide;
import com.quadarix.baseView.upgradeGuide.ButtonGuideCallback;
import com.quadarix.baseView.upgradeGuide.ImageGuide;
import com.quadarix.baseView.upgradeGuide.ImageGuideCallback;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.AppUpdateHelper;
import com.quadarix.helper.EventTracker;
import com.quadarix.helper.ScreenAdapter;

/**
 * Update guide (page 43): the guide images (OK plays each), then the upgrade buttons. Confirm
 * starts the download; cancel, or Back on an optional update, leaves the page.
 */
public class UpdateGuidePage extends BaseActivity implements ImageGuideCallback, ButtonGuideCallback {
	private ImageGuide imageGuide;
	private ButtonGuide buttonGuide;

	@Override
	public void onCreate() {
		FrameLayout root = new FrameLayout(AppContext.getContext());
		imageGuide = new ImageGuide(AppContext.getContext());
		buttonGuide = new ButtonGuide(AppContext.getContext());
		// The button guide is added first so that the image guide, added later, is drawn above it
		// in the FrameLayout.
		root.addView(buttonGuide, new FrameLayout.LayoutParams(1280, 720));
		root.addView(imageGuide, new FrameLayout.LayoutParams(1280, 720));
		ScreenAdapter.getInstance(AppContext.getContext()).adaptView(root);
		// The button guide starts hidden so that dispatchKeyEvent sends keys to the image guide
		// until onGuideEnd runs.
		buttonGuide.setVisibility(View.INVISIBLE);
		imageGuide.reset();
		imageGuide.setCallBack(this);
		buttonGuide.setCallBack(this);
		AppContext.setContentView(root);
	}

	@Override
	public void onGuideEnd() {
		// Seen once for this version: the next prompt for it is a dialog.
		AppPreferences.getInstance().setUpdateGuideVersion(AppUpdateHelper.getInstance(AppContext.getContext()).getNewVersion());
		// GONE takes the finished image guide out of layout, and the button guide is reset before
		// it becomes visible, which also moves key routing to it.
		imageGuide.setVisibility(View.GONE);
		buttonGuide.reset();
		buttonGuide.setVisibility(View.VISIBLE);
	}

	@Override
	public void onConfirm() {
		AppUpdateHelper.getInstance(AppContext.getContext()).startDownload();
	}

	@Override
	public void onCancel() {
		AppContext.goBack();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the buttons show, every key goes to them, Back included, and their return value is
		// passed on.
		if (buttonGuide.getVisibility() == View.VISIBLE) {
			return buttonGuide.dispatchKeyEvent(event);
		}
		// Only the down event of Back is handled here, so its up event falls through to the image
		// guide.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// On a forced update Back only records the event and the page stays; in both branches
			// the down event is consumed.
			if (AppUpdateHelper.getInstance(AppContext.getContext()).isForceUpdate()) {
				EventTracker.getInstance().onForceUpdateBack();
			} else {
				AppContext.goBack();
			}
			return true;
		}
		return imageGuide.dispatchKeyEvent(event);
	}
}
