package app.profile.ui;

import network.DeviceAuthApi;
import network.TraderIdentityApi;
import x5.q_2;

/**
 * One coroutine class with three bodies chosen by index. a() must keep the index so that the new
 * copy runs the same body.
 */
public final class EditProfileCoroutine extends i5.f implements o5.p_2 {
    public final int index;
    public final EditProfileViewModel viewModel;

    public EditProfileCoroutine(EditProfileViewModel editProfileViewModel, g5.d_2 continuation, int i) {
        super(continuation);
        this.index = i;
        this.viewModel = editProfileViewModel;
    }

    @Override
    public final g5.d_2 a(g5.d_2 completion, Object obj) {
        int i = this.index;
        EditProfileViewModel editProfileViewModel = this.viewModel;
        switch (i) {
            case 0:
                return new EditProfileCoroutine(editProfileViewModel, completion, 0);
            case 1:
                return new EditProfileCoroutine(editProfileViewModel, completion, 1);
            default:
                return new EditProfileCoroutine(editProfileViewModel, completion, 2);
        }
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        int i = this.index;
        g5.d_2 continuation = (g5.d_2) obj2;
        switch (i) {
            case 0:
                // d() builds a fresh instance through a() and starts it with the unit value.
                return ((EditProfileCoroutine) a(continuation, (q_2) obj)).i(c5.h_2.b);
            case 1:
                return ((EditProfileCoroutine) a(continuation, (q_2) obj)).i(c5.h_2.b);
            default:
                EditProfileCoroutine editProfileCoroutine = (EditProfileCoroutine) a(continuation, (q_2) obj);
                c5.h_2 unit = c5.h_2.b;
                editProfileCoroutine.i(unit);
                // Index 2 ignores what i returns and always yields unit.
                return unit;
        }
    }

    @Override
    public final Object i(Object obj) {
        int i = this.index;
        EditProfileViewModel editProfileViewModel = this.viewModel;
        switch (i) {
            case 0:
                com.bumptech.glide.d_2.y(obj);
                // Both service calls use userId, so it has to be set before index 0 or 1 runs.
                TraderIdentityApi traderIdentityApi = editProfileViewModel.profileService;
                String strA = editProfileViewModel.userId;
                p5.g.c(strA);
                return traderIdentityApi.getCurrent(strA).a();
            case 1:
                com.bumptech.glide.d_2.y(obj);
                DeviceAuthApi deviceAuthApi = editProfileViewModel.accountService;
                String strA2 = editProfileViewModel.userId;
                p5.g.c(strA2);
                return deviceAuthApi.getUserInfo(strA2).a();
            default:
                com.bumptech.glide.d_2.y(obj);
                // Index 2 only clears the loading flag.
                editProfileViewModel.loadingState.g(Boolean.FALSE);
                return c5.h_2.b;
        }
    }
}
