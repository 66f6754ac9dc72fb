/*
 * Handles the two buttons of the change-password screen, picked by the action code given at
 * construction: 0 checks and submits a new password, and any other value opens the
 * account-deletion confirmation. Both paths return without effect while the activity's
 * isProcessing flag is set. The password path reads two trimmed fields from the activity's binding
 * and puts the first failed check on the matching TextInputLayout. Otherwise it clears both
 * errors, shows loading, disables both buttons and both fields, and sends a ChangePasswordRequest
 * with the activity's token. The reply goes to a CallbackDispatcher built with 26 and the
 * activity.
 */
package app.auth;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.lorsanex.xau.ui.auth.ChangePasswordActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.app.AlertDialog;

import account.ChangePasswordRequest;
import app.layout.ListScreenBinding;
import app.dispatch.CallbackDispatcher;
import app.messageboard.DismissListener;
import network.ApiHolder;
import network.TraderIdentityApi;
import p5.g;
import kotlin.text.StringsKt;

/**
 * ChangePasswordActivity 中修改密码与删除账户按钮的点击处理
 */
public final class ChangePasswordClickListener implements View.OnClickListener {
        /**
         * Picks the branch in onClick: 0 runs the password change, and every other value shows the
         * delete-account dialog.
         */
        private final int action;
    private final ChangePasswordActivity activity;


    public ChangePasswordClickListener(ChangePasswordActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action)
        {

            case 0:
            {
                int i = ChangePasswordActivity.REQUEST_CODE;
                // While a request is running, a further tap returns here, so this listener cannot
                // start a second change.
                if (activity.isProcessing) {
                    return;
                }
                ListScreenBinding listScreenBinding = activity.binding;
                // Every binding read repeats this check: a null binding is passed to g.j and then
                // throws, so no step runs without its views.
                if (listScreenBinding == null) {
                    g.j("binding");
                    throw null;
                }
                // The new password comes from subtitleView and the confirmation from titleView.
                // Trimming makes a spaces-only entry count as empty, and "  abc123 " is checked as
                // "abc123".
                String newPassword = StringsKt.trim(String.valueOf(listScreenBinding.subtitleView.getText())).toString();
                ListScreenBinding listScreenBinding2 = activity.binding;
                if (listScreenBinding2 == null) {
                    g.j("binding");
                    throw null;
                }
                String confirmPassword = StringsKt.trim(String.valueOf(listScreenBinding2.titleView.getText())).toString();
                // Checks run in a fixed order and only the first failure is shown: empty new
                // password, empty confirmation, g.a rejecting the pair, then under 6 characters.
                // With both fields empty, only the enter-new-password error appears on headerView.
                if (TextUtils.isEmpty(newPassword)) {
                    ListScreenBinding listScreenBinding3 = activity.binding;
                    if (listScreenBinding3 != null) {
                        ((TextInputLayout) listScreenBinding3.headerView).setError("请输入新密码");
                        return;
                    } else {
                        g.j("binding");
                        throw null;
                    }
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    ListScreenBinding listScreenBinding4 = activity.binding;
                    if (listScreenBinding4 != null) {
                        ((TextInputLayout) listScreenBinding4.footerView).setError("请确认新密码");
                        return;
                    } else {
                        g.j("binding");
                        throw null;
                    }
                }
                if (!g.a(newPassword, confirmPassword)) {
                    ListScreenBinding listScreenBinding5 = activity.binding;
                    if (listScreenBinding5 != null) {
                        ((TextInputLayout) listScreenBinding5.footerView).setError("两次输入的新密码不一致");
                        return;
                    } else {
                        g.j("binding");
                        throw null;
                    }
                }
                // Length is counted after trimming, so "12345 " becomes "12345", 5 characters, and
                // is rejected.
                if (newPassword.length() < 6) {
                    ListScreenBinding listScreenBinding6 = activity.binding;
                    if (listScreenBinding6 != null) {
                        ((TextInputLayout) listScreenBinding6.headerView).setError("密码长度不能少于6位");
                        return;
                    } else {
                        g.j("binding");
                        throw null;
                    }
                }
                ListScreenBinding listScreenBinding7 = activity.binding;
                if (listScreenBinding7 == null) {
                    g.j("binding");
                    throw null;
                }
                ((TextInputLayout) listScreenBinding7.headerView).setError(null);
                ListScreenBinding listScreenBinding8 = activity.binding;
                if (listScreenBinding8 == null) {
                    g.j("binding");
                    throw null;
                }
                ((TextInputLayout) listScreenBinding8.footerView).setError(null);
                activity.showLoading();
                ListScreenBinding listScreenBinding9 = activity.binding;
                if (listScreenBinding9 == null) {
                    g.j("binding");
                    throw null;
                }
                ((MaterialButton) listScreenBinding9.actionButton).setEnabled(false);
                ListScreenBinding listScreenBinding10 = activity.binding;
                if (listScreenBinding10 == null) {
                    g.j("binding");
                    throw null;
                }
                ((MaterialButton) listScreenBinding10.contentView).setEnabled(false);
                ListScreenBinding listScreenBinding11 = activity.binding;
                if (listScreenBinding11 == null) {
                    g.j("binding");
                    throw null;
                }
                ((TextInputEditText) listScreenBinding11.subtitleView).setEnabled(false);
                ListScreenBinding listScreenBinding12 = activity.binding;
                if (listScreenBinding12 == null) {
                    g.j("binding");
                    throw null;
                }
                ((TextInputEditText) listScreenBinding12.titleView).setEnabled(false);
                String token = activity.getToken();
                // A null or empty token sends nothing: loading is hidden, the inputs reset, an
                // invalid-login toast shown and the activity finished with RESULT_CANCELED.
                if (token != null && token.length() != 0) {
                    ChangePasswordRequest request = new ChangePasswordRequest(newPassword, confirmPassword);
                    try {
                        ((TraderIdentityApi) ApiHolder.traderIdentityHolder.getValue()).changePassword(token, request).enqueue(new CallbackDispatcher(26, activity));
                        return;
                    } catch (Exception unused) {
                        activity.hideLoading();
                        activity.resetInputs();
                        activity.showError("修改密码失败");
                        return;
                    }
                }
                activity.hideLoading();
                activity.resetInputs();
                activity.showToast("登录状态无效，请重新登录");
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            }
            default: {
                int i2 = ChangePasswordActivity.REQUEST_CODE;
                // The delete path keeps the same isProcessing guard, so no dialog opens during a
                // running request.
                if (activity.isProcessing) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("删除账户");
                builder.setMessage("确定要删除您的账户吗？此操作不可撤销，您的所有数据将被永久删除。");
                // Confirming leads to a second confirmation dialog; cancelling is handled by
                // DismissListener(4).
                DeleteAccountDialogListener onClickListener = new DeleteAccountDialogListener(activity, 0);
                builder.setPositiveButton("确定", onClickListener);
                builder.setNegativeButton("取消", new DismissListener(4));
                builder.create().show();
            }
        }
    }
}
