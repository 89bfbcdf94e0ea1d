/*
 * Opens the item for the poster selected in whichever wall the current tag's template uses; the
 * page also runs it from its auto-play timer. It copies the poster's link value and sid, plus the
 * tag code, into a new PageParams. When the content type is unsupported or is 12, it shows the
 * unsupported-type message instead.
 */
package com.quadarix.page;

import com.moons.tether.wifi.R;
import com.quadarix.app.AppContext;
import com.quadarix.baseView.EnterListener;
import com.quadarix.model.PageParams;
import com.quadarix.common.ProgramItem3;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.UiHelper;

class PosterClickCallback implements EnterListener {
	
	final SubjectListPage page;

	PosterClickCallback(SubjectListPage subjectlistpage) {
		page = subjectlistpage;
	}

	@Override
	public void onEnter() {
		ProgramItem3 item;
		if (page.currentItem.templateCode.equals("cross_page")) {
			item = page.crossPosterList.getSelectProgramItem();
		}else {
			item = page.posterList.getSelectProgramItem();
		}
		if (item != null) {
			PageParams param = new PageParams();
			param.linkValue = item.linkValue;
			param.sid = item.sid;
			param.categoryCode = page.currentItem.code;
			if(UiHelper.isSupportedType(item.contentType) && 
					item.contentType != 12) {
				// Page 4 is used by default. Content type 4 also passes the tag code as channel
				// code and opens page 42 when subType is 9, or page 15 otherwise.
				int pageId = 4;
				if(item.contentType == 4) {
					param.channelCode = page.currentItem.code;
					pageId = (9 == item.subType ? 42 : 15);
				}
				AppContext.jumpToPage(pageId, param);
			} else {
				AnimationHelper.getInstance().show(AppContext.getString(R.string.app_nosupport_type), "", null, 1);
			}
		}

	}

}
