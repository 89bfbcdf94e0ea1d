/*
 * Moves the VerticalTagImageListView focus frame when tag position 1 or 3 is selected with a
 * rectangle. Other positions, and a null rectangle, do nothing.
 */
package com.quadarix.baseView;

import com.quadarix.common.FocusRect;

class VerticalTagImageFocusListener implements TagFocusChangeListener {
    final VerticalTagImageListView view;
    
    VerticalTagImageFocusListener(VerticalTagImageListView view) {
        this.view = view;
    }
    
    @Override
    public void onTagSelected(int currentTitlePositon, boolean isMove,
            FocusRect focusRect)
    {
        switch(currentTitlePositon)
        {
        default:
            break;

        case 1:
        case 3:
            if(focusRect != null)
            {
                view.titleView.getSelectIsVisibility();
                // Only the vertical span changes: x stays 0 and both y values shift down by 4.
                // Example: fromY 100 and toY 160 give 104 and 164.
                view.moveFocusFrame(
                        0.0F, focusRect.fromY + 4, 0.0F, focusRect.toY + 4);
            }
            break;
        }
    }
}
