/*
 * Callback that PlaySettingAccountView uses to pass on onMoveTop from its left menu.
 */
package com.quadarix.baseView;

public abstract interface OnOperationMoveTopListener
{

	public abstract void onMoveTop();
}
