package app.dispatch;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;
import app.auth.LoginViewModel;
import app.checks.Checks;
import app.codec.ComponentHolder;
import app.http.ApiStatus;
import app.menu.MenuBuilder;
import app.messageboard.DismissListener;
import app.profile.ui.DialogClickListener;
import app.profile.ui.ProfileUiCallback;
import app.rpc.ApiResponse;
import app.rpc.Call;
import com.lorsanex.xau.ui.auth.ChangePasswordActivity;
import com.lorsanex.xau.ui.profile.EditProfileActivity;
import com.lorsanex.xau.ui.profile.ProfileFragment;
import com.lorsanex.xau.ui.signal.TradeSignalInputView;

/**
 * CallbackDispatcher's kinds for parts not joined yet: kind 8, the submit callback of issue 7
 * (submit a signal, TradeSignalInputView), and kind 26 with the profile menu, the change-password
 * callback and menu of issue 9 (profile). They stay outside the build until those issues join them
 * back into CallbackDispatcher.
 */
final class CallbackDispatcherPendingParts {
    public final void onFailure(Call call, Throwable th) {
        switch (this.kind) {
            case 8: {
                TradeSignalInputView tradeSignalInputView = (TradeSignalInputView) this.target;
                int stability = TradeSignalInputView.STABILITY;
                tradeSignalInputView.hideLoading();
                tradeSignalInputView.isSubmitting = false;
                Log.e(tradeSignalInputView.logTag, "提交交易信号失败", th);
                String message = th.getMessage();
                // A throwable without a message falls back to a fixed network-error text.
                tradeSignalInputView.showMessage("提交失败：" + (message != null ? message : "网络错误"));
                return;
            case 26: {
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.target;
                int stability = ChangePasswordActivity.STABILITY;
                changePasswordActivity.hideLoading();
                changePasswordActivity.enableSubmit();
                changePasswordActivity.showToast("网络请求失败，请稍后重试");
                return;
            }
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Kind 0 serves the bottom navigation bar. Every other kind serves the profile overflow
        // menu.
        int currentKind = this.kind;
        if (currentKind != 0) {
            ProfileUiCallback profileUiCallback = (ProfileUiCallback) ((ComponentHolder) this.target).callback;
            if (profileUiCallback != null) {
                ProfileFragment profileFragment = profileUiCallback.fragment;
                String str = profileFragment.logTag;
                Log.d(str, "菜单项被点击，ID: " + menuItem.getItemId());
                int itemId = menuItem.getItemId();
                if (itemId == 1) {
                    Log.d(str, "点击修改信息菜单项");
                    try {
                        Log.d(str, "准备启动修改资料Activity");
                        Intent intent = new Intent(profileFragment.K(), (Class<?>) EditProfileActivity.class);
                        LoginViewModel loginViewModel = profileFragment.loginViewModel;
                        if (loginViewModel == null) {
                            Checks.throwUninitialized("loginViewModel");
                            throw null;
                        }
                        String token = loginViewModel.getToken();
                        // With no token, the edit screen still opens, just without the "token"
                        // extra.
                        if (token != null) {
                            intent.putExtra("token", token.toString());
                            Log.d(str, "Token已添加到Intent");
                        } else {
                            Log.w(str, "Token为空，无法传递");
                        }
                        profileFragment.P(intent);
                        Log.d(str, "修改资料Activity启动成功");
                    } catch (Exception e) {
                        Log.e(str, "启动修改资料页面失败: " + e.getMessage(), e);
                        Toast.makeText(profileFragment.K(), "无法启动修改资料页面", 0).show();
                    }
                    // True is returned even when the launch failed, because the exception is
                    // caught and a toast shown instead.
                    return true;
                } else if (itemId == 2) {
                    Log.d(str, "点击修改密码菜单项");
                    try {
                        Log.d(str, "准备启动修改密码Activity");
                        Intent intent2 = new Intent();
                        intent2.setClass(profileFragment.J(), ChangePasswordActivity.class);
                        profileFragment.P(intent2);
                        Log.d(str, "修改密码Activity启动成功");
                    } catch (Exception e) {
                        Log.e(str, "启动修改密码页面失败: " + e.getMessage(), e);
                        Toast.makeText(profileFragment.K(), "无法启动修改密码页面", 0).show();
                    }
                    return true;
                } else if (itemId != 3) {
                    Log.d(str, "未知菜单项被点击");
                } else {
                    Log.d(str, "点击退出登录菜单项");
                    AlertDialog.Builder builder = new AlertDialog.Builder(profileFragment.K());
                    builder.setTitle("退出登录");
                    builder.setMessage("确定要退出登录吗？");
                    // Logging out happens only from the dialog's positive button; the negative
                    // button just dismisses.
                    builder.setPositiveButton("确定", new DialogClickListener(0, profileFragment));
                    builder.setNegativeButton("取消", new DismissListener(2));
                    builder.create().show();
                    return true;
                }
            }
            // False means the item was not handled: no callback is set, or the ID is not 1, 2 or
            // 3.
            return false;
        }

    public final void onResponse(Call call, ApiResponse response) {
        switch (this.kind) {
            case 8: {
                TradeSignalInputView tradeSignalInputView = (TradeSignalInputView) this.target;
                int stability = TradeSignalInputView.STABILITY;
                tradeSignalInputView.hideLoading();
                tradeSignalInputView.isSubmitting = false;
                ApiStatus status = response.status;
                if (status.isSuccessful() && response.body != null) {
                    throw new ClassCastException();
                }
                String statusMessage = status.message;
                // A null status message falls back to a fixed server-error text.
                String text = "提交失败：".concat(statusMessage == null ? "服务器错误" : statusMessage);
                Log.e(tradeSignalInputView.logTag, text);
                tradeSignalInputView.showMessage(text);
                return;
            }
            case 26: {
                Object body = response.body;
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.target;
                int stability = ChangePasswordActivity.STABILITY;
                changePasswordActivity.hideLoading();
                changePasswordActivity.enableSubmit();
                if (response.status.isSuccessful() && body != null) {
                    throw new ClassCastException();
                }
                if (body != null) {
                    throw new ClassCastException();
                }
                changePasswordActivity.showToast("密码修改失败");
                return;
            }
        }
    }
}
