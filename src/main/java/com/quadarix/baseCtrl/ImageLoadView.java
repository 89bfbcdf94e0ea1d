package com.quadarix.baseCtrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** An image view that loads its picture from a URL through Universal Image Loader. */
public class ImageLoadView extends ImageView {

	public ImageLoadView(Context context) {
		super(context);
	}

	public ImageLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
		}
		return loader;
	}

	public void loadImage(String url, DisplayImageOptions options) {
		loader().displayImage(url, this, options);
	}

	/** Loads the URL, showing the default picture while loading, for an empty URL and on failure. */
	public void loadImage(String url, int defaultResId) {
		loadImage(url, new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).cacheInMemory(true).build());
	}

	/** Loads the URL without a default picture. */
	public void setSrc(String url) {
		loader().displayImage(url, this);
	}
}
