/*
 * Runs the view model's network work inside a coroutine: index 0 fetches the current trader
 * identity through profileService, index 1 fetches the account's user info through accountService,
 * and index 2 posts false to loadingState. The two fetches execute their request in place and
 * return the response as the coroutine's result, so the code that launches them reads it from
 * there. Checked IOExceptions become UncheckedIOException because invokeSuspend cannot declare
 * them.
 */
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
 * One coroutine class with three bodies chosen by index. create() must keep the index so that the new
 * copy runs the same body.
 */
public final class EditProfileCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    /**
     * Selects the body in create, invoke and invokeSuspend; any value other than 0 or 1 behaves as
     * 2.
     */
    public final int index;
    public final EditProfileViewModel viewModel;

    /**
     * The 2 passed to super is the lambda's arity, matching the scope and continuation taken by
     * invoke.
     */
    public EditProfileCoroutine(EditProfileViewModel editProfileViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.index = i;
        this.viewModel = editProfileViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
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
    public final Object invoke(CoroutineScope scope, Continuation<? super Object> completion) {
        int i = this.index;
        switch (i) {
            case 0:
                // invoke builds a fresh instance through create() and starts it with the unit value.
                return ((EditProfileCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((EditProfileCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                ((EditProfileCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
                // Index 2 ignores what invokeSuspend returns and always yields unit.
                return Unit.INSTANCE;
        }
    }

    /**
     * None of the bodies suspends, so each finishes in a single call; throwOnFailure first
     * rethrows any failure the coroutine was resumed with.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.index;
        EditProfileViewModel editProfileViewModel = this.viewModel;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Both service calls use token, so it has to be set before index 0 or 1 runs.
                TraderIdentityApi traderIdentityApi = editProfileViewModel.profileService;
                String strA = editProfileViewModel.token;
                p5.g.c(strA);
                try {
                    // The request blocks this thread until the server answers, and the response is
                    // returned whatever its HTTP status, with no check here.
                    return traderIdentityApi.getCurrent(strA).execute();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            case 1:
                ResultKt.throwOnFailure(result);
                DeviceAuthApi deviceAuthApi = editProfileViewModel.accountService;
                String strA2 = editProfileViewModel.token;
                p5.g.c(strA2);
                try {
                    return deviceAuthApi.getUserInfo(strA2).execute();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            default:
                ResultKt.throwOnFailure(result);
                // Only the loading flag is cleared here; no other view model state changes.
                editProfileViewModel.loadingState.postValue(Boolean.FALSE);
                return c5.h_2.b;
        }
    }
}
