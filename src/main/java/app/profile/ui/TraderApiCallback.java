package app.profile.ui;

import android.util.Log;

import androidx.lifecycle.a0_2;

import com.lorsanex.xau.network.model.trader.Reply;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The trader list's answer to GET api/AppTraderIdentity/getlist (TraderListViewModel.loadTraders);
 * loadMore is the append flag. Its library members stand in TraderApiCallbackLibraryParts.
 */
public final class TraderApiCallback implements Callback {
    public boolean loadMore;
    public final Object target;

    public TraderApiCallback(Object obj, boolean z) {
        this.target = obj;
        this.loadMore = z;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        TraderListViewModel viewModel = (TraderListViewModel) this.target;
        viewModel.errorMessage.h("网络请求异常: " + error.getMessage());
        Log.e(viewModel.tag, "请求异常", error);
        // The list is cleared only for a first-page load, so a failed append keeps the pages
        // already shown, and the next append asks for its page again.
        if (!this.loadMore) {
            viewModel.traderList.h(CollectionsKt.emptyList());
        } else {
            viewModel.pageNumber--;
        }
        // Both loading flags are cleared on every failure, so loadTraders stops ignoring new
        // requests.
        viewModel.isLoading.h(false);
        viewModel.isLoadingMore.h(false);
        Log.d(viewModel.tag, "加载状态更新: isLoading=false, isLoadingMore=false");
    }

    @Override
    public final void onResponse(Call call, Response response) {
        TraderListViewModel viewModel = (TraderListViewModel) this.target;
        a0_2 traderList = viewModel.traderList;
        a0_2 errorMessage = viewModel.errorMessage;
        Log.d(viewModel.tag, "API调用完成，状态码: " + response.code());
        // A successful body replaces the list (or, for an append, extends it); a missing body
        // clears a first page. A failed append keeps the shown pages.
        boolean loaded = false;
        if (response.isSuccessful()) {
            Reply reply = (Reply) response.body();
            if (reply != null && reply.success) {
                List page = reply.data != null ? (List) reply.data : CollectionsKt.emptyList();
                List all = new ArrayList();
                if (this.loadMore && traderList.d() != null) {
                    all.addAll((List) traderList.d());
                }
                all.addAll(page);
                traderList.h(all);
                viewModel.hasMore.h(page.size() >= viewModel.pageSize && all.size() < reply.total);
                loaded = true;
            } else if (reply != null) {
                errorMessage.h(reply.message != null ? reply.message : "获取交易员列表失败");
                if (!this.loadMore) {
                    traderList.h(CollectionsKt.emptyList());
                }
            } else {
                errorMessage.h("未获取到交易员数据");
                Log.e(viewModel.tag, "API返回数据为空");
                if (!this.loadMore) {
                    traderList.h(CollectionsKt.emptyList());
                }
            }
        } else {
            errorMessage.h("获取交易员列表失败，错误码: " + response.code());
            Log.e(viewModel.tag, "API调用失败，状态码: " + response.code() + ", 消息: " + response.message());
            if (!this.loadMore) {
                traderList.h(CollectionsKt.emptyList());
            }
        }
        // A failed append gives its page back, so the next append asks for it again.
        if (this.loadMore && !loaded) {
            viewModel.pageNumber--;
        }
        // Both loading flags are cleared after every completed call, whether or not the response
        // is a success.
        viewModel.isLoading.h(false);
        viewModel.isLoadingMore.h(false);
        Log.d(viewModel.tag, "加载状态更新: isLoading=false, isLoadingMore=false");
    }
}
