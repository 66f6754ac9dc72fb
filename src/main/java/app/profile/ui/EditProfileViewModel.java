package app.profile.ui;

import android.app.Application;

import androidx.lifecycle.a0_2;

import network.ApiHolder;
import network.DeviceAuthApi;
import network.TraderIdentityApi;

/**
 * Holds edit-profile state. userId has to be filled in before an avatar upload or the service
 * coroutines run.
 */
public final class EditProfileViewModel extends androidx.lifecycle.a_2 {
    public final DeviceAuthApi accountService;
    public final a0_2 error;
    public final a0_2 errorMessage;
    public final a0_2 loading;
    public final a0_2 loadingState;
    public String nickname;
    public final TraderIdentityApi profileService;
    public final a0_2 saveResult;
    public final a0_2 savedState;
    public final String tag;
    public final a0_2 uploadResult;
    public String userId;

    public EditProfileViewModel(Application application) {
        super();
        p5.g.f("application", application);
        this.tag = "EditProfileViewModel";
        c5.g apiLazy = ApiHolder.apiLazy;
        this.profileService = (TraderIdentityApi) ApiHolder.holderB.getValue();
        this.accountService = ApiHolder.deviceAuthApi();
        this.uploadResult = new a0_2(null);
        this.saveResult = new a0_2(null);
        a0_2 mutableLiveData = new a0_2(Boolean.FALSE);
        this.loadingState = mutableLiveData;
        // loading and error are the same objects as loadingState and errorMessage, so a write
        // through either name reaches the observers of both.
        this.loading = mutableLiveData;
        a0_2 mutableLiveData2 = new a0_2(null);
        this.errorMessage = mutableLiveData2;
        this.error = mutableLiveData2;
        this.savedState = new a0_2(Boolean.FALSE);
    }
}
