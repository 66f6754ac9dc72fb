/*
 * Holds one screen's views as final fields, each set once by the constructor. It looks nothing up
 * and checks nothing for null.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.lorsanex.xau.ui.common.NavBar;

/**
 * The views of activity_token_display that TokenDisplayActivity uses.
 */
public final class MyFollwingIngBinding {
    public final ConstraintLayout root;
    public final MaterialButton copyTokenButton;
    public final CardView loadingCard;
    public final View loadingOverlay;
    public final NavBar navbar;
    public final TextView tokenTextView;

    /**
     * Views are matched to fields by position, so callers must keep this order. A MaterialButton
     * is also a TextView, and any of them is a View, so a swap can still compile.
     */
    public MyFollwingIngBinding(ConstraintLayout root, MaterialButton copyTokenButton, CardView loadingCard,
            View loadingOverlay, NavBar navbar, TextView tokenTextView) {
        this.root = root;
        this.copyTokenButton = copyTokenButton;
        this.loadingCard = loadingCard;
        this.loadingOverlay = loadingOverlay;
        this.navbar = navbar;
        this.tokenTextView = tokenTextView;
    }
}
