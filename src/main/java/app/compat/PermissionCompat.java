/*
 * Chooses a permission check by the running SDK level. S_V2 and above use AuthResponse.check,
 * exactly S uses Api31PermissionCheck.check, and every lower level uses BasePermissionCheck.check.
 */
package app.compat;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import app.content.ContextHelper;
import app.os.SdkVersion;

public abstract class PermissionCompat extends ContextHelper {

    /**
     * The notification permission always yields false on SDKs that do not support it.
     */
    public static boolean hasPermission(Activity activity, String permission) {
        if (!SdkVersion.isAtLeastNotifications() && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return false;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.S_V2) {
            return AuthResponse.check(activity, permission);
        } else if (sdkInt == Build.VERSION_CODES.S) {
            return Api31PermissionCheck.check(activity, permission);
        }
        return BasePermissionCheck.check(activity, permission);
    }
}
