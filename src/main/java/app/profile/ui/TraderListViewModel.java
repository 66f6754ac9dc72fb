/*
 * Loads trader identities page by page into a0_2 holders, keeping the search keyword, page number
 * and token between calls. loadTraders either starts over at page 1 through isLoading or advances
 * one page through isLoadingMore, then enqueues api.getList with a TraderApiCallback that receives
 * the append flag. The token must be assigned from outside before loading; without it the call
 * sets an error message and sends no request.
 */
package app.profile.ui;

import android.util.Log;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.ViewModel;

import com.lorsanex.xau.network.model.trader.TraderIdentity;

import java.util.Collections;
import java.util.List;

import network.ApiHolder;
import network.TraderIdentityApi;

public final class TraderListViewModel extends ViewModel {
    public final String tag = "TraderListViewModel";
    public final a0_2<List<TraderIdentity>> traderList = new a0_2<>(Collections.emptyList());
    public final a0_2<Boolean> isLoading = new a0_2<>(false);
    public final a0_2<String> errorMessage = new a0_2<>(null);
    public final a0_2<Boolean> isLoadingMore = new a0_2<>(false);
    public final a0_2<Boolean> hasMore = new a0_2<>(true);
    public int pageNumber = 1;
    public final int pageSize = 20;
    public String keyword = "";
    public String token;

    public final void loadTraders(String username, boolean append) {
        // The first check refuses every request and the second refuses only appends, so a
        // first-page load is never refused because of isLoadingMore alone.
        if (p5.g.a(this.isLoading.d(), true)) {
            Log.d(this.tag, "正在加载中，忽略请求");
        } else if (p5.g.a(this.isLoadingMore.d(), true) && append) {
            Log.d(this.tag, "正在加载中，忽略请求");
        } else {
            // The keyword becomes the query "nickname=" plus the username, for example
            // "nickname=bob". An empty username clears it.
            // An append keeps paging the current search.
            if (username.length() > 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("nickname=");
                builder.append(username);
                this.keyword = builder.toString();
            } else if (!append) {
                this.keyword = "";
            }

            // For example, a first load followed by three appends asks for pages 1, 2, 3 and 4,
            // and the next first-page load resets pageNumber to 1.
            if (!append) {
                this.pageNumber = 1;
                this.isLoading.h(true);
            } else {
                this.pageNumber++;
                this.isLoadingMore.h(true);
            }

            String tokenValue;
            // Only the token assigned from outside is used; when it is null, the branches below
            // end the call without a request.
            if (this.token != null) {
                Log.d(this.tag, "使用外部设置的token");
                tokenValue = this.token;
            } else {
                Log.w(this.tag, "未找到有效的token");
                tokenValue = null;
            }

            // Without a token, a first-page load also empties the list through setValue, so stale
            // results from an earlier session are not left on screen.
            if (tokenValue == null && !append) {
                Log.w(this.tag, "token为空，无法获取交易员列表");
                this.errorMessage.h("请先登录以查看交易员列表");
                this.traderList.setValue(Collections.emptyList());
                this.isLoading.h(false);
            } else if (tokenValue == null && append) {
                this.errorMessage.h("加载更多失败，请先登录");
                // Nothing was loaded, so the next append asks for this page again.
                this.pageNumber--;
                this.isLoadingMore.h(false);
            } else {
                // These copies feed the log line; the request reads the same fields, which hold
                // the same values at this point.
                final int fetchPage = this.pageNumber;
                final String fetchKeyword = this.keyword;
                final int fetchSize = this.pageSize;

                Log.d(this.tag, "开始获取交易员列表，页码: " + fetchPage + ", 每页大小: " + fetchSize + ", 搜索关键词: " + fetchKeyword);

                TraderIdentityApi api = (TraderIdentityApi) ApiHolder.traderIdentityHolder.getValue();
                p5.g.c(tokenValue);
                // The callback gets this view model and the append flag, so it can extend or
                // replace traderList and settle pageNumber and both loading flags when the
                // response arrives.
                api.getList(tokenValue, this.pageNumber, fetchSize, this.keyword).enqueue(new TraderApiCallback(this, append));
            }
        }
    }
}
