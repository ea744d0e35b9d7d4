/*
 * Stand-in for the app's outside servers, which are not reachable here: the data feed server (feeds,
 * update/detail signs, images), the user-account API (register, login, getdata, storemergeddata,
 * forgottenpassword, logout), the push server ((un)subscribe and settings calls, recorded), the search
 * server (answered from participants.json), the contact form (recorded) and the banner delivery
 * (each zone's house banner from <dataDir>/banners/<zone>.json, none without a file; its click tracker
 * redirects to the banner's link). Plain JDK, one program; tests start it with start(port, dataDir).
 *
 * Feed files (<dataDir>/feeds) hold one row a line (line breaks are dropped when served) and may use
 * {now}, {now+N}, {now-N} for unix times N seconds from the serving time, so the data is always "today".
 * A feed's X-Signature is the sign in its file's end row (A1): the app wants the two to match, and the update
 * feeds (g_) list each detail tab's sign. A feed whose end row has an empty sign gets the md5 of its content.
 *
 * Routing (every path is served on one host, e.g. http://127.0.0.1:8765):
 *   /login/ /loginusingprovider/ /registration-mobile/ /getdata/ /storemergeddata/ /logout/ /forgottenpassword
 *   /android-subscribe-token/ /android-subscribe-all/ /android-subscribe/ /android-unsubscribe/ /android-settings/
 *   /search/?q=.. and /search/<any>/ (no q: the top query list)    /contact/ (POST)    /delivery?zones=..   /www/delivery/ck.php
 *   any other path: the file <dataDir>/<path> (images), else the feed named by the last path segment
 *   from <dataDir>/feeds (see feedFile).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** Every feed ends with this row; its empty sign is always accepted by the app. */
    public static final String FEED_END = "A1\u00f7\u00ac~";
    private static final String ODDS_ROW = "ST\u00f7odds\u00ac~";
    /** Feed name prefixes the stand-in knows; a known feed without a file is answered as a feed with no rows. */
    private static final Pattern KNOWN_FEED = Pattern.compile(
            "(pc_android|mc2|fp?|l|e|u|r|pmx|pmp|tse|dsm|dcp?|gp?|df_[a-z]+|ts|to|tl|tt|dr|tan)_.*");
    /** Time placeholders in feed files: {now}, {now+N}, {now-N} (N seconds) become unix seconds at serving time. */
    private static final Pattern TIME = Pattern.compile("\\{now([+-]\\d+)?\\}");
    /** A feed's end row with its own non-empty sign, which the app checks against X-Signature. */
    private static final Pattern END_SIGN = Pattern.compile("A1\u00f7([^\u00ac]+)\u00ac~$");
    private static final List<String> PUSH_PATHS = List.of(
            "android-subscribe-token", "android-subscribe-all", "android-subscribe", "android-unsubscribe", "android-settings");

    /** One recorded call: its path name (e.g. "android-subscribe-all") and decoded parameters. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + params;
        }
    }

    /** One user account, kept in memory; data is the synced user document (JSON as maps and lists). */
    public static class Account {
        public final String email;
        public String password;
        public final Set<String> hashes = ConcurrentHashMap.newKeySet();
        public Map<String, Object> data = new LinkedHashMap<>();
        /** A registered account can't sign in until its e-mail is confirmed (login answers XE4). */
        public boolean confirmed;

        Account(String email, String password, boolean confirmed) {
            this.email = email;
            this.password = password;
            this.confirmed = confirmed;
        }
    }

    private final HttpServer server;
    private final File dataDir;
    private final List<Call> pushCalls = new CopyOnWriteArrayList<>();
    private final List<Call> contactForms = new CopyOnWriteArrayList<>();
    private final List<Call> passwordResets = new CopyOnWriteArrayList<>();
    private final List<String> requestLog = new CopyOnWriteArrayList<>();
    private final List<String> missedFeeds = new CopyOnWriteArrayList<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();

    private StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                reply(exchange, 500, "text/plain", e.toString(), null);
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) serving the feed files of dataDir. */
    public static StandInServer start(int port, File dataDir) throws IOException {
        StandInServer standIn = new StandInServer(port, dataDir);
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Push server calls in arrival order. */
    public List<Call> getPushCalls() {
        return Collections.unmodifiableList(pushCalls);
    }

    /** Contact form posts (form fields) in arrival order. */
    public List<Call> getContactForms() {
        return Collections.unmodifiableList(contactForms);
    }

    /** forgottenpassword calls in arrival order. */
    public List<Call> getPasswordResets() {
        return Collections.unmodifiableList(passwordResets);
    }

    /** Every request as "METHOD path?query", in arrival order. */
    public List<String> getRequestLog() {
        return Collections.unmodifiableList(requestLog);
    }

    /** Names of known feeds that had no file and were answered with no rows. */
    public List<String> getMissedFeeds() {
        return Collections.unmodifiableList(missedFeeds);
    }

    /** Accounts by e-mail. */
    public Map<String, Account> getAccounts() {
        return accounts;
    }

    /** Adds a confirmed account, as if registered earlier. */
    public Account addAccount(String email, String password) {
        Account account = new Account(email, password, true);
        accounts.put(email, account);
        return account;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requestLog.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        Map<String, String> params = parseForm(query);
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String name = path.replaceAll("^/+|/+$", "");
        if (PUSH_PATHS.contains(name)) {
            pushCalls.add(new Call(name, params));
            reply(exchange, 200, "text/plain", "", null);
        } else if (name.equals("login") || name.equals("loginusingprovider") || name.equals("registration-mobile")
                || name.equals("getdata") || name.equals("storemergeddata") || name.equals("logout")
                || name.equals("forgottenpassword")) {
            reply(exchange, 200, "application/json", Json.write(account(name, params)), null);
        } else if (name.equals("search") || name.startsWith("search/")) {
            reply(exchange, 200, "application/json", Json.write(search(params)), null);
        } else if (name.equals("contact")) {
            contactForms.add(new Call(name, params));
            reply(exchange, 200, "text/plain", FEED_END, null);
        } else if (name.equals("delivery")) {
            // The zone's banner keyed by the zone, wrapped in the 9 and 2 characters the app drops; no banner: an empty reply.
            String banner = banner(params.get("zones"));
            reply(exchange, 200, "text/html", banner == null ? "" : "var OA = {\"" + params.get("zones") + "\":" + banner + "};\n", null);
        } else if (name.equals("www/delivery/ck.php")) {
            // oaparams=2__bannerid=<id>__zoneid=<zone>: on to the link in that banner's content.
            Matcher ids = Pattern.compile("bannerid=(\\d+)__zoneid=(\\d+)").matcher(params.getOrDefault("oaparams", ""));
            String banner = ids.find() ? banner(ids.group(2)) : null;
            Map<?, ?> json = banner == null ? null : (Map<?, ?>) Json.parse(banner);
            Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(json == null ? "" : (String) json.get("content"));
            if (json != null && String.valueOf(json.get("id")).equals(ids.group(1)) && link.find()) {
                exchange.getResponseHeaders().set("Location", link.group(1));
                reply(exchange, 302, "text/html", "", null);
            } else {
                reply(exchange, 404, "text/plain", "no such banner", null);
            }
        } else {
            serveFile(exchange, name);
        }
    }

    /** A zone's house banner, the JSON of <dataDir>/banners/<zone>.json (w, h, id, content: its link and image), or null. */
    private String banner(String zone) throws IOException {
        File file = new File(dataDir, "banners/" + zone + ".json");
        return zone != null && zone.matches("\\d+") && file.isFile()
                ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : null;
    }

    /** The user-account API: JSON replies with "r" (XY1 success) or "err" (XE1 login mismatch or bad hash, XE3 duplicate, XE4 unconfirmed). */
    private Map<String, Object> account(String name, Map<String, String> params) {
        Map<String, Object> result = new LinkedHashMap<>();
        String email = params.get("email");
        Account account = email == null ? null : accounts.get(email);
        switch (name) {
            case "registration-mobile":
                if (email == null || email.isEmpty() || params.get("password") == null || params.get("password").isEmpty()) {
                    result.put("err", "XE1");
                } else if (accounts.putIfAbsent(email, new Account(email, params.get("password"), false)) != null) {
                    result.put("err", "XE3");
                } else {
                    result.put("r", "XY1");
                }
                return result;
            case "login":
                if (account == null || !account.password.equals(params.get("password"))) {
                    result.put("err", "XE1");
                } else if (!account.confirmed) {
                    result.put("err", "XE4");
                } else {
                    String hash = UUID.randomUUID().toString().replace("-", "");
                    account.hashes.add(hash);
                    result.put("r", "XY1");
                    result.put("hash", hash);
                    result.put("data", account.data);
                }
                return result;
            case "loginusingprovider":
                // The provider's access token can't be checked here, so no provider login succeeds.
                result.put("err", "XE1");
                return result;
            case "forgottenpassword":
                passwordResets.add(new Call(name, params));
                result.put("r", "XY1");
                return result;
            default:
                break;
        }
        if (account == null || !account.hashes.contains(params.get("hash"))) {
            result.put("err", "XE1");
            return result;
        }
        if (name.equals("getdata")) {
            result.put("data", account.data);
        } else if (name.equals("storemergeddata")) {
            Map<?, ?> diff = (Map<?, ?>) Json.parse(params.get("dataDiff"));
            Map<?, ?> merge = (Map<?, ?>) diff.get("merge");
            if (merge != null) {
                for (Map.Entry<?, ?> entry : merge.entrySet()) {
                    storePath(account.data, (String) entry.getKey(), entry.getValue(), true);
                }
            }
            List<?> unmerge = (List<?>) diff.get("unmerge");
            if (unmerge != null) {
                for (Object entry : unmerge) {
                    storePath(account.data, (String) entry, null, false);
                }
            }
        } else if (name.equals("logout")) {
            account.hashes.remove(params.get("hash"));
        }
        result.put("r", "XY1");
        return result;
    }

    /** Sets (or removes) the value at a dotted path such as "mygames.data.g_1_ev1". */
    @SuppressWarnings("unchecked")
    private static synchronized void storePath(Map<String, Object> data, String path, Object value, boolean store) {
        String[] parts = path.split("\\.");
        Map<String, Object> node = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = node.get(parts[i]);
            if (!(child instanceof Map)) {
                if (!store) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                node.put(parts[i], child);
            }
            node = (Map<String, Object>) child;
        }
        if (store) {
            node.put(parts[parts.length - 1], value);
        } else {
            node.remove(parts[parts.length - 1]);
        }
    }

    /**
     * Search: participants of participants.json whose name contains q (any case), limited to the sports
     * of s ("0" = all) and to participants only when f asks for them ("<tournaments>;<participants>").
     * Without q it is the top query: every participant.
     */
    private List<Object> search(Map<String, String> params) throws IOException {
        List<Object> found = new ArrayList<>();
        String query = params.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        String sports = params.getOrDefault("s", "0");
        String flags = params.getOrDefault("f", "1;1");
        if (flags.endsWith(";0")) {
            return found;
        }
        List<String> sportIds = List.of(sports.split(";"));
        String text = new String(Files.readAllBytes(new File(dataDir, "participants.json").toPath()), StandardCharsets.UTF_8);
        for (Object item : (List<?>) Json.parse(text)) {
            Map<?, ?> participant = (Map<?, ?>) item;
            String sportId = String.valueOf(participant.get("sport_id"));
            if (((String) participant.get("name")).toLowerCase(Locale.ROOT).contains(query)
                    && (sports.equals("0") || sportIds.contains(sportId))) {
                found.add(participant);
            }
        }
        return found;
    }

    /** Serves a file of the data folder (images) or a feed. */
    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(dataDir, name);
        if (!name.isEmpty() && !name.contains("..") && file.isFile()) {
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
            reply(exchange, 200, type, Files.readAllBytes(file.toPath()), null);
            return;
        }
        String feedName = name.substring(name.lastIndexOf('/') + 1);
        if (!KNOWN_FEED.matcher(feedName).matches()) {
            reply(exchange, 404, "text/plain", "no such file: " + name, null);
            return;
        }
        File feedFile = feedFile(feedName);
        String[] parts = feedName.split("_");
        String content;
        if (feedFile == null && parts[0].equals("pmx") && parts.length > 4) {
            // One My Teams feed for several teams (pmx_<project>_<tz>_<id>_<id>..): the teams' rows in
            // turn, a row that an earlier team's feed already gave (its sport, league, shared game) left out.
            Set<String> feedRows = new java.util.LinkedHashSet<>();
            for (int i = 3; i < parts.length; i++) {
                File team = feedFile(String.join("_", parts[0], parts[1], parts[2], parts[i]));
                if (team != null) {
                    feedRows.addAll(Files.readAllLines(team.toPath(), StandardCharsets.UTF_8));
                }
            }
            feedRows.remove(FEED_END);
            content = String.join("", feedRows) + FEED_END;
        } else if (feedFile == null) {
            missedFeeds.add(feedName);
            content = FEED_END;
        } else {
            // Files hold one row a line for reading; the feed itself has no line breaks.
            content = new String(Files.readAllBytes(feedFile.toPath()), StandardCharsets.UTF_8).replaceAll("[\r\n]", "");
        }
        Matcher endSign = END_SIGN.matcher(content);
        String sign = endSign.find() ? endSign.group(1) : md5(content);
        // Update feeds (u_, g_) echo the sign back; a client that already has this content gets no rows.
        if (sign.equals(exchange.getRequestHeaders().getFirst("X-Signature"))) {
            content = FEED_END;
        }
        if (isListWithoutOdds(feedName)) {
            int odds = content.indexOf(ODDS_ROW);
            if (odds >= 0) {
                content = content.substring(0, odds) + FEED_END;
            }
        }
        reply(exchange, 200, "text/plain; charset=utf-8", times(content), sign);
    }

    /**
     * The file for a feed name: the name itself, or the name with the time-zone part as 0, and for list
     * feeds asked with odds (f_/fp_ ending in a project id, e_ with a 7th part) the file without that
     * project id (f_..._0, e_ of 6 parts), which holds the odds section. Null when there is none.
     */
    private File feedFile(String feedName) {
        File dir = new File(dataDir, "feeds");
        File file = new File(dir, feedName);
        if (file.isFile()) {
            return file;
        }
        String[] parts = feedName.split("_");
        int tzIndex = parts[0].equals("mc2") ? 1 : parts[0].matches("fp?|l|e") ? 3 : parts[0].matches("pm[xp]") ? 2 : -1;
        if (tzIndex > 0 && parts.length > tzIndex) {
            parts[tzIndex] = "0";
        }
        if (parts[0].matches("fp?") && parts.length == 7) {
            parts[6] = "0";
        }
        String canonical = String.join("_", parts);
        if (parts[0].equals("e") && parts.length == 7) {
            canonical = canonical.substring(0, canonical.lastIndexOf('_'));
        }
        file = new File(dir, canonical);
        return file.isFile() ? file : null;
    }

    private static boolean isListWithoutOdds(String feedName) {
        String[] parts = feedName.split("_");
        return (parts[0].matches("fp?") && parts[parts.length - 1].equals("0")) || (parts[0].equals("e") && parts.length == 6);
    }

    private static String times(String content) {
        long now = System.currentTimeMillis() / 1000;
        Matcher matcher = TIME.matcher(content);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            long offset = matcher.group(1) == null ? 0 : Long.parseLong(matcher.group(1).replace("+", ""));
            matcher.appendReplacement(result, String.valueOf(now + offset));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    private static String md5(String content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, Object body, String sign) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
        SimpleDateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        exchange.getResponseHeaders().set("Date", date.format(new Date()));
        exchange.getResponseHeaders().set("X-Signature", sign != null ? sign : md5(new String(bytes, StandardCharsets.ISO_8859_1)));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null) {
            return params;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Minimal JSON reader and writer: objects as maps, arrays as lists, numbers as Long or Double. */
    static final class Json {
        private final String text;
        private int at;

        private Json(String text) {
            this.text = text;
        }

        static Object parse(String text) {
            return new Json(text).value();
        }

        private char next() {
            while (Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            return text.charAt(at);
        }

        private Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                while (next() != '}') {
                    String key = (String) value();
                    next();
                    at++; // ':'
                    map.put(key, value());
                    if (next() == ',') {
                        at++;
                    }
                }
                at++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                while (next() != ']') {
                    list.add(value());
                    if (next() == ',') {
                        at++;
                    }
                }
                at++;
                return list;
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    char ch = text.charAt(at);
                    if (ch == '\\') {
                        ch = text.charAt(++at);
                        switch (ch) {
                            case 'n': ch = '\n'; break;
                            case 't': ch = '\t'; break;
                            case 'r': ch = '\r'; break;
                            case 'b': ch = '\b'; break;
                            case 'f': ch = '\f'; break;
                            case 'u': ch = (char) Integer.parseInt(text.substring(at + 1, at + 5), 16); at += 4; break;
                            default: break;
                        }
                    }
                    sb.append(ch);
                }
                at++;
                return sb.toString();
            }
            int start = at;
            while (at < text.length() && ",}] \t\r\n".indexOf(text.charAt(at)) < 0) {
                at++;
            }
            String word = text.substring(start, at);
            switch (word) {
                case "true": return Boolean.TRUE;
                case "false": return Boolean.FALSE;
                case "null": return null;
                default: return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
            }
        }

        static String write(Object value) {
            if (value == null || value instanceof Boolean || value instanceof Number) {
                return String.valueOf(value);
            }
            if (value instanceof Map) {
                List<String> items = new ArrayList<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    items.add(write(String.valueOf(entry.getKey())) + ":" + write(entry.getValue()));
                }
                return "{" + String.join(",", items) + "}";
            }
            if (value instanceof List) {
                List<String> items = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    items.add(write(item));
                }
                return "[" + String.join(",", items) + "]";
            }
            StringBuilder sb = new StringBuilder("\"");
            for (char ch : value.toString().toCharArray()) {
                if (ch == '"' || ch == '\\') {
                    sb.append('\\').append(ch);
                } else if (ch < 0x20) {
                    sb.append(String.format("\\u%04x", (int) ch));
                } else {
                    sb.append(ch);
                }
            }
            return sb.append('"').toString();
        }
    }

    /** Serves until killed: StandInServer [port (8765)] [data folder (stubs/server/data)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, dir);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/ serving " + dir.getAbsolutePath());
    }
}
