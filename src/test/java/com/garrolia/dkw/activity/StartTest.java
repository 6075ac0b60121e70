package com.garrolia.dkw.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.crypto.CryptoUtil;
import com.example.market.green.MainActivityGreenMT;
import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.chris.helper.constant.AnalyticsHelper;
import com.garrolia.dkw.activity.bbs.fragment.BlueExamineFragment;
import com.garrolia.dkw.activity.bbs.fragment.ExamineFragment;
import com.garrolia.dkw.activity.bbs.fragment.YellowExamineFragment;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.chris.view.login.GuideActivityChris;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.util.UserSession2;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and login by phone and SMS code, from the launcher as the phone makes them. */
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
        return logIn(login, PHONE, code);
    }

    public static Activity logIn(NewLoginActivity login, String phone, String code) {
        ((EditText) login.findViewById(R.id.new_login_et_phone)).setText(phone);
        login.findViewById(R.id.new_login_tv_action).performClick();
        NewVerifyActivityTwo verify = reach(login, NewVerifyActivityTwo.class);
        ((EditText) verify.findViewById(R.id.new_login_et_phone)).setText(phone);
        ((EditText) verify.findViewById(R.id.et_code)).setText(code == null ? server.smsCode(phone) : code);
        verify.findViewById(R.id.btn).performClick();
        return verify;
    }

    /** A new user signed in by SMS code, on the main screen. */
    public static MainActivityChris signIn() throws Exception {
        return reach(logIn(newUserStart(), null), MainActivityChris.class);
    }

    /** The screen of that class the given one started (others it started passed over). */
    public static Intent started(Activity from, Class<?> wanted) {
        Intent[] found = new Intent[1];
        assertTrue("no " + wanted.getSimpleName(), await(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && wanted.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** A request of another phone to the server (plain JSON, a session only as the body's token); answers its data. */
    public static JSONObject otherPhone(String path, String json) throws Exception {
        HttpURLConnection request = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        request.setDoOutput(true);
        request.setRequestProperty("Content-Type", "application/json");
        request.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        JSONObject reply = new JSONObject(new Scanner(request.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        return new JSONObject(CryptoUtil.decrypt(reply.getString("data")));
    }

    /** Another phone logs in with the SMS code the server sends it; answers its session token. */
    public static String otherLogin(String phone) throws Exception {
        otherPhone("userCenter/account/getSmsCode", "{\"phoneNum\":\"" + phone + "\"}");
        return otherPhone("userCenter/account/fastLogin", "{\"phoneNum\":\"" + phone + "\",\"verifyCode\":\"" + server.smsCode(phone) + "\"}").getString("token");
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

    /** The popup of the main screen, once it shows that picture (the newcomer popups differ by it). */
    private static ImageView newcomerPopup(int picture) {
        assertTrue(await(() -> {
            Dialog popup = DialogUtils.popupDialog;
            ImageView image = popup == null || !popup.isShowing() ? null : popup.findViewById(R.id.iv_show_image);
            return image != null && image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == picture;
        }));
        return DialogUtils.popupDialog.findViewById(R.id.iv_show_image);
    }

    @Test
    public void aNewAccountIsOfferedTheNewcomerGiftsOnItsFirstStarts() throws Exception {
        // a popup an earlier test's screen left open would keep the others away
        if (DialogUtils.popupDialog != null) DialogUtils.popupDialog.dismiss();
        MainActivityChris main = reach(logIn(newUserStart(), "13900139000", null), MainActivityChris.class);
        // the gift pack opens its product
        newcomerPopup(R.drawable.newcomer_popup).performClick();
        assertEquals("p102", started(main, LoanDetailActivity.class).getStringExtra("productId"));
        // the next start offers the card ticket it earned; the card opened, the start after offers its withdrawal
        open(new Intent(main, MainActivityChris.class));
        newcomerPopup(R.drawable.newcomer_examim_card).performClick();
        open(new Intent(main, MainActivityChris.class));
        newcomerPopup(R.drawable.newcomer_withdraw);
        Dialog withdraw = DialogUtils.popupDialog;
        withdraw.findViewById(R.id.iv_close).performClick();
        // then the home tab's popup layer, made from the server's answer (it shows once Glide has loaded its picture)
        open(new Intent(main, MainActivityChris.class));
        assertTrue(await(() -> DialogUtils.popupDialog != withdraw
                && ((ViewPager) DialogUtils.popupDialog.findViewById(R.id.vp_pop_window)).getAdapter().getCount() == 1));
    }

    @Test
    public void theMainScreenKeepsTheServersThirdPartyKeysAndStoneActivity() throws Exception {
        AnalyticsHelper.INSTANCE.setStoneConfigId(0);
        MainActivityChris main = signIn();
        assertTrue(await(() -> SpUtil.getString(main, "third_key", "").contains("wx5c1d2e3f4a5b6c7d")));
        assertTrue(await(() -> AnalyticsHelper.INSTANCE.getStoneConfigId() == 3));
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
