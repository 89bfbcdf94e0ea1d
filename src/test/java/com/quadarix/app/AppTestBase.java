/*
 * Base of the page tests, run under Robolectric at 1280 x 720. open starts the content server from
 * stubs once, sets the installed version code, builds MainActivity with the page id in its Intent
 * and lets queued work run. press sends a key and settles again; texts walks the window's views
 * for visible text. Tests call open before press or texts, since both use the activity field it
 * sets.
 */
package com.quadarix.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.ContentServer;

import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Base of the page tests: starts the stand-in server once, starts MainActivity on a page id as
 * Android would, presses remote keys and collects the texts on screen. The screen is 1280 x 720.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public abstract class AppTestBase {
	/**
	 * Fixed port shared by the app's requests and the content server.
	 */
	public static final int PORT = 8765;
	private static ContentServer server;

	protected MainActivity activity;
	/** False lets the stand-in server's update offer reach the app (installed version 1). */
	protected boolean upToDate = true;

	/**
	 * Starts the stand-in content server of stubs/ once for all tests; a server already listening
	 * on the port (started by an earlier sandbox of this run) is used as it is.
	 */
	public static synchronized void startServer() {
		// Only the first successful start is kept; later calls return at once.
		if (server == null) {
			try {
				server = ContentServer.start(PORT);
			} catch (BindException e) {
				// The port is already taken, so server stays null and later calls try again;
				// requests go to whatever is listening there.
				return;
			} catch (IOException e) {
				throw new IllegalStateException("stand-in server did not start", e);
			}
		}
	}

	/** Starts the app on the page id (as its launcher Intent would) and lets it load. */
	protected MainActivity open(int pageId) {
		startServer();
		PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// Set before the activity is built so code reading the version during start sees it: 1000
		// when up to date, 1 otherwise.
		installed.versionCode = upToDate ? 1000 : 1;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra(MainActivity.EXTRA_PAGE, pageId);
		// setup runs the activity through create, start and resume before the wait for replies.
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	/** Runs the main thread's queued work, letting replies of the server arrive, for about 0.5 s. */
	protected void settle() {
		// Ten rounds each advance the looper's clock by 50 ms and sleep 30 ms of real time, so
		// server threads can answer between rounds.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				// An interrupt cuts the wait short and skips the final idle.
				return;
			}
		}
		// Runs whatever is due now, including tasks posted by replies that came in during the last
		// sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Key names: up, down, left, right, ok, menu, back. */
	public static int keyCode(String name) {
		switch (name) {
		case "up":
			return KeyEvent.KEYCODE_DPAD_UP;
		case "down":
			return KeyEvent.KEYCODE_DPAD_DOWN;
		case "left":
			return KeyEvent.KEYCODE_DPAD_LEFT;
		case "right":
			return KeyEvent.KEYCODE_DPAD_RIGHT;
		case "ok":
			return KeyEvent.KEYCODE_DPAD_CENTER;
		case "menu":
			return KeyEvent.KEYCODE_MENU;
		case "back":
			return KeyEvent.KEYCODE_BACK;
		default:
			// Unknown names fail at once rather than sending no key.
			throw new IllegalArgumentException("unknown key " + name);
		}
	}

	/** Presses and releases the remote key, then lets the app settle. */
	protected void press(String key) {
		int code = keyCode(key);
		// Both down and up are sent, as a real remote does, so views reacting to either see the
		// press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		settle();
	}

	/** The texts of the visible text views of the window, in view order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// An invisible or gone view hides its whole subtree, so its children are not visited.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Texts are trimmed and blank ones dropped, so spacing views leave no empty entries.
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Depth-first in child order, so the list follows the view tree from top to bottom.
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	protected List<String> texts() {
		// The decor view covers the whole window, dialogs inside the activity window included.
		return texts(activity.getWindow().getDecorView());
	}
}
