/*
 * Reacts to a history load for KidsHistoryPage. Result 2 shows the list when the history tab is
 * active and items exist. Any other result retries through syncHistory with the page's forwarding
 * callback.
 */
package com.quadarix.page;

import android.view.View;

import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;

class HistoryDataCallback implements DataLoadCallback
{

    @Override
    public void onResult(int result)
    {
		if (result == 2)
		{
			page.loadRequested = true;
			if (page.tabIndex == 0 && page.loadHistory())
			{
				page.showEmptyHint(false, 1);
				page.setHistoryVisibility(View.VISIBLE);
			}
			
		}else{
		    ApiRequester.getInstance().syncHistory(page.loadCallback);
		}
    }
    final KidsHistoryPage page;
    
    HistoryDataCallback(KidsHistoryPage page){
    	this.page=page;
    }
}
