/*
 * Draws the floating icon inside a window owned by the given WindowManager and shares its layout
 * params, menu and timer through static fields. onTouchEvent records where a touch starts and
 * moves the window once the finger passes the touch slop. A release without movement counts as a
 * tap and builds the menu. showMenu shows the ENTRIES/SCREENS pairs the init flags allow, and
 * onClick hides the icon and starts the chosen screen, which shows it again when it ends, as
 * ShareActivity's onDestroy does.
 */
package com.galneza.floatPoat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.gift.news.GiftActivity;
import com.galneza.sdk.SdkInitializer;
import com.galneza.user.InitMessage;
import com.galneza.user.UserCenterActivity;

import java.util.Timer;

/**
 * The floating icon. A drag moves its window; a tap opens the menu with one entry per screen the
 * init flags allow, and an entry opens its screen with the icon hidden until the screen closes.
 */
public class MyTextView extends TextView implements View.OnClickListener {
	/** Height above the window's origin (the status bar); a drag subtracts it. */
	public static int TOOL_BAR_HIGH = 0;
	/**
	 * x and y hold the window position; drags write them, and upPothot and showMenu read them.
	 */
	public static WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	public static PopupWindow popupWindow;
	/** The picture refresh timer (Sjyx starts it; exit cancels it). */
	public static Timer timer;

	/**
	 * ENTRIES[i] is the menu view id for SCREENS[i] and allowed[i] in showMenu, so the three must
	 * keep the same length and order.
	 */
	private static final String[] ENTRIES = {"button_l_1", "button_l_2", "button_l_3", "button_l_4",
			"button_l_5", "button_l_6"};
	private static final Class[] SCREENS = {UserCenterActivity.class, CustomerActivity.class,
			GiftActivity.class, MoreGameActivity.class, GiftBoxActivity.class, ShareActivity.class};

	private Context context;
	private WindowManager windowManager;
	/**
	 * Picture height in pixels; every picture is scaled to it, keeping its aspect ratio.
	 */
	private int imageH;
	/**
	 * touchX/touchY are the finger's position inside the view at the press; startX/startY are its
	 * raw screen position then, used for the slop test.
	 */
	private float touchX, touchY, startX, startY;
	private boolean moved;
	/** A touch since the last refresh keeps the full picture for one more refresh. */
	private boolean touched = true;

	public MyTextView(Context context, int imageH, WindowManager windowManager) {
		super(context);
		this.context = context;
		this.imageH = imageH;
		this.windowManager = windowManager;
		setGravity(Gravity.CENTER);
		setPicture("sjfloat_round");
	}

	private int id(String name, String type) {
		return AppConfig.getResourceId(context, name, type);
	}

	private void setPicture(String name) {
		Drawable picture = getResources().getDrawable(id(name, "drawable"));
		// Width keeps the aspect ratio: a 120x80 drawable with imageH 60 gets bounds 90 by 60;
		// multiplying before dividing limits integer rounding.
		picture.setBounds(0, 0, imageH * picture.getIntrinsicWidth() / picture.getIntrinsicHeight(), imageH);
		setCompoundDrawables(null, picture, null, null);
	}

	/**
	 * Called by the refresh timer: left alone for a whole period with its menu closed, the icon
	 * shows the half picture of the screen side it is on.
	 */
	public void upPothot() {
		// && binds tighter than ||, so this reads: touched, or a menu exists and is showing.
		if (touched || popupWindow != null && popupWindow.isShowing()) {
			touched = false;
			return;
		}
		// Compares the icon's centre with the screen's: on a 1080-wide screen, x 400 and width 100
		// give 450 < 540, so the left picture.
		boolean left = params.x + params.width / 2 < windowManager.getDefaultDisplay().getWidth() / 2;
		setPicture(left ? "sjfloat_left" : "sjfloat_right");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touched = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			startX = event.getRawX();
			startY = event.getRawY();
			moved = false;
			// A press always restores the round picture, undoing a half picture set by upPothot.
			setPicture("sjfloat_round");
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(context).getScaledTouchSlop();
			// Once moved is true it stays true for the gesture, so coming back near the start
			// still counts as a drag and the release opens no menu.
			moved = moved || Math.abs(event.getRawX() - startX) > slop
					|| Math.abs(event.getRawY() - startY) > slop;
			if (moved) {
				// Subtracting the in-view offset keeps the finger on the same spot of the icon;
				// TOOL_BAR_HIGH moves screen y to the window's y origin.
				params.x = (int) (event.getRawX() - touchX);
				params.y = (int) (event.getRawY() - touchY - TOOL_BAR_HIGH);
				windowManager.updateViewLayout(this, params);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				showMenu();
			}
			break;
		}
		// Always consumes the event, so the move and up events of the gesture keep coming to this
		// view.
		return true;
	}

	private void showMenu() {
		View menu = LayoutInflater.from(context).inflate(id("sjfloat_menu", "layout"), null);
		InitMessage m = SdkInitializer.initMessage;
		// Without an init reply no flag is known, so every entry shows.
		boolean[] allowed = m == null ? new boolean[] {true, true, true, true, true, true}
				: new boolean[] {m.isUserFloat(), m.isServiceFloat(), m.isGiftFloat(), m.isMoregameFloat(),
						m.boxFloat, m.isClientFloat()};
		for (int i = 0; i < ENTRIES.length; i++) {
			View entry = menu.findViewById(id(ENTRIES[i], "id"));
			// Hidden entries still get a tag and listener, but GONE views receive no taps.
			entry.setVisibility(allowed[i] ? View.VISIBLE : View.GONE);
			entry.setTag(SCREENS[i]);
			entry.setOnClickListener(this);
		}
		// A new popup is made for each tap; the static field lets upPothot see whether it is
		// showing.
		popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background lets a touch outside the menu close it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// Placed just right of the icon, level with its top: x + width, y.
		popupWindow.showAtLocation(this, Gravity.LEFT | Gravity.TOP, params.x + params.width, params.y);
	}

	@Override
	public void onClick(View entry) {
		// popupWindow is the one showMenu made, because an entry can only be tapped once the menu
		// is shown.
		popupWindow.dismiss();
		// The flag and GONE keep the icon hidden while the screen is up; the opened screen
		// restores both.
		Sjyx.isShow = false;
		setVisibility(View.GONE);
		Intent intent = new Intent(context, (Class) entry.getTag());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
