/*
 * Logs the collect cache result and sets dataState to 2 whatever the result code was. It then
 * redraws the buttons only for other tags, and only when loadKids returns true.
 */
package com.quadarix.page;

import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.StatsReporter;

/**
 * Every result counts as loaded. dataState 2 makes loadKids read the cached list. The history and
 * msgcenter tags are skipped.
 */
class KidsCollectCacheCallback implements DataLoadCallback
{

    @Override
    public void onResult(int result)
    {
		StatsReporter.logDebug(page.logTag, "collectCacheCb Ok");
		page.dataState = 2;
		// currentTag must be non-null here, because equals is called on it.
		if (!page.currentTag.equals("msgcenter")){
			if(!page.currentTag.equals("history")){
				if(page.loadKids()){
					page.updateButtons(false);
				}
			}	
		}
    }
    final KidsHistoryPage page;
    
    KidsCollectCacheCallback(KidsHistoryPage page){
    	this.page=page;
    }
}
