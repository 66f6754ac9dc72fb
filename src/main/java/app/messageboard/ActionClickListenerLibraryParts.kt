package app.messageboard

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.google.android.material.datepicker.n_2
import i4.w_2

/**
 * Library internals that R8 merged into ActionClickListener: kinds 1 (Material's date picker),
 * 4 and 5 (the text field's clear-text icon) and 6 (the password-visibility toggle) use Material's
 * package-private classes, which no job reaches. They stand here, outside the build like the library
 * copies.
 */
internal class ActionClickListenerLibraryParts {
    // 1 n_2 V
    // 4 i4.d_2 clear text
    // 5 i4.k_2 t
    // 6 w_2 password visibility toggle
    override fun onClick(p1: View) {
        when (this.kind) {
            1 -> {
                val it = this.target as n_2<*>
                it.V()
                // V() does not return
                throw NullPointerException()
            }
            5 -> {
                val it = this.target as i4.k_2
                it.t()
            }
            4 -> {
                val it = this.target as i4.d_2
                val et = it.i
                if (et != null) {
                    et.text?.clear()
                    it.p()
                }
            }
            6 -> {
                val it = this.target as w_2
                val et = it.f
                if (et != null) {
                    // The caret is saved before the transformation changes and restored
                    // afterwards, so toggling keeps the cursor in place. selectionEnd is -1 when
                    // there is no selection, so restoring is skipped in that case.
                    val pos = et.selectionEnd
                    // A null transformation shows plain text; anything else gets the password
                    // mask.
                    if (it.f != null && it.f.transformationMethod is PasswordTransformationMethod) {
                        it.f.transformationMethod = null
                    } else {
                        it.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (pos >= 0) {
                        it.f.setSelection(pos)
                    }
                    it.p()
                }
            }
        }
    }
}
