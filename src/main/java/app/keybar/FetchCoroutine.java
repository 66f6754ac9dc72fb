/*
 * Performs one blocking signal query as a coroutine body, passing token and query to one of two
 * APIs chosen by mode. Mode 0 asks subInfoApi for signal bars, and any other mode asks the
 * SignalApi in ApiHolder.signalHolder for trade signals. invoke copies the coroutine through
 * create and returns the result of execute() directly, so the launching builder receives the
 * response object.
 */
package app.keybar;

import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import network.ApiHolder;
import network.SignalApi;
import signal.SignalQuery;

public final class FetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 selects the signal-bar query. create rebuilds every other value as 1, the trade-signal
     * query.
     */
    public final int mode;
    public final String token;
    public final SignalQuery query;

    public FetchCoroutine(String str, SignalQuery signalQuery, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.token = str;
        this.query = signalQuery;
    }

    /**
     * The copy shares token and query with this instance; only the continuation is new.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.mode) {
            case 0:
                String str = this.token;
                SignalQuery signalQuery = this.query;
                return new FetchCoroutine(str, signalQuery, continuation, 0);
            default:
                String str2 = this.token;
                SignalQuery signalQuery2 = this.query;
                return new FetchCoroutine(str2, signalQuery2, continuation, 1);
        }
    }

    /**
     * The response from invokeSuspend is returned as is rather than replaced by Unit, so callers
     * can use it as the coroutine's result.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (this.mode) {
            case 0:
                return ((FetchCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((FetchCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // execute() blocks: the caller runs this on the IO dispatcher. An IOException leaves as
        // an unchecked one, which the caller's catch reports as a network error.
        try {
            switch (this.mode) {
                case 0:
                    // A failed resume result is rethrown before any request is made.
                    ResultKt.throwOnFailure(result);
                    return ApiHolder.subInfoApi().querySignalBars(this.token, this.query).execute();
                default:
                    ResultKt.throwOnFailure(result);
                    return ((SignalApi) ApiHolder.signalHolder.getValue()).queryTradeSignal(this.token, this.query).execute();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
