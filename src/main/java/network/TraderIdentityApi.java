/*
 * Retrofit service interface for trader identities: the current user's identity, another user's
 * identity by id, a paged and filtered list, password change and profile update. Every call sends
 * an Authorization header. None of the paths begin with a slash, so Retrofit resolves them all
 * relative to the base URL's path.
 */
package network;

import account.ChangePasswordRequest;
import account.UpdateInfoRequest;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

import com.lorsanex.xau.network.model.trader.Reply;
import com.lorsanex.xau.network.model.trader.TraderIdentity;

import java.util.List;

public interface TraderIdentityApi {

    @GET("api/AppTraderIdentity/getcurrent")
    Call<Reply<TraderIdentity>> getCurrent(
            @Header("Authorization") String token
    );

    @GET("api/AppTraderIdentity/getinfo")
    Call<Reply<TraderIdentity>> getInfo(
            @Header("Authorization") String token,
            @Query("userId") String userId
    );

    /**
     * pageindex and pagesize select the page, and querydata passes the caller's filter text
     * through unchanged.
     */
    @GET("api/AppTraderIdentity/getlist")
    Call<Reply<List<TraderIdentity>>> getList(
            @Header("Authorization") String token,
            @Query("pageindex") int pageIndex,
            @Query("pagesize") int pageSize,
            @Query("querydata") String queryData
    );

    @POST("api/AppTraderIdentity/changepassword")
    Call<Reply<Object>> changePassword(
            @Header("Authorization") String token,
            @Body ChangePasswordRequest request
    );

    /**
     * The updated identity comes back in the Reply, so callers can refresh their copy from the
     * response instead of from the request they sent.
     */
    @POST("api/AppTraderIdentity/updateinfo")
    Call<Reply<TraderIdentity>> updateInfo(
            @Header("Authorization") String token,
            @Body UpdateInfoRequest requestBody
    );
}
