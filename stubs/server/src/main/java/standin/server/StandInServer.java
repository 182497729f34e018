package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The stand-in server: what the app's data client (stubs/javabaas) and upload SDK talk to, on a store
 * seeded from a data file.
 * <ul>
 * <li>api/object/{Class}[/{id}]: objects and queries; api/user/..: SMS code, sign-in, phone binding;
 * api/file, api/file/token: files and upload tokens; api/installation: devices; api/cloud/{name}: cloud
 * functions (registered with cloud(name, endpoint));</li>
 * <li>POST / : the upload form the Qiniu SDK posts (token, key, file); files/{key}: the stored files;</li>
 * <li>any other path: the REST endpoints registered with rest(path, endpoint), answered in the envelope
 * {"code":200,"msg":"","data":..} (an ApiException gives its code and message).</li>
 * </ul>
 * Start on its own: java -cp target/classes:gson.jar standin.server.StandInServer [port] [data file].
 */
public class StandInServer {

    /** the seed on the class path: src/main/resources/seed/seed.json, its files in seed/files/ */
    public static final String SEED = "seed/seed.json";

    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    final Store store;
    private final Map<String, Endpoint> cloudFunctions = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> restEndpoints = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private HttpServer http;

    public StandInServer(Store store) {
        this.store = store;
        loadExtensions();
    }

    /** A server on the seed of the class path. */
    public static StandInServer seeded() throws IOException {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(SEED)) {
            return new StandInServer(Store.seed(in, new Store.FileSource() {
                @Override
                public InputStream open(String path) {
                    return StandInServer.class.getClassLoader().getResourceAsStream("seed/" + path);
                }
            }));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        StandInServer server;
        if (args.length > 1) {
            final File data = new File(args[1]);
            try (InputStream in = new FileInputStream(data)) {
                server = new StandInServer(Store.seed(in, new Store.FileSource() {
                    @Override
                    public InputStream open(String path) throws IOException {
                        File file = new File(data.getParentFile(), path);
                        return file.exists() ? new FileInputStream(file) : null;
                    }
                }));
            }
        } else {
            server = seeded();
        }
        server.start(port);
        System.out.println("[stand-in server] listening at " + server.url());
    }

    /** Listens on 127.0.0.1 at the port (0: a free one). */
    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    /** Registers the cloud function the client calls as JBCloud.cloudInBackground(name, ..). */
    public void cloud(String name, Endpoint endpoint) {
        cloudFunctions.put(name, endpoint);
    }

    /** Registers the REST endpoint at the path (without the leading "/"), for any method. */
    public void rest(String path, Endpoint endpoint) {
        restEndpoints.put(path, endpoint);
    }

    /** The last SMS code sent to the phone (as a phone would show it), or null. */
    public static String latestCode(String phone) {
        return SMS_CODES.get(phone);
    }

    /** Sends a new random SMS code to the phone: printed on the console, readable with latestCode. */
    String sendSmsCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS_CODES.put(phone, code);
        System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
        return code;
    }

    /** Whether the code is the one sent to the phone; a code is good once. */
    boolean useSmsCode(String phone, String code) {
        return code != null && SMS_CODES.remove(phone, code);
    }

    String newSession(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    JsonObject sessionUser(String token) {
        String userId = token == null ? null : sessions.get(token);
        return userId == null ? null : store.get("_User", userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            String method = exchange.getRequestMethod();
            byte[] content;
            try (InputStream in = exchange.getRequestBody()) {
                content = Store.readAll(in);
            }
            Call call = new Call(this, method, path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), content,
                    exchange.getRequestHeaders().getFirst("JB-Session-Token"),
                    "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
            if (path.startsWith("files/") && "GET".equals(method)) {
                byte[] file = store.file(path.substring("files/".length()));
                if (file == null) {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(exchange, 200, type == null ? "application/octet-stream" : type, file);
                }
            } else if (path.startsWith("api/") || path.isEmpty()) {
                try {
                    sendJson(exchange, 200, path.isEmpty() ? DataApi.upload(call) : api(call));
                } catch (ApiException e) {
                    JsonObject error = new JsonObject();
                    error.addProperty("code", e.code);
                    error.addProperty("message", e.getMessage());
                    sendJson(exchange, e.code >= 400 && e.code < 600 ? e.code : 400, error);
                }
            } else {
                JsonObject envelope = new JsonObject();
                try {
                    Endpoint endpoint = restEndpoints.get(path);
                    if (endpoint == null) {
                        throw new ApiException(404, "no such endpoint: " + path);
                    }
                    JsonElement data = endpoint.answer(call);
                    envelope.addProperty("code", 200);
                    envelope.addProperty("msg", "");
                    envelope.add("data", data == null ? JsonNull.INSTANCE : data);
                } catch (ApiException e) {
                    envelope.addProperty("code", e.code);
                    envelope.addProperty("msg", e.getMessage());
                    envelope.add("data", JsonNull.INSTANCE);
                }
                sendJson(exchange, 200, envelope);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("code", 500);
            error.addProperty("message", String.valueOf(e));
            sendJson(exchange, 500, error);
        }
    }

    private JsonElement api(Call call) throws Exception {
        if (!call.path.startsWith("api/cloud/")) {
            return DataApi.answer(call);
        }
        String name = call.path.substring("api/cloud/".length());
        Endpoint function = cloudFunctions.get(name);
        if (function == null) {
            throw new ApiException(404, "no cloud function " + name);
        }
        JsonObject request = call.body;
        call.body = request.has("body") && request.get("body").isJsonObject() ? request.getAsJsonObject("body") : new JsonObject();
        if (request.has("params") && request.get("params").isJsonObject()) {
            for (Map.Entry<String, JsonElement> param : request.getAsJsonObject("params").entrySet()) {
                call.params.add(param.getKey(), param.getValue());
            }
        }
        JsonElement answer = function.answer(call);
        return answer == null ? new JsonObject() : answer;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // the upload SDK counts an answer as the file store's only with a request id
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Registers every Extension of the package standin.server.ext on the class path. */
    private void loadExtensions() {
        String dir = "standin/server/ext";
        try {
            Enumeration<URL> urls = StandInServer.class.getClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] names = new File(url.toURI()).list();
                    for (String name : names == null ? new String[0] : names) {
                        register(name);
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String name = e.nextElement().getName();
                            if (name.startsWith(dir + "/")) {
                                register(name.substring(dir.length() + 1));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("extensions", e);
        }
    }

    private void register(String file) throws ReflectiveOperationException {
        if (file.endsWith(".class") && !file.contains("$") && !file.contains("/")) {
            Class<?> type = Class.forName("standin.server.ext." + file.substring(0, file.length() - ".class".length()));
            if (Extension.class.isAssignableFrom(type) && !type.isInterface()) {
                ((Extension) type.getDeclaredConstructor().newInstance()).register(this);
            }
        }
    }
}
