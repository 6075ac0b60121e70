/*
 * Drives the signed-in main screen onto its mine tab and checks what the tab shows and where its
 * entries lead: tools, banners, profile, messages and logout. mineTab is the shared entry point,
 * and ProfileTest builds on it too. It waits for the tab label, clicks it, then polls the fragment
 * manager until a MineFragment has a view. skin picks, out of three per-skin view ids, the one
 * matching the skin style held in UserConst, so lookups work whichever skin the server set. myInfo
 * chains both to reach the profile screen, and several tests relaunch the app afterwards to
 * confirm the server kept a change.
 */
package com.garrolia.dkw.user;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.chrislib.helper.AppPreferences;
import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.activity.CounterActivity;
import com.garrolia.dkw.activity.StartTest;
import com.garrolia.dkw.activity.bookkeeping.BookKeepingMainActivity;
import com.garrolia.dkw.activity.creditcenter.EvaluatingActivity;
import com.garrolia.dkw.activity.loancenter.MyLoanCollectionActivity;
import com.garrolia.dkw.activity.usercenter.MyLoanActivity;
import com.garrolia.dkw.activity.usercenter.PersonalInformationActivity;
import com.garrolia.dkw.chris.bean.ProductBean;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.chris.view.mine.AboutUsActivity;
import com.garrolia.dkw.chris.view.mine.ActMsgActivity;
import com.garrolia.dkw.chris.view.mine.BrowsingHistoryActivityChris;
import com.garrolia.dkw.chris.view.mine.EditNickNameActivity;
import com.garrolia.dkw.chris.view.mine.MyAuthActivity;
import com.garrolia.dkw.chris.view.mine.MyInfoActivity;
import com.garrolia.dkw.chris.view.mine.MineFragment;
import com.garrolia.dkw.chris.view.mine.MineMsgActivity;
import com.garrolia.dkw.chris.view.mine.MyMsgActivity;
import com.garrolia.dkw.util.UserSession2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab and the screens it opens, from a signed-in start. */
public class MineTest extends AppTest {
    /** The signed-in main screen on the mine tab. */
    static Fragment mineTab(MainActivityChris main) {
        // The label check comes first so the click on the fifth tab's container happens only once
        // the bottom bar shows the mine tab.
        assertTrue(await(() -> "我的".contentEquals(((TextView) main.findViewById(R.id.tv_five)).getText())));
        main.findViewById(R.id.ll_five).performClick();
        // The fragment appears after the click has been handled, so polling until mine() finds it
        // keeps the method from returning null.
        assertTrue(await(() -> mine(main) != null));
        return mine(main);
    }

    /**
     * Returns the first MineFragment whose view exists, or null when none is attached or its view
     * is not created yet. Requiring a view lets callers use getView() on the result without a null
     * check.
     */
    private static Fragment mine(MainActivityChris main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.getView() != null) return f;
        }
        return null;
    }

    /** A view of the skin the server chose (1 yellow, 2 orange, 3 blue). */
    static int skin(int yellow, int orange, int blue) {
        // Style 3 gives blue, style 2 gives orange, and any other value, including an unset 0,
        // falls back to yellow. For example, skin(a, b, c) with style 2 returns b.
        return UserConst.INSTANCE.getSkinStyle() == 3 ? blue : UserConst.INSTANCE.getSkinStyle() == 2 ? orange : yellow;
    }

    static MyInfoActivity myInfo(MainActivityChris main) {
        Fragment mine = mineTab(main);
        // The settings entry of the current skin is clicked, and whatever follow yields from main
        // is cast to MyInfoActivity, so a different started screen makes this throw
        // ClassCastException.
        mine.getView().findViewById(skin(R.id.mine_yellow_set, R.id.mine_orange_set, R.id.mine_blue_set)).performClick();
        return (MyInfoActivity) follow(main);
    }

    @Test
    public void mineTabShowsTheServersBannersActivityToolsAndLoans() throws Exception {
        MainActivityChris main = StartTest.signIn();
        Fragment mine = mineTab(main);
        // Waiting for the banner title means the server's data is bound before the text snapshot
        // taken on the next line.
        assertTrue(await(() -> texts(mine.getView()).contains("我的收藏")));
        List<String> shown = texts(mine.getView());
        assertTrue(shown.toString(), shown.contains("浏览记录") && shown.contains("完善资料"));
        // in the server's skin, the orange one
        assertEquals("我的收藏", ((TextView) mine.getView().findViewById(R.id.mine_orange_banner_left_tv_title)).getText().toString());
        RecyclerView loans = mine.getView().findViewById(skin(R.id.mine_yellow_loan_list, R.id.mine_orange_loan_list, R.id.mine_blue_loan_list));
        RecyclerView tools = mine.getView().findViewById(skin(R.id.mine_yellow_tools_list, R.id.mine_orange_tools_list, R.id.mine_blue_tools_list));
        // At least three tool rows must be bound, because the loop below clicks positions 0, 1 and
        // 2.
        assertTrue(await(() -> tools.getAdapter().getItemCount() >= 3));
        // products already applied for are not recommended again
        List<?> recommended = ((BaseQuickAdapter<?, ?>) loans.getAdapter()).getData();
        // Exactly one product remains in the recommendation list, so any extra product fails here.
        assertEquals(1, recommended.size());
        assertEquals("快速贷", ((ProductBean) recommended.get(0)).getProductName());
        // the tools, the banners, the activity and the activity entry open the app's own screens
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) tools.getAdapter();
        List<Class<?>> screens = Arrays.asList(CounterActivity.class, EvaluatingActivity.class, BookKeepingMainActivity.class);
        // Each position is clicked straight through the adapter's listener, and the expected
        // screens follow the rows' order: position 0 is the calculator, 1 is evaluating and 2 is
        // bookkeeping.
        for (int i = 0; i < screens.size(); i++) {
            rows.getOnItemClickListener().onItemClick(rows, tools, i);
            assertEquals(screens.get(i).getName(), routed(main).getComponent().getClassName());
        }
        // Left banner, right banner and activity row are each clicked through the current skin's
        // id and must route to loan collection, browsing history and personal information, in that
        // order.
        mine.getView().findViewById(skin(R.id.mine_yellow_banner_left_ll, R.id.mine_orange_banner_left_ll, R.id.mine_blue_banner_left_ll)).performClick();
        assertEquals(MyLoanCollectionActivity.class.getName(), routed(main).getComponent().getClassName());
        mine.getView().findViewById(skin(R.id.mine_yellow_banner_right_ll, R.id.mine_orange_banner_right_ll, R.id.mine_blue_banner_right_ll)).performClick();
        assertEquals(BrowsingHistoryActivityChris.class.getName(), routed(main).getComponent().getClassName());
        mine.getView().findViewById(skin(R.id.mine_yellow_act_ll, R.id.mine_orange_act_ll, R.id.mine_blue_act_ll)).performClick();
        assertEquals(PersonalInformationActivity.class.getName(), routed(main).getComponent().getClassName());
        View entry = mine.getView().findViewById(R.id.view_home_activity_iv_icon);
        // The click repeats inside the poll until main records a started activity, so the test
        // tolerates an entry that does not react to its first clicks.
        assertTrue(await(() -> {
            entry.performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        }));
        assertEquals(MyLoanActivity.class.getName(), routed(main).getComponent().getClassName());
    }

    @Test
    public void nicknameIsSavedOnTheServerAndShownInTheProfile() throws Exception {
        MyInfoActivity info = myInfo(StartTest.signIn());
        info.findViewById(R.id.ll_nickname).performClick();
        EditNickNameActivity edit = (EditNickNameActivity) follow(info);
        ((EditText) edit.findViewById(R.id.et_content)).setText("快乐小猫");
        edit.findViewById(R.id.chris_title_bar_right_tv).performClick();
        // The save button must close the edit screen; an edit screen that stays open fails the
        // test.
        assertTrue(await(edit::isFinishing));
        // a fresh profile and the community profile the mine tab reads both have the new name
        MyInfoActivity again = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertEquals("快乐小猫", ((TextView) again.findViewById(R.id.tv_nickname)).getText().toString());
        // Clearing the cached nickname makes the relaunched mine tab fetch it again, so the
        // UserConst check below reflects the server.
        AppPreferences.INSTANCE.putString("nickName", "");
        mineTab(StartTest.reach(StartTest.launch(), MainActivityChris.class));
        assertTrue(await(() -> "快乐小猫".equals(UserConst.INSTANCE.getNickName())));
    }

    @Test
    public void realNameAuthIsShownInTheProfileAndAboutUsShowsTheCompany() throws Exception {
        MyInfoActivity info = myInfo(StartTest.signIn());
        // The signed-in account starts without real-name authentication.
        assertTrue(await(() -> "未认证".contentEquals(((TextView) info.findViewById(R.id.tv_auth)).getText())));
        info.findViewById(R.id.ll_auth).performClick();
        MyAuthActivity auth = (MyAuthActivity) follow(info);
        ((EditText) auth.findViewById(R.id.et_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.et_id)).setText("11010519491231002X");
        auth.findViewById(R.id.btn_sure).performClick();
        assertTrue(await(auth::isFinishing));
        // A new profile instance is built again, so the verified state must come from a fresh
        // load.
        MyInfoActivity again = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertTrue(await(() -> "已认证".contentEquals(((TextView) again.findViewById(R.id.tv_auth)).getText())));
        again.findViewById(R.id.ll_about_us).performClick();
        AboutUsActivity about = (AboutUsActivity) follow(again);
        assertTrue(await(() -> texts(about.getWindow().getDecorView()).contains("贷款管家服务平台")));
        assertTrue(texts(about.getWindow().getDecorView()).containsAll(Arrays.asList("商务合作: bd@service.example", "媒体合作: media@service.example")));
    }

    @Test
    public void updateCheckFindsTheServersVersionCurrentAndLogoutOpensTheLogin() throws Exception {
        MyInfoActivity info = myInfo(StartTest.signIn());
        info.findViewById(R.id.ll_update).performClick();
        // The update entry must end in the already-latest toast for the version the server
        // reports.
        assertTrue(await(() -> "已经是最新版！".equals(ShadowToast.getTextOfLatestToast())));
        info.findViewById(R.id.tv_logout).performClick();
        // Confirming the latest dialog's out button must clear both the session flag and the
        // account id in UserConst, and start the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_out).performClick();
        assertFalse(UserSession2.UserAccount.isLoggedIn);
        assertEquals("", UserConst.INSTANCE.getAccountId());
        assertTrue(follow(info) instanceof NewLoginActivity);
    }

    @Test
    public void systemMessagesAreListedAndMarkedRead() throws Exception {
        MainActivityChris main = StartTest.signIn();
        TextView badge = main.findViewById(R.id.tv_unread_five);
        // The badge stays empty until the unread count loads, and parseInt would throw on an empty
        // string, so the test waits for text first.
        assertTrue(await(() -> badge.getText().length() > 0));
        int before = Integer.parseInt(badge.getText().toString());
        mineTab(main).getView().findViewById(skin(R.id.mine_yellow_msg, R.id.mine_orange_msg, R.id.mine_blue_msg)).performClick();
        MyMsgActivity hub = (MyMsgActivity) follow(main);
        hub.findViewById(R.id.tv_msg_system).performClick();
        ActMsgActivity system = (ActMsgActivity) follow(hub);
        RecyclerView list = system.findViewById(R.id.list_view);
        // Exactly two system messages must be listed once loaded.
        assertTrue(await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2));
        // the two system messages no longer count as unread on the main screen
        TextView after = StartTest.reach(StartTest.launch(), MainActivityChris.class).findViewById(R.id.tv_unread_five);
        // The count is read on a newly launched main screen; a badge of 5 before must read 3 after
        // the two messages are seen.
        assertTrue(await(() -> String.valueOf(before - 2).contentEquals(after.getText())));
    }

    @Test
    public void mineTabShowsItsToolsAndRecommendedLoans() throws Exception {
        Fragment mine = mineTab(StartTest.signIn());
        // Waiting for the recommended product's name ensures the loan list is bound before all
        // visible texts are collected.
        assertTrue(await(() -> texts(mine.getView()).contains("快速贷")));
        List<String> shown = texts(mine.getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("贷款计算器", "征信报告", "记账本", "设置", "消息")));
    }

    @Test
    public void personalMessagesAndLatestActivitiesAreListed() throws Exception {
        MainActivityChris main = StartTest.signIn();
        mineTab(main).getView().findViewById(skin(R.id.mine_yellow_msg, R.id.mine_orange_msg, R.id.mine_blue_msg)).performClick();
        MyMsgActivity hub = (MyMsgActivity) follow(main);
        hub.findViewById(R.id.tv_msg_mine).performClick();
        MineMsgActivity personal = (MineMsgActivity) follow(hub);
        // Opening the personal list from the message hub must show the feedback item.
        assertTrue(await(() -> texts(personal.findViewById(R.id.list_view)).contains("放款太慢")));
        // The hub is still the activity that follow reads, so the activity list is opened from the
        // same hub afterwards.
        hub.findViewById(R.id.tv_msg_activity).performClick();
        ActMsgActivity latest = (ActMsgActivity) follow(hub);
        assertTrue(await(() -> texts(latest.findViewById(R.id.list_view)).contains("双十二活动")));
    }
}
