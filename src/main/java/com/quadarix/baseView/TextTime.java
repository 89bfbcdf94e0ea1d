/*
 * A TextView that shows the clock time; its text is set from outside the view.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view that shows the clock time, set by its TextTimeUpdater. */
public class TextTime extends TextView {
	public TextTime(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
