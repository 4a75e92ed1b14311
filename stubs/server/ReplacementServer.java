// Replacement for the app's backend: one HTTP server on this machine for the XML API, the claim JSON API and the pictures.
package server;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Start with {@code start(port)} (0: a free port). The app reaches it through the system properties
 * baseilertu.baseUrl = {@link #baseUrl()} and baseilertu.claimDomain = {@link #claimDomain()}.
 * Tests read the data under {@code synchronized (server.data())}.
 */
public final class ReplacementServer {
    private final ServerData data = new ServerData();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "replacement-server");
        t.setDaemon(true);
        return t;
    });

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        data.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        data.master = JsonParser.parseString(masterData().replace("{files}", data.base + "files/")).getAsJsonObject();
        XmlApi xml = new XmlApi(data);
        ClaimApi claim = new ClaimApi(data);
        http.createContext("/", exchange -> serve(exchange, xml, claim));
        http.setExecutor(pool);
        http.start();
    }

    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port);
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("XML API      -Dbaseilertu.baseUrl=" + server.baseUrl());
        System.out.println("Claim API    -Dbaseilertu.claimDomain=" + server.claimDomain());
        System.out.println("Pictures     -Dbaseilertu.contentUrl=" + server.baseUrl() + "files/");
    }

    public String baseUrl() {
        return data.base;
    }

    public String claimDomain() {
        return data.base + "claim/";
    }

    public ServerData data() {
        return data;
    }

    public ServerData.User user(String email) {
        synchronized (data) {
            return data.userByEmail(email);
        }
    }

    public ServerData.User addUser(String email, String password, String given, String family, String phone) {
        synchronized (data) {
            return data.addUser(email, password, given, family, phone);
        }
    }

    public void befriend(String email, String otherEmail) {
        synchronized (data) {
            data.befriend(data.userByEmail(email), data.userByEmail(otherEmail));
        }
    }

    /** A lert from one user to others, stored and pushed as ilertu.lerts-add does. */
    public ServerData.Lert sendLert(String fromEmail, String note, String... toEmails) {
        synchronized (data) {
            ServerData.Lert l = new ServerData.Lert();
            l.senderId = data.userByEmail(fromEmail).id;
            l.note = note;
            for (String to : toEmails) l.recipients.add(data.userByEmail(to).id);
            return data.share(l);
        }
    }

    /** A station answers a lert; the lert then names that station and takes the reply's status. */
    public void replyToLert(ServerData.Lert l, String station, String message, String status) {
        synchronized (data) {
            ServerData.Reply r = new ServerData.Reply();
            r.station = station;
            r.message = message;
            r.status = status;
            r.time = ServerData.format(data.tick());
            l.replies.add(r);
            l.status = status;
        }
    }

    /** The push messages (FCM data maps) sent to the user's device since the last call. */
    public List<Map<String, String>> takePushes(String email) {
        synchronized (data) {
            List<Map<String, String>> pushes = data.userByEmail(email).pushes;
            List<Map<String, String>> taken = new ArrayList<>(pushes);
            pushes.clear();
            return taken;
        }
    }

    /** The next claim request then gets status 401, and the app fetches a new secret key. */
    public void expireSecretKeys() {
        synchronized (data) {
            data.secretKeys.clear();
        }
    }

    private void serve(HttpExchange exchange, XmlApi xml, ClaimApi claim) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes(), reply;
            String type = "text/xml; charset=utf-8";
            int status = 200;
            if (path.startsWith("/claim/")) {
                reply = claim.handle(exchange.getRequestMethod(), path.substring(7), exchange.getRequestHeaders(), body).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else if (path.startsWith("/files/")) {
                reply = file(path.substring(7));
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                if (reply == null) {
                    reply = new byte[0];
                    status = 404;
                }
            } else {
                reply = xml.handle(new ByteArrayInputStream(body)).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            exchange.getResponseBody().write(reply);
        } finally {
            exchange.close();
        }
    }

    /** A stored picture, or for logo/NAME.png and guide_images/... a plain square in a colour of its own. */
    private byte[] file(String name) throws IOException {
        synchronized (data) {
            if (data.files.containsKey(name)) return data.files.get(name);
        }
        if (!name.startsWith("logo/") && !name.startsWith("guide_images/")) return null;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) image.setRGB(i % 64, i / 64, 0x303030 | name.hashCode() & 0xC0C0C0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String masterData() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/server/master_data.json")), StandardCharsets.UTF_8);
    }
}
