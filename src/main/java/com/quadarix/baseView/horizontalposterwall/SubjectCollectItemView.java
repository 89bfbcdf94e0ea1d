/*
 * One grid cell, inflated from a layout resource, with a poster image, a scrolling title, a focus
 * shade, a secondary icon and a delete hint. bindData casts to ProgramItem3 and loads its image
 * and title, clearing both for null. setFocus scales the poster frame up or back with a 100 ms
 * animation and recolours the title. Mode 1 shows the shade on unfocused cells, while mode 2 hides
 * the shade, shows the secondary icon and shows the delete hint only on the focused cell.
 */
package com.quadarix.baseView.horizontalposterwall;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.baseCtrl.ImageLoadView;
import com.quadarix.baseCtrl.ScrollingTextView;
import com.quadarix.baseCtrl.PosterItem;
import com.quadarix.baseCtrl.DeletableItem;
import com.quadarix.common.ProgramItem3;
import com.quadarix.helper.AnimationHelper;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class SubjectCollectItemView extends AbsoluteLayout implements
		PosterItem, DeletableItem {

	private Context context;
	private AbsoluteLayout posterFrame;
	private ImageLoadView poster;
	private ScrollingTextView nameText;

	private View rootView;
	private ProgramItem3 data;
	private boolean focused;

	private ImageView focusShade;
	private ImageView secondIcon;
	private TextView deleteText;


	private int mode = 1;
	public SubjectCollectItemView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflating with this view as root attaches the layout to it, so rootView is this view and
		// the lookups below search its children.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.view_collection_subject, this);
		posterFrame = (AbsoluteLayout) rootView.findViewById(R.id.subject_collect_poster_scale_frame);
		poster = (ImageLoadView) rootView.findViewById(R.id.subject_collect_img);
		nameText = (ScrollingTextView) rootView.findViewById(R.id.subject_collect_text_name);
		secondIcon = (ImageView) rootView.findViewById(R.id.subject_collect_item_second);
		focusShade = (ImageView) rootView.findViewById(R.id.subject_collect_poster_shade_focus);
		deleteText = (TextView) rootView.findViewById(R.id.subject_collect_text_delete);
		// Starts with the icon and delete hint hidden and the cell unfocused; with the default
		// mode 1, setFocus(false) makes the shade visible.
		secondIcon.setVisibility(View.GONE);
		deleteText.setVisibility(View.GONE);
		focused = false;
		this.setFocus(focused);
	}

	public void setData(ProgramItem3 data) {
		if (this.data == null)
			this.data = new ProgramItem3();
		this.data = data;

		// Null data clears the title, makes the shade INVISIBLE and loads an empty image URL.
		if (this.data == null) {
			nameText.setText("");
			focusShade.setVisibility(View.INVISIBLE);
			poster.loadImage("", AnimationHelper.getPosterOptions());
		} else {
			// A null or empty imgUrl is passed to the loader as "" rather than null.
			if (TextUtils.isEmpty(this.data.imgUrl))
				poster.loadImage("", AnimationHelper.getPosterOptions());
			else
				poster.loadImage(this.data.imgUrl, AnimationHelper.getPosterOptions());

			if (TextUtils.isEmpty(this.data.title)) {
				nameText.setText("");
			} else {
				nameText.setText(this.data.title);
			}
		}
	}

	@Override
	public void bindData(Object dataObj) {
		setData((ProgramItem3) dataObj);
	}

	@Override
	public void setFocus(boolean hasFocus) {
		this.focused = hasFocus;
		if (focused) {
			// Focused: the title shifts down 14 px, the frame grows to 1.081 times its size, the
			// shade hides and the title turns opaque; in mode 2 the delete hint appears.
			ViewHelper.setTranslationY(nameText, 14);
			ViewPropertyAnimator.animate(posterFrame).scaleX(1.081F).scaleY(1.081F).setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator()).start();
			focusShade.setVisibility(View.GONE);
			nameText.setTextColor(0xffefefef);
			if(mode == 2) {
				deleteText.setVisibility(View.VISIBLE);
			}
		} else {
			// Unfocused: the shift and scale are undone and the title goes half transparent (alpha
			// 0x80). The delete hint becomes INVISIBLE only if it was VISIBLE, so GONE stays GONE,
			// and the shade returns only in mode 1.
			ViewHelper.setTranslationY(nameText, 0);
			ViewPropertyAnimator.animate(posterFrame).scaleX(1F).scaleY(1F).setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator()).start();
			nameText.setTextColor(0x80efefef);
			if(deleteText.getVisibility() == View.VISIBLE) {
				deleteText.setVisibility(View.INVISIBLE);
			}
			if(1 == mode) {
				focusShade.setVisibility(View.VISIBLE);
			}
		}
		// Passes the focus state on to the scrolling title.
		nameText.setFocus(focused);
	}

	// mode 1: collection, mode 2: history with delete hint
	public void setMode(int mode) {
		this.mode = mode;
		// Values other than 1 and 2 are stored but change no child visibility.
		switch (this.mode) {
		case 1:
			secondIcon.setVisibility(View.GONE);
			deleteText.setVisibility(View.GONE);
			// The shade shows only when unfocused, matching what setFocus does in mode 1.
			if(!focused) {
				focusShade.setVisibility(View.VISIBLE);
			}
			else {
				focusShade.setVisibility(View.GONE);
			}
			break;
		case 2:
			focusShade.setVisibility(View.GONE);
			secondIcon.setVisibility(View.VISIBLE);
			// The delete hint follows the current focus, as setFocus does in mode 2.
			if(focused) {
				deleteText.setVisibility(View.VISIBLE);
			}
			else {
				deleteText.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		
	}

	/**
	 * Only sets the hint text; whether it shows depends on the mode and focus.
	 */
	public void setDeleteText(String text) {
		deleteText.setText(text);
	}
}
