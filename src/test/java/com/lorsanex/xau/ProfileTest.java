/*
 * Exercises the profile screens end to end under Robolectric against the local server that
 * TestSupport.server() returns, with every test logging in a user of its own through
 * TestSupport.loginAs. Tests open the main activity's profile tab, or they build
 * EditProfileActivity and ChangePasswordActivity from the intents the app started. They then tap
 * views, drain the main looper, and poll with TestSupport.waitUntil until the background responses
 * have reached the UI. Assertions check both the screen (texts, toasts, dialogs, navigation
 * destination) and the server's in-memory store. Tests also edit the store's user records before a
 * screen loads, so that the screen shows known values. The helpers share the "user_prefs"
 * SharedPreferences, where the app keeps the token and the username.
 */
package com.lorsanex.xau;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.lorsanex.xau.ui.auth.ChangePasswordActivity;
import com.lorsanex.xau.ui.auth.MyFollowersActivity;
import com.lorsanex.xau.ui.auth.MyFollwingIngActivity;
import com.lorsanex.xau.ui.common.AvatarView;
import com.lorsanex.xau.ui.common.WebViewActivity;
import com.lorsanex.xau.ui.profile.EditProfileActivity;
import com.lorsanex.xau.ui.profile.TraderListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;

import xau.stub.Store;

/** J17-J20 and J4's profile path: the profile tab, edit profile, change password, delete account, logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Gets the shared server before any test runs; each test later reaches the same server() for
     * its port and its store.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /** With name logged in: enters the main screen and opens the "我的" tab; waits for the loaded account. */
    private static ActivityController<MainActivity> openProfileTab(String name) {
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs the work that start posted, so the logged-in view with its enter button is in place
        // before the click.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.enter_main_button).performClick();
        // Lets the navigation to the main screen finish, so that nav_view exists when it is looked
        // up.
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.profileFragment);
        // The account line must match exactly: for the name "profile-user" the text has to be "账号:
        // profile-user". The helper returns only after the tab has shown that account, not merely
        // after the tab was selected.
        TestSupport.waitUntil("profile loaded", () -> (("账号: " + name).equals(TestSupport.text(activity, R.id.profile_account))));
        return controller;
    }

    /** A follow request from one user's token to another user, sent to the server as the app would. */
    private static void follow(String token, String traderName) throws Exception {
        // The request is sent straight to the server so that any user's token can be the follower.
        // The JSON body is built by concatenation, so traderName must not contain a quote or a
        // backslash. The response is ignored; tests see the effect only through the counts the
        // profile shows.
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + TestSupport.server().port + "/api/AppFollow/sendrequest"))
                .header("Authorization", token).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"followingId\":\"" + traderName + "\",\"remark\":\"\"}")).build();
        HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Takes the next recorded activity start, which the shadow removes from its queue, so
     * successive calls check successive starts in order. It resolves the start to a Class so that
     * tests can compare it with a class literal. It fails with an AssertionError when nothing was
     * started or when the class cannot be loaded.
     */
    private static Class<?> started(MainActivity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void profileTabShowsNameIdentityCountsAndOpensItsEntries() throws Exception {
        // The returned token is kept for this user's own follow request below. The store's record
        // is changed directly, before the tab loads, so the profile fetches these values.
        String token = TestSupport.loginAs("profile-user");
        Store.User me = TestSupport.server().store.users.get("profile-user");
        me.nickName = "金牛";
        me.mtName = "Gold1";
        // One follower approved at once (my policy "0"), one trader I asked to follow, still pending.
        me.extra.put("FollowApprove", "0");
        // The fan gets a fresh user and token, then follows profile-user; with the "0" policy set
        // above, the test expects one fan at once.
        follow(TestSupport.server().store.issueToken(TestSupport.user("profile-fan", "secret1")), "profile-user");
        // The trader must exist before profile-user's request names it.
        TestSupport.user("profile-trader", "secret1");
        follow(token, "profile-trader");
        MainActivity activity = openProfileTab("profile-user").get();
        // The counts can arrive after the account line, so this second wait is needed before the
        // following count is read.
        TestSupport.waitUntil("counts", () -> "1".equals(TestSupport.text(activity, R.id.my_fans_count_text_view)));

        assertEquals("金牛", TestSupport.text(activity, R.id.profile_name));
        // The identity line is expected to show mtName behind the "MT5: " prefix, so "Gold1"
        // becomes "MT5: Gold1".
        assertEquals("MT5: Gold1", TestSupport.text(activity, R.id.profile_identity));
        assertEquals("1", TestSupport.text(activity, R.id.my_following_count_text_view));

        activity.findViewById(R.id.entry_help).performClick();
        // The help entry is checked on the raw intent because its title extra matters as well; the
        // other entries only need started().
        Intent help = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("使用帮助&须知", help.getStringExtra("title"));
        activity.findViewById(R.id.entry_fans).performClick();
        assertEquals(MyFollowersActivity.class, started(activity));
        activity.findViewById(R.id.entry_following).performClick();
        assertEquals(MyFollwingIngActivity.class, started(activity));
        activity.findViewById(R.id.entry_traders).performClick();
        assertEquals(TraderListActivity.class, started(activity));

        // This menu order is what chooseFromMenu's positions rely on: 0 edit, 1 password, 2
        // logout.
        ListView menu = openMenu(activity);
        assertEquals(3, menu.getAdapter().getCount());
        assertEquals("修改信息", ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        assertEquals("修改密码", ((MenuItem) menu.getAdapter().getItem(1)).getTitle().toString());
        assertEquals("退出登录", ((MenuItem) menu.getAdapter().getItem(2)).getTitle().toString());
    }

    /** Taps the ⋮ button; returns the items of the popup menu it shows. */
    private static ListView openMenu(MainActivity activity) {
        // The idle lets the popup show before the application shadow is asked for its latest popup
        // window.
        activity.findViewById(R.id.profile_menu_button).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The content view is expected to be a ListView whose adapter yields MenuItem objects,
        // which is how the first test reads the titles.
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView();
    }

    /** Taps the ⋮ menu's item at a position (0 edit, 1 password, 2 logout). */
    private static void chooseFromMenu(MainActivity activity, int position) {
        // The menu is opened again on every call. performItemClick passes the row view, the
        // position and the id, as a real tap would, so the app's item listener gets all three.
        // getChildAt(position) needs that row to be laid out already.
        ListView menu = openMenu(activity);
        menu.performItemClick(menu.getChildAt(position), position, menu.getAdapter().getItemId(position));
        // Runs what the tapped item posted, such as a dialog or an activity start, before the
        // caller inspects it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * This is the preferences file in which the app stores the token, the username and the device
     * id, so tests can read and seed it.
     */
    private static SharedPreferences prefs() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Returns the id of the destination showing in nav_host_fragment; tests use it to tell the
     * login screen from the main screen after asynchronous work.
     */
    private static int currentDestination(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    @Test
    public void logoutFromTheMenuAsksFirstThenClearsTheCredentials() {
        TestSupport.loginAs("menu-logout-user");
        // The device id is seeded first so the test can prove that logout removes only the token
        // and the username and keeps this value.
        prefs().edit().putString("device_unique_id", "device-2").commit();
        MainActivity activity = openProfileTab("menu-logout-user").get();

        chooseFromMenu(activity, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出登录", Shadows.shadowOf(dialog).getTitle().toString());
        assertEquals("确定要退出登录吗？", Shadows.shadowOf(dialog).getMessage().toString());
        // Confirming starts the logout; the wait ends only once the navigation has reached
        // loginFragment.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("login screen", () -> currentDestination(activity) == R.id.loginFragment);

        assertNull(prefs().getString("token", null));
        assertNull(prefs().getString("username", null));
        assertEquals("device-2", prefs().getString("device_unique_id", null));
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.usernameInputLayout).getVisibility());
    }

    @Test
    public void editProfileUploadsThePickedAvatarAndSavesTheForm() throws Exception {
        // Country and policy are preset so that the form's first values can be checked: the
        // country text, and "0" mapping to the allow button.
        TestSupport.loginAs("edit-user");
        Store.User user = TestSupport.server().store.users.get("edit-user");
        user.extra.put("CountryName", "日本");
        user.extra.put("FollowApprove", "0");
        ActivityController<MainActivity> main = openProfileTab("edit-user");
        MainActivity activity = main.get();
        chooseFromMenu(activity, 0);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing main stands for leaving it while the edit screen is in front; resuming it later
        // lets the tab show the saved values.
        main.pause();
        // The edit screen is built from the exact intent that main started, so it gets the same
        // extras the app sends.
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        // The form fills asynchronously; the country field is the signal that the current values
        // have arrived.
        TestSupport.waitUntil("current values", () -> "日本".equals(TestSupport.text(edit, R.id.edit_country)));
        assertEquals("edit-user", TestSupport.text(edit, R.id.edit_nickname));
        // The test expects the server's email for a loginAs user to be the name followed by
        // "@example.com".
        assertEquals("edit-user@example.com", TestSupport.text(edit, R.id.edit_email));
        assertEquals(R.id.edit_policy_allow, ((MaterialButtonToggleGroup) edit.findViewById(R.id.edit_policy_group)).getCheckedButtonId());

        // The avatar: the permission is asked for, then the gallery's pick arrives.
        byte[] image = Files.readAllBytes(Paths.get("stubs/data/images/men/1.jpg"));
        // The supplier makes the content resolver return the image bytes for this uri, so the app
        // can read the pick without a gallery.
        Uri picked = Uri.parse("content://gallery.example/images/7");
        Shadows.shadowOf(edit.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(image));
        edit.findViewById(R.id.edit_avatar).performClick();
        // Robolectric records the permission request but does not answer it, so the test grants it
        // in the shadow and calls onRequestPermissionsResult itself.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(edit).getLastRequestedPermission();
        Shadows.shadowOf(edit.getApplication()).grantPermissions(asked.requestedPermissions);
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // After the grant the app is expected to start an ACTION_PICK for a result; receiveResult
        // hands back the picked uri as the gallery's answer.
        Intent gallery = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Shadows.shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("已选择图片，请点击保存", ShadowToast.getTextOfLatestToast());
        AvatarView preview = edit.findViewById(R.id.edit_avatar);
        // The preview counts as loaded when its spinner is gone and its drawable no longer comes
        // from the placeholder resource.
        TestSupport.waitUntil("preview", () -> preview.loadingIndicator.getVisibility() == View.GONE
                && Shadows.shadowOf(preview.imageView.getDrawable()).getCreatedFromResId() != R.drawable.ic_user_placeholder);

        ((EditText) edit.findViewById(R.id.edit_nickname)).setText("新昵称");
        ((EditText) edit.findViewById(R.id.edit_country)).setText("中国");
        // The deny button switches the policy, which the store should then hold as "2", while
        // allow stood for "0".
        edit.findViewById(R.id.edit_policy_deny).performClick();
        edit.findViewById(R.id.edit_save).performClick();
        // The save runs asynchronously, and finishing marks the end of both the avatar upload and
        // the form save.
        TestSupport.waitUntil("saved and closed", edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        assertEquals("新昵称", user.nickName);
        assertEquals("中国", user.extra.get("CountryName"));
        assertEquals("2", user.extra.get("FollowApprove"));
        // HeadImg holds the URL that the server assigned to the upload. Fetching it and comparing
        // the bytes proves the picked file arrived unchanged.
        String headImg = (String) user.extra.get("HeadImg");
        HttpResponse<byte[]> served = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(headImg)).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        assertArrayEquals(image, served.body());

        // Resuming main lets the profile tab fetch again; the new nickname and the avatar view's
        // imageUrl then have to match what was saved.
        main.resume();
        TestSupport.waitUntil("new name shown", () -> "新昵称".equals(TestSupport.text(activity, R.id.profile_name)));
        assertEquals(headImg, ((AvatarView) activity.findViewById(R.id.profile_avatar)).imageUrl);
    }

    /** Opens the password screen from the profile tab's menu. */
    private static ChangePasswordActivity openPasswordScreen(MainActivity activity) {
        // Position 1 is the password entry; the screen is built from the intent that main started.
        chooseFromMenu(activity, 1);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
    }

    private static void typePasswords(ChangePasswordActivity screen, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.new_password_input)).setText(password);
        ((EditText) screen.findViewById(R.id.confirm_password_input)).setText(confirm);
        // The checks run on the click itself, so callers read field errors straight afterwards
        // without idling.
        screen.findViewById(R.id.change_password_button).performClick();
    }

    /** A fresh start of the app, logged out: types the credentials into the login form. */
    private static MainActivity logInAgain(String name, String password) {
        // Meant to be called with empty preferences, so that the login form is showing. It returns
        // without waiting; callers poll for the outcome.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.usernameInput)).setText(name);
        ((EditText) activity.findViewById(R.id.passwordInput)).setText(password);
        activity.findViewById(R.id.loginButton).performClick();
        return activity;
    }

    @Test
    public void changePasswordSendsTheNewPasswordWhichThenLogsIn() {
        TestSupport.loginAs("password-user");
        ChangePasswordActivity screen = openPasswordScreen(openProfileTab("password-user").get());

        typePasswords(screen, "newpass1", "newpass1");
        // The screen finishing marks success; the store must then hold the new password exactly as
        // it was typed.
        TestSupport.waitUntil("changed", screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", TestSupport.server().store.users.get("password-user").password);

        // Clearing the preferences stands for a logged-out fresh start. Reaching mainFragment with
        // the new password proves that the server accepts it.
        prefs().edit().clear().commit();
        MainActivity again = logInAgain("password-user", "newpass1");
        TestSupport.waitUntil("main screen", () -> currentDestination(again) == R.id.mainFragment);
    }

    @Test
    public void deleteAccountAfterTwoConfirmationsLogsOut() {
        TestSupport.loginAs("delete-user");
        ChangePasswordActivity screen = openPasswordScreen(openProfileTab("delete-user").get());

        screen.findViewById(R.id.delete_account_button).performClick();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除账户", Shadows.shadowOf(first).getTitle().toString());
        // Confirming the first dialog opens a second one, which appears only after the looper
        // runs.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除账号", Shadows.shadowOf(second).getTitle().toString());
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("logged out", screen::isFinishing);

        // Both the server's record and the stored token must be gone.
        assertNull(TestSupport.server().store.users.get("delete-user"));
        assertNull(prefs().getString("token", null));
        assertEquals("账号已删除", ShadowToast.getTextOfLatestToast());
        // The screen restarts MainActivity. Building it from that intent must land on the login
        // form, because no credentials are left.
        Intent restart = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity login = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.loginFragment, currentDestination(login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.usernameInputLayout).getVisibility());
    }

    private static EditProfileActivity openEditScreen(String token, String name) {
        // Passes the token as an extra the way main does, instead of going through the profile
        // tab.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditProfileActivity.class).putExtra("token", token);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        // Waits until the nickname is filled; loginAs users start with their name as nickname, so
        // for "form-user" the field reads "form-user".
        TestSupport.waitUntil("current values", () -> name.equals(TestSupport.text(edit, R.id.edit_nickname)));
        return edit;
    }

    @Test
    public void editFormChecksTheNicknameTheEmailAndTheAvatarUpload() throws Exception {
        String token = TestSupport.loginAs("form-user");
        EditProfileActivity edit = openEditScreen(token, "form-user");
        EditText nickname = edit.findViewById(R.id.edit_nickname);
        EditText email = edit.findViewById(R.id.edit_email);
        View save = edit.findViewById(R.id.edit_save);

        // A nickname of only spaces counts as empty. The save is refused with a toast and the
        // focus moves to the nickname field.
        nickname.setText("   ");
        save.performClick();
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(nickname.hasFocus());

        nickname.setText("表单");
        // A value without email form is refused in the same way, and the focus moves to the email
        // field.
        email.setText("not-an-email");
        save.performClick();
        assertEquals("请输入有效的电子邮箱地址", ShadowToast.getTextOfLatestToast());
        assertTrue(email.hasFocus());

        // Refused for good: the app's settings page opens instead of the gallery.
        edit.findViewById(R.id.edit_avatar).performClick();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(edit).getLastRequestedPermission();
        // Only a denied result is delivered, and the permission stays ungranted in the shadow, so
        // the app takes its refused-for-good branch.
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("权限被拒绝且不再提示，请在设置中手动开启存储权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Shadows.shadowOf(edit).getNextStartedActivity().getAction());

        // Granted: the gallery opens at once. A picked image over 2 MB is refused by the uploader.
        Shadows.shadowOf(edit.getApplication()).grantPermissions(asked.requestedPermissions);
        Uri picked = Uri.parse("content://gallery.example/images/big");
        // 2,100,000 bytes is over 2 MB whether that means 2,000,000 or 2,097,152 bytes.
        Shadows.shadowOf(edit.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(new byte[2_100_000]));
        // The card is a second way into the picker. With the permission already granted, no
        // request is made and the gallery starts at once.
        edit.findViewById(R.id.edit_avatar_card).performClick();
        Intent gallery = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // An empty email passes the form check, so the save gets as far as the upload.
        email.setText("");
        save.performClick();
        // The failed upload must leave the form usable: the button enabled, the screen open, and
        // the stored nickname unchanged.
        TestSupport.waitUntil("upload refused", () -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(save.isEnabled());
        assertFalse(edit.isFinishing());
        assertEquals("form-user", TestSupport.server().store.users.get("form-user").nickName);
    }

    @Test
    public void changePasswordChecksBothFieldsBeforeSending() {
        // The screen is built without extras; every check below runs on the device before any
        // request.
        String token = TestSupport.loginAs("checks-user");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChangePasswordActivity.class);
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        TextInputLayout password = screen.findViewById(R.id.new_password_layout);
        TextInputLayout confirm = screen.findViewById(R.id.confirm_password_layout);

        // " " trims to empty, so the error lands on the password layout and not on the confirm
        // layout.
        typePasswords(screen, " ", "secret2");
        assertEquals("请输入新密码", String.valueOf(password.getError()));
        typePasswords(screen, "secret2", "");
        assertEquals("请确认新密码", String.valueOf(confirm.getError()));
        typePasswords(screen, "secret2", "secret3");
        assertEquals("两次输入的新密码不一致", String.valueOf(confirm.getError()));
        // Trimmed first: five characters are left.
        typePasswords(screen, "  abc12  ", "abc12");
        assertEquals("密码长度不能少于6位", String.valueOf(password.getError()));

        // The idle runs anything that was posted. The password still being "secret1", the loginAs
        // default, proves that no request went out.
        ShadowLooper.idleMainLooper();
        assertEquals("secret1", TestSupport.server().store.userByToken(token).password);
        assertTrue(screen.findViewById(R.id.change_password_button).isEnabled());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deletionNeedsBothConfirmationsAndEndsTheOldCredentials() {
        String token = TestSupport.loginAs("gone-user");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChangePasswordActivity.class);
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        View delete = screen.findViewById(R.id.delete_account_button);

        // Cancelling the first dialog must open no second one: the latest dialog is still the
        // first.
        delete.performClick();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(first, ShadowAlertDialog.getLatestAlertDialog());
        // Confirming the first dialog and then cancelling the second must also keep the user.
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(TestSupport.server().store.userByToken(token));

        // Only the two positive answers in a row delete the account.
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("deleted", screen::isFinishing);
        assertNull(TestSupport.server().store.userByToken(token));

        // The old name and password must be refused with an error toast, and no token is stored.
        MainActivity login = logInAgain("gone-user", "secret1");
        TestSupport.waitUntil("refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(prefs().getString("token", null));
        assertEquals(R.id.loginFragment, currentDestination(login));
    }
}
