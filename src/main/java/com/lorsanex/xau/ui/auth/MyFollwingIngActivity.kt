package com.lorsanex.xau.ui.auth

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.FollowAdapter
import app.auth.LoginViewModel
import app.callbacks.BaseAuthActivity
import app.callbacks.NavDirection
import com.lorsanex.xau.databinding.ActivityMyFollowingBinding
import com.lorsanex.xau.network.model.trader.Follow
import app.loader2.CompositeHandler
import app.messageboard.ScrollHandler
import network.ApiHolder
import network.FollowApi
import recycler.FollowScrollListener

/**
 * Shows the followed traders in pages, with pull-to-refresh.
 */
class MyFollwingIngActivity : BaseAuthActivity() {
    private val TAG = "MyFollwingIngActivity"

    private lateinit var binding: ActivityMyFollowingBinding
    
    // RecyclerView和Adapter
    private lateinit var followingAdapter: FollowAdapter
    
    // 分页参数
    private var page = 1
    /**
     * Number of items requested per page.
     */
    private val PAGE_SIZE = 20
    /**
     * Guards against overlapping requests. Here it is cleared only on the no-token path. Whatever
     * ends a request must also clear it, or every later load is skipped.
     */
    private var isLoading = false
    private var hasMore = true
    
    // 数据
    private val follows = mutableListOf<Follow>()
    
    // API
    private lateinit var followApiService: FollowApi
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun initViewModel() {
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
    }

    override fun initObservers() {}
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is set before super.onCreate, so getLoadingView and getLoadingOverlay
        // already return views if the base class uses them during its onCreate.
        binding = ActivityMyFollowingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        initViewModel()
        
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
            followedTraders = follows,
            onUnfollowClick = ::onUnfollowClick,
            onUserClick = ::onUserClick
        )
        
        val followingList = binding.followingList
        followingList.layoutManager = LinearLayoutManager(this)
        followingList.adapter = followingAdapter
        
        followingList.addItemDecoration(
            FollowScrollListener(this)
        )
        followingList.addOnScrollListener(ScrollHandler(this))
        
        // 初始化下拉刷新，用它替换列表在布局中的位置
        swipeRefreshLayout = SwipeRefreshLayout(this)
        val parent: ViewGroup = binding.root
        // The index is taken before removal so the refresh layout takes the list's slot. For
        // example, a list at index 1 yields a refresh layout at index 1 with the same layout
        // params.
        val index = parent.indexOfChild(binding.followingList)
        // The list must be detached before it is added to the refresh layout. A view can have only
        // one parent.
        parent.removeView(binding.followingList)
        swipeRefreshLayout.addView(binding.followingList)
        parent.addView(swipeRefreshLayout, index, binding.followingList.layoutParams)
        
        swipeRefreshLayout.setOnRefreshListener{
            // Refresh restarts paging from page 1.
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
    private fun loadFollows(refresh: Boolean) {
        if (isLoading) return
        
        isLoading = true
        // The loading overlay is shown only for refreshes. Loading further pages shows none.
        if (refresh) {
            showLoading()
        }
        
        // 获取token
        val token = getToken()
        // A missing token clears every loading indicator so the spinner and overlay don't stay up.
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
            page = if (refresh) 1 else page,
            limit = PAGE_SIZE,
            type = 1 //1正在关注
        )

        // The refresh flag is passed on with the response handler.
        call.enqueue(CompositeHandler(this,refresh))
    }

    override fun getLoadingView(): View {
        return binding.loadingCard
    }

    override fun getLoadingOverlay(): View {
        return binding.loadingOverlay
    }

    /**
     * 取消关注按钮点击
     */
    fun onUnfollowClick(follow: Follow) {
    }

    
    /**
     * 用户名点击
     */
    fun onUserClick(follow: Follow) {
    }
}
