package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the servers the program talks to over the network, which this machine lacks: the
 * sync service (https://www.sync-service.example/rest/sync/, see SyncService) and Google's sign-in
 * and calendar (https://www.google.com/accounts/ClientLogin and
 * https://www.google.com/calendar/feeds/, see GoogleService). It listens on 127.0.0.1 only, over
 * HTTPS, and keeps everything in memory.
 * <p>
 * The program finds it through JVM settings alone: -Djdk.net.hosts.file=stubs/hosts maps those host
 * names to 127.0.0.1, and -Djavax.net.ssl.trustStore=target/standin/truststore.p12
 * (-Djavax.net.ssl.trustStorePassword=changeit) makes it trust the certificate this class makes for
 * itself with keytool on first start.
 * <p>
 * Start options: --https-port N (443), --client-version V (2.0.0, what
 * checkVersion answers), --dir D (target/standin, where the key store and trust store are kept).
 */
public class StandInServer {

    public static final String STORE_PASSWORD = "changeit";

    /**
     * The one stand-in of this JVM, so tests in several classes share the fixed ports.
     */
    private static StandInServer running;

    private final HttpsServer https;

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args);
        System.out.println("Stand-in listening on https://127.0.0.1:" + server.https.getAddress().getPort());
    }

    /**
     * Starts the stand-in with the given start options, or returns the one already running in this
     * JVM.
     */
    public static synchronized StandInServer start(String... args) throws Exception {
        if (running == null) {
            Map<String, String> options = new HashMap<>();
            options.put("--https-port", "443");
            options.put("--client-version", "2.0.0");
            options.put("--dir", "target/standin");
            for (int i = 0; i < args.length; i += 2) {
                if (!options.containsKey(args[i]) || i + 1 == args.length) {
                    throw new IllegalArgumentException("Start options: --https-port N --client-version V --dir D");
                }
                options.put(args[i], args[i + 1]);
            }
            running = new StandInServer(Integer.parseInt(options.get("--https-port")),
                    options.get("--client-version"), new File(options.get("--dir")));
        }
        return running;
    }

    private StandInServer(int httpsPort, String clientVersion, File dir) throws Exception {
        SSLContext sslContext = sslContext(dir);
        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext));

        HttpHandler sync = guarded(new SyncService(clientVersion));
        HttpHandler google = guarded(new GoogleService());
        https.createContext("/rest/sync/", sync);
        https.createContext("/accounts/ClientLogin", google);
        https.createContext("/calendar/feeds/", google);
        https.start();
    }

    /**
     * Makes the key pair for www.google.com and www.sync-service.example and the trust store holding its certificate, when
     * missing, and builds the server side of TLS from the key pair.
     */
    private static SSLContext sslContext(File dir) throws Exception {
        File keyStore = new File(dir, "standin.p12");
        File trustStore = new File(dir, "truststore.p12");
        File certificate = new File(dir, "standin.crt");
        dir.mkdirs();
        if (!keyStore.exists()) {
            trustStore.delete();
            keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=www.google.com", "-ext", "SAN=dns:www.google.com,dns:www.sync-service.example",
                    "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
        }
        if (!trustStore.exists()) {
            keytool("-exportcert", "-alias", "standin", "-rfc", "-file", certificate.getPath(),
                    "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
            keytool("-importcert", "-noprompt", "-alias", "standin", "-file", certificate.getPath(),
                    "-keystore", trustStore.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
        }

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        int exit = new ProcessBuilder(command).inheritIO().start().waitFor();
        if (exit != 0) {
            throw new IOException("keytool " + args[0] + " failed with exit code " + exit);
        }
    }

    /**
     * Answers 500 when a handler fails, instead of closing the connection without an answer.
     */
    private static HttpHandler guarded(HttpHandler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                answer(exchange, 500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        };
    }

    /**
     * Parameters of the query string and, for a form POST, of the body.
     */
    static Map<String, String> parameters(HttpExchange exchange) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), "UTF-8", parameters);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            int charset = contentType.indexOf("charset=");
            decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1),
                    charset < 0 ? "UTF-8" : contentType.substring(charset + 8).trim(), parameters);
        }
        return parameters;
    }

    private static void decode(String text, String charset, Map<String, String> parameters) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset);
            parameters.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset));
        }
    }

    static void answer(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        answer(exchange, code, contentType, body == null ? null : body.getBytes(StandardCharsets.UTF_8));
    }

    static void answer(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + code);
        if (body != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
        }
        exchange.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
