package network;

import account.ResponseHolder;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

/**
 * The list calls are paged by pageindex and pagesize and filtered by status.
 */
public interface FollowApi {

    @GET("/api/AppFollow/getfollowinglist")
    ApiCall getFollowingList(
            @Header("Authorization") String token,
            @Query("pageindex") int pageIndex,
            @Query("pagesize") int pageSize,
            @Query("status") int status
    );

    @POST("api/AppFollow/sendrequest")
    ApiCall sendRequest(
            @Header("Authorization") String token,
            @Body ResponseHolder request
    );

    @GET("/api/AppFollow/getfollowerslist")
    ApiCall getFollowersList(
            @Header("Authorization") String token,
            @Query("pageindex") int pageIndex,
            @Query("pagesize") int pageSize,
            @Query("status") int status
    );

    /**
     * followingId and status go as query parameters; this POST has no body.
     */
    @POST("/api/AppFollow/unfollow")
    ApiCall unfollow(
            @Header("Authorization") String token,
            @Query("followingId") String followingId,
            @Query("status") int status
    );
}
