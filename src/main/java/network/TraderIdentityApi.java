package network;

import account.ChangePasswordRequest;
import account.UpdateInfoRequest;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

/**
 * Every call sends the token in the Authorization header.
 */
public interface TraderIdentityApi {

    @GET("api/AppTraderIdentity/getcurrent")
    ApiCall getCurrent(
            @Header("Authorization") String token
    );

    @GET("api/AppTraderIdentity/getinfo")
    ApiCall getInfo(
            @Header("Authorization") String token,
            @Query("userId") String userId
    );

    /**
     * Paged by pageindex and pagesize; querydata passes through as a plain string.
     */
    @GET("api/AppTraderIdentity/getlist")
    ApiCall getList(
            @Header("Authorization") String token,
            @Query("pageindex") int pageIndex,
            @Query("pagesize") int pageSize,
            @Query("querydata") String queryData
    );

    @POST("api/AppTraderIdentity/changepassword")
    ApiCall changePassword(
            @Header("Authorization") String token,
            @Body ChangePasswordRequest request
    );

    @POST("api/AppTraderIdentity/updateinfo")
    ApiCall updateInfo(
            @Header("Authorization") String token,
            @Body UpdateInfoRequest requestBody
    );
}
