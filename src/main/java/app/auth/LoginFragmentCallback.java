/*
 * Adapts a LoginFragment to Kotlin one-argument callbacks, picked by action code. Code 0 takes an
 * error message, logs it and shows it as a toast. Any other value takes a loading Boolean, logs
 * it, and enables the login button only when not loading. Both return c5.h_2.b.
 */
package app.auth;

import android.util.Log;

import com.lorsanex.xau.ui.auth.LoginFragment;

import com.lorsanex.xau.databinding.FragmentLoginBinding;

import app.util.ToastUtil;

import kotlin.jvm.functions.Function1;

public final class LoginFragmentCallback implements Function1<Object, Object> {
    private final int action;
    private final LoginFragment fragment;

    public LoginFragmentCallback(LoginFragment loginFragment, int action) {
        this.action = action;
        this.fragment = loginFragment;}
    @Override
    public final Object invoke(Object obj) {
        switch (action)
        {
            case 0:
            {
                String errorMessage = (String)obj;
                // A null message is skipped silently, and the callback still returns normally.
                if (errorMessage != null) {
                    LoginFragment loginFragment = fragment;
                    Log.d(loginFragment.TAG, "登录错误: ".concat(errorMessage));
                    ToastUtil.show(loginFragment.requireContext(), errorMessage);
                }
                return c5.h_2.b;
            }
            default: {
                Boolean isLoading = (Boolean) obj;
                LoginFragment loginFragment = fragment;
                Log.d(loginFragment.TAG, "加载状态: " + isLoading);
                FragmentLoginBinding binding = loginFragment.binding;
                p5.g.c(binding);
                // Negating unboxes the value, so this branch needs a non-null Boolean.
                binding.loginButton.setEnabled(!isLoading);
                return c5.h_2.b;
            }
        }

    }
}
