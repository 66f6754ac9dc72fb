package app.profile.ui

import android.util.Log
import app.request.FollowApi
import app.request.FollowBody
import com.lorsanex.xau.ui.auth.TraderActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * LoadTask's kinds for parts not joined yet: kind 0, the profile load of issue 9 (profile), and
 * kind 3, the follow request of issue 10 (follows and traders). They stay outside the build until
 * those issues join them back into LoadTask.
 */
internal class LoadTaskPendingParts {
    private suspend fun loadProfile(scope: CoroutineScope, vm: EditProfileViewModel) {
        try {
            try {
                // Both requests start before either is awaited, so they run concurrently rather
                // than one after the other.
                val userTask = scope.async { vm.getUserBasicInfo() }
                val profileTask = scope.async { vm.getUserProfileInfo() }
                val userResponse = userTask.await()
                // A successful response that carries a body is rejected as a type mismatch
                if (userResponse.isSuccessful && userResponse.body() != null) {
                    throw ClassCastException()
                }
                val profileResponse = profileTask.await()
                if (profileResponse.isSuccessful && profileResponse.body() != null) {
                    throw ClassCastException()
                }
            } catch (e: Exception) {
                Log.e(vm.tag, "加载用户信息失败", e)
                vm.errorMessage.value = "加载用户信息失败: " + e.message
            }
        } finally {
            // Runs on every exit from the catch path as well as success, so the loading flag is
            // always cleared.
            vm.loading.value = false
        }
    }

    private suspend fun requestFollow(activity: TraderActivity) {
        val tag = activity.logTag
        try {
            // The token is checked before the trader id, so a logged-out user sees the login
            // message even when the id is also missing.
            val token = activity.loginViewModel.getToken()
            if (token.isNullOrEmpty()) {
                activity.showToastMessage("未登录或登录已过期")
                activity.hideLoadingViews()
                // Returning here still passes through the finally block, so hideLoadingViews runs
                // a second time and hideContent runs too.
                return
            }

            val traderId = activity.userId
            if (traderId.isNullOrEmpty()) {
                activity.showToastMessage("交易员ID不能为空")
                activity.hideLoadingViews()
                return
            }

            val requestBody = FollowBody()
            val response =
                withContext(Dispatchers.IO) { FollowApi.sendFollowRequest(token, requestBody) }

            Log.d(tag, "关注请求响应: $response")

            if (response.isSuccessful && response.body() != null) {
                throw ClassCastException()
            }
            activity.showToastMessage("发送关注请求失败，请稍后重试")
        } catch (e: Exception) {
            Log.e(tag, "发送关注请求异常", e)
            activity.showToastMessage("网络错误，请检查网络连接")
        }
        finally {
            // Runs on every exit, including the early validation returns, so the content is hidden
            // even when no request was sent.
            activity.hideContent()
            activity.hideLoadingViews()
        }
    }
}
