/*
 * Runs the trader and message-board network calls as coroutine bodies. TraderCoroutine is the
 * suspend block a caller launches, and its kind picks one of three extension functions on the
 * target. loadTraderInfo and unfollowTrader each build a TraderRequestCoroutine, run it on the IO
 * dispatcher and read the Reply body of the Retrofit Response. They turn the outcome into page
 * content or a toast, and a finally block undoes the loading state on every path. loadSymbols
 * calls the repository directly and hands a list to the view model's list-taking overload.
 */
package app.auth

import android.util.Log
import android.view.View
import app.callbacks.BaseAuthActivity
import app.messageboard.MessageBoardViewModel
import com.lorsanex.xau.network.model.trader.Reply
import com.lorsanex.xau.network.model.trader.TraderIdentity
import com.lorsanex.xau.ui.auth.MyFollwingIngActivity
import com.lorsanex.xau.ui.auth.TraderActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * The coroutine body callers launch: kind 0 loads the trader page (TraderActivity), 1 unfollows
 * (TraderActivity or MyFollwingIngActivity, from DialogClickListener), 2 loads the message board's
 * symbols (MessageBoardViewModel). completion is the launcher's slot and is not used.
 */
class TraderCoroutine(
    private val target: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Any kind other than 0 or 1 goes to loadSymbols. A target of the wrong type for its kind
     * throws ClassCastException at the cast.
     */
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> (target as TraderActivity).loadTraderInfo()
        1 -> (target as BaseAuthActivity).unfollowTrader()
        else -> (target as MessageBoardViewModel).loadSymbols()
    }
}

suspend fun TraderActivity.loadTraderInfo() {
        try {
            // contentShown stays true only while the load runs. The finally block resets it and
            // hides the secondary view again, whatever the outcome.
            contentShown = true
            getSecondaryView()?.visibility = View.VISIBLE
            showContentArea()
            hideTempErrorView()
            // A null or empty userId falls back to the logged-in username; for example, userId ""
            // with username "u1" requests "u1".
            val finalUserId = userId?.takeIf { it.isNotEmpty() } ?: loginViewModel.getUsername()
            
            Log.d(logTag, "准备获取交易员信息，用户ID: $finalUserId")
            
            val token = loginViewModel.getToken()
            Log.d(logTag, "使用token: ${if (token.isNullOrEmpty()) "" else "***"}")

            // The thrown error is caught below, so a missing id shows the generic load-failure
            // text rather than the not-found text.
            if (finalUserId.isNullOrEmpty()) {
                throw IllegalArgumentException("用户ID不能为空")
            }

            val request1 = TraderRequestCoroutine(type = 0, token = token, userId = finalUserId)
            val response =
                withContext(Dispatchers.IO, request1) as Response<*>

            Log.d(logTag, "获取交易员信息响应: $response")
            // A known trader fills the page; an unknown id ends on the server's not-found message.
            val reply = response.body() as Reply<*>?
            if (response.isSuccessful && reply != null && reply.success && reply.data != null) {
                showTraderInfo(reply.data as TraderIdentity)
            } else {
                // A null body or a null message falls back to the local not-found text.
                showUserNotFound(reply?.message ?: "该交易员不存在")
            }
        } catch (e: Exception) {
            Log.e(logTag, "加载交易员数据失败", e)
            showUserNotFound("加载失败，请稍后重试")
        } finally {
            contentShown = false
            getSecondaryView()?.visibility = View.GONE
        }
    }

suspend fun BaseAuthActivity.unfollowTrader() {
        // These casts handle only TraderActivity and MyFollwingIngActivity, and they sit outside
        // the try.
        val logTag = if (this is TraderActivity) logTag else (this as MyFollwingIngActivity).TAG
        try {
            val token = loginViewModel.getToken() // 从登录账户获取token
            // A TraderActivity unfollows the trader it shows. MyFollwingIngActivity unfollows its
            // selected unfollowTarget; with none selected, userId is null and the request is
            // skipped.
            val userId = if (this is TraderActivity) userId else (this as MyFollwingIngActivity).unfollowTarget?.followingId
            if (token.isNullOrEmpty() || userId.isNullOrEmpty()) {
                showToastMessage("参数错误，无法取消关注")
                hideContent()
                // Returning still runs the finally block, so hideContent is called twice on this
                // path.
                return
            }
            val requestData = TraderRequestCoroutine(type = 1, token = token, userId = userId)
            val response =
                withContext(Dispatchers.IO, requestData) as Response<*>
            val reply = response.body() as Reply<*>?
            if (response.isSuccessful && reply != null) {
                // The server's message wins. Without one, success picks the text; for example,
                // success=true with message=null shows "已取消关注".
                showToastMessage(reply.message ?: if (reply.success) "已取消关注" else "取消关注失败，请重试")
                // Only the following-list screen gets onUnfollowed, and only when the server
                // reports success.
                if (reply.success && this is MyFollwingIngActivity) {
                    onUnfollowed()
                }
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

/**
 * The server's symbols, when it names any, are loaded on the main dispatcher; in every other case,
 * including a null repository or a thrown error, defaultSymbols are loaded on
 * the main dispatcher.
 */
suspend fun MessageBoardViewModel.loadSymbols() {
    try {
        repository?.let { repo ->
            val response = repo.getHowTalkInfo("android", lastSymbol ?: "").execute()
            val symbols = response.body()?.symbols
            
            if (response.isSuccessful && !symbols.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    // This loadSymbols takes a list, so it is the view model's overload, not a
                    // recursive call to this extension.
                    loadSymbols(symbols)
                }
            } else {
                withContext(Dispatchers.Main) {
                    loadSymbols(defaultSymbols)
                }
            }
        } ?: run {
            withContext(Dispatchers.Main) {
                loadSymbols(defaultSymbols)
            }
        }
    } catch (e: Exception) {
        // Errors thrown by execute, such as IO failures, land here and still end with
        // defaultSymbols loaded on the main dispatcher.
        Log.e("MessageBoardViewModel", "加载品种列表异常", e)
        withContext(Dispatchers.Main) {
            loadSymbols(defaultSymbols)
        }
    }
}
