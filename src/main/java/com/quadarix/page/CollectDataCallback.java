/*
 * Reacts to a finished collect-list load for KidsHistoryPage. Result 2, logged as Ok, sets
 * dataState to 1. It then shows the list if the collect tab is still active and loadKids finds
 * items. Any other result restores the collect data from cache instead.
 */
package com.quadarix.page;

import android.view.View;

import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.StatsReporter;

class CollectDataCallback implements DataLoadCallback
{

    @Override
    public void onResult(int result)
    {
		if (result == 2)
		{
			StatsReporter.logDebug(page.logTag, "collectDataCallback Ok");
			page.dataState = 1;
			if (page.historyLayout != null && page.tabIndex == 1 && page.loadKids()){
				page.showEmptyHint(false, 0);
				page.setHistoryVisibility(View.VISIBLE);
			}
		}else{
			StatsReporter.logDebug(page.logTag, "collectDataCallback error");
		    ApiRequester.getInstance().restoreCollect(page.cacheCallback);
		}
    }
    final KidsHistoryPage page;
    
    CollectDataCallback(KidsHistoryPage page){
    	this.page=page;
    }
}
