/*
 * Registers four routes on the server: registration stores a new user under its nickname, refusing
 * a blank nickname or password and a name already taken; login compares the stored password and
 * issues a token; userinfo wraps the token's user in a success/data answer; saveDeviceToken
 * appends the JSON body to the store's device-token list under that list's lock.
 */
package xau.stub;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Endpoints of one area of the stand-in server (see StubServer): accounts, login, the account behind
 * a token, device tokens.
 */
final class AuthRoutes {
    /** Body of /appauth/authreg, as the app's auth.RegisterRequest sends it. */
    static final class RegisterBody {
        String nickname;
        String email;
        String mt5Name;
        String password;
        String inviteCode;
    }

    /** Body of /appauth/authlogin, as the app's auth.LoginRequest sends it. */
    static final class LoginBody {
        String username;
        String password;
    }

    /** The app's app.auth.RegisterResponse. */
    static Map<String, Object> answer(boolean success, String message, String token) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", success);
        body.put("message", message);
        body.put("token", token);
        return body;
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("POST", "/appauth/authreg", r -> {
            RegisterBody body = r.json(RegisterBody.class);
            if (body == null || isBlank(body.nickname) || isBlank(body.password)) {
                return answer(false, "昵称和密码不能为空", null);
            }
            Store.User user = new Store.User();
            user.userName = body.nickname;
            user.nickName = body.nickname;
            user.password = body.password;
            user.email = body.email;
            user.mtName = body.mt5Name;
            user.inviteCode = body.inviteCode;
            if (store.users.putIfAbsent(user.userName, user) != null) {
                return answer(false, "用户名已存在", null);
            }
            return answer(true, "注册成功", null);
        });
        server.route("POST", "/appauth/authlogin", r -> {
            LoginBody body = r.json(LoginBody.class);
            Store.User user = body == null ? null : store.users.get(body.username);
            if (user == null || !user.password.equals(body.password)) {
                return answer(false, "用户名或密码错误", null);
            }
            return answer(true, "登录成功", store.issueToken(user));
        });
        // The account behind the token, as the app's trader.UserInfo reads it, in a Reply.
        server.route("GET", "/appauth/userinfo", r -> {
            Store.User user = r.user();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("userName", user.userName);
            info.put("nickName", user.nickName);
            info.put("email", user.email);
            info.put("mtName", user.mtName);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("success", true);
            reply.put("message", null);
            reply.put("data", info);
            return reply;
        });
        server.route("POST", "/api/push/saveDeviceToken", r -> {
            r.user();
            Map<String, Object> body = r.json(Map.class);
            synchronized (store.deviceTokens) {
                store.deviceTokens.add(body);
            }
            return answer(true, "设备Token已保存", null);
        });
    }

    static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
