/*
 * Stand-in for the app's REST backend (and its file server): a small HTTP server on 127.0.0.1 that answers every
 * path the app calls from an in-memory Store (Store.java) loaded from stubs/server/data.json; the paths are in
 * Api.java. This class is the HTTP plumbing: query, form and multipart parsing, JSON/HTML answers, and GET /files/...
 * serving the uploaded files (kept in a temporary folder) and the shipped sample files (stubs/server/files).
 *
 * Start:  java -cp <classes>:fastjson-1.2.83.jar stubserver.StubServer [dataFile [port]]
 *         (defaults: stubs/server/data.json and the port of base_url in src/main/res/values/strings.xml, else 8686)
 * Tests:  StubServer s = StubServer.start(0, new File("stubs/server/data.json")); ... s.store() ...; s.stop();
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class StubServer {

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final File uploadDir;
    private final File sampleDir;
    private final Store store;
    private final Api api;
    /** Prints each request on the console (set by main). */
    public volatile boolean log;

    private StubServer(int port, File dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        uploadDir = Files.createTempDirectory("stub-uploads").toFile();
        File parent = dataFile.getAbsoluteFile().getParentFile();
        sampleDir = new File(parent, "files");
        store = new Store(dataFile, baseUrl());
        api = new Api(store, baseUrl(), uploadDir);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/server/data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : settingPort(new File("src/main/res/values/strings.xml"));
        StubServer server = start(port, data);
        server.log = true;
        System.out.println("Stub server listening on " + server.baseUrl() + " (data " + data + ", uploads "
                + server.uploadDir + ")");
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the store loaded from dataFile. */
    public static StubServer start(int port, File dataFile) throws IOException {
        StubServer server = new StubServer(port, dataFile);
        server.http.start();
        return server;
    }

    /** The port of the base_url string of the given strings.xml, or 8686. */
    static int settingPort(File stringsXml) {
        try {
            String xml = new String(Files.readAllBytes(stringsXml.toPath()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("name=\"base_url\"\\s*>\\s*https?://[^:<]+:(\\d+)").matcher(xml);
            if (m.find()) {
                return Integer.parseInt(m.group(1));
            }
        } catch (IOException ignored) {
            // no setting file here: the default port
        }
        return 8686;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (Stream<java.nio.file.Path> files = Files.walk(uploadDir.toPath())) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // a temporary folder left behind does no harm
        }
    }

    /** The tables and settings; a test may add rows (e.g. to "memberships") and read rows (e.g. "smsCodes"). */
    public Store store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Api.Req req = new Api.Req(ex.getRequestMethod(), path, ex.getRequestHeaders().getFirst("Authorization"));
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
            if (type != null && type.toLowerCase().startsWith("multipart/") && boundary.find()) {
                parseMultipart(body, boundary.group(1), req);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
            Object answer = api.handle(req);
            if (log) {
                System.out.println(req.method + " " + path + " " + req.params + (req.files.isEmpty() ? "" : " +"
                        + req.files.size() + " file(s)") + (answer == null ? " -> unknown path" : ""));
            }
            if (answer == null) {
                send(ex, 404, "application/json;charset=utf-8", "{\"code\":\"404\",\"message\":\"没有这个接口\"}");
            } else if (answer instanceof String) {
                send(ex, 200, "text/html;charset=utf-8", (String) answer);
            } else {
                send(ex, 200, "application/json;charset=utf-8",
                        JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", "{\"code\":\"500\",\"message\":\"服务器错误\"}");
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        for (File dir : new File[]{uploadDir, sampleDir}) {
            File file = new File(dir, rel).getCanonicalFile();
            if (file.getPath().startsWith(dir.getCanonicalPath() + File.separator) && file.isFile()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                byte[] bytes = Files.readAllBytes(file.toPath());
                ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
        }
        send(ex, 404, "text/plain;charset=utf-8", "not found");
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** "a=1&b=2" (query or urlencoded form body) into params. */
    private static void parseForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts into params, parts with a filename into files. */
    private static void parseMultipart(byte[] body, String boundary, Api.Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int head = indexOf(body, headEnd, start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                req.files.add(new Api.Upload(name, filename, content));
            } else if (name != null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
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
}
