/*
 * Callbacks of the short-video first page; onItemSelected also passes the tile's position.
 */
package com.quadarix.baseView.mv;

import com.quadarix.common.ProgramItem3;

/**
 * Told by ShortVideoFirstPageView when the focus leaves its top row and when a tile is chosen.
 */
public interface ShortVideoPageListener {
	void onMoveUpOut();

	void onItemSelected(ProgramItem3 item, int position);
}
