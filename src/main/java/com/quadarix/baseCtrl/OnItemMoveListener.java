/*
 * Gets the old and new index, delivered by SettingAccountLeft.setOperateVisibility only after a
 * move.
 */
package com.quadarix.baseCtrl;

/**
 * Told when the selection of a SettingAccountLeft list moves from one item to another.
 */
public interface OnItemMoveListener {
	public void onMoveItem(int lastIndex, int targetIndex);
}
