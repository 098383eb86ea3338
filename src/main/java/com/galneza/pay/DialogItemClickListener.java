/*
 * Forwards every item click in the dialog's list to the dialog's itemHandler, passing all four
 * arguments unchanged.
 */
package com.galneza.pay;

import android.view.View;
import android.widget.AdapterView;

class DialogItemClickListener implements AdapterView.OnItemClickListener {
    final YeepayDialog dialog;

    DialogItemClickListener(YeepayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The handler is read on each click, not captured once, so it may be set or replaced after
        // this listener is attached.
        dialog.itemHandler.handleItemClick(adapterView, view, position, id);
    }
}
