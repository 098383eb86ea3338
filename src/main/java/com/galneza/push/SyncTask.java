/*
 * A TimerTask whose run only calls initPush on the service, on the Timer's thread.
 */
package com.galneza.push;

import java.util.TimerTask;

/** PushService's hourly task: starts the push for the logged-in user (initPush). */
public class SyncTask extends TimerTask {
	private PushService service;

	public SyncTask(PushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.initPush();
	}
}
