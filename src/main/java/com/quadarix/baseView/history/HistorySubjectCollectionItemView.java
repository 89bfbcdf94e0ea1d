/*
 * Shows one grid cell: it inflates its layout, loads the poster from horizontalImgUrl and shows
 * the title. Focus scales the frame to 1.081 over 100 ms and shifts the title down 14. The mode
 * picks the extras: 1 shows a shade over unfocused cells, while 2 shows a second image and delete
 * text on the focused cell. setFocus reads mode and setMode reads focused, so whichever is called
 * last sets the final visibility.
 */
package com.quadarix.baseView.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.baseCtrl.DeletableItem;
import com.quadarix.baseCtrl.ImageLoadView;
import com.quadarix.baseCtrl.PosterItem;
import com.quadarix.baseCtrl.ScrollingTextView;
import com.quadarix.common.HistoryItem;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.StatsReporter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class HistorySubjectCollectionItemView extends AbsoluteLayout implements
		PosterItem, DeletableItem {

	private View rootView;
	private AbsoluteLayout scaleFrame;
	private ImageLoadView imageView;
	private ScrollingTextView nameText;
	private ImageView secondImage;
	private ImageView focusShade;
	private Context context;

	private TextView deleteText;

	private boolean focused;

	private HistoryItem data;

	private final String tag = "HistorySubjectCollectionItemView";

	/**
	 * Starts at 1, so cells show the unfocused shade until another mode is set.
	 */
	private int mode = 1;

	public HistorySubjectCollectionItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(
				R.layout.view_collection_subject, this);
		scaleFrame = (AbsoluteLayout) rootView
				.findViewById(R.id.subject_collect_poster_scale_frame);
		imageView = (ImageLoadView) rootView.findViewById(R.id.subject_collect_img);
		nameText = (ScrollingTextView) rootView.findViewById(R.id.subject_collect_text_name);
		secondImage = (ImageView) rootView
				.findViewById(R.id.subject_collect_item_second);
		focusShade = (ImageView) rootView
				.findViewById(R.id.subject_collect_poster_shade_focus);
		deleteText = (TextView) rootView.findViewById(R.id.subject_collect_text_delete);

		// Extras start hidden and the cell starts unfocused; setFocus here also shows the shade,
		// since mode is 1.
		secondImage.setVisibility(View.GONE);
		deleteText.setVisibility(View.GONE);
		focused = false;
		setFocus(focused);
	}

	@Override
	public void bindData(Object d) {
		bindData((HistoryItem) d);
	}

	public void bindData(HistoryItem d) {
		if (data == null) {
			data = new HistoryItem();
		}

		data = d;
		// Null data clears the title, hides the shade and loads an empty URL, which clears the
		// image.
		if (data == null) {
			nameText.setText("");
			focusShade.setVisibility(View.INVISIBLE);
			imageView.loadImage("", AnimationHelper.getPosterOptions());
		} else {
			StatsReporter.logDebug(tag,"imgUrlHorizental: " + data.horizontalImgUrl);
			if (TextUtils.isEmpty(data.horizontalImgUrl)) {
				imageView.loadImage("", AnimationHelper.getPosterOptions());
			} else {
				imageView.loadImage(data.horizontalImgUrl, AnimationHelper.getPosterOptions());
			}

			if (TextUtils.isEmpty(data.title)) {
				nameText.setText("");
			} else {
				nameText.setText(data.title);
			}
		}

	}

	@Override
	public void setFocus(boolean focus) {
		this.focused = focus;
		if (this.focused) {
			// The title shift is applied at once, while the frame scale animates.
			ViewHelper.setTranslationY(nameText, 14f);
			ViewPropertyAnimator.animate(scaleFrame).scaleX(1.081f).scaleY(1.081f)
                    .setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
			focusShade.setVisibility(View.GONE);
			// Focused text is fully opaque; unfocused text uses alpha 0x80, about half
			// transparent, with the same colour.
			nameText.setTextColor(0xffefefef);

			if (mode == 2) {
				deleteText.setVisibility(View.VISIBLE);
			}
		} else {
			ViewHelper.setTranslationY(nameText, 0f);
			ViewPropertyAnimator.animate(scaleFrame).scaleX(1.0f).scaleY(1.0f)
                    .setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
			nameText.setTextColor(0x80efefef);
			// Only visible delete text becomes INVISIBLE; GONE text stays GONE.
			if (deleteText.getVisibility() == View.VISIBLE) {
				deleteText.setVisibility(View.INVISIBLE);
			}
			// The shade comes back on unfocus only in mode 1.
			if (1 == mode) {
				focusShade.setVisibility(View.VISIBLE);
			}
		}
		// The scrolling title gets the same focus state, whatever the mode.
		nameText.setFocus(focused);

	}

	public void setDeleteText(String text) {
		deleteText.setText(text);
	}

	/**
	 * Any mode other than 1 or 2 is stored but changes no visibility, and setFocus then shows
	 * neither the shade nor the delete text.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		switch (this.mode) {
		case 1:
			secondImage.setVisibility(GONE);
			deleteText.setVisibility(View.GONE);
			if (!focused) {
				focusShade.setVisibility(View.VISIBLE);
			} else {
				focusShade.setVisibility(View.GONE);
			}
			break;
		case 2:
			focusShade.setVisibility(View.GONE);
			secondImage.setVisibility(View.VISIBLE);
			if (focused) {
				deleteText.setVisibility(View.VISIBLE);
			} else {
				deleteText.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

	}
}
