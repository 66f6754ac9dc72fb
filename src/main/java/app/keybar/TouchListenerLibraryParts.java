package app.keybar;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import toolbar.ToolbarController;

/**
 * Library internals that R8 merged into TouchListener: the other modes are Material's dropdown
 * end-icon tap handling (DropdownMenuEndIconDelegate), which no job reaches. They stand here,
 * outside the build like the library copies.
 */
final class TouchListenerLibraryParts {
 * Mode 0 forwards every event to a ScaleGestureDetector and consumes it. Other modes handle taps
 * for a ToolbarController and never consume the event.
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            default:
                ToolbarController sessionToolbarController = (ToolbarController) this.target;
                // Only ACTION_UP (value 1) counts as a tap.
                if (motionEvent.getAction() == 1) {
                    long currentTime = System.currentTimeMillis() - sessionToolbarController.lastTapTime;
                    // A gap over 300 ms, or a negative one after a clock change, clears quickTap
                    // before handleTap. quickTap is then set true for the next tap.
                    if (currentTime < 0 || currentTime > 300) {
                        sessionToolbarController.quickTap = false;
                    }
                    sessionToolbarController.handleTap();
                    sessionToolbarController.quickTap = true;
                    sessionToolbarController.lastTapTime = System.currentTimeMillis();
                }
                return false;
        }
    }
}
