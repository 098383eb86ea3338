/*
 * Dialog whose content depends on a mode string set in its constructor. "get_success" shows a
 * claimed gift's name and HTML detail, "uid is empty" shows a plain message, and "getedGiftcopy"
 * shows a gift title and code awaiting copy. Each constructor stores its data and one listener;
 * onCreate lays out the views for the mode, and onClick hands clicks from both buttons to that
 * listener, which tells the buttons apart by view id. With any other mode the layout is left
 * unchanged and clicks have no effect.
 */
package com.galneza.gift.news;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galneza.config.AppConfig;

import java.util.List;

public class GiftListDialog extends Dialog implements View.OnClickListener {
    /**
     * Taken from gifts in onCreate in "get_success" mode; its first element supplies the title and
     * content shown.
     */
    private List details;
    private List gifts;
    private int layoutId;
    private Context context;
    private GiftMessageListener messageListener;
    private GiftListListener listListener;
    private GiftCopyListener copyListener;
    private String code;
    private String title;
    private String message = "";
    private String mode = "";
    private LinearLayout spaceLayout;
    private Button closeButton;
    private Button copyButton;
    private TextView messageView;
    private TextView titleView;
    private WebView webView;

    /**
     * Sets only messageListener, which is the listener onClick uses in "uid is empty" mode.
     */
    public GiftListDialog(Context context, int theme, int layoutId, String message, String mode, GiftMessageListener listener) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.messageListener = listener;
        this.message = message;
        this.mode = mode;
    }

    /**
     * Sets only listListener, which onClick uses in "get_success" mode; that mode needs a
     * GiftCardInfo at index 0 of gifts.
     */
    public GiftListDialog(Context context, int theme, int layoutId, List gifts, String mode, GiftListListener listener) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.listListener = listener;
        this.gifts = gifts;
        this.mode = mode;
    }

    /**
     * Sets only copyListener, which is used in "getedGiftcopy" mode, with the title and code shown.
     */
    public GiftListDialog(Context context, int theme, int layoutId, String title, String code, String mode, GiftCopyListener listener) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.copyListener = listener;
        this.title = title;
        this.code = code;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view below is looked up by resource name in the layout passed in, and the mode
        // branches expect each one to be present.
        this.setContentView(this.layoutId);
        this.titleView = (TextView) this.findViewById(AppConfig.getResourceId(this.context, "gift_bag_name", "id"));
        this.closeButton = (Button) this.findViewById(AppConfig.getResourceId(this.context, "gift_dialog_close", "id"));
        this.copyButton = (Button) this.findViewById(AppConfig.getResourceId(this.context, "gift_dialog_copy", "id"));
        this.messageView = (TextView) this.findViewById(AppConfig.getResourceId(this.context, "gift_dialog_edittext", "id"));
        this.webView = (WebView) this.findViewById(AppConfig.getResourceId(this.context, "gfit_webview_content", "id"));
        this.spaceLayout = (LinearLayout) this.findViewById(AppConfig.getResourceId(this.context, "icon_gift_space", "id"));
        GiftCardInfo info;
        if ("get_success".equals(this.mode)) {
            // Narrow columns plus a wide viewport fit the gift's HTML to the dialog width, and
            // JavaScript is enabled for that content.
            this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.details = this.gifts;
            info = (GiftCardInfo) this.details.get(0);
            // A gift that cannot be copied hides the copy button and its spacer, leaving only the
            // close button.
            if (!info.isCopyable()) {
                this.copyButton.setVisibility(View.GONE);
                this.spaceLayout.setVisibility(View.GONE);
            }

            this.titleView.setText(info.getName());
            // Loads the content as UTF-8 HTML with no base URL and no history URL.
            this.webView.loadDataWithBaseURL(null, info.getContent(), "text/html", "UTF-8", null);
        } else if ("uid is empty".equals(this.mode)) {
            // Shown in larger blue text; hiding the web view, spacer and copy button below leaves
            // only the close button.
            this.messageView.setText(this.message);
            this.messageView.setTextColor(this.context.getResources().getColor(AppConfig.getResourceId(this.context, "sjicon_blue", "color")));
            this.messageView.setTextSize(20.0F);
            this.webView.setVisibility(View.GONE);
            this.spaceLayout.setVisibility(View.GONE);
            this.copyButton.setVisibility(View.GONE);
        } else if ("getedGiftcopy".equals(this.mode)) {
            // Relabels the buttons Cancel and OK, so in this mode the copy button serves as the
            // confirm button.
            this.closeButton.setText("取消");
            this.copyButton.setText("确定");
            this.titleView.setText(this.title);
            this.messageView.setText("礼包号：   " + this.code);
            this.webView.setVisibility(View.GONE);
        }

        this.closeButton.setOnClickListener(this);
        this.copyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if ("uid is empty".equals(this.mode)) {
            this.messageListener.onClick(v, this.message, this.mode);
        } else if ("get_success".equals(this.mode)) {
            this.listListener.onClick(v, this.gifts, this.mode);
        } else if ("getedGiftcopy".equals(this.mode)) {
            this.copyListener.onClick(v, this.title, this.code, this.mode);
        }
    }
}
