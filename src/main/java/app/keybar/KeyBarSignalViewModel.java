package app.keybar;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.q0_2;

import java.util.ArrayList;

import collections.EmptyItems;
import collections.Joins;
import coroutines.Launcher;
import model.KeyBarQuery;

/**
 * KeyBarSignalViewModel — 关键形态数据源。
 */
public final class KeyBarSignalViewModel extends q0_2 {

    /**
     * Starts on page 1 with page size 10, total 0, no filters and empty name lists.
     */
    public KeyBarSignalViewModel() {
        this.symbolFilter = new a0_2(null);
        this.typeFilter = new a0_2(null);

        this.symbols = new a0_2(
                EmptyItems.INSTANCE);

        this.page = new a0_2(1);
        this.totalCount = new a0_2(0);
        this.pageSize = new a0_2(10);

        this.loading = new a0_2(false);
        this.errorMessage = new a0_2(null);
        this.querying = new a0_2(Boolean.valueOf(false));

        this.typeNames = new a0_2(
                EmptyItems.INSTANCE);

        this.periodNames = new a0_2(
                EmptyItems.INSTANCE);

        this.selectedSymbol = new a0_2(
                null);

        this.autoRefresh = new a0_2(false);
    }

    /** 加载指定页的信号。 */
    public final void initFetchAndReset(int page, boolean append) {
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
            throw new ClassCastException();
        }
        if (this.typeFilter.d() != null) {
            throw new ClassCastException();
        }
        Joins.join(filters, "&", null, 62);

        KeyBarQuery query = new KeyBarQuery();
        Integer size = (Integer) this.pageSize.d();

        Launcher.launch(l0_2.g(this), null,
                new SignalLoadAction(this, append, page, token, query, null, 1), 3);
    }

    /** 回到第一页并重新加载。 */
    public final void resetAndLoad() {
        // page is set to 1 and querying cleared before the load, and append is false, so page 1 is
        // requested fresh.
        this.page.h(1);
        this.errorMessage.h(null);
        this.querying.h(false);
        this.initFetchAndReset(1, false);
    }

    // ── 状态 ────────────────────────────────────────────────────────────

    public final a0_2 symbolFilter;
    public final a0_2 typeFilter;
    public final a0_2 symbols;
    public final a0_2 page;
    public final a0_2 totalCount;
    public final a0_2 pageSize;
    public final a0_2 loading;
    public final a0_2 errorMessage;
    public final a0_2 querying;

    public final a0_2 typeNames;
    public final a0_2 periodNames;
    public final a0_2 selectedSymbol;
    public final a0_2 autoRefresh;

    public String keyword;
    /**
     * Must be set before initFetchAndReset. While null, every load stops at the login message.
     */
    public String token;

}
