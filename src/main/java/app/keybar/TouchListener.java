package app.keybar;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Mode 0 forwards every event to a ScaleGestureDetector and consumes it. Other modes handle taps
 * for a ToolbarController and never consume the event (library code, TouchListenerLibraryParts).
 */
public final class TouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public TouchListener(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                ((ScaleGestureDetector) this.target).onTouchEvent(motionEvent);
                return true;
            default:
                return false;
        }
    }
}
