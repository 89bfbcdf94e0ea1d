/*
 * Single-method listener through which requests deliver their result code.
 */
package com.quadarix.helper;

/** Result of a data request, on the main thread: 2 success, 1 failure. */
public interface DataLoadCallback {
	void onResult(int result);
}
