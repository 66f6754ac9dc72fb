package upload.result;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import okhttp3.Response;

/** Reports a failed request to the callback; {@code kind} tells what the payload holds. */
public final class FailureDispatcher implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final Object payload;

    public FailureDispatcher(Function1 optionSelectCallback, Object obj2, int i_0) {
        this.kind = i_0;
        this.callback = optionSelectCallback;
        this.payload = obj2;
    }

    @Override
    public final Object invoke() {
        // Kind 0 expects an IOException payload, kind 1 an okhttp3 Response, and any other kind an
        // Exception. A payload of the wrong type throws ClassCastException before the callback
        // runs.
        switch (kind) {
            case 0: {
                IOException exception = (IOException) this.payload;
                callback.invoke(Outcomes.failure(new NetworkError(exception)));
                break;
            }
            case 1: {
                Response response = (Response) this.payload;
                callback.invoke(Outcomes.failure(new HttpError(response.code())));
                break;
            }
            default: {
                Exception exception = (Exception) this.payload;
                callback.invoke(Outcomes.failure(new JsonParsingError(exception)));
                break;
            }
        }
        // The outcome reaches the caller only through the callback; the return value carries
        // nothing.
        return Unit.INSTANCE;
    }
}
