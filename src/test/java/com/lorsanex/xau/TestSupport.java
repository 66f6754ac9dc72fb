package com.lorsanex.xau;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.shadows.ShadowLooper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import xau.stub.Store;
import xau.stub.StubServer;

/** What the tests share: the stand-in server, a stored login, waiting for network answers. */
public final class TestSupport {
    private static final Gson GSON = new Gson();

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

    /** Calls the server's own endpoint (setting up data as another user would); a non-null token goes as Bearer. */
    public static JsonElement call(String method, String path, String token, Object body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server().port + path).openConnection();
            http.setRequestMethod(method);
            if (token != null) {
                http.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (body != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
                return GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonElement.class);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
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
