/*
 * Full-screen game list screen. onCreate requests the list from DataReporter with a
 * GameRequestCallback holding this activity. setData then puts the result into an ApkListAdapter
 * on the grid. The adapter and the result path share the GameHandler, and sendMessage queues
 * messages on it. Both back controls finish the activity, and onDestroy sets Sjyx.isShow and shows
 * the floating icon again.
 */
package com.galneza.floatPoat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.http.HttpTask;
import com.galneza.sdk.DataReporter;

import java.util.List;

public class MoreGameActivity extends Activity implements OnClickListener {
	private ImageView backImage;
	LinearLayout progressBar;
	private GridView gridView;
	/**
	 * Null when the activity is created, so onCreate always takes the request path; setData fills
	 * it later.
	 */
	private List data = null;
	private Button backButton;
	private ApkListAdapter adapter;
	private HttpTask requestHandle;
	/**
	 * GameHandler is constructed with this activity and is also passed to each adapter built in
	 * setData.
	 */
	Handler handler = new GameHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(AppConfig.getResourceId(this, "sjgame_main",
				"layout"));
		
		initViews();
		if (data == null) {
			requestData();
		} else {
			setData(data);
		}
	}
	
	/**
	 * Replaces the stored list and builds a new adapter with the sjgame_item layout. Any exception
	 * is printed and the grid keeps its previous adapter.
	 */
	void setData(List data) {
		try {
			this.data=data;
			adapter=new ApkListAdapter(this, AppConfig.getResourceId(this, "sjgame_item", "layout"), this.data,  handler);
			gridView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void requestData() {
		// The request always uses the fixed arguments 1 and 4.
		requestHandle = DataReporter.getInstance().requestGameList(this, AppConfig.appId,
				AppConfig.appKey,1,4,new GameRequestCallback(this));
	}
	
	private void initViews() {
		backImage = (ImageView) findViewById(AppConfig.getResourceId(this,
				"icon_game_back", "id"));
		gridView=(GridView) findViewById(AppConfig.getResourceId(this,
				"grid_grme", "id"));
		progressBar=(LinearLayout) findViewById(AppConfig.getResourceId(this,
				"myprogressbar", "id"));
		backButton=(Button) findViewById(AppConfig.getResourceId(this,"game_back_but", "id"));

		backImage.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	

	@Override
	protected void onDestroy() {
		// Finishing through either back control leads here, so the icon is restored once for every
		// exit path.
		super.onDestroy();
		Sjyx.isShow=true;
		Sjyx.icon.setVisibility(View.VISIBLE);
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == AppConfig.getResourceId(this, "icon_game_back", "id")) {
			finish();
		}else if(v.getId() == AppConfig.getResourceId(this, "game_back_but", "id")){
			finish();
		}

	}
	
	
	public void sendMessage(int what, Object obj, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}
	public void showToast(String msg) {
		try {
			// Uses the application context rather than the activity for the toast. Failures are
			// printed and swallowed.
			Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
