package network;

import account.ResponseHolder;
import http.Body;
import http.Get;
import http.Header;
import http.Post;
import http.Query;
import rest.ApiCall;

/**
 * The list calls are paged by pageindex and pagesize and filtered by status.
 */
public interface FollowApi {

    @Get("/api/AppFollow/getfollowinglist")
    ApiCall getFollowingList(
            @Header("Authorization") String token,
            @Query("pageindex") int pageIndex,
            @Query("pagesize") int pageSize,
            @Query("status") int status
    );

    @Post("api/AppFollow/sendrequest")
    ApiCall sendRequest(
            @Header("Authorization") String token,
            @Body ResponseHolder request
    );

    @Get("/api/AppFollow/getfollowerslist")
    ApiCall getFollowersList(
            @Header("Authorization") String token,
            @Query("pageindex") int pageIndex,
            @Query("pagesize") int pageSize,
            @Query("status") int status
    );

    /**
     * followingId and status go as query parameters; this POST has no body.
     */
    @Post("/api/AppFollow/unfollow")
    ApiCall unfollow(
            @Header("Authorization") String token,
            @Query("followingId") String followingId,
            @Query("status") int status
    );
}
