/*
 * Downloads an update APK from UpdateActivity.downloadUrl into UpdateActivity.downloadDir on a
 * background thread and shows the percentage in UpdateActivity.progressBar. onPreExecute turns off
 * AppConfig.isNetworkCheck and leaves an empty target file in place. The AsyncTask callbacks
 * forward to downloadFile, updateProgress and finishDownload. finishDownload passes a complete
 * file to UpdateActivity.completeDownload, finishes the current activity and turns the network
 * check back on. attach and detach swap the activity that is handed on.
 */
package com.galneza.sdk;

import android.os.AsyncTask;
import android.util.Log;

import com.galneza.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class UpdateTask extends AsyncTask {
	private UpdateActivity	activity	= null;
	/**
	 * Holds the last percent published, for getProgress.
	 */
	private int				progress	= 0;

	public UpdateTask(UpdateActivity activity) {
		this.activity = activity;
	}

	protected void detach() {
		activity = null;
	}

	protected int getProgress() {
		return progress;
	}

	protected void attach(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onCancelled() {

		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {

		AppConfig.isNetworkCheck = false;
		// Creates the directory if it is missing, then replaces any old APK with a new empty file.
		File f = new File(UpdateActivity.downloadDir);
		if (!f.exists())
			f.mkdirs();
		File file = new File(UpdateActivity.downloadDir, UpdateActivity.apkFileName);
		if (file.exists())
			file.delete();
		try {
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		super.onPreExecute();
	}

	protected Boolean downloadFile(String... params) {
		URL url;
		HttpURLConnection conn = null;
		RandomAccessFile raf = null;
		InputStream is = null;
		File file = new File(UpdateActivity.downloadDir, UpdateActivity.apkFileName);
		long total = 0;
		try {
			url = new URL(UpdateActivity.downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			// Only the connect step gets the 5-second timeout.
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			// getContentLength returns -1 when the server sends no length.
			total = conn.getContentLength();
			// Mode "rwd" writes file content to storage synchronously.
			raf = new RandomAccessFile(file, "rwd");
			raf.seek(0);
			is = conn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		long completed = 0;
		try {
			byte[] buffer = new byte[1024 * 4];
			int length = -1;
			int percent = 0, lastPercent = 0;
			while ((length = is.read(buffer)) != -1) {
				raf.write(buffer, 0, length);
				// update progress
				completed += length;
				// Example: total 2,000,000 and completed 500,000 give 25. Progress is published
				// only when this whole-number percent changes.
				percent = (int) (completed * 100 / total);
				if (percent != lastPercent) {
					lastPercent = percent;
					progress = lastPercent;
					publishProgress(new Integer[] { lastPercent });
					Log.v(UpdateActivity.TAG, "percent:" + lastPercent);
				}
			}
			conn.disconnect();
			raf.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
				if (raf != null)
					raf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null)
				conn.disconnect();
		}
		// Success needs exactly the declared byte count and a non-zero length, so an unknown
		// length or a short read returns false.
		if (completed == total && total != 0)
			return true;
		return false;
	}

	protected void finishDownload(Boolean result) {
		// On failure no install step runs, but the activity is still finished and the network
		// check is still turned back on.
		if (result)
			UpdateActivity.completeDownload(activity, UpdateActivity.updateInfo);
		UpdateActivity.currentActivity.finish();
		AppConfig.isNetworkCheck = true;
		super.onPostExecute(result);
	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		// This runs on the UI thread, so the progress bar can be set directly.
		UpdateActivity.progressBar.setProgress(progress[0]);
	}

	@Override
	protected void onPostExecute(Object result) {

		finishDownload((Boolean) result);

	}

	@Override
	protected Object doInBackground(Object... params) {
		return downloadFile((String[]) params);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[]) values);
	}

}
