/*
 * Holds the views of a profile-style screen for two layouts, one per constructor, plus a static
 * inflate factory. Both constructors assign every field, but many fields hold different widget
 * types depending on the layout. The declared View, ViewGroup and Button types are the only
 * guarantees.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.common.AvatarView;
import com.lorsanex.xau.ui.common.NavBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ProfileScreenBinding {
    public final ViewGroup rootContainer;
    public final AvatarView avatarView;
    public final EditText nameEdit;
    public final CardView profileCard;
    public final View bioView;
    public final View emailView;
    public final View phoneView;
    public final Button saveButton;
    /**
     * A MaterialButtonToggleGroup from the first constructor, a TextView from the second; when
     * built by inflate, it is the trader_nickname view.
     */
    public final View genderToggleGroup;
    public final View editButton;
    public final NavBar toolbarNavBar;
    public final View addressView;
    public final View cityView;
    public final Button logoutButton;
    public final View dividerView;

    public ProfileScreenBinding(ConstraintLayout rootView, RelativeLayout rootContainer,
            AvatarView avatarView, EditText nameEdit, CardView profileCard, EditText bioView, EditText emailView,
            MaterialButton phoneView, MaterialButton saveButton, MaterialButtonToggleGroup genderToggleGroup,
            MaterialButton editButton, NavBar toolbarNavBar, EditText addressView, EditText cityView,
            Button logoutButton, EditText dividerView) {
        // getRoot returns this field, so for this constructor it is the RelativeLayout argument,
        // not the ConstraintLayout rootView.
        this.rootContainer = rootContainer;
        this.avatarView = avatarView;
        this.nameEdit = nameEdit;
        this.profileCard = profileCard;
        this.bioView = bioView;
        this.emailView = emailView;
        this.phoneView = phoneView;
        this.saveButton = saveButton;
        this.genderToggleGroup = genderToggleGroup;
        this.editButton = editButton;
        this.toolbarNavBar = toolbarNavBar;
        this.addressView = addressView;
        this.cityView = cityView;
        this.logoutButton = logoutButton;
        this.dividerView = dividerView;
    }

    public ProfileScreenBinding(ConstraintLayout rootView2, AvatarView avatarView, TextView firstLabel,
            View bioView, Button logoutButton, CardView profileCard, EditText nameEdit, LinearLayout emailView,
            View addressView, TextView secondLabel, CardView cityView, View dividerView, NavBar toolbarNavBar,
            TextView thirdLabel, LinearLayout phoneView, Button saveButton, TextView fourthLabel,
            LinearLayout editButton, TextView genderToggleGroup) {
        // The layout root itself becomes rootContainer here, so getRoot returns the inflated
        // ConstraintLayout.
        this.rootContainer = rootView2;
        this.avatarView = avatarView;
        this.bioView = bioView;
        this.logoutButton = logoutButton;
        this.profileCard = profileCard;
        this.nameEdit = nameEdit;
        this.emailView = emailView;
        this.addressView = addressView;
        this.cityView = cityView;
        this.dividerView = dividerView;
        this.toolbarNavBar = toolbarNavBar;
        this.phoneView = phoneView;
        this.saveButton = saveButton;
        this.editButton = editButton;
        this.genderToggleGroup = genderToggleGroup;
    }

    /** The root view (rootContainer), as view bindings name it. */
    public ViewGroup getRoot() {
        return rootContainer;
    }

    /**
     * Inflates activity_trader (the trader page) and binds it through the second constructor.
     */
    public static ProfileScreenBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout root unattached. The root's own
        // layout_ attributes are not turned into LayoutParams until it is added to a parent.
        View root = inflater.inflate(R.layout.activity_trader, null, false);
        // Arguments match by position, so each view lands in the field named by the constructor
        // parameter, not by its id. For example, trader_request_send becomes logoutButton,
        // trader_follow_button becomes saveButton, and trader_loading_overlay becomes dividerView.
        // findViewById infers each parameter's type, so a view of another type throws
        // ClassCastException here, and an id absent from the layout leaves null in that field. The
        // root cast requires the layout's top element to be a ConstraintLayout.
        return new ProfileScreenBinding((ConstraintLayout) root,
                root.findViewById(R.id.trader_avatar),
                root.findViewById(R.id.trader_request_label),
                root.findViewById(R.id.trader_request_mask),
                root.findViewById(R.id.trader_request_send),
                root.findViewById(R.id.trader_request_card),
                root.findViewById(R.id.trader_request_remark),
                root.findViewById(R.id.trader_info_section),
                root.findViewById(R.id.trader_divider),
                root.findViewById(R.id.trader_info_label),
                root.findViewById(R.id.trader_loading_card),
                root.findViewById(R.id.trader_loading_overlay),
                root.findViewById(R.id.trader_nav_bar),
                root.findViewById(R.id.trader_stats_label),
                root.findViewById(R.id.trader_stats_section),
                root.findViewById(R.id.trader_follow_button),
                root.findViewById(R.id.trader_intro_label),
                root.findViewById(R.id.trader_intro_section),
                root.findViewById(R.id.trader_nickname));
    }
}
