package app.keybar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsanex.xau.R;

import app.recycler.h0_2;
import app.recycler.l1;

/**
 * Adapter for signal cards. Binding reads item i from this.c.f, and creation inflates
 * item_trade_signal_card.
 */
public final class TradeSignalAdapter extends h0_2 {
    @Override
    public final void c(l1 viewHolder, int i) {
        KeyBarItemViewHolder holder = (KeyBarItemViewHolder) viewHolder;
        androidx.activity.g.o(this.c.f.get(i));
        p5.g.c(null);
        throw null;
    }

    @Override
    public final l1 d(ViewGroup viewGroup) {
        // attachToRoot is false so the list attaches the card itself. Passing the parent still
        // gives the card the parent's layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_trade_signal_card, viewGroup, false);
        // Every view of the card layout must be present
        int i = R.id.ivAnalysisImage;
        if (((ImageView) y4.r_2.o(inflate, R.id.ivAnalysisImage)) != null) {
            i = R.id.ivMark;
            if (((ImageView) y4.r_2.o(inflate, R.id.ivMark)) != null) {
                i = R.id.ivStopLossIcon;
                if (((ImageView) y4.r_2.o(inflate, R.id.ivStopLossIcon)) != null) {
                    i = R.id.ivTargetIcon;
                    if (((ImageView) y4.r_2.o(inflate, R.id.ivTargetIcon)) != null) {
                        i = R.id.llDirection;
                        if (((LinearLayout) y4.r_2.o(inflate, R.id.llDirection)) != null) {
                            i = R.id.tvDirection;
                            if (((TextView) y4.r_2.o(inflate, R.id.tvDirection)) != null) {
                                i = R.id.tvDirectionArrow;
                                if (((TextView) y4.r_2.o(inflate, R.id.tvDirectionArrow)) != null) {
                                    i = R.id.tvEntryPrice;
                                    if (((TextView) y4.r_2.o(inflate, R.id.tvEntryPrice)) != null) {
                                        i = R.id.tvManager;
                                        if (((TextView) y4.r_2.o(inflate, R.id.tvManager)) != null) {
                                            i = R.id.tvPips;
                                            if (((TextView) y4.r_2.o(inflate, R.id.tvPips)) != null) {
                                                i = R.id.tvSignalType;
                                                if (((TextView) y4.r_2.o(inflate, R.id.tvSignalType)) != null) {
                                                    i = R.id.tvStatus;
                                                    if (((TextView) y4.r_2.o(inflate, R.id.tvStatus)) != null) {
                                                        i = R.id.tvStopLoss;
                                                        if (((TextView) y4.r_2.o(inflate, R.id.tvStopLoss)) != null) {
                                                            i = R.id.tvSymbol;
                                                            if (((TextView) y4.r_2.o(inflate, R.id.tvSymbol)) != null) {
                                                                i = R.id.tvTargetPrice;
                                                                if (((TextView) y4.r_2.o(inflate, R.id.tvTargetPrice)) != null) {
                                                                    // The root of item_trade_signal_card must be a
                                                                    // LinearLayout for this cast to succeed.
                                                                    return new KeyBarItemViewHolder((LinearLayout) inflate);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the missing id into its resource name, for example one ending in id/tvSymbol. A
        // bad layout then fails at creation instead of at bind time.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public TradeSignalAdapter(g1.c_2 diffCallback) {
        super(diffCallback);
    }
}
