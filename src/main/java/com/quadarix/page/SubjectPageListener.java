/*
 * Implemented by SubjectPage, which answers isBlockingPrompt with true until its subject has
 * loaded.
 */
package com.quadarix.page;

import com.quadarix.baseView.ItemClickListener;

/** The subject page (15): takes OK on an item of its presenter, and tells whether prompts wait. */
public interface SubjectPageListener extends ItemClickListener {
	boolean isBlockingPrompt();
}
