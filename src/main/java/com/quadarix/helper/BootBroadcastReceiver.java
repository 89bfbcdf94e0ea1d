/*
 * Reacts only to the boot-completed broadcast. It first makes sure the preference store is ready.
 * If auto-start is enabled, it starts a repeating 5-second check that forwards each tick to
 * BootCheckCallback, which can then launch MainActivity through setStartApp.
 */
package com.quadarix.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.quadarix.app.MainActivity;
import com.quadarix.common.DelayCallback;

/**
 * Starts the app after boot when "开机自动启动" is on. BootCheckCallback runs every 5 s until the
 * app is running, the network is up or 12 tries have passed.
 */
public class BootBroadcastReceiver extends BroadcastReceiver {
    /**
     * The count of tries made so far; it is reset to 0 before each timer start.
     */
    int checkCount = 0;
    private Context context;
    private DelayCallback checkCallback = new BootCheckCallback(this);
    /**
     * A 24-hour countdown used only as a repeating 5000 ms tick; its finish does nothing.
     */
    final CountDownTimer checkTimer = new CountDownTimer(24L * 60 * 60 * 1000, 5000) {
        @Override
        public void onTick(long millisUntilFinished) {
            checkCallback.onTimeout();
        }

        @Override
        public void onFinish() {
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        // Keeps the application context, since the receiver's own context lasts only for this
        // broadcast.
        this.context = context.getApplicationContext();
        if (AppPreferences.getInstance().getContext() == null) {
            // Initialises the preference store only if it has no context yet, because the app may
            // not have run before the broadcast arrived.
            AppPreferences.getInstance().init(this.context);
        }
        if (AppPreferences.getInstance().isStartupManager()) {
            checkCount = 0;
            checkTimer.start();
        }
    }

    final void setStartApp() {
        Intent start = new Intent(context, MainActivity.class);
        // This flag is needed because the start comes from a non-Activity context.
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(start);
    }
}
