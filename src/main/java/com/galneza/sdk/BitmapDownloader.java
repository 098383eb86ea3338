/*
 * Opens the URL, decodes the body into a Bitmap and closes the stream even if decoding throws. A
 * body that cannot be decoded yields null, and connection failures surface as IOException.
 */
package com.galneza.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches an image over HTTP (the JVM's proxy setting applies) and decodes it.
 */
public class BitmapDownloader {

	public static Bitmap download(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
