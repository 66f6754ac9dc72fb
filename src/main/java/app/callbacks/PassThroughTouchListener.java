package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

public final class PassThroughTouchListener implements View.OnTouchListener {
    // Touch events are never consumed here.
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
