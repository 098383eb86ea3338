/*
 * Builds a dialog listing the given bound cards and wires its two exits. A row click goes to
 * DialogItemClickListener, which is given this dialog. The bottom button closes the dialog and
 * asks the activity to pay with a new card.
 */
package com.galneza.pay;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.galneza.config.AppConfig;

import java.util.List;

/**
 * The user's bound bank cards. A picked card goes to itemHandler (one-key pay); the button below
 * the list pays with a new card.
 */
class YeepayDialog extends Dialog implements View.OnClickListener {
    final PaymentActivity itemHandler;

    YeepayDialog(PaymentActivity activity, List cards) {
        // The style, layouts and ids are all looked up by name through AppConfig at run time, so
        // they must exist under these exact names or the lookups fail.
        super(activity, AppConfig.getResourceId(activity, "Sj_MyDialog", "style"));
        this.itemHandler = activity;
        setContentView(AppConfig.getResourceId(activity, "sjyeepaylist_port", "layout"));
        ListView list = (ListView) findViewById(AppConfig.getResourceId(activity, "yeepaylist", "id"));
        list.setAdapter(new YeePayBindAdapter(activity, cards,
                AppConfig.getResourceId(activity, "sjyeepaylist_style", "layout")));
        list.setOnItemClickListener(new DialogItemClickListener(this));
        findViewById(AppConfig.getResourceId(activity, "yeepaylistbutton", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        itemHandler.payWithNewCard();
    }
}
