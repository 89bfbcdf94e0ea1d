/*
 * Runs a two-part connection check. startCheck reads the active network state at once and asks
 * ApiRequester to test the content host, which answers later through onResult. The testing flag
 * ties the two together: a new check sets it, and a result, Back or closePage clears it. A result
 * that arrives while the flag is clear is ignored. The page consumes every key, so the surrounding
 * page asks getPageVisiable whether Back may close it.
 */
package com.quadarix.baseView.optimization;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.tool.callback.OnCallbackListener;

/**
 * Network optimisation tool: OK checks the network connection and the content server. While a
 * check runs, Back stops it; the result code (1000 + the checks passed) goes to the callback.
 */
public class OptimizationView extends LinearLayout implements DataLoadCallback {
	private TextView netText;
	private TextView serverText;
	private TextView hintText;
	private OnCallbackListener callback;
	private boolean testing = false;
	/**
	 * Network half of the result, kept from startCheck until the server answer arrives.
	 */
	private boolean netOk = false;

	public OptimizationView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setPadding(160, 200, 160, 60);
		netText = line(26);
		serverText = line(26);
		hintText = line(22);
		closePage();
	}

	private TextView line(int size) {
		TextView t = new TextView(getContext());
		t.setTextSize(size);
		t.setTextColor(0xffe0e4ec);
		t.setPadding(0, 16, 0, 16);
		addView(t);
		return t;
	}

	public void setCallBcak(OnCallbackListener listener) {
		callback = listener;
	}

	public void onJumpFromDialog() {
		startCheck();
	}

	public void onRecoveryFromHelp() {
		startCheck();
	}

	/** False while a check runs: Back then stops the check instead of closing the page. */
	public boolean getPageVisiable() {
		return !testing;
	}

	public void closePage() {
		testing = false;
		netText.setText("网络连接：未检测");
		serverText.setText("服务器连接：未检测");
		hintText.setText("按确定键开始检测");
	}

	private void startCheck() {
		testing = true;
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no active network counts as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		netOk = info != null && info.isConnected();
		netText.setText("网络连接：" + (netOk ? "正常" : "未连接"));
		serverText.setText("服务器连接：检测中...");
		hintText.setText("按返回键停止检测");
		ApiRequester.getInstance().requestHostTest(getContext().getString(R.string.vod), this);
	}

	@Override
	public void onResult(int result) {
		// Drops an answer that arrives after Back or closePage stopped the check.
		if (!testing) {
			return;
		}
		testing = false;
		serverText.setText("服务器连接：" + (result == 2 ? "正常" : "失败"));
		hintText.setText(netOk && result == 2 ? "网络良好，无需优化" : "请检查网络设置后重试");
		if (callback != null) {
			// Adds one for each passed check. Network up with server answer 2 gives 1002, network
			// down with answer 2 gives 1001, and both failing give 1000.
			callback.onCallback(1000 + (netOk ? 1 : 0) + (result == 2 ? 1 : 0));
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Releases are consumed as well, so no key reaches other views.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && !testing) {
			startCheck();
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && testing) {
			testing = false;
			hintText.setText("检测已停止");
		}
		return true;
	}
}
