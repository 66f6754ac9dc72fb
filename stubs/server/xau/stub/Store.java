package xau.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The stand-in server's users and tokens, in memory. */
public final class Store {
    /** A registered user; the other areas keep their own data keyed by userName. */
    public static final class User {
        public String userName;
        public String password;
        public String nickName;
        public String email;
        public String mtName;
        public String inviteCode;
        public final Map<String, Object> extra = new ConcurrentHashMap<>();
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Device tokens sent by the app (J5), newest last. */
    public final List<Map<String, Object>> deviceTokens = new ArrayList<>();

    public User userByToken(String token) {
        String name = token == null ? null : tokens.get(token);
        return name == null ? null : users.get(name);
    }

    public String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.userName);
        return token;
    }

    public void removeUser(String userName) {
        users.remove(userName);
        tokens.values().removeIf(userName::equals);
    }
}
