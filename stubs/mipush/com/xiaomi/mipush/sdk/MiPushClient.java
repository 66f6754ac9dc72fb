package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Xiaomi push SDK's client (the SDK is not served by any registry). No network:
 * the registration id is the one the last successful register result carried (PushMessageReceiver),
 * else one made once for this device; both are kept in the app's preferences, as the SDK keeps the
 * id its service hands out.
 */
public final class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    static void setRegId(Context context, String regId) {
        context.getSharedPreferences("mipush", Context.MODE_PRIVATE).edit().putString("regId", regId).apply();
    }

    public static String getRegId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId", regId).apply();
        }
        return regId;
    }
}
