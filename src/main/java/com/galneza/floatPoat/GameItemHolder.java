/*
 * A plain holder for one game row's views, filled and read by whoever builds the row.
 */
package com.galneza.floatPoat;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one game row.
 */
class GameItemHolder {
	ImageView icon;
	TextView gameName;
	TextView subtitle;
	TextView downloadCount;
	Button button;
}
