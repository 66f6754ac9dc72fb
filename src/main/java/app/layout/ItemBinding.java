/*
 * Binds one list row for either of two row layouts; both constructors fill the same eight fields,
 * which are typed broadly enough for both sets of views.
 */
package app.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorsanex.xau.ui.common.AvatarView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemBinding {
    public final ViewGroup containerLayout;
    public final TextView labelText;
    public final View iconView;
    public final TextView valueText;
    public final TextView detailText;
    public final TextView badgeText;
    public final ViewGroup avatarContainer;
    public final View dividerView;

    /**
     * Form-style row: iconView and valueText are Buttons, detailText and badgeText are text
     * inputs, and avatarContainer and dividerView are TextInputLayouts. Button and
     * TextInputEditText are TextViews, so they fit the TextView fields.
     */
    public ItemBinding(ConstraintLayout containerLayout, Button iconView,
            TextView labelText, TextInputEditText detailText, TextInputLayout avatarContainer, Button valueText,
            TextInputEditText badgeText, TextInputLayout dividerView) {
        this.containerLayout = containerLayout;
        this.labelText = labelText;
        this.iconView = iconView;
        this.valueText = valueText;
        this.detailText = detailText;
        this.badgeText = badgeText;
        this.avatarContainer = avatarContainer;
        this.dividerView = dividerView;
    }

    /**
     * Plain row with a LinearLayout root: iconView is an ImageButton, avatarContainer an
     * AvatarView and dividerView a TextView.
     */
    public ItemBinding(LinearLayout rootLayout, TextView labelText, ImageButton iconView, TextView valueText,
            TextView detailText, TextView badgeText, AvatarView avatarContainer,
            TextView dividerView) {
        this.containerLayout = rootLayout;
        this.labelText = labelText;
        this.iconView = iconView;
        this.valueText = valueText;
        this.detailText = detailText;
        this.badgeText = badgeText;
        this.avatarContainer = avatarContainer;
        this.dividerView = dividerView;
    }
}
