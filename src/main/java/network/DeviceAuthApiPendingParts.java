package network;

import http.Get;
import http.Header;
import rest.ApiCall;

/**
 * DeviceAuthApi's calls for issue 9 (profile), which is not joined yet: the user info of the
 * profile screens and the token-only reset call that the account deletion uses. They stay outside the
 * build until that issue joins them back into DeviceAuthApi.
 */
final class DeviceAuthApiPendingParts {
    @Get("/appauth/userinfo")
    ApiCall getUserInfo(@Header("Authorization") String token);

    @Get("/appauth/reset")
    ApiCall resetPassword(@Header("Authorization") String token);
}
