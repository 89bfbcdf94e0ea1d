/*
 * Uses one main-looper Handler and one pending Runnable; start, cancel and isRunning all work
 * through that field.
 */
package com.quadarix.common;

import android.os.Handler;
import android.os.Looper;

/** Calls its callback once on the main thread after a delay; a new start replaces the pending one. */
public class DelayTimer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable pending;

	public void start(long delayMillis, final DelayCallback callback) {
		cancel();
		pending = new Runnable() {
			@Override
			public void run() {
				// Cleared before the callback runs, so isRunning is false inside it and the
				// callback may start the timer again.
				pending = null;
				if (callback != null) {
					callback.onTimeout();
				}
			}
		};
		handler.postDelayed(pending, delayMillis);
	}

	public boolean isRunning() {
		return pending != null;
	}

	public void cancel() {
		if (pending != null) {
			handler.removeCallbacks(pending);
			pending = null;
		}
	}
}
