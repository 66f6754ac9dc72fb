/*
 * Shows a trader's profile page and switches it between the profile, a user-not-found message and
 * a pop-up card. onCreate reads the user id from the launching Intent, inflates the binding and
 * wires the card buttons. initListeners then clears any earlier error and either reports a missing
 * id through showUserNotFound or calls loadTraderInfo, while showTraderInfo fills the views from a
 * TraderIdentity. Views named only by a resource string are looked up at runtime with
 * getIdentifier, so names absent from the resources are skipped.
 */
package com.lorsanex.xau.ui.auth

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.auth.TraderClickListener
import app.auth.loadTraderInfo
import app.callbacks.BaseAuthActivity
import app.callbacks.NavDirection
import com.lorsanex.xau.R
import com.lorsanex.xau.network.model.trader.TraderIdentity
import com.lorsanex.xau.ui.common.NavBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.layout.ProfileScreenBinding

class TraderActivity : BaseAuthActivity() {
    val logTag = "TraderActivity"

    /**
     * Set from the USER_ID extra in onCreate; both null and an empty string lead to the
     * user-not-found message.
     */
    var userId: String? = null

    /**
     * Assigned in onCreate; any method here that runs before that throws
     * UninitializedPropertyAccessException, so the base-class hooks must run after setContentView.
     */
    lateinit var binding: ProfileScreenBinding

    // 基类抽象方法实现
    override fun getPrimaryView(): View = binding.cityView

    /**
     * The divider returned here is also spared by hideContentArea's root sweep.
     */
    override fun getSecondaryView(): View = binding.dividerView

    override fun initViews() {}

    override fun initListeners() {
        // 设置NavBar
        NavBar.configure(binding.toolbarNavBar, "交易员信息", NavDirection.BACK, { finish() })

        // Runs on the main thread because every step touches views, and lifecycleScope cancels it
        // if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            // Clears an error left by an earlier run before deciding again, so a stale message
            // never sits over freshly loaded data.
            hideTempErrorView()
            if (userId.isNullOrEmpty()) {
                showUserNotFound("用户不存在")
            } else {
                // Reached only with a non-empty userId.
                loadTraderInfo()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 从Intent获取用户ID
        userId = intent.getStringExtra("USER_ID")

        binding =
            ProfileScreenBinding.inflate(
                layoutInflater,
            )
        setContentView(binding.root)

        // Save shows profileCard and bioView. Tapping bioView hides both again; the card's send
        // button (logoutButton) submits the follow request.
        binding.saveButton.setOnClickListener {
            // These two stay visible until bioView is tapped, which calls hideLoadingViews.
            binding.profileCard.visibility = View.VISIBLE
            binding.bioView.visibility = View.VISIBLE
        }

        binding.bioView.setOnClickListener {
            hideLoadingViews()
        }

        binding.logoutButton.setOnClickListener(TraderClickListener(this, 2))
    }

    /**
     * 隐藏内容区域
     */
    fun hideContentArea() {
        try {
            // 隐藏主要内容区域
            binding.avatarView.visibility = View.GONE
            binding.genderToggleGroup.visibility = View.GONE
            binding.phoneView.visibility = View.GONE
            binding.editButton.visibility = View.GONE
            binding.emailView.visibility = View.GONE
            binding.addressView.visibility = View.GONE
            binding.saveButton.visibility = View.GONE

            // 隐藏统计和符号区域（如果有）
            val sectionsToHide = listOf(
                "avatar_container",
                "name_container",
                "stats_section",
                "symbols_section",
                "content_container",
                "main_content",
                "trader_info_container",
                "divider_1",
                "divider_2",
                "divider_3",
                "divider_4",
                "divider_5"
            )

            // getIdentifier returns 0 for a name the app does not define, so the resId > 0 check
            // skips such names instead of passing 0 to findViewById.
            sectionsToHide.forEach { sectionId ->
                val resId = resources.getIdentifier(sectionId, "id", packageName)
                if (resId > 0) {
                    findViewById<View>(resId).visibility = View.GONE
                }
            }

            // 隐藏根布局中除导航栏和加载遮罩以外的所有子视图
            val rootContainer: ViewGroup = binding.root
            // Hides every direct child of the binding root, including ones without an id, except
            // the toolbar and dividerView.
            for (i in 0 until rootContainer.childCount) {
                val child = rootContainer.getChildAt(i)
                if (child.id != binding.toolbarNavBar.id && child.id != binding.dividerView.id) {
                    child.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            // One catch covers the whole method, so the first exception stops the remaining views
            // from being hidden.
            Log.e(logTag, "隐藏内容区域失败", e)
        }
    }

    /**
     * Shows the loading views while the follow request (TraderClickListener 2) runs.
     */
    fun showLoading() = showContent()

    /**
     * Reverses what the save button shows.
     */
    fun hideLoadingViews() {
        binding.profileCard.visibility = View.GONE
        binding.bioView.visibility = View.GONE
    }

    /**
     * 显示错误视图
     */
    fun showErrorView(message: String) {
        try {
            val errorContainerId =
                resources.getIdentifier("error_container", "id", packageName)
            val errorMessageId =
                resources.getIdentifier("error_message", "id", packageName)

            // Both ids must resolve; if either is missing the layout path is skipped and a view is
            // built instead.
            if (errorContainerId > 0 && errorMessageId > 0) {
                val errorContainer = findViewById<View>(errorContainerId)
                val errorMessage = findViewById<TextView>(errorMessageId)

                // 只显示错误容器，不添加新的视图
                errorMessage.text = message
                errorContainer.visibility = View.VISIBLE
                return
            }

            // 如果找不到id，创建临时错误视图
            val errorContainer = LinearLayout(this).apply {
                // hideTempErrorView finds these views by this exact tag, so the two strings must
                // stay equal; each fallback call adds another container.
                this.tag = "temp_error_view" // 添加标记，方便后续清理
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setBackgroundColor(ContextCompat.getColor(this@TraderActivity, R.color.white))

                // 设置布局参数
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )

                // 设置内边距
                setPadding(40, 80, 40, 40)
            }

            val errorTextView = TextView(this).apply {
                text = message
                textSize = 18f
                setTextColor(ContextCompat.getColor(this@TraderActivity, R.color.text_primary))
                gravity = Gravity.CENTER
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                // Adds 8 pixels to each line and then scales line height by 1.2.
                setLineSpacing(8f, 1.2f)
            }

            errorContainer.addView(errorTextView)

            // 添加到内容区域
            findViewById<ViewGroup>(android.R.id.content).addView(errorContainer)
        } catch (e: Exception) {
            Log.e(logTag, "显示错误视图失败", e)
        }
    }

    /**
     * 显示内容区域
     */
    fun showContentArea() {
        try {
            // 显示主要内容区域
            binding.avatarView.visibility = View.VISIBLE
            binding.genderToggleGroup.visibility = View.VISIBLE
            binding.phoneView.visibility = View.VISIBLE
            binding.editButton.visibility = View.VISIBLE
            binding.emailView.visibility = View.VISIBLE
            binding.addressView.visibility = View.VISIBLE
            binding.saveButton.visibility = View.VISIBLE
        } catch (e: Exception) {
            Log.e(logTag, "显示内容区域失败", e)
        }
    }

    /**
     * 显示用户不存在信息，隐藏交易员信息
     */
    fun showUserNotFound(message: String) {
        try {
            // 1. 隐藏交易员信息
            hideContentArea()

            // 2. 显示错误信息
            showErrorView(message)
        } catch (e: Exception) {
            Log.e(logTag, "显示用户不存在信息失败", e)
        }
    }

    /**
     * 隐藏临时错误视图 - 专用于清理showErrorView创建的临时视图
     */
    fun hideTempErrorView() {
        try {
            // 1. 如果有布局中的错误视图，先隐藏
            val errorContainerId = resources.getIdentifier("error_container", "id", packageName)
            if (errorContainerId > 0) {
                findViewById<View>(errorContainerId).visibility = View.GONE
            }

            // 2. 清理标记为临时错误的视图
            val rootView = findViewById<ViewGroup>(android.R.id.content)
            // Tagged views are collected first and removed afterwards. Removing inside the index
            // loop would shift later children down: with tagged views at indexes 1 and 2, removing
            // index 1 moves the second to 1 while the loop moves on to 2, so it would be missed.
            val viewsToRemove = ArrayList<View>()
            for (i in 0 until rootView.childCount) {
                val child = rootView.getChildAt(i)
                if (child.tag == "temp_error_view") {
                    viewsToRemove.add(child)
                }
            }

            // 移除所有临时错误视图
            viewsToRemove.forEach { view ->
                rootView.removeView(view)
            }
        } catch (e: Exception) {
            Log.e(logTag, "隐藏错误视图失败", e)
        }
    }

    /**
     * Fills the page with a trader's profile from getinfo.
     */
    fun showTraderInfo(identity: TraderIdentity) {
        // takeIf turns an empty HeadImg into null, so both an empty and a missing image reach
        // loadAvatar as null.
        binding.avatarView.loadAvatar(identity.HeadImg?.takeIf { it.isNotEmpty() }, false)
        (binding.genderToggleGroup as TextView).text = identity.nickname ?: identity.userId
        // Null country, tags and remark show as an empty value after the label rather than the
        // text "null".
        findViewById<TextView>(R.id.trader_country).text = "国家/地区: " + (identity.CountryName ?: "")
        findViewById<TextView>(R.id.trader_tags).text = "标签: " + (identity.TagName ?: "")
        findViewById<TextView>(R.id.trader_remark).text = identity.remark ?: ""
        // Unlike the other view methods, this one has no try/catch, so a missing view or a failed
        // cast reaches the caller.
        findViewById<TextView>(R.id.trader_total_signals).text = "信号总数: " + identity.totalSignals
        findViewById<TextView>(R.id.trader_successful_signals).text = "成功信号: " + identity.successfulSignals
        findViewById<TextView>(R.id.trader_followers).text = "粉丝: " + identity.followerCount
    }

    companion object {
        /** Read by other classes only to initialise this one first, as the shrunk build does. */
        @JvmField
        var INITIAL_VALUE = 0
        @JvmField
        var INIT_FLAG = 0
        @JvmField
        var REQUEST_CODE = 0
        /**
         * As a const, this value is fixed at compile time and is read without accessing the
         * companion object.
         */
        const val DEFAULT_MODE = 0
    }
}
