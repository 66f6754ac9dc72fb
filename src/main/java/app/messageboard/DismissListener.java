package app.messageboard;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog: kind 2 is the "取消" of the profile menu's logout
 * dialog (CallbackDispatcher), kind 4 the "取消" of ChangePasswordActivity's delete-account dialog.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
