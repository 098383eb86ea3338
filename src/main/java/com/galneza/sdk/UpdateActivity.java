/*
 * check starts the flow after init. Two chained platform calls build the static updateInfo, and
 * then this activity opens with it. The screen reads the updateInfo and downloadUrl statics, so
 * updateInfo must be set before the screen starts; offerInstall depends on the same static. The
 * download runs in UpdateTask. On a configuration change the task is detached in
 * onRetainNonConfigurationInstance and reattached in onCreate. completeDownload builds the APK
 * path from downloadDir and apkFileName.
 */
package com.galneza.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.floatPoat.DownDialog;
import com.galneza.http.ApiRequestListener;
import com.galneza.update.UpdateInfo;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

/**
 * The update screen: shows the tip of a newer version, downloads its APK (UpdateTask) with a
 * progress bar and hands the file to the package installer. A forced update has no skip button
 * and ignores the back key.
 */
public class UpdateActivity extends Activity implements OnClickListener {
	public static final String TAG = "UpdateActivity";
	/**
	 * Set in onCreate to the app's external files directory plus /download. completeDownload reads
	 * it, so it holds a value only after the screen has been created.
	 */
	public static String downloadDir;
	public static String apkFileName = "update.apk";
	public static String downloadUrl;
	/**
	 * Shared by check, offerInstall, onCreate and isForced. It stays null until an UpdateApp reply
	 * with result true arrives.
	 */
	public static UpdateInfo updateInfo;
	public static UpdateActivity currentActivity;
	public static ProgressBar progressBar;
	/**
	 * The running download. It is null until the OK button is pressed or a retained task is
	 * restored.
	 */
	private UpdateTask task;

	/**
	 * Asks UpdateApp whether the game's version (dordavex.properties "version") is the newest;
	 * when it is not, UpdateVerPack gives this agent's own package (url and tip) if there is one,
	 * and the update screen opens.
	 */
	public static void check(final Context context, final String agent) {
		final String version;
		try {
			Properties props = new Properties();
			// try-with-resources closes the asset stream even if load throws. Any exception, such
			// as a missing asset, ends the check quietly. A missing key does not throw: it leaves
			// version null, and null is sent.
			try (InputStream in = context.getAssets().open("dordavex.properties")) {
				props.load(in);
			}
			version = props.getProperty("version");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		DataReporter.getInstance().updateApp(context, AppConfig.appId, AppConfig.appKey, agent, version,
				new ApiRequestListener() {
					// The same listener object serves both calls, so a null found means the reply
					// is to the first call and a non-null found means it is to the second.
					private UpdateInfo found;

					@Override
					public void onSuccess(Object object) {
						UpdateInfo info = (UpdateInfo) object;
						if (found == null) {
							// A null or false first reply ends the check without opening anything.
							if (info != null && info.getResult()) {
								found = info;
								DataReporter.getInstance().updateVerPack(context, AppConfig.appId, AppConfig.appKey,
										agent, version, this);
							}
							return;
						}
						// The per-agent reply only overrides url and tip. If it is null or false,
						// the general package's url and tip stay. Either way the screen opens.
						if (info != null && info.getResult()) {
							found.setUrl(info.getUrl());
							found.setUpdateTip(info.getUpdateTip());
						}
						open();
					}

					@Override
					public void onError(int errorCode) {
						// An error on the first call leaves found null, so nothing opens. An error
						// on the second call still opens the screen with the general package.
						if (found != null) {
							open();
						}
					}

					private void open() {
						updateInfo = found;
						Intent intent = new Intent(context, UpdateActivity.class);
						// Required because context may not be an Activity, and starting an
						// activity from a non-Activity context needs a new task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
	}

	/**
	 * The install prompt (init flag InstallApp) shown when the floating icon comes up and a newer
	 * version is known: the icon hides behind it; OK opens this screen, cancel restores the icon.
	 */
	public static void offerInstall(Context context) {
		// All three must hold: a known update, a stored init reply and its install flag. Otherwise
		// nothing changes.
		if (updateInfo != null && SdkInitializer.initMessage != null && SdkInitializer.initMessage.isInstallApp()) {
			Sjyx.isShow = false;
			Sjyx.icon.setVisibility(View.GONE);
			new DownDialog(context, AppConfig.getResourceId(context, "sjdown_dialog", "layout")).show();
		}
	}

	static boolean isForced() {
		// Only the exact string "0" means optional. Any other value, including null, makes the
		// update forced. For example, "1" hides the skip button and blocks the back key.
		return !"0".equals(updateInfo.getUpdateType());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		setContentView(AppConfig.getResourceId(this, "sjmyprogressbar", "layout"));
		progressBar = (ProgressBar) findViewById(AppConfig.getResourceId(this, "myprogressbar", "id"));
		TextView tip = (TextView) findViewById(AppConfig.getResourceId(this, "result_updata", "id"));
		// The format resource gets the version string as its argument, and the tip follows on a
		// new line.
		tip.setText(getString(AppConfig.getResourceId(this, "sjupdate_found", "string"), updateInfo.getVersions())
				+ "\n" + updateInfo.getUpdateTip());
		View ok = findViewById(AppConfig.getResourceId(this, "button_updata", "id"));
		View next = findViewById(AppConfig.getResourceId(this, "next_button_updata", "id"));
		ok.setOnClickListener(this);
		next.setOnClickListener(this);
		if (isForced()) {
			next.setVisibility(View.GONE);
		}
		downloadUrl = updateInfo.getUrl();
		downloadDir = getExternalFilesDir(null).getPath() + "/download";
		// Non-null only when the activity is recreated after a configuration change while a
		// download is running. The task is reattached and the bar resumes from its last progress,
		// so the download does not restart.
		task = (UpdateTask) getLastNonConfigurationInstance();
		if (task != null) {
			task.attach(this);
			showProgress();
			progressBar.setProgress(task.getProgress());
		}
	}

	private void showProgress() {
		findViewById(AppConfig.getResourceId(this, "button_updata", "id")).setVisibility(View.GONE);
		findViewById(AppConfig.getResourceId(this, "next_button_updata", "id")).setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Any click that is not on the OK button comes from the skip button and closes the screen.
		if (v.getId() == AppConfig.getResourceId(this, "button_updata", "id")) {
			showProgress();
			// showProgress hides both buttons first, so a second click cannot start another
			// download.
			task = new UpdateTask(this);
			task.execute(new String[] { downloadUrl });
		} else {
			finish();
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		if (task != null) {
			// The task is detached from this instance before it is handed over; onCreate attaches
			// it to the new instance.
			task.detach();
		}
		return task;
	}

	@Override
	public void onBackPressed() {
		// For a forced update the back key does nothing, so the screen can only be left through
		// the download.
		if (!isForced()) {
			super.onBackPressed();
		}
	}

	/** Hands the downloaded APK to the package installer. */
	static void completeDownload(Context context, UpdateInfo info) {
		// Depends on downloadDir, which onCreate sets, so this must run after the screen was
		// created in this process.
		File file = new File(downloadDir, apkFileName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
