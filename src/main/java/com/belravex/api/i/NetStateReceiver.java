/*
 * Turns each connectivity broadcast into a callback code: 1 when NetworkUtil reports the network
 * available, 0 otherwise.
 */
package com.belravex.api.i;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belravex.api.NetStateCallback;
import com.belravex.api.n.Logger;
import com.belravex.api.n.NetworkUtil;

public class NetStateReceiver extends BroadcastReceiver {
	
	private static final String LOGTAG = "NetStateListener";
	/**
	 * Must be non-null when a broadcast arrives, since onReceive calls it unconditionally.
	 */
	private NetStateCallback callback = null;
	
	public NetStateReceiver(NetStateCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.d(LOGTAG, "enter onrecive");
		// The intent is not read; the state is queried from NetworkUtil when the broadcast is
		// delivered.
		if (NetworkUtil.isNetworkAvailable()) {	
			Logger.d(LOGTAG, "net on line");
			callback.onStateChanged(1);	
		} else {
			Logger.d(LOGTAG, "net off line");
			callback.onStateChanged(0);		
		}
	}
}
