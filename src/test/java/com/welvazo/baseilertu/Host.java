package com.welvazo.baseilertu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;
import com.welvazo.baseilertu.oic.LocationSingleton;
import com.welvazo.baseilertu.oic.common.eventbus.DeletePhotoBus;
import com.welvazo.baseilertu.oic.common.eventbus.ScanQRBus;
import com.welvazo.baseilertu.oic.common.eventbus.SendingPercentBus;
import com.welvazo.baseilertu.oic.example.HelpGuideAppFragment;
import com.welvazo.baseilertu.oic.fragment.car.AddCarDetailFragment;
import com.welvazo.baseilertu.oic.fragment.car.AddCarDetailPartTwoFragment;
import com.welvazo.baseilertu.oic.manager.CarAccidentManager;
import com.welvazo.baseilertu.oic.manager.DialogManeger;
import com.welvazo.baseilertu.oic.manager.MathchingManeger;
import com.welvazo.baseilertu.oic.view.CustomProgressDialog;
import com.welvazo.baseilertu.push.PushService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/** The host's part under Robolectric: the device, the launcher, following started screens; shared by AppHost and the tests. */
public final class Host {
    private static ReplacementServer server;

    private Host() {
    }

    /**
     * One replacement server per Robolectric sandbox (its classes are the sandbox's own), pointed at before the
     * app reads its addresses: the settings are set again on each call, since another sandbox may have set its own.
     */
    public static synchronized ReplacementServer server() {
        if (server == null) {
            try {
                server = ReplacementServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("baseilertu.baseUrl", server.baseUrl());
        System.setProperty("baseilertu.claimDomain", server.claimDomain());
        System.setProperty("baseilertu.contentUrl", server.baseUrl() + "files/");
        return server;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A device has an ANDROID_ID; Robolectric's has none until one is set. */
    public static void device() {
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e71b04d68");
        newProcess();
    }

    /**
     * Each start is a new process on a device; Robolectric keeps the classes of earlier tests, so the singletons
     * that an earlier test's application left (and FileProvider's folders of that application) are dropped.
     */
    private static void newProcess() {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            for (Class<?> type : new Class<?>[]{LocationSingleton.class, CarAccidentManager.class, MathchingManeger.class,
                    DialogManeger.class, FirebaseDatabase.class, ScanQRBus.class, DeletePhotoBus.class, SendingPercentBus.class,
                    HelpGuideAppFragment.class, AddCarDetailFragment.class, AddCarDetailPartTwoFragment.class}) {
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()
                            && field.getType() != String.class) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity as Android does and follows the activities it starts to the screen that waits. */
    public static Activity launch() {
        device();
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return follow(start(launcher));
    }

    /** Signs in on the SignIn screen of a first start, as a user does, and returns the screen it leads to. */
    public static Activity signIn(String email, String password) {
        server();
        Activity signIn = launch();
        type(signIn, R.id.signin_txtUsername, email);
        type(signIn, R.id.signin_txtPassword, password);
        signIn.findViewById(R.id.signin_btnSignIn).performClick();
        until(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        return follow(signIn);
    }

    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle(300);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen that the given one leads to: each activity it starts in turn, until one starts none. */
    public static Activity follow(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            activity = start(next);
        }
        return activity;
    }

    /** Runs the main looper for the given time, letting background work post its results. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds (requests to the server finish), at most 10 s. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts a user sees on the screen: each shown text, or the hint of an empty field. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.toString().trim().length() > 0) {
                texts.add(shown.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Selects a MainTab tab, as a user does, and waits while its first requests show their progress. */
    public static void tab(Activity main, int index) {
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
        idle(100);
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && (d instanceof ProgressDialog || d instanceof CustomProgressDialog)));
    }

    /** The messages of the alerts shown so far. */
    public static List<String> alerts() {
        List<String> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            CharSequence message = d instanceof AlertDialog && !(d instanceof ProgressDialog) ? shadowOf((AlertDialog) d).getMessage() : null;
            if (message != null) shown.add(message.toString());
        }
        return shown;
    }

    /** The message of the alert (or progress) dialog that shows now, or null. */
    public static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    public static SharedPreferences prefs() {
        return context().getSharedPreferences("pref_ilu", Context.MODE_PRIVATE);
    }

    public static String accId() {
        return PreferenceManager.getDefaultSharedPreferences(context()).getString("pref_acc_id", null);
    }

    /** Hands the push messages the server queued for the user to the app's push service. */
    public static void push(String email) {
        PushService service = Robolectric.setupService(PushService.class);
        for (Map<String, String> data : server().takePushes(email)) service.onMessageReceived(new RemoteMessage(data, null));
    }

    public static void picture(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
