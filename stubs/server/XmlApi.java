// Replacement for the app's backend: the XML API (lertParams requests, told apart by their type attribute).
package server;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.ToLongFunction;

import javax.xml.parsers.DocumentBuilderFactory;

import server.ServerData.Group;
import server.ServerData.Lert;
import server.ServerData.Message;
import server.ServerData.Reply;
import server.ServerData.User;

final class XmlApi {
    private static final int PAGE = 10, SYNC_PAGE = 50;
    private final ServerData d;

    XmlApi(ServerData d) {
        this.d = d;
    }

    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    String handle(InputStream in) {
        String type = "";
        StringBuilder out = new StringBuilder();
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            type = root.getAttribute("type");
            synchronized (d) {
                answer(type, root, out);
            }
        } catch (Exception e) {
            out.setLength(0);
            out.append("<error>").append(el("errorDesc", e instanceof Fail ? e.getMessage() : "Bad request: " + e)).append("</error>");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><lertResponse type=\"" + esc(type) + "\">" + out + "</lertResponse>";
    }

    private void answer(String type, Element root, StringBuilder out) {
        switch (type) {
            case "ilertu.user-sign-up": signUp(first(root, "user"), out); return;
            case "ilertu.user-sign-up-facebook": signUpFacebook(root, out); return;
            case "ilertu.user-password-reset": resetPassword(text(root, "email"), out); return;
        }
        User me = authenticate(root);
        long since = ServerData.parse(text(root, "lastedUpdateDate"));
        switch (type) {
            case "ilertu.user-sign-in":
            case "ilertu.user-get": out.append(user(me)); break;
            case "ilertu.oic.get-account-id": out.append("<account>").append(el("acc_id", me.accId)).append("</account>"); break;
            case "ilertu.user-update": update(me, first(root, "user")); out.append(user(me)); break;
            case "ilertu.user-password-change": changePassword(me, first(root, "changedPassword")); out.append(user(me)); break;
            case "ilertu.user-sign-out": me.regId = ""; break;
            case "shoplomo.push-regid": registerPush(me, text(root, "registrationId")); break;
            case "shoplomo.friend-search": searchUsers(me, text(root, "searchkeyword"), number(text(root, "lastpage")), out); break;
            case "shoplomo.friend-add": addFriend(me, other(root)); break;
            case "shoplomo.friend-accept": answerRequest(me, other(root), text(root, "invite_flag")); break;
            case "shoplomo.group-add": out.append(v3group(addGroup(me, text(root, "groupname"), text(root, "grouptype"), text(root, "imageSource")))); break;
            case "shoplomo.group-join": joinGroup(me, text(root, "groupname"), text(root, "grouptype")); break;
            case "shoplomo.friend-list": friendList(me, since, out); break;
            case "shoplomo.group-list-sync": groupList(me, since, out); break;
            case "shoplomo.chat-add": addMessage(me, first(root, "message")); break;
            case "shoplomo.chat-list": messageList(me, since, out); break;
            case "ilertu.lerts-add": addLert(me, first(root, "lert")); break;
            case "ilertu.lerts-list": lertList(me, number(text(root, "lastPageNumber")), out); break;
            case "ilertu.lerts-get": out.append(lert(visibleLert(me, first(root, "lert").getAttribute("id")))); break;
            default: throw new Fail("Unknown request type: " + type);
        }
    }

    /** The envelope's common block holds the credentials; a body may carry a second, empty one. */
    private User authenticate(Element root) {
        String name = "", password = "";
        for (Node n = root.getFirstChild(); n != null && name.isEmpty(); n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals("common")) {
                name = text((Element) n, "username");
                password = text((Element) n, "password");
            }
        }
        User u = name.isEmpty() ? null : d.userByEmail(name);
        if (u == null || !u.password.equals(password)) throw new Fail("Wrong e-mail or password");
        return u;
    }

    private void signUp(Element body, StringBuilder out) {
        String email = text(body, "email"), password = text(body, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("Please enter a valid e-mail address");
        if (password.isEmpty()) throw new Fail("Please enter a password");
        if (d.userByEmail(email) != null) throw new Fail("This e-mail is already registered");
        out.append(user(d.addUser(email, password, text(body, "given"), text(body, "family"), text(body, "phone"))));
    }

    private void signUpFacebook(Element root, StringBuilder out) {
        String facebookId = text(root, "facebookId"), email = text(root, "facebookEmail");
        if (facebookId.isEmpty()) throw new Fail("Missing Facebook id");
        User u = null;
        for (User x : d.users.values()) if (x.facebookId.equals(facebookId)) u = x;
        if (u == null && !email.isEmpty()) u = d.userByEmail(email);
        if (u == null) {
            u = d.addUser(email.isEmpty() ? facebookId + "@mail.example" : email, newPassword(), text(root, "given"), text(root, "family"), "");
            u.gender = text(root, "gender");
        }
        u.facebookId = facebookId;
        out.append(user(u));
    }

    private void resetPassword(String email, StringBuilder out) {
        User u = email.isEmpty() ? null : d.userByEmail(email);
        if (u == null) throw new Fail("No account is registered with this e-mail");
        u.password = newPassword();
        u.mails.add("Your new password is " + u.password);
        out.append(el("message", "A new password has been sent to " + u.email));
    }

    private static String newPassword() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    /** Changes the fields that the body holds; the others keep their values. */
    private void update(User me, Element u) {
        if (u == null || !String.valueOf(me.id).equals(u.getAttribute("id").trim())) throw new Fail("You can only change your own profile");
        String email = text(u, "email");
        if (!email.isEmpty() && !email.equalsIgnoreCase(me.email)) {
            if (d.userByEmail(email) != null) throw new Fail("This e-mail is already registered");
            me.email = email;
        }
        me.given = keep(u, "given", me.given);
        me.family = keep(u, "family", me.family);
        me.gender = keep(u, "gender", me.gender);
        me.phone = keep(u, "phone", me.phone);
        me.birthday = keep(u, "birthday", me.birthday);
        me.foreigner = keep(u, "foreigner", me.foreigner);
        String url = "1".equals(text(u, "postType")) ? d.saveFile("u" + me.id, text(u, "imageSource")) : "";
        if (!url.isEmpty()) me.imageUrl = url;
        me.ts = d.tick();
    }

    private void changePassword(User me, Element body) {
        if (!text(body, "oldPassword").equals(me.password)) throw new Fail("The current password is wrong");
        if (text(body, "newPassword").length() < 8) throw new Fail("The new password must have at least 8 characters");
        me.password = text(body, "newPassword");
    }

    private void registerPush(User me, String id) {
        if (id.isEmpty()) throw new Fail("Missing registration id");
        for (User x : d.users.values()) if (x.regId.equals(id)) x.regId = "";
        me.regId = id;
    }

    private void searchUsers(User me, String keyword, int page, StringBuilder out) {
        List<User> found = new ArrayList<>();
        for (User u : d.users.values()) {
            String all = (u.given + " " + u.family + " " + u.email).toLowerCase();
            if (u != me && !me.friends.contains(u.id) && all.contains(keyword.toLowerCase())) found.add(u);
        }
        for (User u : slice(found, page)) out.append(v3user(me, u));
        out.append(el("haveMoreItems", found.size() > (page + 1) * PAGE));
    }

    private User other(Element root) {
        User o = d.users.get((long) number(first(root, "user").getAttribute("id")));
        if (o == null) throw new Fail("Unknown user");
        return o;
    }

    private void addFriend(User me, User o) {
        if (o == me) throw new Fail("You cannot add yourself");
        if (me.friends.contains(o.id)) throw new Fail("You are already friends");
        if (me.requests.contains(o.id)) {
            answerRequest(me, o, "1");
        } else if (!o.requests.add(me.id)) {
            throw new Fail("Your friend request is waiting for an answer");
        } else {
            d.relate(me.id, o.id, d.tick());
            d.push(o, "type", "invite_friend");
        }
    }

    private void answerRequest(User me, User o, String flag) {
        if (!me.requests.contains(o.id)) throw new Fail("There is no friend request from this user");
        if ("1".equals(flag)) {
            d.befriend(me, o);
            d.push(o, "type", "accept_request_friend");
        } else {
            me.requests.remove(o.id);
            d.relate(me.id, o.id, d.tick());
        }
    }

    private Group group(String name, String type) {
        for (Group g : d.groups.values()) if (g.name.equalsIgnoreCase(name) && g.type.equals(type)) return g;
        return null;
    }

    private Group addGroup(User me, String name, String type, String image) {
        if (name.isEmpty()) throw new Fail("Please enter the group's name");
        if (group(name, type) != null) throw new Fail("A group with this name already exists");
        Group g = new Group();
        g.id = d.next("group");
        g.name = name;
        g.type = type;
        g.ownerId = me.id;
        g.imageUrl = d.saveFile("g" + g.id, image);
        g.members.add(me.id);
        g.ts = d.tick();
        d.groups.put(g.id, g);
        return g;
    }

    private void joinGroup(User me, String name, String type) {
        Group g = group(name, type);
        if (g == null) throw new Fail("There is no group with this name");
        if (g.members.contains(me.id)) throw new Fail("You are already a member of this group");
        g.ts = d.tick();
        for (long m : g.members) {
            d.relate(me.id, m, g.ts);
            d.push(d.users.get(m), "type", "new_user_in_group");
        }
        g.members.add(me.id);
    }

    /** The users related to me (friends, requests either way, group members) changed since the last sync. */
    private void friendList(User me, long since, StringBuilder out) {
        Map<Long, Long> related = d.relations.getOrDefault(me.id, Collections.emptyMap());
        ToLongFunction<User> stamp = o -> Math.max(related.get(o.id), o.ts);
        List<User> changed = new ArrayList<>();
        for (long id : related.keySet()) if (stamp.applyAsLong(d.users.get(id)) > since) changed.add(d.users.get(id));
        syncPage(changed, stamp, o -> v3user(me, o), SYNC_PAGE, out);
    }

    private void groupList(User me, long since, StringBuilder out) {
        List<Group> changed = new ArrayList<>();
        for (Group g : d.groups.values()) if (g.members.contains(me.id) && g.ts > since) changed.add(g);
        syncPage(changed, g -> g.ts, XmlApi::v3group, Integer.MAX_VALUE, out);
    }

    private void messageList(User me, long since, StringBuilder out) {
        List<Message> changed = new ArrayList<>();
        for (Message m : d.messages.values()) {
            boolean mine = m.toGroup ? d.groups.get(m.targetId).members.contains(me.id) : m.senderId == me.id || m.targetId == me.id;
            if (mine && m.ts > since) changed.add(m);
        }
        syncPage(changed, m -> m.ts, XmlApi::message, SYNC_PAGE, out);
    }

    /** One page of changes, oldest first, never cut between two changes of the same time. */
    private <T> void syncPage(List<T> changed, ToLongFunction<T> stamp, Function<T, String> xml, int size, StringBuilder out) {
        changed.sort(Comparator.comparingLong(stamp));
        int n = Math.min(size, changed.size());
        while (n < changed.size() && stamp.applyAsLong(changed.get(n)) == stamp.applyAsLong(changed.get(n - 1))) n++;
        for (T t : changed.subList(0, n)) out.append(xml.apply(t));
        boolean more = n < changed.size();
        out.append(el("lastedUpdateDate", ServerData.format(more ? stamp.applyAsLong(changed.get(n - 1)) : d.now())));
        out.append(el("haveMoreItems", more));
    }

    private void addMessage(User me, Element body) {
        Message m = new Message();
        m.gangType = text(body, "target_gang_type");
        m.toGroup = m.gangType.equalsIgnoreCase("group");
        m.targetId = number(text(body, "target_gang_id"));
        Group g = m.toGroup ? d.groups.get(m.targetId) : null;
        if (m.toGroup ? g == null || !g.members.contains(me.id) : !me.friends.contains(m.targetId)) {
            throw new Fail(m.toGroup ? "You are not a member of this group" : "You can only write to your friends");
        }
        m.text = text(body, "message_text");
        if (m.text.isEmpty()) throw new Fail("The message is empty");
        m.id = d.next("message");
        m.senderId = me.id;
        m.type = text(body, "message_type");
        m.ts = d.tick();
        m.sent = ServerData.format(m.ts);
        d.messages.put(m.id, m);
        for (long to : m.toGroup ? g.members : Collections.singleton(m.targetId)) {
            if (to != me.id) d.push(d.users.get(to), "type", "new_chat_message");
        }
    }

    private void addLert(User me, Element body) {
        Lert l = new Lert();
        l.senderId = me.id;
        l.note = text(body, "note");
        l.toBes = Boolean.parseBoolean(text(body, "lertToBes"));
        l.toTraffic = Boolean.parseBoolean(text(body, "lertToTraffic"));
        Element image = first(body, "image");
        l.imageUrl = d.saveFile("l", text(image, "imageSource"));
        Element meta = first(image, "metaData");
        for (Node n = meta == null ? null : meta.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) l.meta.put(n.getNodeName(), n.getTextContent().trim());
        }
        l.latitude = decimal(text(first(body, "location"), "latitude"));
        l.longitude = decimal(text(first(body, "location"), "longitude"));
        Element friends = first(body, "friends"), groups = first(body, "groups");
        if (friends != null && "true".equals(friends.getAttribute("all"))) l.recipients.addAll(me.friends);
        for (Element f : all(friends, "friend")) {
            if (!me.friends.contains((long) number(f.getAttribute("id")))) throw new Fail("The lert can go only to your friends");
            l.recipients.add((long) number(f.getAttribute("id")));
        }
        for (Element e : all(groups, "group")) {
            Group g = d.groups.get((long) number(e.getAttribute("id")));
            if (g == null || !g.members.contains(me.id)) throw new Fail("The lert can go only to your groups");
            l.recipients.addAll(g.members);
        }
        l.recipients.remove(me.id);
        d.share(l);
    }

    /** The lerts that reached me, newest first. */
    private void lertList(User me, int page, StringBuilder out) {
        List<Lert> list = new ArrayList<>();
        for (Lert l : d.lerts.values()) if (l.recipients.contains(me.id)) list.add(0, l);
        for (Lert l : slice(list, page)) out.append(lert(l));
        out.append(el("haveMoreItems", list.size() > (page + 1) * PAGE));
    }

    private Lert visibleLert(User me, String id) {
        Lert l = d.lerts.get((long) number(id));
        if (l == null || l.senderId != me.id && !l.recipients.contains(me.id)) throw new Fail("This lert does not exist");
        return l;
    }

    private static <T> List<T> slice(List<T> list, int page) {
        return list.subList(Math.min(list.size(), page * PAGE), Math.min(list.size(), (page + 1) * PAGE));
    }

    // ---- the reply elements, as the app's callers read them

    private static String user(User u) {
        return "<user id=\"" + u.id + "\">" + el("username", u.email) + el("password", u.password) + el("email", u.email)
                + el("given", u.given) + el("family", u.family) + el("gender", u.gender)
                + el("phone", u.phone) + el("birthday", u.birthday) + el("sourceImageUrl", u.imageUrl)
                + el("foreigner", u.foreigner) + "</user>";
    }

    /** userType: how the other user stands to me, named as User.UserType. */
    private static String v3user(User me, User o) {
        String type = me.friends.contains(o.id) ? "Friend" : me.requests.contains(o.id) ? "Request"
                : o.requests.contains(me.id) ? "U" : "Member";
        return "<V3user id=\"" + o.id + "\">" + el("username", o.email) + el("given", o.given) + el("family", o.family)
                + el("phone", o.phone) + el("imageUrl", o.imageUrl) + el("userType", type) + "</V3user>";
    }

    private static String v3group(Group g) {
        StringBuilder s = new StringBuilder("<V3group id=\"" + g.id + "\">" + el("groupname", g.name) + el("imageUrl", g.imageUrl));
        for (long m : g.members) s.append("<V3user id=\"").append(m).append("\"/>");
        return s.append("</V3group>").toString();
    }

    private static String message(Message m) {
        return "<message id=\"" + m.id + "\">" + el("message_type", m.type) + el("message_text", m.text)
                + el("sender_user_id", m.senderId) + el("target_gang_type", m.gangType) + el("target_gang_id", m.targetId)
                + el("send_date_time", m.sent) + "</message>";
    }

    private String lert(Lert l) {
        User sender = d.users.get(l.senderId);
        StringBuilder replies = new StringBuilder();
        for (Reply r : l.replies) {
            replies.append("<reply>").append(el("message", r.message)).append(el("status", r.status))
                    .append(el("replyDateTime", r.time)).append("<station>").append(el("name", r.station)).append("</station></reply>");
        }
        // the lert's station (the one that answered last) comes before the replies' own stations
        String station = l.replies.isEmpty() ? "" : l.replies.get(l.replies.size() - 1).station;
        return "<lert id=\"" + l.id + "\">" + el("note", l.note) + el("note_type", l.noteType) + el("sourceImageUrl", l.imageUrl)
                + el("shareDateTime", l.shared) + "<user>" + el("given", sender.given) + el("family", sender.family)
                + el("imageUrl", sender.imageUrl) + el("phone", sender.phone) + el("email", sender.email) + "</user><location>"
                + el("latitude", l.latitude) + el("longitude", l.longitude) + "</location><station>" + el("name", station)
                + "</station>" + el("lastRepliedStatus", l.status) + replies + "</lert>";
    }

    // ---- small XML helpers

    private static Element first(Element scope, String tag) {
        return scope == null ? null : (Element) scope.getElementsByTagName(tag).item(0);
    }

    private static List<Element> all(Element scope, String tag) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = scope == null ? null : scope.getElementsByTagName(tag);
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) list.add((Element) nodes.item(i));
        return list;
    }

    private static String text(Element scope, String tag) {
        Element e = first(scope, tag);
        return e == null ? "" : e.getTextContent().trim();
    }

    private static String keep(Element scope, String tag, String old) {
        return first(scope, tag) == null ? old : text(scope, tag);
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail("Not a number: " + s);
        }
    }

    static double decimal(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String el(String tag, Object value) {
        return "<" + tag + ">" + esc(value) + "</" + tag + ">";
    }

    private static String esc(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
