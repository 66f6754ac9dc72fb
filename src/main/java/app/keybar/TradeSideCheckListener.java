/*
 * Keeps the BUY and SELL radio buttons mutually exclusive, recording the chosen side on the view
 * through selectTradeDirection and unchecking the opposite button.
 */
package app.keybar;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import app.layout.FormScreenBinding;

import com.lorsanex.xau.ui.signal.TradeSignalInputView;

public final class TradeSideCheckListener implements CompoundButton.OnCheckedChangeListener {

    // 0 handles the BUY button, any other value the SELL button
    public final int type;

    public final TradeSignalInputView view;

    public TradeSideCheckListener(TradeSignalInputView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TradeSignalInputView tradeSignalInputView = this.view;
        switch (this.type) {
            case 0:
                // Acting only on a check matters here. If the button unchecked below carries the
                // other listener, its callback receives false and returns at once, so the two
                // never bounce.
                if (isChecked) {
                    tradeSignalInputView.selectTradeDirection("BUY");
                    FormScreenBinding formScreenBinding = tradeSignalInputView.binding;
                    ((RadioButton) formScreenBinding.emailLayout).setChecked(false);
                }
                return;
            default:
                if (isChecked) {
                    tradeSignalInputView.selectTradeDirection("SELL");
                    FormScreenBinding formScreenBinding2 = tradeSignalInputView.binding;
                    ((RadioButton) formScreenBinding2.nameLayout).setChecked(false);
                }
                return;
        }
    }
}
