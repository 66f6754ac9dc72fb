/*
 * Routes Handler messages by kind. Kind 0 passes the PendingFrame in messages with what 1 or 2 to
 * a ResourceData target and reports only what 1 as consumed. Any other kind considers only what 0,
 * for an f0 target.
 */
package app.zenravan;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.f0;

public final class MessageDispatcher implements Handler.Callback {
    public final int kind;
    public final Object target;

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                ResourceData resourceData = (ResourceData) this.target;
                int i = message.what;
                boolean z = true;
                if (i == 1) {
                    resourceData.deliver((PendingFrame) message.obj);
                } else {
                    // what == 2 is handled too, but still reported as not consumed
                    if (i == 2) {
                        resourceData.callback.dispatch((PendingFrame) message.obj);
                    }
                    z = false;
                }
                return z;
            default:
                // Any message other than what 0 returns false, which leaves it to the Handler's
                // own handling.
                if (message.what != 0) {
                    return false;
                }
                f0 host = (f0) this.target;
                if (message.obj != null) {
                    throw new ClassCastException();
                }
                synchronized (host.b) {
                    throw null;
                }
        }
    }

    /**
     * target must match kind, ResourceData for 0 and f0 otherwise, or the casts in handleMessage
     * fail.
     */
    public MessageDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
