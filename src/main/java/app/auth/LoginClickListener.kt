/*
 * Handles the login screen's button clicks. The constructor's action code decides what a click
 * does: 0 and 4 submit the typed username and password to loginViewModel, 1 and any other code
 * clear registerError and open the register page, 2 opens the main page, and 3 logs out and resets
 * the screen. Each branch reads the fragment's binding, loginViewModel and TAG, so clicks must
 * arrive while the fragment's view and binding exist.
 */
package app.auth

import android.util.Log
import android.view.View

import androidx.navigation.NavOptions
import androidx.navigation.Navigation.findNavController

import com.lorsanex.xau.R
import com.lorsanex.xau.ui.auth.LoginFragment

import app.util.ToastUtil

class LoginClickListener(val fragment: LoginFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val f = fragment
                // binding!! throws if the fragment's binding has been cleared. The text is read as
                // typed, with no trimming, so a single space counts as non-empty.
                val username = f.binding!!.usernameInput.getText().toString()
                val password = f.binding!!.passwordInput.getText().toString()

                if (username.isEmpty() || password.isEmpty()) {
                    ToastUtil.show(f.requireContext(), "请输入用户名和密码")
                    return
                }

                Log.d(f.TAG, "点击登录按钮，用户名: $username")
                f.loginViewModel.login(username, password)
            }

            1 -> {
                val f = fragment
                val viewModel = f.loginViewModel
                val tag = f.TAG
                // registerError is reset before leaving the screen. LiveData.setValue needs the
                // main thread, which is where onClick runs.
                viewModel.registerError.setValue(null)
                try {
                    Log.d(tag, "点击注册按钮，准备导航到注册页面")
                    // Navigation starts from the clicked view. A null v throws inside the try, so
                    // it ends in the failure toast rather than a crash.
                    findNavController(v!!)
                        .navigate(R.id.action_loginFragment_to_registerFragment, null, null as NavOptions?)
                    Log.d(tag, "成功导航到注册页面")
                } catch (e: Exception) {
                    Log.e(tag, "导航到注册页面失败: ${e.message}", e)
                    ToastUtil.show(f.requireContext(), "导航失败，请重试")
                }
            }

            2 -> {
                val f = fragment
                val tag = f.TAG
                Log.d(tag, "点击进入主页按钮")
                try {
                    // Unlike the register branch, this one finds the controller from the
                    // fragment's root view, so it does not depend on v. requireView throws inside
                    // the try when there is no view.
                    findNavController(f.requireView())
                        .navigate(R.id.action_loginFragment_to_mainFragment, null, null as NavOptions?)
                    Log.d(tag, "成功导航到主页面")
                } catch (e: Exception) {
                    Log.e(tag, "导航到主页面失败: ${e.message}", e)
                    ToastUtil.show(f.requireContext(), "导航失败: ${e.message}")
                }
            }

            3 -> {
                val f = fragment
                Log.d(f.TAG, "点击注册按钮(已登录状态)，执行退出登录")
                f.loginViewModel.logout()
                val binding = f.binding!!
                val titleTextView = binding.loginTitle
                titleTextView.setText(f.getString(R.string.login_title))

                binding.usernameInputLayout.setVisibility(View.VISIBLE)

                binding.passwordInputLayout.setVisibility(View.VISIBLE)
                val constraintLayout = binding.root
                val childCount = constraintLayout.getChildCount()
                var i = 0
                // childCount is read once, and the loop breaks right after the first match is
                // removed, so the indexes that removeView shifts are never visited.
                while (i < childCount) {
                    val child = constraintLayout.getChildAt(i)
                    if (child.id == R.id.enter_main_button_layout) {
                        constraintLayout.removeView(child)
                        break
                    }
                    i++
                }

                val loginButton = binding.loginButton
                // Code 4 repeats branch 0, and code 5 falls to the else branch, which repeats
                // branch 1. After a logout, loginButton logs in and registerButton opens the
                // register page.
                loginButton.setOnClickListener(LoginClickListener(f, 4))

                val registerButton = binding.registerButton
                registerButton.setOnClickListener(LoginClickListener(f, 5))

                ToastUtil.show(f.requireContext(), "已退出登录")
            }

            4 -> {
                val f = fragment
                val username = f.binding!!.usernameInput.getText().toString()
                val password = f.binding!!.passwordInput.getText().toString()

                if (username.isEmpty() || password.isEmpty()) {
                    ToastUtil.show(f.requireContext(), "请输入用户名和密码")
                    return
                }

                Log.d(f.TAG, "点击登录按钮，用户名: $username")
                f.loginViewModel.login(username, password)
            }

            else -> {
                val f = fragment
                val viewModel = f.loginViewModel
                val tag = f.TAG
                viewModel.registerError.setValue(null)
                try {
                    Log.d(tag, "点击注册按钮，准备导航到注册页面")
                    findNavController(v!!)
                        .navigate(R.id.action_loginFragment_to_registerFragment, null, null as NavOptions?)
                    Log.d(tag, "成功导航到注册页面")
                } catch (e: Exception) {
                    Log.e(tag, "导航到注册页面失败: ${e.message}", e)
                    ToastUtil.show(f.requireContext(), "导航失败，请重试")
                }
            }
        }
    }
}
