/*
 * Retrofit service interface for the talk feature: a paged talk query, an action on a talk item,
 * sending a new item and an info lookup. All three POST calls send an Authorization header along
 * with a JSON body, and the GET lookup sends only its two query parameters.
 */
package network;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;
import talk.AuthRequestBody;
import talk.SendItemRequest;
import talk.TalkInfo;
import talk.TalkPage;
import talk.TalkQuery;
import talk.TalkResult;

public interface TalkApi {

    @POST("/api/apptalk/querys")
    Call<TalkPage> queryTalks(
            @Header("Authorization") String token,
            @Body TalkQuery requestBody
    );

    /**
     * Both this action and sendItem return the same TalkResult type, so callers can handle their
     * outcomes in one way.
     */
    @POST("/api/apptalk/doaction")
    Call<TalkResult> doAction(
            @Header("Authorization") String token,
            @Body AuthRequestBody requestBody
    );

    @POST("/api/apptalk/senditem")
    Call<TalkResult> sendItem(
            @Header("Authorization") String token,
            @Body SendItemRequest requestBody
    );

    @GET("/api/apptalk/gethowtalkinfo")
    Call<TalkInfo> getHowTalkInfo(
            @Query("fromname") String fromName,
            @Query("userid") String userId
    );
}
