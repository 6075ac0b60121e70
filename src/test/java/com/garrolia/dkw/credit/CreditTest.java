/*
 * Robolectric tests of the H5 tab and its JavaScript bridge, the questionnaires and product
 * matching by answers, the new-product previews with calendar booking, and the credit wizard with
 * its report. Each test signs in through StartTest, taps through screens with reach waiting for
 * the next one, and reads back what they show. Lists are measured and laid out to a fixed size
 * before rows are tapped, so the rows exist as child views. The new-user test swaps the shared
 * server field and the dkw.server property for a second stub and puts both back in finally.
 */
package com.garrolia.dkw.credit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.creditcenter.BasicInfoActivity;
import com.garrolia.dkw.activity.creditcenter.EvaluatingActivity;
import com.garrolia.dkw.activity.creditcenter.RecommendProductActivity;
import com.garrolia.dkw.activity.creditcenter.fragment.BasicInfoFragment;
import com.garrolia.dkw.activity.creditcenter.fragment.IdentityFragment;
import com.garrolia.dkw.activity.creditcenter.fragment.PhoneVerifyFragment;
import com.garrolia.dkw.activity.creditcenter.fragment.VerifyFragment;
import com.garrolia.dkw.activity.creditcenter.radarview.RadarView;
import com.garrolia.dkw.activity.hfivetab.H5TabFragment;
import com.garrolia.dkw.activity.precision.PrecisionActivity;
import com.garrolia.dkw.activity.precision.PrecisionLoadingActivity;
import com.garrolia.dkw.activity.preview.fragment.TodayOnlineFragment;
import com.garrolia.dkw.activity.preview.fragment.TomorrowOnlineFragment;
import com.garrolia.dkw.dialog.ProductNoOnlineDialog;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.precision.PrecisionRecommendActivity;
import com.garrolia.dkw.activity.preview.PreviewActivity;
import com.garrolia.dkw.application.WebViewOB;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.chris.view.home.NewUserActivity;
import com.garrolia.dkw.chris.view.home.NewUserGuideActivity;
import com.garrolia.dkw.chris.view.home.RecommendActivity;
import com.garrolia.dkw.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.WRITE_CALENDAR;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static com.garrolia.dkw.activity.StartTest.PHONE;
import static com.garrolia.dkw.activity.StartTest.launch;
import static com.garrolia.dkw.activity.StartTest.reach;
import static com.garrolia.dkw.activity.StartTest.signIn;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 tab, the questionnaires and matching by answers, new-product previews and booking. */
public class CreditTest extends AppTest {

    private static H5TabFragment h5Tab(MainActivityChris main) {
        // The third bottom tab's label must have text before its container is tapped.
        assertTrue(await(() -> ((TextView) main.findViewById(R.id.tv_three)).getText().length() > 0));
        main.findViewById(R.id.ll_three).performClick();
        H5TabFragment[] tab = new H5TabFragment[1];
        // Scans the fragment manager until an H5TabFragment has a view; the one-element array
        // carries it out of the lambda, and the last match in the list wins.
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
        // The object the tab's WebView registered under jsObj is fetched from the shadow and
        // called directly, with an empty first argument, then the name, then the id.
        WebViewOB js = (WebViewOB) shadowOf(h5Tab(main).getWebView()).getJavascriptInterface("jsObj");
        js.jumpSPape("", name, id);
        return reach(main, LoanDetailActivity.class);
    }

    /** Picks the given option (0-based) of each question of a questionnaire list, then taps next. */
    private static void answer(Activity screen, int... options) {
        RecyclerView list = screen.findViewById(R.id.list_view);
        // More items than questions are needed before answering; the list is then measured and
        // laid out 1080 by 8000 pixels so every question row exists as a child.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > options.length));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        int q = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows with a nested choice list count as questions, and options[q] picks the
            // choice for the q-th: answer(x, 2, 2, 1) taps the third, third and second choice.
            // More questions than options would index past the array.
            RecyclerView choices = list.getChildAt(i).findViewById(R.id.list_view);
            if (choices != null) choices.getChildAt(options[q++]).performClick();
        }
        // Every given option must have been used, so the counts of questions and options match.
        assertEquals(options.length, q);
        screen.findViewById(R.id.tv_go_next).performClick();
    }

    @Test
    public void h5TabShowsTheServersPageAndOpensTheProductItNames() throws Exception {
        MainActivityChris main = signIn();
        H5TabFragment tab = h5Tab(main);
        // The tab loads the page address the stub's data gives.
        assertEquals("https://h5.example/activity/index.html", shadowOf(tab.getWebView()).getLastLoadedUrl());
        LoanDetailActivity detail = openProductFromPage(main, "p3", "早安贷");
        Intent opened = detail.getIntent();
        // The bridge call reaches the detail with the id and name as extras under productId and
        // productName.
        assertEquals("p3", opened.getStringExtra("productId"));
        assertEquals("早安贷", opened.getStringExtra("productName"));
    }

    @Test
    public void newUserAnswersTheQuestionnaireOnStartAndSeesTheGuide() throws Exception {
        // as the server's data has it: a new account that hasn't answered is asked
        System.clearProperty("stub.askNewUsers");
        // stub.askNewUsers is cleared before this stub starts and set back to false in finally.
        StubServer asking = StubServer.start(0);
        StubServer normal = server;
        System.setProperty("dkw.server", "http://127.0.0.1:" + asking.port());
        // The shared server field is switched too, so anything reading it during the test talks to
        // this stub.
        server = asking;
        try {
            NewUserActivity questions = reach(signIn(), NewUserActivity.class);
            // The first choice of each of the three questions.
            answer(questions, 0, 0, 0);
            reach(questions, NewUserGuideActivity.class);
            // the answers stay: the questionnaire is not offered on the next start
            MainActivityChris again = reach(launch(), MainActivityChris.class);
            // A condition that never holds makes await a plain wait, giving the new start time to
            // open any further screen.
            await(() -> false);
            // Nothing started from the main screen means the questionnaire was not offered again.
            assertEquals(null, shadowOf(again).peekNextStartedActivity());
        } finally {
            server = normal;
            System.setProperty("dkw.server", "http://127.0.0.1:" + normal.port());
            System.setProperty("stub.askNewUsers", "false");
            asking.stop();
        }
    }

    /** Opened without a session, the questionnaire's data fails to load: the screen closes instead of staying empty with back swallowed. */
    @Test
    public void questionnaireClosesWhenItsDataFailsToLoad() {
        // Built directly, with no sign-in before it.
        NewUserActivity questions = Robolectric.buildActivity(NewUserActivity.class).setup().get();
        assertTrue(await(questions::isFinishing));
    }

    @Test
    public void recommendationQuestionnaireMatchesProductsToTheAnswers() throws Exception {
        MainActivityChris main = signIn();
        // The top bar's right button exists only once the home page is laid out.
        assertTrue(await(() -> main.findViewById(R.id.ll_home_top_bar_right) != null));
        main.findViewById(R.id.ll_home_top_bar_right).performClick();
        RecommendActivity questions = reach(main, RecommendActivity.class);
        // 10000 and more, 6 months and more, self-employed
        answer(questions, 2, 2, 1);
        PrecisionRecommendActivity result = reach(questions, PrecisionRecommendActivity.class);
        // The matching product is in the result pager and the other is not.
        assertTrue(await(() -> texts(result.findViewById(R.id.view_pager)).contains("生意周转金")));
        assertTrue(!texts(result.findViewById(R.id.view_pager)).contains("工薪贷"));
    }

    @Test
    public void previewsListLaunchesAndBookingAddsTheCalendarReminder() throws Exception {
        MainActivityChris main = signIn();
        LoanDetailActivity detail = openProductFromPage(main, "p3", "早安贷");
        // The detail's more button opens the previews screen.
        detail.findViewById(R.id.ll_more).performClick();
        PreviewActivity preview = reach(detail, PreviewActivity.class);
        // launched products (tab 0, asked for by the detail page) and today's places
        assertTrue(await(() -> texts(preview.findViewById(R.id.view_pager)).contains("星火贷")));
        assertTrue(await(() -> "今日共2000个名额".equals(((TextView) preview.findViewById(R.id.tv_minge)).getText().toString())));
        // The five digit boxes show the places count zero-padded: 2000 reads as 02000.
        assertEquals("02000", digits(preview));
        // booking: calendar permission held, a calendar exists; confirm
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_CALENDAR, WRITE_CALENDAR);
        // A calendars table with one row, _id 7, is served for the calendar provider's URI so the
        // booking finds a calendar to write to.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(java.util.Collections.singletonList("_id"));
        calendars.setResults(new Object[][]{{7}});
        shadowOf(preview.getContentResolver()).setCursor(Uri.parse("content://com.android.calendar/calendars"), calendars);
        preview.findViewById(R.id.tv_preview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Once booked, the preview button is no longer clickable.
        assertTrue(await(() -> !preview.findViewById(R.id.tv_preview).isClickable()));
        // The first insert through the content resolver is the reminder event, checked by its
        // title.
        assertEquals("新口子上线提醒", shadowOf(preview.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("title"));
        // a second visit shows one place fewer and the booking made
        PreviewActivity again = reach(detailAgain(detail), PreviewActivity.class);
        // The second previews screen reads the places from the server, now one fewer: 01999.
        assertTrue(await(() -> digits(again).equals("01999")));
        assertTrue(await(() -> !again.findViewById(R.id.tv_preview).isClickable()));
    }

    /** The fragment of that class the screen shows, once its view is there. */
    private static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        View[] view = new View[1];
        // The fragment class's name is the assertion message, so a timeout names the missing page;
        // the last matching fragment with a view wins.
        assertTrue(type.getSimpleName(), await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) view[0] = f.getView();
            }
            return view[0] != null;
        }));
        return view[0];
    }

    /** Taps the row of a list (laid out first) or of the popup list a tap opened. */
    private static void choose(RecyclerView list, int row) {
        // Measured 1080 wide and at most 4000 high, then laid out, so rows up to that height exist
        // as children; row is an index among them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(row).performClick();
    }

    /** Butter Knife takes one tap per frame: the next waits for the looper. */
    private static void pick(View page, int field, int row) {
        await(() -> true);
        page.findViewById(field).performClick();
        // The field's tap opens a popup whose rv_content list holds the choices.
        choose(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_content), row);
    }

    private static void next(View page) {
        await(() -> true);
        ClickUtil.resetClick(page.getContext());
        page.findViewById(R.id.btn_next).performClick();
    }

    /** The texts of every row of a list, as its adapter shows them. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Each row is built from the adapter with no convertView, so its texts are read without
        // the ListView laying out its rows.
        for (int i = 0; i < adapter.getCount(); i++) out.addAll(texts(adapter.getView(i, null, list)));
        return out;
    }

    @Test
    public void creditWizardKeepsTheAnswersAndTheReportAndRecommendationsFollowThem() throws Exception {
        MainActivityChris main = signIn();
        EvaluatingActivity report = (EvaluatingActivity) open(new Intent(main, EvaluatingActivity.class));
        // no data yet: the guide
        assertTrue(await(() -> report.findViewById(R.id.realityRelativeout).getVisibility() == View.GONE));
        // A GONE result area marks the report before any data.
        report.findViewById(R.id.lookDetail).performClick();
        BasicInfoActivity wizard = reach(report, BasicInfoActivity.class);
        // 本科, 未婚, a credit card, no social insurance, sesame score 600–700
        View basic = page(wizard, BasicInfoFragment.class);
        // Choices count from 0 in each popup list.
        pick(basic, R.id.root_educational, 3);
        pick(basic, R.id.root_marriage, 1);
        pick(basic, R.id.root_credit_card, 0);
        pick(basic, R.id.root_social_insurance, 1);
        pick(basic, R.id.root_credit, 3);
        next(basic);
        ViewPager steps = wizard.findViewById(R.id.view_pager);
        // The pager moves one step per accepted page: 1 after basic info, then 2 and 3.
        assertTrue(await(() -> steps.getCurrentItem() == 1));
        View identity = page(wizard, IdentityFragment.class);
        ((EditText) identity.findViewById(R.id.editText_realName)).setText("张三");
        ((EditText) identity.findViewById(R.id.editText_id_card_num)).setText("110101199003070035");
        next(identity);
        assertTrue(await(() -> steps.getCurrentItem() == 2));
        // the service password starts the gathering; the code the phone gets ends it
        View phone = page(wizard, PhoneVerifyFragment.class);
        ((EditText) phone.findViewById(R.id.editText_service_pwd)).setText("123456");
        next(phone);
        assertTrue(await(() -> steps.getCurrentItem() == 3));
        View verify = page(wizard, VerifyFragment.class);
        ((EditText) verify.findViewById(R.id.editText_verify)).setText(server.smsCode(PHONE));
        // The code typed above is read from the stub server for the signed-in phone.
        next(verify);
        assertTrue(await(wizard::isFinishing));
        // the carrier password served both steps without being stored
        assertEquals("", SpUtil.getString(wizard, "CREDIT_SERVICE_PWD", ""));
        // back on the report: graded from the answers (sesame good, one of card/insurance: register fair)
        getInstrumentation().callActivityOnPause(report);
        // Pause and resume reload the report; the grade and the five radar values follow from the
        // answers.
        getInstrumentation().callActivityOnResume(report);
        assertTrue(await(() -> "评测良好".contentEquals(((TextView) report.findViewById(R.id.resultShowBtn)).getText())));
        assertEquals(asList(9.9f, 8f, 9.9f, 9.9f, 9.9f), ((RadarView) report.findViewById(R.id.radarView)).getRadarData().getValues());
        ViewPager bills = report.findViewById(R.id.phone_viewpager);
        // Six pages of phone bills.
        assertEquals(6, bills.getAdapter().getCount());
        // two pages on, the report comes back on its first page with that page's month
        TextView month = report.findViewById(R.id.textView_phone_month);
        // The first page's month is kept to compare after turning pages.
        String first = month.getText().toString();
        for (int i = 0; i < 2; i++) {
            // Each left-arrow tap moves the pager one page on, so two taps reach page 2 with
            // another month; idling runs each change.
            report.findViewById(R.id.image_change_left).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(bills.getCurrentItem() == 2 && !first.contentEquals(month.getText()));
        getInstrumentation().callActivityOnPause(report);
        getInstrumentation().callActivityOnResume(report);
        // After pause and resume the pager is back on page 0, showing the first month read.
        assertTrue(await(() -> first.contentEquals(month.getText())));
        assertEquals(0, bills.getCurrentItem());
        assertTrue(await(() -> rows(report.findViewById(R.id.noListView)).containsAll(asList("随心借", "闪电小贷"))));
        // all recommendations: the products whose conditions the answers meet
        ClickUtil.resetClick(report);
        report.findViewById(R.id.tuijianBtn).performClick();
        RecommendProductActivity all = reach(report, RecommendProductActivity.class);
        // The full list holds the two report products and a third, and leaves out one the answers
        // don't qualify for.
        assertTrue(await(() -> rows(all.findViewById(R.id.recommend_list_view)).containsAll(asList("随心借", "闪电小贷", "生意周转金"))));
        assertTrue(!rows(all.findViewById(R.id.recommend_list_view)).contains("工薪贷"));
    }

    @Test
    public void precisionMatchingKeepsTheAnswersAndOffersOnlyFittingProducts() throws Exception {
        MainActivityChris main = signIn();
        PrecisionActivity form = (PrecisionActivity) open(new Intent(main, PrecisionActivity.class));
        // up to 2000, up to 7 days, a student: nothing lends to students
        choose(form.findViewById(R.id.list_money), 0);
        // Rows count from 0: 0, 0 and 2 pick the first amount, the first term and the third job.
        choose(form.findViewById(R.id.list_time), 0);
        choose(form.findViewById(R.id.list_work), 2);
        form.findViewById(R.id.tv_sure).performClick();
        // reach is chained: the loading screen first, then, with nothing matching, the form again.
        PrecisionActivity again = reach(reach(form, PrecisionLoadingActivity.class), PrecisionActivity.class);
        // the form comes back with amount and term kept: a freelancer needs to answer only the job
        assertTrue(await(() -> again.findViewById(R.id.ll_more).getVisibility() == View.GONE));
        // With ll_more hidden only the job list is left to answer.
        choose(again.findViewById(R.id.list_work), 3);
        again.findViewById(R.id.tv_sure).performClick();
        // With the new job the loading screen leads to the result screen instead.
        PrecisionRecommendActivity result = reach(reach(again, PrecisionLoadingActivity.class), PrecisionRecommendActivity.class);
        assertTrue(await(() -> texts(result.findViewById(R.id.view_pager)).contains("闪电小贷")));
        assertTrue(!texts(result.findViewById(R.id.view_pager)).contains("随心借"));
    }

    /** Taps the list row showing that text. */
    private static void tap(View root, String text) {
        // labelled finds the view showing the text; the loop climbs to the RecyclerView's direct
        // child, the row, which gets the tap, so the text must sit inside such a row.
        View v = labelled(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void todayAndTomorrowTabsListLaunchesAndOpenOnlyThoseOnline() throws Exception {
        PreviewActivity preview = reach(detailAgain(openProductFromPage(signIn(), "p3", "早安贷")), PreviewActivity.class);
        ViewPager tabs = preview.findViewById(R.id.view_pager);
        // Pager page 1 is today's tab and page 2 tomorrow's.
        tabs.setCurrentItem(1);
        View today = page(preview, TodayOnlineFragment.class);
        // still to come today: shown, and a tap only says it is not online yet
        assertTrue(await(() -> texts(today).contains("午夜花") && !texts(today).contains("早安贷")));
        tap(today, "午夜花");
        // A ProductNoOnlineDialog fragment on the screen is the not-online notice.
        assertTrue(await(() -> preview.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProductNoOnlineDialog)));
        // the group launched at midnight opens on a tap of its time, its product opens the detail
        tap(today, "00:00 已上线");
        assertTrue(await(() -> texts(today).contains("早安贷")));
        tap(today, "早安贷");
        // The product's tap opens its detail with its id.
        assertEquals("p3", reach(preview, LoanDetailActivity.class).getIntent().getStringExtra("productId"));
        tabs.setCurrentItem(2);
        View tomorrow = page(preview, TomorrowOnlineFragment.class);
        assertTrue(await(() -> texts(tomorrow).containsAll(asList("明日钱包", "周转宝"))));
    }

    private static Activity detailAgain(LoanDetailActivity detail) {
        // Returns the same detail so reach can pick up the previews screen this tap started.
        detail.findViewById(R.id.ll_more).performClick();
        return detail;
    }

    private static String digits(Activity preview) {
        StringBuilder out = new StringBuilder();
        // The five digit boxes are joined in order a to e: 0, 2, 0, 0, 0 gives 02000.
        for (int id : new int[]{R.id.tv_num_a, R.id.tv_num_b, R.id.tv_num_c, R.id.tv_num_d, R.id.tv_num_e}) {
            out.append(((TextView) preview.findViewById(id)).getText());
        }
        return out.toString();
    }
}
