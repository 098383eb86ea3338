/*
 * Drives one payment from opening to the game's callback. onCreate reads the order, sets up the
 * grids and asks for the pay config, and onSuccess turns the enabled channels into rows and picks
 * the first. Each pick updates the shared selection state (channel, subType, values, amountPos,
 * customAmount), which amount() and manager() read when pay is tapped. Multi-step flows then run
 * through onReply. A pay page opens in YeepayWebActivity and onActivityResult asks for its result,
 * while a balance payment is created, confirmed and queried. Code 36, or code 14 with a true
 * result, records the game result before finish reports it.
 */
package com.galneza.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.DataReporter;
import com.galneza.user.ResultAndMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment screen (Sjyx.payment). It lists the channels of the pay config, takes the amount
 * (the order's fixed amount, or a listed or typed one) and, for card channels, the card kind,
 * number and password, then runs the YeepayManager request the channel's PayType names. Every
 * code the pay listeners post comes back to handler. Closing the screen gives the game its
 * callback: the game's extra info for a paid order, "close" otherwise.
 */
public class PaymentActivity extends Activity implements ApiRequestListener, View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Must be present, because onCreate calls its getters before anything else.
     */
    private SjyxPaymentInfo info;
    private ListView channelList;
    private GridView subGrid;
    private EditText cardNum, cardPwd;
    private View platformView, payButton;
    private TextView balanceText, descText;
    /**
     * Filled once in onSuccess from the enabled channels, in server order; its indexes are the
     * positions that select takes.
     */
    private final List<PayTypeRow> rows = new ArrayList<PayTypeRow>();
    /**
     * The current channel's card kinds, rebuilt on every select; empty for a channel with no
     * sub-channels.
     */
    private final List<PayTypeRow> subRows = new ArrayList<PayTypeRow>();
    private PayChannelAdapter channelAdapter, subAdapter;
    /**
     * Null until the config reply picks a row; onClick checks it before paying.
     */
    private PayChannel channel;
    /**
     * The picked card kind's payType, which card payments send; empty when the channel has no card
     * kinds.
     */
    private String subType = "";
    /**
     * Amount labels by grid position: the listed amounts, then "Edit" for the free field when the
     * money is not fixed. For example, selectMoney "10,50" with isFixMoney "0" gives 0→"10",
     * 1→"50", 2→"Edit".
     */
    private final SparseArray<String> values = new SparseArray<String>();
    /**
     * Drawable id per amount position; pickAmount rebuilds it so only the picked position shows
     * the click image.
     */
    private final SparseIntArray icons = new SparseIntArray();
    private AmountAdapter amountAdapter;
    private GridView amountGrid;
    /**
     * Index into values of the picked amount; select resets it to 0.
     */
    private int amountPos;
    /**
     * The free field's latest text as reported by code 2; cleared when the channel changes.
     */
    private String customAmount = "";
    /**
     * Fixed at the last tap of pay. The bound-card, new-card and pay-result steps reuse it, so
     * they only make sense after such a tap.
     */
    private String amount = "";
    private List<YeePayBind> cards;
    private YeepayDialog cardDialog;
    /**
     * What finish reports: "close" unless paid has replaced it.
     */
    private Object gameResult = "close";

    /**
     * Created while the activity is constructed on the main thread, so every posted code is
     * handled there by onReply.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onReply(msg.what, msg.obj);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        info = getIntent().getParcelableExtra("sj_pay_info");
        setContentView(id("sj_pay", "layout"));
        channelList = (ListView) view("recharge_list");
        subGrid = (GridView) view("cardgrid");
        amountGrid = (GridView) view("lv_payv");
        cardNum = (EditText) view("card_num");
        cardPwd = (EditText) view("card_pwd");
        platformView = view("pingtaibi_info_ll");
        balanceText = (TextView) view("pingtaibiyue");
        descText = (TextView) view("pingtaibi_info_desc_tv");
        payButton = view("recharge");
        // A non-empty order amount fixes the price. The amount grid is hidden (INVISIBLE keeps its
        // space) and amount() always returns the order's amount.
        boolean fixed = !TextUtils.isEmpty(info.getAmount());
        ((TextView) view("recharge_user")).setText("充值账号：" + info.getUid());
        ((TextView) view("tv_amount")).setText(fixed ? "充值金额：" + info.getAmount() + "元" : "充值金额：");
        amountGrid.setVisibility(fixed ? View.INVISIBLE : View.VISIBLE);
        subAdapter = new PayChannelAdapter(this, subRows);
        subGrid.setAdapter(subAdapter);
        // The adapter shares values and icons with this screen, so changes to them appear after
        // notifyDataSetChanged or setAdapter.
        amountAdapter = new AmountAdapter(this, values, icons, handler);
        amountGrid.setAdapter(amountAdapter);
        channelList.setOnItemClickListener(this);
        subGrid.setOnItemClickListener(this);
        amountGrid.setOnItemClickListener(this);
        payButton.setOnClickListener(this);
        view("recharge_back_btn").setOnClickListener(this);
        // The reply comes back to this activity's onSuccess or onError, which also handle the
        // platform description reply.
        DataReporter.getInstance().payConfig(this, info.getAppId(), info.getAppKey(), AppConfig.gameExtra, this);
    }

    private int id(String name, String type) {
        return AppConfig.getResourceId(this, name, type);
    }

    private View view(String name) {
        return findViewById(id(name, "id"));
    }

    private void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** The pay config and the platform-coin description, the screen's own requests. */
    @Override
    public void onSuccess(Object result) {
        // The two requests this screen makes are told apart by the reply's type. Any other type,
        // including null, is treated as a network failure.
        if (result instanceof PayChannelList) {
            PayChannelList list = (PayChannelList) result;
            if (!list.getResult()) {
                showMsg(list.getMessage());
                return;
            }
            for (TopPayChannel c : list.getChannels()) {
                // Only an isClose of exactly "1" drops a channel; any other value, including
                // empty, keeps it.
                if (!"1".equals(c.getIsClose())) {
                    rows.add(new PayTypeRow(c));
                }
            }
            // channelAdapter stays null until this reply, and select uses it. select therefore
            // runs only from here or from a tap on the list filled here.
            channelAdapter = new PayChannelAdapter(this, rows);
            channelList.setAdapter(channelAdapter);
            // An empty config leaves channel null, so the pay button does nothing.
            if (!rows.isEmpty()) {
                select(0);
            }
        } else if (result instanceof ResultAndMessage) {
            ResultAndMessage desc = (ResultAndMessage) result;
            // On failure, the server's message is shown in place of the description.
            descText.setText(desc.getResult() ? desc.getData() : desc.getMessage());
        } else {
            showMsg("网络连接失败，请检查您的网络连接");
        }
    }

    @Override
    public void onError(int code) {
        showMsg("网络连接失败，请检查您的网络连接");
    }

    /**
     * Clears every flag first, so afterwards exactly one row of the list is picked; position must
     * be a valid index.
     */
    private void pick(List<PayTypeRow> list, int position, BaseAdapter adapter) {
        for (PayTypeRow row : list) {
            row.selected = 0;
        }
        list.get(position).selected = 1;
        adapter.notifyDataSetChanged();
    }

    /** Shows a channel: its card kinds and card fields, its amounts, its platform-coin info. */
    private void select(int position) {
        pick(rows, position, channelAdapter);
        channel = rows.get(position).channel;
        // This cast relies on rows holding only TopPayChannel, as onSuccess builds them.
        List<PayChannel> subs = ((TopPayChannel) channel).getSubChannels();
        subRows.clear();
        if (subs != null) {
            for (PayChannel c : subs) {
                subRows.add(new PayTypeRow(c));
            }
        }
        subType = "";
        // The first card kind starts picked, so a card channel always has a kind selected before
        // pay is tapped.
        if (!subRows.isEmpty()) {
            pick(subRows, 0, subAdapter);
            subType = subRows.get(0).channel.getPayType();
        }
        int card = subRows.isEmpty() ? View.GONE : View.VISIBLE;
        subGrid.setVisibility(card);
        cardNum.setVisibility(card);
        cardPwd.setVisibility(card);
        values.clear();
        String[] money = channel.getSelectMoney().split(",");
        for (int i = 0; i < money.length; i++) {
            values.put(i, money[i]);
        }
        // A channel whose money is not fixed ends its amounts with the free amount field.
        if (!"1".equals(channel.getIsFixMoney())) {
            values.put(money.length, "Edit");
        }
        // New rows, so no free amount field keeps the text typed for another channel.
        amountGrid.setAdapter(amountAdapter);
        customAmount = "";
        pickAmount(0);
        boolean platform = "Platform".equals(channel.getPayType());
        platformView.setVisibility(platform ? View.VISIBLE : View.GONE);
        if (platform) {
            // The description is asked for on each select of the platform channel, and its reply
            // lands in onSuccess.
            DataReporter.getInstance().platformDesc(this, info.getAppId(), AppConfig.gameExtra, this);
        }
    }

    /**
     * Records the picked amount and repaints the icons so only that cell shows the click image.
     * For the platform channel it also asks for the balance against the new amount.
     */
    private void pickAmount(int position) {
        amountPos = position;
        icons.clear();
        for (int i = 0; i < values.size(); i++) {
            icons.put(i, id(i == position ? "sjcard_type_click" : "sjcard_type", "drawable"));
        }
        amountAdapter.notifyDataSetChanged();
        askPlatformRemark();
    }

    /** The platform-coin balance and what the amount now picked costs, for the platform channel. */
    private void askPlatformRemark() {
        if ("Platform".equals(channel.getPayType())) {
            // If the free field is picked and nothing has been typed, this asks with an empty
            // amount.
            manager(amount()).requestPayInfo(null);
        }
    }

    /**
     * Chooses the amount in order of precedence: the order's fixed amount, then the typed text
     * when the "Edit" row is picked, then the listed value. For example, with 0→"10", 1→"Edit" and
     * "25" typed, amountPos 1 gives "25" and amountPos 0 gives "10".
     */
    private String amount() {
        if (!TextUtils.isEmpty(info.getAmount())) {
            return info.getAmount();
        }
        return "Edit".equals(values.get(amountPos)) ? customAmount : values.get(amountPos);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All three views share this listener and are told apart by identity; anything else is the
        // amount grid.
        if (parent == channelList) {
            select(position);
        } else if (parent == subGrid) {
            pick(subRows, position, subAdapter);
            // Only the card kind changes; the amount and the card fields stay as they were.
            subType = subRows.get(position).channel.getPayType();
        } else {
            pickAmount(position);
        }
    }

    /** The order fields every request sends; partnerNo is the logged-in user's token. */
    private YeepayManager manager(String amount) {
        YeepayManager m = YeepayManager.getInstance();
        // Each call sends the current channel's payType, so manager must only run once a channel
        // is picked.
        m.init(this, info.getAppId(), AppConfig.gameExtra, "", info.getSubject(), info.getBillNo(), amount, "",
                channel.getPayType(), "", info.getUid(), info.getExtraInfo(), info.getServerId(), info.getAgent(),
                "", "", "", "", handler);
        return m;
    }

    @Override
    public void onClick(View v) {
        // Any click source other than pay is the back button, which closes the screen with the
        // current game result.
        if (v != payButton) {
            finish();
            return;
        }
        // No channel means the config has not arrived yet or had no enabled channels.
        if (channel == null) {
            return;
        }
        // Stored here for the later steps of this payment, which read this field rather than the
        // grid.
        amount = amount();
        // An empty amount, such as a picked free field with nothing typed, stops here.
        if (TextUtils.isEmpty(amount)) {
            showMsg("请输入充值金额");
            return;
        }
        YeepayManager m = manager(amount);
        String number = cardNum.getText().toString();
        String password = cardPwd.getText().toString();
        // A payType missing from this switch sends nothing and shows no message.
        switch (channel.getPayType()) {
            case "AlipayQuick": m.requestAliPay(null); break;
            case "AlipayQuickWap": m.queryAliPay(null); break;
            case "VnetonePay": m.refundAliPay(null); break;
            case "Mo9Pay": m.requestDevicePay(null, Build.MODEL); break;
            case "WeChatPay": m.requestWechatPay(null); break;
            case "GetAlipayKey": m.refundWechat(null); break;
            case "YeepayOnekeyPay": m.requestPartnerInfo(null); break;
            // Only the two card channels send subType together with the typed number and password.
            case "YeePay": m.payByCard(null, subType, number, password); break;
            case "Pay19": m.payByPhoneCard(null, subType, number, password); break;
            case "Platform": m.createPayOrder(null); break;
        }
    }

    /** A bound card picked in YeepayDialog: one-key pay with it. */
    void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes first. cards and amount must be the values stored by code 37 and by
        // the last pay tap.
        cardDialog.dismiss();
        YeepayManager m = YeepayManager.getInstance();
        m.initWithCardNumber(this, info.getAppId(), AppConfig.gameExtra, "", info.getSubject(), info.getBillNo(),
                amount, "", channel.getPayType(), "", info.getUid(), info.getExtraInfo(), handler,
                cards.get(position).getBindId());
        m.onekeyPay(null);
    }

    /**
     * Runs requestBindUrl with the amount stored at the last pay tap.
     */
    void payWithNewCard() {
        manager(amount).requestBindUrl(null);
    }

    /**
     * Request code 1 is the code that onActivityResult listens for.
     */
    private void web(String url) {
        startActivityForResult(new Intent(this, YeepayWebActivity.class).putExtra("url", url), 1);
    }

    /** Back from a pay page: ask for the result of the order. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not read, so a page that was closed or cancelled also triggers
        // the result request.
        if (requestCode == 1) {
            manager(amount).requestPayResult(null);
        }
    }

    /**
     * Sends the game's extra info along with billno and the current payType.
     */
    private void queryStatus(String billno) {
        YeepayManager.getInstance().queryOrderStatus(null, channel.getPayType(), info.getSubject(), billno,
                info.getExtraInfo());
    }

    /**
     * Stores the value that finish will report before closing, so the game sees it instead of
     * "close".
     */
    private void paid(Object result) {
        gameResult = result;
        showMsg("支付成功");
        finish();
    }

    /**
     * One switch handles every code that the pay listeners and AmountTextWatcher post, and ignores
     * codes not listed. obj's type depends on the code, so each case casts it to the type its
     * sender posts.
     */
    @SuppressWarnings("unchecked")
    void onReply(int what, Object obj) {
        switch (what) {
            // Codes 1 and 21 carry a failure text.
            case 1:
            case 21:
                showMsg((String) obj);
                break;
            case 2:
                // Typing in the free amount field (the last row) picks that field.
                customAmount = (String) obj;
                // For example, with amountPos 0 ("10"), typing "2" picks the last row. Later
                // keystrokes, with "Edit" already picked, only ask for the platform balance again.
                if (!customAmount.isEmpty() && !"Edit".equals(values.get(amountPos))) {
                    pickAmount(values.size() - 1);
                } else if ("Edit".equals(values.get(amountPos))) {
                    askPlatformRemark();
                }
                break;
            // A true result finishes with the game's extra info as the paid result.
            case 14:
                ResultAndMessage result = (ResultAndMessage) obj;
                if (result.getResult()) {
                    paid(info.getExtraInfo());
                } else {
                    showMsg(result.getMessage());
                }
                break;
            // Page-based flows: each one opens a URL, and onActivityResult asks for the result
            // when the page returns.
            case 17:
                web(((YeePayOnekeyPay) obj).getUrl());
                break;
            case 20:
            case 22:
                web(((AliPayMessage) obj).getCallback());
                break;
            case 26:
            case 33:
                web(((PayUrlResult) obj).getPayUrl());
                break;
            // Replies that carry a billno go straight to the status query.
            case 29:
            case 35:
                queryStatus(((AliPayMessage) obj).getBillno());
                break;
            case 41:
            case 42:
                queryStatus(((WechatInfo) obj).getBillno());
                break;
            case 30:
                AliPayMessage balance = (AliPayMessage) obj;
                balanceText.setText("平台币余额：" + balance.getMoney() + "  " + balance.getRemark());
                break;
            case 31:
            case 32:
                showMsg(((ResultAndMessage) obj).getMessage());
                break;
            // A created platform order is confirmed by its billno, and that confirmation returns
            // as 35.
            case 34:
                YeepayManager.getInstance().confirmPay(null, ((AliPayMessage) obj).getBillno());
                break;
            case 36:
                paid(obj);
                break;
            // Kept for handleItemClick, which indexes cards by the dialog's position.
            case 37:
                cards = (List<YeePayBind>) obj;
                cardDialog = new YeepayDialog(this, cards);
                cardDialog.show();
                break;
        }
    }

    /** The game's callback and activity result; the floating icon shows again. */
    @Override
    public void finish() {
        // Every close, paid or not, reports here; String.valueOf turns a null game result into
        // "null".
        setResult(Sjyx.PAY_RESULT_CODE, new Intent().putExtra("result", String.valueOf(gameResult)));
        Sjyx.isShow = true;
        if (Sjyx.icon != null) {
            Sjyx.icon.setVisibility(View.VISIBLE);
        }
        // Sjyx.handler also gets code 1 with the raw result object, alongside the activity result.
        YeepayManager.sendMessage(1, gameResult, Sjyx.handler);
        super.finish();
    }
}
