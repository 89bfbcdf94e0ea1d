/*
 * Builds three stacked layers (background image, shadow, page container), initialises shared
 * singletons, starts the login, update check and phone-helper server, then opens the first page.
 * Keys pass from dispatchKeyEvent through the key sounds and AnimationHelper to the current page.
 * Voice commands arriving in later Intents go to VoiceHelper. Because attach runs before the first
 * jumpToPage, the page router can use this activity from the first page on.
 */
package com.quadarix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.AppUpdateHelper;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.PhoneHelperServer;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.helper.SoundPlayer;
import com.quadarix.helper.VoiceHelper;
import com.quadarix.model.LoginInfo;

/**
 * The launcher Activity that hosts the pages. It opens page 0 (home) unless its Intent names
 * another page id in the extra EXTRA_PAGE, and hands every key event to the current page.
 */
public class MainActivity extends Activity {
	/** Intent extra (String): a recognised voice command for the current page. */
	public static final String EXTRA_VOICE = "voiceCommand";

	/** Intent extra (int): the page id to open instead of home. */
	public static final String EXTRA_PAGE = "page";

	/** Set by pages once their views are created; read by their onResume. */
	public boolean pageReady;
	public boolean pageCreated;

	/**
	 * Bottom layer; package-private so AppContext can set the page background.
	 */
	ImageView backgroundView;
	/**
	 * Middle layer, coloured by AppContext.setShadowColor.
	 */
	View shadowView;
	/**
	 * Top layer; showPageView keeps exactly one page's view tree in it.
	 */
	private FrameLayout pageLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		backgroundView = new ImageView(this);
		backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
		shadowView = new View(this);
		pageLayout = new FrameLayout(this);
		// The order of addView sets the drawing order, with the background at the bottom and pages
		// on top; -1 means MATCH_PARENT.
		root.addView(backgroundView, new FrameLayout.LayoutParams(-1, -1));
		root.addView(shadowView, new FrameLayout.LayoutParams(-1, -1));
		root.addView(pageLayout, new FrameLayout.LayoutParams(-1, -1));
		setContentView(root);
		// Called so the ScreenAdapter instance exists with this context before the first page is
		// opened below.
		ScreenAdapter.getInstance(this);
		// The ImageLoader singleton outlives this activity, so a later instance skips a second
		// init.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		AppContext.attach(this);
		AppPreferences.getInstance().init(this);
		AppPreferences.getInstance().initDomainMap();
		// Sends the current Unix time in seconds. Only callback result 2 stores the returned user
		// id and token; any other result stores nothing.
		ApiRequester.getInstance().requestLogin(0, String.valueOf(System.currentTimeMillis() / 1000), "", new DataLoadCallback() {
			@Override
			public void onResult(int result) {
				LoginInfo info = ApiRequester.getInstance().getLoginInfo();
				if (result == 2) {
					AppPreferences.getInstance().setUserId(info.userId);
					AppPreferences.getInstance().setUserToken(info.token);
				}
			}
		});
		// The update SDK's automatic check (type 0) and the phone-helper server with its pairing.
		AppUpdateHelper.getInstance(this).startCheck(this, 0);
		PhoneHelperServer.getInstance().start(this);
		// The first page gets null params. An Intent without EXTRA_PAGE opens id 0, and an id with
		// no page leaves the stack empty.
		AppContext.jumpToPage(getIntent().getIntExtra(EXTRA_PAGE, 0), null);
	}

	void showPageView(View view) {
		// Removing the old views first keeps a single page in the container.
		pageLayout.removeAllViews();
		// addView throws IllegalStateException for a view that still has a parent, so the view is
		// detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		pageLayout.addView(view, new FrameLayout.LayoutParams(-1, -1));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key sounds ("按键音"): OK, and the arrows.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() >= KeyEvent.KEYCODE_DPAD_UP
				&& event.getKeyCode() <= KeyEvent.KEYCODE_DPAD_CENTER && AppPreferences.getInstance().isAudioEnabled()) {
			// Sound 1 plays for the centre key and 0 for the four arrows. Only key-down events
			// play, so releases are silent.
			SoundPlayer.getInstance(this).play(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ? 1 : 0);
		}
		// An open dialog gets keys before the page, so the page beneath sees none of the keys the
		// dialog consumes.
		if (AnimationHelper.getInstance().dispatchKeyEvent(event)) {
			return true;
		}
		BaseActivity page = AppContext.getCurrentPage();
		if (page != null) {
			page.dispatchKeyEvent(event);
			// Returns true whatever the page returns, so no key, Back included, reaches the
			// Activity's default handling while a page is shown.
			return true;
		}
		// The framework handles keys only while the stack is empty.
		return super.dispatchKeyEvent(event);
	}

	/** The voice service hands a recognised command to the running app by an Intent. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the voice extra is read here; EXTRA_PAGE in a later Intent opens no page.
		if (intent.getStringExtra(EXTRA_VOICE) != null) {
			VoiceHelper.getInstance().execCommand(intent.getStringExtra(EXTRA_VOICE));
		}
	}

	@Override
	protected void onDestroy() {
		// Detaching stops and destroys the top page before the Activity itself is torn down.
		AppContext.detach(this);
		super.onDestroy();
	}
}
