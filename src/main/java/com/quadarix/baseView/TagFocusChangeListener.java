/*
 * Callback reporting a selected tag position, whether a move caused it, and an optional rectangle.
 */
package com.quadarix.baseView;

import com.quadarix.common.FocusRect;

public abstract interface TagFocusChangeListener
{

	public abstract void onTagSelected(int position, boolean isMove, FocusRect focusrect);
}
