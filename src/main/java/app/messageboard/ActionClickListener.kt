/*
 * Dispatches view clicks by an integer kind to one of four actions on an untyped target: sending a
 * message-board request, toggling a KeyBar mark with a press animation, dismissing a dialog, or
 * copying a displayed token to the clipboard. The target is cast inside onClick, so kind and
 * target must match or the click throws ClassCastException. The second constructor fixes kind to 0
 * for a MessageBoardPanel.
 */
package app.messageboard

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.Toast

import app.request.RequestData
import app.signal.ViewEndAction

import com.lorsanex.xau.ui.auth.TokenDisplayActivity
import com.lorsanex.xau.ui.signal.KeyBarDetailFragment

class ActionClickListener : View.OnClickListener {
    // 0 MessageBoardPanel request
    // 2 KeyBarDetailFragment mark toggle
    // 3 Dialog dismiss
    // other kinds TokenDisplayActivity copy token
    val kind: Int
    /**
     * Held as Any and cast per kind in onClick; nothing checks its type at construction.
     */
    val target: Any

    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                val it = this.target as MessageBoardPanel
                val request = it.request
                val repository = it.repository
                // The call is enqueued, so it runs asynchronously and the click returns at once.
                // The repository token is sent with a Bearer prefix, and ActionResultCallback
                // receives the outcome.
                repository.api.doAction("Bearer ${repository.token}", request).enqueue(ActionResultCallback())
            }
            2 -> {
                val it = this.target as KeyBarDetailFragment
                try {
                    // Shrinks the view to 95% over 100 ms, and ViewEndAction with kind 0 runs when
                    // the animation ends. The animation starts before toggleMark, so it plays even
                    // if the toggle throws.
                    view.animate().scaleX(0.95f).scaleY(0.95f)
                        .setDuration(100)
                        .withEndAction(ViewEndAction(view, 0))
                        .start()

                    it.viewModel.toggleMark()

                    // isMarked.value is read straight after toggleMark and may be null; any value
                    // other than true selects the first message.
                    val marked = it.viewModel.isMarked.value
                    val toastMessage = if (marked != true) "已标记" else "已取消标记"
                    Toast.makeText(it.K(), toastMessage, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Log.e("KeyBarDetail", "标记操作异常", e)
                    Toast.makeText(it.K(), "标记操作失败: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                val it = this.target as Dialog
                it.dismiss()
            }
            else -> {
                val it = this.target as TokenDisplayActivity
                val tag = it.tag
                // The token is read back from the text view, so whatever is currently displayed is
                // what gets copied.
                val token = it.binding.tokenTextView.text.toString()

                // Empty text and the placeholder shown when no token was obtained are both
                // refused, which leaves the clipboard untouched.
                if (token.isEmpty() || token == "未获取到Token") {
                    it.showToastMessage("没有可复制的Token")
                } else {
                    try {
                        val clipboard =
                            it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("Auth Token", token)
                        // Replaces whatever the clipboard held with a plain-text clip labelled
                        // Auth Token.
                        clipboard.setPrimaryClip(clip)
                        it.showToastMessage("Token已复制到剪贴板")
                        Log.d(tag, "Token已复制到剪贴板")
                    } catch (e: Exception) {
                        Log.e(tag, "复制Token失败", e)
                        it.showToastMessage("复制失败，请稍后重试")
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

    /**
     * Fixes kind to 0; onClick reads the request from the panel itself at click time.
     */
    constructor(
        owner: MessageBoardPanel,
        any: RequestData
    ) {
        this.kind = 0
        this.target = owner
    }
}
