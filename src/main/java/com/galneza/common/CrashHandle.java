/*
 * Keeps one process-wide handler. init installs it as the default uncaught-exception handler once
 * and records the handler it replaced; later init calls only swap the context. Reports are written
 * inside uncaughtException before control passes on, so they exist even if the previous handler
 * ends the process. sendPreviousReportsToServer needs init to have run first, since it reads the
 * files directory from that context.
 */
package com.galneza.common;

import android.content.Context;
import android.os.Build;

import com.galneza.config.AppConfig;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.DataReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * The uncaught-exception handler: writes a report of each crash to a file in the app's files
 * directory, then lets the previous handler finish. Reports left from earlier runs are sent to the
 * platform and removed once sent.
 */
public class CrashHandle implements Thread.UncaughtExceptionHandler {
	private static final String SUFFIX = ".cr";
	private static CrashHandle instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private CrashHandle() {
	}

	public static CrashHandle getInstance() {
		if (instance == null) {
			instance = new CrashHandle();
		}
		return instance;
	}

	public void init(Context context) {
		if (this.context == null) { // once: a game's reporter set later passes crashes back to this one
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// Each report is a new file named crash-<millis>.cr. A missing context or a write
			// failure is caught here, so the previous handler still runs.
			PrintWriter writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash-"
					+ System.currentTimeMillis() + SUFFIX)));
			writer.println("time=" + System.currentTimeMillis());
			writer.println("model=" + Build.MODEL);
			writer.println("sdk=" + Build.VERSION.SDK_INT);
			writer.println("thread=" + thread.getName());
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	public void sendPreviousReportsToServer() {
		File[] files = context.getFilesDir().listFiles();
		if (files == null) {
			return;
		}
		for (final File file : files) {
			if (!file.getName().endsWith(SUFFIX)) {
				continue;
			}
			try {
				// Each file is read whole into one array sized by its length and sent with the
				// appId and appKey current at call time.
				byte[] data = new byte[(int) file.length()];
				FileInputStream in = new FileInputStream(file);
				in.read(data);
				in.close();
				DataReporter.getInstance().crashReport(context, AppConfig.appId, AppConfig.appKey,
						new String(data, "UTF-8"), new ApiRequestListener() {
							@Override
							public void onSuccess(Object object) {
								// Only a confirmed send deletes the report; on error the file
								// stays and is sent again on the next call.
								file.delete();
							}

							@Override
							public void onError(int errorCode) {
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
