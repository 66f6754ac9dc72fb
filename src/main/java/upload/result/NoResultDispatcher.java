package upload.result;

import core.Failure;
import core.Outcome;
import core.Unit;
import functions.Action;
import functions.OptionSelectCallback;

/** Reports a response without usable content: no data for kind 0, no file path otherwise. */
public final class NoResultDispatcher implements Action {
    public final int kind;
    public final OptionSelectCallback callback;

    public NoResultDispatcher(OptionSelectCallback optionSelectCallback, int i_0) {
        this.kind = i_0;
        this.callback = optionSelectCallback;
    }

    @Override // functions.Action
    public final Object call() {
        // Any kind other than 0 reports the missing file path, so an unknown kind still produces a
        // failure.
        switch (kind) {
            case 0: {
                Failure result = com.bumptech.glide.d_2.f(NoDataError.INSTANCE);
                callback.invoke(new Outcome(result));
                break;
            }
            default: {
                Failure result = com.bumptech.glide.d_2.f(MissingFilePathError.INSTANCE);
                callback.invoke(new Outcome(result));
                break;
            }
        }
        // The outcome goes only through the callback.
        return Unit.INSTANCE;
    }
}
