/*
 * Setup takes two steps. initLayout must run before bindData, setProgramTag or setFocus, because
 * the child views are only created there and are null until then. bindData sets the title and
 * poster and keeps the tag URL, and setProgramTag later decides whether to load and show the tag.
 */
package com.quadarix.baseCtrl;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.common.ProgramItem3;

/** A recommended program's poster with its title below; the title brightens while focused. */
public class ProgramPosterView extends FrameLayout {
	private ImageLoadView poster;
	private TextView title;
	private ImageLoadView tag;
	private String tagUrl;

	public ProgramPosterView(Context context) {
		super(context);
	}

	public void initLayout() {
		// Clears earlier children, so calling initLayout again rebuilds a blank cell.
		removeAllViews();
		poster = new ImageLoadView(getContext());
		poster.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(poster, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		title = new TextView(getContext());
		title.setGravity(Gravity.CENTER);
		title.setSingleLine(true);
		title.setBackgroundColor(0x99000000);
		// The title is pinned to the bottom edge, over the poster.
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		tag = new ImageLoadView(getContext());
		// Stays hidden until setProgramTag shows it.
		tag.setVisibility(GONE);
		addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setFocus(false);
	}

	public void bindData(ProgramItem3 item) {
		title.setText(item.title);
		// Only stored here; the tag image loads in setProgramTag.
		tagUrl = item.tagUrl;
		poster.loadImage(item.imgUrl, R.drawable.poster_default);
	}

	/** Shows the item's corner tag, if it has one. */
	public void setProgramTag(boolean show) {
		// Shown only when asked for and the item has a non-empty tag URL. For example,
		// setProgramTag(true) with a null tagUrl keeps the tag GONE.
		tag.setVisibility(show && tagUrl != null && tagUrl.length() > 0 ? VISIBLE : GONE);
		if (tag.getVisibility() == VISIBLE) {
			// The tag shows the poster placeholder while loading and on failure.
			tag.loadImage(tagUrl, R.drawable.poster_default);
		}
	}

	public void setFocus(boolean focused) {
		title.setTextColor(focused ? 0xFFFFFFFF : 0xB3EFEFEF);
	}
}
