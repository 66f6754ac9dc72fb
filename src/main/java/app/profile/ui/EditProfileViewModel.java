/*
 * Keeps the edit-profile screen's observable state and the two API services it calls. The save
 * path reports back through the three onSubmit methods. A response sets identity, savedState and
 * saveResult on success or errorMessage on failure, an exception sets errorMessage, and the finish
 * call clears loading.
 */
package app.profile.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.a0_2;

import com.lorsanex.xau.network.model.trader.Reply;
import com.lorsanex.xau.network.model.trader.TraderIdentity;
import com.lorsanex.xau.network.model.trader.UserInfo;

import network.ApiHolder;
import network.DeviceAuthApi;
import network.TraderIdentityApi;

import retrofit2.Response;

/**
 * Holds edit-profile state. token has to be filled in before an avatar upload or the service
 * coroutines run.
 */
public final class EditProfileViewModel extends AndroidViewModel {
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
    public String token;
    /** The account from GET /appauth/userinfo. */
    public final a0_2<UserInfo> userInfo = new a0_2<>(null);
    /** The trader profile from GET api/AppTraderIdentity/getcurrent. */
    public final a0_2<TraderIdentity> identity = new a0_2<>(null);

    public EditProfileViewModel(Application application) {
        super(application);
        p5.g.f("application", application);
        this.tag = "EditProfileViewModel";
        this.profileService = (TraderIdentityApi) ApiHolder.traderIdentityHolder.getValue();
        this.accountService = ApiHolder.deviceAuthApi();
        this.uploadResult = new a0_2(null);
        this.saveResult = new a0_2(null);
        // loading and loadingState are one object, as are error and errorMessage, so a value set
        // under either name reaches observers of both.
        a0_2 mutableLiveData = new a0_2(Boolean.FALSE);
        this.loadingState = mutableLiveData;
        this.loading = mutableLiveData;
        a0_2 mutableLiveData2 = new a0_2(null);
        this.errorMessage = mutableLiveData2;
        this.error = mutableLiveData2;
        this.savedState = new a0_2(Boolean.FALSE);
    }

    /** SubmitProfileTask's answer, on the main thread: saved, or the server's message. */
    public final void onSubmitResponse(Response<Reply<TraderIdentity>> response) {
        Reply<TraderIdentity> reply = response.body();
        // Success needs all three: a 2xx status, a parsed body and the body's success flag;
        // identity is replaced only when data came back.
        if (response.isSuccessful() && reply != null && reply.success) {
            if (reply.data != null) {
                identity.setValue(reply.data);
            }
            savedState.setValue(Boolean.TRUE);
            saveResult.setValue(Boolean.TRUE);
            return;
        }
        String message = reply != null ? reply.message : null;
        // The server's message wins when non-empty; otherwise the HTTP code is shown, so a 500
        // with no message gives the text ending in ": 500".
        errorMessage.setValue(message != null && message.length() != 0 ? message : "保存失败，错误码: " + response.code());
    }

    public final void onSubmitError(Exception e) {
        errorMessage.setValue("保存失败: " + e.getMessage());
    }

    public final void onSubmitFinished() {
        loading.setValue(Boolean.FALSE);
    }
}
