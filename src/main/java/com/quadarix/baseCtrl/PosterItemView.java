/*
 * Places three children at fixed positions: the poster filling the cell, a translucent title bar
 * at y 180, and a tag badge at the top-left. setContent fills all three, and setState only
 * recolours the title.
 */
package com.quadarix.baseCtrl;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.moons.tether.wifi.R;

/** A subject poster with its title and corner tag; the title brightens while focused. */
public class PosterItemView extends AbsoluteLayout {
	private final ImageLoadView imageView;
	private final TextView titleView;
	private final TextView tagView;

	public PosterItemView(Context context) {
		super(context);
		imageView = new ImageLoadView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Added first, so the title bar and tag draw over the poster.
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
		titleView = new TextView(context);
		titleView.setSingleLine(true);
		titleView.setBackgroundColor(0x99000000);
		// The bar starts at a fixed 180 px from the top, whatever the cell's height.
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 180));
		tagView = new TextView(context);
		tagView.setBackgroundColor(0xFFE05020);
		addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0));
		// Starts in the unfocused colour, so the title is dimmed before any focus change.
		setState(false);
	}

	public void setContent(String imageUrl, String title, String tag) {
		imageView.loadImage(imageUrl, R.drawable.poster_default);
		titleView.setText(title);
		tagView.setText(tag);
		// A null or empty tag hides the badge; its text is still set but not seen.
		tagView.setVisibility(tag == null || tag.length() == 0 ? INVISIBLE : VISIBLE);
	}

	public void setState(boolean focused) {
		titleView.setTextColor(focused ? 0xFFFFFFFF : 0xB3EFEFEF);
	}
}
