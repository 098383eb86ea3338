package com.galneza.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands every change of the free amount field to the adapter's handler as code 2 with the text.
 */
class AmountTextWatcher implements TextWatcher {
    final AmountAdapter adapter;
    final AmountHolder holder;

    AmountTextWatcher(AmountAdapter adapter, AmountHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        YeepayManager.sendMessage(2, holder.amountEdit.getText().toString(), adapter.handler);
    }
}
