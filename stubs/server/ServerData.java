// Replacement for the app's backend: the data it keeps in memory (accounts, friends, groups, chat, lerts, claim data).
package server;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class ServerData {

    public static class User {
        public long id;
        public String accId, email, password, given = "", family = "", phone = "", gender = "", birthday = "",
                foreigner = "", imageUrl = "", facebookId = "", regId = "";
        public final Set<Long> friends = new LinkedHashSet<>();
        /** Ids of the users whose friend request to this user is open. */
        public final Set<Long> requests = new LinkedHashSet<>();
        public final List<Map<String, String>> pushes = new ArrayList<>();
        public final List<String> mails = new ArrayList<>();
        long ts;
    }

    public static class Group {
        public long id, ownerId;
        public String name, type, imageUrl = "";
        public final Set<Long> members = new LinkedHashSet<>();
        long ts;
    }

    public static class Message {
        public long id, senderId, targetId;
        public boolean toGroup;
        public String type, text, gangType, sent;
        long ts;
    }

    public static class Lert {
        public long id, senderId;
        public String note, noteType = "text", imageUrl = "", shared, status = "Sent";
        public double latitude, longitude;
        public boolean toBes, toTraffic;
        public final Set<Long> recipients = new LinkedHashSet<>();
        public final Map<String, String> meta = new LinkedHashMap<>();
        public final List<Reply> replies = new ArrayList<>();
    }

    /** A station's answer to a lert. */
    public static class Reply {
        public String station, message, status, time;
    }

    public static class Task {
        public String id, accId, token, partyToken, status = "matched";
        public final List<Picture> pictures = new ArrayList<>();
    }

    public static class Picture {
        public long id;
        public final Map<String, String> fields = new HashMap<>();
        public byte[] bytes;
    }

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<Long, Group> groups = new LinkedHashMap<>();
    public final Map<Long, Message> messages = new LinkedHashMap<>();
    public final Map<Long, Lert> lerts = new LinkedHashMap<>();
    /** Viewer id → other user id → time of the last change between them. */
    final Map<Long, Map<Long, Long>> relations = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** Claim part: car id → the saved CarRequest JSON; token → the request_token JSON plus its status. */
    public final Map<Long, JsonObject> cars = new LinkedHashMap<>();
    public final Map<String, JsonObject> tokens = new LinkedHashMap<>();
    public final Map<String, Task> tasks = new LinkedHashMap<>();
    final Map<String, Long> secretKeys = new HashMap<>();
    /** The secret keys given out have then already expired: every claim request gets 401, as for an account without rights. */
    public volatile boolean refuseKeys;
    JsonObject master;
    String base;
    private final Map<String, Long> sequences = new HashMap<>();
    private long clock = System.currentTimeMillis();

    long next(String kind) {
        long n = sequences.getOrDefault(kind, 0L) + 1;
        sequences.put(kind, n);
        return n;
    }

    /** A time later than every one given before, so that "changed after" never misses a change. */
    long tick() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    long now() {
        return clock;
    }

    private static SimpleDateFormat gmt() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }

    static String format(long time) {
        return gmt().format(time);
    }

    static long parse(String time) {
        try {
            return gmt().parse(time).getTime();
        } catch (ParseException e) {
            return Long.MIN_VALUE;
        }
    }

    User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    User userByAcc(String accId) {
        for (User u : users.values()) if (u.accId.equals(accId)) return u;
        return null;
    }

    User addUser(String email, String password, String given, String family, String phone) {
        User u = new User();
        u.id = next("user");
        u.accId = String.valueOf(5000 + next("account"));
        u.email = email.trim();
        u.password = password;
        u.given = given;
        u.family = family;
        u.phone = phone;
        u.foreigner = "false";
        u.ts = tick();
        users.put(u.id, u);
        return u;
    }

    void relate(long a, long b, long time) {
        relations.computeIfAbsent(a, k -> new HashMap<>()).put(b, time);
        relations.computeIfAbsent(b, k -> new HashMap<>()).put(a, time);
    }

    void befriend(User a, User b) {
        a.requests.remove(b.id);
        b.requests.remove(a.id);
        a.friends.add(b.id);
        b.friends.add(a.id);
        relate(a.id, b.id, tick());
    }

    /** Queues a push message for a user whose device has registered for them. */
    void push(User to, String... keyValues) {
        if (to.regId.isEmpty()) return;
        Map<String, String> data = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        to.pushes.add(data);
    }

    /** Stores a new lert and pushes it to its recipients. */
    Lert share(Lert l) {
        l.id = next("lert");
        l.shared = format(tick());
        lerts.put(l.id, l);
        User sender = users.get(l.senderId);
        for (long to : l.recipients) {
            push(users.get(to), "type", "new_lert", "lert", "{\"lert_id\":\"" + l.id + "\"}",
                    "user", "{\"given\":\"" + jsonText(sender.given) + "\",\"family\":\"" + jsonText(sender.family) + "\"}");
        }
        return l;
    }

    private static String jsonText(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /** Stores a picture sent as base64 and gives the address it is served at, or "" when there is none. */
    String saveFile(String prefix, String base64) {
        if (base64 == null || base64.trim().isEmpty()) return "";
        byte[] bytes = Base64.getMimeDecoder().decode(base64.trim());
        String name = prefix + "_" + tick() + (bytes.length > 1 && bytes[1] == 'P' ? ".png" : ".jpg");
        files.put(name, bytes);
        return base + "files/" + name;
    }
}
