/*
 * Inflates a QR-code layout into itself and scales it with ScreenAdapter. setData puts a bitmap
 * into the QR image view. setIsDialogeMode(true) gives the prompt layout a shadow background
 * colour from resources, while false leaves the background as it was.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.moons.tether.wifi.R;
import com.quadarix.baseCtrl.ImageLoadView;
import com.quadarix.helper.ScreenAdapter;

public class WeiboQrcodeView extends RelativeLayout {

	private ImageLoadView qrCodeImage;
	private com.quadarix.baseCtrl.OnEventListener qrListener = new WeiboQrcodeListener(this);
	private RelativeLayout promptDialogLayout;

	public WeiboQrcodeView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_timeline_weibo_qrcode, this);
		// Scaling runs after inflation, on this view, whose children now include the inflated
		// layout.
		ScreenAdapter.getInstance(getContext()).adaptView(this);
		qrCodeImage = (ImageLoadView) findViewById(R.id.QRCode);
		promptDialogLayout = (RelativeLayout) findViewById(R.id.prompt_dialog_al);
	}

	public void setData(Bitmap data) {
		qrCodeImage.setImageBitmap(data);
	}

	public void setIsDialogeMode(boolean isDialogModel) {
		if (isDialogModel) {
			// The colour is read from resources on each call, so it follows the current resource
			// configuration.
			promptDialogLayout.setBackgroundColor(this.getResources().getColor(R.color.color_settingbg_shadow));
		}
	}

}
