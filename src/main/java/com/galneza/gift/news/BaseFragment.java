/*
 * A Fragment base through which background request callbacks hand results to a Handler and show
 * toasts; sendMessage takes a pooled Message and delivers it on the handler's own thread.
 */
package com.galneza.gift.news;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * The gift center's pages: their callbacks post results to the page's handlers through sendMessage.
 */
public class BaseFragment extends Fragment {

	public void sendMessage(int what, Object obj, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}

	public void showToast(String msg) {
		try {
			// getActivity is null once the fragment is detached, and the catch keeps a late toast
			// from crashing the app.
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
