/*
 * Callback that the update helper and its dialog and timer callbacks invoke whenever check or
 * download state changes.
 */
package com.quadarix.helper;

public interface UpdateStatusCallback {
	public void onStatusChanged();
}
