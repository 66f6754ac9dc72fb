/*
 * Handles the clicks on the trade signal list screen, with the branch chosen by action. Actions 0
 * and 1 open a selection dialog of symbol or status names. Action 2 opens the subscription
 * settings page in WebViewActivity. Action 3 scrolls the list to the top, and any other value
 * opens TradeSignalInputView. The dialog actions take their choices from the fragment's view model
 * and pass a TradeSignalListObserver that writes the pick back and reloads. The view model must
 * therefore be set before a dialog action runs, or the branch ends in p5.g.j and a throw.
 */
package app.keybar;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorsanex.xau.ui.common.WebViewActivity;
import com.lorsanex.xau.ui.signal.TradeSignalInputView;
import com.lorsanex.xau.ui.signal.TradeSignalListFragment;

import app.auth.LoginViewModel;
import app.layout.TradeSignalListBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SignalListClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; every value above 3 falls to the default branch, which opens the
     * input screen.
     */
    public final int action;
    public final TradeSignalListFragment fragment;

    public SignalListClickListener(TradeSignalListFragment tradeSignalListFragment, int i) {
        this.action = i;
        this.fragment = tradeSignalListFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TradeSignalListFragment tradeSignalListFragment = this.fragment;
                KeyBarSignalViewModel viewModel = tradeSignalListFragment.viewModel;
                if (viewModel == null) {
                    p5.g.j("viewModel");
                    throw null;
                }
                // A null list of type names falls back to an empty list, so the dialog never receives
                // null.
                List list = (List) viewModel.symbolNames.d();
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                KeyBarSignalViewModel viewModel2 = tradeSignalListFragment.viewModel;
                if (viewModel2 == null) {
                    p5.g.j("viewModel");
                    throw null;
                }
                // The current selection is logged with the dialog.
                if (viewModel2.symbolFilter.getValue() != null) {
                    Log.d(tradeSignalListFragment.tag, "当前交易品种: " + viewModel2.symbolFilter.getValue());
                }
                // A choice here runs observer kind 1, which sets the symbol filter, reloads and
                // sets the symbol filter label.
                tradeSignalListFragment.showSelectDialog("选择交易品种", list, new TradeSignalListObserver(tradeSignalListFragment, 1));
                return;
            case 1:
                TradeSignalListFragment tradeSignalListFragment2 = this.fragment;
                KeyBarSignalViewModel viewModel3 = tradeSignalListFragment2.viewModel;
                if (viewModel3 == null) {
                    p5.g.j("viewModel");
                    throw null;
                }
                // Same flow as action 0, but the dialog lists the status names and the log shows
                // the current status filter.
                List list2 = (List) viewModel3.statusNames.d();
                if (list2 == null) {
                    list2 = CollectionsKt.emptyList();
                }
                KeyBarSignalViewModel viewModel4 = tradeSignalListFragment2.viewModel;
                if (viewModel4 == null) {
                    p5.g.j("viewModel");
                    throw null;
                }
                if (viewModel4.statusFilter.getValue() != null) {
                    Log.d(tradeSignalListFragment2.tag, "当前信号状态: " + viewModel4.statusFilter.getValue());
                }
                // A choice here runs observer kind 0, which sets the status filter, reloads and
                // sets the status filter label.
                tradeSignalListFragment2.showSelectDialog("选择信号状态", list2, new TradeSignalListObserver(tradeSignalListFragment2, 0));
                return;
            case 2:
                Log.d("TradeSignalListFragment", "点击去设置按钮，打开订阅设置");
                TradeSignalListFragment from = this.fragment;
                String tag = from.tag;
                try {
                    // The login view model and its token are read inside the try. A missing view
                    // model therefore throws into the catch, which leads to the toast and the
                    // browser fallback rather than a crash.
                    LoginViewModel loginViewModel = from.loginViewModel;
                    if (loginViewModel == null) {
                        p5.g.j("loginViewModel");
                        throw null;
                    }
                    String token = loginViewModel.getToken();
                    Log.d(tag, "打开订阅网页: https://www.signalsite.example/settings/symbol, 标题: 实时信号订阅");
                    Intent intent = new Intent(from.K(), WebViewActivity.class);
                    intent.putExtra("url", "https://www.signalsite.example/settings/symbol");
                    intent.putExtra("title", "实时信号订阅");
                    // A null or empty token leaves out the auth_token extra, so the page still
                    // opens, just without it.
                    if (token != null && token.length() != 0) {
                        intent.putExtra("auth_token", token);
                    }
                    from.P(intent);
                    return;
                } catch (Exception e) {
                    Log.e(tag, "打开订阅网页失败", e);
                    Toast.makeText(from.K(), "打开网页失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    // Fall back to the system browser
                    try {
                        from.P(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.signalsite.example/settings/symbol")));
                        return;
                    } catch (Exception e2) {
                        Log.e(tag, "使用系统浏览器打开失败", e2);
                        Toast.makeText(from.K(), "无法打开网页", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            case 3:
                // The binding goes through p5.g.c before use; smoothScrollToPosition animates back
                // to the first item instead of jumping there.
                TradeSignalListBinding tradeSignalListBinding = this.fragment.binding;
                p5.g.c(tradeSignalListBinding);
                tradeSignalListBinding.recyclerView.smoothScrollToPosition(0);
                return;
            default:
                TradeSignalListFragment tradeSignalListFragment3 = this.fragment;
                Intent intent2 = new Intent(tradeSignalListFragment3.K(), TradeSignalInputView.class);
                // A null user id or token becomes an empty string, so the input screen always
                // receives both extras.
                String str = tradeSignalListFragment3.userId;
                if (str == null) {
                    str = "";
                }
                intent2.putExtra("userId", str);
                String str2 = tradeSignalListFragment3.token;
                if (str2 == null) {
                    str2 = "";
                }
                intent2.putExtra("token", str2);
                // inputOpened is set to true before the input screen is launched through P.
                tradeSignalListFragment3.inputOpened = true;
                tradeSignalListFragment3.P(intent2);
                return;
        }
    }
}
