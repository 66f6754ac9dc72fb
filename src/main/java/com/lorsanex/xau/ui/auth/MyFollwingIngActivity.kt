/*
 * Shows the signed-in user's following list in pages of PAGE_SIZE, with pull-to-refresh and an
 * unfollow confirmation. onCreate sets the binding before the base class runs, binds FollowAdapter
 * to the follows list, attaches ScrollHandler and wraps the RecyclerView in a SwipeRefreshLayout,
 * then loads the first page. loadFollows requests a page with the bearer token and hands the reply
 * to CompositeHandler. Page results come back through onFollowsLoaded, and a finished unfollow
 * comes back through onUnfollowed. page, isLoading, hasMore, swipeRefreshLayout and unfollowTarget
 * are public so those helper classes can reach them.
 */
package com.lorsanex.xau.ui.auth

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.FollowAdapter
import app.auth.LoginViewModel
import app.callbacks.BaseAuthActivity
import app.callbacks.NavDirection
import com.lorsanex.xau.databinding.ActivityMyFollowingBinding
import com.lorsanex.xau.network.model.trader.Follow
import com.lorsanex.xau.network.model.trader.Reply
import app.loader2.CompositeHandler
import app.messageboard.ScrollHandler
import app.profile.ui.DialogClickListener
import network.ApiHolder
import network.FollowApi
import retrofit2.Callback

class MyFollwingIngActivity : BaseAuthActivity() {
    @JvmField val TAG = "MyFollwingIngActivity"

    private lateinit var binding: ActivityMyFollowingBinding
    
    // RecyclerView和Adapter
    private lateinit var followingAdapter: FollowAdapter
    
    // 分页参数
    @JvmField var page = 1
    /**
     * A reply shorter than this marks the last page.
     */
    private val PAGE_SIZE = 20
    /**
     * Set when a request starts, and loadFollows ignores calls while it is true.
     */
    @JvmField var isLoading = false
    @JvmField var hasMore = true
    
    // 数据
    private val follows = mutableListOf<Follow>()
    
    // API
    private lateinit var followApiService: FollowApi
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * The follow whose unfollow dialog is open; DialogClickListener's unfollow reads it.
     */
    @JvmField var unfollowTarget: Follow? = null

    /**
     * Assigns the inherited loginViewModel, scoped to this activity.
     */
    override fun initViews() {
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
    }

    override fun initListeners() {}
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is set before super.onCreate, so getPrimaryView and getSecondaryView
        // already return views if the base class uses them during its onCreate.
        binding = ActivityMyFollowingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        
        // 初始化API
        followApiService = ApiHolder.followApi()
        
        // 设置NavBar
        binding.navbar.configure(
            title = "我在关注",
            navDirection = NavDirection.CLOSE,
            navigationAction = { finish() }
        )
        
        // 设置RecyclerView
        followingAdapter = FollowAdapter(
            follows,
            ::onUnfollowClick,
            ::onUserClick
        )
        
        val followingList = binding.followingList
        followingList.layoutManager = LinearLayoutManager(this)
        followingList.adapter = followingAdapter
        
        followingList.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        followingList.addOnScrollListener(ScrollHandler(6, this))
        
        // 初始化下拉刷新，用它替换列表在布局中的位置
        swipeRefreshLayout = SwipeRefreshLayout(this)
        val parent: ViewGroup = binding.root
        // The list is removed before it is added to the refresh layout because a view can have
        // only one parent. The saved index and layout params then put the refresh layout exactly
        // where the list was.
        val index = parent.indexOfChild(binding.followingList)
        parent.removeView(binding.followingList)
        swipeRefreshLayout.addView(binding.followingList)
        parent.addView(swipeRefreshLayout, index, binding.followingList.layoutParams)
        
        swipeRefreshLayout.setOnRefreshListener{
            // The request itself always asks for page 1 when refresh is true. Resetting page and
            // hasMore here clears the paging state for the helpers that read it.
            page = 1
            hasMore = true
            loadFollows(refresh = true)
        }
        
        // 加载关注列表
        loadFollows(refresh = true)
    }

    /**
     * 加载关注列表
     */
    fun loadFollows(refresh: Boolean) {
        if (isLoading) return
        
        isLoading = true
        // Only a refresh shows the loading card and overlay, and later pages load without them.
        if (refresh) {
            showLoading()
        }
        
        // 获取token
        val token = getToken()
        // Without a token, the flag and indicators set above are undone before returning.
        if (token == null) {
            showToast("请先登录")
            isLoading = false
            swipeRefreshLayout.isRefreshing = false
            hideLoading()
            return
        }

        
        // 调用API获取数据
        val call = followApiService.getFollowingList(
            "Bearer $token",
            if (refresh) 1 else page,
            PAGE_SIZE,
            1 //1正在关注
        )

        // CompositeHandler is built with this activity and the refresh flag. The unchecked cast
        // only tells the compiler that it is the Callback type enqueue expects.
        @Suppress("UNCHECKED_CAST")
        call.enqueue(CompositeHandler(this,refresh) as Callback<Reply<List<Follow>>>)
    }

    /** The loading card and overlay are the base class's content views. */
    private fun showLoading() = showContent()

    private fun hideLoading() = hideContent()

    override fun getPrimaryView(): View {
        return binding.loadingCard
    }

    override fun getSecondaryView(): View {
        return binding.loadingOverlay
    }

    /**
     * 取消关注按钮点击
     */
    fun onUnfollowClick(follow: Follow) {
        unfollowTarget = follow
        // The message shows followingName, or followingId when the name is null. The positive
        // button goes to DialogClickListener with 1, and the negative one just closes.
        AlertDialog.Builder(this)
            .setTitle("取消关注")
            .setMessage("确定要取消关注 " + (follow.followingName ?: follow.followingId) + " 吗？")
            .setPositiveButton("确定", DialogClickListener(1, this))
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * A page of the following list arrived (CompositeHandler type 5): a refresh replaces the list,
     * a later page is appended; a short page ends the paging.
     */
    fun onFollowsLoaded(items: List<Follow>, refresh: Boolean) {
        // Example: a refresh returning 20 items empties the list, adds 20, sets hasMore to true
        // and page to 2. A next page of 7 items then gives 27 items, hasMore false and page 3.
        if (refresh) {
            follows.clear()
            page = 1
        }
        follows.addAll(items)
        followingAdapter.notifyDataSetChanged()
        hasMore = items.size >= PAGE_SIZE
        page += 1
        // The empty notice depends on the whole list, so an empty later page after loaded items
        // shows nothing.
        if (follows.isEmpty()) {
            showToast("暂无关注")
        }
    }

    /**
     * The unfollow went through: the trader leaves the list.
     */
    fun onUnfollowed() {
        // Without a stored target the call ends here, so calling it again changes nothing.
        val target = unfollowTarget ?: return
        unfollowTarget = null
        // remove takes out the first element equal to the target.
        follows.remove(target)
        followingAdapter.notifyDataSetChanged()
    }

    
    /**
     * 用户名点击
     */
    fun onUserClick(follow: Follow) {
        // TraderActivity receives the followed user's id under USER_ID.
        startActivity(Intent(this, TraderActivity::class.java).putExtra("USER_ID", follow.followingId))
    }

    companion object {
        /** Read by other classes only to initialise this one first, as the shrunk build does. */
        @JvmField
        var INITIAL_VALUE = 0
    }
}
