/*
 * Tracks the last foreground state PushService reported. When that state changes from foreground
 * to not, it starts the service once with the time action.
 */
package com.galneza.push;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * PushService's handler: 52 the game is in the foreground, 53 it is not. When the game leaves the
 * foreground, the play time so far is recorded ("com.game.time").
 */
public class PushHandler extends Handler {
	private PushService service;
	/**
	 * False until the first 52 arrives, so a 53 before any 52 sends nothing, and repeated 53s send
	 * only one intent.
	 */
	private boolean foreground;

	public PushHandler(PushService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 52:
			foreground = true;
			break;
		case 53:
			if (foreground) {
				foreground = false;
				service.startService(new Intent(service, PushService.class).setAction("com.game.time")
						.putExtra("exit", "background"));
			}
			break;
		}
	}
}
