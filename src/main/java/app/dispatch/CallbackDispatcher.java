/*
 * Routes results from several screens through one object: the kind field picks which behaviour the
 * Retrofit callbacks run, and target is the object that behaviour casts and updates. Kind 7 serves
 * a signal-detail view model, 8 a signal input screen, 26 the change-password screen, and any
 * other kind the login view model's registration call. The same class also handles the profile
 * overflow menu, with a ProfileFragment as target. A third use writes bitmaps into a cache folder,
 * with target holding that folder as a File.
 */
package app.dispatch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.lifecycle.a0_2;
import androidx.appcompat.widget.PopupMenu;

import app.auth.LoginViewModel;
import app.auth.RegisterResponse;

import app.keybar.TradeSignalViewModel;

import app.messageboard.DismissListener;

import app.profile.ui.DialogClickListener;

import com.lorsanex.xau.network.model.trader.Reply;
import com.lorsanex.xau.ui.auth.ChangePasswordActivity;
import com.lorsanex.xau.ui.profile.EditProfileActivity;
import com.lorsanex.xau.ui.profile.ProfileFragment;
import com.lorsanex.xau.ui.signal.TradeSignalInputView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import kotlin.io.CloseableKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CallbackDispatcher implements PopupMenu.OnMenuItemClickListener, Callback {
    // Selects which of the callback behaviours this instance provides.
    public final int kind;
    /**
     * Object the chosen behaviour acts on. Its runtime type must match kind, e.g. a
     * TradeSignalViewModel for 7, or the cast in the callback throws ClassCastException.
     */
    public Object target;

    /**
     * The caller pairs kind with a matching target; nothing here checks the pair.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Cache file name: MD5 of the URL in hex, so a later load of the same URL finds the saved file.
    public static String cacheFileName(String url) {
        // Any exception falls to the timestamp name below, including a null url failing in
        // getBytes.
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = url.getBytes(StandardCharsets.UTF_8);
            digest.update(bytes);
            // MD5 yields 16 bytes, so the name is 32 hex characters plus the extension.
            byte[] hash = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte value : hash) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff,
                // instead of a sign-extended ffffffff.
                String hex = Integer.toHexString(value & 0xff);
                // Pads one-digit values so every byte takes two characters: byte 10 becomes 0a,
                // not a, keeping names fixed-width.
                if (hex.length() == 1) {
                    builder.append('0');
                }
                builder.append(hex);
            }
            // A repeat save of one URL overwrites the earlier file.
            return builder + ".png";
        } catch (Exception e) {
            // This name differs on each call, so an image saved under it is never found again by
            // its URL.
            return "image_" + System.currentTimeMillis() + ".png";
        }
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // Every branch clears its loading or submitting state before reporting, so the screen is
        // never left busy after a failure. Kinds other than 7, 8 and 26 fall to the default
        // and expect a LoginViewModel.
        switch (this.kind) {
            // Signal detail load: loading is switched off before the error text is posted.
            case 7: {
                TradeSignalViewModel tradeSignalViewModel = (TradeSignalViewModel) this.target;
                tradeSignalViewModel.loading.h(Boolean.FALSE);
                Log.e("TradeSignalDetailViewModel", "加载信号详情失败", th);
                tradeSignalViewModel.errorMessage.h("网络错误：" + th.getMessage());
                return;
            }
            case 8: {
                TradeSignalInputView tradeSignalInputView = (TradeSignalInputView) this.target;
                int stability = TradeSignalInputView.STABILITY;
                tradeSignalInputView.hideLoading();
                tradeSignalInputView.isSubmitting = false;
                Log.e(tradeSignalInputView.logTag, "提交交易信号失败", th);
                String message = th.getMessage();
                // A Throwable without a message still yields readable text through the fallback.
                tradeSignalInputView.showMessage("提交失败：" + (message != null ? message : "网络错误"));
                return;
            }
            case 26: {
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.target;
                int stability = ChangePasswordActivity.STABILITY;
                changePasswordActivity.hideLoading();
                changePasswordActivity.enableSubmit();
                changePasswordActivity.showToast("网络请求失败，请稍后重试");
                return;
            }
            // Registration request failure, reported as a RegisterResponse built the same way as
            // the empty-body case in onResponse.
            default: {
                Log.e("LoginViewModel", "注册请求失败", th);
                LoginViewModel loginViewModel = (LoginViewModel) this.target;
                loginViewModel.isLoading.h(Boolean.FALSE);
                loginViewModel.registerError.setValue(new RegisterResponse("网络错误: " + th.getMessage(), 0));
                return;
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Serves the profile overflow menu.
        ProfileFragment profileFragment = (ProfileFragment) this.target;
        // The fragment's tag is reused for every log line below.
        String str = profileFragment.logTag;
        Log.d(str, "菜单项被点击，ID: " + menuItem.getItemId());
        int itemId = menuItem.getItemId();
        // Edit profile: the token goes in as the token extra only when the view model has one;
        // otherwise the activity starts without it.
        if (itemId == 1) {
            Log.d(str, "点击修改信息菜单项");
            try {
                Log.d(str, "准备启动修改资料Activity");
                Intent intent = new Intent(profileFragment.K(), EditProfileActivity.class);
                LoginViewModel loginViewModel = profileFragment.loginViewModel;
                String token = loginViewModel.getToken();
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
                Toast.makeText(profileFragment.K(), "无法启动修改资料页面", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (itemId == 2) {
            Log.d(str, "点击修改密码菜单项");
            try {
                Log.d(str, "准备启动修改密码Activity");
                // The change-password screen gets no extras; only its class is set.
                Intent intent2 = new Intent();
                intent2.setClass(profileFragment.J(), ChangePasswordActivity.class);
                profileFragment.P(intent2);
                Log.d(str, "修改密码Activity启动成功");
            } catch (Exception e) {
                Log.e(str, "启动修改密码页面失败: " + e.getMessage(), e);
                Toast.makeText(profileFragment.K(), "无法启动修改密码页面", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (itemId != 3) {
            Log.d(str, "未知菜单项被点击");
        } else {
            // Logout only asks for confirmation here. The positive button's DialogClickListener,
            // bound to the fragment, takes the next step, and the item counts as handled even if
            // the user cancels.
            Log.d(str, "点击退出登录菜单项");
            AlertDialog.Builder builder = new AlertDialog.Builder(profileFragment.K());
            builder.setTitle("退出登录");
            builder.setMessage("确定要退出登录吗？");
            builder.setPositiveButton("确定", new DialogClickListener(0, profileFragment));
            builder.setNegativeButton("取消", new DismissListener(2));
            builder.create().show();
            return true;
        }
        // False means the item was not handled: the ID is not 1, 2 or 3.
        return false;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Each case mirrors onFailure: it first clears the busy state, then reports the outcome.
        switch (this.kind) {
            case 7: {
                Object body = response.body();
                TradeSignalViewModel tradeSignalViewModel = (TradeSignalViewModel) this.target;
                a0_2 errorMessage = tradeSignalViewModel.errorMessage;
                tradeSignalViewModel.loading.h(Boolean.FALSE);
                // Retrofit leaves body null on a non-2xx reply, so this branch needs both a
                // success code and parsed content.
                if (response.isSuccessful() && body != null) {
                    signal.TradeSignalDetail detail = (signal.TradeSignalDetail) body;
                    // The mark goes first: the detail screen takes its first mark value as the
                    // loaded state.
                    tradeSignalViewModel.marked.setValue(Boolean.TRUE.equals(detail.marked));
                    tradeSignalViewModel.signalDetail.setValue(detail);
                    return;
                }
                // The error body is parsed as a SignalResult to surface the server's own message,
                // with a fixed text when that message is empty.
                try {
                    okhttp3.ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        String text = errorBody.string();
                        Log.d("TradeSignalDetail", "错误响应体: " + text);
                        signal.SignalResult result = new com.google.gson.Gson().fromJson(text, signal.SignalResult.class);
                        if (result == null) {
                            // throw null raises a NullPointerException, so JSON that parses to
                            // null lands in the catch below and shows the text ending in an
                            // exclamation mark.
                            throw null;
                        }
                        String serverMessage = result.message;
                        errorMessage.setValue(serverMessage != null && serverMessage.length() > 0 ? serverMessage : "获取信号详情失败。");
                        return;
                    }
                    if (body != null) {
                        throw new ClassCastException();
                    }
                    errorMessage.h("获取信号详情失败。");
                } catch (Exception e) {
                    Log.e("TradeSignalDetail", "处理错误响应失败", e);
                    errorMessage.h("获取信号详情失败！");
                }
                return;
            }
            case 8: {
                TradeSignalInputView tradeSignalInputView = (TradeSignalInputView) this.target;
                int stability = TradeSignalInputView.STABILITY;
                tradeSignalInputView.hideLoading();
                tradeSignalInputView.isSubmitting = false;
                // Success needs a 2xx code, a body and the result's success flag. A 2xx reply with
                // success false still shows a failure and keeps the screen open.
                if (response.isSuccessful() && response.body() != null) {
                    signal.SignalResult result = (signal.SignalResult) response.body();
                    if (result.success) {
                        String done = result.message != null && result.message.length() > 0 ? result.message : "提交成功";
                        Log.d(tradeSignalInputView.logTag, "提交交易信号成功: " + result.id);
                        tradeSignalInputView.showMessage(done);
                        // RESULT_OK is set before finish so the caller receives it with the
                        // closing result.
                        tradeSignalInputView.setResult(android.app.Activity.RESULT_OK);
                        tradeSignalInputView.finish();
                        return;
                    }
                    String failure = "提交失败：" + (result.message != null ? result.message : "服务器错误");
                    Log.e(tradeSignalInputView.logTag, failure);
                    tradeSignalInputView.showMessage(failure);
                    return;
                }
                // With a non-2xx code or empty body the HTTP status text is shown, e.g. a 500
                // reply reading Internal Server Error appears after the prefix.
                String statusMessage = response.message();
                String text = "提交失败：".concat(statusMessage == null ? "服务器错误" : statusMessage);
                Log.e(tradeSignalInputView.logTag, text);
                tradeSignalInputView.showMessage(text);
                return;
            }
            case 26: {
                Object body = response.body();
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.target;
                int stability = ChangePasswordActivity.STABILITY;
                // Loading is hidden and submit re-enabled before either outcome, so a failed
                // change can be retried at once.
                changePasswordActivity.hideLoading();
                changePasswordActivity.enableSubmit();
                if (response.isSuccessful() && body != null) {
                    changePasswordActivity.onPasswordChanged((Reply) body);
                    return;
                }
                changePasswordActivity.showToast("密码修改失败");
                return;
            }
            default: {
                // Registration: any non-null body, success or not, goes into registerError, so
                // observers read the outcome from its fields. A non-2xx reply has a null body and
                // gets the fixed empty-data message.
                LoginViewModel loginViewModel = (LoginViewModel) this.target;
                loginViewModel.isLoading.h(Boolean.FALSE);
                if (response.body() != null) {
                    loginViewModel.registerError.setValue((RegisterResponse) response.body());
                    return;
                }
                loginViewModel.registerError.h(new RegisterResponse("服务器返回数据为空", 0));
                return;
            }
        }
    }

    /**
     * Writes the bitmap as PNG under the MD5-based name into the folder held in target, so it
     * needs an instance from the Context constructor. Failures are logged, not thrown, except
     * Errors.
     */
    public void saveBitmap(String imageUrl, Bitmap bitmap) {
        String fileName;
        FileOutputStream stream;
        try {
            fileName = cacheFileName(imageUrl);
            // A missing folder or unwritable file makes the stream constructor throw. The catch
            // below handles that before any stream exists to close.
            File file = new File((File) this.target, fileName);
            stream = new FileOutputStream(file);
        } catch (Exception e) {
            Log.e("BitmapCacheManager", "保存图片到缓存失败", e);
            return;
        }
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            Log.d("BitmapCacheManager", "图片保存到缓存: " + fileName);
        } catch (Throwable failure) {
            // Close the stream with the original failure attached, then report it.
            try {
                // closeFinally closes the stream and, if close also fails, adds that failure as
                // suppressed to the original instead of replacing it.
                CloseableKt.closeFinally(stream, failure);
            } catch (Exception e) {
                Log.e("BitmapCacheManager", "保存图片到缓存失败", e);
                return;
            }
            // An Error such as OutOfMemoryError during compress is rethrown after the stream is
            // closed; other exceptions are only logged.
            if (failure instanceof Error) {
                throw (Error) failure;
            }
            Log.e("BitmapCacheManager", "保存图片到缓存失败", failure);
            return;
        }
        try {
            // On success the stream is closed only after flush, so the file holds the full PNG
            // before the handle is released.
            stream.close();
        } catch (Exception e) {
            Log.e("BitmapCacheManager", "保存图片到缓存失败", e);
        }
    }

    /**
     * Stores kind and target like the two-argument constructor.
     */
    public CallbackDispatcher(Object owner, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Cache mode: target becomes the image_cache folder under the app cache directory, created
     * when absent, and saveBitmap writes into it.
     */
    public CallbackDispatcher(Context context) {
        this.kind = 10;
        File file = new File(context.getCacheDir(), "image_cache");
        this.target = file;
        if (file.exists()) {
            return;
        }
        file.mkdirs();
    }

}
