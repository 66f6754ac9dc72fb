package network;

import auth.LoginRequest;
import auth.RegisterRequest;
import http.Body;
import http.Get;
import http.Header;
import http.Post;
import rest.ApiCall;

/**
 * login and register carry no token, since they are the calls that produce one.
 */
public interface DeviceAuthApi {

    @Post("/appauth/authlogin")
    ApiCall login(@Body LoginRequest request);

    @Post("/appauth/authreg")
    ApiCall register(@Body RegisterRequest request);

    @Get("/appauth/userinfo")
    ApiCall getUserInfo(@Header("Authorization") String token);

    @Get("/appauth/reset")
    ApiCall resetPassword(@Header("Authorization") String token);

    /**
     * This call sits under /api/push, unlike the /appauth paths above.
     */
    @Post("/api/push/saveDeviceToken")
    ApiCall saveDeviceToken(
            @Header("Authorization") String token,
            @Body SaveDeviceTokenRequest request
    );
}
