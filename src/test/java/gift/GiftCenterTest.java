/*
 * Tests the gift center's three pager pages against the Store's claims: news at 0, gifts at 1 and
 * claimed gifts at 2. A page's list is reached through the fragment tag FragmentPagerAdapter gives
 * it. Being logged in means AppConfig.gameExtra holds a token; login sets it from the Store and
 * setUp clears it. Lists load asynchronously, so tests wait on row counts, and helpers tap rows,
 * drag with synthetic touch events and read the clipboard.
 */
package gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galneza.common.TipsDialog;
import com.galneza.config.AppConfig;
import com.galneza.gift.news.CardItem;
import com.galneza.gift.news.GiftActivity;
import com.galneza.gift.news.GiftListAdapter;
import com.galneza.gift.news.GiftListDialog;
import com.galneza.gift.news.GiftNewsContentActivity;
import com.galneza.gift.news.NewsItem;
import com.galneza.user.ListViewRefreshMore;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;
import support.Wait;

/** The gift center (S9), opened the way the floating menu opens it: an intent to GiftActivity. */
@RunWith(RobolectricTestRunner.class)
public class GiftCenterTest {
    private StandInServer server;
    private GiftActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        server = Wait.server();
        // An empty gameExtra means logged out; tests that need a user call login.
        AppConfig.gameExtra = "";
    }

    private Store.Account login(String name) {
        server.store.register(name, "pw123456");
        // logOn issues the token that the gift requests then send.
        Store.Account a = server.store.logOn(name, "pw123456");
        AppConfig.gameExtra = a.token;
        return a;
    }

    private void open() {
        activity = Robolectric.buildActivity(GiftActivity.class).setup().get();
        // The ViewPager that holds the three tab pages.
        pager = activity.findViewById(id("user_center_container"));
    }

    private int id(String name) {
        return AppConfig.getResourceId(activity, name, "id");
    }

    private ListViewRefreshMore list(int page) {
        // FragmentPagerAdapter tags each fragment "android:switcher:" + pager id + ":" + position,
        // so a page's fragment is found without the adapter.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page)
                .getView().findViewById(id("gift_refresh_list"));
    }

    /** Rows without the list's head and foot. */
    private static int items(ListView list) {
        // max keeps the count at 0 while only the head and foot exist; for example, getCount 7
        // gives 5 items.
        return Math.max(0, list.getCount() - 2);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter, so it reflects the data at call time. The position
        // counts the head row, so 1 is the first item.
        return list.getAdapter().getView(position, null, list);
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // Down, then ten moves at equal steps 10 ms apart, then up at 110 ms. A drag from y 10 to
        // 400 moves 39 px per step.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private String clipboard() {
        // The text of the first item in the primary clip.
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private int tabColor(String tab) {
        return ((TextView) activity.findViewById(id(tab))).getCurrentTextColor();
    }

    /** Claims the gift of a row of the gift tab and returns the dialog that answers. */
    private GiftListDialog claim(ListView gifts, int position) {
        // The latest dialog is kept first, so the wait ends only on a new GiftListDialog, not one
        // left by an earlier claim.
        Dialog before = ShadowDialog.getLatestDialog();
        row(gifts, position).findViewById(id("gift_list_button")).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof GiftListDialog && ShadowDialog.getLatestDialog() != before);
        return (GiftListDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newsTabPagesToTheLastPageRefreshesAndOpensANewsPage() {
        open();
        ListViewRefreshMore news = list(0);
        // The first page holds five news items.
        Wait.until(() -> items(news) == 5);
        assertEquals("第1期活动公告", ((NewsItem) news.getItemAtPosition(1)).getTitle());

        // The foot row acts as the more button; it stays the same view, so its text can be read
        // after later clicks.
        TextView more = (TextView) row(news, news.getCount() - 1);
        more.performClick();
        // Pages hold five items: 5, then 10, then 12. After the last page the foot text stays
        // fixed, and another click keeps it.
        Wait.until(() -> items(news) == 10);
        more.performClick();
        Wait.until(() -> items(news) == 12);
        assertEquals("没有更多了", more.getText().toString());
        more.performClick();
        assertEquals("没有更多了", more.getText().toString());

        // A downward drag from the top reloads the list back to its first page of five.
        drag(news, 100, 10, 100, 400);
        Wait.until(() -> items(news) == 5);

        // Position 3 is the third news item, since position 0 is the head, and its id "3" goes
        // into the newsId extra.
        news.performItemClick(null, 3, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("3", intent.getStringExtra("newsId"));
        GiftNewsContentActivity page = Robolectric.buildActivity(GiftNewsContentActivity.class, intent).setup().get();
        WebView web = page.findViewById(id("gift_link_tv"));
        // The content page fills its WebView asynchronously.
        Wait.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("第3期活动公告"));
    }

    @Test
    public void claimShowsTheCardNumberToCopyAndASecondClaimShowsTheServersMessage() {
        Store.Account user = login("gift_claimer");
        open();
        // Clicking the gift tab moves the pager to page 1 and colors that tab sjwhite, while the
        // news tab gets another color.
        activity.findViewById(id("tv_gift_interface")).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(activity.getResources().getColor(AppConfig.getResourceId(activity, "sjwhite", "color")), tabColor("tv_gift_interface"));
        assertTrue(tabColor("tv_news_interface") != tabColor("tv_gift_interface"));
        ListViewRefreshMore gifts = list(1);
        Wait.until(() -> items(gifts) == 5);
        // Progress starts at 100 and drops below 100 once a gift has been claimed.
        assertEquals(100, ((ProgressBar) row(gifts, 1).findViewById(id("gift_ProgressBar_size"))).getProgress());

        GiftListDialog dialog = claim(gifts, 1);
        // The newest Store claim belongs to the user, and its card is what the copy button puts in
        // the clipboard.
        Store.Claim claim = server.store.claims.get(server.store.claims.size() - 1);
        assertEquals(user.uid, claim.uid);
        assertEquals("新手礼包", ((TextView) dialog.findViewById(id("gift_bag_name"))).getText().toString());
        dialog.findViewById(id("gift_dialog_copy")).performClick();
        assertEquals(claim.card, clipboard());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(id("gift_dialog_close")).performClick();
        assertFalse(dialog.isShowing());
        Wait.until(() -> ((ProgressBar) row(gifts, 1).findViewById(id("gift_ProgressBar_size"))).getProgress() < 100);

        // A second claim of the same gift shows the server's message in the WebView with no copy
        // button, and adds no claim.
        GiftListDialog again = claim(gifts, 1);
        assertEquals(View.GONE, again.findViewById(id("gift_dialog_copy")).getVisibility());
        WebView web = again.findViewById(id("gfit_webview_content"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("您已领取过该礼包"));
        assertEquals(claim, server.store.claims.get(server.store.claims.size() - 1));
    }

    @Test
    public void claimWhenNotLoggedInAsksToLogInAndSendsNoRequest() {
        open();
        ListViewRefreshMore gifts = list(1);
        Wait.until(() -> items(gifts) == 5);
        // Logged out, the row button shows the login notice in a GiftListDialog, and no TipsDialog
        // appears because no request is made.
        row(gifts, 1).findViewById(id("gift_list_button")).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GiftListDialog);
        assertEquals("您的账号未登陆，请先登录！", ((TextView) dialog.findViewById(id("gift_dialog_edittext"))).getText().toString());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof TipsDialog);
        }
        dialog.findViewById(id("gift_dialog_close")).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void savedTabShownBySwipingListsTheClaimsAndCopiesTheRowsCode() {
        Store.Account user = login("gift_saver");
        open();
        // Starting on page 1 lets a left swipe go to page 2.
        pager.setCurrentItem(1);
        ListViewRefreshMore gifts = list(1);
        Wait.until(() -> items(gifts) == 5);
        claim(gifts, 1).dismiss();
        claim(gifts, 2).dismiss();

        // A right-to-left drag across 80% of the width, at mid height.
        drag(pager, pager.getWidth() * 0.9f, pager.getHeight() / 2f, pager.getWidth() * 0.1f, pager.getHeight() / 2f);
        // Runs the pager's settle animation on the paused main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll(); // the two frames that end the swipe's scroll: Robolectric draws none
        pager.computeScroll();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(activity.getResources().getColor(AppConfig.getResourceId(activity, "sjwhite", "color")), tabColor("tv_numberbox_interface"));
        ListViewRefreshMore saved = list(2);
        // The two claims give two saved rows.
        Wait.until(() -> items(saved) == 2);

        // Row 2 is the second saved item and matches the newest claim, so the saved list shows
        // claims oldest first.
        View second = row(saved, 2);
        Store.Claim claim = server.store.claims.get(server.store.claims.size() - 1);
        assertEquals(user.uid, claim.uid);
        assertEquals(claim.card, ((TextView) second.findViewById(id("gift_save_number"))).getText().toString());
        // On the saved tab the row button copies the card straight away, with no dialog.
        second.findViewById(id("gift_list_button")).performClick();
        assertEquals(claim.card, clipboard());
    }

    @Test
    public void copyDialogShowsItsCodeForItsListenerAndRowsWithoutAListenerIgnoreTaps() {
        open();
        String[] copied = new String[1];
        // Built directly in mode "getedGiftcopy"; the listener gets the title and code when copy
        // is pressed.
        GiftListDialog dialog = new GiftListDialog(activity, AppConfig.getResourceId(activity, "Sj_MyDialog", "style"),
                AppConfig.getResourceId(activity, "sjgift_dialog", "layout"), "新手礼包", "CARD-7", "getedGiftcopy",
                (v, title, code, mode) -> copied[0] = title + "/" + code);
        dialog.show();
        assertEquals("新手礼包", ((TextView) dialog.findViewById(id("gift_bag_name"))).getText().toString());
        assertEquals("礼包号：   CARD-7", ((TextView) dialog.findViewById(id("gift_dialog_edittext"))).getText().toString());
        dialog.findViewById(id("gift_dialog_copy")).performClick();
        assertEquals("新手礼包/CARD-7", copied[0]);

        CardItem card = new CardItem();
        card.setSubject("新手礼包");
        card.setContent("金币");
        card.setCard("CARD-7");
        // Mode "getedGift" with no listener: the tap must not throw, and the row keeps showing its
        // card.
        View row = new GiftListAdapter(activity, AppConfig.getResourceId(activity, "sjgift_list", "layout"), List.of(card), "getedGift")
                .getView(0, null, null);
        row.findViewById(id("gift_list_button")).performClick();
        assertEquals("CARD-7", ((TextView) row.findViewById(id("gift_save_number"))).getText().toString());
    }
}
