/*
 * Applies values passed to invoke to the trade signal list screen, with kind choosing the branch.
 * Kinds 0 and 1 store a dialog choice in the status or symbol filter, reload and update the
 * matching label. Kinds 2 to 5 put loading, error, count and list values onto the views. Kind 6
 * opens the detail screen for the id the adapter stored. Kind 7 and above write a set filter back
 * to its label once a name list is non-empty. Every branch uses the fragment's binding and most
 * use its view model, so both must be set when a value arrives.
 */
package app.keybar;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lorsanex.xau.ui.signal.TradeSignalDetailActivity;
import com.lorsanex.xau.ui.signal.TradeSignalListFragment;

import app.layout.TradeSignalListBinding;
import kotlin.jvm.functions.Function1;

import java.util.Collection;
import java.util.List;

public final class TradeSignalListObserver implements Function1 {
    /**
     * Fixed at construction; every value above 7 takes the default branch.
     */
    public final int kind;
    public final TradeSignalListFragment fragment;

    public TradeSignalListObserver(TradeSignalListFragment tradeSignalListFragment, int i) {
        this.kind = i;
        this.fragment = tradeSignalListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // z is the visibility flag for kinds 3 and 5 and starts false. choice stays null unless a
        // branch assigns it, and null there means no filter.
        boolean z = false;
        String choice = null;
        switch (this.kind) {
            case 0:
                if (obj != null) {
                    choice = (String) obj;
                }
                // The chosen status (null for all) is stored before resetAndLoad so the reload uses it.
                // The status filter label and its selected state are set afterwards to match.
                TradeSignalListFragment tradeSignalListFragment = this.fragment;
                KeyBarSignalViewModel viewModel = tradeSignalListFragment.viewModel;
                if (viewModel == null) {
                    p5.g.j("viewModel");
                    throw null;
                }
                viewModel.statusFilter.setValue(choice);
                KeyBarSignalViewModel viewModel2 = tradeSignalListFragment.viewModel;
                if (viewModel2 == null) {
                    p5.g.j("viewModel");
                    throw null;
                }
                viewModel2.resetAndLoad();
                TradeSignalListBinding tradeSignalListBinding = tradeSignalListFragment.binding;
                p5.g.c(tradeSignalListBinding);
                // A null choice clears the label text, and setSelected(false) shows it as
                // unfiltered.
                tradeSignalListBinding.statusFilter.setText(choice);
                TradeSignalListBinding tradeSignalListBinding2 = tradeSignalListFragment.binding;
                p5.g.c(tradeSignalListBinding2);
                tradeSignalListBinding2.statusFilter.setSelected(choice != null);
                return c5.h_2.b;
            case 1:
                if (obj != null) {
                    choice = (String) obj;
                }
                // Same order as kind 0, but for the symbol filter and the symbol (type) filter label.
                TradeSignalListFragment tradeSignalListFragment2 = this.fragment;
                KeyBarSignalViewModel viewModel3 = tradeSignalListFragment2.viewModel;
                if (viewModel3 == null) {
                    p5.g.j("viewModel");
                    throw null;
                }
                viewModel3.symbolFilter.setValue(choice);
                KeyBarSignalViewModel viewModel4 = tradeSignalListFragment2.viewModel;
                if (viewModel4 == null) {
                    p5.g.j("viewModel");
                    throw null;
                }
                viewModel4.resetAndLoad();
                TradeSignalListBinding tradeSignalListBinding3 = tradeSignalListFragment2.binding;
                p5.g.c(tradeSignalListBinding3);
                tradeSignalListBinding3.typeFilter.setText(choice);
                TradeSignalListBinding tradeSignalListBinding4 = tradeSignalListFragment2.binding;
                p5.g.c(tradeSignalListBinding4);
                tradeSignalListBinding4.typeFilter.setSelected(choice != null);
                return c5.h_2.b;
            case 2:
                Boolean bool = (Boolean) obj;
                TradeSignalListBinding tradeSignalListBinding5 = this.fragment.binding;
                p5.g.c(tradeSignalListBinding5);
                View view2 = tradeSignalListBinding5.progressBar;
                p5.g.e("progressBar", view2);
                // The progress bar shows only while the value is true, and a null value would fail
                // when unboxed.
                view2.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
                return c5.h_2.b;
            case 3:
                String str = (String) obj;
                TradeSignalListFragment tradeSignalListFragment3 = this.fragment;
                TradeSignalListBinding tradeSignalListBinding6 = tradeSignalListFragment3.binding;
                p5.g.c(tradeSignalListBinding6);
                View view3 = tradeSignalListBinding6.errorText;
                p5.g.e("tvError", view3);
                // The error view shows only for a non-null, non-empty message. "" hides it, though
                // setText still writes the empty text.
                if (str != null) {
                    if (str.length() != 0) {
                        z = true;
                    }
                }
                view3.setVisibility(z ? View.VISIBLE : View.GONE);
                TradeSignalListBinding tradeSignalListBinding7 = tradeSignalListFragment3.binding;
                p5.g.c(tradeSignalListBinding7);
                tradeSignalListBinding7.errorText.setText(str);
                return c5.h_2.b;
            case 4:
                // num is unboxed, so a null count would fail. A count of 0 hides the total view,
                // but both texts are still rewritten.
                Integer num = (Integer) obj;
                TradeSignalListFragment tradeSignalListFragment4 = this.fragment;
                TradeSignalListBinding tradeSignalListBinding8 = tradeSignalListFragment4.binding;
                p5.g.c(tradeSignalListBinding8);
                View view4 = tradeSignalListBinding8.totalCountView;
                p5.g.e("totalCountView", view4);
                view4.setVisibility(num.intValue() > 0 ? View.VISIBLE : View.GONE);
                TradeSignalListBinding tradeSignalListBinding9 = tradeSignalListFragment4.binding;
                p5.g.c(tradeSignalListBinding9);
                tradeSignalListBinding9.resultCountText.setText("共找到 " + num + " 条交易信号");
                TradeSignalListBinding tradeSignalListBinding10 = tradeSignalListFragment4.binding;
                p5.g.c(tradeSignalListBinding10);
                TextView textView = tradeSignalListBinding10.pageText;
                StringBuilder sb = new StringBuilder();
                sb.append("第 ");
                KeyBarSignalViewModel viewModel5 = tradeSignalListFragment4.viewModel;
                if (viewModel5 == null) {
                    p5.g.j("viewModel");
                    throw null;
                }
                // The page number is read from the view model when the count arrives, not passed
                // in. For example, a count of 25 on page 2 writes 25 into the result text and 2
                // into the page text.
                sb.append(viewModel5.page.d());
                sb.append(" 页");
                textView.setText(sb.toString());
                return c5.h_2.b;
            case 5:
                // The adapter is fetched through adapter.getValue() on each call, and submitList
                // diffs the new list against the current one.
                List list = (List) obj;
                TradeSignalListFragment tradeSignalListFragment5 = this.fragment;
                ((TradeSignalAdapter) tradeSignalListFragment5.adapter.getValue()).submitList(list);
                // The empty view is only shown once loading has finished
                if (list.isEmpty()) {
                    // Example: an empty list while loading is still true keeps z false, so the
                    // recycler and total count stay visible and the empty view stays hidden.
                    KeyBarSignalViewModel viewModel6 = tradeSignalListFragment5.viewModel;
                    if (viewModel6 == null) {
                        p5.g.j("viewModel");
                        throw null;
                    }
                    Object value = viewModel6.loading.d();
                    p5.g.c(value);
                    if (!((Boolean) value).booleanValue()) {
                        z = true;
                    }
                }
                TradeSignalListBinding tradeSignalListBinding11 = tradeSignalListFragment5.binding;
                p5.g.c(tradeSignalListBinding11);
                tradeSignalListBinding11.emptyView.setVisibility(z ? View.VISIBLE : View.GONE);
                TradeSignalListBinding tradeSignalListBinding12 = tradeSignalListFragment5.binding;
                p5.g.c(tradeSignalListBinding12);
                tradeSignalListBinding12.recyclerView.setVisibility(z ? View.GONE : View.VISIBLE);
                TradeSignalListBinding tradeSignalListBinding13 = tradeSignalListFragment5.binding;
                p5.g.c(tradeSignalListBinding13);
                tradeSignalListBinding13.totalCountView.setVisibility(z ? View.GONE : View.VISIBLE);
                // The settings button listener is attached each time the empty view is shown; if
                // that fails, the failure is only logged.
                if (z) {
                    try {
                        TradeSignalListBinding tradeSignalListBinding14 = tradeSignalListFragment5.binding;
                        p5.g.c(tradeSignalListBinding14);
                        tradeSignalListBinding14.settingsButton.setOnClickListener(new SignalListClickListener(tradeSignalListFragment5, 2));
                    } catch (Exception e) {
                        Log.e(tradeSignalListFragment5.tag, "找不到设置按钮", e);
                    }
                }
                return c5.h_2.b;
            case 6:
                // Only a true value acts. The id read next is the one the adapter stored just
                // before setting this flag.
                if (((Boolean) obj).booleanValue()) {
                    TradeSignalListFragment tradeSignalListFragment6 = this.fragment;
                    KeyBarSignalViewModel viewModel7 = tradeSignalListFragment6.viewModel;
                    if (viewModel7 == null) {
                        p5.g.j("viewModel");
                        throw null;
                    }
                    String str2 = (String) viewModel7.selectedSymbol.d();
                    if (str2 != null) {
                        try {
                            // A failed launch is logged, and the code after the try still runs, so
                            // the flag is reset either way.
                            Intent intent = new Intent(tradeSignalListFragment6.K(), TradeSignalDetailActivity.class);
                            intent.putExtra("signal_id", str2);
                            Log.d("TradeSignalListFragment", "准备启动TradeSignalDetailActivity - signalId: " + str2);
                            tradeSignalListFragment6.startActivityForResult(intent, tradeSignalListFragment6.requestCode);
                        } catch (Exception e2) {
                            Log.e("TradeSignalList", "启动详情页失败", e2);
                        }
                        KeyBarSignalViewModel viewModel8 = tradeSignalListFragment6.viewModel;
                        if (viewModel8 != null) {
                            // autoRefresh then receives false, so a fresh true is needed to open
                            // another detail. A null selected id skips both the launch and this
                            // reset.
                            viewModel8.autoRefresh.h(Boolean.FALSE);
                        } else {
                            p5.g.j("viewModel");
                            throw null;
                        }
                    }
                }
                return c5.h_2.b;
            case 7:
                // An empty name list leaves the label untouched. Otherwise a set symbol filter is
                // written back to the type label, so filter "A" with a non-empty list shows "A".
                Collection collection = (List) obj;
                p5.g.c(collection);
                if (!collection.isEmpty()) {
                    TradeSignalListFragment tradeSignalListFragment7 = this.fragment;
                    KeyBarSignalViewModel viewModel9 = tradeSignalListFragment7.viewModel;
                    if (viewModel9 == null) {
                        p5.g.j("viewModel");
                        throw null;
                    }
                    if (viewModel9.symbolFilter.getValue() != null) {
                        TradeSignalListBinding tradeSignalListBinding15 = tradeSignalListFragment7.binding;
                        p5.g.c(tradeSignalListBinding15);
                        TextView textView2 = tradeSignalListBinding15.typeFilter;
                        KeyBarSignalViewModel viewModel10 = tradeSignalListFragment7.viewModel;
                        if (viewModel10 == null) {
                            p5.g.j("viewModel");
                            throw null;
                        }
                        if (viewModel10.symbolFilter.getValue() != null) {
                            choice = viewModel10.symbolFilter.getValue();
                        }
                        textView2.setText(choice);
                    }
                }
                return c5.h_2.b;
            // Covers every kind above 7. It mirrors kind 7, but for the status filter and its
            // label.
            default:
                Collection collection2 = (List) obj;
                p5.g.c(collection2);
                if (!collection2.isEmpty()) {
                    TradeSignalListFragment tradeSignalListFragment8 = this.fragment;
                    KeyBarSignalViewModel viewModel11 = tradeSignalListFragment8.viewModel;
                    if (viewModel11 == null) {
                        p5.g.j("viewModel");
                        throw null;
                    }
                    if (viewModel11.statusFilter.getValue() != null) {
                        TradeSignalListBinding tradeSignalListBinding16 = tradeSignalListFragment8.binding;
                        p5.g.c(tradeSignalListBinding16);
                        TextView textView3 = tradeSignalListBinding16.statusFilter;
                        KeyBarSignalViewModel viewModel12 = tradeSignalListFragment8.viewModel;
                        if (viewModel12 == null) {
                            p5.g.j("viewModel");
                            throw null;
                        }
                        if (viewModel12.statusFilter.getValue() != null) {
                            choice = viewModel12.statusFilter.getValue();
                        }
                        textView3.setText(choice);
                    }
                }
                return c5.h_2.b;
        }
    }
}
