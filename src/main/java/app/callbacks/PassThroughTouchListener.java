/*
 * Touch listener that lets each event go on to the view's own handling and to later handlers.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;
import com.lorsanex.xau.ui.common.WebViewActivity;

public final class PassThroughTouchListener implements View.OnTouchListener {
    // Touch events are never consumed here.
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int initMarker = WebViewActivity.INIT_MARKER;
        return false;
    }
}
