package app.profile.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.profile.ProfileFragment;

import app.layout.ItemBinding;

import c5.h_2;

import o5.l_2;

import p5.g;

/**
 * One callback class serves several observers, and kind picks the branch. Any kind other than 0
 * and 2 to 7, including 1, falls into the default branch.
 */
public final class ProfileUiCallback implements l_2 {
    public final int kind;
    public final ProfileFragment fragment;

    public ProfileUiCallback(ProfileFragment profileFragment, int i) {
        this.kind = i;
        this.fragment = profileFragment;
    }

    @Override
    public Object c(Object obj) {
        switch (kind) {
            case 0:
                String message = (String) obj;
                // Null or empty messages are ignored, so clearing the error value neither logs nor
                // toasts.
                if (message != null && message.length() != 0) {
                    ProfileFragment profileFragment = fragment;
                    Log.e(profileFragment.tag, "错误: ".concat(message));
                    Toast.makeText(profileFragment.K(), message, 0).show();
                }
                return h_2.b;
            case 2:
                ProfileFragment identityFragment = fragment;
                // This branch accepts only null. Any other value throws ClassCastException before
                // the UI is touched.
                if (obj != null) {
                    throw new ClassCastException();
                }
                try {
                    identityFragment.updateTraderIdentityUi();
                } catch (Exception e) {
                    Log.e(identityFragment.tag, "更新交易员身份信息UI失败", e);
                }
                return h_2.b;
            case 3:
                // A null Integer would throw NullPointerException at toString.
                Integer valueCount = (Integer) obj;
                ItemBinding itemBinding = fragment.binding;
                g.c(itemBinding);
                itemBinding.valueText.setText(valueCount.toString());
                return h_2.b;
            case 4:
                Integer detailCount = (Integer) obj;
                ItemBinding detailBinding = fragment.binding;
                g.c(detailBinding);
                detailBinding.detailText.setText(detailCount.toString());
                return h_2.b;
            case 5:
                ProfileFragment fansFragment = fragment;
                Integer fansCount = (Integer) obj;
                try {
                    // If F is null, or it has no view with this id, the count is dropped without a
                    // log entry.
                    View fansRoot = fansFragment.F;
                    TextView fansView = fansRoot != null ? (TextView) fansRoot.findViewById(R.id.my_fans_count_text_view) : null;
                    if (fansView != null) {
                        fansView.setText(fansCount.toString());
                    }
                } catch (Exception e) {
                    Log.e(fansFragment.tag, "更新粉丝数失败", e);
                }
                return h_2.b;
            case 6:
                ProfileFragment followingFragment = fragment;
                Integer followingCount = (Integer) obj;
                try {
                    View followingRoot = followingFragment.F;
                    TextView followingView = followingRoot != null ? (TextView) followingRoot.findViewById(R.id.my_following_count_text_view) : null;
                    if (followingView != null) {
                        followingView.setText(followingCount.toString());
                    }
                } catch (Exception e) {
                    Log.e(followingFragment.tag, "更新关注数失败", e);
                }
                return h_2.b;
            case 7:
                // Both loading flags, here and in the default branch, are only logged and never
                // change the UI.
                Boolean loading = (Boolean) obj;
                Log.d(fragment.tag, "加载状态: " + loading);
                return h_2.b;
            default:
                Boolean traderLoading = (Boolean) obj;
                Log.d(fragment.tag, "交易员信息加载状态: " + traderLoading);
                return h_2.b;
        }
    }
}
