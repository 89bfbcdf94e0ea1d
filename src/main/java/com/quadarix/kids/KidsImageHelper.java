/*
 * getResource turns one of the listed numbers into a drawable id and setImage applies it, so
 * callers pass only the numbers.
 */
package com.quadarix.kids;

import android.view.View;
import android.widget.ImageView;

import com.moons.tether.wifi.R;

/**
 * The kids pages' pictures by their number: 64 / 65 the clear button focused / normal, 74 / 75
 * the edit button focused / normal, 77 the page background.
 */
public class KidsImageHelper {

	static int getResource(int id) {
		switch (id) {
		case 64:
			return R.drawable.kids_btn_clear_focus;
		case 65:
			return R.drawable.kids_btn_clear;
		case 74:
			return R.drawable.kids_btn_edit_focus;
		case 75:
			return R.drawable.kids_btn_edit;
		case 77:
			return R.drawable.kids_history_bg;
		default:
			// Any other number gives 0, which setImage takes as nothing to show, leaving the view
			// as it was.
			return 0;
		}
	}

	/** An ImageView shows the picture, any other view gets it as its background. */
	public static void setImage(View view, int id) {
		int res = getResource(id);
		if (view == null || res == 0) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(res);
		} else {
			view.setBackgroundResource(res);
		}
	}
}
