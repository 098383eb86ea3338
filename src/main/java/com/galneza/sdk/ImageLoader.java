/*
 * Shows bitmaps from URLs in ImageViews, using a process-wide cache of soft references and a
 * shared pool of five download threads. displayImage records the latest URL for each view and
 * shows either a cached bitmap or the placeholder; on a miss it queues a DownloadTask with a
 * ViewCallback. fetchBitmap downloads the image, scales it when asked, and caches it.
 */
package com.galneza.sdk;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	/**
	 * The cache is shared by all instances; soft references let the collector clear bitmaps under
	 * memory pressure.
	 */
	public static Map		cache			= Collections.synchronizedMap(new HashMap());
	/**
	 * Weak keys keep these entries from holding views alive; each view maps to the last URL
	 * requested for it.
	 */
	static Map				imageViews		= Collections.synchronizedMap(new WeakHashMap());
	private static ExecutorService	executor	= Executors.newFixedThreadPool(5);
	private Bitmap			placeholder;

	public ImageLoader() {

	}

	public ImageLoader(Bitmap placeholder) {

		this.placeholder = placeholder;
	}

	public void display(String url, ImageView imageView) {

		displayImage(url, imageView, placeholder, 0, 0);
	}

	public void displayThumbnail(String url, ImageView imageView) {

		displayImage(url, imageView, placeholder, 50, 50);
	}

	public void displayImage(String url, ImageView imageView, Bitmap placeHolder, int width, int height) {

		// Recording the URL first means a later request for the same view overwrites an earlier
		// one.
		imageViews.put(imageView, url);

		Bitmap bitmap = getCached(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageBitmap(placeHolder);
			loadAsync(url, imageView, width, height);
		}
	}

	public Bitmap getCached(String url) {
		Bitmap bitmap = null;
		if (cache.containsKey(url))
			bitmap = (Bitmap) ((SoftReference) cache.get(url)).get();
		return bitmap;
	}

	public void loadAsync(String url, ImageView imageView, int width, int height) {

		ViewCallback callback = new ViewCallback(this, imageView, url);
		Runnable task = new DownloadTask(this, url, width, height, callback);
		executor.execute(task);
	}


	final Bitmap fetchBitmap(String url, int width, int height) {

		Bitmap bitmap = null;
		try {
			bitmap = BitmapDownloader.download(url);

			// A width or height of zero or less keeps the downloaded size.
			if (width > 0 && height > 0)
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

			// If the download throws, nothing is cached and null is returned.
			cache.put(url, new SoftReference(bitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
