/*
 * Shows trade signals as cards in a RecyclerView, and the callback given to the constructor diffs
 * list updates. Creation inflates the card layout and checks that each of its fifteen views
 * exists. Binding fills the texts from the TradeSignalDetail at that position, maps the status
 * code through statusLabel and loads an analysis image with Glide when a URL is present. A card
 * tap writes the signal id and a refresh flag into the shared view model, and the list screen
 * reacts to those values.
 */
package app.keybar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.bumptech.glide.Glide;
import com.lorsanex.xau.R;

import signal.TradeSignalDetail;

/**
 * Adapter for signal cards. Binding reads the item through getItem(position), and creation inflates
 * item_trade_signal_card.
 */
public final class TradeSignalAdapter extends ListAdapter<TradeSignalDetail, SignalViewHolder> {
    /** Receives the card taps; set by the list screen. */
    public KeyBarSignalViewModel viewModel;

    /**
     * Views are looked up by id on each bind; onCreateViewHolder has already made sure each one
     * exists.
     */
    @Override
    public final void onBindViewHolder(SignalViewHolder holder, int position) {
        TradeSignalDetail item = getItem(position);
        View card = holder.itemView;
        // Only an exact "BUY" counts as buy. Any other direction, including null or "buy", shows
        // SELL and the down arrow.
        boolean isBuy = "BUY".equals(item.direction);
        ((TextView) card.findViewById(R.id.tvSymbol)).setText(item.symbol);
        ((TextView) card.findViewById(R.id.tvDirection)).setText(isBuy ? "BUY" : "SELL");
        ((TextView) card.findViewById(R.id.tvDirectionArrow)).setText(isBuy ? "\u25B2" : "\u25BC");
        ((TextView) card.findViewById(R.id.tvEntryPrice)).setText(item.entryPrice);
        ((TextView) card.findViewById(R.id.tvStopLoss)).setText(item.stopLoss);
        ((TextView) card.findViewById(R.id.tvTargetPrice)).setText(item.targetPrice);
        ((TextView) card.findViewById(R.id.tvPips)).setText(item.change);
        ((TextView) card.findViewById(R.id.tvManager)).setText(item.author);
        ((TextView) card.findViewById(R.id.tvSignalType)).setText(item.typeName);
        ((TextView) card.findViewById(R.id.tvStatus)).setText(statusLabel(item.status));
        // marked is a Boolean, so null is treated like false and hides the mark.
        card.findViewById(R.id.ivMark).setVisibility(Boolean.TRUE.equals(item.marked) ? View.VISIBLE : View.GONE);
        ImageView analysis = card.findViewById(R.id.ivAnalysisImage);
        // A null or empty URL hides the image view. Because holders are reused, this GONE branch
        // also hides an image left visible by an earlier item.
        if (item.imageUrl != null && item.imageUrl.length() > 0) {
            analysis.setVisibility(View.VISIBLE);
            Glide.with(analysis).load(item.imageUrl).into(analysis);
        } else {
            analysis.setVisibility(View.GONE);
        }
        // A tap stores the signal id; the list screen's autoRefresh observer opens its detail.
        card.setOnClickListener(v -> {
            // The id is set before autoRefresh, so the observer finds the new id when it reacts to
            // the flag. A null view model or a null id makes the tap do nothing.
            if (viewModel != null && item.id != null) {
                viewModel.selectedSymbol.setValue(item.id);
                viewModel.autoRefresh.setValue(Boolean.TRUE);
            }
        });
    }

    @Override
    public final SignalViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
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
                                                                    // The root view is cast to LinearLayout, so the card
                                                                    // layout's root must be one.
                                                                    return new SignalViewHolder((LinearLayout) inflate);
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
        // The thrown message names the first missing view by its resource name.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The callback decides which items DiffUtil treats as the same item and as unchanged when
     * submitList is called.
     */
    public TradeSignalAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    /** Card label of a status code; the detail screen maps the codes the same way. */
    public static String statusLabel(String status) {
        // Null maps to empty text and each known code to a fixed label. The four codes x2 and tp1
        // to tp3 share one label, and the four p_ codes share another. Any unknown code is shown
        // as it is, so "abc" stays "abc".
        if (status == null) {
            return "";
        }
        switch (status) {
            case "01":
                return "激活中";
            case "-1":
                return "止损";
            case "tail":
                return "强平";
            case "x2":
            case "tp1":
            case "tp2":
            case "tp3":
                return "止盈";
            case "p_l":
            case "p_s":
            case "p_limit":
            case "p_stop":
                return "挂单";
            default:
                return status;
        }
    }
}
