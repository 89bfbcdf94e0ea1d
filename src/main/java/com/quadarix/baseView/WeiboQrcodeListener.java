/*
 * OnEventListener for WeiboQrcodeView whose onEvent does nothing.
 */
package com.quadarix.baseView;

class WeiboQrcodeListener implements com.quadarix.baseCtrl.OnEventListener {
	final WeiboQrcodeView view;

	WeiboQrcodeListener(WeiboQrcodeView view) {
		this.view = view;
	}

	@Override
	public void onEvent() {
	}
}
