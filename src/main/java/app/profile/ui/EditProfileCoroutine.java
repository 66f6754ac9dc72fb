package app.profile.ui;

import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import network.DeviceAuthApi;
import network.TraderIdentityApi;

/**
 * One coroutine class with three bodies chosen by index. a() must keep the index so that the new
 * copy runs the same body.
 */
public final class EditProfileCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final int index;
    public final EditProfileViewModel viewModel;

    public EditProfileCoroutine(EditProfileViewModel editProfileViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.index = i;
        this.viewModel = editProfileViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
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
    public final Object invoke(CoroutineScope obj, Continuation<? super Object> obj2) {
        int i = this.index;
        Continuation continuation = obj2;
        switch (i) {
            case 0:
                // d() builds a fresh instance through a() and starts it with the unit value.
                return ((EditProfileCoroutine) create(obj, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((EditProfileCoroutine) create(obj, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                EditProfileCoroutine editProfileCoroutine = (EditProfileCoroutine) create(obj, continuation);
                Unit unit = Unit.INSTANCE;
                editProfileCoroutine.invokeSuspend(unit);
                // Index 2 ignores what i returns and always yields unit.
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.index;
        EditProfileViewModel editProfileViewModel = this.viewModel;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // Both service calls use userId, so it has to be set before index 0 or 1 runs.
                TraderIdentityApi traderIdentityApi = editProfileViewModel.profileService;
                String strA = editProfileViewModel.userId;
                p5.g.c(strA);
                try {
                    return traderIdentityApi.getCurrent(strA).execute();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            case 1:
                ResultKt.throwOnFailure(obj);
                DeviceAuthApi deviceAuthApi = editProfileViewModel.accountService;
                String strA2 = editProfileViewModel.userId;
                p5.g.c(strA2);
                try {
                    return deviceAuthApi.getUserInfo(strA2).execute();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            default:
                ResultKt.throwOnFailure(obj);
                // Index 2 only clears the loading flag.
                editProfileViewModel.loadingState.postValue(Boolean.FALSE);
                return c5.h_2.b;
        }
    }
}
