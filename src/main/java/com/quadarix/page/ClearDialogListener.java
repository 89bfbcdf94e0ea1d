/*
 * Handles the answer from the clear-all confirmation dialog opened by KidsHistoryPage. Result 0
 * first resets the page to its tag list with an empty hint, then deletes the data for the active
 * tab. Result 1 resumes the shared animation helper.
 */
package com.quadarix.page;

import com.quadarix.baseCtrl.ConfirmDialogCallback;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AppPreferences;
import com.quadarix.common.HistoryItem;
import com.quadarix.kids.KidsImageHelper;

import java.util.Iterator;

class ClearDialogListener implements ConfirmDialogCallback
{

    @Override
    public void onResult(int result)
    {
		if (result == 0)
		{
			page.resetToTagList();
			switch(page.tabIndex)
			{
				case 0:
				
				// On tab 0, showItems replaces collectList with the shown list, so every listed
				// item is deleted one at a time through onItemSelected.
				Iterator iterator = page.collectList.iterator();
				while (iterator.hasNext())
				{
					HistoryItem historyItem = (HistoryItem)iterator.next();				
					page.onItemSelected(historyItem);				
				}
				KidsImageHelper.setImage(page.clearButton, 65);
				
				break;
				case 1:
			
				// Tab 1 deletes the whole collect list for the current tag on the server and in
				// local storage.
				ApiRequester.getInstance().requestCollectDeleteAll(page.currentTag, null);
				AppPreferences.getInstance().removeLocalEntry(page.currentTag);
				break;

				case 2:
					AppPreferences.getInstance().clearFavoriteRecords(true);
					break;

			}
		}else if (result == 1)
		{
			AnimationHelper.getInstance().resume();
		}
    }
    final KidsHistoryPage page;
    
    ClearDialogListener(KidsHistoryPage page){
    	this.page=page;
    }
}
