/*
 * Retrofit service interface for the follow feature: paged lists of accounts followed and of
 * followers, sending a follow request and unfollowing. Both list calls take the same paging and
 * status query parameters and return a Reply wrapping a list of Follow items. Every call needs the
 * Authorization header.
 */
package network;

import account.FollowBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

import com.lorsanex.xau.network.model.trader.Follow;
import com.lorsanex.xau.network.model.trader.Reply;

import java.util.List;

public interface FollowApi {

    /**
     * pageindex and pagesize are sent as written, so which page number comes first is decided by
     * the server.
     */
    @GET("/api/AppFollow/getfollowinglist")
    Call<Reply<List<Follow>>> getFollowingList(
            @Header("Authorization") String token,
            @Query("pageindex") int pageIndex,
            @Query("pagesize") int pageSize,
            @Query("status") int status
    );

    /**
     * Unlike the others this path has no leading slash, so Retrofit resolves it against the base
     * URL's path instead of the host root.
     */
    @POST("api/AppFollow/sendrequest")
    Call<Reply<Follow>> sendRequest(
            @Header("Authorization") String token,
            @Body FollowBody request
    );

    @GET("/api/AppFollow/getfollowerslist")
    Call<Reply<List<Follow>>> getFollowersList(
            @Header("Authorization") String token,
            @Query("pageindex") int pageIndex,
            @Query("pagesize") int pageSize,
            @Query("status") int status
    );

    /**
     * This POST has no body; both the target id and the status go out as query parameters.
     */
    @POST("/api/AppFollow/unfollow")
    Call<Reply<Object>> unfollow(
            @Header("Authorization") String token,
            @Query("followingId") String followingId,
            @Query("status") int status
    );
}
