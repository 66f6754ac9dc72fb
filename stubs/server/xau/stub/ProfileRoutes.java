/*
 * Serves trader profiles and follow requests from in-memory state. Accounts come from the shared
 * Store, while follow records live in one list that register creates and every handler captures,
 * and each access to that list synchronizes on it. identity builds a profile map whose follower,
 * following and pending counts are tallied from that list. follows walks the list from its end so
 * newer records come first, and page slices that result by pageindex and pagesize. A request's
 * status is fixed from the trader's FollowApprove when it is sent, and sending again replaces an
 * earlier rejected record.
 */
package xau.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Profile, trader and follow endpoints (J17-J23): a user's trader profile kept beside the account
 * (nickname, mtName and email on the Store user, the other form fields in its extra map), the
 * trader list over the registered users, password change, account deletion, and follow requests
 * with a status: 0 pending, 1 approved, 2 rejected. Answers are {success, message, data, total}.
 */
final class ProfileRoutes {
    /** One follow request: follower asked to follow following. */
    static final class FollowRecord {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final String followerId;
        final String followingId;
        final int status;
        final String applyTime;
        final String remark;

        FollowRecord(String followerId, String followingId, int status, String remark) {
            this.followerId = followerId;
            this.followingId = followingId;
            this.status = status;
            this.remark = remark;
            this.applyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        }
    }

    /** The trader-profile fields kept in Store.User.extra, under the names the form sends. */
    private static final String[] EXTRA_FIELDS = {"CountryName", "TagName", "remark", "HeadImg", "FollowApprove"};

    static void register(StubServer server) {
        Store store = server.store;
        // Follow records last only for this server's run. Records are appended, so the list runs
        // oldest to newest, which follows relies on for its newest-first output.
        List<FollowRecord> follows = new ArrayList<>();

        server.route("GET", "/api/AppTraderIdentity/getcurrent", r -> ok(null, identity(store, follows, r.user())));

        server.route("GET", "/api/AppTraderIdentity/getinfo", r -> {
            r.user();
            Store.User trader = store.users.get(String.valueOf(r.query("userId")));
            return trader == null ? fail("用户不存在") : ok(null, identity(store, follows, trader));
        });

        // Registered users, searched by nickname (querydata "nickname=<text>", contains, any case),
        // in user-name order, paged from pageindex 1.
        server.route("GET", "/api/AppTraderIdentity/getlist", r -> {
            r.user();
            String query = r.query("querydata");
            String nickname = query != null && query.startsWith("nickname=") ? query.substring(9).trim().toLowerCase(Locale.ROOT) : "";
            List<Store.User> users = new ArrayList<>(store.users.values());
            users.sort(Comparator.comparing(u -> u.userName));
            List<Object> matches = new ArrayList<>();
            for (Store.User user : users) {
                if (nickname.isEmpty() || nameOf(user).toLowerCase(Locale.ROOT).contains(nickname)) {
                    matches.add(identity(store, follows, user));
                }
            }
            return page(matches, r);
        });

        server.route("POST", "/api/AppTraderIdentity/updateinfo", r -> {
            Store.User user = r.user();
            @SuppressWarnings("unchecked")
            Map<String, Object> form = r.json(Map.class);
            if (form == null) {
                return fail("请求数据为空");
            }
            Object approve = form.get("FollowApprove");
            if (approve != null && !"0".equals(approve) && !"1".equals(approve) && !"2".equals(approve)) {
                return fail("关注权限无效");
            }
            Object nickname = form.get("nickname");
            if (nickname != null && String.valueOf(nickname).trim().isEmpty()) {
                return fail("请填写昵称");
            }
            if (nickname != null) {
                user.nickName = String.valueOf(nickname);
            }
            if (form.get("mtname") != null) {
                user.mtName = String.valueOf(form.get("mtname"));
            }
            if (form.get("Email") != null) {
                user.email = String.valueOf(form.get("Email"));
            }
            for (String field : EXTRA_FIELDS) {
                if (form.get(field) != null) {
                    user.extra.put(field, String.valueOf(form.get(field)));
                }
            }
            return ok("保存成功", identity(store, follows, user));
        });

        // The app sends the new password and its confirmation; an old password, where a request
        // carries one, must match.
        server.route("POST", "/api/AppTraderIdentity/changepassword", r -> {
            Store.User user = r.user();
            Map<?, ?> body = r.json(Map.class);
            Object newPassword = body == null ? null : body.get("newPassword");
            Object confirm = body == null ? null : body.get("confirmPassword");
            Object oldPassword = body == null ? null : body.get("oldPassword");
            if (newPassword == null || String.valueOf(newPassword).isEmpty()) {
                return fail("请输入新密码");
            }
            if (String.valueOf(newPassword).length() < 6) {
                return fail("密码长度不能少于6位");
            }
            if (confirm != null && !confirm.equals(newPassword)) {
                return fail("两次输入的新密码不一致");
            }
            if (oldPassword != null && !oldPassword.equals(user.password)) {
                return fail("原密码错误");
            }
            user.password = String.valueOf(newPassword);
            return ok("密码修改成功", null);
        });

        // Deleting the account (the app's deleteAccount): the user, its tokens and its follows go.
        server.route("GET", "/appauth/reset", r -> {
            Store.User user = r.user();
            synchronized (follows) {
                follows.removeIf(f -> f.followerId.equals(user.userName) || f.followingId.equals(user.userName));
            }
            store.removeUser(user.userName);
            return ok("账号已删除", null);
        });

        // A follow request takes its status from the trader's FollowApprove: "0" approves at once,
        // "2" refuses, anything else (the default) waits for the trader.
        server.route("POST", "/api/AppFollow/sendrequest", r -> {
            Store.User user = r.user();
            Map<?, ?> body = r.json(Map.class);
            Object followingId = body == null ? null : body.get("followingId");
            Store.User trader = followingId == null ? null : store.users.get(String.valueOf(followingId));
            if (trader == null) {
                return fail("用户不存在");
            }
            if (trader.userName.equals(user.userName)) {
                return fail("不能关注自己");
            }
            synchronized (follows) {
                for (FollowRecord f : follows) {
                    // Only a pending or approved record blocks a new request. A rejected one
                    // (status 2) is removed by the removeIf below and replaced by the new record.
                    if (f.followerId.equals(user.userName) && f.followingId.equals(trader.userName) && f.status != 2) {
                        return fail(f.status == 1 ? "已关注该交易员" : "已发送过关注请求，请等待对方审核");
                    }
                }
                follows.removeIf(f -> f.followerId.equals(user.userName) && f.followingId.equals(trader.userName));
                Object policy = trader.extra.get("FollowApprove");
                int status = "0".equals(policy) ? 1 : "2".equals(policy) ? 2 : 0;
                Object remark = body.get("remark");
                FollowRecord record = new FollowRecord(user.userName, trader.userName, status, remark == null ? "" : String.valueOf(remark));
                follows.add(record);
                String message = status == 1 ? "关注成功" : status == 2 ? "该交易员不接受关注" : "关注请求已发送，等待对方审核";
                return ok(message, follow(store, record));
            }
        });

        // Who asked to follow me, newest first; status -1 (or none) is every status.
        server.route("GET", "/api/AppFollow/getfollowerslist", r -> {
            Store.User user = r.user();
            int status = r.intQuery("status", -1);
            return page(follows(store, follows, f -> f.followingId.equals(user.userName) && (status < 0 || f.status == status)), r);
        });

        // Whom I follow, newest first. status 1 ("正在关注") is every request still in force, pending
        // or approved; another value from 0 to 2 is that status only; -1 (or none) is all.
        server.route("GET", "/api/AppFollow/getfollowinglist", r -> {
            Store.User user = r.user();
            int status = r.intQuery("status", -1);
            Predicate<FollowRecord> byStatus = status == 1 ? f -> f.status != 2 : f -> status < 0 || f.status == status;
            return page(follows(store, follows, f -> f.followerId.equals(user.userName) && byStatus.test(f)), r);
        });

        server.route("POST", "/api/AppFollow/unfollow", r -> {
            Store.User user = r.user();
            String followingId = r.query("followingId");
            boolean removed;
            synchronized (follows) {
                removed = follows.removeIf(f -> f.followerId.equals(user.userName) && f.followingId.equals(followingId));
            }
            return removed ? ok("已取消关注", null) : fail("未关注该交易员");
        });
    }

    /** The name a user shows: the nickname, else the user name. */
    private static String nameOf(Store.User user) {
        return user.nickName != null && !user.nickName.isEmpty() ? user.nickName : user.userName;
    }

    private static Map<String, Object> identity(Store store, List<FollowRecord> follows, Store.User user) {
        int followers = 0;
        int following = 0;
        int pending = 0;
        synchronized (follows) {
            for (FollowRecord f : follows) {
                if (f.followingId.equals(user.userName)) {
                    if (f.status == 1) {
                        followers++;
                    } else if (f.status == 0) {
                        pending++;
                    }
                }
                if (f.followerId.equals(user.userName) && f.status != 2) {
                    following++;
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.userName);
        data.put("nickname", nameOf(user));
        data.put("mtname", user.mtName);
        data.put("Email", user.email);
        for (String field : EXTRA_FIELDS) {
            data.put(field, user.extra.get(field));
        }
        // A user who never saved FollowApprove shows "1". sendrequest treats both "1" and an unset
        // policy as pending, so the two agree.
        if (data.get("FollowApprove") == null) {
            data.put("FollowApprove", "1");
        }
        data.put("followerCount", followers);
        data.put("followingCount", following);
        data.put("pendingCount", pending);
        Object total = user.extra.get("totalSignals");
        Object successful = user.extra.get("successfulSignals");
        data.put("totalSignals", total instanceof Number ? total : 0);
        data.put("successfulSignals", successful instanceof Number ? successful : 0);
        return data;
    }

    private static List<Object> follows(Store store, List<FollowRecord> follows, Predicate<FollowRecord> filter) {
        List<Object> out = new ArrayList<>();
        synchronized (follows) {
            for (int i = follows.size() - 1; i >= 0; i--) {
                if (filter.test(follows.get(i))) {
                    out.add(follow(store, follows.get(i)));
                }
            }
        }
        return out;
    }

    private static Map<String, Object> follow(Store store, FollowRecord f) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", f.id);
        data.put("followerId", f.followerId);
        Store.User follower = store.users.get(f.followerId);
        data.put("followerName", follower == null ? f.followerId : nameOf(follower));
        data.put("followingId", f.followingId);
        Store.User following = store.users.get(f.followingId);
        data.put("followingName", following == null ? f.followingId : nameOf(following));
        data.put("status", f.status);
        data.put("applyTime", f.applyTime);
        data.put("remark", f.remark);
        return data;
    }

    /** One page (pageindex from 1, pagesize 20 by default) with the number of all matches. */
    private static Map<String, Object> page(List<Object> all, StubServer.Request r) {
        int size = Math.max(1, r.intQuery("pagesize", 20));
        int index = Math.max(1, r.intQuery("pageindex", 1));
        // Example: with 45 matches, pagesize 20 and pageindex 3, from is 40 and the page holds
        // items 40 to 44. With pageindex 5, from is capped at 45 and the page is empty, while
        // total stays 45.
        int from = Math.min(all.size(), (index - 1) * size);
        Map<String, Object> reply = ok(null, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        reply.put("total", all.size());
        return reply;
    }

    private static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", true);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", false);
        reply.put("message", message);
        reply.put("data", null);
        return reply;
    }
}
