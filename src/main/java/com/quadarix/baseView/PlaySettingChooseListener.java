/*
 * When a right list reports a chosen value, it updates the value shown beside the current left
 * item and applies the value through applyChoice for lastMovedIndex. For left index 3 the shown
 * value is "" instead of the choice; in play mode this holds only when the menu has at least four
 * items. Example: system mode, lastMovedIndex 3, choice "B": the left item shows "", and
 * applySysChoice(3, "B") runs.
 */
package com.quadarix.baseView;

import com.quadarix.baseCtrl.OnChooseListener;

//右侧列表项选择操作值改变监听类实现
class PlaySettingChooseListener implements OnChooseListener
{

    final PlaySettingAccountView accountView;
       

    PlaySettingChooseListener(PlaySettingAccountView accountView)
    {
        super();
        this.accountView = accountView;
    }

	@Override
	public void onChoose(String chooseValue) {
		if(accountView.menuMode == 0){
			if(accountView.menuItems.size() >= 4 && accountView.lastMovedIndex == 3){
				accountView.leftMenu.setSelectedValue("");
				accountView.applyChoice(accountView.lastMovedIndex, chooseValue);
			}
			else{
				accountView.leftMenu.setSelectedValue(chooseValue);
				accountView.applyChoice(accountView.lastMovedIndex, chooseValue);
			}
		}
		else{
			if(accountView.lastMovedIndex == 3){
				accountView.leftMenu.setSelectedValue("");
			}
			else{
				accountView.leftMenu.setSelectedValue(chooseValue);
			}											
			accountView.applyChoice(accountView.lastMovedIndex, chooseValue);
		}
	}

   
}
