/*
 * Callback that PlaySettingAccountView uses to pass on onMoveLast from its left menu.
 */
package com.quadarix.baseView;

public abstract interface OnOperationMoveLastListener
{

   public abstract void onMoveLast();
}
