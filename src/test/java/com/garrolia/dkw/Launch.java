package com.garrolia.dkw;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start as the phone's launcher makes it (README): the stub server, then the Application and the
 * launcher activity of the manifest, following the screens it opens; prints each screen and the texts it shows.
 */
public class Launch extends AppTest {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().visible().get();
        for (int i = 0; screen != null && i < 6; i++) {
            Activity current = screen;
            await(() -> shadowOf(current).peekNextStartedActivity() != null);
            System.out.println("screen: " + current.getClass().getName());
            System.out.println("  texts: " + texts(current.getWindow().getDecorView()));
            screen = follow(current);
        }
    }
}
