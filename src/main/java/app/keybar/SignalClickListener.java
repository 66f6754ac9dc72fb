/*
 * Handles clicks for the trade-signal form in two modes chosen by type: one opens the gallery
 * image picker, the other validates the form and sends a TradeSignalDetail. Submission reads the
 * instrument, period, trade-type and status spinners and the entry, stop-loss, target and remark
 * fields from the view's binding. It then checks that any picked image has finished uploading and
 * that a token and user id exist. Only then does it set isSubmitting, show loading and enqueue
 * sendTradeOrder with a CallbackDispatcher holding the view. All shared state lives on
 * TradeSignalInputView; this listener only reads it, except for raising isSubmitting.
 */
package app.keybar;

import kotlin.text.StringsKt;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;

import app.dispatch.CallbackDispatcher;
import app.layout.FormScreenBinding;
import network.ApiHolder;
import signal.TradeSignalDetail;

import com.lorsanex.xau.ui.signal.TradeSignalInputView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public final class SignalClickListener implements View.OnClickListener {

    // 0 opens the image picker, any other value submits the form
    public final int type;

    /**
     * Form screen whose binding, state fields and helper methods both branches use.
     */
    public final TradeSignalInputView view;

    public SignalClickListener(TradeSignalInputView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        TradeSignalInputView tradeSignalInputView = this.view;
        switch (this.type) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The view's pickImageRequestCode tags the request, so the returned image can be
                // told apart from other activity results.
                tradeSignalInputView.startActivityForResult(intent, tradeSignalInputView.pickImageRequestCode);
                return;
            default:
                FormScreenBinding formScreenBinding = tradeSignalInputView.binding;
                String itemText;
                Object selectedItem = ((Spinner) formScreenBinding.confirmLayout).getSelectedItem();
                // A spinner with no selection, or with an item whose string is null, gives an
                // empty string. Otherwise the item text is trimmed, so a blank item also counts as
                // missing in validation.
                String instrument = (selectedItem == null || (itemText = selectedItem.toString()) == null) ? "" : StringsKt.trim(itemText).toString();
                FormScreenBinding formScreenBinding2 = tradeSignalInputView.binding;
                Object selectedItem2 = ((Spinner) formScreenBinding2.confirmInput).getSelectedItem();
                String period = (selectedItem2 == null || (itemText = selectedItem2.toString()) == null) ? "" : StringsKt.trim(itemText).toString();
                FormScreenBinding formScreenBinding3 = tradeSignalInputView.binding;
                // String.valueOf means a null getText() would become the text "null" rather than
                // an empty string; non-null text is trimmed before the emptiness check.
                String entryPrice = StringsKt.trim(String.valueOf(formScreenBinding3.nameInput.getText())).toString();
                FormScreenBinding formScreenBinding4 = tradeSignalInputView.binding;
                String stopLoss = StringsKt.trim(String.valueOf(formScreenBinding4.phoneInput.getText())).toString();
                FormScreenBinding formScreenBinding5 = tradeSignalInputView.binding;
                String targetPrice = StringsKt.trim(String.valueOf(formScreenBinding5.passwordInput.getText())).toString();
                // Checks run in a fixed order and the first empty value decides the message. For
                // example, with an instrument chosen but no period, the result carries the "please
                // select trading period" text and isValid false; only when all five are non-empty
                // is the result valid with a null message.
                ValidationResult validationResult = instrument.length() == 0 ? new ValidationResult("请选择交易品种", false) : period.length() == 0 ? new ValidationResult("请选择交易周期", false) : entryPrice.length() == 0 ? new ValidationResult("请输入入场价", false) : stopLoss.length() == 0 ? new ValidationResult("请输入止损价", false) : targetPrice.length() == 0 ? new ValidationResult("请输入目标价", false) : new ValidationResult(null, true);
                if (!validationResult.isValid) {
                    String message = validationResult.message;
                    // Fallback text used only for an invalid result that has no message of its
                    // own.
                    if (message == null) {
                        message = "表单验证失败";
                    }
                    tradeSignalInputView.showMessage(message);
                    return;
                }
                // An image was picked but its upload has not finished yet
                if (tradeSignalInputView.selectedImageUri != null && tradeSignalInputView.uploadedImageUrl == null) {
                    tradeSignalInputView.showMessage("图片正在上传，请稍后再提交");
                    return;
                }
                String token = tradeSignalInputView.getToken();
                String userId = tradeSignalInputView.getSessionManager().getUserId();
                // Sending needs no submit already in flight, a non-empty user id and a non-empty
                // token. When any of these fails, control drops to the login check below.
                if (!tradeSignalInputView.isSubmitting && userId.length() != 0 && token != null && token.length() != 0) {
                    // Raising the flag before the network call makes a second click during the
                    // request fail the !isSubmitting test.
                    tradeSignalInputView.isSubmitting = true;
                    tradeSignalInputView.showLoading();
                    // One timestamp, in the default locale, feeds createdAt, updatedAt and
                    // signalTime, so all three are identical.
                    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                    FormScreenBinding formScreenBinding6 = tradeSignalInputView.binding;
                    Object selectedItem3 = ((Spinner) formScreenBinding6.passwordContainer).getSelectedItem();
                    // With no status selected, the label falls back to "已成立". If statusCodeMap has
                    // no entry for the label, the code becomes "confirmed"; a mapped label sends
                    // the map's value instead.
                    String statusLabel = (selectedItem3 == null || (itemText = selectedItem3.toString()) == null) ? "已成立" : StringsKt.trim(itemText).toString();
                    Map map = (Map) tradeSignalInputView.statusCodeMap;
                    String statusCode = (String) map.get(statusLabel);
                    if (statusCode == null) {
                        statusCode = "confirmed";
                    }
                    TradeSignalDetail tradeSignalDetail = new TradeSignalDetail();
                    FormScreenBinding formScreenBinding7 = tradeSignalInputView.binding;
                    Object selectedItem4 = ((Spinner) formScreenBinding7.confirmLayout).getSelectedItem();
                    // Symbol and period are read again from the same spinners used in validation,
                    // trimmed the same way.
                    tradeSignalDetail.symbol = (selectedItem4 == null || (itemText = selectedItem4.toString()) == null) ? "" : StringsKt.trim(itemText).toString();
                    FormScreenBinding formScreenBinding8 = tradeSignalInputView.binding;
                    Object selectedItem5 = ((Spinner) formScreenBinding8.passwordHint).getSelectedItem();
                    tradeSignalDetail.tradeType = (selectedItem5 == null || (itemText = selectedItem5.toString()) == null) ? "" : StringsKt.trim(itemText).toString();
                    String imageUrl = tradeSignalInputView.uploadedImageUrl;
                    // With no uploaded image, the image URL is sent as an empty string.
                    tradeSignalDetail.imageUrl = imageUrl == null ? "" : imageUrl;
                    tradeSignalDetail.userId = userId;
                    tradeSignalDetail.createdAt = now;
                    FormScreenBinding formScreenBinding9 = tradeSignalInputView.binding;
                    Object selectedItem6 = ((Spinner) formScreenBinding9.confirmInput).getSelectedItem();
                    tradeSignalDetail.period = (selectedItem6 == null || (itemText = selectedItem6.toString()) == null) ? "" : StringsKt.trim(itemText).toString();
                    tradeSignalDetail.updatedAt = now;
                    // Direction is whatever tradeDirection the view holds at this moment.
                    tradeSignalDetail.direction = tradeSignalInputView.tradeDirection;
                    tradeSignalDetail.status = statusCode;
                    FormScreenBinding formScreenBinding10 = tradeSignalInputView.binding;
                    tradeSignalDetail.stopLoss = StringsKt.trim(String.valueOf(formScreenBinding10.phoneInput.getText())).toString();
                    FormScreenBinding formScreenBinding11 = tradeSignalInputView.binding;
                    tradeSignalDetail.targetPrice = StringsKt.trim(String.valueOf(formScreenBinding11.passwordInput.getText())).toString();
                    FormScreenBinding formScreenBinding12 = tradeSignalInputView.binding;
                    tradeSignalDetail.entryPrice = StringsKt.trim(String.valueOf(formScreenBinding12.nameInput.getText())).toString();
                    // A new signal starts with profit "0" and an empty close price.
                    tradeSignalDetail.profit = "0";
                    FormScreenBinding formScreenBinding13 = tradeSignalInputView.binding;
                    tradeSignalDetail.remark = StringsKt.trim(String.valueOf(formScreenBinding13.emailInput.getText())).toString();
                    tradeSignalDetail.closePrice = "";
                    tradeSignalDetail.signalTime = now;
                    // The request runs asynchronously, and its response goes to a
                    // CallbackDispatcher constructed with 8 and the view.
                    ApiHolder.subInfoApi().sendTradeOrder(token, tradeSignalDetail).enqueue(new CallbackDispatcher(8, tradeSignalInputView));
                    return;
                }
                // Only a missing token produces the "please log in first" message. A blocked
                // submit or an empty user id with a valid token ends here without any message.
                if (token == null || token.length() == 0) {
                    tradeSignalInputView.showMessage("请先登录");
                    return;
                }
                return;
        }
    }
}
