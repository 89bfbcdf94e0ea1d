/*
 * Image view that reports each bitmap it receives and loads URLs through the Universal Image
 * Loader singleton with its own display listener.
 */
package com.quadarix.baseView.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.quadarix.baseView.BaseNetImageView;

public class AccountNetImageView extends BaseNetImageView {
    ImageLoadCallback loadCallback;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener = new ImageDisplayListener(this);

    public AccountNetImageView(Context context) {
        super(context);
    }

    public AccountNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountNetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Notifies the registered callback after every setImageBitmap call, whatever its source.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (this.loadCallback != null) {
            this.loadCallback.onImageLoaded();
        }
    }

    public void setImageLoadListener(ImageLoadCallback callback) {
        this.loadCallback = callback;
    }

    /**
     * Skips the base class loading and passes the URL, this view and displayListener straight to
     * ImageLoader.
     */
    @Override
    public void setSrc(String url) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, this, this.displayListener);
    }
}
