/*
 * Keeps the list and listener from the constructor and builds the view in onCreate, which runs
 * when the dialog is first shown. Each element is cast to UserGame, and its name is added in order
 * to an ArrayAdapter over a row layout with one TextView.
 */
package com.galneza.user;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galneza.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP form's game picker: one row per game name; a tap goes to the listener.
 */
public class GameDialog extends Dialog {
	/**
	 * A raw list: every element must be a UserGame, or onCreate throws ClassCastException. Row
	 * positions match list indexes, and GameSelectListener relies on this.
	 */
	private List games;
	private AdapterView.OnItemClickListener listener;

	public GameDialog(Context context, int theme, List games, AdapterView.OnItemClickListener listener) {
		super(context, theme);
		this.games = games;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		setContentView(AppConfig.getResourceId(context, "sjvip_gamedialog", "layout"));
		List<String> names = new ArrayList<String>();
		for (Object game : games) {
			names.add(((UserGame) game).getGameName());
		}
		ListView list = (ListView) findViewById(AppConfig.getResourceId(context, "poplist", "id"));
		list.setAdapter(new ArrayAdapter<String>(context, AppConfig.getResourceId(context, "sjitem_count_list",
				"layout"), AppConfig.getResourceId(context, "TextView", "id"), names));
		list.setOnItemClickListener(listener);
	}
}
