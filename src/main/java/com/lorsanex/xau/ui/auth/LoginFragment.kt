/*
 * Runs the login screen on a LoginViewModel kept in the host activity's ViewModelStore, which
 * onCreateView fetches along with the view binding. onViewCreated reads the login state once to
 * choose between the logged-in layout (with an enter-main button) and the login and register
 * buttons, then observes isLoggedIn, errorMessage and isLoading for the view's lifetime. The
 * loggedIn field holds the last state seen, so that only a change from logged out to logged in
 * navigates to the main destination. onDestroyView resets ToastUtil's shared toast fields and
 * drops the binding.
 */
package com.lorsanex.xau.ui.auth

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.auth.LoginClickListener
import app.auth.LoginFragmentCallback
import app.auth.LoginViewModel
import com.lorsanex.xau.R
import com.lorsanex.xau.databinding.FragmentLoginBinding
import app.util.ToastUtil

class LoginFragment : Fragment() {

    @JvmField
    var binding: FragmentLoginBinding? = null
    lateinit var loginViewModel: LoginViewModel

    private var loggedIn = false
    @JvmField
    val TAG = "LoginFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated: 登录页面视图已创建")
        
        loginViewModel.init(requireContext())
        
        // 检查是否已登录
        val isLoggedIn = loginViewModel.isLoggedIn.value ?: false
        Log.d(TAG, "检查当前登录状态: $isLoggedIn")
        // A LiveData value that has not been set yet counts as logged out.
        this.loggedIn = isLoggedIn

        if (isLoggedIn) {
            binding!!.loginTitle.text = "登录成功"
            binding!!.usernameInputLayout.visibility = View.GONE
            binding!!.passwordInputLayout.visibility = View.GONE
            
            // 显示直接进入主页按钮
            val view = View.inflate(requireContext(), R.layout.enter_main_button, null)
            // The button layout is inflated without a parent and then appended to the binding's
            // root, after the root's existing children.
            val enterMainButton = view.findViewById<View>(R.id.enter_main_button)
            enterMainButton.setOnClickListener { navigateToMain() }
            // 添加视图
            binding!!.root.addView(view)
            binding!!.loginButton.setOnClickListener { proceedToMainWithLoggedInUser() }
            // 已登录时注册按钮用于退出登录
            binding!!.registerButton.setOnClickListener(LoginClickListener(this, 3))
            ToastUtil.showToast(requireContext(), "您已经登录，可以直接进入主页")
        }
        
        // 观察登录状态
        loginViewModel.isLoggedIn.observe(viewLifecycleOwner) { loggedIn ->
            // Only a change to logged in (a login on this screen) leads to the main screen.
            val loggedInBefore = this.loggedIn
            // onViewCreated stored the current value first, so the delivery LiveData makes on
            // observe shows no change. For example, opening the screen already logged in gives
            // true then true and stays here, while a later login gives false then true and
            // navigates.
            this.loggedIn = loggedIn
            if (loggedIn) {
                if (!loggedInBefore) {
                    navigateToMain()
                }
                Log.d(TAG, "观察到登录状态变化: 已登录")
                
                // 获取用户名和token
                val username = ""
                val token = ""
                
                Log.d(TAG, "已登录用户: $username, token: $token")
                

                // 打印当前在宿主Activity中的导航图状态，便于调试
                activity?.let { act: FragmentActivity ->
                    try {
                        // A missing host fragment gives a null hostNav and null ids in the log,
                        // and any exception is only logged as a warning.
                        val hostNav = act.supportFragmentManager
                            .findFragmentById(R.id.nav_host_fragment)?.findNavController()
                        Log.d(TAG, "当前宿主ID: ${hostNav?.currentDestination?.id}, 是否为skills_nav_graph: ${hostNav?.graph?.id == R.id.skills_nav_graph}")
                    } catch (e: Exception) {
                        Log.w(TAG, "获取宿主NavController失败: ${e.message}")
                    }
                }
            }
        }

        // 观察错误信息
        loginViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            if (!TextUtils.isEmpty(errorMessage)) {
                // TextUtils.isEmpty is true for null as well, so neither null nor empty messages
                // reach the callback. The helper gets this fragment and 0, while the loading
                // observer passes 1.
                LoginFragmentCallback(this, 0).invoke(errorMessage)
            }
        }

        // 观察加载状态
        loginViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            // 可以在这里添加加载指示器
            LoginFragmentCallback(this, 1).invoke(isLoading)
        }

        // 检查是否有注册成功的token需要看
        loginViewModel.registerError.value
        val registerToken: String? = null
        Log.d(TAG, "检查注册token: $registerToken")
        
        // In the logged-in case both buttons already got their listeners above, so they are set
        // here only otherwise.
        if (!isLoggedIn) {
            // 注册按钮
            binding!!.registerButton.setOnClickListener { registered() }
            // 登录按钮
            binding!!.loginButton.setOnClickListener(LoginClickListener(this, 0))
        }

        // 令牌访问按钮
        binding!!.tokenAccessButton.setOnClickListener { startRegistrationFlow1() }
    }

    private fun registered() {
        // 注册逻辑
        startRegistrationFlow()
    }

    private fun startRegistrationFlow() {
        // 跳转到注册流程
        findNavController().navigate(R.id.registerFragment)
    }

    private fun startRegistrationFlow1() {
        // 跳转到令牌访问页面
        findNavController().navigate(R.id.tokenAccessFragment)
    }

    private fun proceedToMainWithLoggedInUser() {
        // 跳转到主页
        navigateToMain()
    }

    private fun navigateToMain() {
        Log.d(TAG, "开始导航到主页")
        
        // 导航到主页
        findNavController().navigate(R.id.action_loginFragment_to_mainFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView: 创建登录页面视图")
        // attachToParent is false because the fragment returns the root and the framework attaches
        // it.
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        
        // 获取与Activity共享的ViewModel
        loginViewModel = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[LoginViewModel::class.java]
        
        return binding!!.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView: 销毁登录页面视图")
        
        // 清理Toast资源
        ToastUtil.toast?.cancel()
        // The toast and its timestamp live in ToastUtil rather than in this fragment, so they are
        // reset here as the view goes.
        ToastUtil.toast = null
        ToastUtil.lastToastTime = 0L
        
        // The observers were tied to viewLifecycleOwner and stop before this point, so none of
        // them reads the cleared binding.
        binding = null
    }
}
