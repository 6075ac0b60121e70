package com.garrolia.dkw.credit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.hfivetab.H5TabFragment;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.precision.PrecisionRecommendActivity;
import com.garrolia.dkw.activity.preview.PreviewActivity;
import com.garrolia.dkw.application.WebViewOB;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.chris.view.home.NewUserActivity;
import com.garrolia.dkw.chris.view.home.NewUserGuideActivity;
import com.garrolia.dkw.chris.view.home.RecommendActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.WRITE_CALENDAR;
import static com.garrolia.dkw.activity.StartTest.launch;
import static com.garrolia.dkw.activity.StartTest.reach;
import static com.garrolia.dkw.activity.StartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: the H5 tab, the questionnaires and matching by answers, new-product previews and booking. */
public class CreditTest extends AppTest {

    private static H5TabFragment h5Tab(MainActivityChris main) {
        assertTrue(await(() -> ((TextView) main.findViewById(R.id.tv_three)).getText().length() > 0));
        main.findViewById(R.id.ll_three).performClick();
        H5TabFragment[] tab = new H5TabFragment[1];
        assertTrue(await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof H5TabFragment && f.getView() != null) tab[0] = (H5TabFragment) f;
            }
            return tab[0] != null;
        }));
        return tab[0];
    }

    /** The page's script opens a product, as the page calls the bridge. */
    private static LoanDetailActivity openProductFromPage(MainActivityChris main, String id, String name) {
        WebViewOB js = (WebViewOB) shadowOf(h5Tab(main).getWebView()).getJavascriptInterface("jsObj");
        js.jumpSPape("", name, id);
        return reach(main, LoanDetailActivity.class);
    }

    /** Picks the given option (0-based) of each question of a questionnaire list, then taps next. */
    private static void answer(Activity screen, int... options) {
        RecyclerView list = screen.findViewById(R.id.list_view);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > options.length));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        int q = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView choices = list.getChildAt(i).findViewById(R.id.list_view);
            if (choices != null) choices.getChildAt(options[q++]).performClick();
        }
        assertEquals(options.length, q);
        screen.findViewById(R.id.tv_go_next).performClick();
    }

    @Test
    public void h5TabShowsTheServersPageAndOpensTheProductItNames() throws Exception {
        MainActivityChris main = signIn();
        H5TabFragment tab = h5Tab(main);
        assertEquals("https://h5.example/activity/index.html", shadowOf(tab.getWebView()).getLastLoadedUrl());
        LoanDetailActivity detail = openProductFromPage(main, "p3", "早安贷");
        Intent opened = detail.getIntent();
        assertEquals("p3", opened.getStringExtra("productId"));
        assertEquals("早安贷", opened.getStringExtra("productName"));
    }

    @Test
    public void newUserAnswersTheQuestionnaireOnStartAndSeesTheGuide() throws Exception {
        System.setProperty("stub.askNewUsers", "true");
        StubServer asking = StubServer.start(0);
        StubServer normal = server;
        System.setProperty("dkw.server", "http://127.0.0.1:" + asking.port());
        server = asking;
        try {
            NewUserActivity questions = reach(signIn(), NewUserActivity.class);
            answer(questions, 0, 0, 0);
            reach(questions, NewUserGuideActivity.class);
            // the answers stay: the questionnaire is not offered on the next start
            MainActivityChris again = reach(launch(), MainActivityChris.class);
            await(() -> false);
            assertEquals(null, shadowOf(again).peekNextStartedActivity());
        } finally {
            server = normal;
            System.setProperty("dkw.server", "http://127.0.0.1:" + normal.port());
            System.clearProperty("stub.askNewUsers");
            asking.stop();
        }
    }

    @Test
    public void recommendationQuestionnaireMatchesProductsToTheAnswers() throws Exception {
        MainActivityChris main = signIn();
        assertTrue(await(() -> main.findViewById(R.id.ll_home_top_bar_right) != null));
        main.findViewById(R.id.ll_home_top_bar_right).performClick();
        RecommendActivity questions = reach(main, RecommendActivity.class);
        // 10000 and more, 6 months and more, self-employed
        answer(questions, 2, 2, 1);
        PrecisionRecommendActivity result = reach(questions, PrecisionRecommendActivity.class);
        assertTrue(await(() -> texts(result.findViewById(R.id.view_pager)).contains("生意周转金")));
        assertTrue(!texts(result.findViewById(R.id.view_pager)).contains("工薪贷"));
    }

    @Test
    public void previewsListLaunchesAndBookingAddsTheCalendarReminder() throws Exception {
        MainActivityChris main = signIn();
        LoanDetailActivity detail = openProductFromPage(main, "p3", "早安贷");
        detail.findViewById(R.id.ll_more).performClick();
        PreviewActivity preview = reach(detail, PreviewActivity.class);
        // launched products (tab 0, asked for by the detail page) and today's places
        assertTrue(await(() -> texts(preview.findViewById(R.id.view_pager)).contains("星火贷")));
        assertTrue(await(() -> "今日共2000个名额".equals(((TextView) preview.findViewById(R.id.tv_minge)).getText().toString())));
        assertEquals("02000", digits(preview));
        // booking: calendar permission held, a calendar exists; confirm
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_CALENDAR, WRITE_CALENDAR);
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(java.util.Collections.singletonList("_id"));
        calendars.setResults(new Object[][]{{7}});
        shadowOf(preview.getContentResolver()).setCursor(Uri.parse("content://com.android.calendar/calendars"), calendars);
        preview.findViewById(R.id.tv_preview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(await(() -> !preview.findViewById(R.id.tv_preview).isClickable()));
        assertEquals("新口子上线提醒", shadowOf(preview.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("title"));
        // a second visit shows one place fewer and the booking made
        PreviewActivity again = reach(detailAgain(detail), PreviewActivity.class);
        assertTrue(await(() -> digits(again).equals("01999")));
        assertTrue(await(() -> !again.findViewById(R.id.tv_preview).isClickable()));
    }

    private static Activity detailAgain(LoanDetailActivity detail) {
        detail.findViewById(R.id.ll_more).performClick();
        return detail;
    }

    private static String digits(Activity preview) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.tv_num_a, R.id.tv_num_b, R.id.tv_num_c, R.id.tv_num_d, R.id.tv_num_e}) {
            out.append(((TextView) preview.findViewById(id)).getText());
        }
        return out.toString();
    }
}
