/*
 * Gift list page. onCreateView inflates a refreshable list and requests page 1 of the gifts
 * through DataReporter with a GiftListCallback; setupAdapter binds a list to a GiftListAdapter
 * whose row buttons either claim a gift or copy a code. A claim needs a non-empty
 * AppConfig.gameExtra: with it, a gift request is sent with a GiftReceiveCallback and a TipsDialog
 * is shown; without it, a login prompt appears. showGiftDialog presents a claim result whose copy
 * button puts the first card's code on the clipboard and whose close button dismisses the dialog
 * and sends message 6 to refreshHandler.
 */
package com.galneza.gift.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galneza.config.AppConfig;
import com.galneza.common.TipsDialog;
import com.galneza.http.HttpTask;
import com.galneza.sdk.DataReporter;
import com.galneza.user.ListViewRefreshMore;

import java.util.List;

public class GiftListFragment extends BaseFragment {
    /**
     * Paging starts at page 1 with five gifts per request, the values onCreateView passes to
     * loadGifts.
     */
    int page = 1;
    int pageSize = 5;
    boolean loading = false;
    private HttpTask requestTask;
    ListViewRefreshMore listView;
    private GiftListAdapter adapter;
    /**
     * The same list object the adapter was built with, so changes to it appear after
     * refreshAdapter.
     */
    List gifts;
    List pendingGifts;
    HttpTask loadTask;
    TipsDialog tipsDialog;
    LinearLayout progressLayout;
    GiftListDialog dialog;
    boolean loaded = false;
    /**
     * Both handlers are built with this fragment; refreshHandler receives message 6 when the claim
     * result dialog is closed.
     */
    Handler refreshHandler = new GiftListRefreshHandler(this);
    Handler loadHandler = new GiftListLoadHandler(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppConfig.getResourceId(this.getActivity(), "sjgift_news_progress_refreshmore", "layout"), null);
        this.listView = (ListViewRefreshMore) view.findViewById(AppConfig.getResourceId(this.getActivity(), "gift_refresh_list", "id"));
        this.progressLayout = (LinearLayout) view.findViewById(AppConfig.getResourceId(this.getActivity(), "myprogressbar", "id"));
        // The request starts as soon as the view is built; by then listView and progressLayout are
        // already set for whatever the callback does with them.
        this.loadGifts(this.page, this.pageSize);
        return view;
    }

    /**
     * Builds a new adapter on every call and installs a new refresh listener; any exception is
     * printed and swallowed.
     */
    final void setupAdapter(List data, String type) {
        try {
            this.gifts = data;
            this.adapter = new GiftListAdapter(this.getActivity(), AppConfig.getResourceId(this.getActivity(), "sjgift_list", "layout"), this.gifts, type, new GiftRowListener() {
                public void getCopy(View v, String code, String mode) {
                    // Copies only in "getedGiftcopy" mode and ignores any other mode.
                    if ("getedGiftcopy".equals(mode)) {
                        ClipboardManager cmb = (ClipboardManager) GiftListFragment.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(code);
                        Toast.makeText(GiftListFragment.this.getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                    }

                }

                public void onClick(View v, String code) {
                    // Acts only on the row's claim button; the code argument here is the gift id
                    // taken from the button tag.
                    if (v.getId() == AppConfig.getResourceId(GiftListFragment.this.getActivity(), "gift_list_button", "id")) {
                        GiftListFragment.this.claimGift(code);
                    }

                }
            });
            this.listView.setAdapter(this.adapter);
            this.listView.setOnRefreshListener(new GiftListRefreshListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadGifts(int page, int pageSize) {
        // Keeps the returned task in requestTask, replacing any earlier one.
        this.requestTask = DataReporter.getInstance().getGiftList(this.getActivity(), AppConfig.appId, AppConfig.appKey, page, pageSize, new GiftListCallback(this));
    }

    public void requestGift(String giftId) {
        this.loadTask = DataReporter.getInstance().getGift(this.getActivity(), AppConfig.appId, AppConfig.appKey, AppConfig.gameExtra, giftId, new GiftReceiveCallback(this));
    }

    public void claimGift(String giftId) {
        // An empty gameExtra is treated as not logged in; otherwise the same value is sent with
        // the gift request.
        if (!"".equals(AppConfig.gameExtra)) {
            // The request goes out before the tips dialog appears; the dialog's cancel callback
            // does nothing, and setCancelable(true) lets the user dismiss it.
            this.requestGift(giftId);
            this.tipsDialog = new TipsDialog(this.getActivity(), AppConfig.getResourceId(this.getActivity(), "Sj_MyDialog", "style"), new OnTipsDialogListener() {
                public void cancel() {
                }
            });
            this.tipsDialog.show();
            this.tipsDialog.setCancelable(true);
        } else {
            this.showLoginDialog();
        }

    }

    public void showLoginDialog() {
        // The message says the account is not logged in and asks the user to log in first; only
        // the close button dismisses, since the dialog hides the copy button in this mode.
        this.dialog = new GiftListDialog(this.getActivity(), AppConfig.getResourceId(this.getActivity(), "Sj_MyDialog", "style"), AppConfig.getResourceId(this.getActivity(), "sjgift_dialog", "layout"), "您的账号未登陆，请先登录！", "uid is empty", new GiftMessageListener() {
            public void onClick(View v, String des, String mode) {
                if ("uid is empty".equals(mode) && v.getId() == AppConfig.getResourceId(GiftListFragment.this.getActivity(), "gift_dialog_close", "id")) {
                    GiftListFragment.this.dialog.dismiss();
                }

            }
        });
        this.dialog.show();
    }

    /**
     * datas must start with a GiftCardInfo because the dialog reads it in onCreate, and the
     * listener acts only in "get_success" mode.
     */
    public void showGiftDialog(List datas, String mode) {
        this.dialog = new GiftListDialog(this.getActivity(), AppConfig.getResourceId(this.getActivity(), "Sj_MyDialog", "style"), AppConfig.getResourceId(this.getActivity(), "sjgift_dialog", "layout"), datas, mode, new GiftListListener() {
            public void onClick(View v, List gifts, String mode) {
                if ("get_success".equals(mode)) {
                    if (v.getId() == AppConfig.getResourceId(GiftListFragment.this.getActivity(), "gift_dialog_copy", "id")) {
                        // Guards against a null or empty list before reading the first card's
                        // code.
                        if (gifts != null && gifts.size() > 0) {
                            GiftCardInfo ci = (GiftCardInfo) gifts.get(0);
                            ClipboardManager cmb = (ClipboardManager) GiftListFragment.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(ci.getCode());
                            Toast.makeText(GiftListFragment.this.getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                        }
                    } else if (v.getId() == AppConfig.getResourceId(GiftListFragment.this.getActivity(), "gift_dialog_close", "id")) {
                        try {
                            // dialog refers to the dialog created last; message 6 is sent only
                            // after it has been dismissed.
                            if (GiftListFragment.this.dialog != null) {
                                GiftListFragment.this.dialog.dismiss();
                                GiftListFragment.this.refreshHandler.sendEmptyMessage(6);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
        });
        this.dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still held so it is not left showing after the fragment is
        // destroyed.
        if (this.tipsDialog != null) {
            this.tipsDialog.dismiss();
        }

        if (this.dialog != null) {
            this.dialog.dismiss();
        }

    }

    public void refreshAdapter() {
        // adapter stays null until setupAdapter runs, so an earlier call does nothing.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }
}
