/*
 * A single-line, centred TextView with white text on a translucent background that joins a list of
 * items into one line, cut off with an ellipsis when too long; the text size is scaled by
 * ScreenAdapter.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.quadarix.helper.ScreenAdapter;

import java.util.ArrayList;

/** The tip line of FloatingWindow: its items on one line. */
public class FloatingTipView extends TextView {

	public FloatingTipView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xCC202830);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scale(24f));
	}

	public void setData(ArrayList items) {
		StringBuilder text = new StringBuilder();
		for (Object item : items) {
			if (text.length() > 0) {
				text.append("  ");
			}
			// Each item goes through append(Object), that is String.valueOf, so a null item shows
			// as "null"; items are separated by two spaces.
			text.append(item);
		}
		setText(text);
	}
}
