package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new message replaces the one on screen.
 */
public final class ToastUtil {
    public static Toast toast;
    public static long lastToastTime;

    public static void show(Context context, String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
        lastToastTime = System.currentTimeMillis();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }
}
