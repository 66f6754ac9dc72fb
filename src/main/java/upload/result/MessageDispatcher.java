package upload.result;

import java.util.Objects;

import core.Failure;
import core.Outcome;
import core.Unit;
import functions.Action;
import functions.OptionSelectCallback;

/** Kind 0 reports the message as an upload failure; otherwise it is passed on as the successful result. */
public final class MessageDispatcher implements Action {
    public final int kind;
    public final OptionSelectCallback callback;
    public final String message;

    public MessageDispatcher(OptionSelectCallback optionSelectCallback, String str, int i_0) {
        this.kind = i_0;
        this.callback = optionSelectCallback;
        this.message = str;
    }

    @Override // functions.Action
    public final Object call() {
        switch (kind) {
            case 0: {
                String message = this.message;
                // Throws here on null, before UploadFailedError would fail on concat.
                Objects.requireNonNull(message);
                Failure result = com.bumptech.glide.d_2.f(new UploadFailedError(message));
                callback.invoke(new Outcome(result));
                break;
            }
            // The message itself becomes the success value. It is not null-checked on this path.
            default: {
                String message = this.message;
                callback.invoke(new Outcome(message));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
