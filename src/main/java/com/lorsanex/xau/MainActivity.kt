/*
 * Sets up the main screen around a navigation host, starts the activity-scoped LoginViewModel and
 * logs whether a token is present. When the activity is started with openDetail set to true and a
 * non-empty signalId, it schedules a jump from the login destination to the signal detail
 * destination, passing the signalId and token extras, and returns early. Otherwise the navigation
 * graph's start destination stands. Up navigation is handed to the host's NavController.
 */
package com.lorsanex.xau

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.auth.LoginViewModel
import com.lorsanex.xau.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {
    private lateinit var loginViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // 初始化登录状态
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        // init is called before getToken and isLoggedIn are read below.
        loginViewModel.init(this)

        // 输出当前token状态
        val token = loginViewModel.getToken()
        Log.d("MainActivity", "Token状态: ${if (!token.isNullOrEmpty()) "已登录" else "未登录"}")

        // 处理打开详情页的Intent参数
        if (intent.hasExtra("openDetail") && intent.getBooleanExtra("openDetail", false)) {
            val signalId = intent.getStringExtra("signalId")
            val detailToken = intent.getStringExtra("token")
            
            // A null or empty signalId falls through to the plain path, while a missing token
            // extra still goes through as a null bundle entry.
            if (!signalId.isNullOrEmpty()) {
                Log.d("MainActivity", "设置详情页导航: $signalId")
                try {
                    // 获取Navigation Component
                    val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                    val navController = navHostFragment.navController
                    
                    // 延迟200毫秒后跳转到详情页
                    Handler(Looper.getMainLooper()).postDelayed({
                        val bundle = Bundle().apply {
                            putString("signalId", signalId)
                            putString("token", detailToken)
                        }
                        navController.navigate(R.id.action_loginFragment_to_signalDetailFragment, bundle)
                    }, 200)
                    return
                } catch (e: Exception) {
                    Log.e("MainActivity", "设置详情页导航失败", e)
                    return
                }
            }
        }

        // 检查登录状态
        Log.d("MainActivity", "检查登录状态: ${loginViewModel.isLoggedIn.value ?: false}")

        // 由Navigation Component处理导航
        Log.d("MainActivity", "让Navigation Component处理导航")
    }

    /**
     * navigateUp returns false at the graph's start destination, and the activity's default
     * handling then decides.
     */
    override fun onSupportNavigateUp(): Boolean {
        return findNavController(R.id.nav_host_fragment).navigateUp() || super.onSupportNavigateUp()
    }
    
}
