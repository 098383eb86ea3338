/*
 * Exercises the service screens of the floating menu under Robolectric, against the same local
 * server Store. setUp initializes the SDK, waiting for either init callback, and shows the
 * floating icon. The menu helper taps the icon, clicks a numbered popup entry and builds the
 * activity that entry started from the application. Tests check bound contact data, started
 * intents such as dialing, chat, install and share, and downloads and toasts, reading expected
 * values from Store fields that some tests change and restore. tearDown resumes and exits the SDK
 * so the icon and its timer do not carry into the next test.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.galneza.common.InitListener;
import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.floatPoat.ApkListAdapter;
import com.galneza.floatPoat.GameInfo;
import com.galneza.floatPoat.MyTextView;
import com.galneza.floatPoat.SheQuActivity;
import com.galneza.sdk.SdkInitializer;
import com.galneza.user.Vipactivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import support.Wait;

/** Customer center, more games, gift box and share, each opened from the floating menu after init. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    Store store;
    Activity game;
    Application app;

    @Before
    public void setUp() throws Exception {
        // Each test reads expected contact data, games and download counts from this shared Store.
        store = Wait.server().store;
        app = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // initMessage is static, so it is cleared before each init instead of keeping the value of
        // an earlier test in the same process.
        SdkInitializer.initMessage = null;
        // Success and fail both only mark completion, so setUp goes on even when init is refused.
        boolean[] done = new boolean[1];
        Sjyx.initInterface(game, 1001, "k7Hq2mPz9x", "", false, new InitListener() {
            public void Success(String msg) {
                done[0] = true;
            }

            public void fail(String msg) {
                done[0] = true;
            }
        });
        Wait.until(() -> done[0]);
        // Shows the floating icon that menu taps.
        Sjyx.assitiveTouch(game);
    }

    @After
    public void tearDown() {
        Sjyx.onResume(game); // the game is back: the icon shows, so exit removes it and stops its timer
        Sjyx.exit(game);
    }

    /** Taps the floating icon, picks menu entry n (1..6) and starts the screen it asks for. */
    private <T extends Activity> T menu(int n, Class<T> screen) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point make a tap on the icon, which opens
        // MyTextView.popupWindow.
        Sjyx.icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Sjyx.icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Menu entries have the ids button_l_1 to button_l_6; the entry's screen is checked below
        // against the expected class.
        MyTextView.popupWindow.getContentView().findViewById(AppConfig.getResourceId(app, "button_l_" + n, "id")).performClick();
        // The icon hides while a menu screen is open; the customer center test checks that it
        // shows again on close.
        assertEquals(View.GONE, Sjyx.icon.getVisibility());
        // Menu screens are started from the application context, so the intent sits on the
        // application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View find(Activity a, String name) {
        return a.findViewById(AppConfig.getResourceId(a, name, "id"));
    }

    private static String text(Activity a, String name) {
        return ((TextView) find(a, name)).getText().toString();
    }

    /**
     * Follow-up screens are started either by the activity itself or through the application, so
     * both queues are checked, the activity's first.
     */
    private Intent next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    /** Opens the customer center; it starts on the contact tab and waits until the reply is bound. */
    private FragmentActivity contact(boolean bound) {
        FragmentActivity a = menu(2, com.galneza.floatPoat.CustomerActivity.class);
        if (bound) {
            // The mobile number text fills only once the contact reply is bound.
            Wait.until(() -> text(a, "kefumoblie2").length() > 0);
            assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog is closed
        }
        return a;
    }

    @Test
    public void customerCenterContactButtonsAndQuestionTab() {
        FragmentActivity a = contact(true);
        assertEquals(store.contactWeb, text(a, "web2"));
        assertEquals(store.contactBbs, text(a, "bbs2"));
        assertEquals("020-55556789", text(a, "kefumoblie2"));
        assertEquals("800055501", text(a, "kefuqq2"));

        find(a, "user_kefuqq_button").performClick();
        // The chat URI carries only the number 800055501, taken from the store's longer contact QQ
        // text.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800055501", next(a).getDataString());
        find(a, "user_bbs_button").performClick();
        assertEquals(store.contactBbs, next(a).getDataString());
        find(a, "user_kefumoblie_button").performClick();
        assertEquals("tel:020-55556789", next(a).getDataString());
        find(a, "img_concatright").performClick();
        // With link type "1", the banner arrow opens the VIP screen.
        assertEquals(Vipactivity.class.getName(), next(a).getComponent().getClassName());

        // The phone row opens a dialog whose phone button dials the same number.
        find(a, "moblie_rl").performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(AppConfig.getResourceId(a, "dialog_phone", "id")).performClick();
        assertEquals("tel:020-55556789", next(a).getDataString());

        find(a, "tv_userinfo").performClick();
        // The question list exists only after the tab switch, so both its presence and its rows
        // are awaited.
        Wait.until(() -> find(a, "question_list") != null && ((AdapterView) find(a, "question_list")).getCount() > 0);
        AdapterView q = (AdapterView) find(a, "question_list");
        assertEquals(5, q.getCount());
        // The question rows keep the order of the store's faqs list.
        assertEquals(store.faqs.get(0), q.getItemAtPosition(0));

        find(a, "recharge_bill_back_btn").performClick();
        assertTrue(a.isFinishing());
        // Finishing the screen brings the floating icon back.
        assertEquals(View.VISIBLE, Sjyx.icon.getVisibility());
    }

    @Test
    public void moreGamesDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        Activity a = menu(4, com.galneza.floatPoat.MoreGameActivity.class);
        AdapterView grid = (AdapterView) find(a, "grid_grme");
        Wait.until(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getCount());
        assertEquals(View.GONE, find(a, "myprogressbar").getVisibility());
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("剑影江湖", ((TextView) row.findViewById(AppConfig.getResourceId(a, "icon_game_name", "id"))).getText().toString());
        // Downloads of game id 2 before the click; getOrDefault covers a game that was never
        // downloaded.
        int before = store.downloads.getOrDefault("2", 0);

        Button button = row.findViewById(AppConfig.getResourceId(a, "icon_game_button", "id"));
        button.performClick();
        // The button reads 安装 once the download has finished.
        Wait.until(() -> "安装".contentEquals(button.getText()));
        File apk = new File(Environment.getExternalStorageDirectory().getPath() + "/49app/game2.apk");
        assertEquals(54000, apk.length());
        assertEquals(before + 1, (int) store.downloads.get("2"));
        // The finished file is handed to the package installer as a view intent on its path.
        Intent install = next(a);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());

        // a download address without the apk extension still makes a row
        GameInfo plain = new GameInfo();
        plain.setGameName("无后缀");
        plain.setDownloadUrl("http://api.sdk.example/games/5/download");
        // The adapter is built by hand with a one-item list and null as its last argument, so no
        // server reply is needed.
        row = new ApkListAdapter(a, AppConfig.getResourceId(a, "sjgame_item", "layout"), List.of(plain), null).getView(0, null, grid);
        assertEquals("无后缀", ((TextView) row.findViewById(AppConfig.getResourceId(a, "icon_game_name", "id"))).getText().toString());

        find(a, "game_back_but").performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void giftBoxOpensTheCommunityPageOnTheForum() {
        Activity box = menu(5, com.galneza.floatPoat.GiftBoxActivity.class);
        // The open button starts the community page, which must load the store's forum address.
        find(box, "sj_open_box").performClick();
        Intent intent = next(box);
        assertEquals(SheQuActivity.class.getName(), intent.getComponent().getClassName());
        SheQuActivity page = Robolectric.buildActivity(SheQuActivity.class, intent).setup().get();
        // The page's WebView is taken as the first child of its content view.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        Wait.until(() -> store.contactBbs.equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void shareSendsTheServersTextToThePickedApp() {
        // Registering a single handler for plain-text ACTION_SEND makes the share grid list
        // exactly one app.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "example.mail";
        mail.activityInfo.name = "example.mail.Send";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        Activity a = menu(6, com.galneza.floatPoat.ShareActivity.class);
        AdapterView grid = (AdapterView) find(a, "grid");
        Wait.until(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        Intent sent = next(a);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("example.mail.Send", sent.getComponent().getClassName());
        // The shared text comes from the server and names the app id 1001 passed to init in setUp.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("应用1001"));
    }

    @Test
    public void emptyRowsAreHiddenAndVipFlagOtherThan1OpensTheBannerLink() {
        // An empty service link and QQ text hide their rows, and link type "0" makes the banner
        // arrow open a banner link instead of the VIP screen.
        store.contactKefu = "";
        store.contactQq = "";
        store.contactLinkType = "0";
        try {
            FragmentActivity a = contact(true);
            assertEquals(View.GONE, find(a, "kefu_rl").getVisibility());
            assertEquals(View.GONE, find(a, "keqq_rl").getVisibility());
            assertEquals(View.VISIBLE, find(a, "web_rl").getVisibility());
            assertEquals(View.VISIBLE, find(a, "bbs_rl").getVisibility());
            assertEquals(View.VISIBLE, find(a, "moblie_rl").getVisibility());
            find(a, "img_concatright").performClick();
            // The opened link is the second field of the second banner.
            assertEquals(store.contactBanners[1][1], next(a).getDataString());
        } finally {
            // Restores the defaults, since the Store is shared with later tests.
            store.contactKefu = "http://api.sdk.example/kefu";
            store.contactQq = "客服QQ：800055501";
            store.contactLinkType = "1";
        }
    }

    @Test
    public void withoutServiceInfoTheCallButtonAndThePhoneDialogUseTheirFallbackNumbers() {
        // A wrong app key makes the contact request fail with 应用验证失败, so nothing is bound.
        AppConfig.appKey = "wrong";
        FragmentActivity a = contact(false);
        Wait.until(() -> "应用验证失败".equals(ShadowToast.getTextOfLatestToast()));
        find(a, "user_kefumoblie_button").performClick();
        // With no bound number, the call button dials its own fallback, 400-5550100.
        assertEquals("tel:400-5550100", next(a).getDataString());
        find(a, "recharge_bill_back_btn").performClick();

        a = contact(false);
        // Second visit: waits for the second failure toast before it uses the phone dialog.
        Wait.until(() -> ShadowToast.shownToastCount() == 2);
        find(a, "moblie_rl").performClick();
        ShadowDialog.getLatestDialog().findViewById(AppConfig.getResourceId(a, "dialog_phone", "id")).performClick();
        // The phone dialog has a fallback of its own, 020-55550123, different from the call
        // button's.
        assertEquals("tel:020-55550123", next(a).getDataString());
    }

    @Test
    public void qqChatWithoutAnAppToShowItToastsToInstallQq() {
        FragmentActivity a = contact(true);
        // With checkActivities on, Robolectric throws when no activity resolves the intent, which
        // the screen turns into the install-QQ toast.
        shadowOf(app).checkActivities(true);
        find(a, "user_kefuqq_button").performClick();
        assertEquals("请安装手机QQ", ShadowToast.getTextOfLatestToast());
    }
}
