package app.messageboard;

import androidx.lifecycle.q0_2;
import androidx.lifecycle.t0_2;
import network.TalkApi;

public final class MessageBoardViewModelFactory implements t0_2 {
    public final TalkApi service;

    public MessageBoardViewModelFactory(TalkApi service) {
        this.service = service;
    }

    /**
     * isAssignableFrom also accepts supertypes of MessageBoardViewModel. Any other class throws
     * IllegalArgumentException.
     */
    @Override // androidx.lifecycle.t0_2
    public final q0_2 b(Class cls) {
        if (cls.isAssignableFrom(MessageBoardViewModel.class)) {
            return new MessageBoardViewModel(this.service);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
