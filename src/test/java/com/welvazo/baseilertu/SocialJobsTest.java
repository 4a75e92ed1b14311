/*
 * Drives the app's friend, group, chat and push features end to end under Robolectric against a
 * ReplacementServer. Each test creates its users on the server and performs the other users'
 * actions by posting requests straight to it. It then signs one user in and works the real
 * screens, asserting on their texts, on started intents and on the server's data. Private helpers
 * wrap the repeated steps: posting as another user, waiting for texts, clicking list rows and
 * dialog items, and running an activity started for result and then handing its result back to the
 * caller. Every test uses its own email and group-name prefix, which keeps its names apart from
 * those of other tests.
 */
package com.welvazo.baseilertu;

import static com.welvazo.baseilertu.Host.alert;
import static com.welvazo.baseilertu.Host.prefs;
import static com.welvazo.baseilertu.Host.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.welvazo.baseilertu.activity.MainTab;
import com.welvazo.baseilertu.chat.Chat;
import com.welvazo.baseilertu.common.BaseILertU;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DataManager;
import com.welvazo.baseilertu.common.SyncUtils;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.entity.Conversation;
import com.welvazo.baseilertu.entity.User;
import com.welvazo.baseilertu.push.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import server.ReplacementServer;

/** Friends, groups, chat and push messages (issue 9), from sign-in through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
    /**
     * The one password for every user created here; post and syncAs send it too, so changing a
     * user's password on the server makes that user's later requests fail, which the last test
     * relies on.
     */
    private static final String PW = "secret12";

    private static ReplacementServer server() {
        return Host.server();
    }

    /**
     * Registers the user with the shared password and a fixed phone number and returns the email,
     * so a test can create and name its users in one declaration.
     */
    private static String user(String email, String given, String family) {
        server().addUser(email, PW, given, family, "0812345678");
        return email;
    }

    /**
     * Server-side numeric id of the user; tests compare it with intent extras and put it into
     * request bodies.
     */
    private static long id(String email) {
        return server().user(email).id;
    }

    /** The other side's action, sent straight to the server as that user. */
    private static String post(String email, String type, String body) {
        // Fills the Constants.MSG format in order with a fixed first value, the request type, a
        // fixed device string, the user's credentials, language, country, an empty value and the
        // body; every request type goes to URL_GET_FRIENDS, and the raw response text is returned
        // for tests to match against.
        return Utils.sendRequest(Constants.URL_GET_FRIENDS, String.format(Constants.MSG, "shoplomo", type, "other-device", email, PW, "en", "TH", "", body));
    }

    private static void chat(String from, String to, String text) {
        // The recipient is addressed by server id with target type Friend, and the text goes into
        // the XML as raw content.
        post(from, "shoplomo.chat-add", "<message><message_type>Text</message_type><message_text>" + text
                + "</message_text><target_gang_type>Friend</target_gang_type><target_gang_id>" + id(to) + "</target_gang_id></message>");
    }

    private static MainTab signIn(String email) {
        // After signing in, waits until the server holds a non-empty registration id for the user,
        // so each test goes on only once that step has reached the server.
        MainTab main = (MainTab) Host.signIn(email, PW);
        Host.until(() -> !server().user(email).regId.isEmpty());
        return main;
    }

    private static void until(Activity screen, String... texts) {
        // All given texts must be on the screen at the same time; if Host.until fails with an
        // AssertionError, it is replaced by one that lists the expected texts and everything the
        // screen showed at that moment.
        try {
            Host.until(() -> Host.texts(screen).containsAll(Arrays.asList(texts)));
        } catch (AssertionError e) {
            throw new AssertionError(Arrays.toString(texts) + " not all in " + Host.texts(screen));
        }
    }

    private static void enter(EditText field, String text) {
        field.setText(text);
        // Only an Enter key-down is sent, which is what starts the search in the fields these
        // tests use it on.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Host.idle(100);
    }

    private static View row(AbsListView list, String text) {
        // Searches only child views that are currently laid out, so a row scrolled out of view is
        // not found; the first child whose texts contain the text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + Host.texts(list));
    }

    private static void click(AbsListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        // Uses the row's adapter position and item id, so the list's item-click listener runs as
        // it would for a tap.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Host.idle(100);
    }

    private static void choose(int item) {
        // Clicks the list item at this index in the most recently shown AlertDialog; tests rely on
        // item order, e.g. in the friends tab's title-bar menu 0 adds a group, 1 joins one and 2
        // adds a friend.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Host.idle(100);
    }

    private static ActivityController<? extends Activity> open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and becoming visible.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            Host.idle(100);
            return screen;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen the caller started for a result, and back to the caller with that result once it finishes. */
    private static void back(Activity caller, IntentForResult request, ActivityController<? extends Activity> screen) {
        // Waits for the screen to call finish(), so the result it set is complete before it is
        // read.
        Host.until(() -> screen.get().isFinishing());
        // Takes the finished screen through pause, stop and destroy, as the system would.
        screen.pause().stop().destroy();
        // Delivers the screen's result code and data to the caller's onActivityResult, matched to
        // the original request by its intent.
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        Host.idle(100);
    }

    private static List<Notification> notifications() {
        // Every notification posted through the app's NotificationManager, as recorded by
        // Robolectric's shadow.
        return shadowOf((NotificationManager) Host.context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification n) {
        // Throws NullPointerException if the notification has no EXTRA_TEXT.
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static Intent tap(Notification n) {
        // The intent inside the notification's content PendingIntent, which is what tapping it
        // would launch.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private static TextView badge(MainTab main, int index) {
        // The unread-count view in the indicator of the tab at this index; in these tests tab 0 is
        // the chats tab and tab 1 the friends tab.
        return ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(index).findViewById(R.id.tabNotifications);
    }

    @Test
    public void friendsTabListsSyncedFriendsGroupsAndRequestsFiltersAcceptsAndOpensChats() {
        String ann = user("j1ann@x.example", "Ann", "Lee"), bob = user("j1bob@x.example", "Bob", "Ray"), cat = user("j1cat@x.example", "Cat", "Moe");
        // Before sign-in, one friendship is made directly on the server, a third user sends a
        // request, and a group is created and joined, so the first sync brings one friend, one
        // request and one group.
        server().befriend(ann, bob);
        post(cat, "shoplomo.friend-add", "<user id=\"" + id(ann) + "\"/>");
        post(bob, "shoplomo.group-add", "<groupname>J1 Hikers</groupname><grouptype>T</grouptype>");
        post(ann, "shoplomo.group-join", "<groupname>J1 Hikers</groupname><grouptype>T</grouptype>");
        MainTab main = signIn(ann);
        tab(main, 1);
        until(main, "Friend requests (1)", "Cat Moe", "Groups (1)", "J1 Hikers", "Friends (1)", "Bob Ray");

        EditText search = main.findViewById(R.id.u_txtSearch);
        // "hik" matches only the group's name; the search is then cleared so that every row is
        // back for the clicks that follow.
        enter(search, "hik");
        assertTrue(Host.texts(main).contains("J1 Hikers"));
        assertFalse(Host.texts(main).contains("Bob Ray") || Host.texts(main).contains("Cat Moe"));
        enter(search, "");

        ListView list = main.findViewById(R.id.lv_friends);
        click(list, "Cat Moe");
        // Item 0 of the dialog for a request row accepts it: the request count drops to 0, friends
        // rise to 2, and the requester's friend list on the server shows the signed-in user as a
        // Friend.
        choose(0);
        until(main, "Friend requests (0)", "Friends (2)", "Cat Moe");
        assertTrue(post(cat, "shoplomo.friend-list", "").matches(".*<username>j1ann@x.example</username>.*<userType>Friend</userType>.*"));

        // A friend row starts Chat for result with the friend's id, while a group row passes its
        // title and the Group conversation type.
        click(list, "Bob Ray");
        Intent chat = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Chat.class.getName(), chat.getComponent().getClassName());
        assertEquals(id(bob), chat.getLongExtra("id", 0));
        click(list, "J1 Hikers");
        chat = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("J1 Hikers", chat.getStringExtra("title"));
        assertEquals(Conversation.ConversationType.Group, chat.getSerializableExtra("type"));
    }

    @Test
    public void addFriendSearchesByNamePageByPageAndSendsARequestTheOtherUserSees() {
        String ann = user("j2ann@x.example", "Ann", "Lee");
        // Twelve users match the search, so the full list only appears once a later page of
        // results has been loaded by scrolling.
        for (int i = 1; i <= 12; i++) user("j2p" + i + "@x.example", "P" + i, "Pagerson");
        MainTab main = signIn(ann);
        tab(main, 1);
        // The title-bar button opens the menu, and item 2 starts the add-friend screen.
        main.findViewById(R.id.title_right).performClick();
        choose(2);
        Activity add = Host.start(shadowOf(main).getNextStartedActivityForResult().intent);
        enter(add.findViewById(R.id.addfriend_search), "pagers");
        ListView list = add.findViewById(R.id.lv_users);
        until(add, "P1 Pagerson");
        // Scrolling to the end makes the list load more; a count of 12 shows every match has
        // arrived, and the second scroll brings the last row into view so row() can find it.
        list.scrollListBy(5000);
        Host.until(() -> list.getCount() == 12);
        list.scrollListBy(5000);
        until(add, "P12 Pagerson");

        // Pressing Add on a row removes that row and stores a pending request on the server, which
        // the other user sees as a Request in their friend list.
        row(list, "P12 Pagerson").findViewById(R.id.users_btnAdd).performClick();
        Host.until(() -> !Host.texts(add).contains("P12 Pagerson"));
        assertTrue(server().user("j2p12@x.example").requests.contains(id(ann)));
        assertTrue(post("j2p12@x.example", "shoplomo.friend-list", "").matches(".*<username>j2ann@x.example</username>.*<userType>Request</userType>.*"));
    }

    @Test
    public void addGroupTakesANameAndAPictureFromTheGalleryThroughTheCropScreen() throws Exception {
        String ann = user("j3ann@x.example", "Ann", "Lee");
        shadowOf((Application) Host.context()).grantPermissions(Manifest.permission.CAMERA);
        MainTab main = signIn(ann);
        tab(main, 1);
        main.findViewById(R.id.title_right).performClick();
        choose(0);
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<? extends Activity> screen = open(request.intent);
        Activity add = screen.get();
        // With the name left empty, pressing Add only shows the missing-name alert and the screen
        // stays open.
        add.findViewById(R.id.addgroup_btnAdd).performClick();
        assertEquals("Please enter the group name.", alert());

        Host.type(add, R.id.addgroup_txtGroupId, "J3 Divers");
        add.findViewById(R.id.addgroup_imageViewPhoto).performClick();
        // Item 1 of the photo dialog picks from the gallery, which the screen starts as an
        // ACTION_PICK request.
        choose(1);
        IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 80x60 PNG is written to the cache directory and returned as the pick result's
        // data Uri, so the app has an image it can decode.
        File photo = new File(add.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The pick result makes the add screen start the crop screen; its save button finishes it,
        // and back() passes the crop result to the add screen.
        IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        ActivityController<? extends Activity> cropScreen = open(crop.intent);
        cropScreen.get().findViewById(com.bravitia.cropimage.R.id.save).performClick();
        back(add, crop, cropScreen);

        // With a name and a picture set, Add finishes the screen; the server then holds a group
        // with that name, a non-empty image URL and the creator as a member.
        add.findViewById(R.id.addgroup_btnAdd).performClick();
        back(main, request, screen);
        until(main, "J3 Divers");
        synchronized (server().data()) {
            assertTrue(server().data().groups.values().stream().anyMatch(g -> g.name.equals("J3 Divers") && !g.imageUrl.isEmpty()
                    && g.members.contains(id(ann))));
        }
    }

    @Test
    public void joinGroupByNameListsTheGroupAndShowsTheServersErrorForAnUnknownName() {
        String ann = user("j4ann@x.example", "Ann", "Lee"), bob = user("j4bob@x.example", "Bob", "Ray");
        post(bob, "shoplomo.group-add", "<groupname>J4 Climbers</groupname><grouptype>T</grouptype>");
        MainTab main = signIn(ann);
        tab(main, 1);
        main.findViewById(R.id.title_right).performClick();
        choose(1);
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<? extends Activity> screen = open(request.intent);
        Activity join = screen.get();
        EditText name = join.findViewById(R.id.joingroup_txtGroupId);
        // For a name that no group has, the screen shows the server's error text as an alert.
        name.setText("J4 Nowhere");
        join.findViewById(R.id.submitButton).performClick();
        Host.until(() -> "There is no group with this name".equals(alert()));

        // The existing name joins the group; the screen finishes, and the friends tab then lists
        // the group with a count of 1.
        name.setText("J4 Climbers");
        join.findViewById(R.id.submitButton).performClick();
        back(main, request, screen);
        until(main, "Groups (1)", "J4 Climbers");
    }

    @Test
    public void chatsTabListsConversationsNewestFirstWithUnreadCountsAndOpeningOneClearsItsCount() {
        String ann = user("j5ann@x.example", "Ann", "Lee"), bob = user("j5bob@x.example", "Bob", "Ray"), cat = user("j5cat@x.example", "Cat", "Moe");
        server().befriend(ann, bob);
        server().befriend(ann, cat);
        MainTab main = signIn(ann);
        // After sign-in, one message comes from the first friend and then two from the second, so
        // once Host.push runs the chats badge shows the total unread, 1 + 2 = 3.
        chat(bob, ann, "Hi from Bob");
        chat(cat, ann, "Cat one");
        chat(cat, ann, "Cat two");
        Host.push(ann);
        Host.until(() -> "3".contentEquals(badge(main, 0).getText()));
        tab(main, 0);
        ListView list = main.findViewById(R.id.lv_conversations);
        until(main, "Cat Moe", "Cat two", "Bob Ray", "Hi from Bob");
        List<String> rows = Host.texts(list);
        // The conversation with the latest message comes first, and each row shows its own unread
        // count, 2 and 1.
        assertTrue(rows.toString(), rows.indexOf("Cat Moe") < rows.indexOf("Bob Ray"));
        assertTrue(Host.texts(row(list, "Cat Moe")).contains("2") && Host.texts(row(list, "Bob Ray")).contains("1"));

        // The clicked row's count is already cleared here, before the chat screen has been opened.
        click(list, "Cat Moe");
        assertFalse(Host.texts(row(list, "Cat Moe")).contains("2"));
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(id(cat), request.intent.getLongExtra("id", 0));
        ActivityController<? extends Activity> screen = open(request.intent);
        until(screen.get(), "Cat one", "Cat two");
        screen.get().findViewById(R.id.title_left).performClick();
        back(main, request, screen);
        // After returning, the badge shows only what is still unread: 3 - 2 = 1.
        assertEquals("1", badge(main, 0).getText().toString());
    }

    @Test
    public void chatSendsATextAndTheAnswerArrivesThroughTheMessageSyncInTheConversation() {
        String ann = user("j6ann@x.example", "Ann", "Lee"), bob = user("j6bob@x.example", "Bob", "Ray");
        server().befriend(ann, bob);
        MainTab main = signIn(ann);
        tab(main, 1);
        until(main, "Bob Ray");
        click(main.findViewById(R.id.lv_friends), "Bob Ray");
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<? extends Activity> screen = open(request.intent);
        Activity chat = screen.get();
        EditText field = chat.findViewById(R.id.chat_txtMessage);
        field.setText("Hello Bob");
        // Sending clears the field and shows the message in the chat, and the friend's chat list
        // on the server then contains it.
        chat.findViewById(R.id.chat_btnSend).performClick();
        Host.until(() -> field.length() == 0 && Host.texts(chat).contains("Hello Bob"));
        assertTrue(post(bob, "shoplomo.chat-list", "").contains("<message_text>Hello Bob</message_text>"));
        chat.findViewById(R.id.title_left).performClick();
        back(main, request, screen);

        // The reply reaches the app through push and message sync, giving one unread in the
        // conversation row and on the badge.
        chat(bob, ann, "Hi Ann");
        Host.push(ann);
        tab(main, 0);
        until(main, "Bob Ray", "Hi Ann");
        assertTrue(Host.texts(row(main.findViewById(R.id.lv_conversations), "Bob Ray")).contains("1"));
        assertEquals("1", badge(main, 0).getText().toString());
        tab(main, 1);
        click(main.findViewById(R.id.lv_friends), "Bob Ray");
        request = shadowOf(main).getNextStartedActivityForResult();
        screen = open(request.intent);
        until(screen.get(), "Hello Bob", "Hi Ann");
        screen.get().findViewById(R.id.title_left).performClick();
        back(main, request, screen);
        // Opening the chat and coming back clears the last unread, and the badge is hidden instead
        // of showing 0.
        assertEquals(View.GONE, badge(main, 0).getVisibility());
    }

    @Test
    public void aChatPushNotifiesUpdatesTheShownChatsTabAndItsTapOpensThatChat() {
        String ann = user("j7ann@x.example", "Ann", "Lee"), bob = user("j7bob@x.example", "Bob", "Ray"), cat = user("j7cat@x.example", "Cat", "Moe");
        server().befriend(ann, bob);
        server().befriend(ann, cat);
        MainTab main = signIn(ann);
        // The chats tab is already showing when the push arrives, so the assertions check that the
        // visible list updates itself.
        tab(main, 0);
        chat(bob, ann, "Lunch?");
        Host.push(ann);
        until(main, "Bob Ray", "Lunch?");
        assertEquals("1", badge(main, 0).getText().toString());
        // The notification text has the form "sender's full name: message".
        assertEquals("Bob Ray: Lunch?", text(notifications().get(0)));

        chat(cat, ann, "Movie?");
        Host.push(ann);
        // After a second sender's push, the first notification in the list shows the newer
        // message.
        Host.until(() -> text(notifications().get(0)).equals("Cat Moe: Movie?"));
        Intent tapped = tap(notifications().get(0));
        // The tapped notification's intent is delivered to the running MainTab as a new intent,
        // and MainTab reacts by starting Chat for the latest sender.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tapped);
        Host.idle(100);
        Intent chat = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Chat.class.getName(), chat.getComponent().getClassName());
        assertEquals(id(cat), chat.getLongExtra("id", 0));
        assertEquals(1, prefs().getInt("pref_noti_chat", 0));
    }

    @Test
    public void pushesForFriendsGroupsAndLertsStartTheirSyncOrNotify() {
        String ann = user("j8ann@x.example", "Ann", "Lee"), bob = user("j8bob@x.example", "Bob", "Ray"),
                dan = user("j8dan@x.example", "Dan", "Oak"), eve = user("j8eve@x.example", "Eve", "Fir"), fay = user("j8fay@x.example", "Fay", "Elm");
        // Before sign-in: one friendship, a group the user has joined, and an outgoing friend
        // request to one user.
        server().befriend(ann, bob);
        post(bob, "shoplomo.group-add", "<groupname>J8 Runners</groupname><grouptype>T</grouptype>");
        post(ann, "shoplomo.group-join", "<groupname>J8 Runners</groupname><grouptype>T</grouptype>");
        post(ann, "shoplomo.friend-add", "<user id=\"" + id(eve) + "\"/>");
        signIn(ann);
        // After sign-in come a new incoming request, acceptance of the outgoing request, a third
        // user joining the group, and a lert shared only with the signed-in user.
        post(dan, "shoplomo.friend-add", "<user id=\"" + id(ann) + "\"/>");
        post(eve, "shoplomo.friend-accept", "<user id=\"" + id(ann) + "\"><invite_flag>1</invite_flag></user>");
        post(fay, "shoplomo.group-join", "<groupname>J8 Runners</groupname><grouptype>T</grouptype>");
        post(bob, "ilertu.lerts-add", "<lert><note>Flat tyre</note><image/><location/><share><friends all=\"false\"><friend id=\""
                + id(ann) + "\"/></friends><groups all=\"false\"/></share></lert>");
        Host.push(ann);
        // A new DataManager reads what the push-started syncs stored locally; the wait covers the
        // new group member, the group and the lert notification together.
        DataManager data = new DataManager(Host.context());
        Host.until(() -> data.getUser(id(fay)) != null && !data.getGroups("J8").isEmpty() && !notifications().isEmpty());
        // The incoming request is stored as Request and the accepted one as Friend.
        assertEquals(User.UserType.Request, data.getUser(id(dan)).getType());
        assertEquals(User.UserType.Friend, data.getUser(id(eve)).getType());
        Notification lert = notifications().get(0);
        assertEquals("New lert: Bob Ray", text(lert));
        // Tapping the lert notification would launch an intent whose push_type extra is new_lert.
        assertEquals(PushService.PushType.new_lert, tap(lert).getSerializableExtra("push_type"));
        assertEquals(1, prefs().getInt("pref_noti_lert", 0));
    }

    private static SyncUtils syncAs(String email) {
        // Writes the user name, password and user id into the preferences that SyncUtils is given,
        // so syncs can run without signing in through the screens.
        Host.device();
        prefs().edit().putString("pref_user_name", email).putString("pref_password", PW).putLong("pref_user_id", id(email)).commit();
        return new SyncUtils(Host.context(), prefs(), new DataManager(Host.context()));
    }

    @Test
    public void messageSyncStopsAfterAFailedPageResumesWithTheNextAndIsNotHeldByAStaleFlag() throws Exception {
        String ann = user("r1ann@x.example", "Ann", "Lee"), bob = user("r1bob@x.example", "Bob", "Ray");
        server().befriend(ann, bob);
        // 55 messages make a full first page, whose size of 50 is asserted below, followed by a
        // page of 5.
        for (int i = 1; i <= 55; i++) chat(bob, ann, "m" + i);
        SyncUtils sync = syncAs(ann);
        BaseILertU app = (BaseILertU) Host.context();
        List<Object> pages = new ArrayList<>();
        // The user sync runs first; its single callback is only waited for and then discarded.
        sync.syncUser(users -> pages.add("users"));
        Host.until(() -> pages.size() == 1);
        pages.clear();

        // Busy-waits for up to 10 s until the main looper has work queued, so the password change
        // below happens after the sync has started.
        sync.syncMessage(page -> pages.add(page[0]), app);
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(10);
        // With the password changed, the next page request fails: the callback receives null once
        // and the sync stops, so there are still exactly two callbacks after another 500 ms.
        server().user(ann).password = "changed1";
        Host.until(() -> pages.size() >= 2);
        Host.idle(500);
        assertEquals(2, pages.size());
        assertEquals(50, ((List<?>) pages.get(0)).size());
        assertEquals(null, pages.get(1));

        // With the password restored, a syncing flag left set and a last sync more than an hour
        // old do not block a new sync; it delivers only the remaining 5, making 55 stored
        // messages.
        server().user(ann).password = PW;
        app.setSyncingMessage(true);
        app.setLastSync(new Date(System.currentTimeMillis() - 61 * 60 * 1000));
        sync.syncMessage(page -> pages.add(page[0]), app);
        Host.until(() -> pages.size() == 3);
        assertEquals(5, ((List<?>) pages.get(2)).size());
        assertEquals(55, new DataManager(Host.context()).getMessages(id(bob), Conversation.ConversationType.Friend).size());

        // With the flag set and a last sync time of now, the call leaves the app queueing.
        app.setSyncingMessage(true);
        app.setLastSync(new Date());
        sync.syncMessage(page -> pages.add(page[0]), app);
        assertTrue(app.isQueueing());
    }
}
