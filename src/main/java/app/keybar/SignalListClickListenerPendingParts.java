package app.keybar;

import android.content.Intent;
import android.view.View;
import com.lorsanex.xau.ui.signal.TradeSignalInputView;
import com.lorsanex.xau.ui.signal.TradeSignalListFragment;

/**
 * SignalListClickListener's default kind, the list's button that opens TradeSignalInputView of
 * issue 7 (submit a signal), which is not joined yet. It stays outside the build until that issue
 * joins it back into SignalListClickListener.
 */
final class SignalListClickListenerPendingParts {
    public final void onClick(View view) {
        switch (this.action) {
            default:
                TradeSignalListFragment tradeSignalListFragment3 = this.fragment;
                Intent intent2 = new Intent(tradeSignalListFragment3.K(), TradeSignalInputView.class);
                String str = tradeSignalListFragment3.userId;
                // A null userId or token is sent as an empty string, so the input screen always
                // receives both extras.
                if (str == null) {
                    str = "";
                }
                intent2.putExtra("userId", str);
                String str2 = tradeSignalListFragment3.token;
                if (str2 == null) {
                    str2 = "";
                }
                intent2.putExtra("token", str2);
                tradeSignalListFragment3.P(intent2);
                return;
        }
    }
}
