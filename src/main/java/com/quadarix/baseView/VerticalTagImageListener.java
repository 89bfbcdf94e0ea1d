/*
 * On timeout, lifts the view's key protection, focuses its title view, updates the tag arrow and
 * shows focus. It then notifies any focus listener with position 5, no move and a null rectangle.
 */
package com.quadarix.baseView;

import com.quadarix.common.DelayCallback;

class VerticalTagImageListener implements DelayCallback {
    final VerticalTagImageListView view;
    
    VerticalTagImageListener(VerticalTagImageListView view) {
        this.view = view;
    }
    
    @Override
    public void onTimeout()
    {
        view.keyProtected = false;
        view.titleView.setFocus(true);
        view.setTagArrowPos(true);
        view.showFocus();
        if(view.focusChangeListener != null)
            view.focusChangeListener
                    .onTagSelected(5, false, null);
    }
}
