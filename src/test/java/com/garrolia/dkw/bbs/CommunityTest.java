/*
 * Drives the app's community screens under Robolectric, from a signed-in main activity through the
 * feed, post detail, zones, profiles and publishing, and checks each feature against the test
 * server's answers. Static helpers find the visible community fragment, read the current feed
 * page's adapters, lay lists out so their rows exist, and tap views inside rows after resetting
 * ClickUtil. Tests chain them as signIn, communityTab, then feed or openPost, then reach the next
 * screen. Tests share the server's posts, likes, follows and favourites, so several assertions
 * check presence or order rather than totals.
 */
package com.garrolia.dkw.bbs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.commonlibrary.utils.ClickUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.activity.NewVerifyActivityTwo;
import com.garrolia.dkw.activity.bbs.CardTipsActivity;
import com.garrolia.dkw.activity.StartTest;
import com.garrolia.dkw.activity.bbs.FansAndConcernActivity;
import com.garrolia.dkw.activity.bbs.IssueActivity;
import com.garrolia.dkw.activity.bbs.MinerUserActivity;
import com.garrolia.dkw.activity.bbs.MyBbsActivity;
import com.garrolia.dkw.activity.bbs.MyInformationActivity;
import com.garrolia.dkw.activity.bbs.OtherUserActivity;
import com.garrolia.dkw.activity.bbs.ProIndexActivity;
import com.garrolia.dkw.activity.bbs.PublishNewActivity;
import com.garrolia.dkw.activity.bbs.ResetNicknameActivity;
import com.garrolia.dkw.activity.bbs.fragment.BBSDetailNewActivity;
import com.garrolia.dkw.activity.bbs.fragment.HomeClassifyNewFragment;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.entity.BBSDetailCommentEntity;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.util.photopicker.ImagesSelectorActivity;
import com.garrolia.dkw.views.ViewPagerEx;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static com.garrolia.dkw.activity.StartTest.newUserStart;
import static com.garrolia.dkw.activity.StartTest.reach;
import static com.garrolia.dkw.activity.StartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community: feed, post detail, comments, likes, follows, profiles and publishing. */
public class CommunityTest extends AppTest {
    /** The community tab (HomeClassifyNewFragment's view) of a signed-in user. */
    static View communityTab(MainActivityChris main) {
        // the tabs come from the server: a loaded machine may take longer than one await
        for (int i = 0; i < 3 && !await(() -> main.findViewById(R.id.ll_four).getVisibility() == View.VISIBLE); i++) ;
        // a late second answer of the tabs goes back to the home tab: tap again then
        for (int i = 0; i < 3 && shown(main) == null; i++) {
            // Each retry taps the tab and waits for the fragment; if three tries find none, shown
            // returns null on the return line and getView throws a NullPointerException.
            main.findViewById(R.id.ll_four).performClick();
            // The result of await is dropped here because the loop condition checks shown again.
            await(() -> shown(main) != null);
        }
        return shown(main).getView();
    }

    /**
     * Returns the first HomeClassifyNewFragment in the manager that is added, not hidden and
     * already has a view, or null; hidden instances are skipped so the caller gets the one on
     * screen.
     */
    private static Fragment shown(MainActivityChris main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeClassifyNewFragment && f.isAdded() && !f.isHidden() && f.getView() != null) return f;
        }
        return null;
    }

    /** The post list of the page the tab shows. */
    static ListView feed(View tab) {
        // The pager's adapter is cast to the fragment's FragmenAdapter, which hands out the page
        // fragment for the current item, so the list found depends on the page shown when this is
        // called.
        ViewPagerEx pager = tab.findViewById(R.id.view_pager);
        // After btn_jiaoliu switches pages, callers call feed again to get the other page's list.
        return ((HomeClassifyNewFragment.FragmenAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem())
                .getView().findViewById(R.id.community_list_view);
    }

    /** The posts a list holds, in order. */
    static List<PostListBean.DataBean> posts(ListView list) {
        // Items of any other type are skipped, so positions in the result need not match adapter
        // positions.
        List<PostListBean.DataBean> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof PostListBean.DataBean) out.add((PostListBean.DataBean) item);
        }
        return out;
    }

    /**
     * Maps the posts to their titles in list order; an empty adapter gives an empty list, which
     * keeps conditions such as size() >= 3 false until the server answers.
     */
    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (PostListBean.DataBean post : posts(list)) out.add(post.articlePostTitle);
        return out;
    }

    /** The comments a post's list holds, in order. */
    static List<String> contents(ListView list) {
        // Same filtering as posts, but for comment entities, keeping each reply's text.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BBSDetailCommentEntity) out.add(((BBSDetailCommentEntity) item).replyContent);
        }
        return out;
    }

    /** Taps a view of the row that shows the post with that title. */
    static void tapRow(ListView list, String title, int id) {
        // the generated layouts leave the list short: lay it out tall enough to show every row
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // The exact 480 by 20000 specs make the ListView create a child view for every row that
        // fits in that height, so the loop below sees rows the default short layout would leave
        // out.
        list.layout(0, 0, 480, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i shows adapter position getFirstVisiblePosition() + i, so this offset keeps
            // the item and the child view matched.
            Object item = list.getAdapter().getItem(list.getFirstVisiblePosition() + i);
            if (item instanceof PostListBean.DataBean && title.equals(((PostListBean.DataBean) item).articlePostTitle)) {
                // ClickUtil is reset before every tap in these helpers so that a tap made just
                // before does not count against this one.
                ClickUtil.resetClick(null);
                list.getChildAt(i).findViewById(id).performClick();
                return;
            }
        }
        // The failure message lists the titles that were present.
        throw new AssertionError(title + " not in " + titles(list));
    }

    /** The detail screen of a post, opened from the feed. */
    static BBSDetailNewActivity openPost(MainActivityChris main, View tab, String title) {
        ListView list = feed(tab);
        // Waits for the title in the current page before tapping, since the feed loads from the
        // server.
        assertTrue(await(() -> titles(list).contains(title)));
        tapRow(list, title, R.id.content_ll);
        // reach returns the detail activity the tap started from the main activity.
        BBSDetailNewActivity detail = reach(main, BBSDetailNewActivity.class);
        // Waiting for the header title means the post's detail has loaded before callers read or
        // tap its views.
        assertTrue(await(() -> title.contentEquals(((TextView) detail.findViewById(R.id.tvHeaderTitle)).getText())));
        return detail;
    }

    /**
     * Taps a view of a screen after resetting ClickUtil, as tapRow does for rows.
     */
    static void tap(Activity screen, int id) {
        ClickUtil.resetClick(null);
        screen.findViewById(id).performClick();
    }

    /**
     * Hot page order is by likes plus comments, descending; newest page order is by creation time,
     * descending.
     */
    @Test
    public void feedShowsHotPostsAndTheNewestOnTheOtherPage() throws Exception {
        View tab = communityTab(signIn());
        // At least three posts are needed so the order checks compare more than one pair.
        assertTrue(await(() -> titles(feed(tab)).size() >= 3));
        // hot: most likes and comments first; newest: latest first (other tests add to the server's posts)
        List<PostListBean.DataBean> hot = posts(feed(tab));
        for (int i = 1; i < hot.size(); i++) {
            // Equal weights may appear in any order, hence >=.
            assertTrue(weight(hot.get(i - 1)) >= weight(hot.get(i)));
        }
        // btn_jiaoliu switches the tab's pager to the newest page.
        tab.findViewById(R.id.btn_jiaoliu).performClick();
        assertTrue(await(() -> titles(feed(tab)).size() >= 3));
        List<PostListBean.DataBean> newest = posts(feed(tab));
        for (int i = 1; i < newest.size(); i++) {
            // Creation times are compared as strings, which orders them by time for fixed-width
            // forms such as the time shown in the zone test below.
            assertTrue(newest.get(i - 1).createTime.compareTo(newest.get(i).createTime) >= 0);
        }
        // On the newest page the first named post must come before the second.
        assertTrue(titles(feed(tab)).indexOf("有没有额度高的口子") < titles(feed(tab)).indexOf("征信花了怎么办"));
    }

    private static int weight(PostListBean.DataBean post) {
        // Parses the like and comment counts from their strings: "3" likes and "2" comments give
        // 5; a count that is not a number throws NumberFormatException and fails the test.
        return Integer.parseInt(post.thumbUpNumber) + Integer.parseInt(post.numberComment);
    }

    /**
     * Posts a comment and a like from the detail screen, then reopens the post to see the like
     * kept by the server.
     */
    @Test
    public void aCommentAndALikeOnAPostAreKept() throws Exception {
        MainActivityChris main = signIn();
        View tab = communityTab(main);
        BBSDetailNewActivity detail = openPost(main, tab, "有没有额度高的口子");
        ((EditText) detail.findViewById(R.id.et_reply_input)).setText("推荐安心借");
        // Sends the typed reply; the comment list is read back from the same detail screen.
        tap(detail, R.id.tv_reply_commit);
        ListView comments = detail.findViewById(R.id.bbs_list_view);
        assertTrue(await(() -> contents(comments).contains("推荐安心借")));
        tap(detail, R.id.btn_praise);
        // The like count is read right after the tap, without waiting.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_praise_num)).getText().toString());
        // opened again, the post shows the comment count and the like the server kept
        BBSDetailNewActivity again = openPost(main, tab, "有没有额度高的口子");
        assertTrue(await(() -> "1".contentEquals(((TextView) again.findViewById(R.id.tv_praise_num)).getText())));
    }

    @Test
    public void followingAnAuthorShowsOnTheOwnCommunityPage() throws Exception {
        MainActivityChris main = signIn();
        View tab = communityTab(main);
        BBSDetailNewActivity detail = openPost(main, tab, "三天下款经验");
        ListView list = detail.findViewById(R.id.bbs_list_view);
        // getView(0, null, list) builds a new row 0 view from the adapter instead of using a
        // laid-out child; the follow button is clicked and watched on that view.
        TextView follow = list.getAdapter().getView(0, null, list).findViewById(R.id.attention);
        follow.performClick();
        // The button's text must turn into the followed string resource.
        assertTrue(await(() -> detail.getString(R.string.followed).contentEquals(follow.getText())));
        // This tap goes straight to the tab's view, so ClickUtil is reset by hand.
        ClickUtil.resetClick(null);
        // bbsManCenter on the tab opens the user's own community page.
        tab.findViewById(R.id.bbsManCenter).performClick();
        MinerUserActivity mine = reach(main, MinerUserActivity.class);
        // the follows page lists the author, with the author's post count
        assertTrue(await(() -> texts(mine.getWindow().getDecorView()).containsAll(Arrays.asList("老司机", "2"))));
    }

    /** The publish screen, opened from the newest page, with title and text typed in. */
    static PublishNewActivity publishScreen(MainActivityChris main, View tab, String title, String text) {
        // The publish button is looked up from the newest page, so that page is shown first.
        tab.findViewById(R.id.btn_jiaoliu).performClick();
        ClickUtil.resetClick(null);
        ((View) feed(tab).getParent().getParent()).findViewById(R.id.fatieBtn).performClick();
        // The typed title and text are set on the publish screen's fields; nothing is published
        // yet, so callers can pick products or photos first.
        PublishNewActivity publish = reach(main, PublishNewActivity.class);
        ((EditText) publish.findViewById(R.id.act_posting_et_title)).setText(title);
        ((EditText) publish.findViewById(R.id.editText_content)).setText(text);
        return publish;
    }

    /** Publishes and waits until the post leads the newest page. */
    static void publish(PublishNewActivity publish, View tab, String title) {
        // Waits until the new title is at index 0 of the newest page, not just present.
        tap(publish, R.id.rl_publish);
        assertTrue(await(() -> titles(feed(tab)).indexOf(title) == 0));
    }

    @Test
    public void aPublishedPostLeadsTheNewestPage() throws Exception {
        MainActivityChris main = signIn();
        View tab = communityTab(main);
        publish(publishScreen(main, tab, "第一次发帖", "大家好，请多关照"), tab, "第一次发帖");
    }

    /** The row of a list that shows the text (the list laid out tall enough to show every row), ready to tap. */
    static View row(ViewGroup list, String text) {
        // The allTexts result is dropped; only the call's effect matters before the children are
        // scanned.
        allTexts(list);
        // Reset before returning so the caller can click the returned row straight away.
        ClickUtil.resetClick(null);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches a row whose texts include one equal to the given text, not a substring.
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** A picture of about 300 KB, more than the app uploads without compressing. */
    static File photo() throws IOException {
        // 320 by 320 pixels of random colour barely compress in PNG, so the file stays near 320 ×
        // 320 × 3 = 307,200 bytes, about 300 KB.
        BufferedImage image = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same noise and file size on every run.
        Random noise = new Random(1);
        for (int x = 0; x < 320; x++) for (int y = 0; y < 320; y++) image.setRGB(x, y, noise.nextInt());
        // The file goes to the app's cache directory and is overwritten by each call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The intent a screen started for a result, by class or action (permission requests skipped). */
    static Intent requested(Activity screen, String name) {
        // Pops the screen's started-for-result intents in order; each one that does not match,
        // such as a permission request, is used up, so a later call will not see it.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            // && binds tighter than ||, so the component name is read only when a component is
            // set.
            if (name.equals(r.intent.getAction()) || r.intent.getComponent() != null && name.equals(r.intent.getComponent().getClassName())) return r.intent;
        }
        // Reached when the queue empties without a match.
        throw new AssertionError("nothing asked of " + name);
    }

    /** Whether the last toast shows the text. */
    static boolean toasted(String text) {
        // Only the latest toast is checked, so an earlier toast with the text gives false.
        Toast toast = ShadowToast.getLatestToast();
        // A toast without a view gives false instead of throwing.
        return toast != null && toast.getView() != null && texts(toast.getView()).contains(text);
    }

    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads BaseQuickAdapter's data list, not the bound views; an item that is not a post
        // throws ClassCastException.
        for (Object post : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) out.add(((PostListBean.DataBean) post).articlePostTitle);
        return out;
    }

    @Test
    public void aZoneListsOnlyItsPostsAndKeepsALike() throws Exception {
        MainActivityChris main = signIn();
        View tab = communityTab(main);
        ListView list = feed(tab);
        assertTrue(await(() -> titles(list).size() >= 3));
        // The returned row is unused: the call lays out the feed so its header rows, including the
        // zone list, exist before it is looked up.
        row(list, "三天下款经验");
        // The zone list is found inside the feed list, not on the tab.
        RecyclerView zones = list.findViewById(R.id.community_top_recyclerview);
        row(zones, "征信问答").performClick();
        CardTipsActivity zone = reach(main, CardTipsActivity.class);
        RecyclerView posts = zone.findViewById(R.id.act_card_tips_rv);
        // The zone must list exactly the one post of that zone.
        assertTrue(await(() -> titles(posts).equals(Arrays.asList("征信花了怎么办"))));
        // the row shows the author and the post's time
        assertTrue(texts(row(posts, "征信花了怎么办")).stream().anyMatch(t -> t.endsWith(" 2026-11-28 18:20:00")));
        // Likes the post from its row in the zone list.
        row(posts, "征信花了怎么办").findViewById(R.id.ll_like).performClick();
        // opened again, the zone shows the like the server kept
        row(zones, "征信问答").performClick();
        // Tapping the zone again starts a new zone activity, whose list is waited on afresh.
        RecyclerView again = reach(main, CardTipsActivity.class).findViewById(R.id.act_card_tips_rv);
        assertTrue(await(() -> titles(again).size() == 1));
        PostListBean.DataBean post = (PostListBean.DataBean) ((BaseQuickAdapter<?, ?>) again.getAdapter()).getData().get(0);
        // isUpNumber "1" marks the user's own like, and the like count must read 3.
        assertEquals(Arrays.asList("1", "3"), Arrays.asList(post.isUpNumber, post.thumbUpNumber));
    }

    @Test
    public void aFollowMadeOnAnotherUsersPageShowsInTheOwnFollows() throws Exception {
        MainActivityChris main = signIn();
        View tab = communityTab(main);
        assertTrue(await(() -> titles(feed(tab)).contains("有没有额度高的口子")));
        // Tapping the author's avatar on the feed row opens that user's page.
        tapRow(feed(tab), "有没有额度高的口子", R.id.home_newest_user_icon);
        OtherUserActivity other = reach(main, OtherUserActivity.class);
        // That user's page lists only that one post.
        assertTrue(await(() -> titles((ListView) other.findViewById(R.id.other_list_view)).equals(Arrays.asList("有没有额度高的口子"))));
        TextView follow = other.findViewById(R.id.textView_concern);
        assertTrue(await(() -> "关注".contentEquals(follow.getText())));
        tap(other, R.id.textView_concern);
        // The follow button's text changes from the unfollowed label to the followed label once
        // the server answers.
        assertTrue(await(() -> "已关注".contentEquals(follow.getText())));
        // the own page (the avatar on the own post) opens the follows, which list the user followed
        publish(publishScreen(main, tab, "关注了小白贷", "一起交流下款经验"), tab, "关注了小白贷");
        tapRow(feed(tab), "关注了小白贷", R.id.home_newest_user_icon);
        OtherUserActivity own = reach(main, OtherUserActivity.class);
        assertTrue(await(() -> titles((ListView) own.findViewById(R.id.other_list_view)).contains("关注了小白贷")));
        // tv_concern on the own page opens the follows list.
        tap(own, R.id.tv_concern);
        FansAndConcernActivity follows = reach(own, FansAndConcernActivity.class);
        assertTrue(await(() -> texts(follows.getWindow().getDecorView()).contains("小白贷")));
    }

    @Test
    public void myPostsListOnlyTheUsersOwn() throws Exception {
        MainActivityChris main = signIn();
        View tab = communityTab(main);
        // Publishes first, so the user's list has at least one post of its own.
        publish(publishScreen(main, tab, "我的帖子", "记录一下我的下款"), tab, "我的帖子");
        // nothing in the app opens it: from its manifest entry
        MyBbsActivity mine = (MyBbsActivity) open(new Intent(main, MyBbsActivity.class));
        ListView list = mine.findViewById(R.id.other_list_view);
        assertTrue(await(() -> titles(list).contains("我的帖子")));
        // A post by another author must not be listed.
        assertTrue(!titles(list).contains("三天下款经验"));
    }

    @Test
    public void theProfileSavesANewNicknameAndACompressedAvatar() throws Exception {
        MainActivityChris main = signIn();
        // Grants storage permission to the shadow application so the avatar flow does not stop at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // nothing in the app opens it: from its manifest entry, with the extras its callers give
        MyInformationActivity info = (MyInformationActivity) open(new Intent(main, MyInformationActivity.class).putExtra("nickname", "新用户"));
        tap(info, R.id.nickname_root);
        ResetNicknameActivity reset = reach(info, ResetNicknameActivity.class);
        ((EditText) reset.findViewById(R.id.et_nickname)).setText("贷款达人");
        tap(reset, R.id.tv_btn);
        // Waits until the nickname screen finishes after saving.
        assertTrue(await(reset::isFinishing));
        // Robolectric does not pass activity results between screens by itself, so the nickname
        // screen's result is handed back to the profile by hand.
        shadowOf(info).receiveResult(reset.getIntent(), shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        assertEquals("贷款达人", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
        // a photo from the gallery is compressed and uploaded: the upload's answer closes the loading dialog
        tap(info, R.id.icon_root);
        // The latest dialog is the photo source chooser, and this picks the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo).performClick();
        // Answers the gallery request with a file Uri of the noise picture.
        shadowOf(info).receiveResult(requested(info, Intent.ACTION_GET_CONTENT), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog shown after the result is the loading one, and it must be up before the
        // upload answers.
        assertTrue(loading.isShowing());
        assertTrue(await(() -> !loading.isShowing()));
    }

    /** Leaving the publish screen asks first, also after a pause while it asked (the pause dropped the question: the next back threw). */
    @Test
    public void leavingThePublishScreenAsksFirstAlsoAfterAPause() throws Exception {
        MainActivityChris main = signIn();
        PublishNewActivity publish = publishScreen(main, communityTab(main), "还没写完", "先存着");
        // The back button comes from the core library's resources, hence the other R class.
        View back = publish.findViewById(com.garrolia.core.R.id.left_img);
        back.performClick();
        // Pauses and resumes the screen through the instrumentation between the two back taps.
        getInstrumentation().callActivityOnPause(publish);
        getInstrumentation().callActivityOnResume(publish);
        back.performClick();
        // The question is a popup window, so the latest popup must be showing after the second
        // back tap.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void productsPickedForAPostShowOnItsPage() throws Exception {
        MainActivityChris main = signIn();
        View tab = communityTab(main);
        PublishNewActivity publish = publishScreen(main, tab, "推荐一个产品", "这个产品下款很快");
        // rl_select opens the product picker.
        tap(publish, R.id.rl_select);
        ProIndexActivity pick = reach(publish, ProIndexActivity.class);
        RecyclerView products = pick.findViewById(R.id.rv);
        // The server offers exactly three products.
        assertTrue(await(() -> products.getAdapter().getItemCount() == 3));
        row(products, "安心借").performClick();
        // right_tv confirms the choice and sets the picker's result.
        tap(pick, R.id.right_tv);
        // Hands the picker's result back to the publish screen by hand, as with the nickname.
        shadowOf(publish).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("安心借", ((TextView) publish.findViewById(R.id.tv_select_pro)).getText().toString());
        publish(publish, tab, "推荐一个产品");
        BBSDetailNewActivity detail = openPost(main, tab, "推荐一个产品");
        RecyclerView related = detail.findViewById(R.id.plan_recycler);
        // The published post's page lists exactly the one product picked.
        assertTrue(await(() -> related.getAdapter().getItemCount() == 1));
        row(related, "安心借");
    }

    @Test
    public void aPickedPhotoIsUploadedWithThePost() throws Exception {
        MainActivityChris main = signIn();
        View tab = communityTab(main);
        PublishNewActivity publish = publishScreen(main, tab, "晒一下到账截图", "刚刚到账，截图为证");
        GridView grid = publish.findViewById(R.id.publish_gridView);
        // The first grid cell's photo view starts the image picker.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_photo).performClick();
        // Finds the picker intent by the selector activity's class name.
        Intent picker = requested(publish, ImagesSelectorActivity.class.getName());
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(photo().getPath()));
        // The picked paths go back in the selector_results extra.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selector_results", picked));
        publish(publish, tab, "晒一下到账截图");
        // The newest post's image field must hold the server's upload path, so the photo was sent
        // with the post.
        assertTrue(posts(feed(tab)).get(0).articlePostImg.contains("/uploads/"));
    }

    /** A feed row's actions button opens the post's actions: collecting there, then again to take it back (the favourites stay as they were). */
    @Test
    public void aPostIsCollectedAndUncollectedFromTheActionsOfItsFeedRow() throws Exception {
        ListView list = feed(communityTab(signIn()));
        assertTrue(await(() -> titles(list).contains("有没有额度高的口子")));
        // Two rounds on the same button: the first collects and the second takes it back, each
        // with its own toast.
        for (String said : new String[]{"收藏成功", "已取消"}) {
            // On a feed row, the attention view opens the actions dialog; on the detail screen's
            // header it follows.
            tapRow(list, "有没有额度高的口子", R.id.attention);
            // ll_store in the latest dialog is the collect action.
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_store).performClick();
            assertTrue(await(() -> toasted(said)));
        }
    }

    @Test
    public void aCollectedPostShowsInTheFavourites() throws Exception {
        MainActivityChris main = signIn();
        View tab = communityTab(main);
        BBSDetailNewActivity detail = openPost(main, tab, "征信花了怎么办");
        // iv_collect on the detail screen collects the post.
        tap(detail, R.id.iv_collect);
        assertTrue(await(() -> toasted("收藏成功")));
        // Reset by hand before tapping the tab's view directly.
        ClickUtil.resetClick(null);
        tab.findViewById(R.id.bbsManCenter).performClick();
        MinerUserActivity mine = reach(main, MinerUserActivity.class);
        // tv_favorite switches the own page to its favourites tab.
        tap(mine, R.id.tv_favorite);
        assertTrue(await(() -> texts(mine.getWindow().getDecorView()).contains("征信花了怎么办")));
    }

    @Test
    public void anAnswerToACommentShowsTheCommentItAnswers() throws Exception {
        MainActivityChris main = signIn();
        BBSDetailNewActivity detail = openPost(main, communityTab(main), "三天下款经验");
        EditText input = detail.findViewById(R.id.et_reply_input);
        input.setText("资料要准备哪些？");
        tap(detail, R.id.tv_reply_commit);
        ListView comments = detail.findViewById(R.id.bbs_list_view);
        assertTrue(await(() -> contents(comments).contains("资料要准备哪些？")));
        // Tapping the comment row makes the next reply an answer to it, which the input's hint
        // shows.
        row(comments, "资料要准备哪些？").findViewById(R.id.itemLayout).performClick();
        assertTrue(input.getHint().toString().startsWith("回复"));
        input.setText("身份证和银行卡");
        tap(detail, R.id.tv_reply_commit);
        assertTrue(await(() -> contents(comments).contains("身份证和银行卡")));
        // The answer's row ends with the text of the comment it answers.
        assertTrue(texts(row(comments, "身份证和银行卡")).stream().anyMatch(t -> t.endsWith("资料要准备哪些？")));
    }

    @Test
    public void anotherUsersCommentOnAPostIsAMessageToItsAuthor() throws Exception {
        MainActivityChris main = signIn();
        View tab = communityTab(main);
        // The post must lead the newest page so that get(0) below is this post.
        publish(publishScreen(main, tab, "第一次申请", "要注意什么"), tab, "第一次申请");
        // Logs in a second user through StartTest and keeps that user's token for the request
        // below.
        String other = StartTest.otherLogin("13700137000");
        // Posts a reply as the other user straight to the server: typeReply "1" with the token,
        // the new post's id and the content.
        StartTest.otherPhone("communityCenter/articlePostloan/aArticlePostReplyTypeThumbs", "{\"token\":\"" + other
                + "\",\"postId\":\"" + posts(feed(tab)).get(0).articlePostId + "\",\"typeReply\":\"1\",\"content\":\"先养好征信\"}");
        // on the next start the community tab tells of it, and its tip opens the messages
        MainActivityChris again = (MainActivityChris) open(new Intent(main, MainActivityChris.class));
        ListView list = feed(communityTab(again));
        // The new-message tip is a feed row, so allTexts over the list is searched for it.
        assertTrue(await(() -> allTexts(list).contains("1条新消息")));
        row(list, "1条新消息").findViewById(R.id.root_message).performClick();
        // StartTest.started gives the intent the main activity started for the messages screen,
        // and open starts it.
        IssueActivity messages = (IssueActivity) open(StartTest.started(again, IssueActivity.class));
        ListView rows = (ListView) messages.findViewById(R.id.msg_list_view);
        assertTrue(await(() -> allTexts(rows).contains("用户7000")));
        // The message row shows the reply's content with a leading space, matched exactly.
        assertTrue(texts(row(rows, "用户7000")).contains(" 先养好征信"));
    }

    /** Reporting a post lists the reasons and asks to confirm the chosen one (its dialog's layout had no confirm or cancel button: it threw); the server takes it. */
    @Test
    public void reportingAPostAsksToConfirmTheReason() throws Exception {
        MainActivityChris main = signIn();
        BBSDetailNewActivity detail = openPost(main, communityTab(main), "三天下款经验");
        // more opens a popup menu whose first child starts a report.
        tap(detail, R.id.more);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        // The report opens a new popup whose content view is the reasons list.
        ListView reasons = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Running the main looper's pending work lets the list build its rows before their texts
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The five reasons must be listed in this order.
        assertEquals(Arrays.asList("垃圾广告", "色情低俗", "人身攻击", "违法信息", "其他"), texts(reasons));
        // Picks the first reason by position; no row view is needed.
        reasons.performItemClick(null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog must have both its cancel and confirm texts.
        assertTrue(texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList("取消", "确定")));
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Confirming closes the dialog at once, before the server answers.
        assertTrue(!confirm.isShowing());
        // The complaint string's toast shows once the server has taken the report.
        assertTrue(await(() -> toasted(detail.getString(R.string.complaint))));
    }

    /** A user without favourites sees the empty page on that tab of the own community page (its container was a bare View: it threw), and so on the follows tab. */
    @Test
    public void theFavouritesTabOfAUserWithoutAnyShowsTheEmptyPage() throws Exception {
        // a user of their own: the other tests collect posts for the usual one
        String phone = "13900139000";
        // Starts from the login screen of a user not yet signed in.
        NewLoginActivity login = newUserStart();
        ((EditText) login.findViewById(R.id.new_login_et_phone)).setText(phone);
        login.findViewById(R.id.new_login_tv_action).performClick();
        // Entering the phone and the action moves on to the code screen.
        NewVerifyActivityTwo verify = reach(login, NewVerifyActivityTwo.class);
        ((EditText) verify.findViewById(R.id.new_login_et_phone)).setText(phone);
        ((EditText) verify.findViewById(R.id.et_code)).setText(server.smsCode(phone));
        verify.findViewById(R.id.btn).performClick();
        // A verified new user lands on the main activity.
        MainActivityChris main = reach(verify, MainActivityChris.class);
        View tab = communityTab(main);
        ClickUtil.resetClick(null);
        tab.findViewById(R.id.bbsManCenter).performClick();
        MinerUserActivity mine = reach(main, MinerUserActivity.class);
        tap(mine, R.id.tv_favorite);
        // The favourites tab shows its empty page with the prompt to collect posts.
        assertTrue(await(() -> texts(mine.getWindow().getDecorView()).containsAll(Arrays.asList("没有喜欢的收藏~", "去收藏帖子"))));
        // nor follows: the server's empty list shows that tab's empty page
        tap(mine, R.id.tv_concern);
        assertTrue(await(() -> texts(mine.getWindow().getDecorView()).contains("您还没有关注任何人")));
    }
}
