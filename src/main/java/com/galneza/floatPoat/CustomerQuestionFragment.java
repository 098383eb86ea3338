/*
 * Question-list tab of the customer centre. Each time its view is created, it inflates the layout
 * and requests one page of questions through DataReporter. The result goes to a
 * QuestionRequestCallback holding this fragment, and sendMessage queues results on a handler.
 */
package com.galneza.floatPoat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galneza.config.AppConfig;
import com.galneza.http.HttpTask;
import com.galneza.sdk.DataReporter;

public class CustomerQuestionFragment extends Fragment {

	/**
	 * Page and page size stay fixed at 1 and 5; nothing here changes them.
	 */
	private int page = 1;
	private int pageSize = 5;
	private View rootView;
	private HttpTask requestHandle;
	Handler handler = new QuestionHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				AppConfig.getResourceId(getActivity(), "sjcustomerquestion",
						"layout"), container, false);
		// The request is repeated on every view creation, including when the fragment is shown
		// again.
		requestData();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void requestData() {
		requestHandle = DataReporter.getInstance().requestQuestionList(getActivity(), AppConfig.appId,
				AppConfig.appKey, page, pageSize, new QuestionRequestCallback(this));
	}

	public void sendMessage(int what, Object obj, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}

}
