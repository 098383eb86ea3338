/*
 * Carries one image request from ImageLoader's pool thread to the view's handler: run fetches the
 * bitmap at the given size and posts it to the ViewCallback, which handles it on its own looper
 * thread.
 */
package com.galneza.sdk;

/**
 * Runs on ImageLoader's pool: fetches one image and hands it to the view's callback.
 */
class DownloadTask implements Runnable {
	private final ImageLoader loader;
	private final String url;
	private final int width;
	private final int height;
	private final ViewCallback callback;

	DownloadTask(ImageLoader loader, String url, int width, int height, ViewCallback callback) {
		this.loader = loader;
		this.url = url;
		this.width = width;
		this.height = height;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The result is sent even when fetchBitmap returns null; ViewCallback reads a null obj as
		// a failure and leaves the view alone.
		callback.sendMessage(callback.obtainMessage(0, loader.fetchBitmap(url, width, height)));
	}
}
