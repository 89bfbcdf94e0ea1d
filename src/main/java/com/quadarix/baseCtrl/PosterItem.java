/*
 * Lets a poster wall fill any cell type with data and switch its focus look.
 */
package com.quadarix.baseCtrl;

/** A cell of a poster wall. */
public interface PosterItem {
	void bindData(Object data);

	void setFocus(boolean focus);
}
