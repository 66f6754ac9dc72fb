/*
 * Delivers a server message to an upload callback when invoked, either wrapped in an
 * UploadFailedError failure or as a success value, chosen by kind.
 */
package upload.result;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Kind 0 reports the message as an upload failure; otherwise it is passed on as the successful result. */
public final class MessageDispatcher implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final String message;

    /**
     * Arguments come in the order callback, message, kind, which differs from the field order.
     */
    public MessageDispatcher(Function1 optionSelectCallback, String str, int i_0) {
        this.kind = i_0;
        this.callback = optionSelectCallback;
        this.message = str;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                String message = this.message;
                // A null message throws NullPointerException here and the callback is not called;
                // the success branch passes null through unchanged.
                Objects.requireNonNull(message);
                callback.invoke(Outcomes.failure(new UploadFailedError(message)));
                break;
            }
            default: {
                String message = this.message;
                callback.invoke(Outcomes.success(message));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
