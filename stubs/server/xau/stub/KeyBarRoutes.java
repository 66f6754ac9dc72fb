package xau.stub;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Endpoints of one area of the stand-in server (see StubServer): the key bars (K-line patterns)
 * and the marks of key bars and trade signals.
 *
 * The key bars come from stubs/data/keybars.json (no job of the app creates them); the directory
 * can be given with the system property xau.stub.data. Marks are kept per user in
 * user.extra["marks"], a set of "type:id" keys: type is "keybar" for key bars; any other type,
 * or none, is a trade signal ("tradsignal"). markKey/isMarked give other areas the same keys.
 */
public final class KeyBarRoutes {
    /** Tests: the next this many key-bar queries fail with HTTP 500. */
    public static volatile int failNextQueries;

    /** One key bar as the data file holds it (the app's model.KeyBarDetail less marked). */
    static final class Bar {
        String id;
        String symbolName;
        String typeName;
        String periodName;
        String direction;
        String fromTime;
        String priceRange;
        String pipText;
    }

    /** The app's signal.SignalQuery. */
    static final class Query {
        int page;
        int size;
        String filter;
        String userId;
    }

    /** The app's signal.SubActionRequest. */
    static final class ActionBody {
        String id;
        String type;
        Boolean state;
    }

    static void register(StubServer server) {
        List<Bar> bars = load();

        server.route("POST", "/api/subinfo/QuerySignalbars", r -> {
            Store.User user = r.user();
            if (failNextQueries > 0) {
                failNextQueries--;
                throw new StubServer.Failure(500, answer(false, "服务器内部错误"));
            }
            Query query = r.json(Query.class);
            if (query == null) {
                query = new Query();
            }
            Map<String, String> filters = parseFilter(query.filter);
            List<Bar> matched = new ArrayList<>();
            for (Bar bar : bars) {
                if (matches(filters.get("symbol"), bar.symbolName) && matches(filters.get("tname"), bar.typeName)
                        && matches(filters.get("tf"), bar.periodName)) {
                    matched.add(bar);
                }
            }
            int page = Math.max(1, query.page);
            int size = query.size > 0 ? query.size : 10;
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(matched.size(), page * size); i++) {
                data.add(view(matched.get(i), user));
            }
            Map<String, Object> body = answer(true, "查询成功");
            body.put("total", matched.size());
            body.put("page", page);
            body.put("size", size);
            body.put("data", data);
            return body;
        });

        server.route("GET", "/api/subinfo/getHowSignalBarInfo", r -> {
            // "全部" first: the app sends it as no filter.
            Set<String> symbols = new LinkedHashSet<>(List.of("全部"));
            Set<String> typeNames = new LinkedHashSet<>(List.of("全部"));
            Set<String> periodNames = new LinkedHashSet<>(List.of("全部"));
            List<Bar> sorted = new ArrayList<>(bars);
            sorted.sort(Comparator.comparing((Bar b) -> b.symbolName));
            for (Bar bar : sorted) {
                symbols.add(bar.symbolName);
                typeNames.add(bar.typeName);
            }
            sorted.sort(Comparator.comparing((Bar b) -> periodOrder(b.periodName)));
            for (Bar bar : sorted) {
                periodNames.add(bar.periodName);
            }
            List<Map<String, Object>> symbolLinks = new ArrayList<>();
            for (String name : symbols) {
                symbolLinks.add(Map.of("name", name));
            }
            Map<String, Object> body = answer(true, "查询成功");
            body.put("symbols", symbolLinks);
            body.put("typeNames", new ArrayList<>(typeNames));
            body.put("periodNames", new ArrayList<>(periodNames));
            return body;
        });

        server.route("GET", "/api/subinfo/fetchOneBar", r -> {
            Store.User user = r.user();
            Bar bar = find(bars, r.query("barid"));
            if (bar == null) {
                throw new StubServer.Failure(404, answer(false, "关键形态不存在"));
            }
            Map<String, Object> body = answer(true, "查询成功");
            body.put("data", view(bar, user));
            return body;
        });

        server.route("POST", "/api/subinfo/doactionsub", r -> {
            Store.User user = r.user();
            ActionBody action = r.json(ActionBody.class);
            if (action == null || action.id == null || action.id.isEmpty()) {
                throw new StubServer.Failure(400, answer(false, "缺少信号ID"));
            }
            String type = "keybar".equals(action.type) ? "keybar" : "tradsignal";
            if (type.equals("keybar") && find(bars, action.id) == null) {
                throw new StubServer.Failure(404, answer(false, "关键形态不存在"));
            }
            Set<String> marks = marks(user);
            String key = markKey(type, action.id);
            boolean marked;
            synchronized (marks) {
                // The state asked for, or the other one when none is given.
                marked = action.state != null ? action.state : !marks.contains(key);
                if (marked) {
                    marks.add(key);
                } else {
                    marks.remove(key);
                }
            }
            Map<String, Object> body = answer(true, marked ? "已标记" : "已取消标记");
            body.put("data", marked);
            return body;
        });
    }

    /** The mark key of a key bar ("keybar") or a trade signal (any other type). */
    public static String markKey(String type, String id) {
        return ("keybar".equals(type) ? "keybar" : "tradsignal") + ":" + id;
    }

    /** Whether the user marked this key bar ("keybar") or trade signal (any other type). */
    public static boolean isMarked(Store.User user, String type, String id) {
        Set<String> marks = marks(user);
        synchronized (marks) {
            return marks.contains(markKey(type, id));
        }
    }

    @SuppressWarnings("unchecked")
    static Set<String> marks(Store.User user) {
        return (Set<String>) user.extra.computeIfAbsent("marks", k -> ConcurrentHashMap.newKeySet());
    }

    static Map<String, Object> answer(boolean success, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", success);
        body.put("message", message);
        return body;
    }

    /** A bar as the app's model.KeyBarDetail, with the user's mark. */
    static Map<String, Object> view(Bar bar, Store.User user) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", bar.id);
        item.put("symbolName", bar.symbolName);
        item.put("typeName", bar.typeName);
        item.put("periodName", bar.periodName);
        item.put("direction", bar.direction);
        item.put("fromTime", bar.fromTime);
        item.put("priceRange", bar.priceRange);
        item.put("pipText", bar.pipText);
        item.put("marked", isMarked(user, "keybar", bar.id));
        return item;
    }

    static Bar find(List<Bar> bars, String id) {
        for (Bar bar : bars) {
            if (bar.id.equals(id)) {
                return bar;
            }
        }
        return null;
    }

    /** "symbol=XAUUSD&tname=all&tf=H1" -> its pairs. */
    static Map<String, String> parseFilter(String filter) {
        Map<String, String> pairs = new LinkedHashMap<>();
        if (filter != null) {
            for (String pair : filter.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    pairs.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        return pairs;
    }

    /** An absent, empty, "all" or "全部" filter value lets everything through. */
    static boolean matches(String wanted, String value) {
        if (wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase("all") || wanted.equals("全部")) {
            return true;
        }
        return wanted.equalsIgnoreCase(value);
    }

    static int periodOrder(String period) {
        int index = List.of("M1", "M5", "M15", "M30", "H1", "H4", "D1", "W1", "MN").indexOf(period);
        return index < 0 ? 99 : index;
    }

    /** The bars of the data file, newest first. */
    static List<Bar> load() {
        Path file = Path.of(System.getProperty("xau.stub.data", "stubs/data"), "keybars.json");
        try (InputStream in = Files.newInputStream(file)) {
            List<Bar> bars = StubServer.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                    new TypeToken<List<Bar>>() { }.getType());
            bars.sort(Comparator.comparing((Bar b) -> b.fromTime).reversed());
            return bars;
        } catch (IOException e) {
            throw new IllegalStateException("key bars: cannot read " + file.toAbsolutePath(), e);
        }
    }
}
