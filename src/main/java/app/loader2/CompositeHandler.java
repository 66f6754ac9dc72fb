/*
 * Retrofit callback shared by the login request and the followed-users list request, picked by
 * type: 4 treats target as a LoginViewModel and any other value as a MyFollwingIngActivity. Both
 * paths clear the loading state before looking at the outcome, so it is reset on success, on error
 * status and on network failure alike. The two dedicated constructors fill the extra field each
 * path reads: username is stored after a login, and refresh is passed through to onFollowsLoaded.
 */
package app.loader2;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.auth.LoginViewModel;
import app.auth.RegisterResponse;

import com.lorsanex.xau.network.model.trader.Reply;
import com.lorsanex.xau.ui.auth.MyFollwingIngActivity;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CompositeHandler implements Callback {
    // Selects which of the merged handlers this instance is
    public final int type;
    public Object target;
    /** Type 4: the user name that is logging in. */
    public String username;

    /**
     * Leaves username null and refresh false; only the two constructors below set those fields.
     */
    public CompositeHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public CompositeHandler(LoginViewModel loginViewModel, String username) {
        this.type = 4;
        this.target = loginViewModel;
        this.username = username;
    }

    /** Type 5: whether the request reloads the list from page 1. */
    public boolean refresh;

    /**
     * Type 5 falls into the default branch of both callbacks.
     */
    public CompositeHandler(MyFollwingIngActivity myFollwingIngActivity, boolean refresh) {
        this.type = 5;
        this.target = myFollwingIngActivity;
        this.refresh = refresh;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        switch (this.type) {
            case 4:
                // Clears isLoading and posts a fixed network-error message; the Throwable is only
                // logged, never shown.
                LoginViewModel loginViewModel = (LoginViewModel) this.target;
                loginViewModel.isLoading.h(Boolean.FALSE);
                loginViewModel.errorMessage.h("网络连接失败，请检查网络设置");
                Log.e("LoginViewModel", "登录请求失败", error);
                break;
            default:
                // Stops the pull-to-refresh spinner and hides content before the toast; if
                // swipeRefreshLayout is unset, Intrinsics throws after isLoading has already been
                // cleared.
                MyFollwingIngActivity myFollwingIngActivity = (MyFollwingIngActivity) this.target;
                Log.e(myFollwingIngActivity.TAG, "获取关注列表失败", error);
                myFollwingIngActivity.isLoading = false;
                SwipeRefreshLayout swipeRefreshLayout = myFollwingIngActivity.swipeRefreshLayout;
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                myFollwingIngActivity.hideContent();
                myFollwingIngActivity.showToast("网络请求失败");
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.type) {
            case 4:
                LoginViewModel loginViewModel = (LoginViewModel) this.target;
                // Cleared first, so every response, errors included, ends the loading state.
                loginViewModel.isLoading.h(Boolean.FALSE);
                if (response.isSuccessful() && response.body() != null) {
                    RegisterResponse loginResponse = (RegisterResponse) response.body();
                    // A successful reply without a token counts as a failure: success true with
                    // token null shows message, or the fixed text when message is null.
                    if (loginResponse.success && loginResponse.token != null) {
                        // init reads the stored credentials back: isLoggedIn turns true and the
                        // device token is sent.
                        loginViewModel.sharedPreferences.edit().putString("token", loginResponse.token).putString("username", this.username).apply();
                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so init already reads the new token and username.
                        loginViewModel.init(loginViewModel.context);
                    } else {
                        loginViewModel.errorMessage.setValue(loginResponse.message != null ? loginResponse.message : "登录失败，请稍后重试");
                    }
                    break;
                }
                // Non-2xx status or empty body: only the status code is logged; the error body is
                // not read.
                loginViewModel.errorMessage.h("登录失败，请稍后重试");
                Log.e("LoginViewModel", "登录请求失败，响应码: " + response.code());
                break;
            default:
                MyFollwingIngActivity myFollwingIngActivity = (MyFollwingIngActivity) this.target;
                // The resets come before branching, so onFollowsLoaded and the failure toasts all
                // run with the spinner stopped and hideContent already called.
                myFollwingIngActivity.isLoading = false;
                SwipeRefreshLayout swipeRefreshLayout = myFollwingIngActivity.swipeRefreshLayout;
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                myFollwingIngActivity.hideContent();
                if (response.isSuccessful() && response.body() != null) {
                    Reply reply = (Reply) response.body();
                    if (reply.success) {
                        // Forwards the refresh flag given at construction; null data becomes an
                        // empty list, so the activity always receives a list.
                        myFollwingIngActivity.onFollowsLoaded(reply.data != null ? (List) reply.data : Collections.emptyList(), this.refresh);
                        break;
                    }
                    myFollwingIngActivity.showToast(reply.message != null ? reply.message : "网络请求失败");
                    break;
                }
                myFollwingIngActivity.showToast("网络请求失败");
                break;
        }
    }
}
