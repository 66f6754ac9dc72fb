/*
 * Keeps the views of two list-style screen layouts in shared fields, one constructor per layout.
 * Fields typed as View or ViewGroup hold different widgets depending on which constructor ran.
 */
package app.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsanex.xau.ui.common.NavBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ListScreenBinding {
    public final Button actionButton;
    public final View contentView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View footerView;
    public final View headerView;
    public final ViewGroup listContainer;
    public final View emptyView;
    public final NavBar navBar;

    /**
     * Layout with a RecyclerView: contentView is a LinearLayout, the title, subtitle, footer and
     * header views are all Buttons, and listContainer is the RecyclerView.
     */
    public ListScreenBinding(ConstraintLayout rootView, Button actionButton,
            LinearLayout contentView, Button titleView, Button subtitleView, Button footerView, Button headerView,
            RecyclerView listContainer, FrameLayout emptyView, NavBar navBar) {
        this.actionButton = actionButton;
        this.contentView = contentView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.headerView = headerView;
        this.listContainer = listContainer;
        this.emptyView = emptyView;
        this.navBar = navBar;
    }

    /**
     * Form layout: actionButton and contentView are MaterialButtons, titleView and subtitleView
     * are text inputs, footerView and headerView are TextInputLayouts, and listContainer is a
     * CardView. Casting listContainer to RecyclerView only works for objects built by the first
     * constructor.
     */
    public ListScreenBinding(ConstraintLayout rootView, MaterialButton actionButton,
            TextInputEditText titleView, TextInputLayout footerView, MaterialButton contentView, CardView listContainer,
            View emptyView, NavBar navBar, TextInputEditText subtitleView, TextInputLayout headerView) {
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.footerView = footerView;
        this.contentView = contentView;
        this.listContainer = listContainer;
        this.emptyView = emptyView;
        this.navBar = navBar;
        this.subtitleView = subtitleView;
        this.headerView = headerView;
    }
}
