/*
 * Runs the claim tab's car screens as a user would, against the replacement server that Host
 * starts, and checks both what the screens show and the car JSON the server stored. Each test adds
 * a user on the server, signs in through Host, opens tab 3 and then taps views, follows started
 * activities with next() and waits with settle() or Host.until until progress dialogs close.
 * Activities started from MainTab are built by hand and kept in open, so home() must run after a
 * success screen: it closes them and hands MainTab the result of the last request it started.
 * Server data is read and written only under a lock on its data object.
 */
package com.welvazo.baseilertu;

import static com.welvazo.baseilertu.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvazo.baseilertu.activity.MainTab;
import com.welvazo.baseilertu.oic.activity.SuccessActivity;
import com.welvazo.baseilertu.oic.graph.BaseLookupGraph;
import com.welvazo.baseilertu.oic.view.CustomProgressDialog;
import com.welvazo.baseilertu.oic.view.DialogConfirmCustom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ServerData;

/** The claim tab's car jobs: master data, the car list, adding, viewing, editing and deleting a car. */
@RunWith(RobolectricTestRunner.class)
public class ClaimCarJobsTest {
    /**
     * Counter for seeded car ids, static so ids stay distinct across tests in one class loader;
     * seed() increments before use, so the first id is 9_000_001.
     */
    private static long seeded = 9_000_000;
    /**
     * Controllers of the activities that next() built, in start order; turned() recreates the last
     * one and close() tears down every one.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();
    private MainTab main;
    private ServerData.User user;
    /** The last screen that the car list started for a result. */
    private Intent listRequest;

    /** The screens above MainTab close, as Android closes them (the add-car steps keep a static instance until then). */
    private void close() {
        // Pause, stop, destroy is the order Android uses; clearing afterwards lets the next
        // screens start from an empty stack.
        for (ActivityController<? extends Activity> c : open) c.pause().stop().destroy();
        open.clear();
    }

    @Test
    public void masterDataFillsTheCarFormOnceAfterTwoSyncs() {
        user("claimcars-md@test.example");
        claimTab();
        Host.tab(main, 0);
        Host.tab(main, 3);
        Activity add = add();
        assertEquals(Arrays.asList("Toyota", "Honda", "Isuzu", "Nissan", "Mazda", "Etc."), choices(add.findViewById(R.id.spinner_car_brand)));
        // Car type is a plain Spinner, not a search spinner, so its entries are counted with
        // getCount instead of opening a list dialog.
        assertEquals(5, choices(add.findViewById(R.id.spinner_province_regis)).size());
        assertEquals(5, ((Spinner) add.findViewById(R.id.spinner_car_type)).getCount());
    }

    @Test
    public void carListShowsTheUsersCarsAndTheActivePopup() {
        user("claimcars-list@test.example");
        // The car is on the server before sign-in, so the claim tab's first list request already
        // returns it.
        seed("1234");
        claimTab();
        // The list's texts are the failure message, so a failed check shows what the rows held.
        assertTrue(listed().toString(), listed().containsAll(Arrays.asList("กข 1234", "Bangkok", "Bangkok Assurance")));

        // The dialog config must reach the app before the row's report button is tapped, since the
        // popup asserted below comes from it.
        activeDialog();
        rows().getChildAt(0).findViewById(R.id.bt_lert_car).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogConfirmCustom && dialog.isShowing());
        assertEquals("Before you report", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Stop in a safe place first", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
    }

    /**
     * The stored key must change after a renewal; the first half expects the app to renew the
     * expired key and resend, because the seeded car still appears after the tab is opened again.
     */
    @Test
    public void anExpiredSecretKeyIsRenewedAndTheRequestSentAgain() {
        user("claimcars-key@test.example");
        claimTab();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        String key = prefs.getString("claim_id_library_secret_key", "");
        assertFalse(key.isEmpty());
        Host.server().expireSecretKeys();
        seed("4321");
        Host.tab(main, 0);
        Host.tab(main, 3);
        assertTrue(listed().toString(), listed().contains("กข 4321"));
        assertNotEquals(key, prefs.getString("claim_id_library_secret_key", ""));

        // A 401 to the resend too ends the request with the server's message, renewing no more.
        Host.server().data().refuseKeys = true;
        // refuseKeys is reset in finally since the server is shared by the sandbox's tests, and a
        // failed assertion would otherwise leave it refusing keys for them.
        try {
            Host.server().expireSecretKeys();
            Host.tab(main, 0);
            Host.tab(main, 3);
            TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
            assertEquals("The secret key is missing or has expired", shown.getText().toString());
        } finally {
            Host.server().data().refuseKeys = false;
        }
    }

    @Test
    public void addCarSavesBothStepsAndTheListShowsIt() {
        user("claimcars-add@test.example");
        claimTab();
        activeDialog();
        add();
        // The first add step is rebuilt as after a rotation before any field is filled, so every
        // later step runs on the recreated screen and its restored state.
        Activity add = turned();
        type(add, R.id.edt_license_plate_xxx, "ฮค");
        type(add, R.id.edt_license_plate_xxxx, "789");
        pick(add.findViewById(R.id.spinner_province_regis), "Phuket");
        pick(add.findViewById(R.id.spinner_car_brand), "Toyota");
        pick(add.findViewById(R.id.spinner_car_model), "Vios");
        // Search spinners take pick(), which taps a row in their list dialog; car type and policy
        // type are plain Spinners and take select().
        select(add.findViewById(R.id.spinner_car_type), "Pickup");
        click(add, R.id.bt_next_detail);
        pick(add.findViewById(R.id.spinner_car_policy), "Chao Phraya Insurance");
        select(add.findViewById(R.id.spinner_car_policy_type), "Type 2+");
        type(add, R.id.et_policy, "CP-2024-9");
        click(add, R.id.edt_start_policy_date);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        click(add, R.id.bt_save_car);
        // The save request has finished once the add screen starts its next activity, the success
        // screen.
        Host.until(() -> shadowOf(add).peekNextStartedActivity() != null);

        JsonObject car = cars().get(0);
        // The codes are joined with spaces so one assertion shows all six fields; each must be the
        // master-data code of the entry picked above.
        assertEquals("ฮค 789 83 B0001 S0001 T02", String.join(" ", str(car, "car_regis_front"), str(car, "car_regis_back"),
                str(car, "car_regis_province_code"), str(car, "car_brand_id"), str(car, "car_model_id"), str(car, "car_type_id")));
        JsonObject policy = car.getAsJsonObject("car_policy");
        assertEquals("I003 P2 CP-2024-9 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), String.join(" ",
                str(policy, "policy_ins_id"), str(policy, "policy_type_id"), str(policy, "policy_code"), str(policy, "policy_startdate")));
        // next() is called on add, not main, so listRequest keeps the add screen's request for
        // home() to answer.
        Activity success = next(add);
        assertEquals(SuccessActivity.class, success.getClass());
        assertTrue(Host.texts(success).containsAll(Arrays.asList("เพิ่มข้อมูลรถเรียบร้อย", "Car saved", "Report from its row")));
        home(success);
        assertTrue(listed().toString(), listed().containsAll(Arrays.asList("ฮค 789", "Phuket", "Chao Phraya Insurance")));
    }

    /**
     * Each tap on the next button must stop at the first missing field, in order: front plate,
     * back plate, province hint, then the other-text field once brand and model are both Etc.
     */
    @Test
    public void addCarChecksEachFieldAndSendsNothingUntilAllAreGiven() {
        user("claimcars-checks@test.example");
        claimTab();
        Activity add = add();
        click(add, R.id.bt_next_detail);
        assertEquals(add.getString(R.string.msg_error_car_front), error(add, R.id.til_car_front));
        type(add, R.id.edt_license_plate_xxx, "กข");
        click(add, R.id.bt_next_detail);
        assertEquals(add.getString(R.string.msg_error_car_back), error(add, R.id.til_car_back));
        type(add, R.id.edt_license_plate_xxxx, "55");
        click(add, R.id.bt_next_detail);
        assertEquals(add.getString(R.string.txt_car_regis), hint(add.findViewById(R.id.spinner_province_regis)));
        pick(add.findViewById(R.id.spinner_province_regis), "Bangkok");
        pick(add.findViewById(R.id.spinner_car_brand), "Etc.");
        pick(add.findViewById(R.id.spinner_car_model), "Etc.");
        click(add, R.id.bt_next_detail);
        assertEquals(add.getString(R.string.msg_error_car_other), error(add, R.id.til_other));
        // The second step is not shown while the first has an error, so its save button does not
        // exist yet.
        assertNull(add.findViewById(R.id.bt_save_car));
        type(add, R.id.et_other, "Tuk-tuk");
        click(add, R.id.bt_next_detail);
        // Saving with no insurer picked must show the policy spinner's hint, show no progress
        // dialog and leave the server without cars, so no request is sent.
        click(add, R.id.bt_save_car);
        assertEquals(add.getString(R.string.txt_car_policy), hint(add.findViewById(R.id.spinner_car_policy)));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog);
        assertTrue(cars().isEmpty());
    }

    @Test
    public void aCarIsShownEditedAndDeleted() {
        user("claimcars-edit@test.example");
        long id = seed("1234");
        claimTab();
        // The row opens the detail screen from MainTab, so next(main) records that intent as
        // listRequest.
        rows().getChildAt(0).performClick();
        Activity detail = next(main);
        assertTrue(Host.texts(detail).containsAll(Arrays.asList(
                "กข 1234", "Bangkok", "Bangkok Assurance", "Sedan", "Honda", "City", "Type 1", "BA-77", "2024-01-01")));

        click(detail, R.id.btn_edit);
        assertEquals("กข", ((EditText) detail.findViewById(R.id.edt_license_plate_xxx)).getText().toString());
        assertEquals(Arrays.asList("Bangkok", "Honda", "City"), Arrays.asList(text(detail.findViewById(R.id.spinner_province_regis)),
                text(detail.findViewById(R.id.spinner_car_brand)), text(detail.findViewById(R.id.spinner_car_model))));
        type(detail, R.id.edt_license_plate_xxxx, "5678");
        click(detail, R.id.bt_next_detail);
        assertEquals("Bangkok Assurance", text(detail.findViewById(R.id.spinner_car_policy)));
        assertEquals("BA-77", ((EditText) detail.findViewById(R.id.et_policy)).getText().toString());
        click(detail, R.id.bt_save_car);
        Host.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        JsonObject car = cars().get(0);
        // The car id equals the seeded one, so the edit updated the car rather than adding
        // another; brand, model and insurer are the seeded codes, kept as loaded into the form.
        assertEquals(id + " 5678 B0002 S0011 I002", String.join(" ", str(car, "car_id"), str(car, "car_regis_back"),
                str(car, "car_brand_id"), str(car, "car_model_id"), str(car.getAsJsonObject("car_policy"), "policy_ins_id")));
        home(next(detail));
        assertTrue(listed().toString(), listed().contains("กข 5678"));

        rows().getChildAt(0).performClick();
        Activity again = next(main);
        click(again, R.id.btn_delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(again.getString(R.string.msg_delete), ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        // Confirming the dialog sends the delete; the wait below ends when the detail screen
        // starts the next screen.
        ask.findViewById(R.id.btn_ok).performClick();
        Host.until(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(cars().isEmpty());
        home(next(again));
        // After the deleted car's result reaches MainTab, the reloaded list has no rows.
        assertTrue(listed().toString(), listed().isEmpty());
    }

    // ---- the user's steps

    private void user(String email) {
        // The password here is the one claimTab() signs in with.
        user = Host.server().addUser(email, "car-pass-1", "Somchai", "Jaidee", "0812345678");
    }

    /** Signs in and opens the claim tab, once its first requests are done. */
    private void claimTab() {
        main = (MainTab) Host.signIn(user.email, "car-pass-1");
        // The account id in the default preferences marks sign-in as done; opening the tab earlier
        // would race its requests.
        Host.until(() -> Host.accId() != null);
        Host.tab(main, 3);
    }

    /** The realtime database's dialog config, active, with the popup and the add-car success screen that the app reads. */
    private void activeDialog() {
        Map<String, Object> config = new HashMap<>();
        config.put("isActive", true);
        config.put("popup", Map.of("title", "Before you report", "message", "Stop in a safe place first"));
        config.put("screenAddCarSuccess", Map.of("title", "Car saved", "message", "Report from its row"));
        // Writing under "dialog" sets what the app reads, and settle() lets the database listeners
        // deliver the value before the caller taps.
        FirebaseDatabase.getInstance().getReference("dialog").setValue(config);
        settle();
    }

    /** The list's add button → the add-car screen. */
    private Activity add() {
        // title_right is in the current tab's fragment view; next(main) records the add screen's
        // intent as listRequest.
        list().findViewById(R.id.title_right).performClick();
        return next(main);
    }

    /** The success screen's button goes back to MainTab (singleTop, CLEAR_TOP): the screens above it close and the list gets its result. */
    private void home(Activity success) {
        success.findViewById(R.id.btn).performClick();
        // Robolectric only records the started intent and applies no CLEAR_TOP, so close() and
        // receiveResult below imitate what Android would do to the stack.
        Intent home = shadowOf(success).getNextStartedActivity();
        assertEquals(MainTab.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        close();
        // The list gets a canceled result with no data, under the request it made last; the
        // callers expect the list to show the server's current cars after this.
        shadowOf(main).receiveResult(listRequest, Activity.RESULT_CANCELED, null);
        settle();
    }

    /** The phone turned: Android builds the last opened screen anew from its saved state. */
    private Activity turned() {
        // Recreating the last controller replaces its activity, so c.get() is read after
        // recreate() to return the new instance.
        ActivityController<? extends Activity> c = open.get(open.size() - 1).recreate();
        settle();
        return c.get();
    }

    private Activity next(Activity from) {
        // getNextStartedActivity consumes the intent, so each started screen is built only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only intents from MainTab are kept, since home() answers MainTab's request.
        if (from == main) listRequest = intent;
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            open.add(c);
            settle();
            return c.get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    /** Opens a search spinner's list and taps the entry. */
    private static void pick(View spinner, String name) {
        // Only the rows that the RecyclerView has laid out are searched, so an entry outside them
        // is reported by fail() with the visible names.
        RecyclerView list = open(spinner);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        fail(name + " is not in " + Host.texts(list));
    }

    private static List<String> choices(View spinner) {
        RecyclerView list = open(spinner);
        List<String> names = Host.texts(list);
        // The list dialog is closed so the form underneath is the current screen again.
        ShadowDialog.getLatestDialog().dismiss();
        return names;
    }

    private static RecyclerView open(View spinner) {
        spinner.findViewById(R.id.fl_search_spinner).performClick();
        settle();
        // The list is looked up in the dialog that the tap just opened.
        return ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
    }

    private static void select(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Plain Spinners hold BaseLookupGraph items, compared by name; setSelection then
            // settle lets the selection listener run.
            if (name.equals(((BaseLookupGraph) spinner.getItemAtPosition(i)).getName())) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        fail(name + " is not a choice");
    }

    private static String text(View searchSpinner) {
        return ((TextView) searchSpinner.findViewById(R.id.btn_search_spinner)).getText().toString();
    }

    private static String hint(View searchSpinner) {
        // String.valueOf turns a null hint into the text "null", so a comparison fails instead of
        // throwing.
        return String.valueOf(((TextView) searchSpinner.findViewById(R.id.btn_search_spinner)).getHint());
    }

    private static String error(Activity screen, int id) {
        return String.valueOf(((TextInputLayout) screen.findViewById(id)).getError());
    }

    // ---- what the user sees, what the server holds

    private View list() {
        // Only the fragment of the current tab is in realtabcontent, so list() and rows() need tab
        // 3 open.
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
    }

    private RecyclerView rows() {
        return list().findViewById(R.id.rv_choose_car);
    }

    private List<String> listed() {
        return Host.texts(rows());
    }

    /** Runs the looper until no progress dialog shows any more (the screen's requests are done). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idle first runs posted work; the wait then ends when the latest dialog is not a progress
        // dialog or no longer shows, so a later alert also ends it.
        Host.until(() -> !(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A car of {@link #user} as the server keeps it (the CarRequest it got): กข back, Bangkok, Honda City sedan, Bangkok Assurance type 1. */
    private long seed(String back) {
        long id = ++seeded;
        // Gson parses this text leniently, allowing unquoted keys and single quotes; the car
        // belongs to user through acc_id, so claimTab() must follow user().
        JsonObject car = JsonParser.parseString("{car_id:" + id + ",acc_id:'" + user.accId + "',car_regis_front:'กข',car_regis_back:'" + back
                + "',car_regis_province_code:'10',car_brand_id:'B0002',car_model_id:'S0011',car_type_id:'T01',car_model_other_desc:'',"
                + "car_policy:{policy_ins_id:'I002',policy_type_id:'P1',policy_code:'BA-77',policy_startdate:'2024-01-01',policy_enddate:'2030-01-01'}}")
                .getAsJsonObject();
        // The server's threads read cars, so the write is made under the same lock they use.
        synchronized (Host.server().data()) {
            Host.server().data().cars.put(id, car);
        }
        return id;
    }

    private List<JsonObject> cars() {
        List<JsonObject> own = new ArrayList<>();
        synchronized (Host.server().data()) {
            // Only cars whose acc_id is the user's are returned, as deep copies, so assertions
            // read a snapshot outside the lock.
            for (JsonObject c : Host.server().data().cars.values()) if (user.accId.equals(str(c, "acc_id"))) own.add(c.deepCopy());
        }
        return own;
    }

    private static String str(JsonObject o, String key) {
        // A missing key or JSON null gives "", so joined strings keep their place for each field.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
