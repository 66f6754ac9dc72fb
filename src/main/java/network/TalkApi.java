package network;

import http.Body;
import http.Get;
import http.Header;
import http.Post;
import http.Query;
import rest.ApiCall;
import talk.AuthRequestBody;
import talk.SendItemRequest;
import talk.TalkQuery;

/**
 * Every call but getHowTalkInfo sends the token in the Authorization header.
 */
public interface TalkApi {

    @Post("/api/apptalk/querys")
    ApiCall queryTalks(
            @Header("Authorization") String token,
            @Body TalkQuery requestBody
    );

    @Post("/api/apptalk/doaction")
    ApiCall doAction(
            @Header("Authorization") String token,
            @Body AuthRequestBody requestBody
    );

    @Post("/api/apptalk/senditem")
    ApiCall sendItem(
            @Header("Authorization") String token,
            @Body SendItemRequest requestBody
    );

    /**
     * Sends no token; the query keys are lowercase.
     */
    @Get("/api/apptalk/gethowtalkinfo")
    ApiCall getHowTalkInfo(
            @Query("fromname") String fromName,
            @Query("userid") String userId
    );
}
