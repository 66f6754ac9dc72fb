package com.lorsanex.xau;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import xau.stub.Store;
import xau.stub.StubServer;

/** What the tests share: the stand-in server, a stored login, waiting for network answers. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The stand-in server of this JVM; the app is pointed at it before its first request. */
    public static StubServer server() {
        try {
            return StubServer.shared();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a user on the server. */
    public static Store.User user(String name, String password) {
        Store.User user = new Store.User();
        user.userName = name;
        user.nickName = name;
        user.password = password;
        user.email = name + "@example.com";
        user.mtName = name;
        server().store.users.put(name, user);
        return user;
    }

    /** Registers a user and stores its token as a login on this device would; returns the token. */
    public static String loginAs(String name) {
        String token = server().store.issueToken(user(name, "secret1"));
        ApplicationProvider.getApplicationContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
                .edit().putString("token", token).putString("username", name).commit();
        return token;
    }

    /** The device tokens the server has stored so far, read under the lock its writer takes. */
    public static List<Map<String, Object>> deviceTokens() {
        List<Map<String, Object>> tokens = server().store.deviceTokens;
        synchronized (tokens) {
            return new ArrayList<>(tokens);
        }
    }

    /** The fragment of the main screen's tab that shows. */
    public static Fragment shownTab(MainActivity activity) {
        NavHostFragment tabs = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().findFragmentById(R.id.nav_host_fragment_main);
        return tabs.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
