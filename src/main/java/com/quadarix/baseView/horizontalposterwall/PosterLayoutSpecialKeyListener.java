/*
 * Forwards only key 3 to the layout's specialKeyListener and returns its answer; any other key, or
 * no listener, returns false, so the wall keeps its normal right move instead of switching to
 * moveDown.
 */
package com.quadarix.baseView.horizontalposterwall;

import com.quadarix.common.SpecialKeyCallback;

class PosterLayoutSpecialKeyListener implements SpecialKeyCallback {

    final HorizontalPosterLayoutView layoutView;

    PosterLayoutSpecialKeyListener(HorizontalPosterLayoutView view) {
        layoutView = view;
    }

    @Override
    public boolean onSpecialKey(int key) {
        if (key == 3 && layoutView.specialKeyListener != null) {
            return layoutView.specialKeyListener.onSpecialKey(key);
        } else {
            return false;
        }
    }
}
