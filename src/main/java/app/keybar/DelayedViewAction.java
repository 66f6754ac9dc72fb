/*
 * Runs one delayed view step chosen by kind. Kinds 0 and 1 animate the view's scale back to 1.0 on
 * both axes over 100 ms, and any other kind asks the InputMethodManager to show the soft keyboard
 * for the view.
 */
package app.keybar;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

/**
 * DelayedViewAction — 延迟恢复缩放动画；延迟弹出软键盘。
 */
public final class DelayedViewAction implements Runnable {

    public final int kind;

    public DelayedViewAction(View view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();
                return;
            case 1:
                this.view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();
                return;
            default: {
                View focused = this.view;
                // SHOW_IMPLICIT marks the request as one the user did not explicitly ask for.
                ContextCompat.getSystemService(focused.getContext(), InputMethodManager.class).showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
        }
    }

    public final View view;
}
