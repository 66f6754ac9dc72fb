/*
 * Passes both objects to the superclass constructor g and adds nothing.
 */
package app.model;

import androidx.fragment.app.g;

public final class PairFragment extends g {
    public PairFragment(Object first, Object second) {
        super(first, second);
    }
}
