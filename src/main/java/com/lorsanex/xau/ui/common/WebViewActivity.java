/*
 * Shows a web page inside the app under a NavBar with a close icon. onCreate sets the layout,
 * looks up the views through initListeners, configures the bar and the WebView settings, then
 * loads the url extra. It adds a Bearer Authorization header from auth_token only for https
 * addresses. Back presses and navigate-up go through goBackOrClose, which walks the page history
 * before finishing. The pause, resume and destroy callbacks pause, restart and tear down the
 * WebView, and a missing url or a failed load finishes the activity.
 */
package com.lorsanex.xau.ui.common;

import app.callbacks.ActivityWebChromeClient;
import app.callbacks.ActivityWebViewClient;
import app.callbacks.BaseAuthActivity;
import app.callbacks.NavDirection;
import app.callbacks.NavigationAction;
import app.callbacks.PassThroughTouchListener;
import app.navigation.BackPressedCallback;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lorsanex.xau.R;

import java.util.HashMap;

/**
 * WebView Activity
 * 用于内嵌显示网页内容
 */
public final class WebViewActivity extends BaseAuthActivity {
    /** Read by other classes only to initialise this one first, as the shrunk build does. */
    public static int INITIAL_VALUE;
    public static int INIT_MARKER;

    public WebView webView;
    public ProgressBar progressBar;
    public NavBar navBar;
    public String authToken;
    public String title;

    @Override
    public final void initViews() {}

    /**
     * Only looks up views; it must run after setContentView, as onCreate does, or findViewById
     * returns null and later calls on webView fail.
     */
    @Override
    public final void initListeners() {
        // 初始化控件
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        navBar = (NavBar) findViewById(R.id.navbar);
    }

    public final void goBackOrClose() {
        try {
            // Steps back one page while the history allows it; otherwise, or if anything throws,
            // the activity finishes.
            if (webView.canGoBack()) {
                Log.d("WebViewActivity", "WebView回退到上一页");
                webView.goBack();
                return;
            }
            Log.d("WebViewActivity", "WebView无法回退，关闭Activity");
            finish();
        } catch (Exception e) {
            Log.e("WebViewActivity", "处理回退操作失败", e);
            finish();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        // 初始化控件
        initListeners();

        // 获取传入的URL
        String url = getIntent().getStringExtra("url");
        // A null title stays null in the field; only the bar falls back to a default text.
        title = getIntent().getStringExtra("title");
        authToken = getIntent().getStringExtra("auth_token");

        // 配置NavBar
        NavBar.configure(
                navBar,
                title == null ? "网页" : title,
                NavDirection.CLOSE,
                new NavigationAction(1, this),
                null,
                null,
                48
        );

        // 配置WebView
        WebSettings settings = webView.getSettings();
        // Script runs, but the page cannot use DOM storage, local databases, files or content
        // URIs, and each load skips the HTTP cache.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(false);        // 禁用 DOM storage
        settings.setDatabaseEnabled(false);          // 禁用 database
        // Compatibility mode lets the WebView decide per resource type whether insecure content
        // loads on a secure page.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        // The suffix is appended to the WebView's default agent, so the platform part stays
        // intact.
        settings.setUserAgentString(settings.getUserAgentString() + " XAU-Android");

        // 启用安全浏览
        try {
            // Called by reflection, so a missing method only logs an error and the page still
            // loads.
            settings.getClass().getMethod("setSafeBrowsingEnabled", boolean.class).invoke(settings, Boolean.TRUE);
            Log.d("WebViewActivity", "安全浏览模式已启用");
        } catch (Exception e) {
            Log.e("WebViewActivity", "设置安全浏览模式失败", e);
        }

        // 设置WebViewClient
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.setWebChromeClient(new ActivityWebChromeClient(this));
        // Keeps the renderer at important priority; true lets that priority be waived while the
        // activity is not visible.
        webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, true);
        webView.setOnTouchListener(new PassThroughTouchListener());
        // The back key walks the page history too, like the bar's close icon and navigate-up.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this));

        // 加载URL
        if (url != null && url.length() != 0) {
            try {
                // 添加认证header
                HashMap<String, String> headers = new HashMap<>();
                // The token is sent only when auth_token is present and the scheme is https in any
                // letter case; for example, an http URL or a null token loads with no
                // Authorization header.
                if (authToken != null && "https".equalsIgnoreCase(android.net.Uri.parse(url).getScheme())) {
                    headers.put("Authorization", "Bearer ".concat(authToken));
                    Log.d("WebViewActivity", "已添加Authorization header");
                }

                webView.loadUrl(url, headers);
                Log.d("WebViewActivity", "开始加载URL: ".concat(url));
            } catch (Exception e) {
                Log.e("WebViewActivity", "加载URL失败: " + e.getMessage(), e);
                finish();
            }
        } else {
            Log.e("WebViewActivity", "URL为空");
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // super runs first, then the WebView is stopped, cleared, detached from its parent and
        // destroyed in that order; one try covers all the steps, so a failure skips the rest and
        // is only logged.
        super.onDestroy();
        try {
            // 停止WebView加载，释放资源
            webView.stopLoading();

            // 清理WebView缓存和历史记录
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();

            // 清理WebView内部资源
            webView.removeJavascriptInterface("Android");
            webView.removeAllViews();

            // 从父容器中移除
            ViewParent parent = webView.getParent();
            ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (parentGroup != null) {
                parentGroup.removeView(webView);
            }

            // 销毁WebView
            webView.destroy();

            Log.d("WebViewActivity", "WebView资源清理完成");
        } catch (Exception e) {
            Log.e("WebViewActivity", "清理WebView资源失败", e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // pauseTimers affects all WebViews in the process, not just this one; onResume undoes the
        // two steps in reverse order.
        try {
            // 暂停WebView，释放CPU
            webView.onPause();
            // 暂停WebView的定时器
            webView.pauseTimers();
        } catch (Exception e) {
            Log.e("WebViewActivity", "暂停WebView失败", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // 恢复WebView的定时器
            webView.resumeTimers();
            // 恢复WebView
            webView.onResume();
        } catch (Exception e) {
            Log.e("WebViewActivity", "恢复WebView失败", e);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // 处理回退操作
        goBackOrClose();
        // Returns true whether the WebView went back or the activity finished.
        return true;
    }

    @Override
    public final View getPrimaryView() {
        return null;
    }

    @Override
    public final View getSecondaryView() {
        return null;
    }
}
