/*
 * Full-screen screen that hides the shared floating icon while it is open and shows it again when
 * destroyed, using the static fields Sjyx.icon and Sjyx.isShow. Its back image closes it, and its
 * open-box button starts SheQuActivity on top of it.
 */
package com.galneza.floatPoat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;

public class GiftBoxActivity extends Activity {
	private ImageView backImage;
	private Button openBoxButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the floating icon while this screen is open; onDestroy shows it again.
		Sjyx.isShow=false;
		Sjyx.icon.setVisibility(View.GONE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(AppConfig.getResourceId(this, "sj_gift_box_activity",
				"layout"));
		
		// Must run after setContentView, because initViews finds its views by resource name in
		// this layout.
		initViews();
	}

	private void initViews() {
		backImage = (ImageView) findViewById(AppConfig.getResourceId(this,
				"icon_game_back", "id"));
		openBoxButton= (Button) findViewById(AppConfig.getResourceId(this,
				"sj_open_box", "id"));

		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish leads to onDestroy, which shows the floating icon again.
				finish();
			}
		});
		openBoxButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Launch failures are only logged, and this screen stays open.
					Intent gifrBoxIntent = new Intent(GiftBoxActivity.this,
							SheQuActivity.class);
					GiftBoxActivity.this.startActivity(gifrBoxIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Restores the icon only when it exists.
		if(Sjyx.icon!=null){
			// isShow becomes true only when the icon also becomes visible.
			Sjyx.isShow=true;
			Sjyx.icon.setVisibility(View.VISIBLE);
		}
	}
	
	
}
