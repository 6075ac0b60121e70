/*
 * Covers the password login screens, the my-loans list, the older message screens and the basic
 * personal data form, each working against the test server. The first test registers a fresh
 * number: the phone screen leads to verification, and the code the server recorded for that number
 * feeds the set-password screen. After logout, the password screen must refuse a wrong password
 * and accept the right one. The basic-info test saves a form, reads it back on a new screen, then
 * clears a field and checks the screen drops it on return.
 */
package com.garrolia.dkw.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.NewVerifyActivityTwo;
import com.garrolia.dkw.activity.StartTest;
import com.garrolia.dkw.activity.usercenter.AMessageActivity;
import com.garrolia.dkw.activity.usercenter.BasicInfoActivity;
import com.garrolia.dkw.activity.usercenter.LoginInputPwdActivity;
import com.garrolia.dkw.activity.usercenter.LoginPhoneActivity;
import com.garrolia.dkw.activity.usercenter.LoginSetPwdActivity;
import com.garrolia.dkw.activity.usercenter.MyLoanActivity;
import com.garrolia.dkw.activity.usercenter.PayMessageActivity;
import com.garrolia.dkw.activity.usercenter.PersonalInformationActivity;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login, my loan products and personal data of the user centre. */
public class UserCentreTest extends AppTest {
    @Test
    public void phoneThenSmsCodeSetsAPasswordThatLogsInLater() throws Exception {
        // The nano time modulo 10^8 is zero-padded to eight digits, so a remainder of 42 becomes
        // 00000042, giving an 11-digit number that rarely repeats across runs.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        LoginPhoneActivity start = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.et_phone)).setText(phone);
        start.findViewById(R.id.tv_next).performClick();
        NewVerifyActivityTwo verify = StartTest.reach(start, NewVerifyActivityTwo.class);
        ClickUtil.resetClick(verify);
        verify.findViewById(R.id.tv_send_code).performClick();
        // Waits until the server has a code recorded for this phone, which the next step reads.
        assertTrue(await(() -> server.smsCode(phone) != null));
        // The set-password screen is built directly with the phone, the recorded code and inType
        // 0, not opened through the verify screen.
        Intent set = new Intent(RuntimeEnvironment.getApplication(), LoginSetPwdActivity.class)
                .putExtra("phoneNum", phone).putExtra("verify", server.smsCode(phone)).putExtra("inType", 0);
        LoginSetPwdActivity setPwd = Robolectric.buildActivity(LoginSetPwdActivity.class, set).setup().get();
        ((EditText) setPwd.findViewById(R.id.et_pwd)).setText("abc123");
        ClickUtil.resetClick(setPwd);
        setPwd.findViewById(R.id.tv_next).performClick();
        assertTrue(await(setPwd::isFinishing));
        // Setting the password also signs the user in.
        assertTrue(UserSession2.UserAccount.isLoggedIn);

        // Logging out first means the password login below starts signed out.
        UserSession2.UserAccount.logout();
        Intent login = new Intent(RuntimeEnvironment.getApplication(), LoginInputPwdActivity.class).putExtra("phoneNum", phone);
        LoginInputPwdActivity pwd = Robolectric.buildActivity(LoginInputPwdActivity.class, login).setup().get();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("abc124");
        pwd.findViewById(R.id.tv_next).performClick();
        // A condition that never holds only gives pending work time to run before the negative
        // check; its result is ignored.
        await(() -> false);
        // A wrong password must neither close the screen nor sign in.
        assertFalse(pwd.isFinishing() || UserSession2.UserAccount.isLoggedIn);
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("abc123");
        ClickUtil.resetClick(pwd);
        pwd.findViewById(R.id.tv_next).performClick();
        assertTrue(await(pwd::isFinishing));
        assertTrue(UserSession2.UserAccount.isLoggedIn);
        // The session's phone number must match the one just registered.
        assertEquals(phone, UserSession2.UserAccount.phoneNum);
    }

    @Test
    public void deletingAnAppliedLoanUpdatesTheTabCounts() throws Exception {
        StartTest.signIn();
        MyLoanActivity loans = Robolectric.buildActivity(MyLoanActivity.class).setup().get();
        ListView applied = loans.findViewById(R.id.have_loan_list_view);
        // The signed-in account has exactly two applied loans once the list is bound.
        assertTrue(await(() -> applied.getAdapter() != null && applied.getAdapter().getCount() == 2));
        assertTrue(texts(applied).toString(), texts(applied).contains("易借花"));
        // Deleting the first row leaves one applied loan, so the first tab title must drop to a
        // count of 1.
        applied.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        SlidingTabLayout tabs = loans.findViewById(R.id.tab_layout);
        assertTrue(await(() -> "已申请(1)".contentEquals(tabs.getTitleView(0).getText())));
        // The second tab's count is checked alongside it and must read 1.
        assertEquals("未浏览(1)", tabs.getTitleView(1).getText().toString());
    }

    @Test
    public void olderMessageScreensListActivitiesAndBillReminders() throws Exception {
        StartTest.signIn();
        AMessageActivity activities = Robolectric.buildActivity(AMessageActivity.class).setup().get();
        assertTrue(await(() -> texts(activities.getWindow().getDecorView()).contains("双十二活动")));
        PayMessageActivity bills = Robolectric.buildActivity(PayMessageActivity.class).setup().get();
        // Each screen loads its own list, so both are awaited separately.
        assertTrue(await(() -> texts(bills.getWindow().getDecorView()).contains("您的账单明日到期")));
    }

    @Test
    public void basicInfoIsSavedAndShownInThePersonalData() throws Exception {
        StartTest.signIn();
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // The ignored wait lets the personal data load before the editor is tapped.
        await(() -> false);
        info.findViewById(R.id.tv_basic_editor).performClick();
        BasicInfoActivity basic = (BasicInfoActivity) follow(info);
        ((EditText) basic.findViewById(R.id.et_name)).setText("张三");
        ((EditText) basic.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        ((EditText) basic.findViewById(R.id.et_email)).setText("zs@mail.example");
        // the identity is picked from the server's labels
        basic.findViewById(R.id.tv_identity_info).performClick();
        RecyclerView labels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        assertTrue(await(() -> labels.getAdapter().getItemCount() == 3));
        // A popup's RecyclerView is not laid out here, so it creates no rows until it is measured
        // at 1080 wide and laid out by hand; without this, getChildAt(1) would be null.
        labels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        labels.layout(0, 0, 1080, 4000);
        // The second label is the one expected later as 个体户 in the personal data.
        labels.getChildAt(1).performClick();
        await(() -> true); // butterknife takes one tap per frame
        basic.findViewById(R.id.right_tv).performClick();
        assertTrue(await(basic::isFinishing));
        // The controller is kept so the screen can be paused and resumed after the second edit.
        ActivityController<PersonalInformationActivity> shown = Robolectric.buildActivity(PersonalInformationActivity.class).setup();
        PersonalInformationActivity again = shown.get();
        assertTrue(await(() -> texts(again.getWindow().getDecorView()).contains("张三")));
        assertTrue(texts(again.getWindow().getDecorView()).containsAll(Arrays.asList("个体户", "zs@mail.example")));
        // an email cleared later is gone from the personal data on return
        again.findViewById(R.id.tv_basic_editor).performClick();
        BasicInfoActivity edit = (BasicInfoActivity) follow(again);
        ((EditText) edit.findViewById(R.id.et_email)).setText("");
        edit.findViewById(R.id.right_tv).performClick();
        assertTrue(await(edit::isFinishing));
        // Pausing and resuming replays the return to the screen, which is when the cleared email
        // must disappear while the name stays.
        shown.pause().resume();
        assertTrue(await(() -> !texts(again.getWindow().getDecorView()).contains("zs@mail.example")));
        assertTrue(texts(again.getWindow().getDecorView()).contains("张三"));
    }

    @Test
    public void billRemindersOfASignedOutUserShowTheFailedPage() {
        PayMessageActivity bills = Robolectric.buildActivity(PayMessageActivity.class).setup().get();
        // Without a sign-in, the bill list must end on the loading-failed text.
        assertTrue(await(() -> texts(bills.getWindow().getDecorView()).contains(bills.getString(R.string.loading_fail))));
    }

    @Test
    public void passwordScreensNameTheirActions() {
        LoginPhoneActivity phone = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        // Each screen's visible texts must match these lists exactly and in order, so any extra
        // label fails.
        assertEquals(Arrays.asList("下一步"), texts(phone.getWindow().getDecorView()));
        LoginInputPwdActivity pwd = Robolectric.buildActivity(LoginInputPwdActivity.class).setup().get();
        assertEquals(Arrays.asList("显示", "忘记密码", "登录"), texts(pwd.getWindow().getDecorView()));
        LoginSetPwdActivity setPwd = Robolectric.buildActivity(LoginSetPwdActivity.class).setup().get();
        assertEquals(Arrays.asList("显示", "完成"), texts(setPwd.getWindow().getDecorView()));
        for (Activity screen : new Activity[]{phone, pwd, setPwd}) {
            // Each screen's back icon, taken from the core module's resources, must have a
            // drawable set.
            assertNotNull(((ImageView) screen.findViewById(com.garrolia.core.R.id.iv_back)).getDrawable());
        }
    }
}
