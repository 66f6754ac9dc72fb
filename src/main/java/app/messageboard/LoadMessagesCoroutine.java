package app.messageboard;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import market.SymbolInfo;
import model.AuthRequestCallback;

import java.util.List;

/**
 * Coroutine body with two variants. Kind 0 posts a load-failure error. Any other kind fills the
 * board with three sample messages.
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
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object scope = obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // Each run builds a fresh instance for the continuation through a, then runs it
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
    public final Continuation create(Object obj, Continuation continuation) {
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
    public final Object invokeSuspend(Object obj) {
        boolean z = this.refresh;
        int i = this.kind;
        MessageBoardViewModel messageBoardViewModel = this.viewModel;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(obj);
                MutableLiveData error = messageBoardViewModel.error;
                // Kind 0 only sets the error text. Messages, loading and submitting are left as
                // they are.
                error.setValue("加载失败");
                return Unit.INSTANCE;
            default:
                // Without an API service, sample messages are shown; they are appended unless refreshing or on the first load.
                ResultKt.throwOnFailure(obj);
                Log.d("MessageBoardViewModel", "AppTalkApiService为空，使用模拟数据");
                MutableLiveData messages = messageBoardViewModel.messages;
                AuthRequestCallback[] mockMessages = new AuthRequestCallback[3];
                AuthRequestCallback goldMessage = new AuthRequestCallback();
                goldMessage.content = "预计黄金价格将在近期突破1900美元关口，投资者可考虑逢低买入。";
                goldMessage.author = "分析师小王";
                goldMessage.timestamp = String.valueOf(System.currentTimeMillis());
                goldMessage.count = 42L;
                SymbolInfo goldSymbol = goldMessage.symbol = new SymbolInfo(2);
                mockMessages[0] = goldMessage;
                goldSymbol.code = "XAUUSD";
                AuthRequestCallback euroMessage = new AuthRequestCallback();
                euroMessage.content = "欧元区经济数据好转，欧元可能走强，关注欧洲央行决议。";
                euroMessage.author = "资深交易员";
                // Timestamps step back by one hour (3,600,000 ms) and then two hours (7,200,000
                // ms). The samples are listed newest first.
                euroMessage.timestamp = String.valueOf(System.currentTimeMillis() - 3600000);
                euroMessage.count = 28L;
                SymbolInfo euroSymbol = euroMessage.symbol = new SymbolInfo(2);
                mockMessages[1] = euroMessage;
                euroSymbol.code = "EURUSD";
                AuthRequestCallback silverMessage = new AuthRequestCallback();
                silverMessage.content = "白银价格相对黄金仍有上涨空间，可考虑配置一定比例的白银资产。";
                silverMessage.author = "市场分析师";
                silverMessage.timestamp = String.valueOf(System.currentTimeMillis() - 7200000);
                silverMessage.count = 35L;
                SymbolInfo silverSymbol = silverMessage.symbol = new SymbolInfo(2);
                mockMessages[2] = silverMessage;
                silverSymbol.code = "XAGUSD";
                List list = ArraysKt.asList(mockMessages);
                // On a non-refresh load with skipNextRefresh set, the flag is cleared and the
                // samples replace the list. Later non-refresh loads pass the current list, with
                // null taken as empty, together with the samples to d5.h_2.U.
                if (!z) {
                    if (messageBoardViewModel.skipNextRefresh) {
                        messageBoardViewModel.skipNextRefresh = false;
                    } else {
                        List current = (List) messages.getValue();
                        list = CollectionsKt.plus(current == null ? EmptyList.INSTANCE : current, list);
                    }
                }
                messages.setValue(list);
                // A successful sample load clears any earlier error.
                messageBoardViewModel.error.setValue(null);
                // Every non-refresh load sets submitting. A refresh sets it only while
                // skipNextRefresh is still true. Once submitting is set, refresh(false) returns
                // early.
                if (!z || messageBoardViewModel.skipNextRefresh) {
                    messageBoardViewModel.submitting.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
        }
    }
}
