/*
 * Holds the profile screen's state as a0_2 holders: a trader list and its error, four counters
 * that start at 0, and loading, loading-more and error states. It declares no methods, so all
 * reading and writing happens through these public fields.
 */
package app.profile.ui;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.ViewModel;

public final class ProfileViewModel extends ViewModel {
    public String lastQuery;

    public final String tag = "ProfileViewModel";

    public final a0_2 _traderList = new a0_2(null);

    public final a0_2 _traderError = new a0_2(null);

    public final a0_2 _followingCount = new a0_2(0);

    public final a0_2 _fansCount = new a0_2(0);

    public final a0_2 _pendingCount = new a0_2(0);

    public final a0_2 _postCount = new a0_2(0);

    {
        // a further counter is created but not kept
        new a0_2(0);
    }

    public final a0_2 _loadingState = new a0_2(false);

    /**
     * loadingState is the same object as _loadingState, not a copy, and errorState likewise shares
     * _errorState, so the two names of each pair can never differ.
     */
    public final a0_2 loadingState = _loadingState;

    public final a0_2 _loadingMoreState = new a0_2(false);

    public final a0_2 _errorState = new a0_2(null);

    public final a0_2 errorState = _errorState;
}
