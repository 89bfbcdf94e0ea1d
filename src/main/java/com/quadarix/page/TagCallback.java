/*
 * Passes tag list focus moves to the page. Directions 1 and 3 with a focus rectangle may realign
 * the select marker, update tag state and animate the icon.
 */
package com.quadarix.page;

import com.quadarix.baseView.TagFocusChangeListener;
import com.quadarix.common.FocusRect;

class TagCallback implements TagFocusChangeListener {

	final SubjectListPage page;

	TagCallback(SubjectListPage subjectlistpage) {
		page = subjectlistpage;
	}

	@Override
	public void onTagSelected(int index, boolean bSearch, FocusRect focus) {
		switch(index) {
    	case  1:
    	case  3:
    		if(focus != null) {
    		if (page.tagList.getView().getSelectIsVisibility()) {
				if (bSearch) {
					page.alignTagSelect();
				}
			}
    		page.onTagDirection(index);
    		// Animates vertically from the rectangle's fromY to toY.
    		page.animateFocus(0, focus.fromY, 0, focus.toY);
    		}
    		break;
    	}

	}

}
