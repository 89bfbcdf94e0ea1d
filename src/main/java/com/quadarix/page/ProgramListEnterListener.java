/*
 * Handles OK on the program list posters. The focused poster is read as a program item or, failing
 * that, as a collected history item. The matching page is then opened with the page's programType,
 * plus the category code for program items.
 */
package com.quadarix.page;

import com.moons.tether.wifi.R;
import com.quadarix.app.AppContext;
import com.quadarix.baseView.EnterListener;
import com.quadarix.common.HistoryItem;
import com.quadarix.common.ProgramItem3;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.UiHelper;
import com.quadarix.model.PageParams;

/**
 * Opens the focused poster: page 4 for a program (and for a collected one), page 15 for a subject
 * (42 when its subType is 9). Other types show a not-supported message.
 */
class ProgramListEnterListener implements EnterListener {

	final ProgramListPage page;

	ProgramListEnterListener(ProgramListPage programlistpage) {
		page = programlistpage;
	}

	@Override
	public void onEnter() {
		ProgramItem3 item = page.posterList.getSelectProgramItem();
		HistoryItem collected = page.posterList.getSelectHistoryItem();
		// A collected item carries only its sid and type; no link value or categoryCode is set for
		// it.
		if (item == null && collected != null) {
			// the favourites tag lists collected programs
			PageParams param = new PageParams();
			param.sid = collected.sid;
			param.type = page.programType;
			AppContext.jumpToPage(4, param);
		} else if (item != null) {
			PageParams param = new PageParams();
			param.linkValue = item.linkValue;
			param.sid = item.sid;
			param.type = page.programType;
			param.categoryCode = page.currentProgram.code;
			// Content type 12 is refused even when isSupportedType accepts it. For example,
			// contentType 4 with subType 9 opens page 42 with channelCode set, contentType 4
			// otherwise opens 15, and any other supported type opens 4.
			if (UiHelper.isSupportedType(item.contentType) && item.contentType != 12) {
				int pageId = 4;
				if (item.contentType == 4) {
					param.channelCode = page.currentProgram.code;
					pageId = (9 == item.subType ? 42 : 15);
				}
				AppContext.jumpToPage(pageId, param);
			} else {
				AnimationHelper.getInstance().show(AppContext.getString(R.string.app_nosupport_type), "", null, 1);
			}
		}
	}

}
