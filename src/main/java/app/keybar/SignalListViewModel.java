package app.keybar;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.lorsanex.xau.network.model.subscription.NameLink;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import model.KeyBarDetail;
import signal.SignalQuery;

public final class SignalListViewModel extends ViewModel {
    // The login token, sent as Authorization (set by KeyBarListFragment).
    public String token;
    public String userId;

    // 筛选条件
    public final a0_2<NameLink> symbolFilter = new a0_2<>(null);
    public final a0_2<String> typeFilter = new a0_2<>(null);
    public final a0_2<String> periodFilter = new a0_2<>(null);

    // 可观察的数据状态
    public final a0_2<List<KeyBarDetail>> items = new a0_2<>(CollectionsKt.emptyList());
    /**
     * page starts at 1, while the total starts at 0. The page size defaults to 10.
     */
    public final a0_2<Integer> page = new a0_2<>(Integer.valueOf(1));
    public final a0_2<Integer> total = new a0_2<>(Integer.valueOf(0));
    public final a0_2<Integer> pageSize = new a0_2<>(Integer.valueOf(10));
    public final a0_2<Boolean> loading = new a0_2<>(Boolean.FALSE);
    public final a0_2<String> errorMessage = new a0_2<>(null);
    // True once the last page is loaded: scrolling to the end then loads nothing more.
    public final a0_2<Boolean> lastPageLoaded = new a0_2<>(Boolean.FALSE);
    public final a0_2<List<NameLink>> symbols = new a0_2<>(CollectionsKt.emptyList());
    public final a0_2<List<String>> typeNames = new a0_2<>(CollectionsKt.emptyList());
    public final a0_2<List<String>> periodNames = new a0_2<>(CollectionsKt.emptyList());
    public final a0_2<String> detailId = new a0_2<>(null);
    public final a0_2<Boolean> openDetail = new a0_2<>(Boolean.FALSE);

    /**
     * 加载指定页的数据
     * @param page 要加载的页码
     */
    public void loadSignals(int page, boolean append) {
        // With no token nothing is requested, and loading and errorMessage are left as they
        // were.
        if (token == null) {
            return;
        }
        // loading is set and any earlier error is cleared before the filters are built.
        loading.h(true);
        errorMessage.h(null);

        // 构建过滤条件字符串
        List filters = new ArrayList();

        // symbol 筛选：symbolFilter 为 null 或 "全部" 时不筛选
        NameLink selectedSymbol = symbolFilter.getValue();
        if (selectedSymbol != null && !"全部".equals(selectedSymbol.name)) {
            filters.add("symbol=" + selectedSymbol.name);
        } else {
        filters.add("symbol=all");
        }

        // 处理 tname 筛选
        Object typeName = typeFilter.d();
        // Null and "全部" both become "tname=all". Any other value is sent as it stands. The tf
        // filter below follows the same rule.
        if (typeName != null && !typeName.equals("全部")) {
            filters.add("tname=" + typeFilter.d());
        } else {
            filters.add("tname=all");
        }

        // 处理 tf 筛选
        Object period = periodFilter.d();
        if (period != null && !period.equals("全部")) {
            filters.add("tf=" + periodFilter.d());
        } else {
            filters.add("tf=all");
        }

        // 将所有条件用&连接
        String filter = String.join("&", filters);

        // 构建查询对象
        SignalQuery query = new SignalQuery();
        query.page = page;
        query.filter = filter;
        query.userId = userId;

        // 读取分页大小
        Object limit = pageSize.d();
        p5.g.c(limit);
        query.size = ((Number) limit).intValue();

        // 启动加载协程
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SignalLoadAction(this, append, page, token, query, 0));
    }

    /**
     * 刷新数据（重置到第一页）
     */
    public void resetAndLoad() {
        // This resets to page 1 and clears the error, then loads without appending, so the list is
        // replaced rather than extended.
        page.setValue(1);
        errorMessage.h(null);
        lastPageLoaded.setValue(false);
        loadSignals(1, false);
    }

}
