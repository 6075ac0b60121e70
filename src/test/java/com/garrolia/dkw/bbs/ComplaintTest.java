package com.garrolia.dkw.bbs;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.fragment.BBSDetailNewActivity;
import com.garrolia.dkw.chris.view.MainActivityChris;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.garrolia.dkw.activity.StartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reporting a post: the post's more menu and the list of reasons (issue 20). */
public class ComplaintTest extends AppTest {

    private static View latestPopup() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void reportingAPostListsTheReasons() throws Exception {
        MainActivityChris main = signIn();
        BBSDetailNewActivity detail = CommunityTest.openPost(main, CommunityTest.communityTab(main), "有没有额度高的口子");
        CommunityTest.tap(detail, R.id.more);
        ((ViewGroup) latestPopup()).getChildAt(0).performClick();
        assertEquals(Arrays.asList("垃圾广告", "色情低俗", "人身攻击", "违法信息", "其他"), texts(latestPopup()));
    }
}
