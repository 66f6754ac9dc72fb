package xau.stub;

import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Trade signals (J12-J14): the list with filters and pages, one signal, the filter and form
 * options, posting a signal, and the image upload with the uploaded files served back under
 * /uploads/. Signals come from stubs/data/signals.json and from what is posted (newest first). A
 * signal's mark is per user: doactionsub (KeyBarRoutes) sets it, and
 * KeyBarRoutes.isMarked(user, "tradsignal", id) reads it.
 */
public final class SignalRoutes {
    /** One signal, with the field names of the app's signal.TradeSignalDetail. */
    static final class Signal {
        String id;
        String userId;
        String author;
        String symbol;
        String tradeType;
        String typeName;
        String period;
        String direction;
        String status;
        String entryPrice;
        String stopLoss;
        String targetPrice;
        String closePrice;
        String profit;
        String change;
        String remark;
        String imageUrl;
        String createdAt;
        String updatedAt;
        String signalTime;
        String copyText;
        Boolean marked;
        // The detail screen's names: title (symbol), takeProfit (target), size (period), time
        // (signal time), extra (publish time), note (remark).
        String title;
        String takeProfit;
        String size;
        String time;
        String extra;
        String note;
    }

    /** Body of the list query (the app's signal.SignalQuery). */
    static final class Query {
        int page;
        int size;
        String filter;
        String userId;
    }

    static final List<String> PERIODS = List.of("M5", "M15", "M30", "H1", "H4", "D1");
    static final List<String> TYPES = List.of("日内", "短线", "波段");
    static final List<String> SYMBOLS = List.of("XAUUSD", "XAGUSD", "EURUSD", "GBPUSD", "USDJPY");
    static final List<String> STATUS_ORDER = List.of("激活中", "挂单", "止盈", "止损", "强平");

    /** Held signals, newest first. */
    final List<Signal> signals = new CopyOnWriteArrayList<>();
    /** Served files by name: content type and bytes. */
    final Map<String, StubServer.Raw> uploads = new ConcurrentHashMap<>();

    /** Each server's signals, so that a test can take back what it posted. */
    private static final Map<StubServer, SignalRoutes> BY_SERVER = new ConcurrentHashMap<>();

    static void register(StubServer server) {
        SignalRoutes routes = new SignalRoutes();
        routes.load();
        BY_SERVER.put(server, routes);
        server.route("POST", "/api/SubInfo/queryTradeSignal", routes::query);
        server.route("GET", "/api/SubInfo/getHowTradeSignalInfo", routes::filterOptions);
        server.route("GET", "/api/SubInfo/fetchOneSignal", routes::fetchOne);
        server.route("POST", "/api/subinfo/sendtradeorder", routes::send);
        server.route("GET", "/api/subinfo/HowEditSignalInfo", routes::editOptions);
        server.route("POST", "/appauth/uploadimg", routes::upload);
        server.route("GET", "/uploads/*", routes::serveUpload);
    }

    /** Removes the signals a user posted to this server. */
    public static void removePostedBy(StubServer server, String userName) {
        SignalRoutes routes = BY_SERVER.get(server);
        if (routes != null) {
            routes.signals.removeIf(s -> userName.equals(s.userId));
        }
    }

    private void load() {
        Path file = Paths.get(System.getProperty("xau.stub.data", "stubs/data"), "signals.json");
        if (Files.isRegularFile(file)) {
            try {
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                List<Signal> loaded = StubServer.GSON.fromJson(text, new TypeToken<List<Signal>>() {}.getType());
                loaded.sort((a, b) -> String.valueOf(b.createdAt).compareTo(String.valueOf(a.createdAt)));
                signals.addAll(loaded);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        uploads.put("sample-analysis.png", new StubServer.Raw("image/png", samplePng()));
    }

    private static byte[] samplePng() {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xD4A017));
        g.fillRect(0, 0, 64, 48);
        g.setColor(Color.DARK_GRAY);
        g.drawLine(0, 40, 63, 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The label the app shows for a status code (SignalDetailUpdater's table); others as they are. */
    static String statusLabel(String status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case "01":
                return "激活中";
            case "-1":
                return "止损";
            case "tail":
                return "强平";
            case "x2":
            case "tp1":
            case "tp2":
            case "tp3":
                return "止盈";
            case "p_l":
            case "p_s":
            case "p_limit":
            case "p_stop":
                return "挂单";
            default:
                return status;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** A copy for one caller: display fields, image URL on this server, the caller's mark. */
    private Signal view(Signal s, StubServer.Request r, Store.User user) {
        Signal v = StubServer.GSON.fromJson(StubServer.GSON.toJson(s), Signal.class);
        v.imageUrl = text(s.imageUrl).replace("${server}", r.baseUrl());
        v.typeName = text(s.tradeType);
        v.remark = text(s.remark);
        v.change = text(s.change);
        v.title = s.symbol;
        v.takeProfit = s.targetPrice;
        v.size = s.period;
        v.time = s.signalTime;
        v.extra = s.createdAt;
        v.note = text(s.remark);
        v.copyText = s.symbol + " " + s.direction + " 入场:" + s.entryPrice + " 止损:" + s.stopLoss
                + " 目标:" + s.targetPrice + (text(s.remark).isEmpty() ? "" : " 备注:" + s.remark);
        v.marked = user != null && KeyBarRoutes.isMarked(user, "tradsignal", s.id);
        return v;
    }

    private static Map<String, String> filters(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && eq < pair.length() - 1) {
                out.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return out;
    }

    private Object query(StubServer.Request r) throws Exception {
        Store.User user = r.user();
        Query q = r.body.length == 0 ? new Query() : r.json(Query.class);
        if (q == null) {
            q = new Query();
        }
        int page = q.page > 0 ? q.page : 1;
        int size = q.size > 0 ? q.size : 10;
        Map<String, String> f = filters(q.filter);
        String symbol = f.get("symbol");
        String status = f.get("status");
        List<Signal> matching = new ArrayList<>();
        for (Signal s : signals) {
            if (symbol != null && !"all".equals(symbol) && !symbol.equalsIgnoreCase(s.symbol)) {
                continue;
            }
            if (status != null && !"all".equals(status) && !status.equals(statusLabel(s.status)) && !status.equals(s.status)) {
                continue;
            }
            matching.add(s);
        }
        List<Signal> pageItems = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            pageItems.add(view(matching.get(i), r, user));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", true);
        out.put("message", "");
        out.put("total", matching.size());
        out.put("page", page);
        out.put("data", pageItems);
        return out;
    }

    private Object filterOptions(StubServer.Request r) {
        Set<String> symbols = new TreeSet<>();
        Set<String> labels = new LinkedHashSet<>();
        for (Signal s : signals) {
            symbols.add(s.symbol);
            labels.add(statusLabel(s.status));
        }
        List<String> statuses = new ArrayList<>();
        for (String label : STATUS_ORDER) {
            if (labels.remove(label)) {
                statuses.add(label);
            }
        }
        statuses.addAll(labels);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", true);
        out.put("message", "");
        out.put("symbols", new ArrayList<>(symbols));
        out.put("statuses", statuses);
        return out;
    }

    private Object editOptions(StubServer.Request r) {
        Set<String> symbols = new LinkedHashSet<>(SYMBOLS);
        for (Signal s : signals) {
            symbols.add(s.symbol);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("symbols", new ArrayList<>(symbols));
        out.put("periods", PERIODS);
        out.put("types", TYPES);
        out.put("statuses", Arrays.asList("已成立", "激活中", "限价挂单", "止损挂单"));
        return out;
    }

    private Object fetchOne(StubServer.Request r) throws Exception {
        Store.User user = r.user();
        String id = r.query("signalId");
        for (Signal s : signals) {
            if (s.id.equals(id)) {
                return view(s, r, user);
            }
        }
        throw new StubServer.Failure(404, Map.of("success", false, "message", "信号不存在"));
    }

    private Object send(StubServer.Request r) throws Exception {
        Store.User user = r.user();
        Signal s = r.json(Signal.class);
        String missing = s == null ? "请求体为空"
                : isBlank(s.symbol) ? "缺少交易品种"
                : isBlank(s.period) ? "缺少交易周期"
                : !"BUY".equals(s.direction) && !"SELL".equals(s.direction) ? "交易方向无效"
                : isBlank(s.entryPrice) ? "缺少入场价"
                : isBlank(s.stopLoss) ? "缺少止损价"
                : isBlank(s.targetPrice) ? "缺少目标价" : null;
        if (missing != null) {
            throw new StubServer.Failure(400, Map.of("success", false, "message", missing));
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        s.id = "ts" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        s.userId = user.userName;
        s.author = user.nickName != null && !user.nickName.isEmpty() ? user.nickName : user.userName;
        s.status = isBlank(s.status) ? "confirmed" : s.status;
        s.imageUrl = text(s.imageUrl);
        s.createdAt = isBlank(s.createdAt) ? now : s.createdAt;
        s.updatedAt = isBlank(s.updatedAt) ? s.createdAt : s.updatedAt;
        s.signalTime = isBlank(s.signalTime) ? s.createdAt : s.signalTime;
        s.change = isBlank(s.change) ? "0" : s.change;
        s.copyText = null;
        s.marked = null;
        s.typeName = null;
        signals.add(0, s);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", true);
        out.put("message", "提交成功");
        out.put("id", s.id);
        return out;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Multipart upload of one part named "file"; answers with the URL the file is served at. */
    private Object upload(StubServer.Request r) throws Exception {
        r.user();
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new StubServer.Failure(400, Map.of("success", false, "message", "不是multipart请求"));
        }
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = r.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            if (next < 0) {
                break;
            }
            if (headers.contains("name=\"file\"")) {
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
                if (content.length == 0) {
                    break;
                }
                String fileName = value(headers, "filename=\"");
                String extension = fileName != null && fileName.lastIndexOf('.') >= 0
                        ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "bin";
                String contentType = value(headers, "Content-Type:");
                String name = UUID.randomUUID().toString().replace("-", "") + "." + extension;
                uploads.put(name, new StubServer.Raw(contentType != null ? contentType.trim() : "application/octet-stream", content));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("path", r.baseUrl() + "uploads/" + name);
                data.put("fileName", fileName);
                data.put("size", content.length);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("success", true);
                out.put("message", "上传成功");
                out.put("data", data);
                return out;
            }
            start = next + 2;
        }
        throw new StubServer.Failure(400, Map.of("success", false, "message", "缺少文件"));
    }

    private static String value(String headers, String key) {
        int at = headers.indexOf(key);
        if (at < 0) {
            return null;
        }
        int from = at + key.length();
        int end = key.endsWith("\"") ? headers.indexOf('"', from) : headers.indexOf("\r\n", from);
        return headers.substring(from, end < 0 ? headers.length() : end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private Object serveUpload(StubServer.Request r) throws Exception {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        StubServer.Raw file = uploads.get(name);
        if (file == null) {
            throw new StubServer.Failure(404, Map.of("success", false, "message", "文件不存在"));
        }
        return file;
    }
}
