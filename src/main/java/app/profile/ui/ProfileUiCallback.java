/*
 * Serves as one Function1 callback for a ProfileFragment, where the int kind chosen at
 * construction decides what to do with each incoming value. Kind 0 reports a non-empty error
 * string, kind 2 refreshes the trader identity area, kinds 3 to 6 write counts into text views,
 * and kind 7 and the default branch only log a loading flag. Most branches read the fragment's
 * binding, views or logTag, so the fragment must still be usable when a value arrives.
 */
package app.profile.ui;

import kotlin.Unit;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.profile.ProfileFragment;

import app.layout.ItemBinding;

import com.lorsanex.xau.network.model.trader.TraderIdentity;

import c5.h_2;
import kotlin.jvm.functions.Function1;
import p5.g;

public final class ProfileUiCallback implements Function1<Object, Unit> {
    public final int kind;
    public final ProfileFragment fragment;

    public ProfileUiCallback(ProfileFragment profileFragment, int i) {
        this.kind = i;
        this.fragment = profileFragment;
    }

    @Override
    public Unit invoke(Object obj) {
        switch (kind) {
            case 0:
                String message = (String) obj;
                // A null or empty string is skipped, so clearing the error, for example with null,
                // neither logs nor shows a toast.
                if (message != null && message.length() != 0) {
                    ProfileFragment profileFragment = fragment;
                    Log.e(profileFragment.logTag, "错误: ".concat(message));
                    Toast.makeText(profileFragment.K(), message, Toast.LENGTH_SHORT).show();
                }
                return h_2.b;
            case 2:
                ProfileFragment identityFragment = fragment;
                // The identity (or user info) just loaded; the fragment reads both from its view
                // model, so the value itself is only logged.
                if (obj != null) {
                    // For a TraderIdentity only the nickname is logged; any other non-null value
                    // is logged through its string form.
                    Log.d(identityFragment.logTag, "交易员身份信息: " + (obj instanceof TraderIdentity ? ((TraderIdentity) obj).nickname : obj));
                }
                // The refresh is wrapped so that an exception from updateTraderIdentityUi is
                // logged instead of being thrown back to whoever invoked the callback.
                try {
                    identityFragment.updateTraderIdentityUi();
                } catch (Exception e) {
                    Log.e(identityFragment.logTag, "更新交易员身份信息UI失败", e);
                }
                return h_2.b;
            case 3:
                // The count is converted with toString outside any try, so a null Integer here
                // throws instead of being logged.
                Integer valueCount = (Integer) obj;
                ItemBinding itemBinding = fragment.binding;
                g.c(itemBinding);
                // Kind 3 writes to valueText and kind 4 to detailText of the same binding; for
                // example a count of 12 shows as the text 12.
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
                // The cast happens before the try, so a value that is not an Integer throws; a
                // null count fails at toString inside the try and is only logged.
                Integer fansCount = (Integer) obj;
                try {
                    // If getView() is null, or it has no view with this id, the count is dropped without a
                    // log entry.
                    View fansRoot = fansFragment.getView();
                    TextView fansView = fansRoot != null ? (TextView) fansRoot.findViewById(R.id.my_fans_count_text_view) : null;
                    if (fansView != null) {
                        fansView.setText(fansCount.toString());
                    }
                } catch (Exception e) {
                    Log.e(fansFragment.logTag, "更新粉丝数失败", e);
                }
                return h_2.b;
            case 6:
                ProfileFragment followingFragment = fragment;
                Integer followingCount = (Integer) obj;
                try {
                    // Same lookup as kind 5, with the following-count view id and its own log
                    // message.
                    View followingRoot = followingFragment.getView();
                    TextView followingView = followingRoot != null ? (TextView) followingRoot.findViewById(R.id.my_following_count_text_view) : null;
                    if (followingView != null) {
                        followingView.setText(followingCount.toString());
                    }
                } catch (Exception e) {
                    Log.e(followingFragment.logTag, "更新关注数失败", e);
                }
                return h_2.b;
            case 7:
                Boolean loading = (Boolean) obj;
                // Kinds 7 and the default leave the UI untouched and only log the flag.
                Log.d(fragment.logTag, "加载状态: " + loading);
                return h_2.b;
            default:
                // The default branch also receives kind 1 and any kind not listed above, logging
                // the value as the trader loading flag.
                Boolean traderLoading = (Boolean) obj;
                Log.d(fragment.logTag, "交易员信息加载状态: " + traderLoading);
                return h_2.b;
        }
    }
}
