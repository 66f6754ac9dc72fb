/*
 * Moves focus between the edit-profile text fields when the keyboard's action key is pressed, with
 * action picking which field comes next. Each branch returns true only for the action key it
 * expects, consuming the event. For any other key it returns false, so the system handles the key
 * as usual.
 */
package app.profile.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsanex.xau.ui.profile.EditProfileActivity;

import app.layout.ProfileScreenBinding;

public final class EditProfileEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Chooses the branch: 0 expects Done, every other value expects Next.
     */
    public final int action;
    public final EditProfileActivity activity;

    public EditProfileEditorActionListener(EditProfileActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // z starts true and is cleared in each non-matching branch, so it records whether the
        // event was consumed.
        boolean z = true;
        int i2 = this.action;
        EditProfileActivity activity = this.activity;
        switch (i2) {
            case 0:
                // On this field the focus is dropped rather than moved on.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    int i4 = EditProfileActivity.REQUEST_CODE;
                    z = false;
                } else {
                    // The binding is looked up on each event rather than captured, so the listener
                    // sees the current views; when binding is null the branch ends by throwing.
                    ProfileScreenBinding profileScreenBinding = activity.binding;
                    if (profileScreenBinding != null) {
                        ((EditText) profileScreenBinding.dividerView).clearFocus();
                    } else {
                        p5.g.j("binding");
                        throw null;
                    }
                }
                // Returning false leaves the key to the editor's default handling.
                return z;
            case 1:
                // Cases 1 to 3 and the default move focus to
                // cityView, emailView, bioView and dividerView.
                if (actionId != EditorInfo.IME_ACTION_NEXT) {
                    int i5 = EditProfileActivity.REQUEST_CODE;
                    z = false;
                } else {
                    ProfileScreenBinding profileScreenBinding2 = activity.binding;
                    if (profileScreenBinding2 != null) {
                        ((EditText) profileScreenBinding2.cityView).requestFocus();
                    } else {
                        p5.g.j("binding");
                        throw null;
                    }
                }
                return z;
            case 2:
                if (actionId != EditorInfo.IME_ACTION_NEXT) {
                    int i6 = EditProfileActivity.REQUEST_CODE;
                    z = false;
                } else {
                    ProfileScreenBinding profileScreenBinding3 = activity.binding;
                    if (profileScreenBinding3 != null) {
                        ((EditText) profileScreenBinding3.emailView).requestFocus();
                    } else {
                        p5.g.j("binding");
                        throw null;
                    }
                }
                return z;
            case 3:
                if (actionId != EditorInfo.IME_ACTION_NEXT) {
                    int i7 = EditProfileActivity.REQUEST_CODE;
                    z = false;
                } else {
                    ProfileScreenBinding profileScreenBinding4 = activity.binding;
                    if (profileScreenBinding4 != null) {
                        ((EditText) profileScreenBinding4.bioView).requestFocus();
                    } else {
                        p5.g.j("binding");
                        throw null;
                    }
                }
                return z;
            default:
                // For example, pressing Next where this default listener is attached focuses
                // dividerView and returns true, while a Done press there returns false.
                if (actionId != EditorInfo.IME_ACTION_NEXT) {
                    int i8 = EditProfileActivity.REQUEST_CODE;
                    z = false;
                } else {
                    ProfileScreenBinding profileScreenBinding5 = activity.binding;
                    if (profileScreenBinding5 != null) {
                        ((EditText) profileScreenBinding5.dividerView).requestFocus();
                    } else {
                        p5.g.j("binding");
                        throw null;
                    }
                }
                return z;
        }
    }
}
