/*
 * Exposes every view of the trade-signal detail screen as a public final field, filled once in the
 * constructor and never reassigned. The caller passes in twenty-two views, and the constructor
 * looks up one more, the remark section, from the root itself. It then copies eighteen of those
 * references into alias fields, so each alias and its source field name the same view object.
 * Setting text or visibility through either name changes the same widget.
 */
package app.layout;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorsanex.xau.R;

/**
 * Views of fragment_trade_signal_detail, bound by TradeSignalDetailFragment.onCreateView. The
 * remark section is looked up here from the root, as only its visibility changes. The fragment
 * reads the views under their ids' names, SignalDetailUpdater under the names of what they show
 * (detailContent, authorView, ...): both name the same views.
 */
public final class FragmentTradeSignalDetailBinding {
    /**
     * The root passed in by the caller; getRoot returns it typed as a plain View.
     */
    public final LinearLayout rootView;
    public final Button analysisButton;
    public final TextView authorName;
    public final Button copyButton;
    public final TextView directionArrow;
    public final TextView directionText;
    public final TextView endTime;
    public final TextView entryPrice;
    public final TextView fromTime;
    public final Button markButton;
    public final TextView periodName;
    public final TextView pipText;
    public final ProgressBar progressBar;
    public final TextView publishTime;
    public final TextView remarkText;
    public final ScrollView scrollView;
    public final TextView stateName;
    public final TextView stopLossPrice;
    public final TextView symbolName;
    public final TextView targetPrice;
    public final TextView tvError;
    public final TextView typeName;
    public final LinearLayout remarkSection;

    public final ScrollView detailContent;
    public final TextView emptyView;
    public final TextView authorView;
    public final TextView remarkView;
    public final TextView typeView;
    public final TextView statusView;
    public final TextView titleView;
    public final TextView arrowView;
    public final TextView sideView;
    public final TextView entryView;
    public final TextView stopLossView;
    public final TextView takeProfitView;
    public final TextView changeView;
    public final TextView sizeView;
    public final TextView timeView;
    public final TextView profitView;
    public final TextView extraView;
    public final LinearLayout noteContainer;

    public FragmentTradeSignalDetailBinding(LinearLayout rootView, Button analysisButton, TextView authorName,
            Button copyButton, TextView directionArrow, TextView directionText, TextView endTime,
            TextView entryPrice, TextView fromTime, Button markButton, TextView periodName, TextView pipText,
            ProgressBar progressBar, TextView publishTime, TextView remarkText, ScrollView scrollView,
            TextView stateName, TextView stopLossPrice, TextView symbolName, TextView targetPrice,
            TextView tvError, TextView typeName) {
        this.rootView = rootView;
        this.analysisButton = analysisButton;
        this.authorName = authorName;
        this.copyButton = copyButton;
        this.directionArrow = directionArrow;
        this.directionText = directionText;
        this.endTime = endTime;
        this.entryPrice = entryPrice;
        this.fromTime = fromTime;
        this.markButton = markButton;
        this.periodName = periodName;
        this.pipText = pipText;
        this.progressBar = progressBar;
        this.publishTime = publishTime;
        this.remarkText = remarkText;
        this.scrollView = scrollView;
        this.stateName = stateName;
        this.stopLossPrice = stopLossPrice;
        this.symbolName = symbolName;
        this.targetPrice = targetPrice;
        this.tvError = tvError;
        this.typeName = typeName;
        // findViewById returns null when no descendant has this id, and nothing here checks the
        // result. A layout without the remark section would leave both remarkSection and
        // noteContainer null.
        this.remarkSection = rootView.findViewById(R.id.remarkSection);
        // From here on, each assignment copies a reference that was already stored above; no view
        // is created or looked up again.
        this.detailContent = scrollView;
        this.emptyView = tvError;
        this.authorView = authorName;
        this.remarkView = remarkText;
        this.typeView = typeName;
        this.statusView = stateName;
        this.titleView = symbolName;
        this.arrowView = directionArrow;
        this.sideView = directionText;
        this.entryView = entryPrice;
        this.stopLossView = stopLossPrice;
        this.takeProfitView = targetPrice;
        // Some alias names do not match the view they point to. changeView is the pip text,
        // sizeView the period name, timeView the start time, profitView the end time and extraView
        // the publish time.
        this.changeView = pipText;
        this.sizeView = periodName;
        this.timeView = fromTime;
        this.profitView = endTime;
        this.extraView = publishTime;
        // This line depends on remarkSection having been assigned by the lookup above. Java
        // rejects a read of a blank final field before its definite assignment, so the two
        // assignments cannot swap places.
        this.noteContainer = remarkSection;
    }

    /**
     * Returns the same LinearLayout object as rootView, widened to View.
     */
    public View getRoot() {
        return rootView;
    }
}
