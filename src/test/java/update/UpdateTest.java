package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galneza.common.InitListener;
import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.floatPoat.DownDialog;
import com.galneza.push.PushService;
import com.galneza.sdk.SdkInitializer;
import com.galneza.sdk.UpdateActivity;
import com.galneza.user.UserStorage;
import com.galneza.utils.SavedAccounts;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.Store;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * App key sent with app id 1001 on init; login() also puts it into AppConfig.appKey.
     */
    static final String KEY = "k7Hq2mPz9x";
    Store store;
    Activity game;
    ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        // The same server and store serve every test and every test class, so store state left by
        // one test is seen by the next.
        store = Wait.server().store;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        app = shadowOf(RuntimeEnvironment.getApplication());
        // These statics live as long as the JVM; clearing them keeps update info, an init message
        // or an icon left by an earlier test out of this one.
        UpdateActivity.updateInfo = null;
        SdkInitializer.initMessage = null;
        Sjyx.icon = null;
    }

    /** The stand-in is shared by every test class: its update state goes back to "no newer version". */
    @After
    public void tearDown() throws Exception {
        store.newestVersion = "1.0";
        store.updateType = "0";
        store.apkSize = 10000;
        store.verPackAgents.clear();
        store.initFlags.put("InstallApp", "0");
        // One hour between syncs (1000 × 60 × 60 = 3,600,000 ms) is the value the other tests
        // expect; the push test shortens it to 100 ms.
        AppConfig.isDebug = false;
        PushService.pushEnabled = true;
        PushService.syncIntervalMs = 1000 * 60 * 60;
        if (service != null) { // stopped, so no later test sees its timers
            service.onDestroy();
        }
    }

    private String init() {
        // One-element array so the anonymous listener can hand back its result; null means no
        // callback yet, which is what Wait.until polls on.
        final String[] res = new String[1];
        Sjyx.initInterface(game, 1001, KEY, "", false, new InitListener() {
            public void Success(String msg) {
                res[0] = "ok";
            }

            public void fail(String msg) {
                res[0] = msg;
            }
        });
        Wait.until(() -> res[0] != null);
        return res[0];
    }

    /** Init finds the newer version; the screen it opens is returned. */
    private UpdateActivity updateScreen() {
        // With the store's newest version above "1.0", init has to start UpdateActivity;
        // Robolectric only records that intent, so the screen is built here from it.
        assertEquals("ok", init());
        Wait.until(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
    }

    private View view(Activity a, String id) {
        return a.findViewById(AppConfig.getResourceId(a, id, "id"));
    }

    /**
     * A dialog's ids are resolved through the game activity's resources.
     */
    private View view(Dialog d, String id) {
        return d.findViewById(AppConfig.getResourceId(game, id, "id"));
    }

    /** Presses "update now" and waits for the installer's intent. */
    private Intent download(UpdateActivity screen) {
        view(screen, "button_updata").performClick();
        Wait.until(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /**
     * Registers and logs on directly in the store rather than through the login screen, then fills
     * AppConfig with app id, key and the account's token, the state the exit tests expect to see
     * cleared.
     */
    private Store.Account login(String name) {
        store.register(name, "pw1234");
        Store.Account a = store.logOn(name, "pw1234");
        AppConfig.appId = 1001;
        AppConfig.appKey = KEY;
        AppConfig.gameExtra = a.token;
        return a;
    }

    @Test
    public void initOffersTheAgentsNewerPackageDownloadsItAndHandsItToTheInstaller() throws Exception {
        // "1.1" is newer than the "1.0" tearDown leaves, and listing agent uc makes the store
        // offer that agent's package.
        store.newestVersion = "1.1";
        store.verPackAgents.add("uc");
        UpdateActivity screen = updateScreen();
        String tip = ((TextView) view(screen, "result_updata")).getText().toString();
        assertTrue(tip, tip.contains("1.1") && tip.contains("uc 修复已知问题"));

        Intent install = download(screen);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent's data is a file path; 10000 bytes is the store's default apkSize,
        // so the whole file was written.
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        assertEquals(10000, apk.length);
        // The first 12 bytes name version and agent, showing that uc's package was fetched and not
        // another one.
        assertTrue(new String(apk, 0, 12).startsWith("APK 1.1 uc"));
        // The bar is a static of UpdateActivity, so it can still be read once the screen is
        // finishing.
        assertEquals(100, UpdateActivity.progressBar.getProgress());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void roleDataReachesThePlatformWithEveryField() {
        Store.Account a = login("role_user");
        // The store files role data under "uid/appId", e.g. uid 10077 with app 1001 gives
        // "10077/1001".
        Sjyx.setExtData(game, "m1", "500", "3", "r9", "勇者", "42", "7", "七区", "战士", "狂战");
        Wait.until(() -> store.roleData.containsKey(a.uid + "/1001"));
        Map<String, String> role = store.roleData.get(a.uid + "/1001");
        // Values line up with keys by index; the first argument "m1" is not among them, and
        // agentVal is expected to be "uc" instead.
        String[] keys = { "agentVal", "balance", "vip", "roleId", "rolename", "rolelevel", "zone_id", "zone_name", "major_class", "minor_class" };
        String[] values = { "uc", "500", "3", "r9", "勇者", "42", "7", "七区", "战士", "狂战" };
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], values[i], role.get(keys[i]));
        }
        // The upload's result is logged under tag "kk" once the reply arrives, hence the wait.
        Wait.until(() -> !ShadowLog.getLogsForTag("kk").isEmpty());
        assertEquals("true上报成功", ShadowLog.getLogsForTag("kk").get(0).msg);
    }

    @Test
    public void crashIsWrittenToAFileAndTheNextStartSendsAndRemovesIt() throws Exception {
        // After onCreate, an uncaught exception on a new thread is written as a .cr file in the
        // files dir.
        Sjyx.onCreate(game);
        Thread t = new Thread(() -> {
            throw new IllegalStateException("boom in game");
        });
        t.start();
        // The default handler runs on the dying thread, so join guarantees the file is written
        // before the directory is listed.
        t.join();
        File[] reports = game.getFilesDir().listFiles((d, n) -> n.endsWith(".cr"));
        assertEquals(1, reports.length);
        int before = store.crashReports.size();

        // The next onCreate sends the saved report to the store and deletes the file; the file's
        // disappearance is the signal that sending finished.
        Sjyx.onCreate(game);
        Wait.until(() -> !reports[0].exists());
        assertEquals(before + 1, store.crashReports.size());
        assertTrue(store.crashReports.get(before).contains("IllegalStateException: boom in game"));

        // the game's own reporter, set after onCreate, passes crashes on; then onCreate again (a rotation)
        AtomicInteger calls = new AtomicInteger();
        // found is the SDK's handler; the wrapper counts calls and forwards only the first four,
        // so a loop of handlers passing a crash around ends with a count above 1 instead of
        // recursing without end.
        Thread.UncaughtExceptionHandler found = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((th, e) -> {
            if (calls.incrementAndGet() < 5) {
                found.uncaughtException(th, e);
            }
        });
        Sjyx.onCreate(game);
        Thread again = new Thread(() -> {
            throw new IllegalStateException("boom again");
        });
        again.start();
        again.join();
        // Restored before the asserts, so a failing assert does not leave the wrapper as the
        // default handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler(found);
        // One pass through the game's handler and one new .cr file: the second onCreate handled
        // the crash once, not once per install.
        assertEquals(1, calls.get());
        assertEquals(1, game.getFilesDir().listFiles((d, n) -> n.endsWith(".cr")).length);
    }

    @Test
    public void exitSavesTheAccountsRemovesTheIconAndClearsTheUser() {
        new UserStorage().save("old_user", "pw0", "10001", "");
        Sjyx.exit(game); // nothing remembered yet: an earlier install's accounts stay
        // Stored accounts read as name:password:uid, each ending with #.
        assertEquals("old_user:pw0:10001#", new UserStorage().read());
        // This remembered account is what exit should copy into UserStorage below.
        new SavedAccounts(game).saveAccount("exit_user", "pw9", "10077");
        login("exit_user2");
        Sjyx.assitiveTouch(game);
        View icon = Sjyx.icon;
        assertTrue(icon.isShown());

        assertEquals("success", Sjyx.exit(game));
        assertNull(Sjyx.icon);
        // exit takes the icon off the window as well as clearing the static.
        assertFalse(icon.isAttachedToWindow());
        assertTrue(new UserStorage().read().contains("exit_user:pw9:10077#"));
        assertEquals(0, AppConfig.appId);
        assertEquals("", AppConfig.appKey + AppConfig.gameExtra);
    }

    /**
     * Created by service() and destroyed in tearDown, so each test gets its own PushService and no
     * timer outlives it.
     */
    private PushService service;

    /** The service as startService would create it (once). */
    private PushService service() {
        if (service == null) {
            // create() runs only onCreate; start intents are delivered by hand in totalTimeAfter.
            service = Robolectric.buildService(PushService.class).create().get();
        }
        return service;
    }

    /**
     * Delivers the time intent the SDK started to the service, as the system would, and reads back
     * the total it saved under gameTimeKey.
     */
    private String totalTimeAfter(Intent timeIntent) {
        assertEquals("com.game.time", timeIntent.getAction());
        service().onStartCommand(timeIntent, 0, 1);
        return new SavedAccounts(game).getString(AppConfig.gameTimeKey, "totalTime");
    }

    @Test
    public void playTimeIsRecordedWhenTheGameLeavesTheScreenAndAtExit() {
        SavedAccounts saved = new SavedAccounts(game);
        // Begin set 90 minutes back (90 × 60000 = 5,400,000 ms) in the seconds format, so the
        // recorded total should be "90".
        String begin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 90 * 60000L));
        saved.putString(AppConfig.gameTimeKey, "begin", begin);
        service();
        long t0 = System.currentTimeMillis();
        // For 1.5 s, before any process list is set, the service must start nothing.
        Wait.until(() -> System.currentTimeMillis() > t0 + 1500);
        assertNull(app.peekNextStartedService());

        // Marking the game's process as cached makes it no longer in front; the service's check
        // should notice and start the time intent with exit=background.
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(game.getPackageName(), 1, null);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(away));
        Wait.until(() -> app.peekNextStartedService() != null);
        Intent left = app.getNextStartedService();
        assertEquals("background", left.getStringExtra("exit"));
        assertEquals("90", totalTimeAfter(left));

        // exit starts the time intent too; begin is unchanged, so the total is again 90.
        Sjyx.exit(game);
        assertEquals("90", totalTimeAfter(app.getNextStartedService()));
    }

    @Test
    public void pushMessagesQueuedForTheGameAreShownOnceAndOpenTheGameAndNoneAreAskedWhenDisabled() throws Exception {
        login("push_user");
        // Changed under the store's lock, as the queue is shared with the server's threads.
        synchronized (store) {
            store.pushQueue.put("1001", new ArrayList<>(List.of(new String[] { "活动开启", "双倍经验" }, new String[] { "维护公告", "明早停服" })));
        }
        // With push off and a 100 ms interval, 400 ms spans about four syncs, yet no ask may reach
        // the store.
        PushService.pushEnabled = false;
        PushService.syncIntervalMs = 100;
        int asked = store.pushAsks;
        service();
        Thread.sleep(400);
        assertEquals(asked, store.pushAsks);

        // Turned back on without restarting the service; its running timer has to see the change.
        PushService.pushEnabled = true;
        NotificationManager bar = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        Wait.until(() -> shadowOf(bar).size() == 2);
        List<String> shown = new ArrayList<>();
        for (Notification n : shadowOf(bar).getAllNotifications()) {
            shown.add(shadowOf(n).getContentTitle() + "/" + shadowOf(n).getContentText());
        }
        assertTrue(shown.toString(), shown.containsAll(List.of("活动开启/双倍经验", "维护公告/明早停服")));
        // Sending the first notification's intent must start the game's activity.
        shadowOf(bar).getAllNotifications().get(0).contentIntent.send();
        Wait.until(() -> app.peekNextStartedActivity() != null);
        assertEquals("com.selmenix.zgdfz.uc.GameActivity", app.getNextStartedActivity().getComponent().getClassName());
        // Three more asks after the messages arrived, still two notifications: messages already
        // shown are not posted again.
        Wait.until(() -> store.pushAsks >= asked + 3);
        assertEquals(2, shadowOf(bar).size());
        // The app id the service polls for is saved under "push".
        assertEquals("1001", new SavedAccounts(game).getString("push", "appid"));

        service.onDestroy(); // a stopped service asks no more
        // The first sleep lets an ask already in flight land; after that the count must stay put
        // for 400 ms, about four intervals.
        Thread.sleep(300);
        int stopped = store.pushAsks;
        Thread.sleep(400);
        assertEquals(stopped, store.pushAsks);
    }

    @Test
    public void exitWithNoIconClearsTheUserAndPlayTimeWithNoBeginIsEmpty() {
        login("no_icon");
        assertEquals("success", Sjyx.exit(game));
        assertEquals(0, AppConfig.appId);
        assertEquals("", AppConfig.appKey + AppConfig.gameExtra);
        // No begin time was saved in this test, so the total comes back empty.
        assertEquals("", totalTimeAfter(app.getNextStartedService()));
        // The first time lacks seconds and does not match the format, which gives an empty result
        // rather than 60.
        assertEquals("", AppConfig.minutesBetween("2024-05-01 10:00", "2024-05-01 11:00:00"));
    }

    @Test
    public void aForcedUpdateCannotBeSkippedAndAShortFileReachesFullProgress() throws Exception {
        store.newestVersion = "2.0";
        // Update type "1" makes the update forced.
        store.updateType = "1";
        // A 20-byte package must still leave the bar at 100.
        store.apkSize = 20;
        UpdateActivity screen = updateScreen();
        // A forced update hides the skip button, and back does not close the screen.
        assertEquals(View.GONE, view(screen, "next_button_updata").getVisibility());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        Intent install = download(screen);
        assertEquals(20, new File(install.getData().getPath()).length());
        assertEquals(100, UpdateActivity.progressBar.getProgress());
    }

    @Test
    public void installPromptHidesTheIconCancelRestoresItAndOkOpensTheDownload() {
        // With InstallApp "1" and a newer version, showing the icon also opens the install prompt;
        // the update screen init opens is closed first.
        store.initFlags.put("InstallApp", "1");
        store.newestVersion = "1.2";
        updateScreen().finish();
        AppConfig.isDebug = true;
        Sjyx.assitiveTouch(game);
        // The icon stays hidden while the prompt shows.
        assertEquals(View.GONE, Sjyx.icon.getVisibility());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof DownDialog && prompt.isShowing());
        // OK starts the update screen but leaves the prompt open; cancel then closes it and shows
        // the icon again.
        view(prompt, "icon_download_button_ok").performClick();
        assertEquals(UpdateActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        view(prompt, "icon_download_button_cancel").performClick();
        assertFalse(prompt.isShowing());
        assertEquals(View.VISIBLE, Sjyx.icon.getVisibility());
        Sjyx.exit(game);
    }
}
