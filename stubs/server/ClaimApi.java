// Replacement for the app's backend: the claim part's JSON API (paths under the claim domain, replies in the Response envelope).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import server.ServerData.Lert;
import server.ServerData.Picture;
import server.ServerData.Task;
import server.ServerData.User;

final class ClaimApi {
    private static final String ACC_ID = "acc_id", TASK_ID = "task_id";
    private static final long KEY_LIFETIME = 60 * 60 * 1000;
    private final ServerData d;

    ClaimApi(ServerData d) {
        this.d = d;
    }

    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    String handle(String method, String path, Headers headers, byte[] body) {
        JsonObject reply = new JsonObject();
        try {
            JsonElement result;
            synchronized (d) {
                result = route(method, path.split("/"), headers, body);
            }
            reply.addProperty("status_code", "200");
            reply.addProperty("message_title", "Success");
            reply.addProperty("message_body", "Done");
            reply.add("result", result);
        } catch (RuntimeException e) {
            reply.addProperty("status_code", e instanceof Fail ? ((Fail) e).code : "400");
            reply.addProperty("message_title", "Error");
            reply.addProperty("message_body", e instanceof Fail ? e.getMessage() : "Bad request: " + e);
        }
        return reply.toString();
    }

    private JsonElement route(String method, String[] p, Headers headers, byte[] body) {
        p = java.util.Arrays.copyOf(p, 4);
        String endpoint = method + " " + p[0] + (p[0].equals("user") ? "" : "/" + p[1]);
        if (endpoint.equals("GET authentication/secret_key")) return secretKey(headers.getFirst("app_key"));
        Long expiry = d.secretKeys.get(headers.getFirst("secret_key"));
        if (expiry == null || expiry < System.currentTimeMillis()) throw new Fail("401", "The secret key is missing or has expired");
        switch (endpoint) {
            case "POST master/sync_oic": return d.master.deepCopy();
            case "GET user": return accountInfo(account(p[1]));
            case "GET carinfo/cars": return cars(account(p[2]));
            case "GET carinfo/car": return one("car", graphCar(ownCar(account(p[2]), Long.parseLong(p[3]))));
            case "POST carinfo/car": saveCar(json(body)); return null;
            case "POST carinfo/delete_car": deleteCar(json(body)); return null;
            case "POST oic/request_token": return requestToken(json(body));
            case "POST oic/matching": return matching(json(body));
            case "POST oic/cancel_task": cancel(json(body)); return null;
            case "POST oic/update_status": sent(ownTask(json(body))); return null;
            case "POST taskinfo/update_flag_upload_image": ownTask(json(body)); return null;
            case "POST taskinfo/upload_image": return upload(multipart(headers.getFirst("Content-Type"), body));
            default: throw new Fail("404", "Unknown request " + endpoint);
        }
    }

    private JsonElement secretKey(String appKey) {
        if (appKey == null || appKey.isEmpty()) throw new Fail("403", "The app key is missing");
        String key = UUID.randomUUID().toString();
        d.secretKeys.put(key, d.refuseKeys ? 0L : System.currentTimeMillis() + KEY_LIFETIME);
        return one("secret_key", key);
    }

    private User account(String accId) {
        User u = d.userByAcc(accId);
        if (u == null) throw new Fail("404", "Unknown account");
        return u;
    }

    /** The app reads no field of account_info. */
    private JsonElement accountInfo(User u) {
        JsonObject result = one(ACC_ID, u.accId);
        result.add("account_info", new JsonObject());
        return result;
    }

    private JsonElement cars(User u) {
        JsonArray list = new JsonArray();
        for (JsonObject c : d.cars.values()) if (u.accId.equals(str(c, ACC_ID))) list.add(graphCar(c));
        return one("cars", list);
    }

    private JsonObject ownCar(User u, long carId) {
        JsonObject c = d.cars.get(carId);
        if (c == null || !u.accId.equals(str(c, ACC_ID))) throw new Fail("404", "This car is not in your list");
        return c;
    }

    /** A saved CarRequest as GraphCar: the ids it holds replaced by their master-data entries. */
    private JsonObject graphCar(JsonObject c) {
        JsonObject g = new JsonObject();
        for (String key : new String[]{"car_id", "car_regis_front", "car_regis_back", "car_model_other_desc"}) g.add(key, c.get(key));
        g.add("car_brand", lookup("car_brands", str(c, "car_brand_id")));
        g.add("car_model", lookup("car_models", str(c, "car_model_id")));
        g.add("car_province", lookup("provinces", str(c, "car_regis_province_code")));
        g.add("car_type", lookup("car_types", str(c, "car_type_id")));
        JsonObject policy = c.getAsJsonObject("car_policy").deepCopy();
        JsonObject type = lookup("car_policy_types", str(policy, "policy_type_id"));
        policy.add("policy_insurer", lookup("insurance_companies", str(policy, "policy_ins_id")));
        policy.add("car_policy_type", type);
        policy.addProperty("policy_type", str(type, "name"));
        User owner = d.userByAcc(str(c, ACC_ID));
        policy.addProperty("owner_first_name", owner.given);
        policy.addProperty("owner_last_name", owner.family);
        policy.addProperty("owner_phone_number", owner.phone);
        g.add("car_policy", policy);
        return g;
    }

    private void saveCar(JsonObject c) {
        User u = account(str(c, ACC_ID));
        long id = c.has("car_id") ? c.get("car_id").getAsLong() : 0;
        if (id != 0) ownCar(u, id);
        if (str(c, "car_regis_front").isEmpty() || str(c, "car_regis_back").isEmpty()) throw new Fail("400", "Please enter the licence plate");
        need("provinces", str(c, "car_regis_province_code"), "province");
        need("car_brands", str(c, "car_brand_id"), "brand");
        need("car_models", str(c, "car_model_id"), "model");
        if (!str(c, "car_type_id").matches("0?")) need("car_types", str(c, "car_type_id"), "car type");
        JsonObject policy = c.getAsJsonObject("car_policy");
        if (policy == null) throw new Fail("400", "Please enter the car's insurance");
        need("insurance_companies", str(policy, "policy_ins_id"), "insurer");
        if (!str(policy, "policy_type_id").isEmpty()) need("car_policy_types", str(policy, "policy_type_id"), "policy type");
        for (JsonObject o : d.cars.values()) {
            if (o.get("car_id").getAsLong() != id && str(o, ACC_ID).equals(u.accId) && plate(o).equals(plate(c))) {
                throw new Fail("400", "This car is already in your list");
            }
        }
        if (id == 0) c.addProperty("car_id", id = d.next("car"));
        d.cars.put(id, c);
    }

    private static String plate(JsonObject c) {
        return str(c, "car_regis_front") + " " + str(c, "car_regis_back") + " " + str(c, "car_regis_province_code");
    }

    private void deleteCar(JsonObject r) {
        d.cars.remove(ownCar(account(str(r, ACC_ID)), r.get("car_id").getAsLong()).get("car_id").getAsLong());
    }

    private JsonElement requestToken(JsonObject r) {
        ownCar(account(str(r, ACC_ID)), r.get("car_id").getAsLong());
        if (str(r, "driver_first_name").isEmpty() || str(r, "driver_number").isEmpty()) {
            throw new Fail("400", "Please enter the driver's name and phone number");
        }
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        r.addProperty("status", "open");
        d.tokens.put(token, r);
        return one("my_token_id", token);
    }

    private JsonObject ownToken(JsonObject r, String key) {
        JsonObject t = d.tokens.get(str(r, key));
        if (t == null || !str(t, ACC_ID).equals(str(r, ACC_ID))) throw new Fail("404", "Unknown claim");
        if (str(t, "status").equals("cancelled")) throw new Fail("400", "This claim has been cancelled");
        return t;
    }

    /** Opens the claim's task, joined to the other party's claim when there is one. */
    private JsonElement matching(JsonObject r) {
        JsonObject own = ownToken(r, "owner_token_id");
        boolean hasParty = r.has("is_has_car_party") && r.get("is_has_car_party").getAsBoolean();
        String party = hasParty ? str(r.getAsJsonObject("car_party"), "party_token_id") : "";
        JsonObject other = d.tokens.get(party);
        if (hasParty && (other == null || other == own || str(other, "status").equals("cancelled"))) {
            throw new Fail("404", "The other party's claim was not found");
        }
        if (own.has(TASK_ID)) return one(TASK_ID, str(own, TASK_ID));
        Task task = new Task();
        task.id = String.valueOf(70000 + d.next("task"));
        task.accId = str(r, ACC_ID);
        task.token = str(r, "owner_token_id");
        task.partyToken = party;
        d.tasks.put(task.id, task);
        own.addProperty("status", "matched");
        own.addProperty(TASK_ID, task.id);
        return one(TASK_ID, task.id);
    }

    private void cancel(JsonObject r) {
        JsonObject t = ownToken(r, "token_id");
        t.addProperty("status", "cancelled");
        if (t.has(TASK_ID)) d.tasks.get(str(t, TASK_ID)).status = "cancelled";
    }

    private Task ownTask(JsonObject r) {
        Task t = d.tasks.get(str(r, TASK_ID));
        if (t == null || !t.accId.equals(str(r, ACC_ID))) throw new Fail("404", "Unknown claim task");
        return t;
    }

    private JsonElement upload(Map<String, byte[]> parts) {
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, byte[]> e : parts.entrySet()) fields.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
        Task task = d.tasks.get(fields.get("task_id"));
        if (task == null || task.status.equals("cancelled")) throw new Fail("404", "Unknown claim task");
        need("picture_types", fields.get("picture_type_id"), "picture type");
        if (parts.get("image") == null) throw new Fail("400", "The picture is missing");
        for (Picture p : task.pictures) {
            if (Objects.equals(p.fields.get("picture_token"), fields.get("picture_token"))) return one("picture_id", p.id);
        }
        task.pictures.removeIf(p -> String.valueOf(p.id).equals(fields.get("picture_parent_id")));
        Picture p = new Picture();
        p.id = d.next("picture");
        fields.remove("image");
        p.fields.putAll(fields);
        p.bytes = parts.get("image");
        task.pictures.add(p);
        return one("picture_id", p.id);
    }

    /** The claim is sent: the driver gets a lert that shows both cars of the claim. */
    private void sent(Task task) {
        if (task.pictures.isEmpty()) throw new Fail("400", "No picture of this claim has been uploaded");
        task.status = "sent";
        JsonObject own = d.tokens.get(task.token), other = d.tokens.get(task.partyToken);
        JsonArray parties = new JsonArray();
        parties.add(party(own));
        if (other != null) parties.add(party(other));
        JsonObject note = new JsonObject();
        note.addProperty("lert_by", str(own, "driver_first_name") + " " + str(own, "driver_last_name"));
        note.addProperty("lert_type", "MECLAIM"); // LertDetails.LERT_TYPE_MECLAIM
        note.addProperty("lert_detail", "Claim " + task.id);
        note.addProperty("tel", str(own, "driver_number"));
        note.add("parties", parties);
        Lert l = new Lert();
        l.senderId = d.userByAcc(task.accId).id;
        l.note = note.toString();
        l.noteType = "json";
        l.latitude = XmlApi.decimal(str(own, "latitude"));
        l.longitude = XmlApi.decimal(str(own, "longitude"));
        l.recipients.add(l.senderId);
        d.share(l);
    }

    private JsonObject party(JsonObject token) {
        JsonObject car = d.cars.getOrDefault(token.get("car_id").getAsLong(), new JsonObject());
        JsonObject p = new JsonObject();
        p.addProperty("driver_name", str(token, "driver_first_name") + " " + str(token, "driver_last_name"));
        p.addProperty("insurance_company", str(lookup("insurance_companies", str(token, "ins_id")), "name"));
        p.addProperty("license_plate", str(car, "car_regis_front") + " " + str(car, "car_regis_back"));
        p.addProperty("license_plate_province", str(lookup("provinces", str(car, "car_regis_province_code")), "name"));
        p.addProperty("tel", str(token, "driver_number"));
        p.addProperty("case_result", str(lookup("party_faults", str(token, "fault_id")), "name"));
        return p;
    }

    // ---- helpers

    private JsonObject lookup(String list, String id) {
        for (JsonElement e : d.master.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject().deepCopy();
        }
        return null;
    }

    private void need(String list, String id, String what) {
        if (lookup(list, id) == null) throw new Fail("400", "Unknown " + what + ": " + id);
    }

    private static JsonObject one(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else if (value instanceof Number) o.addProperty(key, (Number) value);
        else o.addProperty(key, (String) value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The parts of a multipart/form-data body by name, each as its bytes. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String name = part.substring(0, split).replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
            parts.put(name, part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
