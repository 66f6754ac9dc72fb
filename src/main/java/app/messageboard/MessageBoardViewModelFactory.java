/*
 * Builds MessageBoardViewModel instances for a ViewModelProvider, handing each one the single
 * TalkApi service this factory holds.
 */
package app.messageboard;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import network.TalkApi;

public final class MessageBoardViewModelFactory implements ViewModelProvider.Factory {
    public final TalkApi service;

    public MessageBoardViewModelFactory(TalkApi service) {
        this.service = service;
    }

    @Override
    public final ViewModel create(Class cls) {
        // isAssignableFrom also accepts a supertype such as ViewModel itself; any unrelated class
        // throws.
        if (cls.isAssignableFrom(MessageBoardViewModel.class)) {
            return new MessageBoardViewModel(this.service);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
