/*
 * Checks sending lerts from the lert tab and reading them in the lert list, against the
 * replacement server that Host starts. Users, friendships, groups and lerts are set up on the
 * server before sign-in, and its data is changed only under a lock on its data object. Helpers
 * imitate user steps: choosing friends or groups in a search dialog, answering the photo options
 * with a camera file or a gallery Uri, passing the crop screen and scrolling the list. Waits run
 * the main looper, either for a fixed time or until a condition holds.
 */
package com.welvazo.baseilertu;

import static com.welvazo.baseilertu.Host.alert;
import static com.welvazo.baseilertu.Host.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.bravitia.cropimage.CropImage;
import com.welvazo.baseilertu.activity.LertDetails;
import com.welvazo.baseilertu.activity.MainTab;
import com.welvazo.baseilertu.common.DataManager;
import com.welvazo.baseilertu.common.SyncUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import server.ServerData;

/**
 * Tab 2 is the lert form, the one that shows the location, and tab 4 the lert list, as these tests
 * use them.
 */
@RunWith(RobolectricTestRunner.class)
public class LertJobsTest {
    /**
     * One password for all users, so signing in needs only the email.
     */
    private static final String PASSWORD = "lert-pass1";

    /**
     * The surname is always "Lert", which gives the display names such as "Pim Lert" asserted
     * below; an empty phone is allowed.
     */
    private static String user(String name, String given, String phone) {
        String email = "lerts." + name + "@mail.example";
        Host.server().addUser(email, PASSWORD, given, "Lert", phone);
        return email;
    }

    private static boolean shows(Activity activity, String text) {
        // Matching is by substring, so a longer text that contains the wanted one also counts.
        return Host.texts(activity).stream().anyMatch(t -> t.contains(text));
    }

    /** The friends and groups sync that the app runs (TabU, push messages), so the pickers list them. */
    private static void sync(Activity main) {
        SyncUtils sync = new SyncUtils(main, Host.prefs(), new DataManager(main));
        boolean[] done = {false};
        // The groups sync starts only in the users sync's callback, and the one-element array lets
        // the lambda set the flag that Host.until polls for at most 10 s.
        sync.syncUser(p -> sync.syncGroup(q -> done[0] = true));
        Host.until(() -> done[0]);
    }

    /** The user picks the entries that the search finds in a friends or groups dialog and confirms. */
    private static void pick(Activity main, int row, String search) {
        main.findViewById(row).performClick();
        Host.idle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = dialog.findViewById(R.id.dialog_txtSearch);
        field.setText(search);
        // The Enter key runs the search typed in the field.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Host.idle(100);
        ListView list = dialog.findViewById(R.id.dialog_items);
        // Exactly one match is required, so each search text must be unique among the user's
        // friends or groups.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
    }

    /** The list scrolled to show the row at a position (the header is position 0). */
    private static View row(ListView list, int position) {
        // setSelection scrolls the row into view; child views are indexed from the first visible
        // position, so with position 21 and first visible 15 the row is child 6.
        list.setSelection(position);
        Host.idle(100);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static File jpeg(String name) throws Exception {
        BufferedImage image = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        // Fills all 4800 pixels of the 80 by 60 image: x is i % 80 and y is i / 80, so i = 85 sets
        // pixel (5, 1).
        for (int i = 0; i < 80 * 60; i++) image.setRGB(i % 80, i / 80, 0xC04020);
        File file = new File(Host.context().getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The photo options dialog, then the camera (item 0) or the gallery (item 1) answering with the picture. */
    private static Intent photo(Activity main, int option, File picture) throws Exception {
        main.findViewById(R.id.lert_imageOptions).performClick();
        Host.idle(100);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        // The options dialog starts the camera or gallery for a result; that request is answered
        // below as the chosen app would.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent answer = null;
        if (option == 0) {
            // the camera writes to the FileProvider address, whose "ilertu" root is the app's external files folder
            Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The picture is written where EXTRA_OUTPUT points, and the camera answers with no
            // data.
            Files.copy(picture.toPath(), new File(main.getExternalFilesDir(""), out.getPath()).toPath());
        } else {
            // The gallery answers with the file's Uri as data.
            answer = new Intent().setData(Uri.fromFile(picture));
        }
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, answer);
        Host.idle(100);
        // The started activity after the answer is the crop screen, which crop() checks and
        // drives.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void crop(Activity main, Intent crop) {
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        Activity screen = Host.start(crop);
        screen.findViewById(R.id.save).performClick();
        // MainTab gets the crop screen's own result code with no data, under the crop request.
        shadowOf(main).receiveResult(crop, shadowOf(screen).getResultCode(), null);
        Host.idle(100);
    }

    private static void send(Activity main) {
        // The looper clock is moved two seconds on before the tap, so work delayed by up to that
        // long runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.getLert).performClick();
    }

    private static ServerData.Lert lastLertFrom(String email) {
        synchronized (Host.server().data()) {
            ServerData.Lert last = null;
            // The last lert the map yields for the sender is returned, or null when there is none.
            for (ServerData.Lert l : Host.server().data().lerts.values()) if (l.senderId == Host.server().user(email).id) last = l;
            return last;
        }
    }

    @Test
    public void sendLertWithCameraPictureToAFriendAndAGroup() throws Exception {
        String me = user("sender", "Nok", "0811111111"), pim = user("pim", "Pim", "0822222222");
        String ann = user("ann", "Ann", ""), joe = user("joe", "Joe", "");
        Host.server().befriend(me, pim);
        Host.server().befriend(me, ann);
        synchronized (Host.server().data()) {
            ServerData.Group g = new ServerData.Group();
            g.id = 7001;
            g.name = "Lert Watch";
            // The group has joe as owner and the sender as a member; the recipients asserted below
            // expect joe from it and not the sender.
            g.type = "T";
            g.ownerId = Host.server().user(joe).id;
            g.members.add(g.ownerId);
            g.members.add(Host.server().user(me).id);
            Host.server().data().groups.put(g.id, g);
        }
        Application app = (Application) Host.context();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.7563);
        here.setLongitude(100.5018);
        here.setAccuracy(8f);
        here.setTime(System.currentTimeMillis());
        // The fixed location is simulated before sign-in, so the lert tab can show it as soon as
        // it opens.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        Activity main = Host.signIn(me, PASSWORD);
        Host.until(() -> shows(main, "You are here (13.756300, 100.501800)"));
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        int listeners = shadowOf(gps).getLocationUpdateListeners().size();
        tab(main, 1);
        // Leaving the lert tab must remove every location listener, and coming back must register
        // as many as before.
        assertEquals("the lert tab stops its updates when it leaves", 0, shadowOf(gps).getLocationUpdateListeners().size());
        tab(main, 2);
        Host.until(() -> shows(main, "You are here (13.756300, 100.501800)"));
        assertEquals(listeners, shadowOf(gps).getLocationUpdateListeners().size());
        sync(main);

        Host.type(main, R.id.lert_txtMessage, "Car crash at the bridge");
        // The toggle marks the lert for the BES, asserted as toBes true and toTraffic false.
        main.findViewById(R.id.lert_lertToBES).performClick();
        File picture = jpeg("camera.jpg");
        ExifInterface exif = new ExifInterface(picture.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Lertcam");
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2024:05:06 12:45:09");
        // The EXIF data is written into the file before it is picked, so the server can receive it
        // in the lert's meta; the lert's own position still comes from the device, as the latitude
        // and longitude checks show.
        exif.setLatLong(40.7, -74.0);
        exif.saveAttributes();
        crop(main, photo(main, 0, picture));
        pick(main, R.id.lert_friends, "Pim");
        pick(main, R.id.lert_groups, "Watch");
        assertTrue(Host.texts(main).containsAll(List.of("Pim Lert", "Lert Watch")));

        send(main);
        Host.until(() -> "Your lert has been sent.".equals(alert()));
        ServerData.Lert lert = lastLertFrom(me);
        assertEquals("Car crash at the bridge", lert.note);
        assertTrue(lert.toBes && !lert.toTraffic);
        assertEquals(13.7563, lert.latitude, 1e-6);
        assertEquals(100.5018, lert.longitude, 1e-6);
        assertEquals(List.of(Host.server().user(pim).id, Host.server().user(joe).id), List.copyOf(lert.recipients));
        assertFalse(lert.imageUrl.isEmpty());
        assertEquals("Lertcam", lert.meta.get("camera_make"));
        assertEquals("FaceDown", lert.meta.get("image_composing"));
        assertEquals("-5", lert.meta.get("timezone"));
        // image_datetime is expected as epoch seconds of the EXIF time read in the default time
        // zone: parse gives milliseconds, divided by 1000.
        assertEquals(String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-06 12:45:09").getTime() / 1000),
                lert.meta.get("image_datetime"));
        // After sending, the message field is empty and the picked friend is no longer shown.
        assertEquals("", ((EditText) main.findViewById(R.id.lert_txtMessage)).getText().toString());
        assertFalse(Host.texts(main).contains("Pim Lert"));
    }

    @Test
    public void tabLertTakesGalleryPicturesWithoutExifAndShowsServerErrors() throws Exception {
        String me = user("checker", "Chai", "0811112222"), bo = user("bo", "Bo", "");
        Host.server().befriend(me, bo);
        shadowOf((Application) Host.context()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = Host.signIn(me, PASSWORD);
        sync(main);

        crop(main, photo(main, 1, jpeg("gallery.jpg")));
        EditText message = main.findViewById(R.id.lert_txtMessage);
        message.setText("Help");
        pick(main, R.id.lert_friends, "Bo");
        synchronized (Host.server().data()) {
            // The friendship is removed after picking, so the server rejects the lert; the message
            // must stay typed and no lert be stored.
            Host.server().user(me).friends.remove(Host.server().user(bo).id);
        }
        send(main);
        Host.until(() -> "The lert can go only to your friends".equals(alert()));
        assertEquals("Help", message.getText().toString());
        assertNull(lastLertFrom(me));
    }

    @Test
    public void lertListShowsTheLertsThatReachMePagedWithCallIcons() {
        String me = user("reader", "Rin", "0833333333"), kai = user("kai", "Kai", "0844444444"), mo = user("mo", "Mo", "");
        // Kai sends 21 lerts and Mo one, 22 in all.
        for (int i = 0; i < 21; i++) Host.server().sendLert(kai, "Lert number " + i, me);
        ServerData.Lert flat = Host.server().sendLert(mo, "Flat tyre", me);
        synchronized (Host.server().data()) {
            // The image URL under the server's files path makes the row show its picture.
            flat.imageUrl = Host.server().baseUrl() + "files/logo/tyre.png";
        }
        Host.server().replyToLert(flat, "Bang Rak Station", "On our way", "Accepted");
        Activity main = Host.signIn(me, PASSWORD);
        tab(main, 4);
        ListView list = main.findViewById(R.id.lv_lerts);
        // The adapter counts the list's header and footer views too; 12 is the first page, 22 and
        // then 23 come only as the user scrolls.
        Host.until(() -> list.getAdapter().getCount() == 12);
        assertFalse(shows(main, "No lert yet"));

        View first = row(list, 1);
        // The newest lert, Mo's, is at position 1 with the reply's status and station; Mo has no
        // phone, so its call icon is gone.
        assertTrue(Host.texts(first).containsAll(List.of("Mo Lert", "Flat tyre", "Accepted >", "Bang Rak Station")));
        assertEquals(View.VISIBLE, first.findViewById(R.id.lert_image).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.lert_icon_call).getVisibility());
        View kais = row(list, 2);
        assertTrue(Host.texts(kais).contains("Lert number 20"));

        kais.findViewById(R.id.lert_icon_call).performClick();
        // Without CALL_PHONE the tap starts nothing and asks for the permission; once it is
        // granted the same tap starts a call to Kai's phone.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf((Application) Host.context()).grantPermissions(Manifest.permission.CALL_PHONE);
        kais.findViewById(R.id.lert_icon_call).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0844444444", call.getDataString());

        row(list, list.getCount() - 2);
        // The scroll to the second-last row asks for the next page; moving the looper clock 1600
        // ms lets delayed work for it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Host.until(() -> list.getAdapter().getCount() == 22);
        // one page for each time the user reaches the end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Host.idle(500);
        // Waiting without a new scroll must load no extra page.
        assertEquals(22, list.getAdapter().getCount());
        row(list, list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Host.until(() -> list.getAdapter().getCount() == 23);
        // With all 22 lerts loaded, only one header or footer view is left.
        assertEquals(1, list.getHeaderViewsCount() + list.getFooterViewsCount());
    }

    @Test
    public void lertListShowsAClaimLertByItsNote() {
        String me = user("driver", "Dan", "0855555555"), tom = user("tom", "Tom", "");
        Host.server().sendLert(tom, "Tree on the road", me);
        // The claim lert is sent to the user by the user and has a JSON note, so its row shows the
        // parties instead of the message.
        ServerData.Lert claim = Host.server().sendLert(me, "", me);
        synchronized (Host.server().data()) {
            claim.noteType = "json";
            claim.note = "{\"lert_by\":\"Dan Lert\",\"lert_type\":\"MECLAIM\",\"lert_detail\":\"Claim 9\",\"tel\":\"0855555555\","
                    + "\"parties\":[{\"driver_name\":\"Dan Lert\",\"insurance_company\":\"Safe Co\",\"license_plate\":\"1AB 234\","
                    + "\"case_result\":\"Own fault\"},{\"driver_name\":\"Tom Lert\",\"case_result\":\"Not at fault\"}]}";
        }
        Activity main = Host.signIn(me, PASSWORD);
        tab(main, 4);
        ListView list = main.findViewById(R.id.lv_lerts);
        Host.until(() -> list.getAdapter().getCount() == 3);

        View claimRow = row(list, 1);
        assertEquals(View.GONE, claimRow.findViewById(R.id.lert_message).getVisibility());
        List<String> claimTexts = Host.texts(claimRow);
        // Only the first party's lines are checked, as the row formats them.
        assertTrue(claimTexts.toString(), claimTexts.contains("Own fault") && claimTexts.contains("ผู้ขับขี่ : Dan Lert\nบริษัทประกันภัย : Safe Co\nทะเบียนรถ : 1AB 234 \nเบอร์โทร :"));
        assertTrue(Host.texts(row(list, 2)).contains("Tree on the road"));
    }

    @Test
    public void lertDetailsOpenFromARowAndFromANewLertNotification() {
        String me = user("viewer", "Vee", "0866666666"), sia = user("sia", "Sia", "0877777777");
        ServerData.Lert fire = Host.server().sendLert(sia, "Fire in the market", me);
        Host.server().replyToLert(fire, "Chana Station", "Fire trucks sent", "Accepted");
        Activity main = Host.signIn(me, PASSWORD);
        tab(main, 4);
        ListView list = main.findViewById(R.id.lv_lerts);
        Host.until(() -> list.getAdapter().getCount() == 2);
        row(list, 1).findViewById(R.id.lert_like_comment_info).performClick();
        Activity details = Host.follow(main);
        assertEquals(LertDetails.class, details.getClass());
        assertTrue(Host.texts(details).containsAll(List.of("Sia Lert", "Fire in the market", "Chana Station", "Fire trucks sent")));

        tab(main, 2);
        // The push message needs the device's registration id on the server, which is sent once
        // tab 2 has been shown.
        Host.until(() -> !Host.server().user(me).regId.isEmpty());
        Host.server().sendLert(sia, "Gas leak", me);
        Host.push(me);
        NotificationManager notifications = (NotificationManager) Host.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's saved intent is handed to MainTab's onNewIntent, as tapping it would
        // deliver it; MainTab must switch to tab 4 and open the new lert's details.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        ((MainTab) main).onNewIntent(tap);
        Host.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(4, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertTrue(Host.texts(Host.follow(main)).contains("Gas leak"));
    }
}
