/*
 * Stand-in for the product's API server, for runs and tests on this machine.
 *
 * Plain HTTP on 127.0.0.1. Every answer is {"status":"<code>","msg":"…","body":{…}} (HTTP 204 has no
 * body) and carries back the request's requestId header. Members and auth tokens (header authToken)
 * are kept by the routes under /api/v1/member and /api/v1/auth; any other POST or PUT stores its body
 * at its path, a GET reads what is stored there and a DELETE removes it.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    private static final String TOKEN_HEADER = "authToken";
    private static final String REQUEST_ID_HEADER = "requestId";
    private static final String MEMBER = "/api/v1/member";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private record Reply(int code, JsonObject json) {
    }

    /** HTTP 204, no body. */
    private static final Reply NONE = new Reply(204, null);

    private final HttpServer server;
    private final long tokenLifetimeMillis;
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Map<String, String> tokenMember = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();

    private ApiServer(HttpServer server, long tokenLifetimeMillis) {
        this.server = server;
        this.tokenLifetimeMillis = tokenLifetimeMillis;
    }

    /** Port 0 takes a free port. */
    public static ApiServer start(int port, long tokenLifetimeMillis) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ApiServer apiServer = new ApiServer(server, tokenLifetimeMillis);
            server.createContext("/", apiServer::handle);
            server.start();
            return apiServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Arguments: [port [token lifetime in ms]]; without them a free port and 30 minutes. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        long lifetime = args.length > 1 ? Long.parseLong(args[1]) : 30 * 60 * 1000L;
        System.out.println(start(port, lifetime).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Copies of the records held at a path (members are held at /api/v1/member). */
    public synchronized List<JsonObject> stored(String path) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject record : records.getOrDefault(path, List.of())) {
            copies.add(record.deepCopy());
        }
        return Collections.unmodifiableList(copies);
    }

    /** Holds the lock until the answer is written, so a test that saw the record may stop the server. */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String token = Objects.toString(exchange.getRequestHeaders().getFirst(TOKEN_HEADER), "").trim();
            reply = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    query(exchange.getRequestURI().getRawQuery()), token, input(exchange));
        } catch (JsonParseException | IllegalStateException e) {
            reply = fail(400, "the body is not a JSON object");
        } catch (RuntimeException e) {
            reply = fail(500, e.toString());
        }
        String requestId = exchange.getRequestHeaders().getFirst(REQUEST_ID_HEADER);
        if (requestId != null) {
            exchange.getResponseHeaders().set(REQUEST_ID_HEADER, requestId);
        }
        if (reply.json() == null) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        byte[] out = GSON.toJson(reply.json()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code(), out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Reply answer(String method, String path, Map<String, String> query, String token, JsonObject in) {
        if (!token.isEmpty() && !tokenMember.containsKey(token)) {
            return fail(401, "unknown auth token");
        }
        boolean refresh = path.equals("/api/v1/auth/refresh");
        if (!token.isEmpty() && !refresh && tokenExpiry.get(token) <= System.currentTimeMillis()) {
            return fail(423, "auth token expired");
        }
        String memberId = tokenMember.get(token);
        JsonObject member = member(memberId);

        switch (method + " " + path) {
            case "POST " + MEMBER:
                if (member(text(in.get("memberId"))) != null) {
                    return fail(409, "memberId already joined");
                }
                list(MEMBER).add(in);
                return ok(new JsonObject());
            case "POST /api/v1/auth/login":
                JsonObject login = member(text(in.get("memberId")));
                if (!samePassword(login, in.get("memberPw"))) {
                    return NONE;
                }
                return ok(issue(text(login.get("memberId"))));
            case "POST /api/v1/auth/refresh":
                if (token.isEmpty()) {
                    return fail(401, "no auth token to refresh");
                }
                forget(token);
                return ok(issue(memberId));
            case "POST /api/v1/auth/logout":
                forget(token);
                return ok(new JsonObject());
            case "GET " + MEMBER:
                if (member == null) {
                    return NONE;
                }
                JsonObject view = member.deepCopy();
                view.remove("memberPw");
                return ok(view);
            case "DELETE " + MEMBER:
                if (!samePassword(member, in.get("memberPw"))) {
                    return fail(403, "password does not match");
                }
                list(MEMBER).remove(member);
                forget(token);
                return ok(new JsonObject());
            case "PUT " + MEMBER + "/password":
                if (!samePassword(member, in.get("memberPwOld"))) {
                    return fail(403, "password does not match");
                }
                member.add("memberPw", in.get("memberPwNew"));
                return ok(new JsonObject());
            default:
                break;
        }

        switch (method) {
            case "POST":
            case "PUT":
                // A request without a body (sent as {}) has nothing to keep.
                if (in.size() > 0) {
                    list(path).add(in);
                }
                return ok(new JsonObject());
            case "GET":
                return read(path, query);
            case "DELETE":
                Map<String, String> keys = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    keys.put(e.getKey(), text(e.getValue()));
                }
                boolean removed = !keys.isEmpty() && list(path).removeIf(r -> matches(r, keys));
                return removed ? ok(new JsonObject()) : NONE;
            default:
                return fail(405, "method not allowed");
        }
    }

    /**
     * The records at the path matching every query parameter that some record there holds, as list.
     * A single match also gives its fields to the body (a field named list then wins).
     */
    private Reply read(String path, Map<String, String> query) {
        List<JsonObject> all = list(path);
        Map<String, String> filter = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (all.stream().anyMatch(r -> r.has(e.getKey()))) {
                filter.put(e.getKey(), e.getValue());
            }
        }
        JsonArray hits = new JsonArray();
        for (JsonObject record : all) {
            if (matches(record, filter)) {
                hits.add(record.deepCopy());
            }
        }
        if (hits.isEmpty()) {
            return NONE;
        }
        JsonObject body = new JsonObject();
        body.add("list", hits);
        if (hits.size() == 1) {
            for (Map.Entry<String, JsonElement> e : hits.get(0).getAsJsonObject().entrySet()) {
                body.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return ok(body);
    }

    private JsonObject issue(String memberId) {
        String token = UUID.randomUUID().toString();
        tokenMember.put(token, memberId);
        tokenExpiry.put(token, System.currentTimeMillis() + tokenLifetimeMillis);
        JsonObject body = new JsonObject();
        body.addProperty("authToken", token);
        body.addProperty("memberId", memberId);
        return body;
    }

    private void forget(String token) {
        tokenMember.remove(token);
        tokenExpiry.remove(token);
    }

    private JsonObject member(String memberId) {
        for (JsonObject record : list(MEMBER)) {
            if (memberId != null && memberId.equals(text(record.get("memberId")))) {
                return record;
            }
        }
        return null;
    }

    private static boolean samePassword(JsonObject member, JsonElement password) {
        return member != null && password != null && Objects.equals(text(member.get("memberPw")), text(password));
    }

    private List<JsonObject> list(String path) {
        return records.computeIfAbsent(path, p -> new ArrayList<>());
    }

    private static boolean matches(JsonObject record, Map<String, String> keys) {
        for (Map.Entry<String, String> e : keys.entrySet()) {
            if (!record.has(e.getKey()) || !Objects.equals(text(record.get(e.getKey())), e.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** A value as text: a string or number as written, anything else as JSON. */
    private static String text(JsonElement value) {
        if (value == null) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static Reply ok(JsonObject body) {
        return reply(200, "success", body);
    }

    private static Reply fail(int code, String msg) {
        return reply(code, msg, new JsonObject());
    }

    private static Reply reply(int code, String msg, JsonObject body) {
        JsonObject json = new JsonObject();
        json.addProperty("status", String.valueOf(code));
        json.addProperty("msg", msg);
        json.add("body", body);
        return new Reply(code, json);
    }

    /** The request body as a record: JSON as given, the text parts of a multipart post, or form fields. */
    private static JsonObject input(HttpExchange exchange) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = Objects.toString(exchange.getRequestHeaders().getFirst("Content-Type"), "");
        if (type.startsWith("multipart/")) {
            return parts(raw, type);
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        JsonObject record = new JsonObject();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            query(text).forEach(record::addProperty);
            return record;
        }
        return text.isBlank() ? record : JsonParser.parseString(text).getAsJsonObject();
    }

    private static JsonObject parts(byte[] raw, String type) {
        JsonObject record = new JsonObject();
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 keeps one char per byte, so the text parts can be turned back into UTF-8.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            Matcher name = PART_NAME.matcher(head);
            if (head.contains("filename=") || !name.find()) {
                continue;
            }
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            record.addProperty(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return record;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!pair.isEmpty()) {
                params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        return params;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
