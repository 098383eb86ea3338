/*
 * Plain view holder with no logic; both views stay null until they are assigned.
 */
package com.galneza.pay;

import android.widget.TextView;

/**
 * The views of one bound bank card row in YeePayBindAdapter.
 */
class BindHolder {
    TextView nameView;
    TextView accountView;
}
