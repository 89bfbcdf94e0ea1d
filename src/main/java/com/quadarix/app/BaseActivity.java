/*
 * Pages subclass this and override only the hooks they need. AppContext calls onCreate then
 * onResume when a page shows, and onStop then onDestroy when it is covered or closed.
 */
package com.quadarix.app;

import android.view.KeyEvent;

import com.quadarix.model.VoiceParams;

/**
 * A page of the app. Pages are not Android Activities: AppContext creates them for a page id,
 * calls their life-cycle methods and hands them the key events of MainActivity.
 */
public class BaseActivity {

	public void onCreate() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	/** Returns true when the page consumed the key. */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// MainActivity treats the key as handled whatever this returns.
		return false;
	}

	/** The voice commands the page offers now; null when it offers none. */
	public VoiceParams getVoiceParams() {
		return null;
	}

	/** Runs the voice command named by one of getVoiceParams().commands. */
	public void execVoiceOperation(String command) {
	}
}
