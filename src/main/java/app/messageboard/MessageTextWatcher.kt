package app.messageboard

import android.text.Editable
import android.text.TextWatcher

/** Kind 0: clears the content field's "empty" error once text is typed (MessagePostDialog). */
class MessageTextWatcher(val kind: Int, val dialog: MessagePostDialog) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (!s.isNullOrBlank()) {
            dialog.messageContent.error = null
        }
    }
}
