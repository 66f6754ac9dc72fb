/*
 * Shows a WebView's page-load progress on the hosting activity's progress bar. It also logs
 * JavaScript console messages and alerts, and leaves their normal handling to the base client.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lorsanex.xau.ui.common.WebViewActivity;

import p5.g;

public final class ActivityWebChromeClient extends WebChromeClient {
    /**
     * The activity's progressBar field must be set before any progress callback arrives, or the
     * callback ends in an exception.
     */
    public final WebViewActivity activity;

    public ActivityWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("WebViewActivity", "JS Console: " + (consoleMessage != null ? consoleMessage.message() : null));
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * Only logs the alert text. The base class still decides how the alert is shown and answered.
     */
    public final boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        Log.d("WebViewActivity", "JS Alert: " + str2);
        return super.onJsAlert(webView, str, str2, jsResult);
    }

    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        WebViewActivity activity = this.activity;
        ProgressBar progressBar = activity.progressBar;
        if (progressBar == null) {
            g.j("progressBar");
            throw null;
        }
        progressBar.setProgress(progress);
        // A progress of 100 hides the bar. Lower values only update its level, so the bar's
        // visibility otherwise stays as it was.
        if (progress == 100) {
            View view = activity.progressBar;
            if (view != null) {
                view.setVisibility(View.GONE);
                return;
            } else {
                g.j("progressBar");
                throw null;
            }
        }
    }
}
