package com.garrolia.dkw;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.global.DefaultPrefs;
import com.garrolia.dkw.util.UserSession2;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the stub server runs and the app is pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    /** Each test class gets a server of its own, so what one class's users create doesn't reach another's. */
    @BeforeClass
    public static void startServer() throws Exception {
        // a new account would be asked the new-user questionnaire on start: only the test of that job has it asked
        System.setProperty("stub.askNewUsers", "false");
        server = StubServer.start(0);
        System.setProperty("dkw.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Lets time pass on the main looper and background requests finish until the condition holds (10 s at most). */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    /** A fresh install: signed out, no tap yet, first start, permission to read the phone state granted when asked. */
    @Before
    public void freshInstall() {
        UserSession2.UserAccount.logout();
        ClickUtil.resetClick(RuntimeEnvironment.getApplication());
        DefaultPrefs.Companion.getInstance().setFirst(true);
        DefaultPrefs.Companion.getInstance().setActivation(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Opens the activity that the given one started next (system screens such as permission requests aside). */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        return open(next);
    }

    /** The screen that the app link the given one opened leads to, routed as the phone routes it (FrontControllerActivity). */
    public static Intent routed(Activity from) {
        Intent link = shadowOf(from).getNextStartedActivity();
        while (link != null && !"xulugj".equals(link.getScheme())) link = shadowOf(from).getNextStartedActivity();
        ResolveInfo to = from.getPackageManager().resolveActivity(link, 0);
        Activity front = open(new Intent(link).setClassName(to.activityInfo.packageName, to.activityInfo.name));
        Intent next;
        do next = shadowOf(front).getNextStartedActivity(); while (next != null && next.getComponent().getClassName().endsWith("MainActivityChris"));
        return next;
    }

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Opens the activity the intent names, as the system would; it is closed after the test. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, intent);
            opened.add(ctl);
            Activity screen = ctl.setup().get();
            // a person takes longer than the app's double-tap guard before tapping on a new screen
            ClickUtil.resetClick(screen);
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Screens a test opened end with it, so that none of them runs on into the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> ctl : opened) {
            try {
                ctl.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app itself
            }
        }
        opened.clear();
    }

    /** The text view under v that shows the text, or null. */
    public static View labelled(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = labelled(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts a screen shows, in view order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    /** The texts of a list laid out at its full length, as a person sees them by scrolling. */
    public static List<String> allTexts(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return texts(list);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
