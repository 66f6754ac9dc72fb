package app.loader2;

import android.util.Log;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.lorsanex.xau.ui.auth.MyFollwingIngActivity;
import request.DataCallback;
import request.LoadResult;
import runtime.NullChecks;

/**
 * CompositeHandler's type 5, the following list's callback of issue 10 (follows and traders),
 * which is not joined yet: it needs MyFollwingIngActivity. It stays outside the build until that
 * issue joins it back into CompositeHandler.
 */
final class CompositeHandlerPendingParts {
    public CompositeHandler(MyFollwingIngActivity myFollwingIngActivity, boolean flag) {
        // Type 5 binds the following-list callbacks to the activity.
        this.type = 5;
        this.target = myFollwingIngActivity;
    }

    public final void onError(DataCallback dataCallback, Throwable error) {
        switch (this.type) {
            default:
                MyFollwingIngActivity myFollwingIngActivity = (MyFollwingIngActivity) this.target;
                Log.e(myFollwingIngActivity.TAG, "获取关注列表失败", error);
                // isLoading is cleared before the swipeRefreshLayout check, so it is reset even if
                // that check throws.
                myFollwingIngActivity.isLoading = false;
                SwipeRefreshLayout swipeRefreshLayout = myFollwingIngActivity.swipeRefreshLayout;
                if (swipeRefreshLayout == null) {
                    NullChecks.throwUninitialized("swipeRefreshLayout");
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                myFollwingIngActivity.hideContent();
                myFollwingIngActivity.showToast("网络请求失败");
                break;
        }
    }

    public final void onSuccess(DataCallback dataCallback, LoadResult loadResult) {
        switch (this.type) {
            default:
                MyFollwingIngActivity myFollwingIngActivity = (MyFollwingIngActivity) this.target;
                myFollwingIngActivity.isLoading = false;
                SwipeRefreshLayout swipeRefreshLayout = myFollwingIngActivity.swipeRefreshLayout;
                if (swipeRefreshLayout == null) {
                    NullChecks.throwUninitialized("swipeRefreshLayout");
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                myFollwingIngActivity.hideContent();
                if (loadResult.status.isSuccessful() && loadResult.data != null) {
                    throw new ClassCastException();
                }
                // A successful response with a null body also shows this toast.
                myFollwingIngActivity.showToast("网络请求失败");
                break;
        }
    }
}
