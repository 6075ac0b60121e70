package com.garrolia.dkw.bbs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.MinerUserActivity;
import com.garrolia.dkw.activity.bbs.PublishNewActivity;
import com.garrolia.dkw.activity.bbs.fragment.BBSDetailNewActivity;
import com.garrolia.dkw.activity.bbs.fragment.HomeClassifyNewFragment;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.entity.BBSDetailCommentEntity;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.views.ViewPagerEx;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.garrolia.dkw.activity.StartTest.reach;
import static com.garrolia.dkw.activity.StartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The community (issue 11): feed, post detail, comments, likes, follows, profiles and publishing. */
public class CommunityTest extends AppTest {
    /** The community tab (HomeClassifyNewFragment's view) of a signed-in user. */
    static View communityTab(MainActivityChris main) {
        // the tabs come from the server: a loaded machine may take longer than one await
        for (int i = 0; i < 3 && !await(() -> main.findViewById(R.id.ll_four).getVisibility() == View.VISIBLE); i++) ;
        // a late second answer of the tabs goes back to the home tab: tap again then
        for (int i = 0; i < 3 && shown(main) == null; i++) {
            main.findViewById(R.id.ll_four).performClick();
            await(() -> shown(main) != null);
        }
        return shown(main).getView();
    }

    private static Fragment shown(MainActivityChris main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeClassifyNewFragment && f.isAdded() && !f.isHidden() && f.getView() != null) return f;
        }
        return null;
    }

    /** The post list of the page the tab shows. */
    static ListView feed(View tab) {
        ViewPagerEx pager = tab.findViewById(R.id.view_pager);
        return ((HomeClassifyNewFragment.FragmenAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem())
                .getView().findViewById(R.id.community_list_view);
    }

    /** The posts a list holds, in order. */
    static List<PostListBean.DataBean> posts(ListView list) {
        List<PostListBean.DataBean> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof PostListBean.DataBean) out.add((PostListBean.DataBean) item);
        }
        return out;
    }

    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (PostListBean.DataBean post : posts(list)) out.add(post.articlePostTitle);
        return out;
    }

    /** The comments a post's list holds, in order. */
    static List<String> contents(ListView list) {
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
        list.layout(0, 0, 480, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getAdapter().getItem(list.getFirstVisiblePosition() + i);
            if (item instanceof PostListBean.DataBean && title.equals(((PostListBean.DataBean) item).articlePostTitle)) {
                ClickUtil.resetClick(null);
                list.getChildAt(i).findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError(title + " not in " + titles(list));
    }

    /** The detail screen of a post, opened from the feed. */
    static BBSDetailNewActivity openPost(MainActivityChris main, View tab, String title) {
        ListView list = feed(tab);
        assertTrue(await(() -> titles(list).contains(title)));
        tapRow(list, title, R.id.content_ll);
        BBSDetailNewActivity detail = reach(main, BBSDetailNewActivity.class);
        assertTrue(await(() -> title.contentEquals(((TextView) detail.findViewById(R.id.tvHeaderTitle)).getText())));
        return detail;
    }

    static void tap(Activity screen, int id) {
        ClickUtil.resetClick(null);
        screen.findViewById(id).performClick();
    }

    @Test
    public void feedShowsHotPostsAndTheNewestOnTheOtherPage() throws Exception {
        View tab = communityTab(signIn());
        assertTrue(await(() -> titles(feed(tab)).size() >= 3));
        // hot: most likes and comments first; newest: latest first (other tests add to the server's posts)
        List<PostListBean.DataBean> hot = posts(feed(tab));
        for (int i = 1; i < hot.size(); i++) {
            assertTrue(weight(hot.get(i - 1)) >= weight(hot.get(i)));
        }
        tab.findViewById(R.id.btn_jiaoliu).performClick();
        assertTrue(await(() -> titles(feed(tab)).size() >= 3));
        List<PostListBean.DataBean> newest = posts(feed(tab));
        for (int i = 1; i < newest.size(); i++) {
            assertTrue(Long.parseLong(newest.get(i - 1).createTime) >= Long.parseLong(newest.get(i).createTime));
        }
        assertTrue(titles(feed(tab)).indexOf("有没有额度高的口子") < titles(feed(tab)).indexOf("征信花了怎么办"));
    }

    private static int weight(PostListBean.DataBean post) {
        return Integer.parseInt(post.thumbUpNumber) + Integer.parseInt(post.numberComment);
    }

    @Test
    public void aCommentAndALikeOnAPostAreKept() throws Exception {
        MainActivityChris main = signIn();
        View tab = communityTab(main);
        BBSDetailNewActivity detail = openPost(main, tab, "有没有额度高的口子");
        ((EditText) detail.findViewById(R.id.et_reply_input)).setText("推荐安心借");
        tap(detail, R.id.tv_reply_commit);
        ListView comments = detail.findViewById(R.id.bbs_list_view);
        assertTrue(await(() -> contents(comments).contains("推荐安心借")));
        tap(detail, R.id.btn_praise);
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
        TextView follow = list.getAdapter().getView(0, null, list).findViewById(R.id.attention);
        follow.performClick();
        assertTrue(await(() -> detail.getString(R.string.followed).contentEquals(follow.getText())));
        ClickUtil.resetClick(null);
        tab.findViewById(R.id.bbsManCenter).performClick();
        MinerUserActivity mine = reach(main, MinerUserActivity.class);
        // the follows page lists the author, with the author's post count
        assertTrue(await(() -> texts(mine.getWindow().getDecorView()).containsAll(Arrays.asList("老司机", "2"))));
    }

    @Test
    public void aPublishedPostLeadsTheNewestPage() throws Exception {
        MainActivityChris main = signIn();
        View tab = communityTab(main);
        tab.findViewById(R.id.btn_jiaoliu).performClick();
        ListView list = feed(tab);
        ClickUtil.resetClick(null);
        ((View) list.getParent()).findViewById(R.id.fatieBtn).performClick();
        PublishNewActivity publish = reach(main, PublishNewActivity.class);
        ((EditText) publish.findViewById(R.id.act_posting_et_title)).setText("第一次发帖");
        ((EditText) publish.findViewById(R.id.editText_content)).setText("大家好，请多关照");
        tap(publish, R.id.rl_publish);
        assertTrue(await(() -> titles(feed(tab)).indexOf("第一次发帖") == 0));
    }
}
