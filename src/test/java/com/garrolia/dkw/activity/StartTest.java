package com.garrolia.dkw.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.market.green.MainActivityGreenMT;
import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.fragment.BlueExamineFragment;
import com.garrolia.dkw.activity.bbs.fragment.ExamineFragment;
import com.garrolia.dkw.activity.bbs.fragment.YellowExamineFragment;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.chris.view.login.GuideActivityChris;
import com.garrolia.dkw.util.UserSession2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (issue 7) and login by phone and SMS code (issue 12), from the launcher as the phone makes them. */
public class StartTest extends AppTest {
    public static final String PHONE = "13800138000";

    /** The launcher activity of the manifest, started as the phone's launcher starts it. */
    public static Activity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        return open(intent);
    }

    /** Follows the screens the given one opens until one of the wanted class is reached. */
    public static <T extends Activity> T reach(Activity from, Class<T> wanted) {
        Activity screen = from;
        for (int i = 0; i < 4 && !wanted.isInstance(screen); i++) {
            Activity current = screen;
            assertTrue("no screen after " + current.getClass().getSimpleName(),
                    await(() -> shadowOf(current).peekNextStartedActivity() != null
                            && shadowOf(current).peekNextStartedActivity().getComponent() != null));
            screen = follow(current);
        }
        assertTrue("reached " + screen.getClass().getSimpleName(), wanted.isInstance(screen));
        return wanted.cast(screen);
    }

    /** A new user sees the guide once, and then the login screen. */
    public static NewLoginActivity newUserStart() throws Exception {
        GuideActivityChris guide = reach(launch(), GuideActivityChris.class);
        ViewPager pages = guide.findViewById(R.id.vp_guide);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        pages.getChildAt(pages.getChildCount() - 1).performClick();
        return reach(follow(guide), NewLoginActivity.class);
    }

    /** Logs in with the SMS code the server sends, through the login and verify screens. */
    public static Activity logIn(NewLoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.new_login_et_phone)).setText(PHONE);
        login.findViewById(R.id.new_login_tv_action).performClick();
        NewVerifyActivityTwo verify = reach(login, NewVerifyActivityTwo.class);
        ((EditText) verify.findViewById(R.id.new_login_et_phone)).setText(PHONE);
        ((EditText) verify.findViewById(R.id.et_code)).setText(code == null ? server.smsCode(PHONE) : code);
        verify.findViewById(R.id.btn).performClick();
        return verify;
    }

    /** A new user signed in by SMS code, on the main screen. */
    public static MainActivityChris signIn() throws Exception {
        return reach(logIn(newUserStart(), null), MainActivityChris.class);
    }

    @Test
    public void newUserReachesLoginThenMainScreenAfterSmsLogin() throws Exception {
        NewLoginActivity login = newUserStart();
        Activity verify = logIn(login, null);
        reach(verify, MainActivityChris.class);
        assertTrue(UserSession2.UserAccount.isLoggedIn);
        assertNotNull(UserSession2.UserAccount.token);
    }

    @Test
    public void wrongSmsCodeKeepsTheUserOnTheVerifyScreen() throws Exception {
        Activity verify = logIn(newUserStart(), "000000");
        await(() -> false);
        assertEquals(null, shadowOf(verify).peekNextStartedActivity());
        assertTrue(!UserSession2.UserAccount.isLoggedIn);
    }

    @Test
    public void userWhoIsSetUpStartsOnTheMainScreen() throws Exception {
        reach(logIn(newUserStart(), null), MainActivityChris.class);
        MainActivityChris main = reach(launch(), MainActivityChris.class);
        // the bottom tabs are the server's
        assertTrue(await(() -> "首页".contentEquals(((TextView) main.findViewById(R.id.tv_one)).getText())));
        assertEquals("贷款", ((TextView) main.findViewById(R.id.tv_two)).getText().toString());
    }

    @Test
    public void reviewFlagsSendASignedInUserToTheMallShell() throws Exception {
        reach(logIn(newUserStart(), null), MainActivityChris.class);
        System.setProperty("stub.settings", "server-settings-review.json");
        StubServer review = StubServer.start(0);
        String normal = System.getProperty("dkw.server");
        System.setProperty("dkw.server", "http://127.0.0.1:" + review.port());
        try {
            reach(launch(), MainActivityGreenMT.class);
        } finally {
            System.setProperty("dkw.server", normal);
            System.clearProperty("stub.settings");
            review.stop();
        }
    }

    @Test
    public void splashSkipStartsHidden() {
        Activity splash = launch();
        assertEquals(View.GONE, splash.findViewById(R.id.tv_jump).getVisibility());
    }

    @Test
    public void reviewShellsShowTheirPagesInTheMainScreen() throws Exception {
        MainActivityChris main = signIn();
        int[] contents = {R.id.main_vp_contains, R.id.blue_examine_rl_content, R.id.yellow_examine_rl_content};
        Fragment[] shells = {new ExamineFragment(), new BlueExamineFragment(), new YellowExamineFragment()};
        for (int i = 0; i < shells.length; i++) {
            Fragment shell = shells[i];
            main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, shell).commitNow();
            ViewGroup pages = shell.getView().findViewById(contents[i]);
            assertTrue(await(() -> pages.getChildCount() > 0));
        }
        assertEquals(Arrays.asList("购房能力", "社区", "我的"), texts(main.findViewById(R.id.yellow_examine_ctl_tab)));
    }
}
