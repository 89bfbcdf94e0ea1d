/*
 * Draws five stars in a row from a rating and a StarDrawableSet, picking full, half or empty for
 * each star.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Five stars: full, half and empty by the rating (0 to 5). */
public class StarRatingView extends View {
	private double rating;
	private StarDrawableSet set;

	public StarRatingView(Context context) {
		super(context);
	}

	public void setRating(double rating, StarDrawableSet set) {
		this.rating = rating;
		this.set = set;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until setRating has supplied a set.
		if (set == null) {
			return;
		}
		int x = 0;
		for (int i = 0; i < 5; i++) {
			// For example, a rating of 3.6 gives stars 1 to 3 full, star 4 half (3.6 ≥ 3.5) and
			// star 5 empty.
			int id = rating >= i + 1 ? set.fullId : (rating >= i + 0.5 ? set.halfId : set.emptyId);
			Drawable d = getResources().getDrawable(id, null);
			d.setBounds(x, 0, x + set.padX, set.padY);
			d.draw(canvas);
			x += set.padX + set.spacing;
		}
	}
}
