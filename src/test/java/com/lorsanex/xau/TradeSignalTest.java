/*
 * Checks the trade-signal list tab (paging, filters, subscription link) and the detail screen
 * (fields, mark, copy, analysis image, status labels, unknown id) under Robolectric, against the
 * shared local server whose data holds TOTAL signals. List tests go through openSignalsTab, which
 * logs in a user of its own, enters the main screen, switches the bottom navigation to the signals
 * tab, and waits for both the first page of 10 cards and the filter's symbol names. The card
 * helper lays out the RecyclerView at a fixed size so that a view holder exists before it is read.
 * Detail screens are built from Intents that the list or the test creates, and results are handed
 * back to the list by hand.
 */
package com.lorsanex.xau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorsanex.xau.ui.common.WebViewActivity;
import com.lorsanex.xau.ui.signal.TradeSignalDetailActivity;
import com.lorsanex.xau.ui.signal.TradeSignalListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import xau.stub.KeyBarRoutes;

/** J12-J13: the trade-signal list (paging, filters) and one signal's detail (mark, copy, analysis). */
@RunWith(RobolectricTestRunner.class)
public class TradeSignalTest {
    /** Signals in stubs/data/signals.json. */
    private static final int TOTAL = 13;

    /**
     * Starts or reuses the shared server once for the class, so it is listening before any
     * activity sends a request.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /** Logs in, enters the main screen and opens the signals tab; waits for the first page. */
    private static MainActivity openSignalsTab(String user) {
        // Logging in first stores the token in preferences, where the screens read it.
        TestSupport.loginAs(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.enter_main_button).performClick();
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.tradeSignalListFragment);
        TestSupport.waitUntil("first page", () -> cards(activity) == 10);
        // The filter options come from a separate request, so this also waits until the list
        // fragment's viewModel holds symbol names. Filter dialogs opened before then would have no
        // rows to choose.
        TestSupport.waitUntil("filter options", () ->
                !((List<?>) ((TradeSignalListFragment) TestSupport.shownTab(activity)).viewModel.symbolNames.getValue()).isEmpty());
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static int cards(Activity activity) {
        RecyclerView list = list(activity);
        // Returns -1 while the list view or its adapter doesn't exist yet, so a wait for a count
        // keeps polling instead of throwing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The card at a position, laid out. */
    private static View card(Activity activity, int position) {
        RecyclerView list = list(activity);
        // Scrolling to the position and then laying the list out at a fixed 480x800 binds a view
        // holder for that position before it is looked up.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks a row of the filter dialog the last click opened. */
    private static void choose(String row) {
        // Only the latest alert dialog is searched, so call this right after the click that opens
        // the filter dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = Shadows.shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (row.contentEquals(items[i])) {
                Shadows.shadowOf(dialog).clickOnItem(i);
                // Idles the main looper so the choice is handled before the caller starts waiting
                // on the card count.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /** Opens the detail screen as the app starts it (an Intent carrying signal_id). */
    private static TradeSignalDetailActivity openDetail(Intent intent) {
        TradeSignalDetailActivity detail = Robolectric.buildActivity(TradeSignalDetailActivity.class, intent).setup().get();
        // Returns once the symbol name has text or the error view shows. The same helper therefore
        // serves both existing and unknown signal ids.
        TestSupport.waitUntil("detail loaded", () -> !"".equals(TestSupport.text(detail, R.id.symbolName))
                || detail.findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static TradeSignalDetailActivity openDetail(String signalId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TradeSignalDetailActivity.class);
        // The detail screen finds its signal through the signal_id extra alone.
        intent.putExtra("signal_id", signalId);
        return openDetail(intent);
    }

    @Test
    public void signalsTabListsTheSignalsAndOpensTheSubscriptionPage() {
        MainActivity activity = openSignalsTab("list-user");

        // The count text reports all TOTAL signals, while only the first page of 10 is shown.
        assertEquals("共找到 " + TOTAL + " 条交易信号", TestSupport.text(activity, R.id.resultCountText));
        assertEquals("第 1 页", TestSupport.text(activity, R.id.pageText));
        // Newest first: ts1013, XAUUSD BUY by 金牛交易员.
        View first = card(activity, 0);
        assertEquals("XAUUSD", text(first, R.id.tvSymbol));
        assertEquals("BUY", text(first, R.id.tvDirection));
        assertEquals("金牛交易员", text(first, R.id.tvManager));

        activity.findViewById(R.id.subscribeButton).performClick();
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The subscription button opens the in-app web view with a fixed URL and title, plus the
        // logged-in token as auth_token.
        assertEquals("https://www.signalsite.example/settings/symbol", web.getStringExtra("url"));
        assertEquals("实时信号订阅", web.getStringExtra("title"));
        assertNotNull(web.getStringExtra("auth_token"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        MainActivity activity = openSignalsTab("paging-user");

        RecyclerView list = list(activity);
        // Laying out position 9 puts the list at the end of page one. The large scrollBy then
        // reaches the end, which triggers loading page two.
        card(activity, 9);
        list.scrollBy(0, 100_000);
        // TOTAL of 13 means 10 cards on page one plus 3 on page two, after which the page text
        // reads page 2.
        TestSupport.waitUntil("second page", () -> cards(activity) == TOTAL);
        assertEquals("第 2 页", TestSupport.text(activity, R.id.pageText));

        // Everything is shown: a further scroll loads nothing more.
        card(activity, TOTAL - 1);
        list.scrollBy(0, 100_000);
        ShadowLooper.idleMainLooper();
        assertEquals(TOTAL, cards(activity));
    }

    @Test
    public void symbolAndStatusFiltersNarrowTheList() {
        MainActivity activity = openSignalsTab("filter-user");

        activity.findViewById(R.id.typeFilter).performClick();
        choose("XAUUSD");
        // 6 of the 13 signals are XAUUSD, and the filter button takes the chosen symbol as its
        // text.
        TestSupport.waitUntil("XAUUSD only", () -> cards(activity) == 6);
        assertEquals("XAUUSD", TestSupport.text(activity, R.id.typeFilter));
        assertEquals("共找到 6 条交易信号", TestSupport.text(activity, R.id.resultCountText));

        activity.findViewById(R.id.statusFilter).performClick();
        choose("止盈");
        // The status filter narrows the symbol-filtered list further, to 2 XAUUSD take-profit
        // signals.
        TestSupport.waitUntil("XAUUSD take-profit only", () -> cards(activity) == 2);
        assertEquals("止盈", TestSupport.text(activity, R.id.statusFilter));
        assertEquals("止盈", text(card(activity, 0), R.id.tvStatus));
        assertEquals("XAUUSD", text(card(activity, 1), R.id.tvSymbol));

        activity.findViewById(R.id.typeFilter).performClick();
        // The all row clears the symbol filter but keeps the status filter, giving 3 take-profit
        // signals across all symbols.
        choose("全部");
        TestSupport.waitUntil("all take-profit signals", () -> cards(activity) == 3);
    }

    @Test
    public void cardOpensTheDetailWhichMarksCopiesAndShowsTheAnalysis() {
        MainActivity activity = openSignalsTab("detail-user");
        // ts1003 (XAUUSD, tp1, with an analysis image) is the 11th newest.
        RecyclerView list = list(activity);
        // ts1003 sits at position 10, the first card of page two, so page two has to load before
        // the card can be clicked.
        card(activity, 9);
        list.scrollBy(0, 100_000);
        TestSupport.waitUntil("second page", () -> cards(activity) == TOTAL);
        card(activity, 10).performClick();
        ShadowLooper.idleMainLooper();
        // The card starts the detail for a result, passing only the signal id.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TradeSignalDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ts1003", started.getStringExtra("signal_id"));

        TradeSignalDetailActivity detail = openDetail(started);
        Map<Integer, String> shown = new LinkedHashMap<>();
        // Each field is read into a map so that, if any value is empty, the failure message lists
        // everything shown.
        for (int id : new int[] {R.id.authorName, R.id.typeName, R.id.stateName, R.id.symbolName, R.id.directionArrow,
                R.id.directionText, R.id.entryPrice, R.id.stopLossPrice, R.id.targetPrice, R.id.pipText,
                R.id.periodName, R.id.fromTime, R.id.remarkText}) {
            shown.put(id, TestSupport.text(detail, id));
        }
        assertEquals("止盈", shown.get(R.id.stateName));
        assertEquals("XAUUSD", shown.get(R.id.symbolName));
        assertEquals("\u25BC", shown.get(R.id.directionArrow));
        assertEquals("SELL", shown.get(R.id.directionText));
        assertFalse(shown.toString(), shown.containsValue(""));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.remarkSection).getVisibility());

        // Mark: doactionsub stores it, the button turns to "已标记".
        detail.findViewById(R.id.markButton).performClick();
        // Waits for the button's new text, then checks on the server that the mark is stored for
        // this user under the tradsignal kind and this id.
        TestSupport.waitUntil("marked", () -> "已标记".equals(TestSupport.text(detail, R.id.markButton)));
        assertTrue(KeyBarRoutes.isMarked(TestSupport.server().store.users.get("detail-user"), "tradsignal", "ts1003"));

        // Copy: the signal's copy text goes on the clipboard.
        detail.findViewById(R.id.copyButton).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copy text begins with the symbol, direction and entry price written with two
        // decimals.
        assertTrue(copied, copied.startsWith("XAUUSD SELL 入场:2365.00"));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // Analysis: the zoomable image preview.
        detail.findViewById(R.id.analysisButton).performClick();
        ShadowLooper.idleMainLooper();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        ImageView image = preview.findViewById(R.id.preview_image);
        // The image loads asynchronously into the dialog, so its drawable is waited for before the
        // close button is tried.
        TestSupport.waitUntil("analysis image", () -> image.getDrawable() != null);
        preview.findViewById(R.id.close_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(preview.isShowing());

        // Back on the list: the mark change reloads it and the card shows the mark.
        detail.finish();
        Intent result = Shadows.shadowOf(detail).getResultIntent();
        assertTrue(result.getBooleanExtra("mark_status_changed", false));
        Shadows.shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        // The reload starts again from page one, so page two has to be loaded again before the
        // card at position 10 can be checked.
        TestSupport.waitUntil("list reloaded", () -> cards(activity) == 10);
        card(activity, 9);
        list.scrollBy(0, 100_000);
        TestSupport.waitUntil("second page again", () -> cards(activity) == TOTAL);
        // The mark icon shows on ts1003's card once the reloaded list reflects the stored mark.
        assertEquals(View.VISIBLE, card(activity, 10).findViewById(R.id.ivMark).getVisibility());
    }

    @Test
    public void startWithOpenDetailExtrasShowsThatSignal() {
        String token = TestSupport.loginAs("extras-user");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
        intent.putExtra("openDetail", true);
        intent.putExtra("signalId", "ts1001");
        intent.putExtra("token", token);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Advances the main looper's clock by 300 ms, running anything posted with a delay up to
        // then. Only after that does the wait for the detail begin.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // With the openDetail, signalId and token extras, MainActivity shows the detail inside
        // itself, so the fields are read from the main activity.
        TestSupport.waitUntil("detail of ts1001", () -> "回踩支撑做多".equals(TestSupport.text(activity, R.id.remarkText)));
        assertEquals("金牛交易员", TestSupport.text(activity, R.id.authorName));
        assertEquals("激活中", TestSupport.text(activity, R.id.stateName));

        // ts1001 has no analysis image.
        activity.findViewById(R.id.analysisButton).performClick();
        // Without an analysis image, the button shows a toast instead of opening a preview.
        assertEquals("暂无分析图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownSignalIdShowsTheErrorText() {
        TestSupport.loginAs("unknown-user");
        TradeSignalDetailActivity detail = openDetail("no-such-signal");

        // An unknown id shows the error text and hides the scroll view that holds the fields.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvError).getVisibility());
        assertEquals("信号不存在", TestSupport.text(detail, R.id.tvError));
        assertEquals(View.GONE, detail.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void detailStatusLabelsFollowTheStatusCodes() {
        TestSupport.loginAs("status-user");
        // The comments give each signal's status code. A code without a label of its own, as on
        // ts1013, is shown as the raw code.
        String[][] cases = {
            {"ts1001", "激活中"}, // 01
            {"ts1002", "止损"}, // -1
            {"ts1003", "止盈"}, // tp1
            {"ts1010", "止盈"}, // tp2
            {"ts1004", "挂单"}, // p_limit
            {"ts1011", "挂单"}, // p_l
            {"ts1013", "confirmed"}, // no label: the code itself
        };
        for (String[] c : cases) {
            // The signal id serves as the assertion message, so a failing case names its signal.
            // Each case builds a detail activity of its own.
            assertEquals(c[0], c[1], TestSupport.text(openDetail(c[0]), R.id.stateName));
        }
    }
}
