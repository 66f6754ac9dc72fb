package app.messageboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorsanex.xau.ui.auth.MyFollowersActivity
import com.lorsanex.xau.ui.auth.MyFollwingIngActivity
import com.lorsanex.xau.ui.discussion.MessageBoardFragment
import com.lorsanex.xau.ui.profile.TraderListActivity
import com.lorsanex.xau.ui.signal.KeyBarListFragment
import com.lorsanex.xau.ui.signal.TradeSignalListFragment

import app.recycler.z0_2

/**
 * kind picks the list behaviour; target must be the type that branch casts to.
 */
class ScrollHandler : z0_2 {
    // 0 MessageBoardFragment load more
    // 1 TraderListActivity load more
    // 2 KeyBarListFragment load more
    // 3 TradeSignalListFragment load more
    // 4 g1.v_2 scrollbar state
    // 5 MyFollowersActivity load more
    // other kinds MyFollwingIngActivity load more
    val kind: Int
    val target: Any

    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (this.kind) {
            2 -> {
                val it = this.target as KeyBarListFragment
                // 检查是否滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    // 确保不在加载状态
                    if (!it.viewModel.loading.d()!! &&
                        !it.viewModel.querying.d()!!) {
                        val viewModel = it.viewModel
                        // The outer check throws NullPointerException if either value is null.
                        // This inner check treats null as idle.
                        if (viewModel.loading.d() != true &&
                            viewModel.querying.d() != true) {
                            // A null page throws here. Example: page 3 loads page 4.
                            val nextPage = viewModel.page.d()!! + 1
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
                    if (!it.viewModel.loading.d()!! &&
                        !it.viewModel.querying.d()!!) {
                        val viewModel = it.viewModel
                        if (viewModel.loading.d() != true &&
                            viewModel.querying.d() != true) {
                            val currentSize = viewModel.signals.d()?.size ?: 0
                            val total = viewModel.total.d() ?: 0
                            // Loading stops once the loaded count reaches total. Example: 40 of 40
                            // stops. A null total counts as 0, so no load happens.
                            if (currentSize < total) {
                                val nextPage = (viewModel.page.d() ?: 0) + 1
                                viewModel.loadSignals(nextPage, true)
                            }
                        }
                    }
                }
            }
            4 -> {
                val it = this.target as g1.v_2
                val hOffset = recyclerView.computeHorizontalScrollOffset()
                val vOffset = recyclerView.computeVerticalScrollOffset()
                val w = it.a
                val vRange = it.s.computeVerticalScrollRange()
                val h1 = it.r
                // A bar is shown only when the content is longer than the view and the view is at
                // least w long.
                it.t = vRange - h1 > 0 && h1 >= w
                val hRange = it.s.computeHorizontalScrollRange()
                val w2 = it.q
                it.u = hRange - w2 > 0 && w2 >= w
                if (it.t || it.u) {
                    if (it.t) {
                        val f = h1.toFloat()
                        // Example: h1 = 1000, vRange = 4000, vOffset = 1000 gives l = (500 + 1000)
                        // * 1000 / 4000 = 375 and k = min(1000, 250) = 250.
                        it.l = ((f / 2.0f + vOffset) * f / vRange).toInt()
                        it.k = Math.min(h1, h1 * h1 / vRange)
                    }
                    if (it.u) {
                        val f = w2.toFloat()
                        it.o = ((f / 2.0f + hOffset) * f / hRange).toInt()
                        it.n = Math.min(w2, w2 * w2 / hRange)
                    }
                    // The g(1) transition happens only from state 0 or 1; other states are left
                    // alone.
                    if (it.v != 0 && it.v != 1) return
                    it.g(1)
                    return
                }
                // When neither bar is needed, g(0) is called only if the state is not already 0.
                if (it.v != 0) {
                    it.g(0)
                }
            }
            5 -> {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val total = lm.z()
                val last = lm.I0()
                val it = this.target as MyFollowersActivity
                // This fires only when the last visible item is exactly the final one. page is
                // incremented before loadFollowers reads it.
                if (!it.isLoading && it.hasMore && last == total - 1) {
                    it.page += 1
                    it.loadFollowers()
                }
            }
            1 -> {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val visible = lm.v()
                val total = lm.z()
                val first = lm.H0()
                val it = this.target as TraderListActivity
                // nothing to do until the activity's viewModel is set up
                val viewModel = try {
                    it.viewModel
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (viewModel != null && !viewModel.isLoadingMore.d()!!) {
                    // Example: first = 15, visible = 5, total = 20 gives 20 >= 20, so a load
                    // starts.
                    if (it.viewModel.hasMore.d()!! && visible + first >= total && first >= 0 && it.viewModel.hasMore.d()!!) {
                        it.viewModel.loadTraders("", true)
                    }
                }
            }
            0 -> {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val visible = lm.v()
                val total = lm.z()
                val first = lm.H0()
                val it = this.target as MessageBoardFragment
                if (!it.isLoadingMore && !it.hasMoreData && visible + first >= total && first >= 0) {
                    // The flag is set before refresh so further scroll events do not start a
                    // second load.
                    it.isLoadingMore = true
                    it.messageBoardViewModel.refresh(false)
                }
            }
            else -> {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val total = lm.z()
                if (lm.I0() >= total - 1) {
                    val it = this.target as MyFollwingIngActivity
                    // total > 0 keeps an empty list from triggering a load.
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
