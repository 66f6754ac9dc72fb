/*
 * Runs one board load as a two-step coroutine body chosen by step, with a RequestState object
 * shared between the steps. Step 0 builds the query, stores it on the state, and calls the service
 * synchronously. On success it also stores the items and total and chooses step 1 as the next
 * block; otherwise it picks a LoadMessagesCoroutine kind. It then launches that block and the
 * flag-clearing LoadSymbolsCoroutine on the main dispatcher. Step 1 only hands the stored page to
 * the view model.
 */
package app.messageboard;

import android.util.Log;

import java.util.List;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import model.RequestState;
import retrofit2.Response;
import talk.TalkPage;
import talk.TalkQuery;

/**
 * One board load, launched by MessageBoardViewModel.refresh on the IO dispatcher: asks
 * POST /api/apptalk/querys for a page (the first on a refresh or a first load, else the one after
 * the messages shown), then on the main thread applies the page (step 1 of this class), or posts
 * the load error (LoadMessagesCoroutine 0), or an empty board when there is no API service
 * (LoadMessagesCoroutine 1); LoadSymbolsCoroutine 0 then clears the loading flags.
 */
public final class FetchMessagesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageBoardViewModel viewModel;
    public final RequestState state;
    public final boolean refresh;
    /** 0 fetches (IO), 1 applies the fetched page (main thread). */
    public final int step;

    public FetchMessagesCoroutine(MessageBoardViewModel viewModel, RequestState state, boolean refresh, Continuation continuation) {
        this(viewModel, state, refresh, continuation, 0);
    }

    public FetchMessagesCoroutine(MessageBoardViewModel viewModel, RequestState state, boolean refresh, Continuation continuation, int step) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.state = state;
        this.refresh = refresh;
        this.step = step;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The copy keeps step, so an instance launched for step 1 still applies the page when the
        // coroutine machinery recreates it with its own continuation.
        return new FetchMessagesCoroutine(viewModel, state, refresh, continuation, step);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invokeSuspend never suspends, so the whole step finishes within this single call.
        return ((FetchMessagesCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(result);
        MessageBoardViewModel vm = this.viewModel;
        if (step == 1) {
            // Reads the items and total that step 0 wrote onto the same state object. Returning
            // here keeps step 1 from launching anything further, so the loading flags are cleared
            // only once per load.
            vm.applyPage(state.items, state.total, refresh);
            return Unit.INSTANCE;
        }
        CoroutineScope scope = ViewModelKt.getViewModelScope(vm);
        Function2 next;
        // With no repository no request is made, and kind 1 posts an empty board.
        if (vm.repository == null) {
            next = new LoadMessagesCoroutine(vm, refresh, null, 1);
        } else {
            TalkQuery query = new TalkQuery();
            query.pageSize = MessageBoardViewModel.PAGE_SIZE;
            List current = (List) vm.messages.getValue();
            int shown = current == null ? 0 : current.size();
            // A refresh or a pending skipNextRefresh always asks for page 1. Otherwise the next
            // page follows from the count shown: with a page size of 20 and 40 messages shown, 40
            // / 20 + 1 asks for page 3. With nothing shown, the result is 1.
            query.pageIndex = refresh || vm.skipNextRefresh ? 1 : shown / MessageBoardViewModel.PAGE_SIZE + 1;
            // A null filter is sent as "", the value the fragment uses for all symbols.
            query.symbol = vm.lastSymbol == null ? "" : vm.lastSymbol;
            state.query = query;
            // The error path is the default; it is replaced only when the call succeeds with a
            // non-null body.
            next = new LoadMessagesCoroutine(vm, refresh, null, 0);
            try {
                // execute() blocks this thread, which is why step 0 runs on the IO dispatcher. The
                // token is sent as a Bearer authorization value.
                Response<TalkPage> response = vm.repository.queryTalks("Bearer " + vm.token, query).execute();
                TalkPage page = response.body();
                if (response.isSuccessful() && page != null) {
                    state.items = page.items;
                    state.total = page.total;
                    next = new FetchMessagesCoroutine(vm, state, refresh, null, 1);
                } else {
                    Log.e("MessageBoardViewModel", "加载消息失败: " + response.code() + " " + response.message());
                }
            } catch (Exception e) {
                // Network or parsing exceptions end here, and the error block chosen above is
                // still launched.
                Log.e("MessageBoardViewModel", "加载消息失败", e);
            }
        }
        // Both blocks are queued on the main dispatcher, the page result or error first and the
        // clearing of the loading flags second.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, next);
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LoadSymbolsCoroutine(vm, null, 0));
        return Unit.INSTANCE;
    }
}
