/*
 * One holder per row. AmountTextWatcher reads amountEdit through it to check whether the field is
 * shown and what it holds.
 */
package com.galneza.pay;

import android.widget.EditText;
import android.widget.TextView;

/**
 * The views of one AmountAdapter row: a fixed amount label or the free amount field.
 */
class AmountHolder {
    final AmountAdapter adapter;
    TextView textView;
    EditText amountEdit;

    AmountHolder(AmountAdapter adapter) {
        this.adapter = adapter;
    }
}
