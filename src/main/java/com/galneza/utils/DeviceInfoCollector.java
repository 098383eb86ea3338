/*
 * collect fills one shared static map from Build, the display metrics and the telephony,
 * connectivity and Wi-Fi services. Readers of DeviceInfoCollector.info see values only after
 * collect has run, and each later call overwrites the same six keys. startDownload has nothing to
 * do with the map and only launches UpdateActivity.
 */
package com.galneza.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.galneza.sdk.UpdateActivity;

import java.util.HashMap;

/**
 * Gathers the device's id, model, system version, screen size, network type and MAC; the init
 * request sends them.
 */
public class DeviceInfoCollector {
	/**
	 * Static, so every instance and caller shares one map; HashMap itself does no locking.
	 */
	public static final HashMap<String, String> info = new HashMap<String, String>();
	private Context context;

	public DeviceInfoCollector(Context context) {
		this.context = context;
	}

	public void collect() {
		info.put("model", Build.MODEL);
		info.put("osVersion", Build.VERSION.RELEASE);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		info.put("screen", dm.widthPixels + "*" + dm.heightPixels);
		try {
			// getDeviceId can throw without the phone permission, so the catch stores an empty
			// string and the key is always present.
			info.put("imei", ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
		} catch (Exception e) {
			info.put("imei", "");
		}
		NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// With no active network the value is an empty string rather than null.
		info.put("net", net == null ? "" : net.getTypeName());
		try {
			info.put("mac", ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			info.put("mac", "");
		}
	}

	/** Opens the download screen. */
	public void startDownload() {
		Intent intent = new Intent(context, UpdateActivity.class);
		// context may not be an activity, and starting an activity from a non-activity context
		// needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
