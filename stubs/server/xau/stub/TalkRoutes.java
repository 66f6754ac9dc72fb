package xau.stub;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The message board (app: TalkApi, MessageBoardViewModel, MessagePostDialog).
 *
 * POST /api/apptalk/querys {pageIndex, pageSize, symbol}: the stored messages, newest first, only
 * those of symbol when one is given, one page -> {items, total, pageIndex, pageSize}.
 * POST /api/apptalk/senditem {content, symbol} (logged in): stores the message with the user's
 * nickname (else user name) as author -> {success, message, item}; empty content -> 400.
 * POST /api/apptalk/doaction {id, action} (logged in): "like" adds one to the message's count
 * -> {success, message, item}.
 * GET /api/apptalk/gethowtalkinfo?fromname&userid: the board's symbols -> {symbols}: those of
 * stubs/data/talk/symbols.txt, then any other symbol posted.
 *
 * The board starts with the messages of stubs/data/talk/messages.json (each with minutesAgo) and
 * keeps everything posted in memory. The folder can be moved with -Dxau.stub.talk=DIR.
 */
final class TalkRoutes {

    /** One message, as the app's model.AuthRequestCallback reads it. */
    static final class Item {
        String id;
        String content;
        String author;
        String timestamp;
        long count;
        Symbol symbol;
        transient long time;
        transient long seq;
    }

    static final class Symbol {
        String code;

        Symbol(String code) {
            this.code = code;
        }
    }

    /** talk.TalkQuery */
    static final class Query {
        Integer pageIndex;
        Integer pageSize;
        String symbol;
    }

    /** talk.SendItemRequest */
    static final class SendItem {
        String content;
        String symbol;
    }

    /** talk.AuthRequestBody */
    static final class Action {
        String id;
        String action;
    }

    /** A line of messages.json. */
    static final class Seed {
        String content;
        String author;
        String symbol;
        long minutesAgo;
        long count;
    }

    private final List<Item> items = new ArrayList<>();
    private final List<String> symbols = new ArrayList<>();
    private long nextSeq = 1;

    static void register(StubServer server) {
        TalkRoutes board = new TalkRoutes();
        board.load(Paths.get(System.getProperty("xau.stub.talk", "stubs/data/talk")).toAbsolutePath().normalize());
        server.route("POST", "/api/apptalk/querys", r -> board.query(r.json(Query.class)));
        server.route("POST", "/api/apptalk/senditem", r -> board.send(r.user(), r.json(SendItem.class)));
        server.route("POST", "/api/apptalk/doaction", r -> {
            r.user();
            return board.act(r.json(Action.class));
        });
        server.route("GET", "/api/apptalk/gethowtalkinfo", r -> board.info());
    }

    private void load(Path dir) {
        try {
            Path symbolFile = dir.resolve("symbols.txt");
            if (Files.isRegularFile(symbolFile)) {
                for (String line : Files.readAllLines(symbolFile, StandardCharsets.UTF_8)) {
                    if (!line.isBlank()) {
                        symbols.add(line.trim());
                    }
                }
            }
            Path messageFile = dir.resolve("messages.json");
            if (Files.isRegularFile(messageFile)) {
                List<Seed> seeds = StubServer.GSON.fromJson(Files.readString(messageFile, StandardCharsets.UTF_8),
                        new TypeToken<List<Seed>>() { }.getType());
                long now = System.currentTimeMillis();
                for (int i = seeds.size() - 1; i >= 0; i--) {
                    Seed seed = seeds.get(i);
                    Item item = add(seed.content, seed.author, seed.symbol, now - seed.minutesAgo * 60_000L);
                    item.count = seed.count;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("board data in " + dir + ": " + e, e);
        }
    }

    private synchronized Item add(String content, String author, String symbol, long time) {
        Item item = new Item();
        item.seq = nextSeq++;
        item.id = String.valueOf(item.seq);
        item.content = content;
        item.author = author;
        item.time = time;
        item.timestamp = String.valueOf(time);
        item.symbol = symbol == null || symbol.isBlank() ? null : new Symbol(symbol.trim().toUpperCase());
        items.add(item);
        return item;
    }

    synchronized Object query(Query query) {
        int pageIndex = query == null || query.pageIndex == null || query.pageIndex < 1 ? 1 : query.pageIndex;
        int pageSize = query == null || query.pageSize == null || query.pageSize < 1 ? 20 : Math.min(query.pageSize, 100);
        String symbol = query == null || query.symbol == null ? "" : query.symbol.trim();
        List<Item> matching = new ArrayList<>();
        for (Item item : items) {
            if (symbol.isEmpty() || (item.symbol != null && item.symbol.code.equalsIgnoreCase(symbol))) {
                matching.add(item);
            }
        }
        matching.sort(Comparator.comparingLong((Item item) -> item.time).thenComparingLong(item -> item.seq).reversed());
        int from = Math.min((pageIndex - 1) * pageSize, matching.size());
        int to = Math.min(from + pageSize, matching.size());
        return Map.of("items", new ArrayList<>(matching.subList(from, to)), "total", matching.size(),
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    Object send(Store.User user, SendItem request) throws StubServer.Failure {
        String content = request == null || request.content == null ? "" : request.content.trim();
        if (content.isEmpty()) {
            throw new StubServer.Failure(400, Map.of("success", false, "message", "内容不能为空"));
        }
        String author = user.nickName == null || user.nickName.isBlank() ? user.userName : user.nickName;
        Item item = add(content, author, request.symbol, System.currentTimeMillis());
        return Map.of("success", true, "message", "发布成功", "item", item);
    }

    synchronized Object act(Action request) throws StubServer.Failure {
        if (request == null || request.id == null) {
            throw new StubServer.Failure(400, Map.of("success", false, "message", "缺少消息id"));
        }
        for (Item item : items) {
            if (item.id.equals(request.id)) {
                if (!"like".equals(request.action == null ? "like" : request.action)) {
                    throw new StubServer.Failure(400, Map.of("success", false, "message", "未知操作: " + request.action));
                }
                item.count++;
                return Map.of("success", true, "message", "操作成功", "item", item);
            }
        }
        throw new StubServer.Failure(404, Map.of("success", false, "message", "消息不存在"));
    }

    synchronized Object info() {
        Set<String> all = new LinkedHashSet<>(symbols);
        for (Item item : items) {
            if (item.symbol != null) {
                all.add(item.symbol.code);
            }
        }
        return Map.of("symbols", new ArrayList<>(all));
    }
}
