package app.messageboard

import android.view.View
import android.widget.Toast

/**
 * MessagePostDialog's buttons: kind 0 posts the message (an empty one is refused with a message;
 * success closes the dialog and refreshes the board through its callback, a failure shows the
 * "发布失败" alert), kind 1 cancels.
 */
class DialogClickListener(val dialog: MessagePostDialog, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        if (kind != 0) {
            dialog.dismiss()
            return
        }
        val content = dialog.messageContent.text.toString().trim()
        if (content.isEmpty()) {
            dialog.messageContent.error = "请输入发言内容"
            Toast.makeText(dialog.requireContext(), "请输入发言内容", Toast.LENGTH_SHORT).show()
            return
        }
        val symbol = dialog.symbolDropdown.text.toString().trim()
        dialog.setPosting(true)
        dialog.viewModel.post(content, symbol, dialog.token).observe(dialog.viewLifecycleOwner) { result ->
            dialog.setPosting(false)
            if (result.success) {
                dialog.dismiss()
                dialog.callback()
            } else {
                MessagePostDialog.showPostError(dialog, result.message ?: "发布失败")
            }
        }
    }
}
