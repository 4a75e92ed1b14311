/*
 * Robolectric tests drive the signed-in main screen of the app against a local replacement server.
 * They cover the tabs, the rows of the "more" tab, profile editing, password changes, settings,
 * the emergency-call list and sign-out. Each test creates its own account through the shared
 * server and signs in through Host. It then clicks views, answers dialogs and feeds activity
 * results by hand. Because the app's work finishes asynchronously, the tests poll with Host.until
 * before checking the server records, the preferences or the views. Server records are changed or
 * read inside blocks synchronized on server.data().
 */
package com.welvazo.baseilertu;

import static com.welvazo.baseilertu.Host.accId;
import static com.welvazo.baseilertu.Host.alert;
import static com.welvazo.baseilertu.Host.alerts;
import static com.welvazo.baseilertu.Host.prefs;
import static com.welvazo.baseilertu.Host.tab;
import static com.welvazo.baseilertu.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;

import com.bravitia.cropimage.CropImage;
import com.google.firebase.messaging.RemoteMessage;
import com.welvazo.baseilertu.activity.Call;
import com.welvazo.baseilertu.activity.ChangePassword;
import com.welvazo.baseilertu.activity.EditProfile;
import com.welvazo.baseilertu.activity.MainTab;
import com.welvazo.baseilertu.activity.Settings;
import com.welvazo.baseilertu.activity.SignIn;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DataManager;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.oic.entity.TaskPicture;
import com.welvazo.baseilertu.oic.graph.GraphTaskImage;
import com.welvazo.baseilertu.oic.realm.database.TaskPictureDB;
import com.welvazo.baseilertu.push.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.ReplacementServer;
import server.ServerData;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * One server serves every test in the class, so each test signs up with a different e-mail to
     * keep its records apart.
     */
    private static final ReplacementServer server = Host.server();

    @Test
    public void mainTabSwitchesItsSixTabsWithTitlesShowsTheChatBadgeAndBackLeavesTheApp() {
        server.addUser("tabs.friend@main.example", "secret123", "Fay", "Friend", "0811111111");
        server.addUser("tabs@main.example", "secret123", "Tia", "Tabs", "0812345678");
        server.befriend("tabs@main.example", "tabs.friend@main.example");
        Activity main = Host.signIn("tabs@main.example", "secret123");
        assertEquals(MainTab.class, main.getClass());
        Host.until(() -> accId() != null);
        // Index 3 is null because title() returns null when the centre title is hidden on that
        // tab.
        String[] titles = {"Chats", "Friends", "Lert", null, "Responses", "More"};
        for (int i = 0; i < 6; i++) {
            tab(main, i);
            assertEquals("tab " + i, titles[i], title(main));
            // Only tab 1 shows the right-hand title view; every other tab must hide it (GONE, not
            // INVISIBLE).
            assertEquals("tab " + i, i == 1 ? View.VISIBLE : View.GONE, main.findViewById(R.id.title_right).getVisibility());
        }
        // Back on the main screen moves the task to the background instead of finishing the
        // activity.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());

        long friend = server.user("tabs.friend@main.example").id, me = server.user("tabs@main.example").id;
        // Waits until the friend's record is stored locally before the friend sends a message.
        Host.until(() -> new DataManager(Host.context()).getUser(friend) != null);
        // The friend sends a text chat to this user as another device would, with the receiver's
        // server id as the target.
        send("tabs.friend@main.example", "secret123", "shoplomo.chat-add", "<message><message_type>Text</message_type><message_text>Hi</message_text>"
                + "<target_gang_type>Friend</target_gang_type><target_gang_id>" + me + "</target_gang_id></message>");
        Host.push("tabs@main.example");
        // The unread chat counter in preferences must reach 1 before the screen is relaunched, so
        // the badge reads the stored count.
        Host.until(() -> prefs().getInt("pref_noti_chat", 0) == 1);
        // The badge sits inside the tab widget of a freshly launched screen, not the one opened at
        // sign-in.
        TextView badge = Host.launch().findViewById(android.R.id.tabs).findViewById(R.id.tabNotifications);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void moreTabRowsOpenSettingsCallsThePolicyAndTheListedAppAndTheProfileMenu() {
        Activity main = more("rows@main.example");
        main.findViewById(R.id.setting).performClick();
        // started() pops the next started intent, so each click is checked against the intent it
        // alone produced.
        assertEquals(Settings.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.icall).performClick();
        assertEquals(Call.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.policy).performClick();
        Intent policy = started(main);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse("https://www.example.com/privacy"), policy.getData());

        RecyclerView apps = main.findViewById(R.id.gv_more);
        // The first child of the app grid is the single listed app row.
        View claimDi = apps.getChildAt(0);
        assertEquals(List.of("ClaimDi"), Host.texts(claimDi));
        // With the app not installed, the click opens its store page by package id.
        claimDi.performClick();
        assertEquals(Uri.parse("market://details?id=anywaretogo.claimdiconsumer"), started(main).getData());
        ComponentName app = new ComponentName("anywaretogo.claimdiconsumer", "anywaretogo.claimdiconsumer.Main");
        // Registering a launcher activity for that package in the shadow package manager makes the
        // app look installed. The same click then starts the app's own component.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(app, launcher);
        claimDi.performClick();
        assertEquals(app, started(main).getComponent());

        main.findViewById(R.id.profile).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Profile", shadowOf(menu).getTitle().toString());
        List<String> items = new ArrayList<>();
        // Reads the dialog's items through its list adapter, because the shadow dialog gives no
        // plain list of labels.
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) items.add(menu.getListView().getAdapter().getItem(i).toString());
        assertEquals(List.of("Edit profile", "Change password", "Sign out", "Cancel"), items);
        // menu() reopens the profile dialog for each item, since choosing an item closes it.
        assertEquals(EditProfile.class, menu(main, 0).getClass());
        assertEquals(ChangePassword.class, menu(main, 1).getClass());
    }

    @Test
    public void editProfileShowsTheProfileAndSavesChangedValuesAndAPicture() throws Exception {
        Activity main = more("edit@main.example");
        ServerData.User user = server.user("edit@main.example");
        // The record is changed before the edit screen opens, so the screen loads these values.
        // The photo is a 48x32 PNG stored in the server's file map and served from files/edit.png.
        synchronized (server.data()) {
            server.data().files.put("edit.png", png(48, 32));
            user.imageUrl = server.baseUrl() + "files/edit.png";
            user.birthday = "01/02/1990";
            user.gender = "Female";
            user.foreigner = "true";
        }
        Activity edit = menu(main, 0);
        // The first name "Mia" comes from more(); seeing it shows the profile has finished
        // loading.
        Host.until(() -> text(edit, R.id.profile_txtFirstName).equals("Mia"));
        assertEquals("More", text(edit, R.id.profile_txtLastName));
        assertEquals("0812345678", text(edit, R.id.profile_txtMobileNo));
        assertEquals("01/02/1990", text(edit, R.id.profile_txtBirthday));
        assertEquals("edit@main.example", ((TextView) edit.findViewById(R.id.profile_txtEmail)).getHint().toString());
        // The female button, matching gender "Female", is expected to show the text_unactive
        // colour.
        int chosen = edit.getColor(R.color.text_unactive);
        assertEquals(chosen, ((Button) edit.findViewById(R.id.profile_bt_female)).getCurrentTextColor());
        // foreigner "true" gives the yes radio the active drawable and leaves the no radio without
        // a background.
        assertEquals(R.drawable.ic_register_radio_active, shadowOf(edit.findViewById(R.id.profile_radio_yes).getBackground()).getCreatedFromResId());
        assertEquals(null, edit.findViewById(R.id.profile_radio_no).getBackground());
        ImageView photo = edit.findViewById(R.id.profile_imageViewPhoto);
        // A height of 32 identifies the image served from the server, turned into a rounded
        // drawable.
        Host.until(() -> photo.getDrawable() instanceof RoundedBitmapDrawable && ((RoundedBitmapDrawable) photo.getDrawable()).getBitmap().getHeight() == 32);

        type(edit, R.id.profile_txtFirstName, "Nina");
        type(edit, R.id.profile_txtLastName, "Newman");
        type(edit, R.id.profile_txtMobileNo, "0899999999");
        edit.findViewById(R.id.profile_bt_male).performClick();
        // Only a touch-down event is dispatched on the birthday field, and it opens the date
        // picker.
        edit.findViewById(R.id.profile_txtBirthday).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 4 is May, and the saved birthday is expected as
        // "17/05/1991".
        date.updateDate(1991, 4, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the camera permission granted up front, the camera option starts the capture intent
        // without a permission prompt.
        shadowOf((Application) Host.context()).grantPermissions(Manifest.permission.CAMERA);
        File picture = new File(Host.context().getCacheDir(), "pick.png");
        Files.write(picture.toPath(), png(200, 100));
        // Option 0 takes a photo and option 1 picks from the gallery. Both run through cropping,
        // so the last saved picture comes from the gallery path.
        for (int option = 0; option < 2; option++) {
            edit.findViewById(R.id.profile_imageViewPhoto).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
            Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
            Intent answer = null;
            if (option == 0) {
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
                Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                // The capture result carries no data. The 200x100 picture is copied to the
                // EXTRA_OUTPUT path under the external files directory, and answer stays null.
                Files.copy(picture.toPath(), new File(edit.getExternalFilesDir(""), out.getPath()).toPath());
            } else {
                assertEquals(Intent.ACTION_PICK, request.getAction());
                // The gallery result carries the picture's file URI as its data.
                answer = new Intent().setData(Uri.fromFile(picture));
            }
            // Delivering the result makes the edit screen start the crop activity.
            shadowOf(edit).receiveResult(request, Activity.RESULT_OK, answer);
            Intent crop = shadowOf(edit).getNextStartedActivity();
            assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
            Activity cropScreen = Host.start(crop);
            cropScreen.findViewById(R.id.save).performClick();
            // The crop screen's result code is passed back to the edit screen by hand, since the
            // crop activity runs on its own.
            shadowOf(edit).receiveResult(crop, shadowOf(cropScreen).getResultCode(), null);
        }
        edit.findViewById(R.id.profile_bt_update).performClick();
        Host.until(() -> alerts().contains("Your profile has been updated."));
        synchronized (server.data()) {
            assertEquals(List.of("Nina", "Newman", "0899999999", "17/05/1991", "Male"), List.of(user.given, user.family, user.phone, user.birthday, user.gender));
            // The stored file is found by the last path segment of the new image URL.
            BufferedImage saved = ImageIO.read(new ByteArrayInputStream(server.data().files.get(user.imageUrl.substring(user.imageUrl.lastIndexOf('/') + 1))));
            // The 200x100 source comes back as 100x100, the square the crop produces.
            assertEquals(List.of(100, 100), List.of(saved.getWidth(), saved.getHeight()));
        }
        // A successful update also writes the new first name to preferences.
        assertEquals("Nina", prefs().getString("pref_first_name", ""));
    }

    @Test
    public void editProfileNeedsBothNamesAndATenDigitMobileAndThenSendsNothing() {
        Activity edit = menu(more("edit.check@main.example"), 0);
        Host.until(() -> text(edit, R.id.profile_txtFirstName).equals("Mia"));
        // Counts the progress dialogs shown so far. An unchanged count afterwards means no case
        // started a request.
        long requests = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count();
        // "081234567" has nine digits, one short of ten, so it gets the too-short message.
        String[][] cases = {{"", "More", "0812345678", "Please enter your first and last name."},
                {"Mia", "", "0812345678", "Please enter your first and last name."},
                {"Mia", "More", "", "Please enter your mobile number."},
                {"Mia", "More", "081234567", "The mobile number is too short."}};
        for (String[] c : cases) {
            type(edit, R.id.profile_txtFirstName, c[0]);
            type(edit, R.id.profile_txtLastName, c[1]);
            type(edit, R.id.profile_txtMobileNo, c[2]);
            edit.findViewById(R.id.profile_bt_update).performClick();
            // alert() returns right away because these checks fail before any request is made.
            assertEquals(c[3], alert());
        }
        assertEquals(requests, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count());
        assertEquals("0812345678", server.user("edit.check@main.example").phone);
    }

    @Test
    public void changePasswordMakesTheNewPasswordTheOneThatSignsIn() {
        Activity change = menu(more("pass@main.example"), 1);
        type(change, R.id.changepassword_txtCurrentPass, "secret123");
        type(change, R.id.changepassword_txtNewPass, "better456");
        type(change, R.id.changepassword_txtConfirmPass, "better456");
        change.findViewById(R.id.changepassword_btnChange).performClick();
        Host.until(() -> alerts().contains("Updated successfully."));
        assertEquals("better456", server.user("pass@main.example").password);
        assertEquals("better456", prefs().getString("pref_password", ""));
        // The new password signs in from another device, and the reply includes the given name.
        // The old password is rejected.
        assertTrue(send("pass@main.example", "better456", "ilertu.user-sign-in", "").contains("<given>Mia</given>"));
        assertTrue(send("pass@main.example", "secret123", "ilertu.user-sign-in", "").contains("Wrong e-mail or password"));
    }

    @Test
    public void changePasswordChecksEachFieldAndShowsUpdateFailedForAWrongCurrentPassword() {
        Activity change = menu(more("pass.check@main.example"), 1);
        // "short" has 5 characters, below the 8 required. An empty confirmation gets the same
        // message. A wrong current password passes these checks, so the server rejects it.
        String[][] cases = {{"", "better456", "better456", "Please enter your current password."},
                {"secret123", "", "", "Please enter a new password."},
                {"secret123", "short", "short", "Please confirm the new password (at least 8 characters)."},
                {"secret123", "better456", "", "Please confirm the new password (at least 8 characters)."},
                {"secret123", "better456", "better789", "The passwords do not match."},
                {"wrong-one", "better456", "better456", "The update failed."}};
        for (String[] c : cases) {
            type(change, R.id.changepassword_txtCurrentPass, c[0]);
            type(change, R.id.changepassword_txtNewPass, c[1]);
            type(change, R.id.changepassword_txtConfirmPass, c[2]);
            change.findViewById(R.id.changepassword_btnChange).performClick();
            // Polls rather than reading once, because the last case's message comes only after the
            // server replies.
            Host.until(() -> c[3].equals(alert()));
        }
        // None of the failed attempts changed the password on the server or in preferences.
        assertEquals("secret123", server.user("pass.check@main.example").password);
        assertEquals("secret123", prefs().getString("pref_password", ""));
    }

    @Test
    public void settingsKeepTheirSwitchesAndTheNotificationFollowsThem() {
        Activity main = more("settings@main.example");
        main.findViewById(R.id.setting).performClick();
        // Host.follow opens the activity that the click on main started.
        Activity settings = Host.follow(main);
        int[] ids = {R.id.settings_sound, R.id.settings_vibrate, R.id.settings_led};
        // Sound, vibration and light all start switched on.
        for (int id : ids) assertTrue(((CompoundButton) settings.findViewById(id)).isChecked());
        ((CompoundButton) settings.findViewById(R.id.settings_sound)).performClick();
        ((CompoundButton) settings.findViewById(R.id.settings_vibrate)).performClick();
        main.findViewById(R.id.setting).performClick();
        // Opening settings again shows the switches as stored, not as their defaults.
        Activity again = Host.follow(main);
        assertFalse(((CompoundButton) again.findViewById(R.id.settings_sound)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.settings_vibrate)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.settings_led)).isChecked());

        // The push service is built directly and given a "new_lert" message. The notification text
        // joins the user's given and family names.
        PushService push = Robolectric.buildService(PushService.class).create().get();
        push.onMessageReceived(new RemoteMessage(Map.of("type", "new_lert", "lert", "{\"lert_id\":\"7\"}", "user", "{\"given\":\"Fay\",\"family\":\"Friend\"}"), null));
        NotificationManager manager = (NotificationManager) Host.context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(PushService.NOTIFICATION_ID);
        assertEquals("New lert: Fay Friend", shown.extras.getString(Notification.EXTRA_TEXT));
        // The notification channel follows the settings just changed: no sound, no vibration,
        // lights on.
        NotificationChannel channel = manager.getNotificationChannel(shown.getChannelId());
        assertEquals(null, channel.getSound());
        assertFalse(channel.shouldVibrate());
        assertTrue(channel.shouldShowLights());
    }

    @Test
    public void callListsTheNumbersAndCallsTheChosenOneWithPermission() {
        Activity main = more("call@main.example");
        main.findViewById(R.id.icall).performClick();
        Activity call = Host.follow(main);
        ViewGroup grid = call.findViewById(R.id.list_i_call);
        assertEquals(List.of("Police", "Ambulance", "Fire", "Highway police", "Tourist police"), Host.texts(grid));
        // Child 1 is the second entry, "Ambulance". Without the call permission, the click only
        // requests CALL_PHONE.
        grid.getChildAt(1).performClick();
        assertEquals(List.of(Manifest.permission.CALL_PHONE), List.of(shadowOf(call).getLastRequestedPermission().requestedPermissions));
        // Clears the activities started so far, so started() later returns the call intent itself.
        shadowOf(call).clearNextStartedActivities();
        shadowOf((Application) Host.context()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The telephony feature is turned on along with the permission before the second click,
        // which then shows the confirmation.
        shadowOf(call.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        grid.getChildAt(1).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Call Ambulance", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Host.idle(100) runs before the started intent is read.
        Host.idle(100);
        Intent dial = started(call);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(Uri.parse("tel:1669"), dial.getData());
    }

    @Test
    public void signOutClearsTheStoredKeysAndLeadsToSignInAlsoOnTheNextStart() throws Exception {
        Activity main = more("out@main.example");
        // Waits until the server holds a registration id and the account id is set locally, so
        // sign-in has finished before sign-out.
        Host.until(() -> !server.user("out@main.example").regId.isEmpty() && accId() != null);
        String regId = prefs().getString("pref_registration_id", "");
        File file = new File(Host.context().getFilesDir(), "claim.jpg");
        Files.write(file.toPath(), png(8, 8));
        // A task picture record and its file are saved so that the sign-out cleanup can be
        // checked.
        TaskPicture picture = new TaskPicture();
        picture.setTaskId("task-1");
        picture.setPath(file.getPath());
        picture.setTaskImage(new GraphTaskImage());
        TaskPictureDB pictures = new TaskPictureDB();
        pictures.saveTaskPicture(picture, false, null);
        signOut(main);
        Host.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(main.isFinishing());
        assertEquals(SignIn.class, Host.follow(main).getClass());
        // The server forgets the registration id, while the local copy in preferences stays.
        assertEquals("", server.user("out@main.example").regId);
        assertEquals(regId, prefs().getString("pref_registration_id", ""));
        assertEquals("", prefs().getString("pref_user_name", ""));
        assertEquals(null, accId());
        // The picture records are removed asynchronously, so the test polls, then checks that the
        // file was deleted as well.
        Host.until(() -> pictures.getTaskPictures().isEmpty());
        assertFalse(file.exists());
        // A later launch also opens sign-in, since the stored user name is cleared.
        assertEquals(SignIn.class, Host.launch().getClass());
    }

    @Test
    public void signOutShowsTheServersErrorAndKeepsTheUserSignedIn() {
        Activity main = more("out.fail@main.example");
        // Changing the password on the server makes the sign-out request fail with the server's
        // credential error.
        synchronized (server.data()) {
            server.user("out.fail@main.example").password = "changed-elsewhere";
        }
        signOut(main);
        Host.until(() -> alerts().contains("Wrong e-mail or password"));
        // After the error the main screen stays open, the user name stays stored, and the next
        // launch still opens the main screen.
        assertFalse(main.isFinishing());
        assertEquals("out.fail@main.example", prefs().getString("pref_user_name", ""));
        assertEquals(MainTab.class, Host.launch().getClass());
    }

    /** Signed in with a new account, on the "more" tab. */
    private static Activity more(String email) {
        // Every account made here has the same password, names "Mia More" and mobile "0812345678",
        // which the tests compare against.
        server.addUser(email, "secret123", "Mia", "More", "0812345678");
        Activity main = Host.signIn(email, "secret123");
        // Tab 5 is the "more" tab.
        tab(main, 5);
        return main;
    }

    /** The profile row's menu: an item, and the screen it opens. */
    private static Activity menu(Activity main, int item) {
        main.findViewById(R.id.profile).performClick();
        // Items are indexed as listed: 0 edit profile, 1 change password, 2 sign out, 3 cancel.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return Host.follow(main);
    }

    private static void signOut(Activity main) {
        // Chooses the sign-out item, then confirms the dialog that asks whether to sign out.
        menu(main, 2);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to sign out?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one,
        // or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String title(Activity a) {
        TextView t = a.findViewById(R.id.title_center);
        // Returns null when the centre title is not visible, whatever its text.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A request as another device sends it, in the app's envelope; the server's reply. */
    private static String send(String email, String password, String type, String body) {
        // Fills Constants.OLD_MSG in its argument order: the request type, a device id different
        // from the app's, the credentials, fixed values and the body. The message goes to the
        // profile URL.
        return Utils.sendRequest(Constants.URL_GET_PROFILE, String.format(Constants.OLD_MSG, type, "other-device", email, password, "en", "TH", "", "shoplomo", body));
    }

    private static byte[] png(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // One index covers every pixel: x is i % width and y is i / width. For example, with width
        // 48, i = 50 gives (2, 1).
        for (int i = 0; i < width * height; i++) image.setRGB(i % width, i / width, 0x3080C0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Every pixel has one colour, so only the PNG's width and height matter to the tests.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
