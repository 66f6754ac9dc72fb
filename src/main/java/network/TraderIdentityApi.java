package network;

import account.ChangePasswordRequest;
import account.UpdateInfoRequest;
import http.Body;
import http.Get;
import http.Header;
import http.Post;
import http.Query;
import rest.ApiCall;

/**
 * Every call sends the token in the Authorization header.
 */
public interface TraderIdentityApi {

    @Get("api/AppTraderIdentity/getcurrent")
    ApiCall getCurrent(
            @Header("Authorization") String token
    );

    @Get("api/AppTraderIdentity/getinfo")
    ApiCall getInfo(
            @Header("Authorization") String token,
            @Query("userId") String userId
    );

    /**
     * Paged by pageindex and pagesize; querydata passes through as a plain string.
     */
    @Get("api/AppTraderIdentity/getlist")
    ApiCall getList(
            @Header("Authorization") String token,
            @Query("pageindex") int pageIndex,
            @Query("pagesize") int pageSize,
            @Query("querydata") String queryData
    );

    @Post("api/AppTraderIdentity/changepassword")
    ApiCall changePassword(
            @Header("Authorization") String token,
            @Body ChangePasswordRequest request
    );

    @Post("api/AppTraderIdentity/updateinfo")
    ApiCall updateInfo(
            @Header("Authorization") String token,
            @Body UpdateInfoRequest requestBody
    );
}
