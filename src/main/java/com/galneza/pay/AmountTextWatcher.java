/*
 * Only afterTextChanged acts. It reads the whole field once the edit is applied, so the handler
 * gets the full amount, such as "50", rather than only the changed characters.
 */
package com.galneza.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hands every change of the free amount field to the adapter's handler as code 2 with the text.
 * Every row's field carries a watcher, so only the shown one (the "Edit" row's) speaks.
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
        // The check runs on every change, so each row's watcher follows that row's visibility as
        // it is shown or hidden.
        if (holder.amountEdit.getVisibility() == View.VISIBLE) {
            YeepayManager.sendMessage(2, holder.amountEdit.getText().toString(), adapter.handler);
        }
    }
}
