/*
 * Hosts the screen shown after login. It builds a binding from three required child views. When
 * the view is created, it observes the login state from an activity-scoped LoginViewModel and
 * sends the user to the login destination when they are not logged in. Only when the state is
 * already true does it inflate the bottom navigation graph into the child nav host, link it to the
 * bottom bar and attach a destination listener. A flag limits that setup to once per view and is
 * cleared in onDestroyView.
 */
package com.lorsanex.xau.ui.main

import app.auth.LoginViewModel
import app.callbacks.CallbackAdapter
import app.layout.MainScreenBinding
import app.messageboard.ObserverWrapper

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBindings

import com.lorsanex.xau.R
import com.google.android.material.bottomnavigation.BottomNavigationView

import listeners.FragmentNavListener

/**
 * 主Fragment
 * 包含登录成功后的主导航界面
 */
class MainFragment : Fragment() {

    private var binding: MainScreenBinding? = null
    lateinit var loginViewModel: LoginViewModel
    private var navigationInitialized = false  // 防止重复初始化

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        val rootLayout = view as ConstraintLayout
        // 依次查找必需的子视图，缺失时报告其资源名
        var missingId = R.id.nav_host_fragment_main
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment_main) != null) {
            missingId = R.id.nav_view
            val navView = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.nav_view)
            if (navView != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                if (toolbar != null) {
                    binding = MainScreenBinding(rootLayout, navView, toolbar)
                    return rootLayout
                }
            }
        }
        // Any missing view ends in a NullPointerException that carries the resource name, so the
        // view is never returned while binding is still null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * This runs after onCreateView, so binding is set here; the ViewModel comes from the
     * activity's store, so every fragment of that activity gets the same instance.
     */
    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 获取ViewModel
        loginViewModel = ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)

        // 设置工具栏（隐藏 Title）
        binding!!.toolbar.title = ""

        // 观察登录状态
        loginViewModel.isLoggedIn.observe(viewLifecycleOwner, ObserverWrapper(CallbackAdapter(2, this), 1))

        // 检查当前登录状态
        checkLoginState()

        // 只有在已登录状态下才设置导航
        val isUserLoggedIn = loginViewModel.isLoggedIn.value
        // A null value counts as logged out, the same as false, so nothing is set up until the
        // state is exactly true.
        if (isUserLoggedIn != true) {
            return
        }

        // 如果已经初始化过，则不再重复执行
        if (navigationInitialized) {
            return
        }

        // 设置底部导航
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.nav_host_fragment_main) as NavHostFragment
        val navController = navHostFragment.navController

        // 动态设置导航图为底部导航，避免在未登录状态下启动
        val navInflater = navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.bottom_navigation)
        // setGraph replaces any graph the nav host already held and moves to the new graph's start
        // destination.
        navController.setGraph(navGraph, null)

        // 设置底部导航监听器
        val navView = binding!!.bottomNav

        // Links item selection on the bottom bar to navController and keeps the selected item in
        // step with the current destination.
        NavigationUI.setupWithNavController(navView, navController)

        // 监听目标变化
        navController.addOnDestinationChangedListener(FragmentNavListener(this))

        navigationInitialized = true
    }

    /**
     * Called by the login-state observer when the user has logged out.
     */
    fun onLoggedOut() {
        checkLoginState()
    }

    /**
     * 检查登录状态并恢复
     */
    private fun checkLoginState() {
        val isUserLoggedIn = loginViewModel.isLoggedIn.value

        // requireView and findNavController throw when there is no view or no controller for it;
        // the catch logs those errors and leaves the screen as it is.
        if (isUserLoggedIn != true) {
            try {
                val navController = Navigation.findNavController(requireView())

                // 只有在确实需要跳转时才跳转（避免重复跳转）
                val currentDestinationId = navController.currentDestination?.id
                if (currentDestinationId != R.id.loginFragment && currentDestinationId != R.id.registerFragment) {
                    android.util.Log.d("MainFragment", "未登录，跳转到登录页面")
                    navController.navigate(R.id.action_mainFragment_to_loginFragment, null, null)
                }
            } catch (e: Exception) {
                android.util.Log.e("MainFragment", "Navigation failed: ${e.message}")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets go of the old view tree, since the fragment lives longer than
        // its view.
        binding = null
        // A new view needs its bottom navigation set up again.
        navigationInitialized = false
    }
}
