/*
 * Image-loader listener of an AccountNetImageView; it only logs pictures that failed to load.
 */
package com.quadarix.baseView.account;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quadarix.helper.StatsReporter;

/** Logs a picture of an AccountNetImageView that failed to load; a loaded one reaches it through setImageBitmap. */
class ImageDisplayListener extends SimpleImageLoadingListener {
    private final AccountNetImageView owner;

    ImageDisplayListener(AccountNetImageView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Only the image URI is logged; the fail reason is not.
        StatsReporter.logDebug("AccountNetImageView", "load failed: " + imageUri);
    }
}
