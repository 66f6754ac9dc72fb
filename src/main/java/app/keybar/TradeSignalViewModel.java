/*
 * Holds the state of one trade-signal detail screen and starts its two requests. loadSignalDetail
 * enqueues a fetch of one signal with the token, the signal id and userId, handing the response to
 * a CallbackDispatcher in mode 7. toggleMark enqueues a mark action for the loaded signal and
 * hands the outcome to a MarkResultCallback. Both methods need a non-empty token, and toggleMark
 * also needs signalDetail to hold a value.
 */
package app.keybar;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.ViewModel;

import app.dispatch.CallbackDispatcher;
import signal.SubActionRequest;
import signal.TradeSignalDetail;
import network.ApiHolder;
import network.SignalApi;
import network.SubInfoApi;

public final class TradeSignalViewModel extends ViewModel {
    public String token;
    public String userId;

    // 可观察的数据状态
    public final a0_2<TradeSignalDetail> signalDetail = new a0_2<>(null);
    public final a0_2<Boolean> loading = new a0_2<>(Boolean.FALSE);
    public final a0_2<String> errorMessage = new a0_2<>(null);
    // No value until the detail is loaded, so the detail screen's first mark value is the loaded one.
    public final a0_2<Boolean> marked = new a0_2<>();
    public final a0_2<Boolean> refreshing = new a0_2<>(Boolean.FALSE);
    /**
     * operating covers a mark request. toggleMark passes true to it before enqueuing, and passes
     * false here only when a synchronous failure occurs.
     */
    public final a0_2<Boolean> operating = new a0_2<>(Boolean.FALSE);

    /**
     * 加载交易信号详情
     * @param signalId 信号ID
     */
    public void loadSignalDetail(String signalId) {
        p5.g.f("signalId", signalId);
        // A null or empty token sets an error and returns before loading is set.
        if (token == null || token.length() == 0) {
            errorMessage.h("认证信息无效");
            return;
        }
        loading.h(true);
        errorMessage.h(null);
        try {
            SignalApi api = (SignalApi) ApiHolder.signalHolder.getValue();
            String str = token;
            p5.g.c(str);
            String str2 = userId;
            // A null user id is sent as an empty string.
            if (str2 == null) {
                str2 = "";
            }
            api.fetchOneSignal(str, signalId, str2).enqueue(new CallbackDispatcher(7, this));
        } catch (Exception e) {
            loading.h(false);
            errorMessage.h("请求失败："+e.getMessage());
        }
    }

    /**
     * 切换标记状态
     */
    public void toggleMark() {
        if (token == null || token.length() == 0) {
            errorMessage.h("操作失败：认证信息无效或数据未加载");
            return;
        }
        // Both guards report the same message, so the message does not distinguish a missing token
        // from an unloaded detail.
        if (signalDetail.d()==null) {
            errorMessage.h("操作失败：认证信息无效或数据未加载");
            return;
        }
        TradeSignalDetail tradeSignalDetail = (TradeSignalDetail) signalDetail.d();
        p5.g.c(tradeSignalDetail);
        Boolean cm = (Boolean) marked.d();
        // The new state is the inverse of marked, with no value read as false: null or false gives
        // true, and true gives false.
        boolean newMarkState = !(cm != null ? cm : false);
        operating.h(true);
        try {
            SubActionRequest signalRequest = new SubActionRequest();
            signalRequest.id = tradeSignalDetail.id;
            signalRequest.state = newMarkState;
            signalRequest.type = "tradesignal";
            SubInfoApi api = ApiHolder.subInfoApi();
            String acc = token;
            p5.g.c(acc);
            // The callback receives the intended state and the same detail object read above.
            api.doAction(acc, signalRequest).enqueue(new MarkResultCallback(this, newMarkState, tradeSignalDetail));
        } catch (Exception e) {
            operating.h(false);
            errorMessage.h("标记操作请求失败："+e.getMessage());
        }
    }

}
