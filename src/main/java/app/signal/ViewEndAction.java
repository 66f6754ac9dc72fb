package app.signal;

import android.view.View;

/** Runs when a press animation ends: kind 0 scales the view back to its full size. */
public final class ViewEndAction implements Runnable {
    public final View view;
    public final int kind;

    public ViewEndAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
    }
}
