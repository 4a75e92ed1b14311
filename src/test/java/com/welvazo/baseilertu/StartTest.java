/*
 * Starts the app through Host.launch and checks that a first start ends on SignIn and that its
 * texts include both the social sign-in label and the forgot-password link.
 */
package com.welvazo.baseilertu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welvazo.baseilertu.activity.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartLeadsFromTheLauncherToSignInWithItsLabels() {
        Activity screen = Host.launch();
        assertEquals(SignIn.class, screen.getClass());
        List<String> texts = Host.texts(screen);
        // The list of texts is the failure message, so a missing label shows everything the screen
        // did contain.
        assertTrue(texts.toString(), texts.contains("Sign in with Facebook") && texts.contains("Forgot password?"));
    }
}
