/*
 * Callback for an AccountNetImageView that just got its bitmap.
 */
package com.quadarix.baseView.account;

/** A bitmap was set on an AccountNetImageView. */
public interface ImageLoadCallback {
    void onImageLoaded();
}
