/*
 * Drives the payment screen end to end under Robolectric, against a local server whose Store
 * records accounts, bound cards and orders. Each test starts from setUp, which registers a fresh
 * account and logs in through the real login screen, so AppConfig.gameExtra holds that account's
 * token. The open helpers call Sjyx.payment from a bare game activity, build the PaymentActivity
 * it starts for a result, and can pick a channel by its visible label. Tests then press recharge
 * and check toasts, started screens, the newest order in the Store and the value the game's
 * callback leaves in got.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.http.ResponseParser;
import com.galneza.pay.PaymentActivity;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.pay.WechatInfo;
import com.galneza.pay.YeepayWebActivity;
import com.galneza.user.LoginActivity;
import com.galneza.user.LoginInfo;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * The same Store the server uses, so accounts, cards and orders the screens create show up
     * here directly.
     */
    Store store;
    Store.Account user;
    Activity game;
    /**
     * Last value handed to the game's payment callback; it stays null until the screen reports,
     * which tests wait on.
     */
    Object got;

    /** A user logged in through the login screen. */
    @Before
    public void setUp() throws Exception {
        store = Wait.server().store;
        // Naming the account after the current account count keeps each setUp's user distinct on
        // the shared store: with two accounts already present, the new one is payer2.
        String name = "payer" + store.accounts.size();
        user = store.register(name, "secret1");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        LoginInfo login = new LoginInfo();
        login.setAppid(1001);
        login.setAppkey("k7Hq2mPz9x");
        login.setServer_id("1");
        login.setOritation("portrait");
        // sjLogin only starts the login screen, so that screen is built by hand from the intent
        // left on the game's shadow.
        Sjyx.sjLogin(game, login, o -> { });
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        ((EditText) find(screen, "edit_user")).setText(name);
        ((EditText) find(screen, "edit_pwd")).setText("secret1");
        find(screen, "login").performClick();
        // The login screen finishes once the server has accepted the credentials; only then can
        // the token be compared.
        Wait.until(() -> screen.isFinishing());
        assertEquals(user.token, AppConfig.gameExtra);
    }

    /**
     * Starts the payment flow for the given amount string and returns the built screen; tests pass
     * an empty amount when they pick one from the screen's amount list instead.
     */
    PaymentActivity open(String amount) {
        SjyxPaymentInfo info = new SjyxPaymentInfo();
        info.setAppId(1001);
        info.setAppKey("k7Hq2mPz9x");
        info.setBillNo("G42");
        info.setAmount(amount);
        info.setSubject("60元宝");
        info.setExtraInfo("role-7");
        info.setUid(user.uid);
        Sjyx.payment(game, info, o -> got = o);
        // isShow is false while the payment screen is up; the closing tests check that it turns
        // true again.
        assertFalse(Sjyx.isShow);
        // The payment screen is started for a result, so its intent is looked for among the game's
        // result-started intents.
        return Robolectric.buildActivity(PaymentActivity.class, started(game, PaymentActivity.class)).setup().get();
    }

    /** Opens the screen and picks the channel shown under this name. */
    PaymentActivity open(String amount, String channel) {
        PaymentActivity pay = open(amount);
        ListView list = (ListView) find(pay, "recharge_list");
        // The channel list is filled only after a server reply, so the adapter is awaited before
        // it is searched.
        Wait.until(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getCount(); i++) {
            // Matches on the rendered row text; every matching row is clicked, and an unknown
            // label clicks nothing.
            if (channel.equals(label(list, i))) {
                list.performItemClick(null, i, 0);
            }
        }
        return pay;
    }

    /**
     * Gets a fresh view from the adapter for row i and reads its list_tv text, so rows that are
     * not laid out can still be read.
     */
    static String label(AdapterView<?> list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id(list.getContext(), "list_tv")))
                .getText().toString();
    }

    static int id(android.content.Context c, String name) {
        return AppConfig.getResourceId(c, name, "id");
    }

    /**
     * Dialog and Activity each expose findViewById on their own type, so the lookup branches on
     * which one it was given.
     */
    static View find(Object screen, String name) {
        return screen instanceof Dialog ? ((Dialog) screen).findViewById(id(((Dialog) screen).getContext(), name))
                : ((Activity) screen).findViewById(id((Activity) screen, name));
    }

    /**
     * Waits until the newest toast has exactly this text; an older toast with the same text no
     * longer counts once a newer one replaces it.
     */
    static void toast(String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen of this class started for a result (the list also holds the login screen). */
    static Intent started(Activity a, Class<?> screen) {
        Intent[] found = new Intent[1];
        Wait.until(() -> {
            ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(screen.getName())) {
                found[0] = next.intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    Store.Order lastOrder() {
        // Newest order, taken as the last element of the store's order list.
        return store.orders.get(store.orders.size() - 1);
    }

    @Test
    public void webChannelOpensThePayPageOfAnUnpaidOrder() {
        PaymentActivity pay = open("30", "支付宝网页");
        find(pay, "recharge").performClick();
        Intent web = started(pay, YeepayWebActivity.class);
        Store.Order order = lastOrder();
        assertEquals(YeepayWebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets the order's own payUrl as its url extra and loads exactly that page.
        assertEquals(order.payUrl, web.getStringExtra("url"));
        assertEquals(user.uid, order.uid);
        assertEquals(30, order.amount);
        // Status "0" marks an order not yet paid; the platform coin test sees it turn "1".
        assertEquals("0", order.status);
        YeepayWebActivity page = Robolectric.buildActivity(YeepayWebActivity.class, web).setup().get();
        assertEquals(order.payUrl, shadowOf((WebView) find(page, "webview")).getLastLoadedUrl());
        find(page, "web_backbtn").performClick();
        assertTrue(page.isFinishing());

        // back on the screen it asks for the order's result
        shadowOf(pay).receiveResult(web, Activity.RESULT_CANCELED, null);
        toast("订单尚未支付");
        assertFalse(pay.isFinishing());
    }

    @Test
    public void bankCardDialogPaysWithABoundCardOrANewOne() {
        // One bound card makes the card dialog list exactly one row.
        store.bindCard(user.uid, "招商银行", "6225880012345678");
        PaymentActivity pay = open("100", "银行卡");
        // Remembers the newest dialog before the click, so the wait below can tell when a new one
        // is shown.
        Dialog none = ShadowDialog.getLatestDialog();
        find(pay, "recharge").performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != none);
        Dialog cards = ShadowDialog.getLatestDialog();
        assertTrue(cards.isShowing());
        ListView list = (ListView) find(cards, "yeepaylist");
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Only the last four digits of the bound card are shown: 6225880012345678 appears as
        // **5678.
        assertEquals("**5678", ((TextView) row.findViewById(id(pay, "yeepayAccount"))).getText().toString());
        list.performItemClick(row, 0, 0);
        assertFalse(cards.isShowing());
        String url = started(pay, YeepayWebActivity.class).getStringExtra("url");
        assertEquals(lastOrder().payUrl, url);
        assertEquals("银行卡", lastOrder().payTypeName);

        // Second round: the dialog's new-card button must still create one more order and open
        // that order's pay page.
        int before = store.orders.size();
        find(pay, "recharge").performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != cards);
        find(ShadowDialog.getLatestDialog(), "yeepaylistbutton").performClick();
        url = started(pay, YeepayWebActivity.class).getStringExtra("url");
        assertEquals(lastOrder().payUrl, url);
        assertEquals(before + 1, store.orders.size());
    }

    @Test
    public void cardChannelSendsTheCardItTakes() {
        PaymentActivity pay = open("", "游戏点卡");
        assertEquals(View.VISIBLE, find(pay, "card_num").getVisibility());
        AdapterView<?> kinds = (AdapterView<?>) find(pay, "cardgrid");
        // The third card kind in the grid is the Q币卡 type.
        assertEquals("Q币卡", label(kinds, 2));
        kinds.performItemClick(null, 2, 0);
        AdapterView<?> amounts = (AdapterView<?>) find(pay, "lv_payv");
        assertEquals(4, amounts.getCount()); // fixed money: no free amount row
        // Row 1 of the fixed amounts is the one the order below records as 30.
        amounts.performItemClick(null, 1, 0);
        ((EditText) find(pay, "card_num")).setText("1234567890");
        find(pay, "recharge").performClick();
        // A card number without its password is refused before any order is sent.
        toast("请输入卡号和密码");

        ((EditText) find(pay, "card_pwd")).setText("888888");
        find(pay, "recharge").performClick();
        toast("充值卡已提交，请等待处理结果");
        // Status stays "0" because a submitted card only waits for processing.
        assertEquals(30, lastOrder().amount);
        assertEquals("0", lastOrder().status);
    }

    @Test
    public void platformCoinShowsItsInfoAndPaysFromTheBalance() {
        PaymentActivity pay = open("", "平台币");
        TextView desc = (TextView) find(pay, "pingtaibi_info_desc_tv");
        TextView balance = (TextView) find(pay, "pingtaibiyue");
        // Once the info reply is bound, the default amount 10 is shown against a zero balance.
        Wait.until(() -> desc.getText().toString().contains("1元=1平台币")
                && balance.getText().toString().equals("平台币余额：0  本次需支付10平台币"));
        ((AdapterView<?>) find(pay, "lv_payv")).performItemClick(null, 2, 0);
        Wait.until(() -> balance.getText().toString().equals("平台币余额：0  本次需支付50平台币"));
        find(pay, "recharge").performClick();
        // With 0 coins against 50 needed, the payment is refused, yet an order with this pay type
        // name has already been recorded.
        toast("平台币余额不足，请先充值");
        assertEquals("平台币", lastOrder().payTypeName);

        // With 80 coins the next attempt goes through: 80 minus 50 leaves 30, the order turns
        // paid, and the game gets its extra info, role-7, back.
        user.info.put("coins", "80");
        find(pay, "recharge").performClick();
        Wait.until(() -> got != null);
        assertEquals("role-7", got);
        assertEquals("1", lastOrder().status);
        assertEquals("30", user.info.get("coins"));
    }

    @Test
    public void orderStatusTellsUnpaidThenPaidClosesWithTheGamesCallback() throws Exception {
        PaymentActivity pay = open("6", "支付宝");
        find(pay, "recharge").performClick();
        // The first press creates an order that the server still reports as unpaid.
        toast("订单尚未支付");

        int before = store.orders.size();
        find(pay, "recharge").performClick();
        // Polls the store itself rather than the screen, so the order can be marked paid before
        // the screen asks for its status.
        while (store.orders.size() == before) {
            Thread.sleep(10);
        }
        store.markPaid(lastOrder().billno); // paid before the screen hears of the order
        // The callback gets the order's extra info, and the screen finishes with
        // Sjyx.PAY_RESULT_CODE and sets isShow back to true.
        Wait.until(() -> got != null);
        assertEquals("role-7", got);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(Sjyx.PAY_RESULT_CODE, shadowOf(pay).getResultCode());
        assertTrue(Sjyx.isShow);
    }

    @Test
    public void errorPaths() throws Exception {
        // empty custom amount, then a typed one
        PaymentActivity pay = open("", "支付宝");
        AdapterView<?> amounts = (AdapterView<?>) find(pay, "lv_payv");
        // Row 4 is the free amount row; while its field is empty, the payment is refused.
        amounts.performItemClick(null, 4, 0);
        find(pay, "recharge").performClick();
        toast("请输入充值金额");
        ((EditText) amounts.getChildAt(4).findViewById(id(pay, "edit_able_amount"))).setText("12");
        Wait.until(() -> true);
        find(pay, "recharge").performClick();
        toast("订单尚未支付");
        assertEquals(12, lastOrder().amount);
        // another channel's free amount field starts empty, as the amount it sends
        ListView channels = (ListView) find(pay, "recharge_list");
        // Switching to the channel at index 1 rebuilds the five amount rows, so the wait is for
        // the child count.
        channels.performItemClick(null, 1, 0);
        Wait.until(() -> amounts.getChildCount() == 5);
        assertEquals("", ((EditText) amounts.getChildAt(4).findViewById(id(pay, "edit_able_amount"))).getText().toString());

        // a failed reply's message (the stand-in can't make WeChat's RSA data)
        pay = open("6", "微信支付");
        // The server's reply for this channel is a failure, so its message reaches the user
        // instead of a pay page.
        find(pay, "recharge").performClick();
        toast("该支付方式暂不可用，请选择其他支付方式");
        // a good reply whose Data can't be opened is no success either
        String unreadable = "{\"Msg\":\"ok\",\"Result\":true,\"Data\":\"bm8=\"}";
        // Both parsers must report a failed result when Data cannot be opened, even though Result
        // is true.
        assertFalse(((WechatInfo) ResponseParser.parseRsaPayResult(unreadable)).getResult());
        assertFalse(((WechatInfo) ResponseParser.parseRsaPayResultAlt(unreadable)).getResult());

        // network failure
        int closed;
        // Binding to port 0 and closing again yields a local port with nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Sending HTTP through a proxy on that closed port makes the next request fail to connect.
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            find(pay, "recharge").performClick();
            toast("网络连接失败，请检查您的网络连接");
        } finally {
            // Runs in finally, whatever the outcome, before the later steps talk to the server
            // again.
            Wait.server();
        }

        // not logged in: the config's failed reply; closing gives the game "close"
        AppConfig.gameExtra = "";
        got = null;
        pay = open("6");
        toast("请先登录");
        // Leaving through the back button still reports to the game, which gets close together
        // with PAY_RESULT_CODE.
        find(pay, "recharge_back_btn").performClick();
        Wait.until(() -> got != null);
        assertEquals("close", got);
        assertEquals(Sjyx.PAY_RESULT_CODE, shadowOf(pay).getResultCode());
        assertTrue(Sjyx.isShow);
    }
}
