package app.messageboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorsanex.xau.ui.discussion.MessageBoardFragment
import com.lorsanex.xau.ui.signal.KeyBarListFragment
import com.lorsanex.xau.ui.signal.TradeSignalListFragment

/**
 * kind picks the list behaviour; target must be the type that branch casts to.
 */
class ScrollHandler : RecyclerView.OnScrollListener {
    // 0 MessageBoardFragment load more
    // 1 TraderListActivity load more
    // 2 KeyBarListFragment load more
    // 3 TradeSignalListFragment load more
    // 5 MyFollowersActivity load more
    // other kinds MyFollwingIngActivity load more
    // (1, 5 and the other kinds serve issue 10, not joined yet: ScrollHandlerPendingParts.kt)
    val kind: Int
    val target: Any

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (this.kind) {
            2 -> {
                val it = this.target as KeyBarListFragment
                // 检查是否滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    // 确保不在加载状态
                    if (!it.viewModel.loading.value!! &&
                        !it.viewModel.querying.value!!) {
                        val viewModel = it.viewModel
                        // The outer check throws NullPointerException if either value is null.
                        // This inner check treats null as idle.
                        if (viewModel.loading.value != true &&
                            viewModel.querying.value != true) {
                            // A null page throws here. Example: page 3 loads page 4.
                            val nextPage = viewModel.page.value!! + 1
                            viewModel.loadSignals(nextPage, true)
                        }
                    }
                }
            }
            3 -> {
                val it = this.target as TradeSignalListFragment
                // 检查是否滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    // 确保不在加载状态
                    if (!it.viewModel.loading.value!! &&
                        !it.viewModel.querying.value!!) {
                        val viewModel = it.viewModel
                        if (viewModel.loading.value != true &&
                            viewModel.querying.value != true) {
                            val currentSize = viewModel.symbols.value?.size ?: 0
                            val total = viewModel.totalCount.value ?: 0
                            // Loading stops once the loaded count reaches total. Example: 40 of 40
                            // stops. A null total counts as 0, so no load happens.
                            if (currentSize < total) {
                                val nextPage = (viewModel.page.value ?: 0) + 1
                                viewModel.initFetchAndReset(nextPage, true)
                            }
                        }
                    }
                }
            }
            0 -> {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val visible = lm.childCount
                val total = lm.itemCount
                val first = lm.findFirstVisibleItemPosition()
                val it = this.target as MessageBoardFragment
                if (!it.isLoadingMore && it.hasMoreData && visible + first >= total && first >= 0) {
                    // The flag is set before refresh so further scroll events do not start a
                    // second load.
                    it.isLoadingMore = true
                    it.messageBoardViewModel.refresh(false)
                }
            }
        }
    }

    constructor(
        kind: Int,
        target: Any
    ) {
        this.kind = kind
        this.target = target
    }
}
