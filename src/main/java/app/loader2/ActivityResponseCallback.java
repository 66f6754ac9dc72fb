/*
 * Shared implementation of a Glide local-Uri loader factory and two Retrofit callbacks, picked by
 * type. As a loader factory, build wraps this instance in a UriLoader, which calls back build(Uri)
 * to open a FileDescriptorLocalUriFetcher on target, so target must then be a ContentResolver. As
 * a callback, type 1 treats target as a ChangePasswordActivity and any other type as a
 * MyFollowersActivity. Each path first puts that screen back into its idle state and then reports
 * the outcome through the activity's own methods, and an unset binding raises through Intrinsics
 * instead of being skipped.
 */
package app.loader2;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;

import com.lorsanex.xau.ui.auth.ChangePasswordActivity;
import com.lorsanex.xau.ui.auth.MyFollowersActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import com.lorsanex.xau.network.model.trader.Reply;

import app.layout.ListScreenBinding;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ActivityResponseCallback implements ModelLoaderFactory, UriLoader.LocalUriFetcherFactory, Callback {
    // Selects which of the merged callbacks this instance is
    public final int type;
    /**
     * The object the chosen role acts on; its cast is checked only when a method runs, so a wrong
     * pairing with type fails then with ClassCastException.
     */
    public Object target;

    /**
     * Sets type 3 and leaves target null until a caller assigns the public field.
     */
    public ActivityResponseCallback() {
        this.type = 3;
    }

    /**
     * No check ties type to the class of target; callers must pair them, for example type 1 with a
     * ChangePasswordActivity.
     */
    public ActivityResponseCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * The registry passed in is not consulted; the returned loader asks this factory for a fetcher
     * on each Uri.
     */
    @Override
    public final ModelLoader build(MultiModelLoaderFactory modelRegistry) {
        // Every type returns a UriLoader wrapping this instance.
        return new UriLoader(this);
    }

    /**
     * Empty: this factory holds no state beyond its two fields.
     */
    @Override
    public final void teardown() {
    }

    /**
     * Retrofit calls this only when no HTTP response arrived at all; error statuses go to
     * onResponse instead.
     */
    @Override
    public final void onFailure(Call call, Throwable error) {
        switch (this.type) {
            // Type 1 re-enables both buttons and both text inputs, hides the loading indicator and
            // shows a fixed toast; the Throwable itself is neither logged nor shown.
            case 1:
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.target;
                // binding is re-read and re-checked before each view, so an unset binding throws
                // at the first access and no later view is touched.
                ListScreenBinding listScreenBinding = changePasswordActivity.binding;
                if (listScreenBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    // Reached only if that call returns, and then raises
                    // NullPointerException.
                    throw null;
                }
                ((MaterialButton) listScreenBinding.actionButton).setEnabled(true);
                ListScreenBinding listScreenBinding2 = changePasswordActivity.binding;
                if (listScreenBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MaterialButton) listScreenBinding2.contentView).setEnabled(true);
                ListScreenBinding listScreenBinding3 = changePasswordActivity.binding;
                if (listScreenBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextInputEditText) listScreenBinding3.subtitleView).setEnabled(true);
                ListScreenBinding listScreenBinding4 = changePasswordActivity.binding;
                if (listScreenBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextInputEditText) listScreenBinding4.titleView).setEnabled(true);
                changePasswordActivity.hideLoading();
                changePasswordActivity.showToast("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                break;
            // Every type other than 1 lands here, so target must be a MyFollowersActivity.
            default:
                MyFollowersActivity myFollowersActivity = (MyFollowersActivity) this.target;
                // Cleared before any binding check, so the loading flag is already off even when
                // an unset binding makes this method throw.
                myFollowersActivity.isLoading = false;
                ListScreenBinding listScreenBinding5 = myFollowersActivity.binding;
                if (listScreenBinding5 != null) {
                    listScreenBinding5.emptyView.setVisibility(View.GONE);
                    // When the error has no message, string concatenation puts the text null into
                    // both the log line and the toast.
                    Log.e("MyFollowersActivity", "Failed to load followers: " + error.getMessage(), error);
                    myFollowersActivity.showToast("\u83b7\u53d6\u7c89\u4e1d\u5217\u8868\u5931\u8d25: " + error.getMessage());
                    // On page 1 the list container is hidden and contentView shown in its place;
                    // for currentPage 2 or later only the empty view is hidden and the rows
                    // already loaded stay visible.
                    if (myFollowersActivity.currentPage == 1) {
                        ListScreenBinding listScreenBinding6 = myFollowersActivity.binding;
                        if (listScreenBinding6 != null) {
                            listScreenBinding6.contentView.setVisibility(View.VISIBLE);
                            ListScreenBinding listScreenBinding7 = myFollowersActivity.binding;
                            if (listScreenBinding7 != null) {
                                listScreenBinding7.listContainer.setVisibility(View.GONE);
                                break;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                break;
        }
    }

    /**
     * Called by the UriLoader for each Uri; target must be the ContentResolver here, and each call
     * creates a new fetcher.
     */
    @Override
    public final DataFetcher build(Uri uri) {
        return new FileDescriptorLocalUriFetcher((ContentResolver) this.target, uri);
    }

    /**
     * Retrofit calls this for every HTTP response, error statuses included, so success has to be
     * checked here.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        // Both branches reset the UI the same way onFailure does before the result is inspected.
        switch (this.type) {
            case 1:
                // Retrofit's body() is null for a non-2xx response and can be null for an empty
                // successful one, so the checks below test both the status and the body.
                Object data = response.body();
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.target;
                ListScreenBinding listScreenBinding = changePasswordActivity.binding;
                if (listScreenBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MaterialButton) listScreenBinding.actionButton).setEnabled(true);
                ListScreenBinding listScreenBinding2 = changePasswordActivity.binding;
                if (listScreenBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MaterialButton) listScreenBinding2.contentView).setEnabled(true);
                ListScreenBinding listScreenBinding3 = changePasswordActivity.binding;
                if (listScreenBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextInputEditText) listScreenBinding3.subtitleView).setEnabled(true);
                ListScreenBinding listScreenBinding4 = changePasswordActivity.binding;
                if (listScreenBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextInputEditText) listScreenBinding4.titleView).setEnabled(true);
                changePasswordActivity.hideLoading();
                // Only a 2xx reply with a parsed body is read: success true calls
                // onAccountDeleted, success false shows the server message, or a fixed text when
                // message is null.
                if (response.isSuccessful() && data != null) {
                    Reply reply = (Reply) data;
                    if (reply.success) {
                        changePasswordActivity.onAccountDeleted();
                        break;
                    }
                    changePasswordActivity.showToast(reply.message != null ? reply.message : "删除账号失败");
                    break;
                }
                // Reached for any non-2xx status, since Retrofit leaves the body null then; the
                // error body is not read.
                if (data == null) {
                    changePasswordActivity.showToast("删除账号失败");
                    break;
                }
                break;
                
            default:
                MyFollowersActivity myFollowersActivity = (MyFollowersActivity) this.target;
                // Cleared before the binding check, as in onFailure.
                myFollowersActivity.isLoading = false;
                ListScreenBinding listScreenBinding5 = myFollowersActivity.binding;
                if (listScreenBinding5 != null) {
                    listScreenBinding5.emptyView.setVisibility(View.GONE);
                    // Read once and logged with the status code before branching, so every
                    // response leaves a debug trace.
                    Object body = response.body();
                    Log.d("MyFollowersActivity", "Response code: " + response.code());
                    Log.d("MyFollowersActivity", "Response body: " + body);
                    // A 2xx reply with success true passes reply.data, or an empty list when data
                    // is null, to onFollowersLoaded; success false shows the server message, which
                    // prints as null when absent.
                    if (response.isSuccessful() && body != null) {
                        Reply reply = (Reply) body;
                        if (reply.success) {
                            myFollowersActivity.onFollowersLoaded(reply.data != null ? (List) reply.data : Collections.emptyList());
                            break;
                        }
                        myFollowersActivity.showToast("获取粉丝列表失败: " + reply.message);
                        break;
                    }
                    Log.d("MyFollowersActivity", "Response not successful");
                    // Non-2xx path: OkHttp's string() consumes the error body, which is read here
                    // only for the log; a read failure is logged and leaves errorText null.
                    ResponseBody errorBody = response.errorBody();
                    String errorText = null;
                    try {
                        errorText = errorBody != null ? errorBody.string() : null;
                    } catch (IOException e) {
                        Log.e("MyFollowersActivity", "Error body unreadable", e);
                    }
                    Log.d("MyFollowersActivity", "Error body: " + errorText);
                    myFollowersActivity.showToast("\u83b7\u53d6\u7c89\u4e1d\u5217\u8868\u5931\u8d25: \u670d\u52a1\u5668\u54cd\u5e94\u5f02\u5e38");
                    // Same first-page rule as in onFailure.
                    if (myFollowersActivity.currentPage == 1) {
                        ListScreenBinding listScreenBinding6 = myFollowersActivity.binding;
                        if (listScreenBinding6 != null) {
                            listScreenBinding6.contentView.setVisibility(View.VISIBLE);
                            ListScreenBinding listScreenBinding7 = myFollowersActivity.binding;
                            if (listScreenBinding7 != null) {
                                listScreenBinding7.listContainer.setVisibility(View.GONE);
                                break;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                break;
        }
    }
}
