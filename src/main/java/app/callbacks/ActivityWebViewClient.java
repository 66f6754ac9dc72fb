/*
 * Shows the activity's progress bar when a page starts and hides it when the page finishes, and
 * logs load errors, HTTP errors and renderer loss. Each link loads again in the same WebView, so a
 * bearer token can be added as a request header, but only for the host the activity was opened
 * with. If that load throws, the URL goes to the system as a view intent instead.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsanex.xau.ui.common.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

import p5.g;

public final class ActivityWebViewClient extends WebViewClient {
    public final WebViewActivity activity;

    public ActivityWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        View view = this.activity.progressBar;
        if (view == null) {
            g.j("progressBar");
            throw null;
        }
        view.setVisibility(View.GONE);
        Log.d("WebViewActivity", "页面加载完成: " + str);
    }

    /**
     * Showing the bar here pairs with hiding it in onPageFinished and at full progress. Both need
     * the activity's progressBar to be set, or the callback ends in an exception.
     */
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        View view = this.activity.progressBar;
        if (view == null) {
            g.j("progressBar");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        Log.d("WebViewActivity", "页面开始加载: " + str);
    }

    /**
     * Errors are only logged, and the base class behaviour runs unchanged.
     */
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        Log.e("WebViewActivity", "页面加载错误: " + (webResourceError != null ? webResourceError.getDescription() : null));
    }

    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        Log.e("WebViewActivity", "HTTP错误: " + (webResourceResponse != null ? Integer.valueOf(webResourceResponse.getStatusCode()) : null));
    }

    /**
     * Returning true tells the WebView that the app has dealt with the lost renderer, so the app
     * process is not killed.
     */
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        g.f("view", webView);
        g.f("detail", renderProcessGoneDetail);
        Log.e("WebViewActivity", "Renderer crashed: " + renderProcessGoneDetail.didCrash());
        return true;
    }

    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        WebViewActivity activity = this.activity;
        Uri url;
        String uri;
        if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
            uri = url.toString();
        } else {
            uri = null;
        }
        // A null request or URL falls through to the base decision. Any real URL is consumed by
        // returning true, whether or not loading succeeds.
        if (uri != null) {
            try {
                Map<String, String> hashMap = new HashMap<>();
                String str = activity.authToken;
                // The token goes only over https and only to the host of the page the screen opened.
                String host = Uri.parse(String.valueOf(activity.getIntent().getStringExtra("url"))).getHost();
                // If the activity was started without a url extra, String.valueOf gives the text
                // null, which parses with no host, so no header is sent. A matching host in
                // different letter case still passes, but plain http to that host does not.
                if (str != null && "https".equalsIgnoreCase(Uri.parse(uri).getScheme()) && host != null && host.equalsIgnoreCase(Uri.parse(uri).getHost())) {
                    hashMap.put("Authorization", "Bearer ".concat(str));
                }
                if (webView != null) {
                    webView.loadUrl(uri, hashMap);
                }
            } catch (Exception e) {
                Log.e("WebViewActivity", "加载URL失败: " + e.getMessage(), e);
                try {
                    // If loading in place fails, another app is asked to open the URL, and a
                    // failure there is only logged.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                } catch (Exception e2) {
                    Log.e("WebViewActivity", "无法打开系统浏览器", e2);
                }
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
