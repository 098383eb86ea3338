/*
 * Constructing this object starts initialisation. The debug flag is set, then DataReporter's init
 * call posts the app id, key, agent and device info and reports back through an
 * ApiRequestListener. The reply chooses between the listener's Success and fail. Only a successful
 * reply is stored in the static initMessage, which UpdateActivity.offerInstall later reads.
 */
package com.galneza.sdk;

import android.content.Context;

import com.galneza.common.InitListener;
import com.galneza.config.AppConfig;
import com.galneza.http.ApiRequestListener;
import com.galneza.user.InitMessage;
import com.galneza.utils.DeviceInfoCollector;

/**
 * Initialises the platform: posts the init request and tells the game how it went. A good reply
 * is kept in initMessage for the screens that show its phone, QQ and menu flags; then a newer
 * version of the game, if there is one, is offered.
 */
public class SdkInitializer {
	public static InitMessage initMessage;

	public SdkInitializer(final Context context, final String agent, Boolean isDebug,
			final boolean checkUpdate, final InitListener listener) {
		AppConfig.isDebug = isDebug;
		DataReporter.getInstance().init(context, AppConfig.appId, AppConfig.appKey, agent,
				DeviceInfoCollector.info, new ApiRequestListener() {
					@Override
					public void onSuccess(Object object) {
						InitMessage message = (InitMessage) object;
						// A null reply, a reply with result false and a network error all end in
						// fail. Only the false reply passes on the server's own message.
						if (message == null) {
							listener.fail("初始化失败!");
						} else if (message.getResult()) {
							initMessage = message;
							listener.Success(message.getMessage());
							// The update check starts only after Success has been delivered, so
							// the game hears about init before any update screen can open.
							if (checkUpdate) {
								UpdateActivity.check(context, agent);
							}
						} else {
							listener.fail(message.getMessage());
						}
					}

					@Override
					public void onError(int errorCode) {
						listener.fail("网络连接失败，请检查您的网络连接!");
					}
				});
	}
}
