/*
 * Click listener that calls the captured no-argument callback when one was given. Both kind values
 * behave the same, and a null callback makes the click do nothing.
 */
package app.callbacks;

import android.view.View;
import com.lorsanex.xau.ui.common.NavBar;

import kotlin.jvm.functions.Function0;

public final class NavBarClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0 listener;

    public NavBarClickListener(Function0 listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                int initialValue = NavBar.INITIAL_VALUE;
                if (listener != null) {
                    // The callback's return value is ignored.
                    listener.invoke();
                    return;
                }
                return;
            }
            default: {
                int initialValue = NavBar.INITIAL_VALUE;
                if (listener != null) {
                    listener.invoke();
                    return;
                }
                return;
            }
        }
    }
}
