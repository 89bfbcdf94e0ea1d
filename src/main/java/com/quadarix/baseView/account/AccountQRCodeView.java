/*
 * Composite view that switches a QR code between a loading panel and the image panel. showLoading
 * and showLoadFailed set visibilities inside the loading panel, and a QRCodeLoadListener
 * registered on the image is notified when a bitmap arrives. AccountModifybyCodeView reads
 * isLoadFailedShown to decide whether the center key should retry.
 */
package com.quadarix.baseView.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.baseView.BaseNetImageView;

public class AccountQRCodeView extends AbsoluteLayout
{
	private View rootView;
	private AccountNetImageView qrImage;
	RelativeLayout loadingLayout;
	AbsoluteLayout qrLayout;
	TextView loadFailedText;
	ProgressBar loadingBar;
	TextView reloadText;
	public AccountQRCodeView(Context context)
	{
		super(context);
		initViews(context);
	}
	public AccountQRCodeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initViews(context);
	}

	public AccountQRCodeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		initViews(context);
	}

	private void initViews(Context context)
	{
		this.rootView = LayoutInflater.from(context).inflate(R.layout.view_account_qrcode, this);
		this.loadingLayout = (RelativeLayout)this.rootView.findViewById(R.id.view_account_qrcode_layout_loadingqrcode);
		this.reloadText = (TextView)this.rootView.findViewById(R.id.view_account_qrcode_text_reload);
		this.qrLayout = (AbsoluteLayout)this.rootView.findViewById(R.id.view_account_qrcode_layout_showqrcode);
		this.loadFailedText = (TextView)this.rootView.findViewById(R.id.view_account_qrcode_text_loadfailed);
		this.loadingBar = (ProgressBar)this.rootView.findViewById(R.id.view_account_qrcode_pbloading);
		this.qrImage = (AccountNetImageView)this.rootView.findViewById(R.id.view_account_qrcode_img_qrcode);

		// Starts with no image and no placeholder.
		this.qrImage.setSrcNoDefault("");
		this.qrImage.setImageLoadListener(new QRCodeLoadListener(this));
	}

	/**
	 * Empties the image and shows the progress bar, with the failure and reload texts hidden.
	 */
	public void showLoading()
	{
		this.qrImage.setSrcNoDefault("");
		this.qrLayout.setVisibility(View.INVISIBLE);
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.loadFailedText.setVisibility(View.INVISIBLE);
		this.reloadText.setVisibility(View.INVISIBLE);
		this.loadingBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Swaps the progress bar for the failure and reload texts; unlike showLoading, it leaves the
	 * image content as it is.
	 */
	public void showLoadFailed()
	{
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.loadingBar.setVisibility(View.INVISIBLE);
		this.loadFailedText.setVisibility(View.VISIBLE);
		this.reloadText.setVisibility(View.VISIBLE);
		this.qrLayout.setVisibility(View.INVISIBLE);
	}


	/**
	 * isShown is true only if the text and all its ancestors are visible, so a hidden QR view
	 * reports false.
	 */
	public boolean isLoadFailedShown()
	{
		return this.loadFailedText.isShown();
	}

	public BaseNetImageView getImageView()
	{
		return this.qrImage;
	}
}
