package app.keybar;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.q0_2;

import java.util.ArrayList;
import java.util.List;

import model.SignalQuery;

public final class SignalListViewModel extends q0_2 {
    public String signalId;
    public String searchKeyword;

    // 筛选条件
    public final a0_2 pendingFilter = new a0_2(null);
    public final a0_2 symbolFilter = new a0_2(null);
    public final a0_2 trendFilter = new a0_2(null);

    // 可观察的数据状态
    public final a0_2 items = new a0_2(d5.q_2.a);
    /**
     * pageNumber starts at 1, while pageIndex starts at 0. The page size defaults to 10.
     */
    public final a0_2 pageNumber = new a0_2(Integer.valueOf(1));
    public final a0_2 pageIndex = new a0_2(Integer.valueOf(0));
    public final a0_2 pageSize = new a0_2(Integer.valueOf(10));
    public final a0_2 loading = new a0_2(Boolean.FALSE);
    public final a0_2 errorMessage = new a0_2(null);
    public final a0_2 refreshing = new a0_2(Boolean.FALSE);
    public final a0_2 selectedItem = new a0_2(d5.q_2.a);
    public final a0_2 selectedDate = new a0_2(d5.q_2.a);
    public final a0_2 selectedTime = new a0_2(d5.q_2.a);
    public final a0_2 lastError = new a0_2(null);
    public final a0_2 hasMore = new a0_2(Boolean.FALSE);

    /**
     * 加载指定页的数据
     * @param page 要加载的页码
     */
    public void loadPage(int page, boolean append) {
        // With no signalId nothing is requested, and loading and errorMessage are left as they
        // were.
        String tvToken = signalId;
        if (tvToken == null) {
            return;
        }
        // loading is set and any earlier error is cleared before the filters are built.
        loading.h(true);
        errorMessage.h(null);

        // 构建过滤条件字符串
        List filters = new ArrayList();

        // symbol 筛选：pendingFilter 有值时类型转换失败
        if (pendingFilter.d() != null) {
            throw new ClassCastException();
        }
        filters.add("symbol=all");

        // 处理 tname 筛选
        Object symbol = symbolFilter.d();
        // Null and "全部" both become "tname=all". Any other value is sent as it stands. The tf
        // filter below follows the same rule.
        if (symbol != null && !symbol.equals("全部")) {
            filters.add("tname=" + symbolFilter.d());
        } else {
            filters.add("tname=all");
        }

        // 处理 tf 筛选
        Object trend = trendFilter.d();
        if (trend != null && !trend.equals("全部")) {
            filters.add("tf=" + trendFilter.d());
        } else {
            filters.add("tf=all");
        }

        // 将所有条件用&连接（结果未使用）
        d5.h_2.Q(filters, "&", null, 62);

        // 构建查询对象
        SignalQuery query = new SignalQuery();

        // 读取分页大小
        Object limit = pageSize.d();
        p5.g.c(limit);
        ((Number) limit).intValue();

        // 启动加载协程
        x5.r_2.h(l0_2.g(this), null,
                new LoadPageCoroutine(this, append, page, tvToken, query, null, 0),
                3);
    }

    /**
     * 刷新数据（重置到第一页）
     */
    public void refresh() {
        // This resets to page 1 and clears the error, then loads without appending, so the list is
        // replaced rather than extended.
        pageNumber.h(1);
        errorMessage.h(null);
        refreshing.h(false);
        loadPage(1, false);
    }

}
