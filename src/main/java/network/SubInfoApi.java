/*
 * Retrofit service interface for the subscription endpoints, covering edit-signal options, paged
 * signal-bar queries and bar-info lookups, fetching a single bar, sending trade orders and
 * subscription actions. Calls that read lookup data take only fromname and userid query
 * parameters; calls that fetch or change data also send an Authorization header. Query names are
 * lower-case here and are sent exactly as written.
 */
package network;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;
import model.KeyBarDetail;
import signal.SignalBarInfo;
import signal.SignalPage;
import signal.SignalQuery;
import signal.SignalResult;
import signal.SubActionRequest;
import signal.TradeSignalDetail;
import signal.TradeSignalOptions;

public interface SubInfoApi {

    @GET("/api/subinfo/HowEditSignalInfo")
    Call<TradeSignalOptions> getEditSignalInfo(
            @Query("fromname") String fromName,
            @Query("userid") String userId
    );

    /**
     * Uses the same SignalQuery body as the trade-signal query but returns pages of KeyBarDetail.
     */
    @POST("/api/subinfo/QuerySignalbars")
    Call<SignalPage<KeyBarDetail>> querySignalBars(
            @Header("Authorization") String token,
            @Body SignalQuery query
    );

    @GET("/api/subinfo/getHowSignalBarInfo")
    Call<SignalBarInfo> getSignalBarInfo(
            @Query("fromname") String fromName,
            @Query("userid") String userId
    );

    @GET("/api/subinfo/fetchOneBar")
    Call<SignalResult<KeyBarDetail>> fetchOneBar(
            @Header("Authorization") String token,
            @Query("barid") String barId
    );

    /**
     * The order is the whole TradeSignalDetail serialized as the body; the result type is left
     * without a type argument, so its data part is not typed.
     */
    @POST("/api/subinfo/sendtradeorder")
    Call<SignalResult> sendTradeOrder(
            @Header("Authorization") String token,
            @Body TradeSignalDetail detail
    );

    /**
     * The Boolean inside the result is the only outcome value the caller receives for the action.
     */
    @POST("/api/subinfo/doactionsub")
    Call<SignalResult<Boolean>> doAction(
            @Header("Authorization") String token,
            @Body SubActionRequest body
    );
}
