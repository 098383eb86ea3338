/*
 * Caches the seven views of one gift row, so a reused row is refilled without new lookups.
 */
package com.galneza.gift.news;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one gift row, kept in the row's tag.
 */
class GiftItemHolder {
	ImageView image;
	TextView name;
	TextView content;
	ProgressBar progress;
	TextView hint;
	TextView saveNumber;
	Button button;
}
