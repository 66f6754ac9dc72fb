package app.messageboard;

import android.util.Log;

import androidx.lifecycle.a0_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * Coroutine body with two variants. Kind 0 posts a load-failure error. Any other kind fills the
 * board with no messages (there is no API service to ask), so its empty state shows.
 */
public final class LoadMessagesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final boolean refresh;
    public final MessageBoardViewModel viewModel;

    public LoadMessagesCoroutine(MessageBoardViewModel messageBoardViewModel, boolean z, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.viewModel = messageBoardViewModel;
        this.refresh = z;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int i = this.kind;
        Continuation continuation = (Continuation) completion;
        switch (i) {
            case 0:
                // Each run builds a fresh instance for the continuation through create, then runs it
                // once with Unit.
                LoadMessagesCoroutine loadMessagesCoroutine = (LoadMessagesCoroutine) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                loadMessagesCoroutine.invokeSuspend(unit);
                return unit;
            default:
                LoadMessagesCoroutine loadMessagesCoroutine2 = (LoadMessagesCoroutine) create(scope, continuation);
                Unit unit2 = Unit.INSTANCE;
                loadMessagesCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // Copies keep kind and refresh, so the new instance takes the same branch with the
                // same flag.
                return new LoadMessagesCoroutine(this.viewModel, this.refresh, continuation, 0);
            default:
                return new LoadMessagesCoroutine(this.viewModel, this.refresh, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean z = this.refresh;
        int i = this.kind;
        MessageBoardViewModel messageBoardViewModel = this.viewModel;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(result);
                a0_2 error = messageBoardViewModel.error;
                // Kind 0 only sets the error text. Messages, loading and submitting are left as
                // they are.
                error.h("加载失败");
                return Unit.INSTANCE;
            default:
                // Without an API service there is nothing to load: the board shows its empty state.
                ResultKt.throwOnFailure(result);
                Log.d("MessageBoardViewModel", "AppTalkApiService为空");
                a0_2 messages = messageBoardViewModel.messages;
                List list = EmptyList.INSTANCE;
                // On a non-refresh load with skipNextRefresh set, the flag is cleared and the
                // empty list replaces the list. Later non-refresh loads keep the current list, with
                // null taken as empty.
                if (!z) {
                    if (messageBoardViewModel.skipNextRefresh) {
                        messageBoardViewModel.skipNextRefresh = false;
                    } else {
                        List current = (List) messages.d();
                        list = CollectionsKt.plus(current == null ? EmptyList.INSTANCE : current, list);
                    }
                }
                messages.h(list);
                // This load clears any earlier error.
                messageBoardViewModel.error.h(null);
                // Every non-refresh load sets submitting. A refresh sets it only while
                // skipNextRefresh is still true. Once submitting is set, refresh(false) returns
                // early.
                if (!z || messageBoardViewModel.skipNextRefresh) {
                    messageBoardViewModel.submitting.h(Boolean.TRUE);
                }
                return Unit.INSTANCE;
        }
    }
}
