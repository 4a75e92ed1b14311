/*
 * Drives the accident report end to end with Robolectric. Each test signs in, taps the report
 * button on the first car of the claim tab, and walks the steps: driver, photos, QR code, the
 * other party's confirmation and sending. It checks both the screens and the records on the test
 * server. setUp grants camera and fine-location permissions, simulates one GPS position and
 * creates a fresh user with one car. The helpers share screen and report, and turn() replaces
 * report, so they always reach the current instance through the field; server records are only
 * touched inside synchronized(server.data()).
 */
package com.welvazo.baseilertu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvazo.baseilertu.oic.activity.CarAcidentActivity;
import com.welvazo.baseilertu.oic.activity.PreViewActivity;
import com.welvazo.baseilertu.oic.activity.ScannerActivity;
import com.welvazo.baseilertu.oic.activity.SuccessActivity;
import com.welvazo.baseilertu.oic.common.eventbus.SendingPercentBus;
import com.welvazo.baseilertu.oic.entity.CarInfo;
import com.welvazo.baseilertu.oic.entity.TaskPicture;
import com.welvazo.baseilertu.oic.example.HelpGuideAppFragment;
import com.welvazo.baseilertu.oic.fragment.caraccident.AccidentCarPartyConfirmFragment;
import com.welvazo.baseilertu.oic.fragment.caraccident.AccidentDriverFragment;
import com.welvazo.baseilertu.oic.fragment.caraccident.AccidentMyQRFragment;
import com.welvazo.baseilertu.oic.fragment.caraccident.AccidentPhotoFragment;
import com.welvazo.baseilertu.oic.fragment.caraccident.AccidentSendingFragment;
import com.welvazo.baseilertu.oic.manager.CarAccidentManager;
import com.welvazo.baseilertu.oic.manager.MathchingManeger;
import com.welvazo.baseilertu.oic.realm.database.TaskPictureDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.ReplacementServer;
import server.ServerData;

/** The accident report from a car's button in the claim tab, as the driver and the other party do it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccidentReportTest {
    /**
     * The simulated position; the token, the photos' EXIF and the uploaded picture fields are all
     * compared against it.
     */
    private static final double LAT = 13.7465, LNG = 100.5348;
    private ReplacementServer server;
    /**
     * The signed-in user, created anew in each setUp.
     */
    private ServerData.User me;
    /**
     * The controller behind report, kept so turn() can recreate that same activity.
     */
    private ActivityController<CarAcidentActivity> screen;
    private CarAcidentActivity report;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        shadowOf((Application) Host.context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        // Accuracy and a current time are set so the location looks like one a GPS provider
        // reports.
        here.setAccuracy(8);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) Host.context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The nanoTime suffix keeps each test's account distinct.
        me = server.addUser("driver" + System.nanoTime() + "@accident.test", "secret1", "Somchai", "Jaidee", "0812345678");
        // The user's only car, so the first row of the car list is this one.
        addCar(me, "AB", "1234", "10", "B0001", "S0001", "I001");
    }

    @Test
    public void driverStepFillsTheStoredDriverAndTheClaimGetsItsToken() {
        openReport();
        // The phone number arrives already filled in from the account.
        assertEquals("0812345678", field(R.id.tl_driver_tell));
        assertTrue(Host.texts(report).containsAll(List.of("AB 1234", "Bangkok", "Toyota/Vios", "Siam Insurance")));
        // Turning before Next checks that the filled driver step survives recreation.
        turn();
        JsonObject token = driverNext();
        // The token record must hold the driver, the car's insurer and the simulated position;
        // 1e-9 allows only rounding.
        assertEquals("Somchai", token.get("driver_first_name").getAsString());
        assertEquals("Jaidee", token.get("driver_last_name").getAsString());
        assertEquals("I001", token.get("ins_id").getAsString());
        assertEquals(LAT, token.get("latitude").getAsDouble(), 1e-9);
        assertEquals(LNG, token.get("longitude").getAsDouble(), 1e-9);
    }

    @Test
    public void driverStepChecksNameLastNameAndPhoneInTurn() {
        openReport();
        // Each row blanks exactly one field, in the order name, last name, phone, matching
        // flagged.
        String[][] cases = {{"", "Jaidee", "0812345678"}, {"Somchai", "", "0812345678"}, {"Somchai", "Jaidee", ""}};
        int[] flagged = {R.id.tl_driver_name, R.id.tl_last_name, R.id.tl_driver_tell};
        for (int i = 0; i < cases.length; i++) {
            for (int j = 0; j < 3; j++) {
                ((TextInputLayout) report.findViewById(flagged[j])).getEditText().setText(cases[i][j]);
            }
            report.findViewById(R.id.btn_next).performClick();
            for (int j = 0; j < 3; j++) {
                // Only the blanked field may show an error: in row 1, just the last-name layout
                // has one; the message i/j names a failing pair.
                assertEquals(i + "/" + j, j == i, ((TextInputLayout) report.findViewById(flagged[j])).getError() != null);
            }
        }
        // After three refused taps the driver step is still current.
        assertTrue(step() instanceof AccidentDriverFragment);
        synchronized (server.data()) {
            // No token on the server belongs to this account, so a refused Next sends nothing.
            assertTrue(server.data().tokens.values().stream().noneMatch(t -> t.get("acc_id").getAsString().equals(me.accId)));
        }
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void photoStepTakesPreviewsRetakesDeletesAndShowsTheGuide() throws Exception {
        openReport();
        driverNext();
        photos();
        // Both photos are stored under the temporary claim id.
        List<TaskPicture> saved = new TaskPictureDB().getTaskPictures(CarAccidentManager.TEMP_TASK_CARGO_CLAIM_ID);
        assertEquals(2, saved.size());
        for (TaskPicture p : saved) {
            // The make from the camera's EXIF is kept in the item metadata.
            assertEquals("Welcam", p.getItemMeta().getCamera_make());
            assertTrue(new File(p.getPath()).isFile());
            // photo() wrote another position into the EXIF, so the saved file must carry the
            // simulated position instead, within one arc-second (1/3600 degree).
            double[] at = new ExifInterface(p.getPath()).getLatLong();
            assertEquals(LAT, at[0], 1 / 3600.0);
            assertEquals(LNG, at[1], 1 / 3600.0);
        }

        PreViewActivity preview = openPreview(R.id.rv_photo_location);
        // The retake is expected to replace the second saved row.
        String before = new TaskPictureDB().getTaskPicture(saved.get(1).getId()).getPath();
        preview.findViewById(R.id.lnRetake).performClick();
        camera(preview, photo(Color.BLUE));
        Host.until(preview::isFinishing);
        String after = new TaskPictureDB().getTaskPicture(saved.get(1).getId()).getPath();
        Bitmap retaken = BitmapFactory.decodeFile(after);
        int middle = retaken.getPixel(retaken.getWidth() / 2, retaken.getHeight() / 2);
        // The centre pixel tells the blue retake apart from the red original even after JPEG loss:
        // blue above 200, red below 60.
        assertTrue("the retaken picture is kept", Color.blue(middle) > 200 && Color.red(middle) < 60);
        // The old file was either overwritten in place or removed; a new path with the old file
        // still on disk fails.
        assertTrue(before.equals(after) || !new File(before).exists());

        preview = openPreview(R.id.rv_photo_damage);
        preview.findViewById(R.id.ll_delete).performClick();
        // The delete needs the dialog's positive button before anything is removed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(() -> report.findViewById(R.id.rl_img_damage).getVisibility() == View.VISIBLE);
        // One picture remains, and the empty damage slot shows again.
        assertEquals(1, new TaskPictureDB().getTaskPictures(CarAccidentManager.TEMP_TASK_CARGO_CLAIM_ID).size());

        // With no damage photo, the slot opens the help guide, whose next button leads back to the
        // photo step.
        report.findViewById(R.id.rl_img_damage).performClick();
        Host.until(() -> step() instanceof HelpGuideAppFragment);
        assertTrue(Host.texts(report).contains(report.getString(R.string.guide_damage)));
        report.findViewById(R.id.btn_next_step_guide).performClick();
        Host.until(() -> step() instanceof AccidentPhotoFragment);
        // Next with only a location photo must show the damage-photo message in a dialog and not
        // move on.
        report.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(report.getString(R.string.msg_pic_damage)));
        assertTrue("both kinds are needed", step() instanceof AccidentPhotoFragment);
    }

    @Test
    public void scanningTheOtherPartysCodeExchangesTheCarsAndOpensTheConfirmStep() throws Exception {
        String mine = toQrStep();
        // The QR picture on screen decodes to exactly this claim's token.
        assertEquals(mine, shownCode());
        List<Map<?, ?>> heard = new ArrayList<>();
        // heard records each change the other party's phone sees in its slot.
        CarInfo other = otherParty(heard);

        report.findViewById(R.id.btn_next).performClick();
        Activity scanner = Host.start(shadowOf(report).getNextStartedActivity());
        assertEquals(ScannerActivity.class, scanner.getClass());
        // Showing the scanner a code of the other party's token leads to the confirm step and
        // closes the scanner.
        camera(scanner, qr(other.getToken()));
        Host.until(() -> step() instanceof AccidentCarPartyConfirmFragment);
        assertTrue(scanner.isFinishing());
        // These texts are the values otherParty set on the other party's CarInfo.
        assertTrue(Host.texts(report).containsAll(List.of("XY 9876", "Chon Buri", "Malee Srisuk", "Honda/City", "Bangkok Assurance")));
        // The last change heard carries this claim's token and registration, so scanning also
        // published this car into the other party's slot.
        assertEquals(mine, heard.get(heard.size() - 1).get("token"));
        assertEquals("AB 1234", heard.get(heard.size() - 1).get("carRegis"));
    }

    @Test
    public void confirmingTheOtherPartyWhoScannedThisCodeOpensTheTaskOfBothClaims() throws Exception {
        String mine = toQrStep();
        CarInfo other = otherParty(null);
        // Here the other side scans: writing its record into this claim's slot is what opens the
        // confirm step.
        new MathchingManeger().publishToCarParty(shownCode(), other);
        Host.until(() -> step() instanceof AccidentCarPartyConfirmFragment);
        assertTrue(Host.texts(report).containsAll(List.of("XY 9876", "Malee Srisuk")));

        turn();
        // Confirm is tapped twice after a turn; the back-stack count below checks that only one
        // sending step results.
        report.findViewById(R.id.btn_confirm).performClick();
        report.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.until(() -> step() instanceof AccidentSendingFragment);
        Host.idle(300);
        // Four entries: photo, QR, confirm and one sending step.
        assertEquals("one sending step", 4, report.getSupportFragmentManager().getBackStackEntryCount());
        ServerData.Task task = task(mine);
        // The server task of this token is paired with the other party's token, and the sending
        // step gets that task's id as task_id.
        assertEquals(other.getToken(), task.partyToken);
        assertEquals(task.id, step().getArguments().getString("task_id"));
    }

    @Test
    public void cancellingOnTheConfirmStepAsksThenEndsTheClaimAndClearsItsPhotos() throws Exception {
        String mine = toQrStep();
        new MathchingManeger().publishToCarParty(mine, otherParty(null));
        Host.until(() -> step() instanceof AccidentCarPartyConfirmFragment);
        // Back from confirm returns to the QR step, where a second write to the slot must open
        // confirm again.
        report.onBackPressed();
        Host.until(() -> step() instanceof AccidentMyQRFragment);
        new MathchingManeger().publishToCarParty(mine, otherParty(null));
        Host.until(() -> step() instanceof AccidentCarPartyConfirmFragment);
        Host.idle(300);
        // The round trip must not grow the back stack: still three entries.
        assertEquals("photo, QR and confirm steps", 3, report.getSupportFragmentManager().getBackStackEntryCount());
        // Read before cancelling, so the files can still be checked after their rows are gone.
        List<TaskPicture> photos = new TaskPictureDB().getTaskPictures(CarAccidentManager.TEMP_TASK_CARGO_CLAIM_ID);

        report.findViewById(R.id.btn_cancel).performClick();
        // Cancelling asks first; only the dialog's OK button ends the claim.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Host.until(report::isFinishing);
        synchronized (server.data()) {
            // The server's token becomes cancelled, and then the local rows and each of their
            // files go.
            assertEquals("cancelled", server.data().tokens.get(mine).get("status").getAsString());
        }
        Host.until(() -> new TaskPictureDB().getTaskPictures(CarAccidentManager.TEMP_TASK_CARGO_CLAIM_ID).isEmpty());
        for (TaskPicture p : photos) {
            assertFalse(new File(p.getPath()).exists());
        }
    }

    @Test
    public void withNoOtherPartyThePhotosAreSentWithThePercentThenTheClaimIsSent() throws Exception {
        String mine = toQrStep();
        List<String> shown = new ArrayList<>();
        // Every percent text the sending step publishes is collected; subscribing before the tap
        // means none is missed.
        SendingPercentBus.getInstance().toObservable().subscribe(shown::add);
        turn();
        // Tapping no-other-party sends this claim alone, after a turn on the QR step.
        report.findViewById(R.id.tv_no_car_party).performClick();
        Host.until(report::isFinishing);
        ServerData.Task task = task(mine);
        synchronized (server.data()) {
            assertEquals("sent", task.status);
            assertEquals(2, task.pictures.size());
            for (ServerData.Picture p : task.pictures) {
                // Each picture carries the simulated position and the camera's EXIF make as form
                // fields.
                assertEquals(LAT, Double.parseDouble(p.fields.get("latitude")), 1e-9);
                assertEquals(LNG, Double.parseDouble(p.fields.get("longitude")), 1e-9);
                assertEquals("Welcam", p.fields.get("metadata_camera_make"));
                // The timezone field is checked verbatim as the server received it.
                assertEquals("-5", p.fields.get("metadata_timezone"));
                // Over 1000 bytes, so neither upload was empty or cut short.
                assertTrue(p.bytes.length > 1000);
            }
        }
        assertEquals(2, shown.size());
        // Two pictures give two texts: first a one- or two-digit percent with no leading zero,
        // such as "50%", then exactly "100%".
        assertTrue(shown.get(0), shown.get(0).matches("[1-9][0-9]?%"));
        assertEquals("100%", shown.get(1));
        assertTrue(Host.texts(report).contains("100%"));
        Intent success = shadowOf(report).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        // After success, no stored picture remains for any claim.
        assertTrue(new TaskPictureDB().getTaskPictures().isEmpty());
    }

    @Test
    public void aFailedMatchingShowsTheServersMessageAndStaysOnTheQrStep() throws Exception {
        String mine = toQrStep();
        synchronized (server.data()) {
            // Cancelling the token before matching makes the server refuse; the app must show that
            // refusal text and stay on the QR step.
            server.data().tokens.get(mine).addProperty("status", "cancelled");
        }
        report.findViewById(R.id.tv_no_car_party).performClick();
        Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && Host.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("This claim has been cancelled"));
        assertTrue(step() instanceof AccidentMyQRFragment);
    }

    @Test
    public void aFailedUploadShowsRetryAndRetryingSendsTheRest() throws Exception {
        String mine = toQrStep();
        List<String> shown = new ArrayList<>();
        SendingPercentBus.getInstance().toObservable().subscribe(shown::add);
        report.findViewById(R.id.tv_no_car_party).performClick();
        // The server refuses the pictures at first: task() waits for the task without running the app.
        ServerData.Task task = task(mine);
        synchronized (server.data()) {
            task.status = "cancelled";
        }
        // Once sending has failed, the error text and the retry button show.
        Host.until(() -> step() instanceof AccidentSendingFragment && step().getView().findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        assertTrue(Host.texts(report).contains(report.getString(R.string.lb_sending_error)));
        // A turn while the error shows must keep the retry button.
        turn();
        Host.until(() -> step().getView().findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        synchronized (server.data()) {
            // Nothing reached the server; setting the status to matched lets the retry go through.
            assertTrue(task.pictures.isEmpty());
            task.status = "matched";
        }
        step().getView().findViewById(R.id.btn_next).performClick();
        Host.until(report::isFinishing);
        synchronized (server.data()) {
            assertEquals("sent", task.status);
            assertEquals(2, task.pictures.size());
        }
        // The retry's last percent text is "100%".
        assertEquals("100%", shown.get(shown.size() - 1));
    }

    // ---- the way through the steps

    /** Signs in, opens the claim tab and taps the car's "report accident" button: the driver step, filled. */
    private void openReport() {
        Activity main = Host.signIn(me.email, "secret1");
        Host.tab(main, 3);
        // The first row is tapped only once the list shows one.
        Host.until(() -> {
            RecyclerView cars = main.findViewById(R.id.rv_choose_car);
            return cars != null && cars.getChildCount() > 0;
        });
        RecyclerView cars = main.findViewById(R.id.rv_choose_car);
        cars.getChildAt(0).findViewById(R.id.bt_lert_car).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the report needs the position", next);
        // The started intent goes through a controller kept in screen, so turn() can recreate this
        // activity.
        screen = Robolectric.buildActivity(CarAcidentActivity.class, next).setup();
        report = screen.get();
        // Returns only when the account's first and last names have been put into the driver
        // fields.
        Host.until(() -> "Somchai".equals(field(R.id.tl_driver_name)) && "Jaidee".equals(field(R.id.tl_last_name)));
    }

    /** Next on the driver step: the claim's token on the server, and the photo step. */
    private JsonObject driverNext() {
        report.findViewById(R.id.btn_next).performClick();
        Host.until(() -> step() instanceof AccidentPhotoFragment);
        // The app keeps the claim's token in its default preferences under
        // pref_car_accident_token; the token is then looked up on the server.
        String token = PreferenceManager.getDefaultSharedPreferences(report).getString("pref_car_accident_token", "");
        synchronized (server.data()) {
            // A copy, so callers can read it and add to it outside the lock without touching the
            // server's record.
            JsonObject t = server.data().tokens.get(token).deepCopy();
            // The token must belong to this user's account.
            assertEquals(me.accId, t.get("acc_id").getAsString());
            t.addProperty("token", token);
            return t;
        }
    }

    /** A location photo and a damage photo through the camera. */
    private void photos() throws Exception {
        report.findViewById(R.id.bt_take_photo_location).performClick();
        camera(report, photo(Color.RED));
        // count gives -1 until the list has an adapter, so the wait covers an unbound list too.
        Host.until(() -> count(R.id.rv_photo_location) == 1);
        report.findViewById(R.id.bt_take_photo_damage).performClick();
        camera(report, photo(Color.GREEN));
        Host.until(() -> count(R.id.rv_photo_damage) == 1);
    }

    /** Driver, photos and next: the QR step; gives this claim's token. */
    private String toQrStep() throws Exception {
        openReport();
        String token = driverNext().get("token").getAsString();
        photos();
        report.findViewById(R.id.btn_next).performClick();
        Host.until(() -> step() instanceof AccidentMyQRFragment);
        return token;
    }

    /** The phone turned: Android builds the report anew from its saved state, and the steps keep their view models. */
    private void turn() {
        // recreate() goes through the saved-state path of a configuration change; the field must
        // point at the new instance.
        report = screen.recreate().get();
        Host.idle(300);
    }

    private PreViewActivity openPreview(int list) {
        RecyclerView photos = report.findViewById(list);
        // The first row is tapped only once it exists, and the activity it starts is returned.
        Host.until(() -> photos.getChildCount() > 0);
        photos.getChildAt(0).performClick();
        return (PreViewActivity) Host.start(shadowOf(report).getNextStartedActivity());
    }

    /** The camera app: writes the picture where the intent asks, and returns OK. */
    private static void camera(Activity activity, byte[] picture) throws Exception {
        // Takes the capture request the activity just started; the test fails if that request was
        // not an image capture.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        // The file behind the app's content address (res/xml/file_paths: claimdi is ClaimDi/ of the external files).
        List<String> path = ((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPathSegments();
        assertEquals("claimdi", path.get(0));
        // The first path segment is the provider's root name and is dropped; the rest is rebuilt
        // under the folder in external files, e.g. segments root, x, p.jpg are written to x/p.jpg
        // there.
        Files.write(new File(activity.getExternalFilesDir(""), "ClaimDi/" + String.join("/", path.subList(1, path.size()))).toPath(), picture);
        // Returns OK with an empty intent, as a camera app does when it has written to
        // EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
    }

    /** A JPEG such as a camera takes, with the camera's name in its EXIF data. */
    private static byte[] photo(int colour) throws Exception {
        // A 640x480 image of one colour, so a single pixel identifies which photo a file holds.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = File.createTempFile("camera", ".jpg");
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Welcam");
        exif.setAttribute(ExifInterface.TAG_MODEL, "W1");
        // A position other than the simulated one, so the photo test can tell the device position
        // from the camera's.
        exif.setLatLong(40.7, -74.0);
        exif.saveAttributes();
        // The bytes are read back after saveAttributes, so they include the EXIF tags.
        return Files.readAllBytes(file.toPath());
    }

    /** A picture of a QR code holding the text. */
    private static byte[] qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 480, 480);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        // Each matrix cell becomes one pixel, black where set and white elsewhere.
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Returned as JPEG bytes, the same form camera() writes for the scanner to read.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** What this claim's QR code on the screen holds, read from the shown picture of the code. */
    private String shownCode() throws Exception {
        // Reads the drawable the QR step put in image_qr and decodes its bitmap.
        return decode(((BitmapDrawable) ((ImageView) report.findViewById(R.id.image_qr)).getDrawable()).getBitmap());
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells the reader the image holds only an unrotated code, as a rendered code
        // does.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /**
     * The other driver, who has done the driver step on his phone: his claim on the server and his car's
     * record in the realtime database; what his phone hears of his slot goes to heard.
     */
    private CarInfo otherParty(List<Map<?, ?>> heard) {
        ServerData.User other = server.addUser("other" + System.nanoTime() + "@accident.test", "secret2", "Malee", "Srisuk", "0899999999");
        long car = addCar(other, "XY", "9876", "20", "B0002", "S0011", "I002");
        // The token is made here and put straight into the server's token map.
        String token = "other" + System.nanoTime();
        JsonObject claim = new JsonObject();
        claim.addProperty("acc_id", other.accId);
        claim.addProperty("car_id", car);
        claim.addProperty("driver_first_name", "Malee");
        claim.addProperty("driver_last_name", "Srisuk");
        claim.addProperty("driver_number", "0899999999");
        claim.addProperty("ins_id", "I002");
        // The claim starts open; a cancelled status is what the failure test uses to make matching
        // refuse.
        claim.addProperty("status", "open");
        synchronized (server.data()) {
            server.data().tokens.put(token, claim);
        }
        CarInfo info = new CarInfo();
        info.setToken(token);
        info.setCarRegis("XY 9876");
        info.setCarRegisProvince("Chon Buri");
        info.setCarBrandId("B0002");
        info.setCarBrandModelName("Honda/City");
        info.setCarInsuranceId("I002");
        info.setName("Malee Srisuk");
        // Publishes the other car's record and fills its slot with that record, so a later write
        // by this phone is a child change that onChildChanged hears.
        new MathchingManeger().initRealTimeDatabase(Host.context(), new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                // heard is null when the caller does not look at the changes.
                if (heard != null) heard.add((Map<?, ?>) snapshot.getValue());
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        }, info);
        return info;
    }

    private long addCar(ServerData.User owner, String front, String back, String province, String brand, String model, String insurer) {
        JsonObject car = new JsonObject();
        JsonObject policy = new JsonObject();
        policy.addProperty("policy_ins_id", insurer);
        policy.addProperty("policy_type_id", "P1");
        policy.addProperty("policy_code", "POL-" + back);
        car.addProperty("acc_id", owner.accId);
        car.addProperty("car_regis_front", front);
        car.addProperty("car_regis_back", back);
        car.addProperty("car_regis_province_code", province);
        car.addProperty("car_brand_id", brand);
        car.addProperty("car_model_id", model);
        car.addProperty("car_type_id", "T01");
        car.add("car_policy", policy);
        synchronized (server.data()) {
            // Ids start at 9000 or one past the largest key: keys 9000 and 9003 give 9004, and an
            // empty map gives 9000.
            long id = 9000;
            for (long k : server.data().cars.keySet()) id = Math.max(id, k + 1);
            car.addProperty("car_id", id);
            server.data().cars.put(id, car);
            return id;
        }
    }

    private ServerData.Task task(String token) {
        // Gives the app 10000 ms to create the task, scanning the tasks under the lock each round
        // and yielding between rounds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            synchronized (server.data()) {
                for (ServerData.Task t : server.data().tasks.values()) if (token.equals(t.token)) return t;
            }
            Thread.yield();
        }
        // If no task with that token appears in time, the test fails and names the token.
        throw new AssertionError("no task for " + token);
    }

    private Fragment step() {
        // The current step is the fragment that fills main_layout.
        return report.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    private String field(int layout) {
        // String.valueOf turns the editable into plain text; null text reads as "null".
        return String.valueOf(((TextInputLayout) report.findViewById(layout)).getEditText().getText());
    }

    private int count(int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) report.findViewById(list)).getAdapter();
        // -1 tells a list with no adapter yet apart from an empty one.
        return adapter == null ? -1 : adapter.getItemCount();
    }
}
