/*
 * SettingRight calls this once per OK press on a valid option, passing that option's text.
 */
package com.quadarix.baseCtrl;

/**
 * Told the value chosen with OK in a SettingRight list.
 */
public interface OnChooseListener {
	public void onChoose(String chooseValue);
}
