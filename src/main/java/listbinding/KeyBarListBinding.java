/*
 * Holds twelve list views as final public fields. The constructor assigns all of them once, taking
 * the arguments in the same order as the fields.
 */
package listbinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of the key-bar list (fragment_key_bar_list) that its observers (KeyBarListCallback)
 * update, under the names they use. app.layout.DetailScreenBinding, which binds the layout,
 * extends this class and passes the same views in.
 */
public class KeyBarListBinding {
    /**
     * The fields are final, so views that are recreated need a new binding object.
     */
    public final RelativeLayout totalCountView;
    public final TextView totalCountText;
    public final TextView pageText;
    public final TextView symbolSelector;
    public final TextView typeSelector;
    public final TextView periodSelector;
    public final ProgressBar progressBar;
    public final LinearLayout loadingFooter;
    public final TextView searchButton;
    public final TextView tvError;
    public final LinearLayout emptyView;
    public final Button settingsButton;

    /**
     * The parameter order is the contract with subclasses. Ten arguments are TextView or
     * LinearLayout, so swapping two of the same type still compiles, but the observers would then
     * update the wrong views.
     */
    public KeyBarListBinding(RelativeLayout totalCountView, TextView totalCountText, TextView pageText,
            TextView symbolSelector, TextView typeSelector, TextView periodSelector, ProgressBar progressBar,
            LinearLayout loadingFooter, TextView searchButton, TextView tvError, LinearLayout emptyView,
            Button settingsButton) {
        this.totalCountView = totalCountView;
        this.totalCountText = totalCountText;
        this.pageText = pageText;
        this.symbolSelector = symbolSelector;
        this.typeSelector = typeSelector;
        this.periodSelector = periodSelector;
        this.progressBar = progressBar;
        this.loadingFooter = loadingFooter;
        this.searchButton = searchButton;
        this.tvError = tvError;
        this.emptyView = emptyView;
        this.settingsButton = settingsButton;
    }
}
