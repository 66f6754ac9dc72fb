/*
 * Answers the confirm buttons of the two account-deletion dialogs, picked by action code. Code 0
 * dismisses the first dialog and opens a second, final one. Any other value disables both buttons
 * and both text fields, shows loading, and sends deleteAccount with the activity's token. The
 * reply goes to an ActivityResponseCallback built with 1 and the activity.
 */
package app.auth;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorsanex.xau.ui.auth.ChangePasswordActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.layout.ListScreenBinding;
import app.loader2.ActivityResponseCallback;
import network.ApiHolder;
import p5.g;

public final class DeleteAccountDialogListener implements DialogInterface.OnClickListener {
    private final int action;
    private final ChangePasswordActivity activity;


    public DeleteAccountDialogListener(ChangePasswordActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {

            case 0: {
                int i2 = ChangePasswordActivity.REQUEST_CODE;
                // The first dialog is closed before the second appears, so only one is on screen
                // at a time.
                dialogInterface.dismiss();
                // The nested listener gets action 1, so its confirm tap takes the default branch
                // below. The cancel button has no listener and only closes the dialog.
                new AlertDialog.Builder(activity).setTitle("确认删除账号").setMessage("删除账号后，您的所有数据将被清除且无法恢复").setPositiveButton("确认", new DeleteAccountDialogListener(activity, 1))
                        .setNegativeButton("取消", null).show();
            }
            break;
            default: {
                ListScreenBinding listScreenBinding = activity.binding;
                if (listScreenBinding == null) {
                    g.j("binding");
                    throw null;
                }
                ((MaterialButton) listScreenBinding.actionButton).setEnabled(false);
                ListScreenBinding listScreenBinding2 = activity.binding;
                if (listScreenBinding2 == null) {
                    g.j("binding");
                    throw null;
                }
                ((MaterialButton) listScreenBinding2.contentView).setEnabled(false);
                ListScreenBinding listScreenBinding3 = activity.binding;
                if (listScreenBinding3 == null) {
                    g.j("binding");
                    throw null;
                }
                ((TextInputEditText) listScreenBinding3.subtitleView).setEnabled(false);
                ListScreenBinding listScreenBinding4 = activity.binding;
                if (listScreenBinding4 == null) {
                    g.j("binding");
                    throw null;
                }
                ((TextInputEditText) listScreenBinding4.titleView).setEnabled(false);
                activity.showLoading();
                String token = activity.getToken();
                // A null or empty token stops here after hiding loading and showing an
                // invalid-login error, and deleteAccount is never called.
                if (token == null || token.length() == 0) {
                    activity.hideLoading();
                    activity.showError("登录状态无效，请重新登录");
                    return;
                }
                ApiHolder.deviceAuthApi().deleteAccount(token).enqueue(new ActivityResponseCallback(1, activity));
            }
        }
    }
}
