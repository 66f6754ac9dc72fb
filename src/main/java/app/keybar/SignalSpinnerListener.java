/*
 * Logs each selection made in one of the form's spinners, with the message picked by type: 0 for
 * instrument, 1 for trade type, 2 for period, and any other value for signal status.
 */
package app.keybar;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lorsanex.xau.ui.signal.TradeSignalInputView;

public final class SignalSpinnerListener implements AdapterView.OnItemSelectedListener {

    // Selects which spinner of the form this listener serves
    public final int type;

    public final TradeSignalInputView view;

    public SignalSpinnerListener(TradeSignalInputView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        TradeSignalInputView tradeSignalInputView = this.view;
        switch (this.type) {
            case 0:
                // Only the instrument branch looks up option text, so it checks the position
                // against instrumentOptions' size before calling get. The other branches log the
                // raw position.
                if (position >= 0 && position < tradeSignalInputView.instrumentOptions.size()) {
                    Log.d(tradeSignalInputView.logTag, "交易品种选择: " + tradeSignalInputView.instrumentOptions.get(position));
                }
                return;
            case 1:
                Log.d(tradeSignalInputView.logTag, "交易类型选择: " + position);
                return;
            case 2:
                Log.d(tradeSignalInputView.logTag, "交易周期选择: " + position);
                return;
            default:
                Log.d(tradeSignalInputView.logTag, "信号状态选择: " + position);
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // Nothing to do when the selection is cleared
    }
}
