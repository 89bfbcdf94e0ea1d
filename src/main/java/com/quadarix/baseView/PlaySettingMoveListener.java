/*
 * Keeps the right pane in step with moves on the left menu. It hides the panel for lastIndex,
 * shows the one for targetIndex, and records targetIndex as lastMovedIndex for later choices. In
 * system mode, index 4 swaps to the local live channel view, which is shown without focus.
 */
package com.quadarix.baseView;

import android.view.View;

import com.quadarix.baseCtrl.SettingRight;

//左侧列表项上下移动操作值改变监听类实现
class PlaySettingMoveListener implements com.quadarix.baseCtrl.OnItemMoveListener{

	final PlaySettingAccountView accountView;
	
	PlaySettingMoveListener(PlaySettingAccountView accountView)
    {
        super();
        this.accountView = accountView;
    }

	@Override
	public void onMoveItem(int lastIndex, int targetIndex) {
		// Play mode swaps right lists for any pair of indices, so targetIndex must lie within
		// rightMenus.
		if(accountView.menuMode == 0){
			((SettingRight)accountView.rightMenus.get(lastIndex)).setVisibility(View.INVISIBLE);
			((SettingRight)accountView.rightMenus.get(targetIndex)).setVisibility(View.VISIBLE);
			accountView.localLiveChannelView.setVisibility(View.INVISIBLE);
		}
		else
		{
			// Example in system mode: moving 3 to 4 hides list 3 and shows the channel view;
			// moving 4 to 3 reverses that. Any other pair that involves 4 changes no visibility,
			// but lastMovedIndex is still updated.
			if(lastIndex < 4 && targetIndex < 4){
				((SettingRight)accountView.rightMenus.get(lastIndex)).setVisibility(View.INVISIBLE);
				((SettingRight)accountView.rightMenus.get(targetIndex)).setVisibility(View.VISIBLE);
				accountView.localLiveChannelView.setVisibility(View.INVISIBLE);
			}
			else if(lastIndex == 3 && targetIndex ==  4){
				((SettingRight)accountView.rightMenus.get(lastIndex)).setVisibility(View.INVISIBLE);
				accountView.localLiveChannelView.setVisibility(View.VISIBLE);
				accountView.localLiveChannelView.setFocus(false);
			}
			else if(lastIndex == 4 && targetIndex == 3)
			{
				((SettingRight)accountView.rightMenus.get(targetIndex)).setVisibility(View.VISIBLE);
				accountView.localLiveChannelView.setVisibility(View.INVISIBLE);
			}
		}
		// Always recorded, even when no branch above matched.
		accountView.lastMovedIndex = targetIndex;
	}
}
