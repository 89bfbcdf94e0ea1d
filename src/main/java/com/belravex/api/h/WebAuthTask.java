/*
 * Fetches a pin from the configured server once a local server is up. run polls ServerMonitor
 * every 2 s until it reports ready with a nonzero port, then sends one GET with the hashed id,
 * local IP, port and device name. The JSON reply's pin goes to PinStore and the listener, if set,
 * gets 100.
 */
package com.belravex.api.h;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.belravex.api.AuthCallback;
import com.belravex.api.c.ApiConfig;
import com.belravex.api.n.DeviceProperties;
import com.belravex.api.n.HttpClient;
import com.belravex.api.n.Md5Util;
import com.belravex.api.n.NetworkUtil;
import com.belravex.api.n.PinStore;
import com.belravex.h.ServerMonitor;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

public class WebAuthTask implements Runnable {
	private static final String LOGTAG = "WebAuth";
	/**
	 * Sentinel meaning no hashed id; requestAuth sends nothing and returns null while it holds
	 * this value.
	 */
	private String userIdMd5 = "unknow";
	private Context context;
	private AuthCallback listener;
	private String localIp = "";
	/**
	 * Copied from ServerMonitor.port on each attempt in run; 0 means the server has no port yet.
	 */
	private int port = 0;
	private String deviceName = DeviceProperties.getDeviceName();
	
	public WebAuthTask(Context context, AuthCallback listener) {
		this.context = context;
		initUserId(context);
		this.listener = listener;
	}
	
	public WebAuthTask(Context context) {
		initUserId(context);
		this.context = context;
	}
	
	private String requestAuth() {
		String response = null;
		if (!userIdMd5.equals("unknow")) {
			localIp = NetworkUtil.getLocalIp(context);
			String authUrl = ApiConfig.getBaseUrl() + "?userid=" + userIdMd5 + "&ip=" + localIp + "&port=" + port + "&name=" + URLEncoder.encode(deviceName);
			if (ApiConfig.debug)
				Log.d(LOGTAG, authUrl);
			response = HttpClient.get(authUrl);
		}
		return response;
	}
	
	private void initUserId(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("appInfo", Context.MODE_PRIVATE);
		String userId = sharedPreferences.getString("userId", "");
		Log.i(LOGTAG, "userid:" + userId);
		// With a stored user id, the hash of id plus current time is made once and saved under
		// useridmd5 for reuse; without one, a fresh MAC-based hash is made on each construction
		// and never saved.
		if (!userId.equals("")) {
			userIdMd5 = sharedPreferences.getString("useridmd5", "unknow");
			if (userIdMd5.equals("unknow")) {
				userIdMd5 = Md5Util.md5(userId + System.currentTimeMillis());
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("useridmd5", userIdMd5);
				editor.commit();
			}
		} else {
			String macAddress = NetworkUtil.getMacAddress(context);
			userIdMd5 = Md5Util.md5(macAddress + System.currentTimeMillis());
		}
	}
	
	private void handleAuthResponse(String data) {
		// A reply that is not JSON or lacks pin only prints a stack trace, and the listener is not
		// called.
		try {
			JSONObject obj = new JSONObject(data);
			Log.i(LOGTAG, "pin:" + obj.getString("pin"));
			PinStore.setPin(obj.getString("pin"));
			if (listener != null)
				listener.onResult(100);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void run() {
		String response = null;
		//最长等待30s
		for (int i = 0; i < 15; i++) {
			port = ServerMonitor.port;
			if (!ServerMonitor.getInstance().isReady() || port == 0) {
				Log.d(LOGTAG, "moretv server is not ready");
				// wait needs this object's monitor; it serves as an interruptible pause, and an
				// interrupt just moves on to the next attempt.
				synchronized (this) {
					try {
						this.wait(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				response = requestAuth();
				Log.i(LOGTAG, "port:" + port);
				if (port != 0 && response != null) {
					handleAuthResponse(response);
				}
				// Stops after the first attempt with a ready server, even if no pin was obtained.
				break;
			}
		}
	}

}
