/*
 * Drives the example GameActivity through its buttons and reads the last TextView in its layout,
 * where each callback writes a line that starts with the job's name. setUp resets the Store's
 * fusion switches and the static WatchDog and WebApi state, so each test starts uninitialized and
 * logged out. init picks the branch with the Store's ifOpenSelf: "1" sends login and pay to the
 * own SDK screens, and "4" sends them to UCGameSdk. Outcomes are checked against the Store's
 * fusion users, orders and role data, and tearDown exits after every test.
 */
package fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.uc.gamesdk.UCGameSdk;

import com.dordavex.rh.bean.LoginMessage;
import com.dordavex.rh.bean.PayMessage;
import com.dordavex.rh.config.WatchDog;
import com.dordavex.rh.config.WebApi;
import com.dordavex.rh.http.ApiRequestListener;
import com.dordavex.rh.sdk.DordavexSdk;
import com.dordavex.rh.sdk.Sjyxrh;
import com.galneza.common.LoginMessageInfo;
import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.pay.PaymentActivity;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.user.LoginActivity;
import com.selmenix.zgdfz.uc.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import support.Wait;

/** The fusion jobs, pressed on the example game: init, login, pay, role data, exit, in branches "1" and "4". */
@RunWith(RobolectricTestRunner.class)
public class FusionTest {
    private Store st;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        st = Wait.server().store;
        // Defaults are no update offer and open login and pay; tests change them before calling
        // init.
        st.fusionUpdate = false;
        st.loginType = "true";
        st.payType = "true";
        // Init and login results live in static fields, so they are cleared to undo earlier tests.
        WatchDog.ifInitEd = false;
        WebApi.RH_UID = null;
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** Exit removes the floating icon a branch-"1" login put up, and stops its timer. */
    @After
    public void tearDown() {
        Sjyx.onResume(game);
        Sjyx.exit(game);
    }

    private ViewGroup root() {
        // The first child of the content frame is the game's own layout, which holds both the
        // buttons and the result lines.
        return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    private String shown() {
        // The newest line is the last child of that layout.
        return ((TextView) root().getChildAt(root().getChildCount() - 1)).getText().toString();
    }

    /** Presses the game's button and waits for the line its callback shows. */
    private String press(String button, String answer) {
        for (int i = 0; i < root().getChildCount(); i++) {
            View v = root().getChildAt(i);
            // Matches by button text, and every match is clicked.
            if (v instanceof Button && ((Button) v).getText().toString().equals(button)) {
                v.performClick();
            }
        }
        // A null answer returns at once, for presses that open a screen or dialog instead of
        // writing a line.
        return answer == null ? null : shown(answer);
    }

    private String shown(String answer) {
        // Matches on the prefix only, so the whole line is returned for the caller to check.
        Wait.until(() -> shown().startsWith(answer));
        return shown();
    }

    private void init(String branch) {
        st.ifOpenSelf = branch;
        AppConfig.appKey = ""; // as in a new process: the own SDK's key comes with the init reply
        // Only the start must say success; the rest varies by branch, for example "init: success
        // success" in branch "4".
        assertTrue(press("init", "init:").startsWith("init: success"));
    }

    private String ownLogin(String password) {
        // The own login needs an account the server knows.
        st.register("fusion01", "abc123");
        press("login", null);
        // The own SDK's login screen is only started under Robolectric, so it is built from the
        // started intent and filled in by hand.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(AppConfig.getResourceId(screen, "edit_user", "id"))).setText("fusion01");
        ((EditText) screen.findViewById(AppConfig.getResourceId(screen, "edit_pwd", "id"))).setText(password);
        screen.findViewById(AppConfig.getResourceId(screen, "login", "id")).performClick();
        // Returns the game's login line, written after the fusion server has answered.
        return shown("login:");
    }

    @Test
    public void initOwnSdkOffersAnOptionalUpdateThatCanBeLeft() {
        st.fusionUpdate = true;
        // Update type "0" is optional: the later button is visible and pressing it closes
        // Sjyxrh.data.
        st.fusionUpdateType = "0";
        init("1");
        // The own SDK's app id and key arrive with the init reply, after init cleared appKey.
        assertEquals(1001, AppConfig.appId);
        assertEquals("k7Hq2mPz9x", AppConfig.appKey);
        assertTrue(Sjyxrh.data.isShowing());
        View later = Sjyxrh.data.findViewById(AppConfig.getResourceId(game, "next_button_updata", "id"));
        assertEquals(View.VISIBLE, later.getVisibility());
        later.performClick();
        assertFalse(Sjyxrh.data.isShowing());
    }

    @Test
    public void initUcForcesTheUpdateAndTellsLoginIsClosed() {
        st.fusionUpdate = true;
        // Type "1" forces the update, and loginType "false" closes login. Init still succeeds, and
        // an alert shows store.loginFalse.
        st.fusionUpdateType = "1";
        st.loginType = "false";
        init("4");
        assertEquals("init: success success", shown());
        assertEquals(st.loginFalse, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, Sjyxrh.coerce.findViewById(
                AppConfig.getResourceId(game, "next_button_updata", "id")).getVisibility());
        // The update button opens the Store's update url in a view intent, and the forced dialog
        // stays up.
        Sjyxrh.coerce.findViewById(AppConfig.getResourceId(game, "button_updata", "id")).performClick();
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(st.fusionUpdateUrl, view.getDataString());
        assertTrue(Sjyxrh.coerce.isShowing());
    }

    @Test
    public void ownLoginIsConfirmedByTheFusionServer() {
        init("1");
        String line = ownLogin("abc123");
        // Fusion users are keyed by source and id: "own:" plus the own uid here, "uc:" plus the
        // sid and "hw:" plus the channel id in other tests.
        Store.FusionUser u = st.fusionUsers.get("own:" + st.account("fusion01").uid);
        assertEquals("login: success uid=" + u.uid + " 登录成功", line);
        // The pay token from the fusion login is kept in WatchDog.paytoken.
        assertEquals(u.paytoken, WatchDog.paytoken);
        // A branch "1" login puts up the floating icon.
        assertTrue(Sjyx.icon.isAttachedToWindow());

        press("role data", "role data:");
        // Role data is stored under the own uid and app id 1001.
        String key = st.account("fusion01").uid + "/1001";
        Wait.until(() -> st.roleData.containsKey(key));
        assertEquals("hero", st.roleData.get(key).get("rolename"));
    }

    @Test
    public void ownLoginRefusedByTheFusionServerGivesFail() {
        init("1");
        press("login", null);
        // A login message with a token the fusion server does not know is posted as what 1
        // straight to Sjyx.handler, and it must give the game a fail line.
        LoginMessageInfo stale = new LoginMessageInfo();
        stale.setResult("success");
        stale.setUid("10001");
        stale.setToken("stale");
        Sjyx.handler.obtainMessage(1, stale).sendToTarget();
        assertTrue(shown("login:").startsWith("login: fail"));
    }

    @Test
    public void ucLoginGivesTheFusionUser() {
        init("4");
        String line = press("login", "login:");
        // The UCGameSdk login's sid is the key of the fusion user it creates.
        Store.FusionUser u = st.fusionUsers.get("uc:" + WatchDog.ucsid);
        assertEquals("login: success uid=" + u.uid + " 登录成功", line);
        assertEquals(u.ucUid, WatchDog.ucUid);
        // The fusion uid ends up in WebApi.RH_UID, which setUp clears.
        assertEquals(u.uid, WebApi.RH_UID);
    }

    @Test
    public void ownPayOpensThePaymentScreenWithTheFusionOrder() {
        init("1");
        ownLogin("abc123");
        press("pay", null);
        // The fusion order is created before the payment screen opens, so the test waits for the
        // started activity.
        Wait.until(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        SjyxPaymentInfo info = intent.getParcelableExtra("sj_pay_info");
        // The newest fusion order is this one: its billno is passed in the sj_pay_info extra, it
        // belongs to the fusion uid and its amount is 6.
        Store.Order o = st.fusionOrders.get(st.fusionOrders.size() - 1);
        assertEquals(o.billno, info.getBillNo());
        assertEquals(WebApi.RH_UID, o.uid);
        assertEquals(6, o.amount);
    }

    @Test
    public void ucPayCreatesAnOrderAndTheGameGetsClose() {
        init("4");
        press("login", "login:");
        int orders = st.fusionOrders.size();
        // In the UCGameSdk branch, pay ends with a close line and adds one fusion order whose
        // subject starts with "order".
        assertEquals("pay: close", press("pay", "pay:"));
        assertEquals(orders + 1, st.fusionOrders.size());
        assertTrue(st.fusionOrders.get(orders).subject.startsWith("order"));
    }

    @Test
    public void aRefusedInitOrOrderStillAnswersTheGame() {
        init("4");
        int orders = st.fusionOrders.size();
        assertEquals("pay: close", press("pay", "pay:")); // not logged in: the server makes no order
        assertEquals(orders, st.fusionOrders.size());
        // Without game "2001" in fusionGames the init is refused; finally puts the "1001" mapping
        // back so later tests can init.
        st.fusionGames.remove("2001");
        try {
            assertEquals("init: fail 初始化失败!", press("init", "init:"));
        } finally {
            st.fusionGames.put("2001", "1001");
        }
    }

    @Test
    public void ucPayClosedShowsTheNoticeAndCreatesNoUcOrder() {
        st.payType = "false";
        init("4");
        press("login", "login:");
        press("pay", null);
        // With pay closed, a toast shows store.payFalse and no pay line is written, so the last
        // line stays the login one.
        Wait.until(() -> st.payFalse.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown().startsWith("login: success"));
    }

    @Test
    public void ucRoleDataReachesTheUcSdk() {
        init("4");
        press("role data", "role data:");
        // The role data lands in UCGameSdk.defaultSdk().roleData, with roleLevel stored as a long.
        assertEquals("r1", UCGameSdk.defaultSdk().roleData.get("roleId"));
        assertEquals(5L, UCGameSdk.defaultSdk().roleData.get("roleLevel"));
        assertEquals("zone one", UCGameSdk.defaultSdk().roleData.get("zoneName"));
    }

    @Test
    public void exitThroughUcConfirmsAndOtherwiseEndsTheProcess() {
        init("4");
        press("exit", null);
        // The UCGameSdk exit asks first, and its positive button gives the exit line.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("exit: exit", shown("exit:"));

        // In branch "1", exit kills the process and finishes the game; ShadowProcess records the
        // kill instead of ending the test run.
        init("1");
        press("exit", null);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(game.isFinishing());
    }

    @Test
    public void channelCallsHandTheParsedReplyToTheirListener() {
        // One slot per call. keep writes the parsed reply on success, or the int code on failure.
        Object[] got = new Object[4];
        DordavexSdk sdk = DordavexSdk.getInstance();
        // Logs in channel user hw42 for game 2001 through the fusion server.
        sdk.startLoginHw(game, "hw42", 2001, "at-1", "", "", "", "1", "", "", "", "", "", "", keep(got, 0));
        Wait.until(() -> got[0] != null);
        LoginMessage login = (LoginMessage) got[0];
        assertEquals(st.fusionUsers.get("hw:hw42").uid, login.getUid());
        sdk.payHw(game, 2001, login.getUid(), "1", "cp-hw-1", keep(got, 1));
        Wait.until(() -> got[1] != null);
        PayMessage order = (PayMessage) got[1];
        assertEquals(login.getUid(), order.getUid());
        sdk.startRequsetPaytype(game, order.getOrderid(), keep(got, 2));
        // An unknown order id fails, and the listener gets code 1.
        sdk.startRequsetPaytype(game, "no-such-order", keep(got, 3));
        Wait.until(() -> got[2] != null && got[3] != null);
        assertEquals("1", ((PayMessage) got[2]).getIfOpenSelf());
        assertEquals(1, got[3]);
    }

    private static ApiRequestListener keep(Object[] got, int i) {
        return new ApiRequestListener() {
            @Override
            public void onSuccess(Object object) {
                got[i] = object;
            }

            @Override
            public void onFail(int onStateCode) {
                got[i] = onStateCode;
            }
        };
    }
}
