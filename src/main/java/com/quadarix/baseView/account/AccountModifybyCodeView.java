/*
 * Shows the account's avatar, its name and a mode-specific title next to a QR code, which is for
 * the avatar in modify_photo mode and for the name in any other mode. refreshContent draws
 * everything from pageInfo and restarts the QR load through AccountManager with the current
 * account's token. It runs once at construction with placeholder data and again on each
 * setPageInfo. While the QR view shows its failure state, the center key repeats the same load.
 */
package com.quadarix.baseView.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.moons.tether.wifi.R;
import com.quadarix.account.AccountInfo;
import com.quadarix.model.PageInfo;
import com.quadarix.account.manager.AccountManager;
import com.quadarix.baseCtrl.common.CircularImage;
import com.quadarix.app.AppContext;

public class AccountModifybyCodeView extends AbsoluteLayout
{
	private View rootView;
	private TextView accountNameText;
	private TextView descriptionText;
	private AccountQRCodeView qrCodeView;
	private CircularImage avatarImage;
	private DisplayImageOptions.Builder displayOptions;
	private PageInfo pageInfo;
	
	public AccountModifybyCodeView(Context context)
	{
		super(context);
		
		this.pageInfo = new PageInfo();
		
		initViews();
	}
	
	public AccountModifybyCodeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.pageInfo = new PageInfo();
		initViews();
	}
	
	public AccountModifybyCodeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		this.pageInfo = new PageInfo();
		initViews();
	}
	
	private void loadImage(ImageView imageView, String imageUrl, int defaultImage)
	{
		// The shared builder is mutated, so each call replaces its loading, failure and empty-URL
		// images with defaultImage.
		DisplayImageOptions defaultDisplayImageOptions = this.displayOptions.showImageOnLoading(defaultImage).showImageOnFail(defaultImage).showImageForEmptyUri(defaultImage).build();
		ImageLoader.getInstance().displayImage(imageUrl, imageView, defaultDisplayImageOptions);
	}
	
	private void refreshContent()
	{
		this.loadImage(this.avatarImage, this.pageInfo.account.avatarUrl, R.drawable.nearby_icon_avatar);
		this.accountNameText.setText(this.pageInfo.account.name);
		this.updateDescription();
		// modify_photo requests the avatar code; every other mode requests uname.
		String field = "uname";
		if(this.pageInfo.mode.equals("modify_photo"))
		{
			field = "avatar";
		}
		// Clears the previous code before the new load; with no account info the token is an empty
		// string.
		this.qrCodeView.getImageView().setSrc("");
		AccountInfo account = AccountManager.getInstance().getAccountInfo();
		AccountManager.getInstance().loadQRCode(this.qrCodeView, null, field, account != null ? account.token : "", "",null);
	}

	private void initViews()
	{
		this.rootView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.view_account_modifybycode, this);
		this.accountNameText = (TextView)this.rootView.findViewById(R.id.view_account_modifybycode_text_accountname);
		this.descriptionText = (TextView)this.rootView.findViewById(R.id.view_account_modifybycode_text_description);
		this.qrCodeView = (AccountQRCodeView)this.rootView.findViewById(R.id.view_account_modifybycode_img_code);
		this.avatarImage = (CircularImage)this.rootView.findViewById(R.id.view_account_modifybycode_img_account);
		// Placeholder data must exist and displayOptions must be built before refreshContent runs,
		// because refreshContent reads both.
		this.initDefaultPageInfo();
		this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.paul_poster_show_defalut).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.drawable.paul_poster_show_defalut).showImageForEmptyUri(R.drawable.paul_poster_show_defalut);
		this.refreshContent();

	}

	/**
	 * Supplies an empty AccountInfo and modify_photo mode so the first refreshContent has non-null
	 * values to read.
	 */
	private void initDefaultPageInfo()
	{
		this.pageInfo = new PageInfo();
		this.pageInfo.account = new AccountInfo();
		this.pageInfo.mode = "modify_photo";
	}
	private void updateDescription()
	{
		if(this.pageInfo != null)
		{
			int textResourceId = -1;
			String mode = this.pageInfo.mode;
			if(mode.equals("modify_photo"))
			{
				textResourceId = R.string.account_setting_text_titlemodifyphoto;
			}else if(mode.equals("modify_nickname"))
			{
				textResourceId = R.string.account_setting_text_titlemodifynickname;
			}else if(mode.equals("modify_more"))
			{
				textResourceId = R.string.account_setting_text_titleviewmoresetting;
			}
			// Unknown modes leave the current description unchanged.
			if(-1 != textResourceId)
			{
				this.descriptionText.setText(textResourceId);
			}
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean result = false;
		if(event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch(event.getKeyCode())
			{
				case KeyEvent.KEYCODE_DPAD_CENTER:
				{
					// Acts only while the failure message is visible; otherwise the key is left
					// unhandled.
					if(this.qrCodeView.isLoadFailedShown())
					{
						String field = "uname";
						if(this.pageInfo.mode.equals("modify_photo"))
						{
							field = "avatar";
						}
						this.qrCodeView.getImageView().setSrc("");
						AccountInfo account = AccountManager.getInstance().getAccountInfo();
						AccountManager.getInstance().loadQRCode(this.qrCodeView, null, field, account != null ? account.token : "", "",null);
						result = true;
					}
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * info must carry a non-null account and mode, because refreshContent reads both directly.
	 */
	public void setPageInfo(PageInfo info)
	{
		this.pageInfo = info;
		this.refreshContent();
	}
}
