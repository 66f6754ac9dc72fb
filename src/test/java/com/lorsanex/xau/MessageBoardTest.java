/*
 * Exercises the message board tab and its post dialog under Robolectric against the shared stub
 * server. Each test logs in, enters main, switches the bottom navigation to the board, and walks
 * the nested NavHostFragments to reach the board fragment. It then waits until the view model's
 * loading flag is false and the swipe layout has stopped refreshing. Expected values are fetched
 * straight from the server's endpoints through TestSupport.call, so the assertions compare the UI
 * with what the server holds at that moment. RecyclerView rows are forced into existence by
 * scrolling, measuring and laying out the list before they are clicked.
 */
package com.lorsanex.xau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorsanex.xau.ui.discussion.MessageBoardFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.messageboard.MessagePostDialog;
import model.AuthRequestCallback;

/** J15-J16: the message board tab (symbols, messages, filter, paging, refresh) and posting a message. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardTest {

    @BeforeClass
    public static void startServer() {
        // Creates the shared stub server once for the class, before any board is opened.
        TestSupport.server();
    }

    /** From the app's start, logged in as name: enter main, open the board tab, wait for its first load. */
    private static MessageBoardFragment openBoard(String name) {
        TestSupport.loginAs(name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.enter_main_button).performClick();
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.messageBoardFragment);
        ShadowLooper.idleMainLooper();
        // The chain is the activity's nav host, then its primary fragment, then the inner nav host
        // of the tabs, whose primary fragment is the board. It works only after the tab switch has
        // been idled, because each step reads the current primary navigation fragment.
        NavHostFragment tabs = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().findFragmentById(R.id.nav_host_fragment_main);
        MessageBoardFragment board = (MessageBoardFragment) tabs.getChildFragmentManager().getPrimaryNavigationFragment();
        // The chips come from a separate server call; the test waits for them before it waits for
        // the messages' load.
        TestSupport.waitUntil("symbols", () -> !board.symbolFilterAdapter.symbols.isEmpty());
        settle(board);
        return board;
    }

    /** Waits until the board's load has ended and the views show its result. */
    private static void settle(MessageBoardFragment board) {
        // Boolean.FALSE.equals treats a null loading value as not yet settled, and the refresh
        // check makes sure the spinner has been hidden as well.
        TestSupport.waitUntil("board load", () -> Boolean.FALSE.equals(board.messageBoardViewModel.loading.getValue())
                && !((SwipeRefreshLayout) board.binding.swipeRefresh).isRefreshing());
    }

    private static List<AuthRequestCallback> shown(MessageBoardFragment board) {
        return board.messageAdapter.messages;
    }

    private static View shownView(MessageBoardFragment board, RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Measuring and laying out at 1000×1000 after scrollToPosition makes the list bind that
        // row; without a layout, findViewHolderForAdapterPosition returns null. The layout is also
        // what lets the paging test reach the end of the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapChip(MessageBoardFragment board, String symbol) {
        int position = board.symbolFilterAdapter.symbols.indexOf(symbol);
        // Fails with the symbol's name if the server did not offer that chip.
        assertTrue(symbol + " chip", position >= 0);
        shownView(board, board.binding.symbolsView, position).performClick();
        ShadowLooper.idleMainLooper();
        settle(board);
    }


    /** Posts a message through the server's own endpoint (setting up a board with many messages). */
    private static void post(String token, String content, String symbol) {
        // Posting through the endpoint changes the server's data without the UI and asserts the
        // server reported success.
        assertTrue(TestSupport.call("POST", "/api/apptalk/senditem", token, Map.of("content", content, "symbol", symbol))
                .getAsJsonObject().get("success").getAsBoolean());
    }

    private static JsonObject firstPage(String symbol) {
        // Asks for page 1 of 20 items; the tests pass an empty symbol for the unfiltered board.
        return TestSupport.call("POST", "/api/apptalk/querys", null, Map.of("pageIndex", 1, "pageSize", 20, "symbol", symbol)).getAsJsonObject();
    }

    private static MessagePostDialog openPostDialog(MessageBoardFragment board) {
        board.binding.addButton.performClick();
        ShadowLooper.idleMainLooper();
        FragmentManager manager = board.getParentFragmentManager();
        // The board shows the post dialog in its parent fragment manager under this tag.
        MessagePostDialog dialog = (MessagePostDialog) manager.findFragmentByTag("AddMessageDialog");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    @Test
    public void boardShowsTheServersSymbolsAsChipsAndItsMessagesNewestFirst() {
        MessageBoardFragment board = openBoard("board-reader");
        // The board knows the user by the username, not by the token.
        assertEquals("board-reader", board.messageAdapter.currentUserUid);
        assertEquals("board-reader", board.messageAdapter.currentUserNickname);

        List<String> symbols = new ArrayList<>();
        // The symbol list the chips must match is read from the same endpoint, with an empty
        // userid.
        for (JsonElement symbol : TestSupport.call("GET", "/api/apptalk/gethowtalkinfo?fromname=android&userid=", null, null)
                .getAsJsonObject().getAsJsonArray("symbols")) {
            symbols.add(symbol.getAsString());
        }
        assertEquals(symbols, board.symbolFilterAdapter.symbols);
        // The first chip shows the first symbol the server listed.
        View chip = shownView(board, board.binding.symbolsView, 0);
        assertEquals(symbols.get(0), ((TextView) chip.findViewById(R.id.tv_symbol)).getText().toString());

        JsonArray expected = firstPage("").getAsJsonArray("items");
        assertEquals(expected.size(), shown(board).size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getAsJsonObject().get("content").getAsString(), shown(board).get(i).content);
            if (i > 0) {
                // Timestamps are strings parsed as longs; equal neighbours are allowed.
                assertTrue("newest first", Long.parseLong(shown(board).get(i - 1).timestamp) >= Long.parseLong(shown(board).get(i).timestamp));
            }
        }
        View first = shownView(board, board.binding.messagesView, 0);
        assertEquals(shown(board).get(0).content, ((TextView) first.findViewById(R.id.tv_message_content)).getText().toString());
        assertEquals(shown(board).get(0).author, ((TextView) first.findViewById(R.id.tv_message_author)).getText().toString());
        assertEquals(View.VISIBLE, board.binding.swipeRefresh.getVisibility());
        assertEquals(View.GONE, board.binding.emptyState.getVisibility());
    }

    @Test
    public void postingAMessageClosesTheDialogAndShowsItAtTheTop() {
        MessageBoardFragment board = openBoard("board-poster");
        MessagePostDialog dialog = openPostDialog(board);

        // The content and the symbol are typed straight into the dialog's fields before the post
        // button is pressed.
        dialog.messageContent.setText("金价站稳，逢低做多");
        dialog.symbolDropdown.setText("XAUUSD");
        dialog.btnPost.performClick();
        // A successful post removes the dialog fragment from the manager.
        TestSupport.waitUntil("dialog closed", () -> board.getParentFragmentManager().findFragmentByTag("AddMessageDialog") == null);
        TestSupport.waitUntil("new message at the top", () -> !shown(board).isEmpty()
                && "金价站稳，逢低做多".equals(shown(board).get(0).content));
        settle(board);

        AuthRequestCallback top = shown(board).get(0);
        assertEquals("board-poster", top.author);
        assertEquals("XAUUSD", top.symbol.code);
        // The server's own first XAUUSD page confirms the post is stored, newest first.
        assertEquals("金价站稳，逢低做多", firstPage("XAUUSD").getAsJsonArray("items").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void postingEmptyContentShowsItsMessageAndPostsNothingAndAFailureShowsTheAlert() {
        MessageBoardFragment board = openBoard("board-empty");
        // The server's total before any attempt, compared afterwards to show that nothing was
        // posted.
        int before = firstPage("").get("total").getAsInt();
        MessagePostDialog dialog = openPostDialog(board);

        // Content made only of spaces counts as empty: a toast and a field error appear, and the
        // dialog stays open.
        dialog.messageContent.setText("   ");
        dialog.btnPost.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入发言内容", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入发言内容", dialog.messageContent.getError().toString());
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(before, firstPage("").get("total").getAsInt());

        // A post the server refuses (the login has expired) keeps the dialog open and shows why.
        TestSupport.server().store.tokens.values().removeIf("board-empty"::equals);
        dialog.messageContent.setText("过期后发言");
        // Editing the text clears the earlier field error.
        assertNull(dialog.messageContent.getError());
        dialog.btnPost.performClick();
        // Waits for a showing dialog other than the post dialog itself, which is the failure
        // alert.
        TestSupport.waitUntil("failure alert", () -> ShadowDialog.getLatestDialog() != dialog.getDialog()
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("未登录或登录已过期", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertTrue(dialog.getDialog().isShowing());
        // The post button is enabled again after the failure, so the user can retry.
        assertTrue(dialog.btnPost.isEnabled());
        assertEquals(before, firstPage("").get("total").getAsInt());
    }

    @Test
    public void aChipFiltersTheListAndTheEmptyStateReloadsOnTap() {
        // loginAs returns the token that the direct posts below use.
        String token = TestSupport.loginAs("board-filter");
        MessageBoardFragment board = openBoard("board-filter");

        tapChip(board, "XAGUSD");
        assertFalse(shown(board).isEmpty());
        for (AuthRequestCallback message : shown(board)) {
            assertEquals("XAGUSD", message.symbol.code);
        }
        // The filtered list size equals the server's XAGUSD total, which holds while all of them
        // fit on one page of 20.
        assertEquals(firstPage("XAGUSD").get("total").getAsInt(), shown(board).size());

        // The chip that is already the filter clears it.
        tapChip(board, "XAGUSD");
        assertEquals(firstPage("").getAsJsonArray("items").size(), shown(board).size());
        assertTrue(shown(board).stream().anyMatch(m -> !"XAGUSD".equals(m.symbol.code)));

        // A symbol without messages shows the empty state; a tap on it loads what was posted since.
        tapChip(board, "GBPUSD");
        assertTrue(shown(board).isEmpty());
        assertEquals(View.VISIBLE, board.binding.emptyState.getVisibility());
        // While the list is empty the swipe layout is hidden and the empty state takes its place.
        assertEquals(View.GONE, board.binding.swipeRefresh.getVisibility());
        post(token, "英镑今晚看议息", "GBPUSD");
        // A tap on the empty state reloads the filtered list, picking up the message posted since.
        board.binding.emptyState.performClick();
        ShadowLooper.idleMainLooper();
        settle(board);
        assertEquals(1, shown(board).size());
        assertEquals("英镑今晚看议息", shown(board).get(0).content);
        assertEquals(View.GONE, board.binding.emptyState.getVisibility());
    }

    @Test
    public void theEndOfTheListLoadsTheNextPageAndPullToRefreshStartsOver() throws Exception {
        String token = TestSupport.loginAs("board-pager");
        // Twenty-five posts under PAGEUSD; newest first, the first page of 20 runs from 25 down to
        // 6.
        for (int i = 1; i <= 25; i++) {
            post(token, "第" + i + "条", "PAGEUSD");
        }
        MessageBoardFragment board = openBoard("board-pager");
        tapChip(board, "PAGEUSD");
        assertEquals(20, shown(board).size());
        assertEquals("第25条", shown(board).get(0).content);

        RecyclerView list = board.binding.messagesView;
        // Laying out to position 19, the last row of the first page, triggers the next page, which
        // adds the remaining 5.
        shownView(board, list, 19);
        TestSupport.waitUntil("next page", () -> shown(board).size() == 25);
        settle(board);
        for (int i = 0; i < 25; i++) {
            assertEquals("第" + (25 - i) + "条", shown(board).get(i).content);
        }

        // Everything is shown: the end of the list asks for no more.
        shownView(board, list, 24);
        // Idling and settling give any request time to start, so an unchanged count of 25 shows
        // that none was made.
        ShadowLooper.idleMainLooper();
        settle(board);
        assertEquals(25, shown(board).size());

        // Pull to refresh (from the top of the list): the swipe layout's listener reloads the first page.
        post(token, "第26条", "PAGEUSD");
        shownView(board, list, 0);
        // No real swipe gesture is possible here, so reflection reads SwipeRefreshLayout's private
        // mListener field and calls onRefresh directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(board.binding.swipeRefresh)).onRefresh();
        ShadowLooper.idleMainLooper();
        settle(board);
        // The refresh replaces the list with a fresh first page of 20, with the new 26th message
        // on top and the second page dropped.
        assertEquals(20, shown(board).size());
        assertEquals("第26条", shown(board).get(0).content);
    }
}
