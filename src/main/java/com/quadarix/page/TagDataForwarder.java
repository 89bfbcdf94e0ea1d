package com.quadarix.page;

import com.quadarix.helper.DataLoadCallback;

/**
 * Sends both server and cache history results to the one history handler.
 */
class TagDataForwarder implements DataLoadCallback
{

	
    @Override
    public void onLoaded(int paramInt)
    {
		page.historyDataCallback.onLoaded(paramInt);
    }
    final KidsHistoryPage page;
    
    TagDataForwarder(KidsHistoryPage page){
    	this.page=page;
    }
}
