/*
 * Holds an Intent and a PushMessageReceiver together in one immutable object, so both can be
 * passed as one event.
 */
package app.push;

import android.content.Intent;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * 用于携带消息对象
 */
public final class PushEvent
{
    public final PushMessageReceiver mReceiver;
    public final Intent mIntent;

    public PushEvent(Intent intent, PushMessageReceiver messageReceiver)
    {
        mReceiver = messageReceiver;
        mIntent = intent;
    }
}
