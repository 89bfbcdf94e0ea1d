/*
 * Lets the page take focus out of a SettingAccountLeft list at its ends.
 */
package com.quadarix.baseCtrl;

/**
 * Told when up leaves a SettingAccountLeft list above its first item, or down below its last.
 */
public interface OnOperationMoveListener {
	public void onMoveTop();

	public void onMoveLast();
}
