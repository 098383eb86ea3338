/*
 * A TimerTask that, each time its Timer fires, asks the service on the timer's thread to check the
 * game's foreground state.
 */
package com.galneza.push;

import java.util.TimerTask;

/** PushService's frequent task: checks whether the game is in the foreground (codes 52/53). */
public class CheckTask extends TimerTask {
	private PushService service;

	public CheckTask(PushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.checkAppForeground();
	}
}
