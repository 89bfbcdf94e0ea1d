/*
 * ExhibitionView detaches the old listener before attaching a new one, forwards size and focus
 * changes, and consumes a key only when onKeyEvent returns true.
 */
package com.quadarix.live.support;

import android.view.KeyEvent;

/** The content of an {@link ExhibitionView}: it lays out its own views inside it and takes its keys. */
public interface ExhibitionListener {
	void onAttach(ExhibitionView view, int width, int height, boolean hasFocus);

	void onDetach(ExhibitionView view);

	void onFocusChanged(ExhibitionView view, boolean hasFocus);

	boolean onKeyEvent(ExhibitionView view, KeyEvent event);

	void onSizeChanged(ExhibitionView view, int width, int height);
}
