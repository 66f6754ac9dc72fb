package app.messageboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorsanex.xau.ui.auth.MyFollowersActivity
import com.lorsanex.xau.ui.auth.MyFollwingIngActivity
import com.lorsanex.xau.ui.profile.TraderListActivity

/**
 * ScrollHandler's load-more kinds for lists of issue 10 (follows and traders), which is not
 * joined yet: 1 (TraderListActivity), 5 (MyFollowersActivity) and the other kinds
 * (MyFollwingIngActivity). They stay outside the build until that issue joins them back into
 * ScrollHandler.
 */
internal class ScrollHandlerPendingParts {
    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (this.kind) {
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
}
