package com.quadarix.baseView;

import com.quadarix.c.DelayCallback;

class VerticalTagImageListener implements DelayCallback {
    final VerticalTagImageView view;
    
    VerticalTagImageListener(VerticalTagImageView view) {
        this.view = view;
    }
    
    @Override
    public void onReturnFocus()
    {
        // Restores title focus, arrow and frame first, then reports position 5 with no rect.
        view.titleView.setFocus(true);
        view.setTagArrowPos(true);
        view.showFocus();
        if(view.focusChangeListener != null)
            view.focusChangeListener
                    .onTagSelected(5, false, null);
    }
}
