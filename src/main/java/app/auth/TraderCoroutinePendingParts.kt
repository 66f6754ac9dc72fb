package app.auth

import android.util.Log
import android.view.View
import app.data.LoadResult
import com.lorsanex.xau.ui.auth.TraderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The trader page's load and the unfollow of issue 10 (follows and traders), which is not
 * joined yet: they need TraderActivity. They stay outside the build until that issue joins them back
 * into TraderCoroutine.kt.
 */
internal class TraderCoroutinePendingParts {
suspend fun TraderActivity.loadTraderInfo() {
        try {
            // contentShown and the secondary view are reset in finally on every exit path,
            // including thrown errors.
            contentShown = true
            getSecondaryView()?.visibility = View.VISIBLE
            TraderActivity.showContentArea(this)
            TraderActivity.hideTempErrorView(this)
            // An empty userId counts as absent and falls back to the logged-in username.
            val finalUserId = userId?.takeIf { it.isNotEmpty() } ?: loginViewModel.getUsername()
            
            Log.d(logTag, "准备获取交易员信息，用户ID: $finalUserId")
            
            val token = loginViewModel.getToken()
            Log.d(logTag, "使用token: ${if (token.isNullOrEmpty()) "" else "***"}")

            // Thrown inside the try, so the user sees the generic load-failure message rather than
            // a crash.
            if (finalUserId.isNullOrEmpty()) {
                throw IllegalArgumentException("用户ID不能为空")
            }

            val request1 = TraderRequestCoroutine(type = 0, token = token, userId = finalUserId)
            val response =
                withContext(Dispatchers.IO, request1) as LoadResult

            Log.d(logTag, "获取交易员信息响应: $response")
            // Either way the screen ends on a not-found message: this branch throws into the
            // catch, and the other shows it directly.
            if (response.status.isError() && response.data != null) {
                // 成功响应体的类型转换始终失败
                throw ClassCastException()
            } else {
                TraderActivity.showUserNotFound(this, "该交易员不存在")
            }
        } catch (e: Exception) {
            Log.e(logTag, "加载交易员数据失败", e)
            TraderActivity.showUserNotFound(this, "加载失败，请稍后重试")
        } finally {
            contentShown = false
            getSecondaryView()?.visibility = View.GONE
        }
    }

suspend fun TraderActivity.unfollowTrader() {
        try {
            val token = loginViewModel.getToken() // 从登录账户获取token
            val userId = userId
            // This early return still passes through finally, so hideContent runs a second time.
            if (token.isNullOrEmpty() || userId.isNullOrEmpty()) {
                showToastMessage("参数错误，无法取消关注")
                hideContent()
                return
            }
            val requestData = TraderRequestCoroutine(type = 1, token = token, userId = userId)
            val response =
                withContext(Dispatchers.IO, requestData) as LoadResult
            if (response.status.isError() && response.data != null) {
                // 成功响应体的类型转换始终失败
                throw ClassCastException()
            } else {
                showToastMessage("网络请求失败，请重试")
            }
        } catch (e: Exception) {
            Log.e(logTag, "取消关注失败", e)
            showToastMessage("取消关注失败，请重试")
        } finally {
            hideContent()
        }
    }
}
