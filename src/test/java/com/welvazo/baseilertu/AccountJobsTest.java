/*
 * Drives the sign-in, email sign-up, Facebook sign-up and password-reset screens under Robolectric
 * against a ReplacementServer, then checks both where the screens lead and what the server stored.
 * Each test seeds users with addUser, launches or follows activities through Host, types into
 * fields by resource id and clicks buttons. Results that arrive after a click are awaited with
 * Host.until and a condition. Validation tests loop over tables of inputs and expected alert
 * texts, and each row's alert is awaited before the next row is typed. The helpers facebook, open
 * and fillSignUp share one pattern: launch, click, follow the started activity.
 */
package com.welvazo.baseilertu;

import static com.welvazo.baseilertu.Host.accId;
import static com.welvazo.baseilertu.Host.alerts;
import static com.welvazo.baseilertu.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.welvazo.baseilertu.activity.MainTab;
import com.welvazo.baseilertu.activity.ResetPassword;
import com.welvazo.baseilertu.activity.SignIn;
import com.welvazo.baseilertu.activity.SignUp;
import com.welvazo.baseilertu.activity.SignUpFacebook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.ReplacementServer;
import server.ServerData;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Replaced in setUp before each test; tests both seed it with users and read back the records
     * it keeps.
     */
    private ReplacementServer server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    @Test
    public void signInSavesTheUserFetchesTheAccountAndRegistersThePushToken() {
        server.addUser("ann@account.test", "secret-1", "Ann", "Lee", "0812345678");
        assertEquals(MainTab.class, Host.signIn("ann@account.test", "secret-1").getClass());
        // The account id and the push registration id show up after MainTab is returned, so both
        // are awaited before the stored record is read; reading earlier could see an empty regId.
        Host.until(() -> accId() != null && !server.user("ann@account.test").regId.isEmpty());
        ServerData.User ann = server.user("ann@account.test");
        SharedPreferences prefs = Host.prefs();
        assertEquals(ann.id, prefs.getLong("pref_user_id", 0));
        assertEquals("Ann", prefs.getString("pref_first_name", ""));
        assertEquals(ann.accId, accId());
        // The token saved locally must equal the one the server holds, which shows the
        // registration step sent this device's token.
        assertEquals(prefs.getString("pref_registration_id", ""), ann.regId);
        // An empty alert list shows the whole flow raised no error message.
        assertEquals(List.of(), alerts());
    }

    @Test
    public void signInNeedsBothFieldsAndShowsTheServersError() {
        server.addUser("ben@account.test", "secret-2", "Ben", "Lee", "0812345679");
        Activity signIn = Host.launch();
        // Only the username is typed, so the first click must fail the local both-fields check.
        type(signIn, R.id.signin_txtUsername, "ben@account.test");
        signIn.findViewById(R.id.signin_btnSignIn).performClick();
        assertEquals(List.of("Please enter your e-mail and password."), alerts());
        // No ProgressDialog shows that the missing password is rejected before any request starts.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog));
        type(signIn, R.id.signin_txtPassword, "wrong");
        signIn.findViewById(R.id.signin_btnSignIn).performClick();
        Host.until(() -> alerts().contains("Wrong e-mail or password"));
        // After the server's error no next activity was started, so the user stays on SignIn.
        assertNull(shadowOf(signIn).peekNextStartedActivity());
    }

    @Test
    public void facebookSignUpCompletesTheProfileThenReachesMainTab() {
        Activity form = facebook("fb-2001", "nok.fb@account.test");
        assertEquals(SignUpFacebook.class, form.getClass());
        // The server already holds the Facebook id for this email when the profile form opens,
        // before any phone number is entered.
        assertEquals("fb-2001", server.user("nok.fb@account.test").facebookId);
        type(form, R.id.signup_txtMobileNo, "0891234567");
        form.findViewById(R.id.signup_btnSignUp).performClick();
        Host.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(MainTab.class, Host.follow(form).getClass());
        Host.until(() -> accId() != null && !server.user("nok.fb@account.test").regId.isEmpty());
        ServerData.User nok = server.user("nok.fb@account.test");
        assertEquals("0891234567", nok.phone);
        assertEquals("false", nok.foreigner);
        assertEquals(nok.accId, accId());
        assertEquals(List.of(), alerts());
    }

    @Test
    public void facebookProfileFormChecksEmailAndMobileAndShowsTheServersError() {
        server.addUser("taken.fb@account.test", "secret-3", "Tai", "Lee", "0812345670");
        Activity form = facebook("fb-2002", "pim.fb@account.test");
        // Each row is email, mobile, expected alert. Nine digits is too short, ten passes and
        // twenty-one is too long. The last row passes every local check and is rejected by the
        // server because the email is already seeded.
        String[][] cases = {{"", "0891234567", "Please enter your e-mail address."},
                {"pim.fb@account", "0891234567", "Please enter a valid e-mail address."},
                {"pim.fb@account.test", "", "Please enter your mobile number."},
                {"pim.fb@account.test", "089123456", "The mobile number is too short."},
                {"pim.fb@account.test", "089123456789012345678", "The mobile number is too long."},
                {"taken.fb@account.test", "0891234567", "This e-mail is already registered"}};
        for (String[] c : cases) {
            type(form, R.id.signup_txtEmail, c[0]);
            type(form, R.id.signup_txtMobileNo, c[1]);
            form.findViewById(R.id.signup_btnSignUp).performClick();
            // Waiting per row ties each click's alert to that row's inputs before the fields are
            // retyped.
            Host.until(() -> alerts().contains(c[2]));
        }
        // None of the failed submits changed the stored record: the phone stays empty and no
        // screen was started.
        assertEquals("", server.user("pim.fb@account.test").phone);
        assertNull(shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void signUpByEmailCreatesAnAccountThatCanSignIn() {
        Activity signIn = Host.launch();
        // The sign-up link's label is checked before it is clicked.
        assertEquals("Sign up", ((TextView) signIn.findViewById(R.id.tv_signup)).getText().toString());
        signIn.findViewById(R.id.tv_signup).performClick();
        Activity signUp = Host.follow(signIn);
        assertEquals(SignUp.class, signUp.getClass());
        fillSignUp(signUp, "cat@account.test", "secret-4", "Cat", "Lee", "0812345671");
        signUp.findViewById(R.id.signup_btnSignUp).performClick();
        // A successful sign-up finishes the screen instead of starting MainTab, so a separate
        // sign-in proves the new account works.
        Host.until(signUp::isFinishing);
        assertEquals("0812345671", server.user("cat@account.test").phone);
        assertEquals(MainTab.class, Host.signIn("cat@account.test", "secret-4").getClass());
        Host.until(() -> server.user("cat@account.test").accId.equals(accId()));
    }

    @Test
    public void signUpChecksEveryFieldAndShowsTheServersError() {
        server.addUser("taken@account.test", "secret-5", "Tom", "Lee", "0812345672");
        Activity signUp = open(R.id.tv_signup);
        // Rows are email, password, first, last, mobile, expected alert. The mobile lengths repeat
        // the nine-digit and twenty-one-digit limit cases, and the last row hits the server's
        // duplicate check.
        String[][] cases = {{"", "pw", "Dan", "Lee", "0812345673", "Please enter your e-mail address."},
                {"dan@account", "pw", "Dan", "Lee", "0812345673", "Please enter a valid e-mail address."},
                {"dan@account.test", "", "Dan", "Lee", "0812345673", "Please enter a new password."},
                {"dan@account.test", "pw", "Dan", "", "0812345673", "Please enter your first and last name."},
                {"dan@account.test", "pw", "Dan", "Lee", "", "Please enter your mobile number."},
                {"dan@account.test", "pw", "Dan", "Lee", "081234567", "The mobile number is too short."},
                {"dan@account.test", "pw", "Dan", "Lee", "081234567890123456789", "The mobile number is too long."},
                {"taken@account.test", "pw", "Dan", "Lee", "0812345673", "This e-mail is already registered"}};
        for (String[] c : cases) {
            fillSignUp(signUp, c[0], c[1], c[2], c[3], c[4]);
            signUp.findViewById(R.id.signup_btnSignUp).performClick();
            Host.until(() -> alerts().contains(c[5]));
        }
        // No row created the new user.
        assertNull(server.user("dan@account.test"));
        // The duplicate attempt did not overwrite the existing user's password.
        assertEquals("secret-5", server.user("taken@account.test").password);
    }

    @Test
    public void resetPasswordAcceptsAKnownEmailAndShowsTheServersErrorForAnUnknownOne() {
        server.addUser("eve@account.test", "secret-6", "Eve", "Lee", "0812345674");
        Activity reset = open(R.id.tv_forgotpassword);
        assertEquals(ResetPassword.class, reset.getClass());
        // An unknown email comes first, so the error path runs before the success path changes
        // Eve's password.
        type(reset, R.id.reset_txtEmail, "nobody@account.test");
        reset.findViewById(R.id.reset_btnSend).performClick();
        Host.until(() -> alerts().contains("No account is registered with this e-mail"));
        type(reset, R.id.reset_txtEmail, "eve@account.test");
        reset.findViewById(R.id.reset_btnSend).performClick();
        Host.until(() -> alerts().contains("A new password has been sent to eve@account.test"));
        ServerData.User eve = server.user("eve@account.test");
        // The reset replaces the password, and exactly one mail carries the new value.
        assertNotEquals("secret-6", eve.password);
        assertEquals(List.of("Your new password is " + eve.password), eve.mails);
    }

    /** Signs up through the Facebook stand-in with a profile that has no phone; the screen the reply leads to. */
    private static Activity facebook(String id, String email) {
        // Fixes what the Facebook login returns; the fourth argument is the email the server later
        // stores.
        FacebookSdk.setProfile(id, "Face", "Book", email, "female");
        Activity signIn = Host.launch();
        signIn.findViewById(R.id.linear_fb_login).performClick();
        // The Facebook login runs as its own activity, and its result is handed back to SignIn by
        // hand because Robolectric does not pass activity results between activities on its own.
        Intent login = shadowOf(signIn).getNextStartedActivity();
        Activity fb = Host.start(login);
        shadowOf(signIn).receiveResult(login, shadowOf(fb).getResultCode(), shadowOf(fb).getResultIntent());
        // After the reply, SignIn starts the next screen later, so the test waits for it before
        // following.
        Host.until(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        return Host.follow(signIn);
    }

    /**
     * Launches SignIn, confirms it is the first screen, clicks the given link and returns the
     * activity that click started.
     */
    private static Activity open(int link) {
        Activity signIn = Host.launch();
        assertEquals(SignIn.class, signIn.getClass());
        signIn.findViewById(link).performClick();
        return Host.follow(signIn);
    }

    /**
     * Sets all five sign-up fields on every call, so each validation row supplies its own value
     * for every field.
     */
    private static void fillSignUp(Activity a, String email, String password, String first, String last, String mobile) {
        type(a, R.id.signup_txtEmail, email);
        type(a, R.id.signup_txtPassword, password);
        type(a, R.id.signup_txtFirstName, first);
        type(a, R.id.signup_txtLastName, last);
        type(a, R.id.signup_txtMobileNo, mobile);
    }
}
