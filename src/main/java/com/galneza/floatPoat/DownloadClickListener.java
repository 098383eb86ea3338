/*
 * Downloads an APK from the row's URL into the external storage folder 49app when the mode is
 * "down". onClick disables the button and starts an ApkDownload on the thread pool. doInBackground
 * streams the bytes and publishes whole percentages, and onProgressUpdate writes them on the
 * button. onPostExecute re-enables the button, then either restores its label with a toast or
 * opens the saved file in the package installer. The listener and its inner task share the button,
 * URL and context.
 */
package com.galneza.floatPoat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A game row's download button. In mode "down" a tap downloads the row's APK into the same
 * "49app" folder ApkListAdapter checks, shows the progress on the button and then hands the file
 * to the package installer.
 */
class DownloadClickListener implements View.OnClickListener {
	private Context context;
	private String url;
	private Button button;
	/**
	 * Only "down" starts a download; with any other mode a tap does nothing.
	 */
	private String mode;

	DownloadClickListener(Context context, String url, Button button, String mode) {
		this.context = context;
		this.url = url;
		this.button = button;
		this.mode = mode;
	}

	@Override
	public void onClick(View v) {
		if ("down".equals(mode)) {
			// The button stays disabled until onPostExecute, so it takes no further taps while
			// this download runs.
			button.setEnabled(false);
			// executeOnExecutor lets several rows download at once, where the default serial
			// executor would queue them.
			new ApkDownload().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private class ApkDownload extends AsyncTask<Void, Integer, File> {
		@Override
		protected File doInBackground(Void... args) {
			try {
				File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/49app");
				dir.mkdirs();
				// The name is the text after the last slash, cut at the first ".apk" if present,
				// plus ".apk": ".../games/foo.apk?v=2" gives foo.apk, and ".../get?id=7" gives
				// get?id=7.apk.
				File file = new File(dir, url.substring(url.lastIndexOf("/") + 1,
						url.contains(".apk") ? url.indexOf(".apk") : url.length()) + ".apk");
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(5000);
				// getContentLength is -1 when the server sends no length; then no progress is
				// published and the button keeps its text until the end.
				int total = conn.getContentLength();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int done = 0;
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					done += n;
					if (total > 0) {
						// Multiplying as long keeps done * 100 from overflowing int past about 21
						// MB; 1,048,576 of 4,194,304 bytes gives 25.
						publishProgress((int) (done * 100L / total));
					}
				}
				out.close();
				in.close();
				return file;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Runs on the main thread, so the button may be changed here.
			button.setText(values[0] + "%");
		}

		@Override
		protected void onPostExecute(File file) {
			button.setEnabled(true);
			if (file == null) {
				button.setText("下载");
				Toast.makeText(context, "下载失败，请重试!", Toast.LENGTH_SHORT).show();
				return;
			}
			button.setText("安装");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			// The context may not be an activity, and starting an activity from such a context
			// needs a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
