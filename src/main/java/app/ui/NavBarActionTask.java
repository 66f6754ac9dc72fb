/*
 * Action bound to a NavBarTestActivity. Kind 0 shows a short toast and finishes the activity; any
 * other kind only shows a different toast. Both return h_2.b.
 */
package app.ui;

import c5.h_2;

import android.widget.Toast;

import com.lorsanex.xau.ui.test.NavBarTestActivity;

import kotlin.jvm.functions.Function0;

public final class NavBarActionTask implements Function0<Object> {
    public final int kind;
    public final NavBarTestActivity activity;

    public NavBarActionTask(NavBarTestActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                NavBarTestActivity navBarTestActivity = activity;
                // Duration 0 is Toast.LENGTH_SHORT, and the toast is shown before finish() closes
                // the activity.
                Toast.makeText(navBarTestActivity, "点击左侧关闭", 0).show();
                activity.finish();
                break;
            }
            default: {
                NavBarTestActivity navBarTestActivity2 = activity;
                Toast.makeText(navBarTestActivity2, "点击右侧按钮", 0).show();
                break;
            }
        }
        return h_2.b;
    }
}
