package com.galneza.user;

/**
 * Drives the code-button countdown by posting message 6 to the fragment's messageHandler about
 * every 900 ms, until the handler's case 6 clears fragment.active.
 */
class CountdownRunnable implements Runnable {
	final UserBangDingFragment fragment;

	CountdownRunnable(UserBangDingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (fragment.active)
			try {
				fragment.messageHandler.sendEmptyMessage(6);
				Thread.sleep(900);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		
	}
}
