/*
 * Reports a response that lacked usable content to an upload callback, picking one of two shared
 * errors by kind.
 */
package upload.result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Reports a response without usable content: no data for kind 0, no file path otherwise. */
public final class NoResultDispatcher implements Function0 {
    public final int kind;
    public final Function1 callback;

    public NoResultDispatcher(Function1 optionSelectCallback, int i_0) {
        this.kind = i_0;
        this.callback = optionSelectCallback;
    }

    @Override
    public final Object invoke() {
        // Only 0 is special: 1, 7 or a negative kind all report MissingFilePathError, and invoke
        // returns Unit in both branches.
        switch (kind) {
            case 0: {
                callback.invoke(Outcomes.failure(NoDataError.INSTANCE));
                break;
            }
            default: {
                callback.invoke(Outcomes.failure(MissingFilePathError.INSTANCE));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
