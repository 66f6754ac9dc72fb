package app.keybar;

import model.SignalQuery;
import network.ApiHolder;
import network.SignalApi;

/**
 * Mode 0 queries signal bars through the subscription-info API. Any other mode queries trade
 * signals through the signal API. Both pass token and query unchanged.
 */
public final class FetchCoroutine extends i5.f implements o5.p_2 {
    public final int mode;
    public final String token;
    public final SignalQuery query;

    public FetchCoroutine(String str, SignalQuery signalQuery, g5.d_2 continuation, int mode) {
        super(continuation);
        this.mode = mode;
        this.token = str;
        this.query = signalQuery;
    }

    @Override
    public final g5.d_2 a(g5.d_2 continuation, Object obj) {
        switch (this.mode) {
            case 0:
                String str = this.token;
                SignalQuery signalQuery = this.query;
                return new FetchCoroutine(str, signalQuery, continuation, 0);
            default:
                String str2 = this.token;
                SignalQuery signalQuery2 = this.query;
                return new FetchCoroutine(str2, signalQuery2, continuation, 1);
        }
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ((FetchCoroutine) a((g5.d_2) obj2, (x5.q_2) obj)).i(c5.h_2.b);
            default:
                return ((FetchCoroutine) a((g5.d_2) obj2, (x5.q_2) obj)).i(c5.h_2.b);
        }
    }

    @Override
    public final Object i(Object obj) {
        switch (this.mode) {
            case 0:
                com.bumptech.glide.d_2.y(obj);
                c5.g client = ApiHolder.client;
                return ApiHolder.getSubInfoApi().querySignalBars(this.token, this.query).a();
            default:
                com.bumptech.glide.d_2.y(obj);
                c5.g client2 = ApiHolder.client;
                return ((SignalApi) ApiHolder.signalApi.getValue()).queryTradeSignal(this.token, this.query).a();
        }
    }
}
