/*
 * An ImageView whose picture is loaded from a URL through Universal Image Loader's shared
 * instance.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** An ImageView that shows a picture loaded from a URL. */
public class BaseNetImageView extends ImageView {

    public BaseNetImageView(Context context) {
        super(context);
    }

    public BaseNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSrc(String url) {
        // Loading is asynchronous, and the loader's global configuration decides placeholders and
        // caching; the loader must be initialized before its first use.
        ImageLoader.getInstance().displayImage(url, this);
    }

    /** An empty URL clears the picture instead of showing a default one. */
    public void setSrcNoDefault(String url) {
        // TextUtils.isEmpty is true for both null and "", so either one clears the picture.
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
        } else {
            setSrc(url);
        }
    }
}
