package network;

import http.Body;
import http.Get;
import http.Header;
import http.Post;
import http.Query;
import rest.ApiCall;
import signal.SignalQuery;

/**
 * Query keys here are camelCase (fromName, userId, signalId); the server path segment is SubInfo.
 */
public interface SignalApi {

    @Post("/api/SubInfo/queryTradeSignal")
    ApiCall queryTradeSignal(
            @Header("Authorization") String token,
            @Body SignalQuery query
    );

    /**
     * Sends no token.
     */
    @Get("/api/SubInfo/getHowTradeSignalInfo")
    ApiCall getHowTradeSignalInfo(
            @Query("fromName") String fromName,
            @Query("userId") String userId
    );

    @Get("/api/SubInfo/fetchOneSignal")
    ApiCall fetchOneSignal(
            @Header("Authorization") String token,
            @Query("signalId") String signalId,
            @Query("userId") String userId
    );
}
