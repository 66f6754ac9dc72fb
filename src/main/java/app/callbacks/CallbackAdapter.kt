/*
 * Routes three listener roles through one object that holds an integer kind and an untyped target,
 * and casts the target to whatever screen each callback serves. A refresh gesture resets the
 * target activity's paging and reloads its follow list. Window-inset dispatch sizes a nav bar to
 * sit below the status bar. invoke handles either a login-state change or an image-upload Result,
 * chosen by kind. Each entry point casts target without checking, so an adapter built for one role
 * throws ClassCastException if it is registered for another.
 */
package app.callbacks

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Toast

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorsanex.xau.ui.auth.MyFollwingIngActivity
import com.lorsanex.xau.ui.common.NavBar
import com.lorsanex.xau.ui.main.MainFragment
import com.lorsanex.xau.ui.signal.TradeSignalInputView

class CallbackAdapter(
    val kind: Int,
    val target: Any
) : SwipeRefreshLayout.OnRefreshListener, OnApplyWindowInsetsListener, (Any?) -> Unit {
    // invoke: kind 2 MainFragment login state, any other kind TradeSignalInputView upload result

    override fun onRefresh() {
        // Setting page back to 1 and hasMore to true before loadFollows(true) restarts paging from
        // the first page. ScrollHandler's default kind checks hasMore, so leaving it false would
        // stop later pages from loading.
        val it = this.target as MyFollwingIngActivity
        it.page = 1
        it.hasMore = true
        it.loadFollows(true)
    }

    override fun onApplyWindowInsets(p1: View, p2: WindowInsetsCompat): WindowInsetsCompat {
        val it = this.target as NavBar
        // Only the top status-bar inset is used. For example, a 24px inset becomes the top
        // padding, and the height becomes dpToPx(56) + 24, so the 56dp bar content stays below the
        // status bar. Left, right and bottom padding come from the NavBar target, not from p1.
        val insets = p2.getInsets(WindowInsetsCompat.Type.statusBars()).top
        p1.setPadding(it.paddingLeft, insets, it.paddingRight, it.paddingBottom)
        val params = p1.layoutParams as ViewGroup.LayoutParams
        params.height = it.dpToPx(56) + insets
        p1.layoutParams = params
        // p2 is returned unchanged rather than consumed, so it is passed on as received.
        return p2
    }

    override fun invoke(p1: Any?) {
        when (this.kind) {
            2 -> {
                val isLoggedIn = p1 as Boolean
                val it = this.target as MainFragment
                val token = it.loginViewModel.getToken()
                // The token is written to the log only when it is null or empty; any real token is
                // masked as ***.
                Log.d("MainFragment", "登录状态变化: ${isLoggedIn}, token: ${if (token.isNullOrEmpty()) token else "***"}")

                // A true value is only logged; only the change to logged-out calls back into the
                // fragment.
                if (!isLoggedIn) {
                    it.onLoggedOut()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val result = p1 as Result<String>
                val it = this.target as TradeSignalInputView
                // onUploadFinished runs before the result is examined, so it is called on success
                // and failure alike.
                it.onUploadFinished()

                try {
                    val path = result.getOrNull()
                    // getOrNull gives the uploaded path on success. A null here means failure:
                    // exceptionOrNull supplies the cause, and a generic message is used when the
                    // cause or its message is null.
                    if (path != null) {
                        Log.d(it.tag, "图片上传成功，路径: ${path}")
                        it.imagePath = path
                        Toast.makeText(
                            it,
                            "图片上传成功",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // 处理错误
                        val exception = result.exceptionOrNull()
                        Log.e(it.tag, "图片上传失败: ${exception?.message}", exception)
                        val errorMessage = exception?.message ?: "未知错误"
                        // 显示错误Toast
                        Toast.makeText(
                            it,
                            "图片上传失败：$errorMessage",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) {
                    // Anything thrown inside the try block is logged and reported in a Toast with
                    // its message.
                    Log.e(it.tag, "处理上传结果异常", e)
                    Toast.makeText(
                        it,
                        "处理上传结果异常：${e.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
