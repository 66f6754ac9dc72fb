package app.keybar;

import androidx.lifecycle.a0_2;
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
 * KeyBarSignalViewModel — 交易信号列表数据源。
 */
public final class KeyBarSignalViewModel extends ViewModel {

    /**
     * Starts on page 1 with page size 10, total 0, no filters and empty name lists.
     */
    public KeyBarSignalViewModel() {
        this.symbolFilter = new a0_2(null);
        this.statusFilter = new a0_2(null);

        this.signals = new a0_2(
                EmptyList.INSTANCE);

        this.page = new a0_2(1);
        this.totalCount = new a0_2(0);
        this.pageSize = new a0_2(10);

        this.loading = new a0_2(false);
        this.errorMessage = new a0_2(null);
        this.lastPageLoaded = new a0_2(Boolean.valueOf(false));

        this.symbolNames = new a0_2(
                EmptyList.INSTANCE);

        this.statusNames = new a0_2(
                EmptyList.INSTANCE);

        this.selectedSymbol = new a0_2(
                null);

        this.autoRefresh = new a0_2(false);
    }

    /** 加载指定页的信号。 */
    public final void loadSignals(int page, boolean append) {
        // A load already in progress makes this a no-op, so repeated calls do not start
        // overlapping requests or clear the current error.
        if (Boolean.TRUE.equals(this.loading.d())) {
            return;
        }

        String token = this.token;
        // Without a token no request is made. The login prompt goes to errorMessage and loading
        // stays false.
        if (token == null) {
            this.errorMessage.h("请先登录查看交易信号");
            return;
        }

        // loading is raised before launching, so the guard above rejects further calls in the
        // meantime. The old error is cleared at the same point.
        this.loading.h(true);
        this.errorMessage.h(null);

        ArrayList<String> filters = new ArrayList<String>();
        if (this.symbolFilter.d() != null) {
            filters.add("symbol=" + this.symbolFilter.getValue());
        }
        if (this.statusFilter.d() != null) {
            filters.add("status=" + this.statusFilter.getValue());
        }
        String joined = String.join("&", filters);

        SignalQuery query = new SignalQuery();
        Integer size = (Integer) this.pageSize.d();
        query.page = page;
        query.size = size != null ? size : 10;
        query.filter = joined;
        query.userId = this.userId;

        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SignalLoadAction(this, append, page, token, query, 1));
    }

    /** 回到第一页并重新加载。 */
    public final void resetAndLoad() {
        // page is set to 1 and lastPageLoaded cleared before the load, and append is false, so page 1 is
        // requested fresh.
        this.page.h(1);
        this.errorMessage.h(null);
        this.lastPageLoaded.h(false);
        this.loadSignals(1, false);
    }

    // ── 状态 ────────────────────────────────────────────────────────────

    /** Selected symbol filter (the symbol dialog). */
    public final a0_2<String> symbolFilter;
    /** Selected status filter (the status dialog). */
    public final a0_2<String> statusFilter;
    /** The signals loaded so far (page 1 up to page). */
    public final a0_2<List<TradeSignalDetail>> signals;
    public final a0_2<Integer> page;
    public final a0_2<Integer> totalCount;
    public final a0_2<Integer> pageSize;
    public final a0_2<Boolean> loading;
    public final a0_2<String> errorMessage;
    public final a0_2<Boolean> lastPageLoaded;

    /** Symbol options for the symbol dialog (LoadTask kind 2 fills both option lists). */
    public final a0_2<List<String>> symbolNames;
    /** Status options for the status dialog. */
    public final a0_2<List<String>> statusNames;
    /** Id of the signal whose card was tapped; autoRefresh true opens its detail. */
    public final a0_2<String> selectedSymbol;
    public final a0_2<Boolean> autoRefresh;

    public String userId;
    /**
     * Must be set before loadSignals. While null, every load stops at the login message.
     */
    public String token;

}
