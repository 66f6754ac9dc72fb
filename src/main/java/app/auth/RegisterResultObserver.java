/*
 * Receives a registration result and re-enables the form and progress views that
 * RegisterClickListener changed. It then toasts the server message or a fallback. Navigation back
 * happens only for a successful response while the view binding still exists.
 */
package app.auth;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.auth.RegisterFragment;
import com.google.android.material.textfield.TextInputEditText;

import app.layout.FormScreenBinding;

import app.util.ToastUtil;

/**
 * 注册结果观察者
 */
public final class RegisterResultObserver implements Observer<Object> {

    private final RegisterFragment fragment;

    public RegisterResultObserver(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        // The value must be a RegisterResponse or null, otherwise this cast throws.
        RegisterResponse response = (RegisterResponse)t;
        
        // The form is unlocked for every value, null or successful alike, before anything else.
        FormScreenBinding binding = fragment.binding;
        if (binding != null) {
            binding.passwordHint.setVisibility(View.GONE);
            ((CardView)binding.passwordContainer).setVisibility(View.GONE);
            binding.cancelButton.setEnabled(true);
            binding.submitButton.setEnabled(true);
            ((TextInputEditText)binding.confirmInput).setEnabled(true);
            binding.emailInput.setEnabled(true);
            binding.passwordInput.setEnabled(true);
            binding.phoneInput.setEnabled(true);
            ((TextInputEditText)binding.addressHint).setEnabled(true);
            binding.nameInput.setEnabled(true);
            ((CheckBox)binding.agreeCheckBox).setEnabled(true);
        }

        Context context = fragment.K();
        String str = (response != null ? response.message : null);
        // A null response and a response with a null message both fall back to
        // registration_failed.
        if (str == null) {
            str = fragment.getString(R.string.registration_failed);
        }
        ToastUtil.show(context, str);
        // 注册成功后返回登录页
        if (response != null && response.success && binding != null) {
            // Needs a live binding, so a result arriving after the view is destroyed only shows
            // the toast.
            fragment.navController.navigateUp();
        }
    }
}
