package app.messageboard;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import model.RequestState;
import network.TalkApi;

/**
 * Holds the message board's live state. Each ReadOnly field is the same object as its writable
 * twin, not a copy.
 */
public final class MessageBoardViewModel extends ViewModel {
    public final a0_2 error;
    public String lastQuery;
    public String lastSymbol;
    public final a0_2 loading;
    public final a0_2 loadingReadOnly;
    public final a0_2 messages;
    public final a0_2 messagesReadOnly;
    public final a0_2 refreshing;
    public final a0_2 refreshingReadOnly;
    public final TalkApi repository;
    public boolean skipNextRefresh;
    public final a0_2 submitting;
    public final a0_2 submittingReadOnly;
    public final a0_2 symbols;
    public final a0_2 symbolsReadOnly;
    public final a0_2 selectedSymbol;
    /** Session of the board's user; token is sent as "Bearer token" with each call. */
    public String sessionId;
    public String token;
    /** Symbols the board offers when the server names none. */
    public final List<String> defaultSymbols = CollectionsKt.listOf("XAUUSD", "XAGUSD", "EURUSD", "GBPUSD", "USDJPY");
    /** Messages asked for per page. */
    public static final int PAGE_SIZE = 20;

    public MessageBoardViewModel(TalkApi talkApi) {
        this.repository = talkApi;
        EmptyList emptyList = EmptyList.INSTANCE;
        a0_2 messagesData = new a0_2(emptyList);
        this.messages = messagesData;
        this.messagesReadOnly = messagesData;
        Boolean bool = Boolean.FALSE;
        a0_2 loadingData = new a0_2(bool);
        this.loading = loadingData;
        this.loadingReadOnly = loadingData;
        this.error = new a0_2(null);
        a0_2 symbolsData = new a0_2(emptyList);
        this.symbols = symbolsData;
        this.symbolsReadOnly = symbolsData;
        this.selectedSymbol = new a0_2(emptyList);
        a0_2 refreshingData = new a0_2(bool);
        this.refreshing = refreshingData;
        this.refreshingReadOnly = refreshingData;
        // Starts true so the first non-refresh load takes the branch that replaces the
        // list.
        this.skipNextRefresh = true;
        a0_2 submittingData = new a0_2(bool);
        this.submitting = submittingData;
        this.submittingReadOnly = submittingData;
    }

    /**
     * submitting and loading must be false before refresh(false), or it would return early without
     * reloading.
     */
    public final void reset() {
        this.error.h(null);
        this.messages.h(EmptyList.INSTANCE);
        this.skipNextRefresh = true;
        Boolean bool = Boolean.FALSE;
        this.submitting.h(bool);
        this.loading.h(bool);
        refresh(false);
    }

    // Does nothing while loading; without a refresh it also stops once submitting is set.
    public final void refresh(final boolean z) {
        a0_2 loadingData = this.loading;
        Object isLoading = loadingData.d();
        // Both flags start non-null. checkNotNull throws if a null is ever posted to them.
        Intrinsics.checkNotNull(isLoading);
        if (((Boolean) isLoading).booleanValue()) {
            return;
        }
        a0_2 submittingData = this.submitting;
        Object isSubmitting = submittingData.d();
        Intrinsics.checkNotNull(isSubmitting);
        if (((Boolean) isSubmitting).booleanValue() && !z) {
            return;
        }
        // loading is set before the launch, so calls made before the load clears it return early.
        loadingData.h(Boolean.TRUE);
        this.refreshing.h(Boolean.valueOf(z));
        // A user refresh clears submitting so later non-refresh loads can run again, and it
        // re-arms skipNextRefresh.
        if (z) {
            submittingData.h(Boolean.FALSE);
            this.skipNextRefresh = true;
        }
        if (!z) {
            boolean skipping = this.skipNextRefresh;
        }
        // Each call gets its own RequestState.
        RequestState requestState = new RequestState();
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new FetchMessagesCoroutine(this, requestState, z, null));
    }

    /** Shows the symbols as the board's chips and drops any earlier selection. */
    public final void loadSymbols(List list) {
        this.symbols.setValue(list);
        this.selectedSymbol.setValue(EmptyList.INSTANCE);
    }

    /**
     * Applies a page the server returned: a refresh or a first load replaces the list, a later
     * page is appended. submitting is set once every message matching the filter is shown, which
     * stops further non-refresh loads.
     */
    public final void applyPage(List items, int total, boolean refresh) {
        List list = items == null ? EmptyList.INSTANCE : items;
        if (!refresh && !this.skipNextRefresh) {
            List current = (List) this.messages.getValue();
            list = CollectionsKt.plus(current == null ? EmptyList.INSTANCE : current, list);
        }
        this.skipNextRefresh = false;
        this.messages.setValue(list);
        this.error.setValue(null);
        this.submitting.setValue(Boolean.valueOf(list.size() >= total || items == null || items.size() < PAGE_SIZE));
    }
}
