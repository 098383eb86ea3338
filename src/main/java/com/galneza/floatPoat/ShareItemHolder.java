/*
 * Keeps one share row's icon and label views, so they are looked up only once.
 */
package com.galneza.floatPoat;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of the share list.
 */
class ShareItemHolder {
	ImageView icon;
	TextView label;
}
