// Stand-in for the app's API server, which cannot be had here. It serves, on localhost, every
// endpoint the app calls (API base "http://localhost:<port>/", CMP base "http://localhost:<port>/cmp/"),
// computing each answer from stubs/server/apiserver/data.json: page/limit paging, look-up by id, the live
// programme guide around the current time, the consent form page, the tokenizer answer and the
// stream, subtitle, web page and image files it names. JDK only (com.sun.net.httpserver).
// Start: java stubs/server/apiserver/StubApiServer.java [port] [data.json]   (from the repository root)
// In data.json, strings starting with "img/" or "web/" are URLs relative to this server.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubApiServer {
    public static final int DEFAULT_PORT = 8765;

    private final HttpServer server;
    private final Map<String, Object> data;
    private final Map<Long, Map<String, Object>> byId = new HashMap<>();
    private final Map<Long, Map<String, Object>> categories = new LinkedHashMap<>();
    private final List<Object> videos = new ArrayList<>();
    private final List<Object[]> failures = new ArrayList<>(); // {pathPrefix, status}

    /** Starts on 127.0.0.1:port (0 = any free port) with the default data file. */
    public static StubApiServer start(int port) {
        return start(port, defaultDataFile());
    }

    public static StubApiServer start(int port, Path dataFile) {
        try {
            return new StubApiServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** -Dapiserver.data=..., else stubs/server/apiserver/data.json under the working directory. */
    public static Path defaultDataFile() {
        return Paths.get(System.getProperty("apiserver.data", "stubs/server/apiserver/data.json"));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", DEFAULT_PORT);
        Path file = args.length > 1 ? Paths.get(args[1]) : defaultDataFile();
        StubApiServer s = start(port, file);
        System.out.println("Stub API server, data " + file.toAbsolutePath());
        System.out.println("API_BASE_URL     " + s.baseUrl());
        System.out.println("API_CMP_BASE_URL " + s.cmpBaseUrl());
        Thread.currentThread().join();
    }

    @SuppressWarnings("unchecked")
    private StubApiServer(int port, Path dataFile) throws IOException {
        data = (Map<String, Object>) Json.parse(Files.readString(dataFile, StandardCharsets.UTF_8));
        for (Object c : list(data.get("categories"))) categories.put(num(map(c).get("_id")), map(c));
        for (Object m : list(data.get("media"))) {
            byId.put(num(map(m).get("_id")), map(m));
            if ("video".equals(map(m).get("type"))) videos.add(m);
        }
        Map<String, Object> live = map(data.get("live"));
        live.putIfAbsent("type", "live");
        byId.put(num(live.get("_id")), live);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://localhost:" + port() + "/"; }

    public String cmpBaseUrl() { return baseUrl() + "cmp/"; }

    public void stop() { server.stop(0); }

    /**
     * The next request whose path (with its query, e.g. "/category?id=3&page=2") starts with
     * pathPrefix (leading "/" optional) is answered with httpStatus and an error envelope. Each
     * call arms one request.
     */
    public void failNext(String pathPrefix, int httpStatus) {
        synchronized (failures) {
            failures.add(new Object[] {pathPrefix.startsWith("/") ? pathPrefix : "/" + pathPrefix, httpStatus});
        }
    }

    private Integer takeFailure(String pathAndQuery) {
        synchronized (failures) {
            for (int k = 0; k < failures.size(); k++) {
                if (pathAndQuery.startsWith((String) failures.get(k)[0])) return (Integer) failures.remove(k)[1];
            }
        }
        return null;
    }

    // ---- routing ----

    private static final class Answer extends RuntimeException {
        final int status;
        Answer(int status, String message) { super(message, null, false, false); this.status = status; }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String rawQuery = ex.getRequestURI().getRawQuery();
            Integer fail = takeFailure(ex.getRequestURI().getRawPath() + (rawQuery == null ? "" : "?" + rawQuery));
            if (fail != null) throw new Answer(fail, "Błąd serwera (" + fail + ")");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "localhost:" + port() : host) + "/";
            route(ex, ex.getRequestURI().getPath().substring(1), query(rawQuery), base);
        } catch (Answer a) {
            sendJson(ex, a.status, envelope(obj("code", a.status, "message", a.getMessage()), null));
        } catch (RuntimeException e) {
            sendJson(ex, 500, envelope(obj("code", 500, "message", String.valueOf(e)), null));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String p, Map<String, String> q, String base) throws IOException {
        String[] seg = p.split("/");
        switch (p) {
            case "news": sendJson(ex, 200, envelope(null, element(byId(q.get("id"), null), base))); return;
            case "videos": sendJson(ex, 200, envelope(null, page(videos, q, base))); return;
            case "categories": sendJson(ex, 200, envelope(null, categoryList(base))); return;
            case "category": sendJson(ex, 200, envelope(null, categoryPage(q, base))); return;
            case "img-gallery": sendJson(ex, 200, envelope(null, gallery(byId(q.get("id"), "gallery"), base))); return;
            case "election": sendJson(ex, 200, envelope(null, election(base))); return;
            case "live-epg": sendJson(ex, 200, envelope(null, epg())); return;
            case "video/detail": sendJson(ex, 200, envelope(null, videoDetail(byId(q.get("id"), "video"), base))); return;
            case "live/detail": sendJson(ex, 200, envelope(null, videoDetail(map(data.get("live")), base))); return;
            case "cmp/consent_api.php": sendJson(ex, 200, consentApi(q, base)); return;
            case "cmp/form": send(ex, 200, "text/html; charset=utf-8", utf8(consentForm(q))); return;
            default:
        }
        if (seg.length == 2 && seg[0].equals("tokenizer")) {
            sendJson(ex, 200, tokenizer(playable(seg[1]), base));
        } else if (seg.length == 3 && seg[0].equals("stream")) {
            Map<String, Object> v = playable(seg[1]);
            if (seg[2].equals("manifest.mpd") && !Boolean.FALSE.equals(v.get("dash"))) {
                send(ex, 200, "application/dash+xml", utf8(mpd(v)));
            } else {
                Map<String, Object> f = list(map(data.get("stream")).get("mp4")).stream().map(StubApiServer::map)
                        .filter(x -> seg[2].equals(x.get("label") + ".mp4")).findFirst().orElseThrow(() -> new Answer(404, "Brak pliku " + seg[2]));
                send(ex, 200, "video/mp4", mp4(v, f));
            }
        } else if (seg.length == 2 && seg[0].equals("subtitles") && seg[1].endsWith(".ttml")) {
            Map<String, Object> v = playable(seg[1].substring(0, seg[1].length() - 5));
            if (!Boolean.TRUE.equals(v.get("subtitles"))) throw new Answer(404, "Brak napisów");
            send(ex, 200, "application/ttml+xml; charset=utf-8", utf8(subtitles()));
        } else if (seg.length == 3 && p.startsWith("web/news/")) {
            send(ex, 200, "text/html; charset=utf-8", utf8(articlePage(byId(seg[2], null))));
        } else if (seg.length == 3 && p.startsWith("web/page/") && map(data.get("pages")).containsKey(seg[2])) {
            Map<String, Object> page = map(map(data.get("pages")).get(seg[2]));
            send(ex, 200, "text/html; charset=utf-8", utf8(html((String) page.get("title"),
                    list(page.get("body")).stream().map(l -> "<p>" + esc((String) l) + "</p>\n").collect(Collectors.joining()))));
        } else if (seg.length == 2 && seg[0].equals("img") && seg[1].endsWith(".png")) {
            send(ex, 200, "image/png", png(seg[1]));
        } else {
            throw new Answer(404, "Nie znaleziono: /" + p);
        }
    }

    // ---- API answers ----

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new Answer(400, "Nieprawidłowa liczba: " + s);
        }
    }

    private Map<String, Object> byId(String id, String type) {
        Map<String, Object> m = byId.get(number(id));
        if (m == null || (type != null && !type.equals(m.get("type")))) throw new Answer(404, "Nie znaleziono elementu " + id);
        return m;
    }

    /** A video or the live channel, for the tokenizer, stream and subtitle files. */
    private Map<String, Object> playable(String id) {
        Map<String, Object> m = byId(id, null);
        if (!"video".equals(m.get("type")) && !"live".equals(m.get("type"))) throw new Answer(404, "Nie znaleziono wideo " + id);
        return m;
    }

    private Map<String, Object> element(Map<String, Object> m, String base) {
        Object id = m.get("_id");
        String type = (String) m.get("type");
        String host = "video".equals(type) ? "video" : "gallery".equals(type) ? "gallery" : "live".equals(type) ? "live" : "news";
        Map<String, Object> e = obj("_id", id, "title", m.get("title"), "lead", m.get("lead"), "type", type);
        e.put("web_url", base + "web/news/" + id);
        e.put("url", data.get("app_link_scheme") + "://" + host + ("live".equals(host) ? "" : "?id=" + id));
        e.put("image_url", base + "img/" + id + ".png");
        e.put("image_16x9_url", base + "img/" + id + "-16x9.png");
        e.put("release_date", m.get("release_date"));
        Map<String, Object> cat = categories.get(num(m.get("category")));
        e.put("category", cat == null ? null : obj("_id", cat.get("_id"), "title", cat.get("title")));
        e.put("playable", "video".equals(type) || "live".equals(type));
        e.put("driver_type", m.getOrDefault("driver_type", "driver_normal"));
        return e;
    }

    /** Pages are numbered from 1 (as the app asks); past the end the items list is empty. */
    private Map<String, Object> page(List<Object> all, Map<String, String> q, String base) {
        long pageNo = Math.max(1, q.get("page") == null ? 1 : number(q.get("page")));
        long limit = Math.max(1, Math.min(100, q.get("limit") == null ? 20 : number(q.get("limit"))));
        List<Object> items = new ArrayList<>();
        for (long k = (pageNo - 1) * limit; k < Math.min(all.size(), pageNo * limit); k++) {
            items.add(element(map(all.get((int) k)), base));
        }
        return obj("items", items, "total_count", all.size());
    }

    private Map<String, Object> categoryList(String base) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> c : categories.values()) {
            items.add(obj("_id", c.get("_id"), "title", c.get("title"), "type", c.get("type"), "web_url", withBase(c.get("web_url"), base)));
        }
        return obj("items", items, "total_count", items.size());
    }

    private Map<String, Object> categoryPage(Map<String, String> q, String base) {
        Map<String, Object> c = categories.get(number(q.get("id")));
        if (c == null) throw new Answer(404, "Nie znaleziono kategorii " + q.get("id"));
        List<Object> all = new ArrayList<>();
        if (c.get("items") != null) for (Object id : list(c.get("items"))) all.add(byId.get(num(id)));
        Map<String, Object> answer = page(all, q, base);
        answer.put("header", withBase(c.get("header"), base));
        return answer;
    }

    private Map<String, Object> gallery(Map<String, Object> g, String base) {
        Map<String, Object> e = element(g, base);
        List<Object> images = new ArrayList<>();
        for (Object o : list(g.get("images"))) {
            Map<String, Object> i = map(o);
            images.add(obj("_id", i.get("_id"), "image_url", base + "img/" + i.get("_id") + ".png", "title", i.get("title"),
                    "org_width", i.get("org_width"), "org_height", i.get("org_height")));
        }
        e.keySet().retainAll(List.of("_id", "title", "lead", "type", "web_url", "image_url"));
        e.putAll(obj("images_total_count", images.size(), "images", images));
        return e;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> election(String base) {
        Map<String, Object> el = (Map<String, Object>) withBase(data.get("election"), base);
        Map<String, Object> header = map(el.get("header"));
        header.put("article", element(byId(String.valueOf(header.get("article")), null), base));
        List<Object> news = new ArrayList<>();
        for (Object id : list(el.get("news"))) news.add(element(byId(String.valueOf(id), null), base));
        el.put("news", obj("items", news, "total_count", news.size()));
        return el;
    }

    /** Today's programmes (in the guide's time zone) plus the first one of tomorrow; "current" from the clock. */
    private Map<String, Object> epg() {
        Map<String, Object> guide = map(data.get("epg"));
        ZoneId zone = ZoneId.of((String) guide.getOrDefault("time_zone", ZoneId.systemDefault().getId()));
        List<Object> programmes = list(guide.get("programmes"));
        LocalDate today = LocalDate.now(zone);
        long now = System.currentTimeMillis();
        long start = today.atStartOfDay(zone).toInstant().toEpochMilli();
        long dayEnd = today.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm").withZone(zone);
        List<Object> items = new ArrayList<>();
        for (int k = 0; ; k++) {
            Map<String, Object> pr = map(programmes.get(k % programmes.size()));
            long end = start + num(pr.get("minutes")) * 60_000L;
            items.add(obj("_id", start / 60_000L, "title", pr.get("title"), "type", pr.get("type"),
                    "current", start <= now && now < end, "broadcast_start_ts", start, "broadcast_end_ts", end,
                    "broadcast_start_time", hm.format(Instant.ofEpochMilli(start)), "broadcast_end_time", hm.format(Instant.ofEpochMilli(end))));
            if (start >= dayEnd) break;
            start = end;
        }
        return obj("items", items, "total_count", items.size());
    }

    private Map<String, Object> videoDetail(Map<String, Object> v, String base) {
        Map<String, Object> e = element(v, base);
        Object category = e.get("category");
        e.keySet().retainAll(List.of("_id", "title", "lead", "type", "web_url", "image_url", "image_16x9_url", "release_date"));
        e.put("video_data", obj("tokenizer_url", base + "tokenizer/" + e.get("_id")));
        e.put("breadcrumbs", category == null ? List.of() : List.of(category));
        e.put("website", data.get("site"));
        return e;
    }

    private Map<String, Object> tokenizer(Map<String, Object> v, String base) {
        Object id = v.get("_id");
        boolean live = "live".equals(v.get("type"));
        Map<String, Object> stream = map(data.get("stream"));
        List<Object> formats = new ArrayList<>();
        long maxA = 0, maxV = 0;
        for (Object o : list(stream.get("mp4"))) {
            Map<String, Object> f = map(o);
            long a = num(f.get("audioBitrate")), vb = num(f.get("videoBitrate"));
            maxA = Math.max(maxA, a);
            maxV = Math.max(maxV, vb);
            formats.add(obj("url", base + "stream/" + id + "/" + f.get("label") + ".mp4", "adaptive", false, "mimeType", "video/mp4",
                    "totalBitrate", a + vb, "audioBitrate", a, "videoBitrate", vb, "downloadable", !live && Boolean.TRUE.equals(stream.get("downloadable"))));
        }
        if (!Boolean.FALSE.equals(v.get("dash"))) {
            formats.add(0, obj("url", base + "stream/" + id + "/manifest.mpd", "adaptive", true, "mimeType", "application/dash+xml",
                    "totalBitrate", maxA + maxV, "audioBitrate", maxA, "videoBitrate", maxV, "downloadable", false));
        }
        Map<String, Object> out = obj("ads_enabled", false);
        if (Boolean.TRUE.equals(v.get("subtitles"))) out.put("subtitles", base + "subtitles/" + id + ".ttml");
        if (!live) out.put("duration", num(v.get("duration")));
        out.putAll(obj("live", live, "formats", formats, "isGeoBlocked", false));
        return out;
    }

    private Object consentApi(Map<String, String> q, String base) {
        Map<String, Object> cmp = map(data.get("cmp"));
        if ("getPublicVendorListVersion".equals(q.get("consent"))) {
            return obj("vendorListVersion", cmp.get("vendorListVersion"), "lastUpdated", cmp.get("lastUpdated"));
        }
        if (!"getConfiguration".equals(q.get("consent"))) throw new Answer(400, "Nieznane zapytanie consent=" + q.get("consent"));
        List<Object> out = new ArrayList<>();
        for (Object o : list(cmp.get("configurations"))) {
            Map<String, Object> c = map(o);
            out.add(obj("name", c.get("name"), "description", c.get("description"), "application", c.get("application"),
                    "text", base + "cmp/form", "createdAt", c.get("createdAt"), "modifiedAt", c.get("modifiedAt"), "uid", c.get("uid")));
        }
        return out;
    }

    // ---- pages and files ----

    /** Accept (and, with showRejectAll=true, reject) navigate to tcs://<TC string>?vlver=<version>. */
    private String consentForm(Map<String, String> q) {
        Object version = map(data.get("cmp")).get("vendorListVersion");
        String stamp = Long.toString(System.currentTimeMillis(), 36).toUpperCase(Locale.ROOT);
        StringBuilder b = new StringBuilder("<p>Wilno Info i zaufani partnerzy (lista dostawców w wersji " + version
                + ") przechowują informacje na urządzeniu. Wybierz, czy się zgadzasz.</p>\n");
        if (q.get("tcstring") != null) b.append("<p id=\"current\">Zapisane zgody: ").append(esc(q.get("tcstring"))).append("</p>\n");
        b.append(button("accept", "Akceptuję", "tcs://CPA" + stamp + "V" + version + "?vlver=" + version));
        if ("true".equals(q.get("showRejectAll"))) b.append(button("reject", "Odrzucam", "tcs://CPR" + stamp + "V" + version + "?vlver=" + version));
        return html("Twoje zgody", b.toString());
    }

    private static String button(String id, String label, String target) {
        return "<button id=\"" + id + "\" onclick=\"window.location.href='" + target + "'\">" + label + "</button>\n";
    }

    private String articlePage(Map<String, Object> m) {
        StringBuilder b = new StringBuilder("<p><b>" + esc((String) m.get("lead")) + "</b></p>\n<p>Treść: "
                + esc((String) m.get("title")) + ". Więcej informacji wkrótce.</p>\n");
        List<Object> media = list(data.get("media"));
        int k = media.indexOf(m);
        if (k >= 0) {
            Map<String, Object> next = element(map(media.get((k + 1) % media.size())), "");
            b.append("<p>Zobacz też: <a href=\"").append(next.get("url")).append("\">").append(esc((String) next.get("title"))).append("</a></p>\n");
        }
        return html((String) m.get("title"), b.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html lang=\"pl\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head>\n<body>\n<h1>" + esc(title) + "</h1>\n" + body + "</body></html>\n";
    }

    /** A few generated bytes: an ISO-BMFF "ftyp" box and a "free" box naming the stream. */
    private static byte[] mp4(Map<String, Object> v, Map<String, Object> f) {
        byte[] note = utf8("stub " + v.get("_id") + " " + f.get("label"));
        return ByteBuffer.allocate(32 + note.length).putInt(24).put(utf8("ftypisom")).putInt(0x200).put(utf8("isommp41"))
                .putInt(8 + note.length).put(utf8("free")).put(note).array();
    }

    private String mpd(Map<String, Object> v) {
        long seconds = "live".equals(v.get("type")) ? 3600 : num(v.get("duration"));
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\" type=\"static\""
                + " mediaPresentationDuration=\"PT" + seconds + "S\" minBufferTime=\"PT2S\">\n <Period id=\"0\">\n"
                + "  <AdaptationSet mimeType=\"video/mp4\" segmentAlignment=\"true\">\n");
        for (Object o : list(map(data.get("stream")).get("mp4"))) {
            Map<String, Object> f = map(o);
            b.append("   <Representation id=\"").append(f.get("label")).append("\" codecs=\"avc1.4d401f,mp4a.40.2\" bandwidth=\"")
                    .append(num(f.get("audioBitrate")) + num(f.get("videoBitrate"))).append("\" width=\"").append(f.get("width"))
                    .append("\" height=\"").append(f.get("height")).append("\"><BaseURL>").append(f.get("label"))
                    .append(".mp4</BaseURL></Representation>\n");
        }
        b.append("  </AdaptationSet>\n");
        // Audio in other languages, each its own set, played from the smallest file
        Map<String, Object> low = map(list(map(data.get("stream")).get("mp4")).get(0));
        for (Object o : v.get("audio") == null ? List.of() : list(v.get("audio"))) {
            Map<String, Object> a = map(o);
            b.append("  <AdaptationSet mimeType=\"audio/mp4\" lang=\"").append(a.get("lang")).append("\"><Label>").append(esc((String) a.get("label")))
                    .append("</Label>\n   <Representation id=\"audio-").append(a.get("lang")).append("\" codecs=\"mp4a.40.2\" bandwidth=\"")
                    .append(num(low.get("audioBitrate"))).append("\" audioSamplingRate=\"48000\"><BaseURL>").append(low.get("label"))
                    .append(".mp4</BaseURL></Representation>\n  </AdaptationSet>\n");
        }
        return b.append(" </Period>\n</MPD>\n").toString();
    }

    /** TTML, the format the app's player declares for the subtitle URL (application/ttml+xml). */
    private String subtitles() {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<tt xmlns=\"http://www.w3.org/ns/ttml\" xml:lang=\"pl\"><body><div>\n");
        for (Object o : list(data.get("subtitles"))) {
            Map<String, Object> c = map(o);
            b.append("<p begin=\"").append(c.get("start")).append("s\" end=\"").append(c.get("end")).append("s\">")
                    .append(esc((String) c.get("text"))).append("</p>\n");
        }
        return b.append("</div></body></tt>\n").toString();
    }

    /** A generated 160x90 PNG in one colour derived from the file name. */
    private static byte[] png(String name) throws IOException {
        int w = 160, h = 90, rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        ByteBuffer raw = ByteBuffer.allocate(h * (1 + 3 * w));
        for (int y = 0; y < h; y++) {
            raw.put((byte) 0); // filter: none
            for (int x = 0; x < w; x++) raw.put((byte) (rgb >> 16)).put((byte) (rgb >> 8)).put((byte) rgb);
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) { z.write(raw.array()); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array()); // 8-bit RGB
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(utf8(type));
        crc.update(body);
        out.write(ByteBuffer.allocate(8).putInt(body.length).put(utf8(type)).array());
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- helpers ----

    private static Map<String, Object> envelope(Object error, Object payload) {
        return obj("error", error, "data", payload);
    }

    private static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", utf8(Json.write(body)));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** Copies data.json values, turning strings that start with "img/" or "web/" into absolute URLs. */
    @SuppressWarnings("unchecked")
    private static Object withBase(Object v, String base) {
        if (v instanceof String && (((String) v).startsWith("img/") || ((String) v).startsWith("web/"))) return base + v;
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            ((Map<String, Object>) v).forEach((k, x) -> out.put(k, withBase(x, base)));
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object x : (List<Object>) v) out.add(withBase(x, base));
            return out;
        }
        return v;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) { return o == null ? List.of() : (List<Object>) o; }

    private static long num(Object o) { return ((Number) o).longValue(); }

    private static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
