/*
 * Adds to ImageView's drawing. After the image, it paints the content description as centred white
 * text when one is set, then the dot when newFlag is on. Both setters call invalidate, so a change
 * shows on the next frame.
 */
package com.quadarix.baseCtrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A category icon that can carry a "new" mark: a dot of the given radius in its top-right
 * corner, brighter while the icon has focus.
 */
public class HomeCategoryIcon extends ImageView {

	/**
	 * Default for views inflated from XML; the other constructor replaces it.
	 */
	private int markRadius = 30;
	private boolean newFlag;
	private boolean newFocus;
	/**
	 * One paint is shared by the text and the dot, and each draw sets its colour before use.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HomeCategoryIcon(Context context, int markRadius) {
		super(context);
		this.markRadius = markRadius;
	}

	public HomeCategoryIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNewFlag(boolean flag) {
		newFlag = flag;
		invalidate();
	}

	public void setNewFocus(boolean focus) {
		newFocus = focus;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getContentDescription() != null) {
			// the placeholder icons carry the category's name
			paint.setColor(Color.WHITE);
			// The text size is a sixth of the height, for example 36 px on a 216 px tall icon.
			paint.setTextSize(getHeight() / 6f);
			paint.setTextAlign(Paint.Align.CENTER);
			// drawText's y is the baseline, so the text sits slightly above the vertical centre.
			canvas.drawText(getContentDescription().toString(), getWidth() / 2f, getHeight() / 2f, paint);
		}
		if (newFlag) {
			paint.setColor(newFocus ? Color.rgb(255, 80, 80) : Color.rgb(190, 40, 40));
			// The dot's diameter equals markRadius and it touches the top and right edges. With
			// markRadius 30 on a 200 px wide icon, the centre is (185, 15) and the radius is 15.
			canvas.drawCircle(getWidth() - markRadius / 2f, markRadius / 2f, markRadius / 2f, paint);
		}
	}
}
