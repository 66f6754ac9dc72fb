package app.keybar;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.lorsanex.xau.network.model.subscription.NameLink;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import model.KeyBarDetail;
import signal.SignalQuery;

public final class SignalListViewModel extends ViewModel {
    // The login token, sent as Authorization (set by KeyBarListFragment).
    public String signalId;
    public String searchKeyword;

    // 筛选条件
    public final MutableLiveData<NameLink> pendingFilter = new MutableLiveData<>(null);
    public final MutableLiveData<String> symbolFilter = new MutableLiveData<>(null);
    public final MutableLiveData<String> trendFilter = new MutableLiveData<>(null);

    // 可观察的数据状态
    public final MutableLiveData<List<KeyBarDetail>> items = new MutableLiveData<>(CollectionsKt.emptyList());
    /**
     * page starts at 1, while the total starts at 0. The page size defaults to 10.
     */
    public final MutableLiveData<Integer> page = new MutableLiveData<>(Integer.valueOf(1));
    public final MutableLiveData<Integer> total = new MutableLiveData<>(Integer.valueOf(0));
    public final MutableLiveData<Integer> pageSize = new MutableLiveData<>(Integer.valueOf(10));
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>(null);
    // True once the last page is loaded: scrolling to the end then loads nothing more.
    public final MutableLiveData<Boolean> querying = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<List<NameLink>> symbols = new MutableLiveData<>(CollectionsKt.emptyList());
    public final MutableLiveData<List<String>> typeNames = new MutableLiveData<>(CollectionsKt.emptyList());
    public final MutableLiveData<List<String>> periodNames = new MutableLiveData<>(CollectionsKt.emptyList());
    public final MutableLiveData<String> detailId = new MutableLiveData<>(null);
    public final MutableLiveData<Boolean> openDetail = new MutableLiveData<>(Boolean.FALSE);

    /**
     * 加载指定页的数据
     * @param page 要加载的页码
     */
    public void loadSignals(int page, boolean append) {
        // With no signalId nothing is requested, and loading and errorMessage are left as they
        // were.
        String tvToken = signalId;
        if (tvToken == null) {
            return;
        }
        // loading is set and any earlier error is cleared before the filters are built.
        loading.setValue(true);
        errorMessage.setValue(null);

        // 构建过滤条件字符串
        List filters = new ArrayList();

        // symbol 筛选：pendingFilter 为 null 或 "全部" 时不筛选
        NameLink selectedSymbol = pendingFilter.getValue();
        if (selectedSymbol != null && !"全部".equals(selectedSymbol.name)) {
            filters.add("symbol=" + selectedSymbol.name);
        } else {
        filters.add("symbol=all");
        }

        // 处理 tname 筛选
        Object symbol = symbolFilter.getValue();
        // Null and "全部" both become "tname=all". Any other value is sent as it stands. The tf
        // filter below follows the same rule.
        if (symbol != null && !symbol.equals("全部")) {
            filters.add("tname=" + symbolFilter.getValue());
        } else {
            filters.add("tname=all");
        }

        // 处理 tf 筛选
        Object trend = trendFilter.getValue();
        if (trend != null && !trend.equals("全部")) {
            filters.add("tf=" + trendFilter.getValue());
        } else {
            filters.add("tf=all");
        }

        // 将所有条件用&连接
        String filter = String.join("&", filters);

        // 构建查询对象
        SignalQuery query = new SignalQuery();
        query.page = page;
        query.filter = filter;
        query.userId = searchKeyword;

        // 读取分页大小
        Object limit = pageSize.getValue();
        Intrinsics.checkNotNull(limit);
        query.size = ((Number) limit).intValue();

        // 启动加载协程
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SignalLoadAction(this, append, page, tvToken, query, 0));
    }

    /**
     * 刷新数据（重置到第一页）
     */
    public void resetAndLoad() {
        // This resets to page 1 and clears the error, then loads without appending, so the list is
        // replaced rather than extended.
        page.setValue(1);
        errorMessage.setValue(null);
        querying.setValue(false);
        loadSignals(1, false);
    }

}
