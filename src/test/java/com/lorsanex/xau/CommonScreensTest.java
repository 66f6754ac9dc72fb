/*
 * Checks WebViewActivity, the AvatarView with its demo activity, and FragmentContainerActivity
 * with the demo screens that open it, under Robolectric. The web tests hand the activity's
 * WebViewClient hand-built link requests through followLink, then read the URL and extra headers
 * the shadow WebView recorded to see when a Bearer token is attached. The avatar tests poll the
 * view's drawable and loading indicator until it shows either a downloaded bitmap or the
 * placeholder resource, and look for the downloaded bytes in the cache file named by
 * CallbackDispatcher.cacheFileName. The fragment-host tests follow each intent a demo button
 * starts and inspect the hosted fragment and its navBar.
 */
package com.lorsanex.xau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import app.dispatch.CallbackDispatcher;
import app.price.PriceFragment;
import app.ui.DemoFragment;

import com.lorsanex.xau.ui.common.AvatarView;
import com.lorsanex.xau.ui.common.AvatarViewDemoActivity;
import com.lorsanex.xau.ui.common.FragmentContainerActivity;
import com.lorsanex.xau.ui.common.WebViewActivity;
import com.lorsanex.xau.ui.discussion.MessageBoardFragment;
import com.lorsanex.xau.ui.test.FragmentContainerDemoActivity;
import com.lorsanex.xau.ui.test.NavBarTestActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/** J24-J26: the web page, the avatar view and its demo, the fragment host with its NavBar test screens. */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {
    @BeforeClass
    public static void startServer() {
        // Runs once before any test of the class, so the server is up before the first request.
        TestSupport.server();
    }

    private static WebViewActivity openWebPage(String url, String token) {
        // The page reads its address, bar title and token from the "url", "title" and "auth_token"
        // extras; a null token is passed on as is, which the anonymous case relies on.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", "帮助").putExtra("auth_token", token);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** A link the page follows, as the WebView hands it to the activity's client. */
    private static void followLink(WebViewActivity activity, String url) {
        // Only the URL matters to the client under test; the other methods describe a
        // user-initiated GET in the main frame with no headers.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // The client must return true, meaning it handles the navigation itself by loading the URL
        // with its own headers rather than leaving it to the WebView.
        assertTrue(Shadows.shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, request));
    }

    private static String authorization(WebViewActivity activity) {
        // Headers of the last loadUrl call; a load with no header map and a map without
        // Authorization both give null, so a null result means no token was sent.
        Map<String, String> headers = Shadows.shadowOf(activity.webView).getLastAdditionalHttpHeaders();
        return headers == null ? null : headers.get("Authorization");
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Each call takes the next intent off the recorded queue, so calls must follow the clicks
        // in order; the activity is then built from that intent with its extras.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static int resId(Drawable drawable) {
        // Robolectric records the resource a drawable was created from; the tests compare it with
        // R.drawable ids to tell icons and the placeholder apart.
        return Shadows.shadowOf(drawable).getCreatedFromResId();
    }

    private static boolean showsDownloadedImage(AvatarView view) {
        // Counts as a downloaded image only when the drawable is a bitmap, was not made from the
        // placeholder resource, and the loading indicator is hidden again.
        return view.imageView.getDrawable() instanceof BitmapDrawable
                && resId(view.imageView.getDrawable()) != R.drawable.ic_user_placeholder
                && view.loadingIndicator.getVisibility() == View.GONE;
    }

    /** Clicks a button of the demo and waits until the view shows a newly downloaded image. */
    private static void clickAndWaitForNewImage(AvatarViewDemoActivity activity, int button, AvatarView view) {
        // Comparing against the drawable object shown before the click keeps an image that was
        // already on screen from passing the check.
        Drawable before = view.imageView.getDrawable();
        activity.findViewById(button).performClick();
        TestSupport.waitUntil("a new image", () -> view.imageView.getDrawable() != before && showsDownloadedImage(view));
    }

    private static boolean showsPlaceholder(AvatarView view) {
        return resId(view.imageView.getDrawable()) == R.drawable.ic_user_placeholder
                && view.loadingIndicator.getVisibility() == View.GONE;
    }

    private static File cached(AvatarViewDemoActivity activity, String path) {
        // The base URL comes from the "xau.avatars" system property; the cache file lives in
        // cacheDir/image_cache, named from the full URL, so the path given must match the one the
        // view loaded.
        String url = System.getProperty("xau.avatars") + path;
        return new File(new File(activity.getCacheDir(), "image_cache"), CallbackDispatcher.cacheFileName(url));
    }

    @Test
    public void webPageLoadsWithBearerHeaderAndBackWalksHistoryThenCloses() {
        String token = TestSupport.loginAs("web-user");
        WebViewActivity activity = openWebPage("https://help.example/start", token);
        ShadowWebView web = Shadows.shadowOf(activity.webView);

        assertEquals("帮助", activity.navBar.titleView.getText().toString());
        assertEquals("https://help.example/start", web.getLastLoadedUrl());
        assertEquals("Bearer " + token, authorization(activity));
        // The activity appends " XAU-Android" to the WebView's default user agent.
        assertTrue(activity.webView.getSettings().getUserAgentString().endsWith(" XAU-Android"));
        // The shadow WebView renders nothing: each page it was told to load is entered in its history here.
        web.pushEntryToHistory(web.getLastLoadedUrl());

        // A link on the same https host is loaded with the same Bearer header again.
        followLink(activity, "https://help.example/faq");
        assertEquals("https://help.example/faq", web.getLastLoadedUrl());
        assertEquals("Bearer " + token, authorization(activity));
        web.pushEntryToHistory(web.getLastLoadedUrl());
        followLink(activity, "https://help.example/faq/1");
        web.pushEntryToHistory(web.getLastLoadedUrl());

        // The back key and the bar's close icon both step back through the pages first.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // One back step leaves the second page current; its history is start, faf, faf/1.
        assertEquals("https://help.example/faq", activity.webView.getUrl());
        // The bar's left icon shows ic_close yet, while history remains, it steps back like the
        // back key.
        assertEquals(R.drawable.ic_close, resId(activity.navBar.leftIcon.getDrawable()));
        activity.navBar.leftIcon.performClick();
        assertEquals("https://help.example/start", activity.webView.getUrl());
        // Two back steps, by key and by icon, both went to the WebView's history, and the activity
        // is still open.
        assertEquals(2, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        // With only the start page left in history, back closes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bearerHeaderGoesOnlyOverHttpsToTheOpenedHost() {
        // A plain http page is loaded, but without the Authorization header.
        WebViewActivity plain = openWebPage("http://help.example/start", "tok-1");
        assertEquals("http://help.example/start", Shadows.shadowOf(plain.webView).getLastLoadedUrl());
        assertNull(authorization(plain));

        // The scheme is compared without regard to case, so "HTTPS" still gets the header.
        WebViewActivity secure = openWebPage("HTTPS://help.example/start", "tok-1");
        assertEquals("Bearer tok-1", authorization(secure));
        // A plain http link from the secure page is loaded without the header, even on the same
        // host.
        followLink(secure, "http://help.example/plain");
        assertEquals("http://help.example/plain", Shadows.shadowOf(secure.webView).getLastLoadedUrl());
        assertNull(authorization(secure));
        // A link to another host gets no token.
        followLink(secure, "https://other.example/page");
        assertEquals("https://other.example/page", Shadows.shadowOf(secure.webView).getLastLoadedUrl());
        assertNull(authorization(secure));

        WebViewActivity anonymous = openWebPage("https://help.example/start", null);
        // With a null token no header is sent, even over https.
        assertNull(authorization(anonymous));
    }

    @Test
    public void avatarDemoShowsGivenUrlsAndLoadsServedImageAfterSetBaseUrl() {
        AvatarViewDemoActivity activity = Robolectric.buildActivity(AvatarViewDemoActivity.class).setup().get();
        AvatarView avatar = activity.findViewById(R.id.avatar_view);
        // The given addresses can't be reached here, so the view shows its placeholder for them.
        assertEquals("当前URL: https://randomuser.me/api/portraits/men/1.jpg", TestSupport.text(activity, R.id.url_text));
        // The demo starts on an unreachable given URL, so the view ends on its placeholder with
        // the indicator hidden.
        TestSupport.waitUntil("placeholder for the given URL", () -> showsPlaceholder(avatar));

        // The base-URL button makes the view load "women/4.jpg" from the served base; the
        // downloaded bytes must then be in the cache file named from that full URL.
        clickAndWaitForNewImage(activity, R.id.btn_set_base_url, avatar);
        assertEquals("基础URL + 相对路径", TestSupport.text(activity, R.id.url_text));
        assertTrue(cached(activity, "women/4.jpg").length() > 0);

        // Refresh reloads the list's current entry, past the cache.
        activity.findViewById(R.id.btn_refresh).performClick();
        // Refresh reloads the list's current entry, an unreachable given URL, so the view falls
        // back to the placeholder again.
        TestSupport.waitUntil("placeholder after refresh", () -> showsPlaceholder(avatar));

        activity.findViewById(R.id.btn_next).performClick();
        // Next moves to the list's second given URL and shows it in the label.
        assertEquals("当前URL: https://randomuser.me/api/portraits/women/2.jpg", TestSupport.text(activity, R.id.url_text));
        TestSupport.waitUntil("placeholder for the next given URL", () -> showsPlaceholder(avatar));

        clickAndWaitForNewImage(activity, R.id.btn_set_base_url, avatar);
        activity.findViewById(R.id.btn_clear).performClick();
        // Clear acts at once: the label, a null imageUrl and the placeholder are all checked
        // without waiting.
        assertEquals("已清除头像", TestSupport.text(activity, R.id.url_text));
        assertNull(avatar.imageUrl);
        assertTrue(showsPlaceholder(avatar));
    }

    @Test
    public void avatarShowsPlaceholderForDeadUrls() {
        AvatarViewDemoActivity activity = Robolectric.buildActivity(AvatarViewDemoActivity.class).setup().get();
        AvatarView avatar = activity.findViewById(R.id.avatar_view);
        TestSupport.waitUntil("placeholder for the given URL", () -> showsPlaceholder(avatar));

        // A served image is shown first, so the placeholder that follows is known to come from the
        // failing loads.
        clickAndWaitForNewImage(activity, R.id.btn_set_base_url, avatar);

        // A relative path is resolved against the base URL set above; the indicator shows as soon
        // as the load starts, and a path the server doesn't have ends on the placeholder.
        avatar.loadAvatar("men/404.jpg", false);
        assertEquals(View.VISIBLE, avatar.loadingIndicator.getVisibility());
        TestSupport.waitUntil("placeholder for a missing image", () -> showsPlaceholder(avatar));

        // An absolute URL is used as given, without the base URL; a port on the loopback address
        // with nothing answering also ends on the placeholder.
        avatar.loadAvatar("http://127.0.0.1:1/dead.jpg", false);
        TestSupport.waitUntil("placeholder for a dead host", () -> showsPlaceholder(avatar));
    }

    @Test
    public void fragmentHostOpensDemoPriceAndBoardAndNavBarTestScreenCloses() {
        TestSupport.loginAs("host-user");
        // loginAs above stores credentials first, since the board page opened later is a screen
        // for a logged-in user.
        FragmentContainerDemoActivity demo = Robolectric.buildActivity(FragmentContainerDemoActivity.class).setup().get();

        demo.findViewById(R.id.btn_demo_fragment).performClick();
        FragmentContainerActivity host = follow(demo, FragmentContainerActivity.class);
        Fragment fragment = host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The demo fragment receives its custom title and parameters through the intent, shown in
        // its two text views below.
        assertTrue(fragment instanceof DemoFragment);
        assertEquals("测试Fragment", host.navBar.titleView.getText().toString());
        assertEquals(R.drawable.ic_back, resId(host.navBar.leftIcon.getDrawable()));
        assertEquals(View.GONE, host.navBar.rightIcon.getVisibility());
        assertEquals("自定义标题: 这是自定义标题", TestSupport.text(host, R.id.text_title_info));
        String params = TestSupport.text(host, R.id.text_params);
        assertTrue(params, params.startsWith("接收到的参数: ") && params.contains("param1=value1"));
        // Here the left icon is the back arrow and closes the host.
        host.navBar.leftIcon.performClick();
        assertTrue(host.isFinishing());

        demo.findViewById(R.id.btn_price_fragment).performClick();
        FragmentContainerActivity price = follow(demo, FragmentContainerActivity.class);
        assertTrue(price.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof PriceFragment);
        assertEquals("价格页面", price.navBar.titleView.getText().toString());
        // The price page's bar uses the close icon instead; the system back key also finishes it.
        assertEquals(R.drawable.ic_close, resId(price.navBar.leftIcon.getDrawable()));
        price.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(price.isFinishing());

        demo.findViewById(R.id.btn_discuss_fragment).performClick();
        FragmentContainerActivity board = follow(demo, FragmentContainerActivity.class);
        // Idling the looper lets the board's fragment transaction finish before the container is
        // queried.
        ShadowLooper.idleMainLooper();
        assertTrue(board.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MessageBoardFragment);
        assertEquals("讨论页面", board.navBar.titleView.getText().toString());

        demo.findViewById(R.id.btn_nav_bar_test).performClick();
        NavBarTestActivity navBarTest = follow(demo, NavBarTestActivity.class);
        ImageView right = navBarTest.navBar.rightIcon;
        assertEquals(View.VISIBLE, right.getVisibility());
        // The right icon only shows a toast and leaves the screen open, while the left icon shows
        // its own toast and closes it.
        right.performClick();
        assertEquals("点击右侧按钮", ShadowToast.getTextOfLatestToast());
        assertFalse(navBarTest.isFinishing());
        navBarTest.navBar.leftIcon.performClick();
        assertEquals("点击左侧关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(navBarTest.isFinishing());
    }
}
