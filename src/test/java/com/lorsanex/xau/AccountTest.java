/*
 * Drives the account flow of MainActivity under Robolectric against the local test server: logging
 * in, refusing bad input, registering, logging out, sending the device token at start, showing and
 * copying the token, and switching the main screen's tabs. Each test builds a fresh activity with
 * start(), types into the login or register fields by view id and clicks, then checks the root
 * NavHostFragment's current destination, the "user_prefs" shared preferences and the server's
 * store. Server replies are awaited with TestSupport.waitUntil, while steps handled on the device
 * only need the main looper idled. Each test works under its own user name.
 */
package com.lorsanex.xau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import app.auth.LoginViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.lorsanex.xau.ui.auth.TokenDisplayActivity;
import com.lorsanex.xau.ui.signal.TradeSignalListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import xau.stub.Store;

/** J2-J7: login, register, logout, device token, token page, main screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Runs once before any test of the class, so the server is up before the first activity sends
     * it a request.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper
     * afterwards runs the work posted during that, such as the first navigation, so callers see
     * the settled start destination.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The preferences file the app's login code reads and writes; the tests read "token",
     * "username" and "device_unique_id" from it to see what the app stored.
     */
    private static SharedPreferences prefs() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The id of the root graph's current destination (loginFragment, registerFragment or
     * mainFragment) is how the tests tell which screen is showing.
     */
    private static int currentDestination(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    private static void type(MainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills both login fields and clicks, without waiting: a check on empty fields can read its
     * toast at once, but anything decided by the server must be awaited by the caller.
     */
    private static void logIn(MainActivity activity, String name, String password) {
        type(activity, R.id.usernameInput, name);
        type(activity, R.id.passwordInput, password);
        activity.findViewById(R.id.loginButton).performClick();
    }

    @Test
    public void loginStoresCredentialsAndOpensTheMainScreen() {
        TestSupport.user("login-user", "secret1");
        MainActivity activity = start();

        logIn(activity, "login-user", "secret1");
        // The move to mainFragment happens only after the server's reply, so the test polls for it
        // instead of idling the looper once.
        TestSupport.waitUntil("main screen", () -> currentDestination(activity) == R.id.mainFragment);

        assertEquals("login-user", prefs().getString("username", null));
        // Looking the saved token up in the server's store proves the app kept the very token the
        // server issued for this user, not merely some non-null value.
        assertEquals("login-user", TestSupport.server().store.userByToken(prefs().getString("token", null)).userName);
        assertNotNull(activity.findViewById(R.id.nav_view));
    }

    @Test
    public void wrongPasswordOrEmptyFieldsStoreNothing() {
        TestSupport.user("wrong-user", "secret1");
        MainActivity activity = start();

        logIn(activity, "", "");
        // Empty fields are refused before any request is sent, so the toast is already there
        // without waiting.
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());

        logIn(activity, "wrong-user", "not-it");
        TestSupport.waitUntil("error toast", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's refusal no token is saved and the login screen stays current.
        assertNull(prefs().getString("token", null));
        assertEquals(R.id.loginFragment, currentDestination(activity));
    }

    private static void fillRegisterForm(MainActivity activity, String name, String password, String confirm) {
        type(activity, R.id.nicknameInput, name);
        type(activity, R.id.emailInput, name + "@example.com");
        type(activity, R.id.mt5NameInput, "MT " + name);
        type(activity, R.id.passwordInput, password);
        type(activity, R.id.confirmPasswordInput, confirm);
        type(activity, R.id.inviteCodeInput, "INV1");
    }

    @Test
    public void registerStoresTheUserAndReturnsToLogin() {
        MainActivity activity = start();
        // The login screen's register button navigates to registerFragment; the looper must be
        // idled before the destination changes.
        activity.findViewById(R.id.registerButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.registerFragment, currentDestination(activity));

        fillRegisterForm(activity, "reg-user", "secret1", "secret1");
        // performClick toggles the checkbox, so on a freshly filled form one click ticks it and
        // the submit is allowed through.
        activity.findViewById(R.id.agreeCheckBox).performClick();
        activity.findViewById(R.id.submitButton).performClick();
        TestSupport.waitUntil("back to login", () -> currentDestination(activity) == R.id.loginFragment);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The server's store keys users by user name; each form field is checked on the stored
        // record.
        Store.User user = TestSupport.server().store.users.get("reg-user");
        assertEquals("reg-user@example.com", user.email);
        assertEquals("MT reg-user", user.mtName);
        assertEquals("INV1", user.inviteCode);
    }

    @Test
    public void registerChecksEachFieldAndRefusesADuplicateName() {
        TestSupport.user("taken-name", "secret1");
        MainActivity activity = start();
        activity.findViewById(R.id.registerButton).performClick();
        ShadowLooper.idleMainLooper();
        View submit = activity.findViewById(R.id.submitButton);

        // Each submit fixes the previous fault and adds the next one, so each check trips exactly
        // one rule: empty nickname, a three-character password under the six minimum, a
        // confirmation that differs, then the unticked agreement, all answered on the device.
        fillRegisterForm(activity, "", "secret1", "secret1");
        submit.performClick();
        assertEquals("请输入昵称", error(activity, R.id.nicknameLayout));

        fillRegisterForm(activity, "new-name", "123", "123");
        submit.performClick();
        assertEquals("密码长度不能少于6位", error(activity, R.id.passwordLayout));

        fillRegisterForm(activity, "new-name", "secret1", "secret2");
        submit.performClick();
        assertEquals("两次输入的密码不一致", error(activity, R.id.confirmPasswordLayout));

        fillRegisterForm(activity, "new-name", "secret1", "secret1");
        submit.performClick();
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());

        fillRegisterForm(activity, "taken-name", "secret1", "secret1");
        // The agreement was left unticked in the previous attempt; this click ticks it, so the
        // request now reaches the server, which refuses the existing name.
        activity.findViewById(R.id.agreeCheckBox).performClick();
        submit.performClick();
        TestSupport.waitUntil("refusal", () -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.id.registerFragment, currentDestination(activity));
        // After the refusal the submit button is enabled again, so the user can try another name.
        assertTrue(submit.isEnabled());
    }

    private static String error(MainActivity activity, int layoutId) {
        // A layout with no error set gives null, which is returned as is.
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void logoutFromTheLoginScreenKeepsTheDeviceId() {
        TestSupport.loginAs("logout-user");
        // commit() writes the id at once, before the activity is built and reads the preferences.
        prefs().edit().putString("device_unique_id", "device-1").commit();
        MainActivity activity = start();

        // With stored credentials the login screen's register button logs out: the token is
        // cleared, device_unique_id survives, and the username field replaces the enter-main
        // button.
        activity.findViewById(R.id.registerButton).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(prefs().getString("token", null));
        assertEquals("device-1", prefs().getString("device_unique_id", null));
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.usernameInputLayout).getVisibility());
        assertNull(activity.findViewById(R.id.enter_main_button));
    }

    @Test
    public void startWithCredentialsSendsTheDeviceToken() {
        TestSupport.loginAs("device-user");
        // Posts recorded by earlier tests are counted first; skip(before) then limits the search
        // to posts made by this start.
        int before = TestSupport.deviceTokens().size();
        start();

        TestSupport.waitUntil("device token", () -> TestSupport.deviceTokens().stream()
                .skip(before).anyMatch(t -> "device-user".equals(t.get("userId"))));
        Map<String, Object> sent = TestSupport.deviceTokens().stream().skip(before)
                .filter(t -> "device-user".equals(t.get("userId"))).findFirst().get();
        assertEquals("Android", sent.get("deviceType"));
        assertFalse(((String) sent.get("deviceToken")).isEmpty());
        // tmpId must equal the stored device_unique_id, tying the server's record to this install.
        assertEquals(prefs().getString("device_unique_id", null), sent.get("tmpId"));
    }

    @Test
    public void tokenPageShowsAndCopiesTheStoredToken() {
        String token = TestSupport.loginAs("token-user");
        MainActivity activity = start();
        activity.findViewById(R.id.tokenAccessButton).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric records the intent instead of launching it, so the test builds the token
        // page from that intent itself and it gets the same extras.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TokenDisplayActivity.class.getName(), started.getComponent().getClassName());

        TokenDisplayActivity page = Robolectric.buildActivity(TokenDisplayActivity.class, started).setup().get();
        assertEquals(token, TestSupport.text(page, R.id.token_text_view));
        page.findViewById(R.id.copy_token_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void mainScreenTabsOpenTheirScreensAndLogoutReturnsToLogin() {
        TestSupport.loginAs("tabs-user");
        MainActivity activity = start();
        activity.findViewById(R.id.enter_main_button).performClick();
        ShadowLooper.idleMainLooper();

        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        // The tab host is nested: the root NavHostFragment's primary navigation fragment is the
        // main screen, and its child manager holds nav_host_fragment_main.
        NavHostFragment tabs = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().findFragmentById(R.id.nav_host_fragment_main);
        nav.setSelectedItemId(R.id.messageBoardFragment);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.messageBoardFragment, tabs.getNavController().getCurrentDestination().getId());

        // Away and back: the main screen gets a new view, whose tabs work again.
        NavController root = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
        // Navigating to another root destination and popping back makes the main screen create a
        // new view.
        root.navigate(R.id.signalDetailFragment);
        ShadowLooper.idleMainLooper();
        root.popBackStack();
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.tradeSignalListFragment);
        ShadowLooper.idleMainLooper();
        // nav_view was looked up again above, because the earlier reference belongs to the
        // replaced view; switching tabs through the new one shows TradeSignalListFragment.
        assertTrue(TestSupport.shownTab(activity) instanceof TradeSignalListFragment);

        // Logging out through the activity-scoped LoginViewModel returns the root graph to the
        // login screen.
        new ViewModelProvider(activity).get(LoginViewModel.class).logout();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.loginFragment, currentDestination(activity));
    }
}
