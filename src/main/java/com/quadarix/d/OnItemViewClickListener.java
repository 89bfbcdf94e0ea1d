/*
 * Callback that receives the clicked item's view together with its position index.
 */
package com.quadarix.d;

import android.view.View;

/** OK on an item view of a tag list. */
public interface OnItemViewClickListener {
	void onItemViewClick(View view, int index);
}
