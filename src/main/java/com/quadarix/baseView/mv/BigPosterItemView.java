/*
 * Builds a poster tile with its title on a 56-pixel translucent strip along the bottom edge. bind
 * sets the poster and the title. setFocus animates the whole tile's scale and changes the title's
 * alpha.
 */
package com.quadarix.baseView.mv;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.baseCtrl.ImageLoadView;
import com.quadarix.common.ProgramItem3;
import com.quadarix.helper.AnimationHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Big poster tile of the short-video first page (focus indexes 0 and 1): the poster with its
 * title along the bottom edge; focus enlarges it slightly and brightens the title.
 */
public class BigPosterItemView extends RelativeLayout {
	private ImageLoadView posterImage;
	private TextView titleText;

	public BigPosterItemView(Context context) {
		super(context);
		posterImage = new ImageLoadView(context);
		addView(posterImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		titleText = new TextView(context);
		titleText.setTextSize(22);
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		// The 0x99 alpha lets the poster show through behind the title.
		titleText.setBackgroundColor(0x99000000);
		titleText.setPadding(16, 0, 16, 0);
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, 56);
		titleParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(titleText, titleParams);
		setFocus(false);
	}

	/** A null item clears the tile. */
	public void bind(ProgramItem3 item) {
		if (item == null) {
			posterImage.loadImage("", AnimationHelper.getDefaultPosterResId());
			titleText.setText("");
		} else {
			posterImage.loadImage(item.imageUrl, AnimationHelper.getDefaultPosterResId());
			titleText.setText(item.title);
		}
	}

	public void setFocus(boolean focus) {
		titleText.setTextColor(focus ? 0xffefefef : 0x80efefef);
		// Scaling uses the view's pivot, by default its centre, so a 400 px wide tile grows to 420
		// px over 100 ms. The constructor's call runs this too and settles the tile at scale 1.
		ViewPropertyAnimator.animate(this).scaleX(focus ? 1.05f : 1.0f).scaleY(focus ? 1.05f : 1.0f)
				.setDuration(100).start();
	}

	public void cancelAnimation() {
		// Stops a scale animation that is still running and leaves the tile at its current scale.
		ViewPropertyAnimator.animate(this).cancel();
	}
}
