package network;

import http.Body;
import http.Get;
import http.Header;
import http.Post;
import http.Query;
import rest.ApiCall;
import signal.SignalQuery;
import signal.SubActionRequest;
import signal.TradeSignalDetail;

/**
 * Query keys here are lowercase (fromname, userid, barid), unlike SignalApi.
 */
public interface SubInfoApi {

    /**
     * Sends no token, as does getSignalBarInfo.
     */
    @Get("/api/subinfo/HowEditSignalInfo")
    ApiCall getEditSignalInfo(
            @Query("fromname") String fromName,
            @Query("userid") String userId
    );

    @Post("/api/subinfo/QuerySignalbars")
    ApiCall querySignalBars(
            @Header("Authorization") String token,
            @Body SignalQuery query
    );

    @Get("/api/subinfo/getHowSignalBarInfo")
    ApiCall getSignalBarInfo(
            @Query("fromname") String fromName,
            @Query("userid") String userId
    );

    /**
     * Sends barid as a query parameter on a GET, with no body.
     */
    @Get("/api/subinfo/fetchOneBar")
    ApiCall fetchOneBar(
            @Header("Authorization") String token,
            @Query("barid") String barId
    );

    @Post("/api/subinfo/sendtradeorder")
    ApiCall sendTradeOrder(
            @Header("Authorization") String token,
            @Body TradeSignalDetail detail
    );

    @Post("/api/subinfo/doactionsub")
    ApiCall doAction(
            @Header("Authorization") String token,
            @Body SubActionRequest body
    );
}
