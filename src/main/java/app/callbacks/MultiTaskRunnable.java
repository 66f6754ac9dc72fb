/*
 * Runnable that uses its kind to choose one of three jobs. Kind 0 downloads an avatar bitmap,
 * caches it through the view's cache manager and posts kind 1 to show it; when the download yields
 * null or throws, it posts an AvatarRefreshRunnable instead. Kind 1 sets the bitmap and hides the
 * loading indicator. Every other kind finds the KeyBarDetailFragment inside the activity's nav
 * host and passes it the bar id and token.
 */
package app.callbacks;

import java.util.concurrent.ExecutorService;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.common.AvatarView;
import com.lorsanex.xau.ui.signal.KeyBarDetailActivity;
import com.lorsanex.xau.ui.signal.KeyBarDetailFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * 多功能Runnable，按 kind 分派执行不同任务
 */
public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                AvatarView av = (AvatarView) first;
                String url = (String) second;
                ExecutorService executor = AvatarView.EXECUTOR;
                try {
                    // A null bitmap and a thrown exception both end in the placeholder, but only
                    // the exception is logged.
                    Bitmap bitmap = AvatarView.downloadBitmap(url);

                    if (bitmap != null) {
                        // 保存到缓存
                        av.cacheManager.saveBitmap(url, bitmap);

                        // 在主线程更新UI
                        av.post(new MultiTaskRunnable(av, 1, bitmap));
                    } else {
                        // 下载失败，显示占位图
                        av.post(new AvatarRefreshRunnable(av, 0));
                    }
                } catch (Exception e) {
                    Log.e("AvatarView", "加载头像失败: " + e.getMessage(), e);
                    av.post(new AvatarRefreshRunnable(av, 1));
                }
                break;
            }

            case 1: {
                AvatarView avatarView = (AvatarView) first;
                Bitmap bitmap = (Bitmap) second;
                ExecutorService executor = AvatarView.EXECUTOR;
                ImageView imageView = avatarView.imageView;
                imageView.setImageBitmap(bitmap);
                // 使用 View 的 Context 获取透明色
                imageView.setBackgroundColor(
                    ContextCompat.getColor(avatarView.getContext(), android.R.color.transparent));
                avatarView.loadingIndicator.setVisibility(View.GONE);
                break;
            }

            // Every kind other than 0 and 1 lands here, and first must then be a
            // KeyBarDetailActivity.
            default: {
                KeyBarDetailActivity activity = (KeyBarDetailActivity) first;
                String token = (String) second;
                String barId = activity.barId;
                try {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    p5.g.e("getSupportFragmentManager(...)", fragmentManager);
                    Fragment navHostFragment = fragmentManager.findFragmentById(R.id.nav_host_fragment);
                    // A fragment of another type, or none at all, becomes null, so the lookup ends
                    // in the error log below instead of a ClassCastException.
                    if (!(navHostFragment instanceof NavHostFragment)) navHostFragment = null;
                    NavHostFragment navHost = (NavHostFragment) navHostFragment;

                    if (navHost != null) {
                        List fragmentList = navHost.getChildFragmentManager().getFragments();
                        p5.g.e("getFragments(...)", fragmentList);
                        // Only the first child fragment is checked, so the detail fragment must be
                        // the nav host's first child; firstOrNull gives null for an empty list.
                        Object destinationFragment = CollectionsKt.firstOrNull(fragmentList);
                        if (!(destinationFragment instanceof KeyBarDetailFragment)) destinationFragment = null;
                        KeyBarDetailFragment destinationFragmentTyped = (KeyBarDetailFragment) destinationFragment;

                        if (destinationFragmentTyped != null) {
                            // Only the token shortened by StringsKt.take with 10 is logged; a null
                            // token is logged as null.
                            Log.d("KeyBarDetailActivity", "通过NavHostFragment获取并传递参数 - barId: " + barId + ", token: " + (token != null ? StringsKt.take(token, 10) : null) + "...");
                            // The full token is passed here, not the shortened form that was
                            // logged.
                            destinationFragmentTyped.setBarParams(barId, token);
                        } else {
                            Log.e("KeyBarDetailActivity", "无法找到KeyBarDetailFragment实例");
                        }
                    } else {
                        Log.e("KeyBarDetailActivity", "无法找到NavHostFragment实例");
                    }
                } catch (Exception e) {
                    // Any failure is logged and swallowed, so the fragment receives no parameters
                    // from this call.
                    Log.e("KeyBarDetailActivity", "直接设置Fragment参数时发生异常: " + e.getMessage(), e);
                }
                break;
            }
        }
    }
}
