/*
 * Updates CustomerQuestionFragment's view from the messages QuestionRequestCallback posts, on the
 * thread this handler belongs to. A successful page fills question_list with one plain text row
 * per item of the result's list, and a failure shows a toast.
 */
package com.galneza.floatPoat;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.galneza.config.AppConfig;
import com.galneza.user.ResultAndMessage;

/**
 * What 36 lists the page's questions in the tab; 1 and 2 toast the text.
 */
class QuestionHandler extends Handler {
	final CustomerQuestionFragment fragment;

	QuestionHandler(CustomerQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		// The reply may come after the tab was left.
		View view = fragment.getView();
		if (view == null) {
			return;
		}
		switch (message.what) {
		case 36:
			// The list is looked up on every message, and each success sets a new adapter, so its
			// rows replace the earlier ones and are not added to them.
			ListView listView = (ListView) view.findViewById(AppConfig.getResourceId(
					fragment.getActivity(), "question_list", "id"));
			listView.setAdapter(new ArrayAdapter(fragment.getActivity(),
					android.R.layout.simple_list_item_1, ((ResultAndMessage) message.obj).getList()));
			break;
		case 1:
		case 2:
			Toast.makeText(fragment.getActivity(), (String) message.obj, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
