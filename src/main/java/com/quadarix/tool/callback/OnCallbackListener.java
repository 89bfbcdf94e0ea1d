/*
 * Callback that receives the result code of a finished settings task.
 */
package com.quadarix.tool.callback;

/**
 * Told the result code of a finished settings task.
 */
public interface OnCallbackListener {
	public void onCallback(int code);
}
