package upload.result;

import java.io.IOException;

import core.Failure;
import core.Outcome;
import core.Unit;
import functions.Action;
import functions.OptionSelectCallback;
import http.HttpResponse;

/** Reports a failed request to the callback; {@code kind} tells what the payload holds. */
public final class FailureDispatcher implements Action {
    public final int kind;
    public final OptionSelectCallback callback;
    public final Object payload;

    public FailureDispatcher(OptionSelectCallback optionSelectCallback, Object obj2, int i_0) {
        this.kind = i_0;
        this.callback = optionSelectCallback;
        this.payload = obj2;
    }

    @Override // functions.Action
    public final Object call() {
        // Kind 0 expects an IOException payload, kind 1 an HttpResponse, and any other kind an
        // Exception. A payload of the wrong type throws ClassCastException before the callback
        // runs.
        switch (kind) {
            case 0: {
                IOException exception = (IOException) this.payload;
                Failure result = com.bumptech.glide.d_2.f(new NetworkError(exception));
                callback.invoke(new Outcome(result));
                break;
            }
            case 1: {
                HttpResponse response = (HttpResponse) this.payload;
                Failure result = com.bumptech.glide.d_2.f(new HttpError(response.code));
                callback.invoke(new Outcome(result));
                break;
            }
            default: {
                Exception exception = (Exception) this.payload;
                Failure result = com.bumptech.glide.d_2.f(new JsonParsingError(exception));
                callback.invoke(new Outcome(result));
                break;
            }
        }
        // The outcome reaches the caller only through the callback; the return value carries
        // nothing.
        return Unit.INSTANCE;
    }
}
