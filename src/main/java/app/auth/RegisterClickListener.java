/*
 * Handles the register form's submit and back buttons. Submit reads six inputs from the fragment's
 * binding and validates them in a fixed order. It stops at the first failure, with an error on
 * that field or a toast for unchecked terms. When all pass, it locks the form, shows the progress
 * views and queues the register call, updating the fragment's LoginViewModel isLoading and
 * registerError directly. RegisterResultObserver later unlocks the same views.
 */
package app.auth;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;

import androidx.cardview.widget.CardView;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.auth.RegisterFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.layout.FormScreenBinding;

import app.dispatch.CallbackDispatcher;

import auth.RegisterRequest;

import kotlin.text.StringsKt;

import network.ApiHolder;

import app.util.ToastUtil;

/**
 * 注册页面按钮的点击监听器
 */
public final class RegisterClickListener implements View.OnClickListener {

    /**
     * 0 submits the form; any other value goes back with navController.navigateUp().
     */
    private final int clickMode;
    /**
     * Supplies the binding, the LoginViewModel, navController and the agreed flag that onClick
     * reads.
     */
    private final RegisterFragment fragment;

    public RegisterClickListener(RegisterFragment fragment, int clickMode) {
        this.clickMode = clickMode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (clickMode) {
            case 0:
                FormScreenBinding nicknameBinding = fragment.binding;
                p5.g.c(nicknameBinding);
                Editable nicknameInput = ((TextInputEditText) nicknameBinding.confirmInput).getText();
                // Trimming turns whitespace-only input into empty text. Example: "  Tom " becomes
                // "Tom", while "   " becomes "" and fails the nickname check.
                String nickname = StringsKt.trim(String.valueOf(nicknameInput)).toString();

                FormScreenBinding emailBinding = fragment.binding;
                p5.g.c(emailBinding);
                Editable emailInput = emailBinding.emailInput.getText();
                String email = StringsKt.trim(String.valueOf(emailInput)).toString();

                FormScreenBinding mt5NameBinding = fragment.binding;
                p5.g.c(mt5NameBinding);
                Editable mt5NameInput = mt5NameBinding.passwordInput.getText();
                String mt5Name = StringsKt.trim(String.valueOf(mt5NameInput)).toString();

                FormScreenBinding passwordBinding = fragment.binding;
                p5.g.c(passwordBinding);
                Editable passwordInput = ((TextInputEditText) passwordBinding.addressHint).getText();
                // Password and confirmation skip the trim call used on the other fields, so they are
                // checked and compared exactly as typed.
                String password = String.valueOf(passwordInput);

                FormScreenBinding confirmBinding = fragment.binding;
                p5.g.c(confirmBinding);
                Editable confirmEditable = confirmBinding.nameInput.getText();
                String confirmPassword = String.valueOf(confirmEditable);

                FormScreenBinding inviteCodeBinding = fragment.binding;
                p5.g.c(inviteCodeBinding);
                Editable inviteCodeInput = inviteCodeBinding.phoneInput.getText();
                String inviteCode = StringsKt.trim(String.valueOf(inviteCodeInput)).toString();

                // Only the first failing check in this chain sets a message; later fields are not
                // examined until it passes.
                if (TextUtils.isEmpty(nickname)) {
                    FormScreenBinding errorBinding = fragment.binding;
                    p5.g.c(errorBinding);
                    ((TextInputLayout)errorBinding.addressInput).setError(fragment.getString(R.string.please_enter_nickname));
                } else if (TextUtils.isEmpty(email)) {
                    FormScreenBinding errorBinding = fragment.binding;
                    p5.g.c(errorBinding);
                    ((TextInputLayout)errorBinding.emailLayout).setError(fragment.getString(R.string.please_enter_email));
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    FormScreenBinding errorBinding = fragment.binding;
                    p5.g.c(errorBinding);
                    ((TextInputLayout)errorBinding.emailLayout).setError("无效的邮箱格式");
                } else if (TextUtils.isEmpty(mt5Name)) {
                    FormScreenBinding errorBinding = fragment.binding;
                    p5.g.c(errorBinding);
                    ((TextInputLayout)errorBinding.confirmLayout).setError(fragment.getString(R.string.please_enter_mt5_name));
                } else if (TextUtils.isEmpty(password)) {
                    FormScreenBinding errorBinding = fragment.binding;
                    p5.g.c(errorBinding);
                    ((TextInputLayout)errorBinding.nameLayout).setError(fragment.getString(R.string.please_enter_password));
                } else if (password.length() < 6) {
                    FormScreenBinding errorBinding = fragment.binding;
                    p5.g.c(errorBinding);
                    ((TextInputLayout)errorBinding.nameLayout).setError(fragment.getString(R.string.password_too_short));
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    FormScreenBinding errorBinding = fragment.binding;
                    p5.g.c(errorBinding);
                    ((TextInputLayout)errorBinding.countryLayout).setError(fragment.getString(R.string.please_confirm_password));
                } else if (!password.equals(confirmPassword)) {
                    FormScreenBinding errorBinding = fragment.binding;
                    p5.g.c(errorBinding);
                    ((TextInputLayout)errorBinding.countryLayout).setError(fragment.getString(R.string.passwords_not_match));
                } else if (!fragment.agreed) {
                    Context context = fragment.K();
                    String agreeTerms = fragment.getString(R.string.please_agree_terms);
                    ToastUtil.show(context, agreeTerms);
                } else {
                    // Locks every input, the checkbox and both buttons, and shows the progress
                    // views, so the form cannot be submitted again while the request is pending.
                    // RegisterResultObserver reverses exactly this set.
                    FormScreenBinding binding = fragment.binding;
                    // A null binding skips the locking, but the request below is still sent.
                    if (binding != null) {
                        binding.passwordHint.setVisibility(View.VISIBLE);
                        ((CardView)binding.passwordContainer).setVisibility(View.VISIBLE);
                        binding.cancelButton.setEnabled(false);
                        binding.submitButton.setEnabled(false);
                        ((TextInputEditText)binding.confirmInput).setEnabled(false);
                        binding.emailInput.setEnabled(false);
                        binding.passwordInput.setEnabled(false);
                        binding.phoneInput.setEnabled(false);
                        ((TextInputEditText)binding.addressHint).setEnabled(false);
                        binding.nameInput.setEnabled(false);
                        ((CheckBox)binding.agreeCheckBox).setEnabled(false);
                    }

                    LoginViewModel viewModel = fragment.loginViewModel;

                    // The log line carries nickname, email, MT5 name and invite code but not the
                    // password.
                    Log.d("LoginViewModel", "开始注册流程，昵称: " + nickname + ", 邮箱: " + email + ", MT5姓名: " + mt5Name + ", 邀请码: " + inviteCode);
                    // Loading is set on the fragment's LoginViewModel, the same object login uses.
                    viewModel.isLoading.h(Boolean.TRUE);
                    viewModel.registerError.h(null);
                    try {
                        // inviteCode is sent even when empty; it is the only field with no check.
                        RegisterRequest request = new RegisterRequest(nickname, email, mt5Name, password, inviteCode);
                        Log.d("LoginViewModel", "注册请求参数: " + request);
                        // Asynchronous; the reply goes to CallbackDispatcher, which receives the
                        // view model.
                        ApiHolder.deviceAuthApi().register(request).enqueue(new CallbackDispatcher(27, viewModel));
                    } catch (Exception exception) {
                        Log.e("LoginViewModel", "注册过程中发生异常", exception);
                        viewModel.isLoading.h(Boolean.FALSE);
                        // The catch covers only building or queuing the request. It clears loading
                        // and posts a RegisterResponse whose message begins with "注册处理失败: ".
                        viewModel.registerError.setValue(new RegisterResponse("注册处理失败: " + exception.getMessage(), 0));
                    }
                }
                return;
            default:
                // Any non-zero mode leaves without reading or validating the form.
                fragment.navController.navigateUp();
                return;
        }
    }
}
