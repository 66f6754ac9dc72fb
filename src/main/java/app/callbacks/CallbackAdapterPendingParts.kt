package app.callbacks

import android.util.Log
import android.widget.Toast
import com.lorsanex.xau.ui.auth.MyFollwingIngActivity
import com.lorsanex.xau.ui.signal.TradeSignalInputView

/**
 * CallbackAdapter's parts for screens not joined yet: the following list's pull-to-refresh
 * (MyFollwingIngActivity, issue 10) and the upload result of TradeSignalInputView (issue 7). They
 * stay outside the build until those issues join them back into CallbackAdapter.
 */
internal class CallbackAdapterPendingParts {
    override fun a() {
        val it = this.target as MyFollwingIngActivity
        // Paging state is reset before loadFollows(true), so a refresh starts again from page 1.
        it.page = 1
        it.hasMore = true
        it.loadFollows(true)
    }

    override fun invoke(p1: Any?) {
        when (this.kind) {
            else -> {
                @Suppress("UNCHECKED_CAST")
                val result = p1 as Result<String>
                val it = this.target as TradeSignalInputView
                // This runs before the result is inspected, so it happens on success and on
                // failure alike.
                it.onUploadFinished()

                try {
                    val path = result.getOrNull()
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
