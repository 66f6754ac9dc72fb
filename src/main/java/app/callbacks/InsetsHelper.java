/*
 * Static wrappers that each make exactly one platform call for window insets, inset animations,
 * the window or SdkExtensions, passing their arguments through unchanged. They hold no state and
 * do no version checks, so the caller must make sure the running API level provides the call.
 */
package app.callbacks;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

/**
 * 封装仅在较高 API 级别可用的窗口与系统扩展调用的静态辅助方法。
 */
public abstract class InsetsHelper {
    public static int getExtensionVersion30() {
        // Returns the extension level for the SDK number passed. The other getExtensionVersion
        // methods differ only in that number.
        return SdkExtensions.getExtensionVersion(30);
    }

    public static android.view.WindowInsetsAnimation.Bounds createBounds(Insets lowerBound,
                                                                         Insets upperBound) {
        // The first Insets becomes the lower bound and the second the upper bound, in that order.
        return new android.view.WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static android.view.WindowInsetsAnimation createAnimation(int typeMask,
                                                                     Interpolator interpolator,
                                                                     long durationMillis) {

        // typeMask selects which inset types the animation covers, and durationMillis is its
        // length in milliseconds.
        return new android.view.WindowInsetsAnimation(typeMask,
                interpolator,
                durationMillis);
    }

    public static void doNothing() {
        // noop
    }

    public static void setDecorFitsWindow(android.view.Window window) {
        // Passing true makes the decor view fit content inside the system bars instead of letting
        // the app draw behind them.
        window.setDecorFitsSystemWindows(true);
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static void setLightStatusBars(android.view.WindowInsetsController controller) {
        // The value and the mask are the same flag, so light status bars are switched on while
        // every other appearance bit is left as it was.
        controller.setSystemBarsAppearance(
                android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static int getExtensionVersion31() {
        return SdkExtensions.getExtensionVersion(31);
    }
    public static int getExtensionVersion33() {
        return SdkExtensions.getExtensionVersion(33);
    }


    public static int getExtensionVersionAll() {
        // Same call as the methods above, with 1000000 passed as the argument.
        return SdkExtensions.getExtensionVersion(1000000);
    }

}
