/*
 * Keeps one static connectivity receiver: startListen registers a NetStateReceiver for
 * connectivity broadcasts, and stopListen unregisters it and clears the reference.
 */
package com.belravex.api.i;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.belravex.api.NetStateCallback;

public class NetStateListenerManager {

	private static final String LOGTAG = "NetStateListener";
	private static NetStateReceiver receiver = null;
	public static void stopListen(Context context){
		Log.i(LOGTAG, "stopListen");
		// Calling stopListen before startListen, or twice, does nothing because the reference is
		// null.
		if(receiver != null){
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
	public static void startListen(NetStateCallback callback,Context context){
		Log.i(LOGTAG, "startListen");
		// Overwrites the reference, so stopListen only reaches the latest receiver.
		receiver = new NetStateReceiver(callback);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver( receiver, filter );
	}
}
