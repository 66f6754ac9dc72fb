package push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Access to the push SDK for the rest of the app.
 */
public final class PushHelper {
    private static final PushHelper INSTANCE = new PushHelper();

    public static PushHelper getInstance() {
        return INSTANCE;
    }

    /** The push registration id of this device, or "" while the SDK has none. */
    public String getRegisterId(Context context) {
        String regId = MiPushClient.getRegId(context);
        return regId != null ? regId : "";
    }
}
