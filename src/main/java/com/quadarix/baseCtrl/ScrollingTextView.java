/*
 * setFocus switches between a single line cut off with an ellipsis and an endless marquee.
 */
package com.quadarix.baseCtrl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line text that scrolls (marquee) while its item has focus. */
public class ScrollingTextView extends TextView {

	public ScrollingTextView(Context context) {
		super(context);
	}

	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFocus(boolean focus) {
		setSingleLine(true);
		setEllipsize(focus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
		// -1 repeats the marquee forever.
		setMarqueeRepeatLimit(-1);
		// A TextView marquee runs only while the view is selected, so selection starts and stops
		// it.
		setSelected(focus);
	}
}
