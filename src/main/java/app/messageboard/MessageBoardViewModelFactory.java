package app.messageboard;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import network.TalkApi;

public final class MessageBoardViewModelFactory implements ViewModelProvider.Factory {
    public final TalkApi service;

    public MessageBoardViewModelFactory(TalkApi service) {
        this.service = service;
    }

    /**
     * isAssignableFrom also accepts supertypes of MessageBoardViewModel. Any other class throws
     * IllegalArgumentException.
     */
    @Override // androidx.lifecycle.t0_2
    public final <T extends ViewModel> T create(Class<T> cls) {
        if (cls.isAssignableFrom(MessageBoardViewModel.class)) {
            return (T) new MessageBoardViewModel(this.service);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
