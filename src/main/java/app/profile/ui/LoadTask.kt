/*
 * Runs one of four background loads picked by kind, fed to a coroutine as its body. Kind 0 fetches
 * the user's basic and trader profile side by side, kinds 1 and 2 fetch filter option lists off
 * the main thread, and any other kind sends a follow request for the trader shown in an activity.
 * Each loader writes what it gets into the target's LiveData or shows a toast, and turns failures
 * and caught exceptions into an error message instead of rethrowing them.
 */
package app.profile.ui

import account.FollowBody
import androidx.lifecycle.MutableLiveData
import android.util.Log
import app.keybar.KeyBarRepository
import app.keybar.KeyBarSignalViewModel
import app.keybar.SignalListViewModel
import com.lorsanex.xau.network.model.trader.Reply
import com.lorsanex.xau.ui.auth.TraderActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import network.ApiHolder

/**
 * Any kind other than 0, 1 or 2, negatives included, falls through to the follow request.
 */
class LoadTask(
    private val kind: Int,
    private val target: Any,
    private val arg: String? = null,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The casts on target happen outside each loader's try, so a target of the wrong type for kind
     * throws ClassCastException out of invoke.
     * Callers launch the task itself as the coroutine body; arg is the user id for kinds 1 and 2
     * and the remark for kind 3.
     */
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> loadProfile(scope, target as EditProfileViewModel)
        1 -> loadSymbolFilters(target as SignalListViewModel, arg)
        2 -> loadTradeFilters(target as KeyBarSignalViewModel, arg)
        else -> requestFollow(target as TraderActivity)
    }

    private suspend fun loadProfile(scope: CoroutineScope, vm: EditProfileViewModel) {
        try {
            try {
                // Both requests are started in the caller's scope before either is awaited, so the
                // total wait is about the slower of the two rather than their sum.
                val userTask = scope.async { vm.getUserBasicInfo() }
                val profileTask = scope.async { vm.getUserProfileInfo() }
                val userResponse = userTask.await()
                // Each answer fills its own value; a failed one shows its message.
                if (userResponse.isSuccessful && userResponse.body() != null) {
                    showReply(vm, userResponse.body()!!, vm.userInfo)
                } else {
                    // A failed user answer does not stop the profile answer from being handled; if
                    // both fail, the second message replaces the first in errorMessage.
                    vm.errorMessage.value = "加载用户信息失败: ${userResponse.code()}"
                }
                val profileResponse = profileTask.await()
                if (profileResponse.isSuccessful && profileResponse.body() != null) {
                    showReply(vm, profileResponse.body()!!, vm.identity)
                } else {
                    vm.errorMessage.value = "加载交易员信息失败: ${profileResponse.code()}"
                }
            } catch (e: Exception) {
                Log.e(vm.tag, "加载用户信息失败", e)
                vm.errorMessage.value = "加载用户信息失败: " + e.message
            }
        } finally {
            // Cleared on success, on an error response and after a caught exception alike.
            vm.loading.value = false
        }
    }

    private suspend fun loadSymbolFilters(vm: SignalListViewModel, userId: String?) {
        try {
            // The repository call runs on the IO dispatcher, and the LiveData writes below happen
            // after it resumes on the caller's context.
            val response = withContext(Dispatchers.IO) { KeyBarRepository.loadSymbolList(userId) }
            if (response.isSuccessful && response.body() != null) {
                val info = response.body()!!
                // Null lists from the server become empty lists, so observers get a non-null list.
                vm.symbols.value = info.symbols ?: emptyList()
                vm.typeNames.value = info.typeNames ?: emptyList()
                vm.periodNames.value = info.periodNames ?: emptyList()
                // Returning here skips the shared error message below, which covers both non-2xx
                // codes and an empty body.
                return
            }
            vm.errorMessage.value = "加载筛选条件失败，请稍后重试"
        } catch (e: Exception) {
            Log.e("KeyBarListVM", "加载筛选项失败", e)
            vm.errorMessage.value = "加载筛选条件失败，请稍后重试"
        }
    }

    private suspend fun loadTradeFilters(vm: KeyBarSignalViewModel, userId: String?) {
        try {
            // Same pattern as the symbol loader, but for the trade list's symbols and statuses.
            val response = withContext(Dispatchers.IO) { KeyBarRepository.loadTradeSymbolList(userId) }
            if (response.isSuccessful && response.body() != null) {
                val info = response.body()!!
                vm.symbolNames.value = info.symbols ?: emptyList()
                vm.statusNames.value = info.statuses ?: emptyList()
                return
            }
            vm.errorMessage.value = "加载筛选条件失败，请稍后重试"
        } catch (e: Exception) {
            Log.e("TradeSignalListVM", "加载筛选项失败", e)
            vm.errorMessage.value = "加载筛选条件失败，请稍后重试"
        }
    }

    private suspend fun requestFollow(activity: TraderActivity) {
        val tag = activity.logTag
        try {
            // The token is checked before the trader id, so a logged-out user sees only the login
            // toast.
            val token = activity.loginViewModel.getToken()
            if (token.isNullOrEmpty()) {
                activity.showToastMessage("未登录或登录已过期")
                activity.hideLoadingViews()
                return
            }

            val traderId = activity.userId
            if (traderId.isNullOrEmpty()) {
                activity.showToastMessage("交易员ID不能为空")
                activity.hideLoadingViews()
                return
            }

            // A missing arg is sent as an empty remark.
            val requestBody = FollowBody(traderId, arg ?: "")
            val response =
                withContext(Dispatchers.IO) { ApiHolder.followApi().sendRequest(token, requestBody).execute() }

            Log.d(tag, "关注请求响应: $response")

            if (response.isSuccessful && response.body() != null) {
                val reply = response.body()!!
                // The server's message wins; if it is null, the toast text is chosen by the
                // success flag.
                activity.showToastMessage(reply.message ?: if (reply.success) "关注请求已发送" else "发送关注请求失败，请稍后重试")
                if (reply.success) {
                    // The name field is cleared only when the server reports success, so a refused
                    // request keeps what the user typed.
                    activity.binding.nameEdit.setText("")
                }
                return
            }
            activity.showToastMessage("发送关注请求失败，请稍后重试")
        } catch (e: Exception) {
            Log.e(tag, "发送关注请求异常", e)
            activity.showToastMessage("网络错误，请检查网络连接")
        }
        finally {
            // This runs after the early returns above too, so hideContent also runs when the token
            // or trader id is missing.
            activity.hideContent()
            activity.hideLoadingViews()
        }
    }

    /** A loaded value goes to its LiveData; a refusal shows the server's message. */
    private fun <T> showReply(vm: EditProfileViewModel, reply: Reply<T>, target: MutableLiveData<T>) {
        if (reply.success) {
            target.value = reply.data
        } else {
            vm.errorMessage.value = reply.message
        }
    }
}
