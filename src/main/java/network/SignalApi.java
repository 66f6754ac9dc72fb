/*
 * Retrofit service interface for trade signals: a paged signal query, an info lookup and fetching
 * a single signal. The query and single-signal fetch send an Authorization header, while the info
 * lookup sends only its two query parameters.
 */
package network;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;
import signal.SignalPage;
import signal.SignalQuery;
import signal.TradeSignalDetail;
import signal.TradeSignalInfo;

public interface SignalApi {

    /**
     * The filter and paging criteria travel as a JSON body built from SignalQuery, not as query
     * parameters.
     */
    @POST("/api/SubInfo/queryTradeSignal")
    Call<SignalPage<TradeSignalDetail>> queryTradeSignal(
            @Header("Authorization") String token,
            @Body SignalQuery query
    );

    /**
     * Parameter names here are camel-case, so they are sent exactly as fromName and userId.
     */
    @GET("/api/SubInfo/getHowTradeSignalInfo")
    Call<TradeSignalInfo> getHowTradeSignalInfo(
            @Query("fromName") String fromName,
            @Query("userId") String userId
    );

    @GET("/api/SubInfo/fetchOneSignal")
    Call<TradeSignalDetail> fetchOneSignal(
            @Header("Authorization") String token,
            @Query("signalId") String signalId,
            @Query("userId") String userId
    );
}
