package usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galneza.common.InitListener;
import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.floatPoat.MyTextView;
import com.galneza.gift.news.GiftNewsFragment;
import com.galneza.user.LoginActivity;
import com.galneza.user.LoginInfo;
import com.galneza.user.UserCenterActivity;
import com.galneza.user.Vipactivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import support.Wait;

/** Floating icon and its menu, user center, binding, VIP form (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * PHONE passes the screen's number check; the binding test shows that a 10-digit number and
     * one starting 199 both fail it.
     */
    static final String KEY = "k7Hq2mPz9x", PHONE = "13812345678";
    Store store;
    Activity game;

    @Before
    public void setUp() throws Exception {
        // Shared with every other test class, so accounts and orders made here stay in the store.
        store = Wait.server().store;
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void floatingIconDragsAndItsMenuOpensTheAllowedScreens() {
        // Init sees GiftFloat "0" and the flag turns "1" only afterwards; the menu below still
        // hides button 3, so it follows the value init read.
        store.initFlags.put("GiftFloat", "0");
        String[] res = new String[1];
        Sjyx.initInterface(game, 1001, KEY, "", false, new InitListener() {
            public void Success(String msg) { res[0] = "ok"; }
            public void fail(String msg) { res[0] = msg; }
        });
        Wait.until(() -> res[0] != null);
        store.initFlags.put("GiftFloat", "1");
        login("icon_user");
        Sjyx.icon = null; // statics other tests may have left
        MyTextView.popupWindow = null;
        Sjyx.assitiveTouch(game);
        MyTextView icon = Sjyx.icon;
        Wait.until(icon::isAttachedToWindow);
        // The icon starts at the left edge, halfway down the screen.
        assertEquals(0, MyTextView.params.x);
        assertEquals(((WindowManager) game.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 2,
                MyTextView.params.y);

        // The position becomes the touch point minus where the icon was pressed: 60 − 20 = 40 and
        // 320 − 20 = 300.
        touch(icon, MotionEvent.ACTION_DOWN, 20, 20);
        touch(icon, MotionEvent.ACTION_MOVE, 60, 320);
        touch(icon, MotionEvent.ACTION_UP, 60, 320);
        // A move between down and up counts as a drag, so no menu opens.
        assertEquals(40, MyTextView.params.x);
        assertEquals(300, MyTextView.params.y);
        assertNull(MyTextView.popupWindow);

        // Down and up at the same point is a tap, which opens the menu.
        touch(icon, MotionEvent.ACTION_DOWN, 60, 320);
        touch(icon, MotionEvent.ACTION_UP, 60, 320);
        assertTrue(MyTextView.popupWindow.isShowing());
        View menu = MyTextView.popupWindow.getContentView();
        // Buttons 1 to 6 are all visible except 3, which the GiftFloat value from init hides.
        for (int i = 1; i <= 6; i++) {
            assertEquals(i == 3 ? View.GONE : View.VISIBLE, menu.findViewById(id(game, "button_l_" + i)).getVisibility());
        }
        // Button 1 closes the menu, hides the icon and starts the user center.
        menu.findViewById(id(game, "button_l_1")).performClick();
        assertFalse(MyTextView.popupWindow.isShowing());
        assertEquals(View.GONE, icon.getVisibility());
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<UserCenterActivity> c = Robolectric.buildActivity(UserCenterActivity.class, intent).setup();
        Wait.until(() -> find(c.get(), "tv_account_bang").getVisibility() == View.VISIBLE);
        // Destroying the user center shows the icon again.
        c.destroy();
        assertEquals(View.VISIBLE, icon.getVisibility());

        // left alone, the timer's refresh shows the half picture of the side it is on
        int left = AppConfig.getResourceId(game, "sjfloat_left", "drawable");
        // Compares resource ids, as the drawable itself differs per load.
        Wait.until(() -> shadowOf(icon.getCompoundDrawables()[1]).getCreatedFromResId() == left);
        android.graphics.Rect half = icon.getCompoundDrawables()[1].getBounds();
        assertEquals(half.height() / 2, half.width()); // the 1:2 picture keeps its shape
        // exit clears the static at once; the window removal is waited for.
        Sjyx.exit(game);
        assertNull(Sjyx.icon);
        Wait.until(() -> !icon.isAttachedToWindow());
    }

    @Test
    public void userCenterShowsAccountRecordsMessagesAndChangesThePassword() {
        Store.Account a = login("center_user");
        // Twelve unpaid orders with amounts 10 to 21; only UC11, the 21, is marked paid, so the
        // paid total reads "21元".
        for (int i = 0; i < 12; i++) {
            Store.Order o = new Store.Order();
            o.billno = "UC" + i;
            o.uid = a.uid;
            o.amount = 10 + i;
            o.payTypeName = "支付宝";
            store.orders.add(o);
        }
        store.markPaid("UC11");
        ActivityController<UserCenterActivity> c = Robolectric.buildActivity(UserCenterActivity.class).setup();
        UserCenterActivity uc = c.get();
        Wait.until(() -> find(uc, "tv_account_bang").getVisibility() == View.VISIBLE);
        assertEquals("center_user", text(uc, "tv_zhanghao"));
        Wait.until(() -> "21元".equals(text(uc, "tv_zenbi")));

        ListView list = (ListView) find(uc, "lv_record");
        Wait.until(() -> list.getCount() == 12); // ten rows, head and foot
        // Position 0 is the header, so 1 is the first row: the newest order, UC11, comes first.
        Map row = (Map) list.getItemAtPosition(1);
        assertEquals("UC11", row.get("billno"));
        assertEquals("充值成功", row.get("state"));
        assertEquals("未支付", ((Map) list.getItemAtPosition(2)).get("state"));
        ((HeaderViewListAdapter) list.getAdapter()).getView(11, null, list).performClick();
        // Position 11 is the footer; clicking it loads the last two orders, giving 12 rows plus
        // head and foot = 14.
        Wait.until(() -> list.getCount() == 14);

        ViewPager pager = (ViewPager) find(uc, "usre_vpager");
        // The message tab is page 3 and its label turns white.
        click(uc, "tv_user_message_lin");
        assertEquals(3, pager.getCurrentItem());
        assertEquals(uc.getResources().getColor(AppConfig.getResourceId(uc, "sjwhite", "color")),
                ((TextView) find(uc, "tv_user_message")).getCurrentTextColor());
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3) instanceof GiftNewsFragment);

        // Checks run in order: the two new passwords must match before the old one is checked
        // against the server.
        type(uc, "et_yuanpassword", "pw123456");
        type(uc, "et_newpassword", "newpw789");
        type(uc, "et_twopassword", "newpw78");
        click(uc, "button_b");
        waitToast("两次输入的新密码不一致");
        type(uc, "et_twopassword", "newpw789");
        type(uc, "et_yuanpassword", "wrong12");
        click(uc, "button_b");
        waitToast("原密码错误!");
        type(uc, "et_yuanpassword", "pw123456");
        click(uc, "button_b");
        waitToast("密码修改成功!");
        c.destroy();
        // The old password no longer logs on; the new one returns the same account.
        assertNull(store.logOn("center_user", "pw123456"));
        assertEquals(a, store.logOn("center_user", "newpw789"));
    }

    @Test
    public void settingAQuestionAndBindingAPhoneClearTheTip() {
        // Made in the store only; the user center reads the token from AppConfig.
        Store.Account a = user("bind_user");
        ActivityController<UserCenterActivity> c = Robolectric.buildActivity(UserCenterActivity.class).setup();
        UserCenterActivity uc = c.get();
        Wait.until(() -> find(uc, "tv_account_bang").getVisibility() == View.VISIBLE);
        click(uc, "tv_bangding_lin");

        // The question tab fills in the store's first question once it loads.
        click(uc, "tv_user_mibao");
        Wait.until(() -> store.questions.get(0).equals(text(uc, "edit_question")));
        assertEquals(View.VISIBLE, find(uc, "ll_mibao").getVisibility());
        // Fields are checked one at a time: answer, then password.
        click(uc, "but_submit");
        waitToast("请输入密保答案");
        type(uc, "edit_answer", "上海");
        type(uc, "edit_password", "wrong12");
        click(uc, "but_submit");
        waitToast("密码错误!");
        type(uc, "edit_password", "pw123456");
        click(uc, "but_submit");
        // With a question set, the binding tip disappears.
        Wait.until(() -> find(uc, "tv_account_bang").getVisibility() == View.GONE);
        assertEquals("上海", a.answer);

        click(uc, "button_tu");
        waitToast("电话号码为空");
        // Toasts are counted because waitToast cannot tell the same text shown twice: each wrong
        // number must give exactly one new toast.
        for (String wrong : new String[] {"1381234567", "19912345678"}) {
            int shown = ShadowToast.shownToastCount();
            type(uc, "et_phone", wrong);
            click(uc, "button_ma");
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
        }
        type(uc, "et_phone", PHONE);
        click(uc, "button_ma");
        // The button is disabled as soon as a code is asked for.
        assertFalse(find(uc, "button_ma").isClickable());
        waitToast("验证码已发送到" + PHONE);
        click(uc, "button_tu");
        waitToast("验证码为空");
        type(uc, "et_yzma", "000000");
        click(uc, "button_tu");
        waitToast("验证码错误!");
        // The store holds the code it sent for each phone number.
        type(uc, "et_yzma", store.bindCodes.get(PHONE));
        click(uc, "button_tu");
        Wait.until(() -> "此账号已绑定手机".equals(text(uc, "tv_zhresult")));
        assertEquals(PHONE, a.phone);

        // the countdown's end gives the button back
        Object fragment = ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) find(uc, "usre_vpager"))
                .getAdapter()).getItem(1);
        // Setting the private counter directly reaches the countdown's end without waiting it out.
        setField(fragment, "countdownSeconds", 59);
        Wait.until(() -> "获取手机验证码".equals(text(uc, "button_ma")) && find(uc, "button_ma").isClickable());
        c.destroy();
    }

    @Test
    public void aBoundAccountShowsItsStatusAndNoTip() {
        // Bound in the store before the screen opens, so the screen starts in the bound state.
        user("bound_user").phone = "13912345678";
        UserCenterActivity uc = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        Wait.until(() -> "此账号已绑定手机".equals(text(uc, "tv_zhresult")));
        assertEquals(View.VISIBLE, find(uc, "ll_bangdint").getVisibility());
        assertEquals(View.GONE, find(uc, "user_info").getVisibility());
        assertEquals(View.GONE, find(uc, "tv_account_bang").getVisibility());
    }

    @Test
    public void vipFormLoadsTheUserChecksItsFieldsAndSubmits() {
        Store.Account a = user("vip_user");
        a.info.put("qq", "10086");
        // Sex "2" is expected to check the female button.
        a.info.put("sex", "2");
        Vipactivity vip = Robolectric.buildActivity(Vipactivity.class).setup().get();
        Wait.until(() -> "10086".equals(text(vip, "qq_Edit")));
        assertTrue(((RadioButton) find(vip, "female")).isChecked());
        assertEquals("您的累计充值：0元", text(vip, "tip_tex"));

        // A lone space counts as no QQ number.
        type(vip, "qq_Edit", " ");
        click(vip, "submit_vip");
        waitToast("请输入qq号");
        type(vip, "qq_Edit", "10086");
        click(vip, "submit_vip");
        waitToast("请输入你的姓名");
        type(vip, "name_Edit", "张三");
        type(vip, "card_Edit", "110101199001011234");
        type(vip, "mobilbe_Edit", "1391234567");
        click(vip, "submit_vip");
        waitToast("手机号码有误");
        type(vip, "mobilbe_Edit", "13912345678");
        click(vip, "rl_game");
        // The game picker opens as a dialog; clicking row 1 shows column 1 of store.games and
        // submitting stores column 0.
        ListView games = (ListView) ShadowDialog.getLatestDialog().findViewById(id(vip, "poplist"));
        games.performItemClick(null, 1, 1);
        assertEquals(store.games[1][1], text(vip, "game_Edit"));
        click(vip, "submit_vip");
        waitToast("VIP申请已提交，客服会尽快与您联系!");
        assertEquals("张三", a.info.get("truename"));
        assertEquals("2", a.info.get("sex"));
        assertEquals(store.games[1][0], a.info.get("vipGame"));
    }

    /**
     * Registers and logs on in the store only, putting the token into AppConfig; app id and key
     * stay as earlier code left them.
     */
    Store.Account user(String name) {
        store.register(name, "pw123456");
        Store.Account a = store.logOn(name, "pw123456");
        AppConfig.gameExtra = a.token;
        return a;
    }

    /**
     * Goes through sjLogin and the real LoginActivity, which must finish after a good login; same
     * password as user(), so the password-change test knows the old one.
     */
    Store.Account login(String name) {
        store.register(name, "pw123456");
        LoginInfo info = new LoginInfo();
        info.setAppid(1001);
        info.setAppkey(KEY);
        info.setServer_id("s1");
        info.setOritation("portrait");
        Sjyx.sjLogin(game, info, o -> { });
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
        type(login, "edit_user", name);
        type(login, "edit_pwd", "pw123456");
        click(login, "login");
        Wait.until(login::isFinishing);
        return store.account(name);
    }

    /**
     * obtain sets both the view-relative and the raw coordinates to x and y, so drag code reading
     * either sees the same numbers.
     */
    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Any reflection failure fails the test at once as an AssertionError.
     */
    static void setField(Object o, String name, int value) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.setInt(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Resources are looked up by name through AppConfig, not through generated R constants.
     */
    static int id(Context c, String name) {
        return AppConfig.getResourceId(c, name, "id");
    }

    static View find(Activity a, String name) {
        return a.findViewById(id(a, name));
    }

    static String text(Activity a, String name) {
        return ((TextView) find(a, name)).getText().toString();
    }

    static void type(Activity a, String name, String text) {
        ((EditText) find(a, name)).setText(text);
    }

    static void click(Activity a, String name) {
        find(a, name).performClick();
    }

    /**
     * Only the latest toast is checked; a toast matching the text from before the action would
     * pass too.
     */
    static void waitToast(String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
