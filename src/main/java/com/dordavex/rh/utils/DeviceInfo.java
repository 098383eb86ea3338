/*
 * Collects device identifiers once. The first getDeviceInfo call builds the single instance from
 * its context, and later calls return that instance unchanged whatever context they pass.
 */
package com.dordavex.rh.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** The device fields the fusion server's requests send. */
public class DeviceInfo {
	private static DeviceInfo deviceInfo;
	private String uuid;
	private String imei = "";
	private String wifi_mac = "";

	private DeviceInfo(Context context) {
		uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Reading the IMEI or the Wi-Fi MAC can throw, for example a SecurityException without the
		// needed permission; the field then keeps its empty default.
		try {
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
		}
		try {
			wifi_mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
		}
	}

	public static DeviceInfo getDeviceInfo(Context context) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		return deviceInfo;
	}

	public String getUuid() {
		return uuid;
	}

	public String getImei() {
		return imei;
	}

	public String getWifi_mac() {
		return wifi_mac;
	}

	/**
	 * The Build values are read on every call, not cached.
	 */
	public String getSystemId() {
		return Build.ID;
	}

	public String getSerialId() {
		return Build.SERIAL;
	}

	public String getSystemInfo() {
		return Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}
}
