/*
 * Shows the signed-in user's profile summary and leads to the related screens. Observers on the
 * two view models all go through ProfileUiCallback. onResume reloads the account and trader
 * identity each time, or logs out through the activity-scoped LoginViewModel when the stored token
 * is gone. updateTraderIdentityUi merges the two loaded values into the header and copies the
 * identity's counts into countsViewModel, whose observers are then notified. binding exists only
 * between onCreateView and onDestroyView, so the UI code checks it for null.
 */
package com.lorsanex.xau.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.u_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.lorsanex.xau.R;
import com.lorsanex.xau.network.model.trader.TraderIdentity;
import com.lorsanex.xau.network.model.trader.UserInfo;
import com.lorsanex.xau.ui.common.AvatarView;

import app.auth.LoginViewModel;
import app.layout.ItemBinding;
import app.profile.ui.EditProfileViewModel;
import app.profile.ui.LoadTask;
import app.profile.ui.ProfileMenuClickListener;
import app.profile.ui.ProfileUiCallback;
import app.profile.ui.ProfileViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The "我的" tab: the user's name, trader identity, follower and following counts, and the entries
 * to help, followers, following, traders and the ⋮ menu (edit, password, logout).
 */
public final class ProfileFragment extends u_2 {
    public final String logTag = "ProfileFragment";
    /** The activity's LoginViewModel, so a logout here reaches MainFragment's observer. */
    public LoginViewModel loginViewModel;
    public ItemBinding binding;
    /** Loads GET /appauth/userinfo and GET api/AppTraderIdentity/getcurrent (LoadTask 0). */
    public EditProfileViewModel profileViewModel;
    /** The counts shown under the name. */
    public ProfileViewModel countsViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        // The arguments are positional, so their order must match ItemBinding's constructor.
        binding = new ItemBinding((LinearLayout) root, root.findViewById(R.id.profile_name),
                root.findViewById(R.id.profile_menu_button), root.findViewById(R.id.profile_pending_count),
                root.findViewById(R.id.profile_signal_count), root.findViewById(R.id.profile_identity),
                root.findViewById(R.id.profile_avatar), root.findViewById(R.id.profile_account));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This view model is scoped to the activity, so other fragments of the same activity share
        // this instance and its logout state.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        // init runs only when sharedPreferences is still unset, so a recreated view does not
        // initialise the shared view model again.
        if (loginViewModel.sharedPreferences == null) {
            loginViewModel.init(requireContext());
        }
        // These two are scoped to the fragment, so they outlive a destroyed view but not the
        // fragment itself.
        profileViewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
        countsViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);

        // Observing with the view's lifecycle removes the observers at onDestroyView, so a
        // recreated view does not add a second set.
        LifecycleOwner owner = getViewLifecycleOwner();
        profileViewModel.errorMessage.observe(owner, new ProfileUiCallback(this, 0)::invoke);
        profileViewModel.userInfo.observe(owner, new ProfileUiCallback(this, 2)::invoke);
        // The account and the identity use the same callback code, so whichever load finishes
        // triggers the same handling.
        profileViewModel.identity.observe(owner, new ProfileUiCallback(this, 2)::invoke);
        countsViewModel._pendingCount.observe(owner, new ProfileUiCallback(this, 3)::invoke);
        countsViewModel._postCount.observe(owner, new ProfileUiCallback(this, 4)::invoke);
        countsViewModel._fansCount.observe(owner, new ProfileUiCallback(this, 5)::invoke);
        countsViewModel._followingCount.observe(owner, new ProfileUiCallback(this, 6)::invoke);
        profileViewModel.loading.observe(owner, new ProfileUiCallback(this, 7)::invoke);
        countsViewModel.loadingState.observe(owner, new ProfileUiCallback(this, 1)::invoke);

        view.findViewById(R.id.entry_help).setOnClickListener(new ProfileMenuClickListener(this, 0));
        view.findViewById(R.id.entry_fans).setOnClickListener(new ProfileMenuClickListener(this, 1));
        view.findViewById(R.id.entry_following).setOnClickListener(new ProfileMenuClickListener(this, 2));
        view.findViewById(R.id.entry_traders).setOnClickListener(new ProfileMenuClickListener(this, 3));
        binding.iconView.setOnClickListener(new ProfileMenuClickListener(this, 4));
    }

    /** Reloads on every return, so edits made on the other screens show at once. */
    @Override
    public void onResume() {
        super.onResume();
        String token = loginViewModel.getToken();
        // A null token and an empty token are treated the same.
        if (token == null || token.length() == 0) {
            // The credentials were cleared elsewhere (a deleted account): back to the login screen.
            if (Boolean.TRUE.equals(loginViewModel.isLoggedIn.getValue())) {
                loginViewModel.logout();
            }
            return;
        }
        // The token is read again on every resume, so a changed token is used for the next load.
        profileViewModel.token = token;
        // loading is set before the launch, so its observer fires before the request starts.
        profileViewModel.loading.setValue(Boolean.TRUE);
        // The load runs in the view model's scope and is not tied to the fragment's view
        // lifecycle.
        BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new LoadTask(0, profileViewModel, null));
    }

    /**
     * Shows what the two loads returned: the name (trader nickname, else the account's), the MT5
     * account, the user name, the avatar and the counts.
     */
    public final void updateTraderIdentityUi() {
        // LiveData can deliver after onDestroyView has cleared binding; this check makes that call
        // a no-op.
        if (binding == null) {
            return;
        }
        UserInfo user = profileViewModel.userInfo.getValue();
        TraderIdentity identity = profileViewModel.identity.getValue();
        // The name falls back step by step. A non-empty identity nickname wins. Otherwise a
        // non-empty account nickName is used, else the account userName, and with no account at
        // all the name is "".
        String name = identity != null && identity.nickname != null && identity.nickname.length() != 0 ? identity.nickname
                : user != null ? (user.nickName != null && user.nickName.length() != 0 ? user.nickName : user.userName) : "";
        binding.labelText.setText(name);
        // A non-null identity mtname is used even when it is empty. Example: mtname "" gives an
        // empty badge and does not fall back to the account's mtName.
        String mtName = identity != null && identity.mtname != null ? identity.mtname : user != null ? user.mtName : null;
        binding.badgeText.setText(mtName != null && mtName.length() != 0 ? "MT5: " + mtName : "");
        ((TextView) binding.dividerView).setText(user != null ? "账号: " + user.userName : "");
        // Without an identity, the avatar and counts keep their previous values.
        if (identity != null) {
            String headImg = identity.HeadImg;
            ((AvatarView) binding.avatarContainer).loadAvatar(headImg != null && headImg.length() != 0 ? headImg : null, false);
            // setValue must run on the main thread; this method is called from an observer, which
            // runs there.
            countsViewModel._fansCount.setValue(identity.followerCount);
            countsViewModel._followingCount.setValue(identity.followingCount);
            countsViewModel._pendingCount.setValue(identity.pendingCount);
            countsViewModel._postCount.setValue(identity.totalSignals);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view hierarchy while the fragment itself
        // lives on.
        binding = null;
    }
}
