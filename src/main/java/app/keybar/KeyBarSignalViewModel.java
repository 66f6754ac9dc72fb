package app.keybar;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import signal.SignalQuery;
import signal.TradeSignalDetail;

/**
 * KeyBarSignalViewModel — 关键形态数据源。
 */
public final class KeyBarSignalViewModel extends ViewModel {

    /**
     * Starts on page 1 with page size 10, total 0, no filters and empty name lists.
     */
    public KeyBarSignalViewModel() {
        this.symbolFilter = new MutableLiveData<>(null);
        this.typeFilter = new MutableLiveData<>(null);

        this.symbols = new MutableLiveData<>(
                EmptyList.INSTANCE);

        this.page = new MutableLiveData<>(1);
        this.totalCount = new MutableLiveData<>(0);
        this.pageSize = new MutableLiveData<>(10);

        this.loading = new MutableLiveData<>(false);
        this.errorMessage = new MutableLiveData<>(null);
        this.querying = new MutableLiveData<>(Boolean.valueOf(false));

        this.typeNames = new MutableLiveData<>(
                EmptyList.INSTANCE);

        this.periodNames = new MutableLiveData<>(
                EmptyList.INSTANCE);

        this.selectedSymbol = new MutableLiveData<>(
                null);

        this.autoRefresh = new MutableLiveData<>(false);
    }

    /** 加载指定页的信号。 */
    public final void initFetchAndReset(int page, boolean append) {
        // A load already in progress makes this a no-op, so repeated calls do not start
        // overlapping requests or clear the current error.
        if (Boolean.TRUE.equals(this.loading.getValue())) {
            return;
        }

        String token = this.token;
        // Without a token no request is made. The login prompt goes to errorMessage and loading
        // stays false.
        if (token == null) {
            this.errorMessage.setValue("请先登录查看交易信号");
            return;
        }

        // loading is raised before launching, so the guard above rejects further calls in the
        // meantime. The old error is cleared at the same point.
        this.loading.setValue(true);
        this.errorMessage.setValue(null);

        ArrayList<String> filters = new ArrayList<String>();
        if (this.symbolFilter.getValue() != null) {
            filters.add("symbol=" + this.symbolFilter.getValue());
        }
        if (this.typeFilter.getValue() != null) {
            filters.add("status=" + this.typeFilter.getValue());
        }
        String joined = String.join("&", filters);

        SignalQuery query = new SignalQuery();
        Integer size = (Integer) this.pageSize.getValue();
        query.page = page;
        query.size = size != null ? size : 10;
        query.filter = joined;
        query.userId = this.keyword;

        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SignalLoadAction(this, append, page, token, query, 1));
    }

    /** 回到第一页并重新加载。 */
    public final void resetAndLoad() {
        // page is set to 1 and querying cleared before the load, and append is false, so page 1 is
        // requested fresh.
        this.page.setValue(1);
        this.errorMessage.setValue(null);
        this.querying.setValue(false);
        this.initFetchAndReset(1, false);
    }

    // ── 状态 ────────────────────────────────────────────────────────────

    /** Selected symbol filter (the symbol dialog). */
    public final MutableLiveData<String> symbolFilter;
    /** Selected status filter (the status dialog). */
    public final MutableLiveData<String> typeFilter;
    /** The signals loaded so far (page 1 up to page). */
    public final MutableLiveData<List<TradeSignalDetail>> symbols;
    public final MutableLiveData<Integer> page;
    public final MutableLiveData<Integer> totalCount;
    public final MutableLiveData<Integer> pageSize;
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<String> errorMessage;
    public final MutableLiveData<Boolean> querying;

    /** Symbol options for the symbol dialog (LoadTask kind 2 fills both option lists). */
    public final MutableLiveData<List<String>> typeNames;
    /** Status options for the status dialog. */
    public final MutableLiveData<List<String>> periodNames;
    /** Id of the signal whose card was tapped; autoRefresh true opens its detail. */
    public final MutableLiveData<String> selectedSymbol;
    public final MutableLiveData<Boolean> autoRefresh;

    public String keyword;
    /**
     * Must be set before initFetchAndReset. While null, every load stops at the login message.
     */
    public String token;

}
