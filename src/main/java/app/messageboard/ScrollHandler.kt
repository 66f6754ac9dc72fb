/*
 * Triggers load-more paging when a RecyclerView is scrolled near its end. The integer kind chooses
 * which of six screens the untyped target is and how that screen's paging state is checked. Kinds
 * 2 and 3 detect the bottom with canScrollVertically(1) and read loading, lastPageLoaded and page
 * from their view model. The other kinds compare LinearLayoutManager positions against itemCount
 * and read loading and has-more flags. Every branch refuses to load while a load is running or no
 * more data exists, so repeated onScrolled calls avoid duplicate requests only while the target
 * keeps those flags current. A layout manager or target of the wrong type makes the cast throw.
 */
package app.messageboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorsanex.xau.ui.auth.MyFollowersActivity
import com.lorsanex.xau.ui.auth.MyFollwingIngActivity
import com.lorsanex.xau.ui.discussion.MessageBoardFragment
import com.lorsanex.xau.ui.profile.TraderListActivity
import com.lorsanex.xau.ui.signal.KeyBarListFragment
import com.lorsanex.xau.ui.signal.TradeSignalListFragment

class ScrollHandler : RecyclerView.OnScrollListener {
    // 0 MessageBoardFragment load more
    // 1 TraderListActivity load more
    // 2 KeyBarListFragment load more
    // 3 TradeSignalListFragment load more
    // 5 MyFollowersActivity load more
    // other kinds MyFollwingIngActivity load more
    val kind: Int
    /**
     * Cast per kind in onScrolled; the constructor accepts any object.
     */
    val target: Any

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (this.kind) {
            2 -> {
                val it = this.target as KeyBarListFragment
                // 检查是否滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    // 确保不在加载状态
                    if (!it.viewModel.loading.value!! &&
                        !it.viewModel.lastPageLoaded.value!!) {
                        val viewModel = it.viewModel
                        if (viewModel.loading.value != true &&
                            viewModel.lastPageLoaded.value != true) {
                            // page.value is taken as the current page, so a value of 3 leads to
                            // loadSignals(4, true); a null page also throws here.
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
                        !it.viewModel.lastPageLoaded.value!!) {
                        val viewModel = it.viewModel
                        if (viewModel.loading.value != true &&
                            viewModel.lastPageLoaded.value != true) {
                            val currentSize = viewModel.signals.value?.size ?: 0
                            val total = viewModel.totalCount.value ?: 0
                            // Also stops once the loaded list reaches totalCount. With 40 of 40
                            // signals nothing is requested; with 20 of 40, page + 1 is loaded.
                            // Missing values count as 0, so a null totalCount blocks loading.
                            if (currentSize < total) {
                                val nextPage = (viewModel.page.value ?: 0) + 1
                                viewModel.loadSignals(nextPage, true)
                            }
                        }
                    }
                }
            }
            5 -> {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val total = lm.itemCount
                val last = lm.findLastVisibleItemPosition()
                val it = this.target as MyFollowersActivity
                // Loads only when the very last position is visible: with 20 items, position 19.
                // With an empty list both sides are -1, so the condition can also hold then. page
                // is advanced before loadFollowers is called.
                if (!it.isLoading && it.hasMore && last == total - 1) {
                    it.page += 1
                    it.loadFollowers()
                }
            }
            1 -> {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val visible = lm.childCount
                val total = lm.itemCount
                val first = lm.findFirstVisibleItemPosition()
                val it = this.target as TraderListActivity
                // nothing to do until the activity's viewModel is set up
                val viewModel = try {
                    it.viewModel
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (viewModel != null && !viewModel.isLoadingMore.value!!) {
                    // visible + first >= total means the end of the list is on screen. For
                    // example, with first 15, 5 visible and 20 items, 20 >= 20 triggers a load.
                    // first >= 0 excludes the -1 returned when nothing is visible.
                    if (it.viewModel.hasMore.value!! && visible + first >= total && first >= 0 && it.viewModel.hasMore.value!!) {
                        it.viewModel.loadTraders("", true)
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
                    // isLoadingMore is set before refresh(false), so later scroll events are
                    // ignored until the fragment clears it.
                    it.isLoadingMore = true
                    it.messageBoardViewModel.refresh(false)
                }
            }
            else -> {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val total = lm.itemCount
                // This test passes at or past the last position. The total > 0 check below keeps
                // an empty list, where both sides can be -1, from triggering a load.
                if (lm.findLastVisibleItemPosition() >= total - 1) {
                    val it = this.target as MyFollwingIngActivity
                    if (it.hasMore && !it.isLoading && total > 0) {
                        it.loadFollows(false)
                    }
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
