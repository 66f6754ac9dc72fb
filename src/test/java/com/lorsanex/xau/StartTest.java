/*
 * Starts MainActivity with no stored credentials and then with credentials stored by
 * TestSupport.loginAs, and checks which state the login screen shows: the form, or the logged-in
 * title with an enter button that leads to the bottom navigation.
 */
package com.lorsanex.xau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J1: the app's start, logged out and with stored credentials. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Test
    public void loggedOutStartShowsTheLoginForm() {
        // No login first, so no token is stored; the idle lets the start finish choosing a state.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("用户登录", TestSupport.text(activity, R.id.loginTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.usernameInputLayout).getVisibility());
        // The enter button is absent from the view tree when logged out, so the lookup returns
        // null.
        assertNull(activity.findViewById(R.id.enter_main_button));
    }

    @Test
    public void storedTokenShowsLoggedInStateAndEntersMain() {
        // loginAs stores credentials, so this start shows the logged-in state.
        TestSupport.loginAs("start-user");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("登录成功", TestSupport.text(activity, R.id.loginTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.usernameInputLayout).getVisibility());
        View enterMain = activity.findViewById(R.id.enter_main_button);
        assertNotNull(enterMain);

        // The bottom navigation exists only after the click has navigated and the looper has run.
        enterMain.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.nav_view));
    }
}
