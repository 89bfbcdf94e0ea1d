/*
 * Passes its URL and display options to the ImageLoader singleton, which must be initialised
 * first; MainActivity does that in onCreate.
 */
package com.quadarix.baseCtrl;

import android.content.Context;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quadarix.baseView.BaseNetImageView;

/** An image view that loads its picture from a URL through Universal Image Loader. */
public class ImageLoadView extends BaseNetImageView {

	public ImageLoadView(Context context) {
		super(context);
	}

	public ImageLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadImage(String url, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, this, options);
	}

	/** Loads the URL, showing the default picture while loading, for an empty URL and on failure. */
	public void loadImage(String url, int defaultResId) {
		// A new options object is built on each call. Memory caching lets the same URL show again
		// without decoding it a second time.
		loadImage(url, new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).cacheInMemory(true).build());
	}
}
