package app.callbacks;

import android.view.View;

import com.lorsanex.xau.ui.common.NavBar;

public final class NavBarClickListener implements View.OnClickListener {
    public final int kind;
    public final o5.a_2 listener;

    public NavBarClickListener(o5.a_2 listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    /**
     * Both kinds behave the same way; a null listener makes the click a no-op.
     */
    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                int initialValue = NavBar.INITIAL_VALUE;
                if (listener != null) {
                    listener.a();
                    return;
                }
                return;
            }
            default: {
                int initialValue = NavBar.INITIAL_VALUE;
                if (listener != null) {
                    listener.a();
                    return;
                }
                return;
            }
        }
    }
}
