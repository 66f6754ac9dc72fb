/*
 * Exercises the follow screens reached from the main screen's profile tab: the followers list with
 * its status filters, the following list with paging, refresh and unfollow, the trader search list
 * and one trader's page. Follow requests are seeded by calling the server's
 * /api/AppFollow/sendrequest endpoint as real users, with the trader's FollowApprove value
 * deciding each request's stored status, and outcomes are checked both in the RecyclerViews and by
 * reading /api/AppFollow/getfollowerslist back. Lists are read by forcing a tall measure and
 * layout so the bound rows become child views, and scrolling to the last row makes the screens
 * fetch their next page. The first page of each list holds 20 rows, so 21 entries give a second
 * page with one row.
 */
package com.lorsanex.xau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorsanex.xau.ui.auth.MyFollowersActivity;
import com.lorsanex.xau.ui.auth.MyFollwingIngActivity;
import com.lorsanex.xau.ui.auth.TraderActivity;
import com.lorsanex.xau.ui.profile.TraderListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** J21-J23: followers with filters, following with unfollow, the trader list and a trader's page. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before any test of the class, so the server is up before the first request.
        TestSupport.server();
    }

    /** From the app's start, logged in as name: enter main, open the "我的" tab, tap the entry, open what it starts. */
    private static <T extends Activity> T openFromProfile(String name, int entry, Class<T> screen) {
        // Credentials are stored before the activity is built, so the login screen offers
        // enter_main_button instead of the login form.
        TestSupport.loginAs(name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.enter_main_button).performClick();
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.profileFragment);
        ShadowLooper.idleMainLooper();
        main.findViewById(entry).performClick();
        ShadowLooper.idleMainLooper();
        // The profile entry starts its screen by intent; the test builds that screen from the
        // recorded intent so it gets the same extras.
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull("no screen started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }


    /** A registered user asks to follow a trader through the server's own endpoint; the trader's FollowApprove decides the status. */
    private static void requestFollow(String follower, String trader, String approve, String remark) {
        // The trader is created only on first use, so many followers can ask the same trader
        // without clashing.
        if (!TestSupport.server().store.users.containsKey(trader)) {
            TestSupport.user(trader, "secret1");
        }
        // FollowApprove is set on each call and applies to the request made right after; in these
        // tests "1" leaves it pending, "0" approves it and "2" rejects it.
        TestSupport.server().store.users.get(trader).extra.put("FollowApprove", approve);
        // The follower gets a token straight from the store, without going through the app's
        // login.
        String token = TestSupport.server().store.issueToken(TestSupport.user(follower, "secret1"));
        JsonObject reply = TestSupport.call("POST", "/api/AppFollow/sendrequest", token, Map.of("followingId", trader, "remark", remark)).getAsJsonObject();
        // The reply text is the assertion message, so a refused request shows why.
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
    }

    /** The follow requests a trader has received, newest first, as the server holds them. */
    private static JsonArray followersOf(String trader) {
        // A page size of 100 returns every request these tests create in one page.
        String token = TestSupport.server().store.issueToken(TestSupport.server().store.users.get(trader));
        return TestSupport.call("GET", "/api/AppFollow/getfollowerslist?pageindex=1&pagesize=100&status=-1", token, null)
                .getAsJsonObject().getAsJsonArray("data");
    }

    /** The texts of one view id in each row the list shows. */
    private static List<String> rows(RecyclerView list, int id) {
        // Only rows that are laid out are children of the RecyclerView, so it is measured 20000
        // pixels tall to lay out far more rows than a screen would; the same call also makes a
        // pending scroll take effect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Whether a shown view of the screen has this text. */
    private static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, so the search stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void scrollToEnd(RecyclerView list) {
        // With count 20, position 19 is the last row; laying it out is what lets the screen ask
        // for the next page, which callers then wait for.
        list.scrollToPosition(count(list) - 1);
        ShadowLooper.idleMainLooper();
        rows(list, R.id.user_name);
    }

    // J21
    @Test
    public void followersShowEachRequestWithItsStatusAndRemarkAndPageOnScroll() {
        // Requests are listed newest first, so j21-fan20 tops the first page and j21-fan0, the
        // only one with a remark, is the single row of the second page.
        for (int i = 0; i < 21; i++) {
            requestFollow("j21-fan" + i, "j21-trader", "1", i == 0 ? "请通过" : "");
        }
        MyFollowersActivity screen = openFromProfile("j21-trader", R.id.entry_fans, MyFollowersActivity.class);
        RecyclerView list = screen.findViewById(R.id.followers_list);
        TestSupport.waitUntil("first page", () -> count(list) == 20);

        assertEquals("j21-fan20", rows(list, R.id.user_name).get(0));
        assertEquals("待处理", rows(list, R.id.status_text).get(0));
        scrollToEnd(list);
        TestSupport.waitUntil("second page", () -> count(list) == 21);
        assertEquals("j21-fan0", rows(list, R.id.user_name).get(20));
        assertEquals("备注: 请通过", rows(list, R.id.remark_text).get(20));
        // After the second page, with 21 of 21 loaded, the screen expects no more.
        assertFalse(screen.hasMore);
    }

    @Test
    public void followerFiltersSwitchTheListByStatus() {
        requestFollow("filter-pending", "filter-trader", "1", "");
        requestFollow("filter-approved", "filter-trader", "0", "");
        requestFollow("filter-rejected", "filter-trader", "2", "");
        MyFollowersActivity screen = openFromProfile("filter-trader", R.id.entry_fans, MyFollowersActivity.class);
        RecyclerView list = screen.findViewById(R.id.followers_list);
        TestSupport.waitUntil("all followers", () -> count(list) == 3);

        screen.findViewById(R.id.filter_pending).performClick();
        // Waiting on isLoading as well makes sure the filtered reply has fully arrived, not just
        // that the count passed through 1.
        TestSupport.waitUntil("pending only", () -> !screen.isLoading && count(list) == 1);
        assertEquals(List.of("filter-pending"), rows(list, R.id.user_name));
        assertTrue(screen.findViewById(R.id.filter_pending).isSelected());
        assertFalse(screen.findViewById(R.id.filter_all).isSelected());

        screen.findViewById(R.id.filter_approved).performClick();
        TestSupport.waitUntil("approved only", () -> !screen.isLoading && count(list) == 1);
        assertEquals(List.of("filter-approved"), rows(list, R.id.user_name));
        assertEquals(List.of("已批准"), rows(list, R.id.status_text));

        screen.findViewById(R.id.filter_rejected).performClick();
        TestSupport.waitUntil("rejected only", () -> !screen.isLoading && count(list) == 1);
        assertEquals(List.of("已拒绝"), rows(list, R.id.status_text));

        screen.findViewById(R.id.filter_all).performClick();
        TestSupport.waitUntil("all again", () -> !screen.isLoading && count(list) == 3);
        // Back on all, the three requests come newest first: rejected, approved, pending.
        assertEquals(List.of("filter-rejected", "filter-approved", "filter-pending"), rows(list, R.id.user_name));
    }

    // J22
    @Test
    public void followingListsTheTradersPagesAndRefreshes() throws Exception {
        for (int i = 0; i < 21; i++) {
            // One fan asks to follow 21 traders, again 20 on the first page and one on the second.
            requestFollow("j22-fan", "j22-trader" + i, "1", "");
        }
        MyFollwingIngActivity screen = openFromProfile("j22-fan", R.id.entry_following, MyFollwingIngActivity.class);
        RecyclerView list = screen.findViewById(R.id.following_list);
        TestSupport.waitUntil("first page", () -> count(list) == 20);
        assertEquals("j22-trader20", rows(list, R.id.user_name).get(0));
        assertEquals("待审核", rows(list, R.id.status_text).get(0));

        scrollToEnd(list);
        TestSupport.waitUntil("second page", () -> count(list) == 21);
        assertEquals("j22-trader0", rows(list, R.id.user_name).get(20));

        // A newer, approved follow is added so the refreshed list has a new top row with a
        // different status.
        requestFollow("j22-fan", "j22-new", "0", "");
        // setRefreshing does not call the refresh listener, so the test reads the private
        // mListener field of the list's parent SwipeRefreshLayout and calls it as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
        // Refresh starts over at the first page: 20 of the now 22 entries.
        TestSupport.waitUntil("refreshed", () -> !screen.isLoading && count(list) == 20);
        assertEquals(List.of("j22-new", "已关注"), List.of(rows(list, R.id.user_name).get(0), rows(list, R.id.status_text).get(0)));
    }

    @Test
    public void unfollowRemovesTheEntryHereAndOnTheServer() {
        requestFollow("unf-fan", "unf-trader", "0", "");
        requestFollow("unf-fan", "unf-kept", "1", "");
        MyFollwingIngActivity screen = openFromProfile("unf-fan", R.id.entry_following, MyFollwingIngActivity.class);
        RecyclerView list = screen.findViewById(R.id.following_list);
        TestSupport.waitUntil("following", () -> count(list) == 2);
        // Newest first: unf-kept was asked after unf-trader.
        assertEquals(List.of("unf-kept", "unf-trader"), rows(list, R.id.user_name));

        // Unfollow on the second row, unf-trader, opens a confirmation naming that trader.
        list.getChildAt(1).findViewById(R.id.unfollow_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要取消关注 unf-trader 吗？", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("entry gone", () -> count(list) == 1);

        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("unf-kept"), rows(list, R.id.user_name));
        // The server holds no request from unf-fan to unf-trader any more, while the other follow
        // is untouched.
        assertEquals(0, followersOf("unf-trader").size());
        assertEquals(1, followersOf("unf-kept").size());
    }

    // J23
    @Test
    public void traderFoundByNicknameTakesAFollowRequestWithARemark() {
        // The nickname is set on the store's record directly; the search below finds the trader by
        // it.
        TestSupport.user("j23-trader", "secret1").nickName = "Golden Hand";
        TraderListActivity traders = openFromProfile("j23-fan", R.id.entry_traders, TraderListActivity.class);
        RecyclerView list = traders.findViewById(R.id.trader_results);
        TestSupport.waitUntil("traders", () -> count(list) > 0);

        ((SearchView) traders.findViewById(R.id.trader_search)).setQuery("golden", true);
        // The lowercase query matches "Golden Hand", so the search ignores case.
        TestSupport.waitUntil("search", () -> count(list) == 1);
        assertEquals(List.of("Golden Hand"), rows(list, R.id.nicknameTextView));
        list.getChildAt(0).performClick();
        Intent started = Shadows.shadowOf(traders).getNextStartedActivity();
        // Tapping a row starts TraderActivity with the trader's user name in USER_ID.
        assertEquals("j23-trader", started.getStringExtra("USER_ID"));

        TraderActivity page = Robolectric.buildActivity(TraderActivity.class, started).setup().get();
        TestSupport.waitUntil("trader info", () -> "Golden Hand".equals(TestSupport.text(page, R.id.trader_nickname)));
        page.findViewById(R.id.trader_follow_button).performClick();
        // The follow button does not send at once; it opens a card for the request's remark.
        assertEquals(View.VISIBLE, page.findViewById(R.id.trader_request_card).getVisibility());
        ((EditText) page.findViewById(R.id.trader_request_remark)).setText("  跟单学习  ");
        // The remark is sent with its surrounding spaces removed, as the stored "跟单学习" below
        // shows.
        page.findViewById(R.id.trader_request_send).performClick();
        TestSupport.waitUntil("request sent", () -> "关注请求已发送，等待对方审核".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(View.GONE, page.findViewById(R.id.trader_request_card).getVisibility());
        JsonObject request = followersOf("j23-trader").get(0).getAsJsonObject();
        assertEquals("j23-fan", request.get("followerId").getAsString());
        assertEquals("跟单学习", request.get("remark").getAsString());
        // No FollowApprove was set for this trader, and the stored request has status 0.
        assertEquals(0, request.get("status").getAsInt());
    }

    @Test
    public void searchNarrowsTheTraderListAndPagesThroughItsMatches() {
        for (int i = 0; i < 25; i++) {
            // With the viewer "srch-viewer", 26 users start with "srch-": 25 created here plus the
            // viewer.
            TestSupport.user("srch-" + i, "secret1");
        }
        TraderListActivity traders = openFromProfile("srch-viewer", R.id.entry_traders, TraderListActivity.class);
        RecyclerView list = traders.findViewById(R.id.trader_results);
        SearchView search = traders.findViewById(R.id.trader_search);
        TestSupport.waitUntil("traders", () -> count(list) > 0);

        // The uppercase query still matches the lowercase names, case being ignored.
        search.setQuery("SRCH-", true);
        // The unfiltered first page may hold 20 rows too: wait for the search's own answer.
        TestSupport.waitUntil("first page of matches", () -> Boolean.FALSE.equals(traders.viewModel.isLoading.getValue()) && count(list) == 20);
        // Position 19 is the last row of the first page; laying it out brings the other 6 matches.
        list.scrollToPosition(19);
        ShadowLooper.idleMainLooper();
        rows(list, R.id.nicknameTextView);
        TestSupport.waitUntil("the other matches", () -> count(list) == 26);
        assertTrue(rows(list, R.id.nicknameTextView).stream().allMatch(n -> n.startsWith("srch-")));

        // "srch-1" matches srch-1 and srch-10 to srch-19: 11 users.
        search.setQuery("srch-1", true);
        TestSupport.waitUntil("narrowed", () -> count(list) == 11);
        assertEquals(View.GONE, traders.findViewById(R.id.trader_empty).getVisibility());

        search.setQuery("no such trader", true);
        TestSupport.waitUntil("nothing found", () -> count(list) == 0);
        // With no match the list is empty and the empty-state view is shown.
        assertEquals(View.VISIBLE, traders.findViewById(R.id.trader_empty).getVisibility());
    }

    @Test
    public void anUnknownOrMissingTraderIdShowsThatTheUserDoesNotExist() {
        TestSupport.loginAs("unknown-viewer");
        // Both an id no user has and an empty id must end on the not-found text with the trader
        // content hidden.
        for (String id : new String[] {"nobody-here", ""}) {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TraderActivity.class)
                    .putExtra("USER_ID", id);
            TraderActivity page = Robolectric.buildActivity(TraderActivity.class, intent).setup().get();
            View content = page.findViewById(android.R.id.content);
            TestSupport.waitUntil("not found", () -> shows(content, "用户不存在"));
            assertEquals(View.GONE, page.findViewById(R.id.trader_scroll).getVisibility());
        }
    }
}
