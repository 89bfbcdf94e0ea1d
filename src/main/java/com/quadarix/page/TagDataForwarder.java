/*
 * Passes every load result unchanged to the page's historyDataCallback, so history requests and
 * syncs share one handler.
 */
package com.quadarix.page;

import com.quadarix.helper.DataLoadCallback;

class TagDataForwarder implements DataLoadCallback
{

	
    @Override
    public void onResult(int result)
    {
		page.historyDataCallback.onResult(result);
    }
    final KidsHistoryPage page;
    
    TagDataForwarder(KidsHistoryPage page){
    	this.page=page;
    }
}
