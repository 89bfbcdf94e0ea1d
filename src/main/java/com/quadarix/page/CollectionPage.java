/*
 * Page class whose single method, isBlockingPrompt, always reports false; everything else comes
 * from BaseActivity.
 */
package com.quadarix.page;

import com.quadarix.app.BaseActivity;

/**
 * Stand-in for a page type that AppUpdateHelper asks about; the page itself is not in the tree.
 */
public class CollectionPage extends BaseActivity {
	public boolean isBlockingPrompt() {
		return false;
	}
}
