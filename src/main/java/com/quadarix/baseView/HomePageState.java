/*
 * Snapshot of the category layout's focus, expansion, translation and layout params.
 */
package com.quadarix.baseView;

import android.widget.AbsoluteLayout;

public class HomePageState{
	
	public int focusIndex;
	public boolean expanded;
	public float translationY;
	public AbsoluteLayout.LayoutParams layoutParams;
}
