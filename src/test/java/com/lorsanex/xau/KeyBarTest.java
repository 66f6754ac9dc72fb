/*
 * Drives the key-bar list screen end to end under Robolectric against a shared stub server. Each
 * test logs in as its own user and builds MainActivity. It then taps through to the main screen
 * and waits, through TestSupport.waitUntil, for the list's view model to settle at an expected
 * card count before it acts. Scrolling the RecyclerView to its last item triggers paging. A filter
 * is chosen by clicking a filter view and then an item, found by its text, of the latest
 * AlertDialog. Started activities are read back from the shadow activity's queue of intents and,
 * where needed, built from that intent.
 */
package com.lorsanex.xau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsanex.xau.ui.common.WebViewActivity;
import com.lorsanex.xau.ui.signal.KeyBarDetailActivity;
import com.lorsanex.xau.ui.signal.KeyBarListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import xau.stub.KeyBarRoutes;

/** J8-J11: the key-bar list with paging and filters, the subscription pages, the key-bar detail. */
@RunWith(RobolectricTestRunner.class)
public class KeyBarTest {
    /** Key bars in stubs/data/keybars.json: three pages of ten. */
    private static final int BARS = 23;

    @BeforeClass
    public static void startServer() {
        // Creates the stub server before any test makes a network call; the detail test later
        // reads the server's store through this same call.
        TestSupport.server();
    }

    /** Logged in: the app's start, enter main; the key-bar list is the first tab. */
    private static MainActivity startOnList(String user) {
        // The login comes first so that setup() runs the start screen with the login state already
        // saved, and the enter button can then lead into main.
        TestSupport.loginAs(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the queued main-thread work so the start screen's views exist; the second idle
        // after the click lets the move into main finish.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.enter_main_button).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static KeyBarListFragment list(MainActivity activity) {
        // The cast holds only while the key-bar list is the tab on show, which is the case right
        // after startOnList because it is the first tab.
        return (KeyBarListFragment) TestSupport.shownTab(activity);
    }

    private static RecyclerView cards(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static int shown(MainActivity activity) {
        // Counts adapter items rather than laid-out views, so cards scrolled off screen are
        // included.
        return cards(activity).getAdapter().getItemCount();
    }

    private static void waitForCards(MainActivity activity, int count) {
        // Both conditions are needed: the count can already match while another load is in flight,
        // and requiring loading to be false means the next step starts from an idle list.
        // loading.getValue() is unboxed, so a null value would throw.
        TestSupport.waitUntil(count + " cards", () -> shown(activity) == count
                && !list(activity).viewModel.loading.getValue());
    }

    private static void scrollToEnd(MainActivity activity) {
        RecyclerView recycler = cards(activity);
        // Bringing the item at count − 1 into view is what makes the list load its next page; an
        // empty adapter would give position −1.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the picker dialog now showing. */
    private static List<String> pickerItems() {
        // Reads the newest dialog the shadow has tracked, so it must be called after the filter
        // click has opened its picker.
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            texts.add(items.getAdapter().getItem(i).toString());
        }
        return texts;
    }

    private static void pick(String option) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The index comes from the picker's texts, so the option must match an entry exactly; an
        // absent option gives −1.
        Shadows.shadowOf(dialog).clickOnItem(pickerItems().indexOf(option));
        ShadowLooper.idleMainLooper();
    }

    private static String cardText(MainActivity activity, int position, int id) {
        // findViewByPosition returns only laid-out children, so the position must be on screen; an
        // off-screen position yields null and the cast then throws.
        View card = cards(activity).getLayoutManager().findViewByPosition(position);
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheFirstPageLoadsTheNextAtTheEndAndDoubleTapOnTheTitleScrollsUp() {
        MainActivity activity = startOnList("kb-list-user");
        // The first page holds ten cards.
        waitForCards(activity, 10);

        // The total reads 23 while only ten cards are loaded, so it comes from the server's total
        // and not from the adapter.
        assertEquals("共找到 " + BARS + " 条关键形态", TestSupport.text(activity, R.id.tvTotalCount));
        assertEquals("第 1 页", TestSupport.text(activity, R.id.tvCurrentPage));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.totalCountView).getVisibility());
        // Matching the first card's symbol with the view model's first item checks that the
        // adapter binds items in order.
        assertEquals(list(activity).viewModel.items.getValue().get(0).symbolName, cardText(activity, 0, R.id.tvSymbolName));

        scrollToEnd(activity);
        waitForCards(activity, 20);
        assertEquals("第 2 页", TestSupport.text(activity, R.id.tvCurrentPage));

        LinearLayoutManager layout = (LinearLayoutManager) cards(activity).getLayoutManager();
        // After the second page the list is no longer at the top, so the later check of position 0
        // proves that the scroll back really happened.
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        View title = activity.findViewById(R.id.tvTitle);
        // Two clicks in a row, with no looper idle between them, make the double tap on the title.
        title.performClick();
        title.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void pagingStopsAtTheLastPage() {
        MainActivity activity = startOnList("kb-last-page-user");
        waitForCards(activity, 10);
        scrollToEnd(activity);
        waitForCards(activity, 20);
        scrollToEnd(activity);
        // Pages of ten load 10, then 20, then the third page adds the remaining 3 for 23.
        waitForCards(activity, BARS);
        assertEquals("第 3 页", TestSupport.text(activity, R.id.tvCurrentPage));

        // One more scroll at the end must not ask for a fourth page: lastPageLoaded is true,
        // loading stays false, and the count and the page label stay the same.
        scrollToEnd(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, list(activity).viewModel.lastPageLoaded.getValue());
        assertEquals(Boolean.FALSE, list(activity).viewModel.loading.getValue());
        assertEquals(BARS, shown(activity));
        assertEquals("第 3 页", TestSupport.text(activity, R.id.tvCurrentPage));
    }

    @Test
    public void pickersOfferTheServersOptionsAndFiltersNarrowTheList() {
        MainActivity activity = startOnList("kb-filter-user");
        waitForCards(activity, 10);
        // The picker's options arrive from the server separately from the cards, so the test waits
        // for a non-empty symbol list before it opens the picker.
        TestSupport.waitUntil("filter options", () -> !list(activity).viewModel.symbols.getValue().isEmpty());

        activity.findViewById(R.id.filterSymbol).performClick();
        // The first entry clears the filter; the server's symbols follow in the order it gives
        // them.
        assertEquals(List.of("全部", "EURUSD", "GBPUSD", "USDJPY", "XAGUSD", "XAUUSD"), pickerItems());
        pick("XAUUSD");
        // XAUUSD alone matches five bars, and the filter view then shows the chosen symbol.
        waitForCards(activity, 5);
        assertEquals("XAUUSD", TestSupport.text(activity, R.id.filterSymbol));
        assertEquals("共找到 5 条关键形态", TestSupport.text(activity, R.id.tvTotalCount));
        for (model.KeyBarDetail bar : list(activity).viewModel.items.getValue()) {
            assertEquals("XAUUSD", bar.symbolName);
        }

        activity.findViewById(R.id.filterTF).performClick();
        assertEquals(List.of("全部", "M15", "H1", "H4", "D1"), pickerItems());
        pick("D1");
        // Filters combine: XAUUSD together with D1 narrows five bars to one. The total text is
        // awaited first, then the card count.
        TestSupport.waitUntil("symbol and period", () -> "共找到 1 条关键形态".equals(TestSupport.text(activity, R.id.tvTotalCount)));
        waitForCards(activity, 1);
        assertEquals("D1", cardText(activity, 0, R.id.tvPeriodName));

        activity.findViewById(R.id.filterTypeName).performClick();
        assertTrue(pickerItems().contains("黄昏之星"));
        // Choosing the first entry on the type picker and then on the symbol picker clears both
        // filters, leaving only the D1 period, which matches six bars.
        pick("全部");
        activity.findViewById(R.id.filterSymbol).performClick();
        pick("全部");
        TestSupport.waitUntil("period only", () -> "共找到 6 条关键形态".equals(TestSupport.text(activity, R.id.tvTotalCount)));
    }

    @Test
    public void subscribeButtonsOpenTheWebPageWithTheToken() {
        MainActivity activity = startOnList("kb-subscribe-user");
        // The token that loginAs saved in user_prefs; each subscription page must receive it as
        // the auth_token extra.
        String token = activity.getSharedPreferences("user_prefs", 0).getString("token", null);
        waitForCards(activity, 10);

        activity.findViewById(R.id.btnNotification).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // WebViewActivity receives the page in the url extra, its heading in title and the login
        // token in auth_token.
        assertEquals("https://www.signalhub.example/settings/subsignalbar", started.getStringExtra("url"));
        assertEquals("关键价格订阅", started.getStringExtra("title"));
        assertEquals(token, started.getStringExtra("auth_token"));
        // Building the page from the started intent checks that it starts with these extras.
        Activity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertNotNull(page);

        // The empty list's settings button opens the same page.
        TestSupport.waitUntil("filter options", () -> !list(activity).viewModel.symbols.getValue().isEmpty());
        // USDJPY combined with that pattern type matches no bars, so the empty state shows its
        // settings button.
        activity.findViewById(R.id.filterSymbol).performClick();
        pick("USDJPY");
        activity.findViewById(R.id.filterTypeName).performClick();
        pick("黄昏之星");
        TestSupport.waitUntil("empty list", () -> activity.findViewById(R.id.emptyStateView).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btnGoToSettings).performClick();
        started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The button in the empty state opens the web page under a different title but with the
        // same token.
        assertEquals("K线信号订阅", started.getStringExtra("title"));
        assertEquals(token, started.getStringExtra("auth_token"));
    }

    @Test
    public void cardOpensTheDetailMarkTogglesAndTheListRefreshesOnReturn() {
        MainActivity activity = startOnList("kb-detail-user");
        waitForCards(activity, 10);
        // The first item is kept so the detail screen's texts can be checked against it.
        model.KeyBarDetail bar = list(activity).viewModel.items.getValue().get(0);
        String barId = bar.id;
        // An unmarked card keeps its mark icon INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, cards(activity).getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.ivMark).getVisibility());

        cards(activity).getLayoutManager().findViewByPosition(0).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(KeyBarDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen receives only the bar id and loads the rest itself, which is why the
        // next step waits for the symbol name to appear.
        assertEquals(barId, started.getStringExtra("bar_id"));

        KeyBarDetailActivity detail = Robolectric.buildActivity(KeyBarDetailActivity.class, started).setup().get();
        TestSupport.waitUntil("detail", () -> bar.symbolName.equals(TestSupport.text(detail, R.id.tvSymbolName)));
        assertEquals("周期：" + bar.periodName, TestSupport.text(detail, R.id.tvPeriodName));
        assertEquals("价格区间：" + bar.priceRange, TestSupport.text(detail, R.id.tvPriceRange));
        assertEquals("标记", TestSupport.text(detail, R.id.actionButton));

        // Each click toggles the mark on the server: after three clicks it is marked, and
        // KeyBarRoutes.isMarked confirms this in the store entry for this user.
        detail.findViewById(R.id.actionButton).performClick();
        TestSupport.waitUntil("marked", () -> "已标记".equals(TestSupport.text(detail, R.id.actionButton)));
        assertTrue(KeyBarRoutes.isMarked(TestSupport.server().store.users.get("kb-detail-user"), "keybar", barId));
        detail.findViewById(R.id.actionButton).performClick();
        TestSupport.waitUntil("unmarked", () -> "标记".equals(TestSupport.text(detail, R.id.actionButton)));
        detail.findViewById(R.id.actionButton).performClick();
        TestSupport.waitUntil("marked again", () -> "已标记".equals(TestSupport.text(detail, R.id.actionButton)));

        ((com.lorsanex.xau.ui.common.NavBar) detail.findViewById(R.id.navbar)).leftIcon.performClick();
        // The navbar's left icon finishes the detail screen.
        assertTrue(detail.isFinishing());
        // Robolectric does not pass the result back by itself, so the test hands the detail's
        // result intent to the list activity; the list then reloads and its first card shows the
        // mark.
        Shadows.shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Shadows.shadowOf(detail).getResultIntent());
        TestSupport.waitUntil("list refreshed with the mark", () -> {
            View card = cards(activity).getLayoutManager().findViewByPosition(0);
            return card != null && card.findViewById(R.id.ivMark).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aServerErrorShowsItsTextAndRetryReloads() {
        // The stub fails the next query once, so the first page load fails and the retry succeeds.
        KeyBarRoutes.failNextQueries = 1;
        MainActivity activity = startOnList("kb-error-user");
        TestSupport.waitUntil("error text", () -> activity.findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
        assertEquals("加载失败，请稍后重试", TestSupport.text(activity, R.id.tvError));
        // A failed load shows no cards.
        assertEquals(0, shown(activity));

        activity.findViewById(R.id.btnRetry).performClick();
        waitForCards(activity, 10);
        // After the retry the error text is gone and paging starts again from page 1.
        assertEquals(View.GONE, activity.findViewById(R.id.tvError).getVisibility());
        assertEquals("第 1 页", TestSupport.text(activity, R.id.tvCurrentPage));
    }
}
