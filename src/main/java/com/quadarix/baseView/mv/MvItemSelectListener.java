/*
 * Callback that carries the chosen list item as a ProgramItem.
 */
package com.quadarix.baseView.mv;

import com.quadarix.model.ProgramItem;

/**
 * Told which item of a singer or top list was chosen.
 */
public interface MvItemSelectListener {
	void onItemSelected(ProgramItem item);
}
