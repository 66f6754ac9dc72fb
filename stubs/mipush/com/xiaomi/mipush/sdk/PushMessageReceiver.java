package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Xiaomi push SDK's receiver base class. The SDK's service hands messages and
 * command results to the app's receiver through these methods; here the caller (a test or a run of
 * the app) calls them directly. A successful register result keeps its registration id, as the SDK
 * does, so MiPushClient.getRegId returns it.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        List<String> arguments = message == null ? null : message.getCommandArguments();
        if (message != null && MiPushClient.COMMAND_REGISTER.equals(message.getCommand())
                && message.getResultCode() == 0 && arguments != null && !arguments.isEmpty()) {
            MiPushClient.setRegId(context, arguments.get(0));
        }
    }
}
