/*
 * Robolectric tests that drive the account screens through their views, looked up by resource
 * name, against the Store of the server that Wait.server() returns. openLogin goes through
 * Sjyx.sjLogin as a game would and builds LoginActivity from the intent that call starts. The
 * login callback writes into got, which setUp clears, so each test can wait for its own answer.
 * Store state set before a step, such as registered accounts, security questions or init flags, is
 * what the server's replies and the screens are checked against.
 */
package accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galneza.common.InitListener;
import com.galneza.common.LoginMessageInfo;
import com.galneza.common.Sjyx;
import com.galneza.common.UserApiListenerInfo;
import com.galneza.config.AppConfig;
import com.galneza.push.PushService;
import com.galneza.sdk.SdkInitializer;
import com.galneza.user.LoginActivity;
import com.galneza.user.LoginInfo;
import com.galneza.user.RegisterActivity;
import com.galneza.utils.SavedAccounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * The app key paired with app id 1001 in the init and login requests; the init test shows that
     * another key is refused.
     */
    static final String KEY = "k7Hq2mPz9x";
    Store store;
    /**
     * Whatever the login or logout callback handed over; null means no callback has come yet.
     */
    Object got;

    @Before
    public void setUp() throws Exception {
        // store is read and changed directly, to shape the server's replies and to check what
        // requests did.
        store = Wait.server().store;
        got = null;
    }

    @Test
    public void initReachesTheGameAndKeepsTheFlags() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // GiftFloat is "0" for the reply, so the flag can be checked as false.
        store.initFlags.put("GiftFloat", "0");
        final String[] res = new String[1];
        InitListener listener = new InitListener() {
            public void Success(String msg) {
                res[0] = "ok " + msg;
            }

            public void fail(String msg) {
                res[0] = "fail " + msg;
            }
        };
        Sjyx.initInterface(game, 1001, KEY, "", false, listener);
        // Init answers asynchronously; Wait.until polls until the listener has written res[0].
        Wait.until(() -> res[0] != null);
        // Set back to "1" right after the reply. The asserts below then show initMessage kept the
        // value from the reply, not the Store's current one.
        store.initFlags.put("GiftFloat", "1");
        assertEquals("ok 初始化成功", res[0]);
        assertEquals(store.servicePhone, SdkInitializer.initMessage.getPhone());
        assertTrue(SdkInitializer.initMessage.isUserFloat());
        assertFalse(SdkInitializer.initMessage.isGiftFloat());

        // Clearing res[0] makes the next wait see only the second call's answer.
        res[0] = null;
        Sjyx.initInterface(game, 1001, "wrong", "", false, listener);
        Wait.until(() -> res[0] != null);
        assertEquals("fail appId或appKey错误!", res[0]);
    }

    @Test
    public void loginHandsTheUserToTheGame() {
        Store.Account a = store.register("player_login", "secret1");
        LoginActivity login = openLogin();
        type(login, "edit_user", "player_login");
        type(login, "edit_pwd", "secret1");
        click(login, "login");
        Wait.until(() -> got != null);

        LoginMessageInfo info = (LoginMessageInfo) got;
        assertEquals("success", info.getResult());
        assertEquals(a.uid, info.getUid());
        // The account's token reaches AppConfig.gameExtra, the same field GiftCenterTest's login
        // sets directly.
        assertEquals(a.token, AppConfig.gameExtra);
        assertTrue(login.isFinishing());
        // Result code 100 with the uid extra is what the calling activity receives when the screen
        // finishes.
        assertEquals(100, shadowOf(login).getResultCode());
        assertEquals(a.uid, shadowOf(login).getResultIntent().getStringExtra("uid"));
        SavedAccounts saved = new SavedAccounts(login);
        // Index 0 shows the new account is first in the remembered list.
        assertEquals("player_login", saved.getAccounts().get(0).get("account"));
        // The file named by AppConfig.gameTimeKey holds a non-empty "begin" entry after login.
        assertFalse(saved.getString(AppConfig.gameTimeKey, "begin").isEmpty());
        assertEquals(PushService.class.getName(), shadowOf(login).getNextStartedService().getComponent().getClassName());

        // the next login screen offers the remembered account
        LoginActivity again = openLogin();
        assertEquals("player_login", text(again, "edit_user"));
        assertEquals("secret1", text(again, "edit_pwd"));
        // Clearing the name first shows that picking item 0 from the pop list fills it back,
        // rather than the field keeping its old text.
        type(again, "edit_user", "");
        click(again, "pop");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("player_login", text(again, "edit_user"));
    }

    @Test
    public void registeredAccountLogsIn() {
        LoginActivity login = openLogin();
        click(login, "register");
        // Robolectric starts no activity itself, so the register screen is built from the intent
        // the login screen started.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(reg, "register_edit_user", "13800138000");
        click(reg, "register_yanzhenma");
        waitToast("验证码已发送到13800138000");
        // Requesting a code stores it in store.codes under the phone number.
        assertTrue(store.codes.containsKey("13800138000"));
        type(reg, "register_edit_pwd", "pass123");
        click(reg, "register");
        waitToast("注册成功!");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Switching to name registration hides the code button.
        click(reg, "register_type_name");
        assertEquals(View.GONE, find(reg, "register_yanzhenma").getVisibility());

        // Registering does not log in; logIn on the first login screen still has to finish it with
        // success.
        logIn(login, "13800138000", "pass123");
        assertEquals("success", ((LoginMessageInfo) got).getResult());
    }

    @Test
    public void foundPasswordReplacesTheOldOne() {
        Store.Account a = store.register("player_find", "oldpass1");
        // Set on the Store account, so the server hands this question to the find-password dialog
        // and checks this answer.
        a.question = "您的出生地是？";
        a.answer = "杭州";
        LoginActivity login = openLogin();
        type(login, "edit_user", "player_find");
        click(login, "find_pwd");
        Dialog find = ShadowDialog.getLatestDialog();
        // The dialog loads the question asynchronously; the wait ends when tv_mibao shows it.
        Wait.until(() -> a.question.equals(text(find, "tv_mibao")));
        type(find, "tv_daan", "杭州");
        type(find, "et_newpa", "newpass1");
        click(find, "resultbutton");
        // The dialog closes only after the reply, and the server has changed the Store's password
        // by then.
        Wait.until(() -> !find.isShowing());
        assertEquals("newpass1", a.password);

        // The old password is refused with a toast, the screen stays open and no callback reaches
        // the game.
        type(login, "edit_pwd", "oldpass1");
        click(login, "login");
        waitToast("账号或密码错误!");
        assertFalse(login.isFinishing());
        assertNull(got);
        logIn(login, "player_find", "newpass1");
    }

    @Test
    public void logoutReachesTheGame() {
        Sjyx.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object data) {
                got = data;
            }
        });
        // What 3 on Sjyx.handler is the logout message; its obj is passed unchanged to onLogout.
        Sjyx.handler.obtainMessage(3, "logout").sendToTarget();
        Wait.until(() -> got != null);
        assertEquals("logout", got);
    }

    @Test
    public void emptyFieldsShortInputAndTakenNamesAreRefused() {
        // Landscape shows that the orientation setting does not change the field checks.
        LoginActivity login = openLogin("landscape");
        type(login, "edit_user", "");
        click(login, "login");
        assertEquals("请输入账号!", ShadowToast.getTextOfLatestToast());
        type(login, "edit_user", "someone");
        type(login, "edit_pwd", "");
        click(login, "login");
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        store.register("taken_name", "whatever1");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, login.getIntent()).setup().get();
        // validateInput returns true for refused input and shows the reason as a toast. An empty
        // name, an empty password or a five-character password is refused, and six characters pass
        // with false.
        assertTrue(reg.validateInput(edit(reg, ""), edit(reg, "123456")));
        assertEquals("请输入账号!", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.validateInput(edit(reg, "abcdef"), edit(reg, "")));
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.validateInput(edit(reg, "abcdef"), edit(reg, "12345")));
        assertEquals("账号和密码位数必须大于6位!", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.validateInput(edit(reg, "abcdef"), edit(reg, "123456")));

        type(reg, "register_edit_user", "taken_name");
        type(reg, "register_edit_pwd", "other12");
        click(reg, "register");
        waitToast("该账号已被注册!");
        // The Store still holds the first password, so the refused registration changed nothing.
        assertEquals("whatever1", store.account("taken_name").password);
    }

    LoginActivity openLogin() {
        return openLogin("portrait");
    }

    /**
     * sjLogin keeps the callback and starts the login screen from the game activity; the screen is
     * then built from that intent by hand.
     */
    LoginActivity openLogin(String orientation) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        LoginInfo info = new LoginInfo();
        info.setAppid(1001);
        info.setAppkey(KEY);
        info.setServer_id("s1");
        info.setOritation(orientation);
        Sjyx.sjLogin(game, info, o -> got = o);
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    void logIn(LoginActivity login, String user, String pwd) {
        type(login, "edit_user", user);
        type(login, "edit_pwd", pwd);
        click(login, "login");
        // A successful login finishes the screen, so finishing is the end condition.
        Wait.until(() -> login.isFinishing());
    }

    static void waitToast(String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static EditText edit(Activity a, String text) {
        EditText e = new EditText(a);
        e.setText(text);
        return e;
    }

    /**
     * Views are found by resource name at run time through AppConfig.getResourceId.
     */
    static int id(android.content.Context c, String name) {
        return AppConfig.getResourceId(c, name, "id");
    }

    /**
     * Works on an activity or a dialog, as find does.
     */
    static void type(Object screen, String name, String text) {
        ((EditText) find(screen, name)).setText(text);
    }

    static String text(Object screen, String name) {
        return ((TextView) find(screen, name)).getText().toString();
    }

    static void click(Object screen, String name) {
        find(screen, name).performClick();
    }

    /**
     * A dialog resolves the id with its own context and an activity with itself.
     */
    static View find(Object screen, String name) {
        if (screen instanceof Dialog) {
            Dialog d = (Dialog) screen;
            return d.findViewById(id(d.getContext(), name));
        }
        Activity a = (Activity) screen;
        return a.findViewById(id(a, name));
    }
}
