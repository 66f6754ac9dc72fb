/*
 * Retrofit service interface for device login and registration, fetching the current user,
 * resetting the account and registering a push device token. Each method only describes an HTTP
 * request; nothing is sent until the returned Call is executed or enqueued. The Authorization
 * header carries whatever token string the caller passes, with nothing added to it.
 */
package network;

import app.auth.RegisterResponse;
import auth.LoginRequest;
import auth.RegisterRequest;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.Call;

import com.lorsanex.xau.network.model.trader.Reply;
import com.lorsanex.xau.network.model.trader.UserInfo;

public interface DeviceAuthApi {

    @POST("/appauth/authlogin")
    Call<RegisterResponse> login(@Body LoginRequest request);

    @POST("/appauth/authreg")
    Call<RegisterResponse> register(@Body RegisterRequest request);

    @GET("/appauth/userinfo")
    Call<Reply<UserInfo>> getUserInfo(@Header("Authorization") String token);

    /**
     * Account reset goes out as a GET with no body, carrying only the Authorization header.
     */
    @GET("/appauth/reset")
    Call<Reply<Object>> deleteAccount(@Header("Authorization") String token);

    @POST("/api/push/saveDeviceToken")
    Call<Object> saveDeviceToken(
            @Header("Authorization") String token,
            @Body SaveDeviceTokenRequest request
    );
}
