/*
 * Works with DownloadTask and ImageLoader's imageViews map. The task posts the bitmap here, and
 * handleMessage compares this callback's url with the url the map now holds for the view.
 */
package com.galneza.sdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Sets a fetched image on the main thread, unless it failed (the placeholder stays) or the view
 * has since been given another url.
 */
class ViewCallback extends Handler {
	private final ImageView imageView;
	private final String url;

	ViewCallback(ImageLoader loader, ImageView imageView, String url) {
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		// If the view was given another url in the meantime, it keeps that newer request's image.
		// A null obj from a failed fetch is dropped.
		if (msg.obj != null && url.equals(ImageLoader.imageViews.get(imageView))) {
			imageView.setImageBitmap((Bitmap) msg.obj);
		}
	}
}
