/*
 * Holds sign-in state for the UI. init loads the stored token and username from the "user_prefs"
 * preferences, sets isLoggedIn, and sends the device token in the background when both exist.
 * login queues an asynchronous request whose result goes to CompositeHandler, and logout removes
 * the stored credentials. The static helpers take the view model explicitly and use its
 * preferences, so init must run before anything that reads sharedPreferences.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.ViewModel;

import app.keybar.BackgroundTaskCoroutine;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import network.ApiHolder;
import network.SaveDeviceTokenRequest;

import app.loader2.CompositeHandler;

import auth.LoginRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录状态ViewModel
 */
public final class LoginViewModel extends ViewModel {
  
  private static final String TAG = "LoginViewModel";
  
  public SharedPreferences sharedPreferences;

  public final a0_2<Boolean> isLoggedIn = new a0_2<>(false);
  public final a0_2<Boolean> isLoading = new a0_2<>(false);
  public final a0_2<String> errorMessage = new a0_2<>(null);
  
  /**
   * Cleared when a registration starts, and set to a RegisterResponse when building or queuing
   * that request fails; RegisterClickListener writes it directly.
   */
  public final a0_2<RegisterResponse> registerError = new a0_2<>(null);
  
  public Context context;
  
  /**
   * 初始化ViewModel，检查是否已登录
   */
  public final void init(Context appContext) {
    this.context = appContext;
    sharedPreferences = appContext.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    String token = sharedPreferences.getString("token", null);
    String username = sharedPreferences.getString("username", null);
    // Only the token decides logged-in state. A missing username still counts as logged in but
    // skips the device-token send.
    isLoggedIn.h(token != null);
    
    if (token != null && username != null && context != null) {
      Log.d(TAG, "检测到用户已登录，准备发送设备Token");
      // The job runs in a new scope on the IO dispatcher, not one tied to this ViewModel, so
      // clearing the ViewModel does not cancel it.
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundTaskCoroutine(this, token, username, null, 1));
    }
  }

  public final void login(String username, String password) {
    Log.d(TAG, "开始登录流程，用户名: ".concat(username));
    // Loading is raised and the old error cleared before queuing. The catch below lowers loading
    // only when building or queuing fails.
    isLoading.h(Boolean.TRUE);
    errorMessage.h(null);

    try {
      LoginRequest loginRequest = new LoginRequest(username, password);
      Log.d(TAG, "登录请求参数: " + loginRequest);
      ApiHolder.deviceAuthApi().login(loginRequest).enqueue(new CompositeHandler(this, username));
    } catch (Exception exception) {
      Log.e(TAG, "登录过程中发生错误", exception);
      isLoading.h(Boolean.FALSE);
      errorMessage.h("登录失败，请稍后重试");
    }
  }

  public final void logout() {
    Log.d(TAG, "用户登出");
    SharedPreferences.Editor editor = sharedPreferences.edit();
    String existingUsername = sharedPreferences.getString("username", "");
    // Only username and token are removed; device_unique_id stays, so the same device id is reused
    // after the next login.
    editor.remove("username");
    editor.remove("token");
    editor.apply();
    isLoggedIn.h(Boolean.FALSE);
  }
  
  /**
   * 获取当前 token
   */
  public final String getToken() {
    String token = sharedPreferences.getString("token", null);
    // The token itself never reaches the log, only a mask.
    Log.d(TAG, "获取token: " + (token != null ? "***" : null));
    return token;
  }

  public final String getUsername() {
    String username = sharedPreferences.getString("username", "");
    Log.d(TAG, "获取用户名: ".concat(username != null ? username : ""));
    return username != null ? username : "";
  }

  /**
   * Built once and cached in preferences as ANDROID_ID, millisecond time and seven random digits
   * joined by dashes. Example: Math.random() 0.123456789 gives "0.123456789", and substring(2, 9)
   * yields "1234567".
   */
  public static final String getOrCreateDeviceId(LoginViewModel viewModel, Context context) {
    String uniqueId = viewModel.sharedPreferences.getString("device_unique_id", null);
    if (uniqueId == null) {
      String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      String timestamp = String.valueOf(System.currentTimeMillis());
      String random = String.valueOf(Math.random()).substring(2, 9);
      uniqueId = androidId + "-" + timestamp + "-" + random;
      viewModel.sharedPreferences.edit().putString("device_unique_id", uniqueId).apply();
    }
    return uniqueId;
  }

  /**
   * 将设备Token发送到服务器
   */
  public static final void sendDeviceToken(LoginViewModel viewModel, String token, String username, String deviceToken, String tmpId) {
    try {
      Log.d("AuthApiServiceImpl", "正在发送device token到服务器: ".concat(deviceToken));
      SaveDeviceTokenRequest request = new SaveDeviceTokenRequest(username, deviceToken, tmpId);
      ApiHolder.deviceAuthApi().saveDeviceToken(token, request).enqueue(new Callback<Object>() {
        @Override
        public void onResponse(Call<Object> call, Response<Object> response) {
          // Any HTTP reply, including error codes, arrives here and is only logged; onFailure
          // covers calls that got no reply.
          Log.d("AuthApiServiceImpl", "device token发送结果: " + response.code());
        }

        @Override
        public void onFailure(Call<Object> call, Throwable t) {
          Log.e("AuthApiServiceImpl", "device token发送失败", t);
        }
      });
    } catch (Exception exception) {
      Log.e(TAG, "发送设备Token异常", exception);
    }
  }

}
