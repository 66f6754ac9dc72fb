package com.lorsanex.xau.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorsanex.xau.MainActivity;
import com.lorsanex.xau.R;
import com.lorsanex.xau.network.model.trader.Reply;
import com.lorsanex.xau.ui.common.NavBar;

import app.auth.ChangePasswordClickListener;
import app.callbacks.BaseAuthActivity;
import app.callbacks.NavDirection;
import app.callbacks.NavigationAction;
import app.layout.ListScreenBinding;

/**
 * Change password and delete account. binding is ListScreenBinding's second form:
 * subtitleView/headerView the new password, titleView/footerView its confirmation, actionButton
 * "修改密码", contentView "删除账户", emptyView the loading overlay.
 */
public final class ChangePasswordActivity extends BaseAuthActivity {
    /** Read by other classes only to initialise this one first, as the shrunk build does. */
    public static int INITIAL_VALUE;
    public static int REQUEST_CODE;
    public static int STABILITY;

    public ListScreenBinding binding;
    /** True from showLoading to hideLoading: the buttons ignore taps meanwhile. */
    public boolean isProcessing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_change_password, null, false);
        binding = new ListScreenBinding((ConstraintLayout) root, root.findViewById(R.id.change_password_button),
                (TextInputEditText) root.findViewById(R.id.confirm_password_input), root.findViewById(R.id.confirm_password_layout),
                root.findViewById(R.id.delete_account_button), root.findViewById(R.id.password_card),
                root.findViewById(R.id.password_loading), root.findViewById(R.id.password_nav_bar),
                root.findViewById(R.id.new_password_input), root.findViewById(R.id.new_password_layout));
        setContentView(root);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        if (binding == null) {
            return;
        }
        NavBar.configure(binding.navBar, "修改密码", NavDirection.BACK, new NavigationAction(11, this));
        binding.actionButton.setOnClickListener(new ChangePasswordClickListener(this, 0));
        binding.contentView.setOnClickListener(new ChangePasswordClickListener(this, 1));
    }

    @Override
    public View getPrimaryView() {
        return binding.emptyView;
    }

    @Override
    public View getSecondaryView() {
        return null;
    }

    public final void showLoading() {
        isProcessing = true;
        showContent();
    }

    public final void hideLoading() {
        isProcessing = false;
        hideContent();
    }

    public final void showError(String message) {
        showToast(message);
    }

    /** Empties both fields and clears their errors; the form can be used again. */
    public final void resetInputs() {
        binding.subtitleView.setText("");
        binding.titleView.setText("");
        ((TextInputLayout) binding.headerView).setError(null);
        ((TextInputLayout) binding.footerView).setError(null);
        enableSubmit();
    }

    /** Enables both buttons and both fields again after a request. */
    public final void enableSubmit() {
        binding.actionButton.setEnabled(true);
        binding.contentView.setEnabled(true);
        binding.subtitleView.setEnabled(true);
        binding.titleView.setEnabled(true);
    }

    /** The server's answer to changepassword (CallbackDispatcher kind 26). */
    public final void onPasswordChanged(Reply reply) {
        if (reply.success) {
            showToast(reply.message != null ? reply.message : "密码修改成功");
            resetInputs();
            setResult(RESULT_OK);
            finish();
            return;
        }
        showToast(reply.message != null ? reply.message : "密码修改失败");
    }

    /**
     * The account is gone (ActivityResponseCallback type 1): the stored credentials are cleared and
     * the app starts again at the login screen.
     */
    public final void onAccountDeleted() {
        getLoginViewModel().logout();
        showToast("账号已删除");
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
