package app.messageboard;

import android.content.DialogInterface;

/** The "确定" button of MessagePostDialog's "发布失败" alert (kind 0): closes the alert. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
