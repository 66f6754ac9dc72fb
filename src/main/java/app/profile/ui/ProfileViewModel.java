package app.profile.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Counters start at 0 and the list and error values start at null, so observers see those values
 * before any load.
 */
public final class ProfileViewModel extends ViewModel {
    public String lastQuery;

    public final String tag = "ProfileViewModel";

    public final MutableLiveData<Object> _traderList = new MutableLiveData<>(null);

    public final MutableLiveData<Object> _traderError = new MutableLiveData<>(null);

    public final MutableLiveData<Integer> _followingCount = new MutableLiveData<>(0);

    public final MutableLiveData<Integer> _fansCount = new MutableLiveData<>(0);

    public final MutableLiveData<Integer> _pendingCount = new MutableLiveData<>(0);

    public final MutableLiveData<Integer> _postCount = new MutableLiveData<>(0);

    {
        // a further counter is created but not kept
        new MutableLiveData<>(0);
    }

    public final MutableLiveData<Boolean> _loadingState = new MutableLiveData<>(false);

    /**
     * This is the same object as its underscore field, not a copy. The same holds for errorState.
     */
    public final MutableLiveData<Boolean> loadingState = _loadingState;

    public final MutableLiveData<Boolean> _loadingMoreState = new MutableLiveData<>(false);

    public final MutableLiveData<Object> _errorState = new MutableLiveData<>(null);

    public final MutableLiveData<Object> errorState = _errorState;
}
