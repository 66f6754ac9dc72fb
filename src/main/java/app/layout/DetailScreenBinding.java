/*
 * Holds the views of one screen layout as final fields and hands twelve of them to
 * KeyBarListBinding, which receives them in its own order. The constructor only stores references;
 * it neither looks views up nor checks for null.
 */
package app.layout;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listbinding.KeyBarListBinding;

public final class DetailScreenBinding extends KeyBarListBinding {
    public final LinearLayout rootLayout;
    public final Button primaryButton;
    public final ImageButton closeButton;
    public final Button secondaryButton;
    public final TextView titleText;
    public final LinearLayout headerLayout;
    public final TextView subtitleText;
    public final TextView priceText;
    public final TextView ratingText;
    public final LinearLayout footerLayout;
    public final ProgressBar loadingBar;
    public final RecyclerView itemList;
    public final RelativeLayout contentLayout;
    public final TextView noteText;
    public final TextView statusText;
    public final TextView errorText;
    public final TextView hintText;

    public DetailScreenBinding(LinearLayout rootView, Button primaryButton,
            ImageButton closeButton, Button secondaryButton, TextView titleText, LinearLayout headerLayout,
            TextView subtitleText, TextView priceText, TextView ratingText, LinearLayout footerLayout,
            ProgressBar loadingBar, RecyclerView itemList, RelativeLayout contentLayout,
            TextView noteText, TextView statusText, TextView errorText, TextView hintText) {
        // This is the order the superclass expects, not this constructor's: contentLayout first,
        // primaryButton last. Swapping two same-typed arguments, such as two TextViews, still
        // compiles but hands the superclass the wrong views. rootView, closeButton,
        // secondaryButton, itemList and errorText are kept only in this class.
        super(contentLayout, hintText, noteText, subtitleText, ratingText, priceText, loadingBar, footerLayout,
                titleText, statusText, headerLayout, primaryButton);
        this.rootLayout = rootView;
        this.primaryButton = primaryButton;
        this.closeButton = closeButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.footerLayout = footerLayout;
        this.loadingBar = loadingBar;
        this.itemList = itemList;
        this.contentLayout = contentLayout;
        this.noteText = noteText;
        this.statusText = statusText;
        this.errorText = errorText;
        this.hintText = hintText;
    }
}
