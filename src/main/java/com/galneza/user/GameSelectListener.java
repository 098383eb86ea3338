/*
 * Uses the tapped position as an index into Vipactivity.gameList. This works because GameDialog
 * builds its rows from the same list in the same order.
 */
package com.galneza.user;

import android.view.View;
import android.widget.AdapterView;

/**
 * The picked game's name goes into the form and its id becomes the channel that is submitted.
 */
class GameSelectListener implements AdapterView.OnItemClickListener {
	final Vipactivity activity;

	GameSelectListener(Vipactivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserGame game = (UserGame) activity.gameList.get(position);
		activity.gameEdit.setText(game.getGameName());
		// channel gets the game id, not the name shown in the form.
		activity.channel = game.getGameId();
		activity.gameDialog.dismiss();
	}
}
