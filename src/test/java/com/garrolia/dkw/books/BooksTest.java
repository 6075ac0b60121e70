/*
 * Robolectric tests that drive the bookkeeping screens and the purple ledger shell the way a user
 * taps through them, against the stub server the tests share. Bills are added either through the
 * real forms, with pickPlatform and pickOption working the picker screen and the wheel dialogs, or
 * straight through ApiClient.saveBillDetail; the tests then reopen screens to read totals, lists
 * and details back. Results a finished screen would hand back are delivered by hand with
 * receiveResult, and later spaces taps so the ledger's bottom bar accepts them. The ledger tests
 * run inside inPurpleLedger, which points the app at a second stub with review settings and,
 * afterwards, puts back the system properties and static session flags it changed.
 */
package com.garrolia.dkw.books;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.app.commonlibrary.utils.ClickUtil;
import com.contrarywind.view.WheelView;
import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.ExamFeedBackActivity;
import com.garrolia.dkw.activity.ExamSettingActivity;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.activity.StartTest;
import com.garrolia.dkw.activity.bookkeeping.BillSettingActivity;
import com.garrolia.dkw.activity.bookkeeping.BookKeepingMainActivity;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.TabThreeActivity;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.TabTwoSRFragment;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeChild;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.mall.MallTest;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;
import com.garrolia.dkw.widget.TextLeftRightView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bookkeeping, the purple ledger and the review shells' own screens. */
public class BooksTest extends AppTest {

    private static BookKeepingMainActivity openBooks() {
        // setup runs create, start and resume, and the helper returns only once the bill count
        // label has text, which shows the server's answer has reached the screen. Each call builds
        // a new instance, so totals read through it reflect the server's state at that moment.
        BookKeepingMainActivity books = Robolectric.buildActivity(BookKeepingMainActivity.class).setup().get();
        assertTrue(await(() -> ((TextView) books.findViewById(R.id.tv_debit_count)).getText().length() > 0));
        return books;
    }

    private static String text(Activity a, int id) {
        // The id must name a TextView on that screen, or the lookup or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The unpaid total and the count of bills the bookkeeping home shows. */
    private static double[] totals() {
        BookKeepingMainActivity books = openBooks();
        // The count label is stripped of every non-digit with \\D before parsing, so a count of 3
        // set among words gives 3.0; the total label is parsed as it stands and must be a plain
        // number such as 1200.00. A count label with no digits would leave an empty string and
        // make parseDouble throw.
        return new double[]{Double.parseDouble(text(books, R.id.tv_debit_total)), Double.parseDouble(text(books, R.id.tv_debit_count).replaceAll("\\D", ""))};
    }

    /** Taps a form's name row and picks the one platform whose name holds the typed text. */
    private static void pickPlatform(Activity add, int row, String typed) {
        add.findViewById(row).performClick();
        // follow gives the screen the tap started, here the platform picker.
        Activity pick = follow(add);
        RecyclerView platforms = pick.findViewById(R.id.b_platform_recycler);
        // Waiting for more than two platforms first makes sure the whole list has loaded, so the
        // later count of exactly one shows the typed filter did the narrowing.
        assertTrue(await(() -> platforms.getAdapter().getItemCount() > 2));
        ((EditText) pick.findViewById(R.id.b_platform_input)).setText(typed);
        // Both the adapter and the laid-out rows must hold one entry, so the typed text has to
        // match a single platform or the helper fails here.
        assertTrue(await(() -> platforms.getAdapter().getItemCount() == 1 && platforms.getChildCount() == 1));
        // the row shows the platform's name
        assertTrue(texts(platforms.getChildAt(0)).toString().contains(typed));
        platforms.getChildAt(0).performClick();
        // The picker's result code and intent are delivered to the form with receiveResult, the
        // way the form's onActivityResult would get them on return, so the name row fills in.
        shadowOf(add).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** Taps a row that opens a one-column picker, turns the wheel to the given item and confirms. */
    private static void pickOption(Activity form, int row, int item) throws InterruptedException {
        form.findViewById(row).performClick();
        // The latest dialog must be an AlertDialog that holds a WheelView, or the cast or the
        // search comes back with nothing to act on.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item is a zero-based index into the wheel's entries.
        find(dialog.getWindow().getDecorView(), WheelView.class).setCurrentItem(item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        later();
    }

    /** A person's next tap comes a little later (the ledger's bottom bar ignores taps within 300 ms). */
    private static void later() throws InterruptedException {
        // Advancing Robolectric's clock 400 ms runs tasks posted in the meantime, and the real 310
        // ms sleep moves the wall clock past the 300 ms window too, so the gap holds whichever
        // clock the bar's check reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Thread.sleep(310);
    }

    /** The text of the last toast shown. */
    private static String toast() throws InterruptedException {
        later();
        // With no toast shown since the last reset, getLatestToast gives null and the next line
        // fails.
        Toast shown = ShadowToast.getLatestToast();
        // A toast that carries a view is read from every text in that view; otherwise the text the
        // shadow recorded is used.
        return shown.getView() != null ? texts(shown.getView()).toString() : ShadowToast.getTextOfLatestToast();
    }

    private static <T> T find(View v, Class<T> type) {
        // A depth-first, pre-order search: the view itself is checked before its children,
        // children are tried in order, and the first match found anywhere below wins. A view that
        // is not a ViewGroup ends the loop at once, and null comes back when nothing matches.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the bill detail from the row of this month's list that names the bill. */
    private static Activity openBill(BookKeepingMainActivity books, String name) {
        RecyclerView month = books.findViewById(R.id.cur_month_bill_list_view);
        assertTrue(await(() -> texts(month).contains(name)));
        // Every row whose texts contain the name is tapped, not only the first.
        for (int i = 0; i < month.getChildCount(); i++) {
            if (texts(month.getChildAt(i)).contains(name)) month.getChildAt(i).performClick();
        }
        return follow(books);
    }

    /** A screen nothing in the app starts, opened from its manifest entry. */
    private static Activity fromManifest(Class<? extends Activity> screen) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.getName());
        // The intent names the screen by class; resolveActivity returning non-null shows the
        // manifest declares it before open launches it.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) != null);
        return open(intent);
    }

    /**
     * The purple ledger as a reviewer meets it: with the server's review flags on, a new user closes the
     * login screen and the main screen shows the ledger shell.
     */
    private static void inPurpleLedger(Shell test) throws Exception {
        // The settings file is named before the review stub starts; the app's server address is
        // then pointed at that stub's port, with the old address kept in normal for the finally
        // block.
        System.setProperty("stub.settings", "server-settings-review.json");
        StubServer review = StubServer.start(0);
        String normal = System.getProperty("dkw.server");
        System.setProperty("dkw.server", "http://127.0.0.1:" + review.port());
        try {
            NewLoginActivity login = StartTest.newUserStart();
            login.findViewById(R.id.new_login_iv_close).performClick();
            MainActivityChris main = StartTest.reach(login, MainActivityChris.class);
            // The middle bottom button exists only once the ledger shell is laid out, so this wait
            // marks the shell as shown.
            assertTrue(await(() -> main.findViewById(R.id.mIconText3) != null));
            test.run(main);
        } finally {
            // Runs whether or not the body failed: the server address, the settings property, the
            // stub itself and the static review, audit and session flags are all put back, so
            // later tests in the same JVM start outside review mode with the session flags
            // cleared.
            System.setProperty("dkw.server", normal);
            System.clearProperty("stub.settings");
            review.stop();
            UserConst.INSTANCE.setReviewMode(false);
            UserConst.INSTANCE.setMarketAuditMode(false);
            UserSession2.isInitialized = false;
            UserSession2.isReady = false;
        }
    }

    /**
     * Like Runnable but handed the main screen and allowed to throw, so ledger test bodies can
     * call later and other throwing helpers inside the lambda.
     */
    private interface Shell {
        void run(MainActivityChris main) throws Exception;
    }

    /** Records an income of the given sum through the ledger's middle button. */
    private static void recordIncome(MainActivityChris main, String money) throws InterruptedException {
        main.findViewById(R.id.mIconText3).performClick();
        Activity record = follow(main);
        // tv_sr switches the record screen to income before the sum is typed.
        record.findViewById(R.id.tv_sr).performClick();
        ((EditText) record.findViewById(R.id.et_money)).setText(money);
        record.findViewById(R.id.tv_save).performClick();
        // The main screen is not sent a result here; callers reach the records through screens
        // that load them.
        assertTrue(await(record::isFinishing));
        later();
    }

    @Test
    public void addingABillWithAPickedPlatformChangesListAndTotals() throws Exception {
        StartTest.signIn();
        // Totals are read before the bill is added, so the checks below hold against whatever
        // earlier tests left on the server.
        double[] before = totals();
        BookKeepingMainActivity books = openBooks();
        books.findViewById(R.id.tv_add_record).performClick();
        Activity add = follow(books);
        // The one-off form is the one shown first; the typed part of the name picks the platform
        // whose full name the month list shows below.
        pickPlatform(add, R.id.disposable_pro_name, "安心");
        ((EditText) add.findViewById(R.id.disposable_pro_amount)).setText("1200");
        ((TextLeftRightView) add.findViewById(R.id.disposable_pro_date)).setRightText(DateUtils.formatDate(new Date(), "yyyy.MM.dd"));
        // The date row was set on the line above straight to today in the form's yyyy.MM.dd
        // format, so the bill falls in the current month's list.
        add.findViewById(R.id.disposable_pro_save).performClick();
        assertTrue(await(add::isFinishing));
        // the month list reloads at once; the totals show on the next opening
        assertTrue(await(() -> texts(books.findViewById(R.id.view_pager)).contains("安心贷")));
        double[] after = totals();
        // One bill of 1200 added: a home showing 3000.00 over 4 bills must now show 4200.00 over
        // 5.
        assertEquals(before[0] + 1200, after[0], 0.001);
        assertEquals(before[1] + 1, after[1], 0.001);
        // paid from the month list, its row says so and no longer offers to pay
        RecyclerView month = books.findViewById(R.id.cur_month_bill_list_view);
        List<TextView> unpaid = payLabels(month, "安心贷", "未还款");
        // The first unpaid row of that platform opens the pay dialog.
        unpaid.get(0).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.bp_dialog_confirm).performClick();
        // unpaid holds the count from before the pay, so 2 unpaid rows must become 1; the dialog
        // also has to close.
        assertTrue(await(() -> !pay.isShowing() && payLabels(month, "安心贷", "未还款").size() == unpaid.size() - 1));
        for (TextView paid : payLabels(month, "安心贷", "已还款")) paid.performClick();
        // Tapping the paid labels must leave the pay dialog closed.
        assertTrue(!pay.isShowing());
    }

    /** The pay labels that read so in the month list's rows of that platform (the list laid out tall enough to show every row). */
    private static List<TextView> payLabels(RecyclerView month, String platform, String state) {
        // Called first so the month list has a child view for each of its rows before the loop
        // reads them.
        allTexts(month);
        List<TextView> out = new ArrayList<>();
        for (int i = 0; i < month.getChildCount(); i++) {
            TextView label = month.getChildAt(i).findViewById(R.id.tv_is_pay);
            // Only rows that name the platform count; contentEquals compares the label's
            // CharSequence with the state word without a toString.
            if (texts(month.getChildAt(i)).contains(platform) && state.contentEquals(label.getText())) out.add(label);
        }
        return out;
    }

    /** Saves a bill of three periods of 500 from the first one on, due each month on today's day, as the form does. */
    private static void saveInstalmentBill(String name) {
        BookProInfo info = new BookProInfo();
        info.billType = 2;
        info.name = name;
        // The amount is per period, as a string: three periods of 500 give the 1500.00 the detail
        // shows.
        info.amount = "500";
        info.totalPeriods = 3;
        info.currentPeriods = 1;
        info.repayDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String[] saved = {null};
        // The one-element array lets the anonymous callback hand back either the new id or the
        // failure message, since it cannot assign a local; the wait ends on whichever arrives.
        ApiClient.saveBillDetail(openBooks(), "p102", info, new ResponseCallback<String>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, String id) {
                saved[0] = id;
            }

            @Override
            public void onFailure(Context context, String message) {
                saved[0] = message;
            }
        });
        assertTrue(await(() -> saved[0] != null));
    }

    @Test
    public void payingTwoPeriodsInTheBillDetailKeepsTheSums() throws Exception {
        StartTest.signIn();
        double[] before = totals();
        saveInstalmentBill("小白花");
        BookKeepingMainActivity books = openBooks();
        RecyclerView month = books.findViewById(R.id.cur_month_bill_list_view);
        assertTrue(await(() -> month.getChildCount() > 0));
        for (int i = 0; i < month.getChildCount(); i++) {
            if (texts(month.getChildAt(i)).contains("小白花")) month.getChildAt(i).performClick();
        }
        Activity detail = follow(books);
        // 1500.00 = 3 periods × 500; the wait covers the detail loading it from the server.
        assertTrue(await(() -> "1500.00".equals(text(detail, R.id.b_pro_detail_amount))));
        RecyclerView periods = detail.findViewById(R.id.b_pro_detail_recycler);
        assertTrue(await(() -> periods.getChildCount() == 3));
        // Only the first two of the three periods are paid, each through its status button and the
        // confirm dialog.
        for (int i = 0; i < 2; i++) {
            View row = periods.getChildAt(i);
            row.findViewById(R.id.bp_detail_item_status).performClick();
            Dialog pay = ShadowDialog.getLatestDialog();
            pay.findViewById(R.id.bp_dialog_confirm).performClick();
            // The repaid sum after each pay: 500.00 after one period, 1000.00 after two.
            String repaid = i == 0 ? "500.00" : "1000.00";
            assertTrue(await(() -> repaid.equals(text(detail, R.id.b_pro_detail_amount_repay))));
            // toast() waits before reading, so the latest toast is the one this pay showed.
            assertTrue(toast().contains(detail.getString(R.string.add_pro_update_success)));
        }
        // Left to pay: 1500.00 − 1000.00 = 500.00.
        assertEquals("500.00", text(detail, R.id.b_pro_detail_amount_return));
        // The home's unpaid total rises by 1500 for the new bill and falls by 1000 for the two
        // paid periods, a net 500 over the total read before.
        assertEquals(before[0] + 500, totals()[0], 0.001);
    }

    @Test
    public void chartShowsTheUnpaidTotal() throws Exception {
        StartTest.signIn();
        // four platforms owing: the legend takes its second row
        for (String name : new String[]{"甲贷", "乙贷", "丙贷", "丁贷"}) saveInstalmentBill(name);
        BookKeepingMainActivity books = openBooks();
        // The home total is read first so the chart can be checked against it.
        String total = text(books, R.id.tv_debit_total);
        books.findViewById(R.id.tv_chart).performClick();
        Activity chart = follow(books);
        // The chart shows a debt as a negative sum and a zero total as a bare 0: a home total of
        // 2000.00 is expected as -2000.00, and 0.00 as 0.
        String shown = total.equals("0.00") ? "0" : "-" + total;
        assertTrue(await(() -> chart.findViewById(R.id.tv_debt_money) != null && shown.equals(text(chart, R.id.tv_debt_money))));
        View pie = chart.findViewById(R.id.acp_chart), legend = chart.findViewById(R.id.bottom_chart);
        // Positive sizes show pie and legend were laid out; the legend height is compared in
        // pixels, converted from 60 dp at this screen's density.
        assertTrue(await(() -> pie.getHeight() > 0 && legend.getWidth() > 0 && legend.getHeight() == ClickUtil.dp2px(chart, 60)));
    }

    @Test
    public void billNotificationSwitchIsKeptByTheServer() throws Exception {
        StartTest.signIn();
        BookKeepingMainActivity books = openBooks();
        books.findViewById(R.id.iv_setting).performClick();
        // follow gives the settings screen the icon opened; its switch starts on once the server's
        // setting has loaded.
        Switch notify = follow(books).findViewById(R.id.sw_notify);
        assertTrue(await(notify::isChecked));
        notify.performClick();
        long off = System.currentTimeMillis();
        // await serves as a timed wait here: its condition turns true only two seconds after the
        // tap, and its result is not checked, giving the change time to reach the server.
        await(() -> System.currentTimeMillis() - off > 2000);
        // A new settings screen built directly, so its switch does not come from the first
        // screen's views.
        Switch again = Robolectric.buildActivity(BillSettingActivity.class).setup().get().findViewById(R.id.sw_notify);
        // A second timed wait, until four seconds after the tap, lets the new screen load before
        // its switch is read.
        await(() -> System.currentTimeMillis() - off > 4000);
        assertFalse(again.isChecked());
    }

    @Test
    public void purpleLedgerKeepsAnIncomeRecordAndShowsItInTheMonth() throws Exception {
        inPurpleLedger(main -> {
            main.findViewById(R.id.mIconText3).performClick();
            // The middle button's screen must be a TabThreeActivity, or the cast fails.
            TabThreeActivity record = (TabThreeActivity) follow(main);
            record.findViewById(R.id.tv_sr).performClick();
            ((EditText) record.findViewById(R.id.et_money)).setText("3000");
            record.findViewById(R.id.tv_save).performClick();
            assertTrue(await(record::isFinishing));
            // Pause, a result with no data, then resume replay the main screen's return from the
            // record screen in the order Android calls them, the result before onResume.
            getInstrumentation().callActivityOnPause(main);
            shadowOf(main).receiveResult(record.getIntent(), shadowOf(record).getResultCode(), null);
            getInstrumentation().callActivityOnResume(main);
            // The income label shows the sum with one decimal: 3000 reads as ¥3000.0.
            assertTrue(await(() -> "¥3000.0".equals(text(main, R.id.tv_income))));
            // the day's group holds the record; its row opens the detail, which deletes it
            ExpandableListAdapter days = ((ExpandableListView) main.findViewById(R.id.exListView)).getExpandableListAdapter();
            // Child 0 of group 0 is the first record of the first day group; its type is the one
            // the income tab starts on, since none was picked.
            assertEquals("工资", ((PurpleHomeChild) days.getChild(0, 0)).getTypeName());
            // getChildView with no convertView and no parent builds the row afresh, so its row can
            // be tapped without the list being laid out.
            days.getChildView(0, 0, true, null, null).findViewById(R.id.ly_item).performClick();
            Activity detail = follow(main);
            assertEquals("+3000.0", text(detail, R.id.tv_type_money));
            detail.findViewById(R.id.img_delete).performClick();
            assertTrue(await(detail::isFinishing));
            // Another pause and resume make the main screen read the month again; with the record
            // deleted the income is back at ¥0.0.
            getInstrumentation().callActivityOnPause(main);
            getInstrumentation().callActivityOnResume(main);
            assertTrue(await(() -> "¥0.0".equals(text(main, R.id.tv_income))));
        });
    }

    @Test
    public void instalmentBillFromThePickersIsEditedRemarkedAndDeleted() throws Exception {
        StartTest.signIn();
        BookKeepingMainActivity books = openBooks();
        books.findViewById(R.id.tv_add_record).performClick();
        Activity add = follow(books);
        ((SlidingTabLayout) add.findViewById(R.id.add_pro_tab)).getTitleView(1).performClick();
        // With the second tab selected on the line above, the instalment rows, the stage_pro_ ids,
        // are the ones filled in.
        pickPlatform(add, R.id.stage_pro_name, "月光");
        // Index 2 on the total picks 3 periods and index 0 the first current period; index 9 on
        // the date picks the 10th of each month, as the edit screen reads back below.
        pickOption(add, R.id.stage_pro_total, 2);
        pickOption(add, R.id.stage_pro_current, 0);
        pickOption(add, R.id.stage_pro_date, 9);
        ((EditText) add.findViewById(R.id.stage_pro_amount)).setText("300");
        // 300 per period over 3 periods gives the 900.00 the detail must show.
        add.findViewById(R.id.stage_pro_save).performClick();
        assertTrue(await(add::isFinishing));
        // openBill taps the month row that shows the platform's full name and returns the detail
        // it starts.
        Activity detail = openBill(books, "月光钱包");
        assertTrue(await(() -> "900.00".equals(text(detail, R.id.b_pro_detail_amount))));
        RecyclerView periods = detail.findViewById(R.id.b_pro_detail_recycler);
        assertTrue(await(() -> periods.getChildCount() == 3));
        // The third period's first text ends in .10, the due day picked; on failure the message
        // lists that row's texts.
        assertTrue(texts(periods.getChildAt(2)).toString(), texts(periods.getChildAt(2)).get(0).endsWith(".10"));
        detail.findViewById(R.id.b_pro_detail_edit).performClick();
        Activity edit = follow(detail);
        // The edit screen opens with the picks filled in from the saved bill.
        assertEquals("3期", ((TextLeftRightView) edit.findViewById(R.id.stage_pro_total)).getRightText());
        assertEquals("每月10日", ((TextLeftRightView) edit.findViewById(R.id.stage_pro_date)).getRightText());
        ((EditText) edit.findViewById(R.id.stage_pro_amount)).setText("400");
        // Only the amount changes: 400 × 3 = 1200.00.
        edit.findViewById(R.id.stage_pro_save).performClick();
        assertTrue(await(edit::isFinishing));
        // The edit's result goes back to the detail with no data, and the detail must then load
        // the new sum.
        shadowOf(detail).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        assertTrue(await(() -> "1200.00".equals(text(detail, R.id.b_pro_detail_amount))));
        // an edit left before its answer comes still reaches the month list
        ClickUtil.resetClick(null);
        detail.findViewById(R.id.b_pro_detail_edit).performClick();
        Activity left = follow(detail);
        ((EditText) left.findViewById(R.id.stage_pro_amount)).setText("700");
        left.findViewById(R.id.stage_pro_save).performClick();
        // The edit screen is destroyed straight after the save tap; the home's month list must
        // still come to show 700.0, the new per-period amount.
        getInstrumentation().callActivityOnDestroy(left);
        assertTrue(await(() -> texts(books.findViewById(R.id.cur_month_bill_list_view)).contains("700.0")));
        // a remark is kept by the server; deleting takes the bill off the month's list
        detail.findViewById(R.id.b_pro_detail_desc).performClick();
        // The remark field opens a dialog, the latest one shown.
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.book_desc_input)).setText("工资日还");
        remark.findViewById(R.id.book_desc_save).performClick();
        // The detail is opened again from its own intent as a new instance, so the remark it shows
        // has to be loaded again.
        Activity again = open(detail.getIntent());
        assertTrue(await(() -> "工资日还".equals(text(again, R.id.b_pro_detail_desc))));
        again.findViewById(R.id.b_pro_detail_del).performClick();
        // Deleting asks for confirmation in a dialog; its confirm button carries the delete out
        // and the detail closes.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(await(again::isFinishing));
        assertTrue(await(() -> !texts(books.findViewById(R.id.cur_month_bill_list_view)).contains("月光钱包")));
    }

    @Test
    public void oneOffBillWithAPickedDateShowsInThatMonthOfTheCalendar() throws Exception {
        StartTest.signIn();
        BookKeepingMainActivity books = openBooks();
        books.findViewById(R.id.tv_add_record).performClick();
        Activity add = follow(books);
        pickPlatform(add, R.id.disposable_pro_name, "速融");
        ((EditText) add.findViewById(R.id.disposable_pro_amount)).setText("800");
        add.findViewById(R.id.disposable_pro_date).performClick();
        // Tapping the date row opens a DatePickerDialog, the latest dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from 0, so month 2 is March, which the row shows as 03.
        date.updateDate(2022, 2, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        later();
        assertEquals("2022.03.15", ((TextLeftRightView) add.findViewById(R.id.disposable_pro_date)).getRightText());
        add.findViewById(R.id.disposable_pro_save).performClick();
        assertTrue(await(add::isFinishing));
        books.findViewById(R.id.tv_calendar).performClick();
        Activity calendar = follow(books);
        TabLayout months = calendar.findViewById(R.id.calendar_tab);
        // One tab per month, twelve in all, once the calendar has loaded.
        assertTrue(await(() -> months.getTabCount() == 12));
        calendar.findViewById(R.id.calendar_year).performClick();
        // The year button opens a popup window; the latest one holds the year list.
        RecyclerView years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.calendar_year_recycler);
        assertTrue(await(() -> years.getChildCount() == 5));
        // The fifth of the five years is taken as the year the bill was dated in.
        years.getChildAt(4).performClick();
        // the year opens on its January, which holds nothing
        assertTrue(await(() -> "¥0.00".equals(text(calendar, R.id.b_calendar_return))));
        ((View) months.getTabAt(2).getCustomView().getParent()).performClick();
        // Tab index 2 is March, tapped on the line above through the parent of its custom view,
        // the tab's own view; March must list the platform and a return total of the one 800 bill.
        assertTrue(await(() -> texts(calendar.findViewById(R.id.calendar_list_recycler)).contains("速融宝")));
        assertEquals("¥800.00", text(calendar, R.id.b_calendar_return));
    }

    private static Fragment shownPage(FragmentManager manager) {
        // Depth-first through the fragment tree: a TabTwoSRFragment with a view is returned as
        // found, otherwise the search enters only fragments that are added; null when none is
        // shown.
        for (Fragment f : manager.getFragments()) {
            Fragment page = f instanceof TabTwoSRFragment && f.getView() != null ? f : f.isAdded() ? shownPage(f.getChildFragmentManager()) : null;
            if (page != null) return page;
        }
        return null;
    }

    @Test
    public void ledgerStatisticsTabSumsTheMonthsIncome() throws Exception {
        inPurpleLedger(main -> {
            // Two incomes this month, 3000 and 500.
            recordIncome(main, "3000");
            recordIncome(main, "500");
            main.findViewById(R.id.mIconText2).performClick();
            assertTrue(await(() -> main.findViewById(R.id.tabLayout) != null));
            ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
            // the statistics tab keeps its pages in its own child manager
            assertTrue(await(() -> shownPage(main.getSupportFragmentManager()) != null));
            // The statistics page found in the child managers is read for its view.
            View income = shownPage(main.getSupportFragmentManager()).getView();
            // The month total sums both records, 3000 + 500 = 3500.0; tv_jz must count 2 and
            // tv_zdje show 3000.0, the larger of the two.
            assertTrue(await(() -> "3500.0元".equals(((TextView) income.findViewById(R.id.tv_month_zc_money)).getText().toString())));
            assertEquals("2笔", ((TextView) income.findViewById(R.id.tv_jz)).getText().toString());
            assertEquals("3000.0元", ((TextView) income.findViewById(R.id.tv_zdje)).getText().toString());
        });
    }

    @Test
    public void ledgerToolsTabWorksOutABusinessLoan() throws Exception {
        inPurpleLedger(main -> {
            // The tap that closed login came shortly before, so the test waits past the bar's 300
            // ms window before its first bottom-bar tap.
            later();
            main.findViewById(R.id.mIconText4).performClick();
            assertTrue(await(() -> main.findViewById(R.id.tv_business_loan) != null));
            main.findViewById(R.id.tv_business_loan).performClick();
            Activity loan = follow(main);
            // The rate field starts at 4.9.
            assertEquals("4.9", text(loan, R.id.yellow_examine_ability_tv_rate));
            ((EditText) loan.findViewById(R.id.yellow_examine_ability_tv_money)).setText("100");
            ((EditText) loan.findViewById(R.id.yellow_examine_ability_tv_limit)).setText("30");
            loan.findViewById(R.id.yellow_examine_ability_tv_action).performClick();
            // The result screen is the one the calculate tap started; startsWith allows anything
            // printed after 5307.26.
            Activity result = follow(loan);
            // 1,000,000 over 360 months at 4.9% a year
            assertTrue(await(() -> text(result, R.id.calculate_result_tv_monthly_pay).startsWith("5307.26")));
        });
    }

    @Test
    public void ledgerProfileTabShowsTheNameAndSignatureTheUserSets() throws Exception {
        inPurpleLedger(main -> {
            later();
            main.findViewById(R.id.mIconText5).performClick();
            assertTrue(await(() -> main.findViewById(R.id.tv_user_name) != null));
            // Before any change the name row shows the default name.
            assertEquals("用户", text(main, R.id.tv_user_name));
            main.findViewById(R.id.ly_user_info).performClick();
            Activity info = follow(main);
            info.findViewById(R.id.ly_nc).performClick();
            Dialog name = ShadowDialog.getLatestDialog();
            ((EditText) name.findViewById(R.id.input_content)).setText("小紫");
            // The nickname is saved by the input dialog's confirm; later spaces the next tap.
            name.findViewById(R.id.input_confirm).performClick();
            later();
            info.findViewById(R.id.ly_qm).performClick();
            Activity sign = follow(info);
            ((EditText) sign.findViewById(R.id.feedback_et_content)).setText("每天记一笔");
            sign.findViewById(R.id.feedback_tv_ok).performClick();
            // The signature screen finishes at once on the tap, with no wait.
            assertTrue(sign.isFinishing());
            // Pause and resume make the main screen's profile tab show what was saved.
            getInstrumentation().callActivityOnPause(main);
            getInstrumentation().callActivityOnResume(main);
            assertTrue(await(() -> "小紫".equals(text(main, R.id.tv_user_name))));
            assertEquals("每天记一笔", text(main, R.id.tv_user_sign));
        });
    }

    @Test
    public void reviewSettingsAndFeedbackScreensWorkFromTheirManifestEntries() throws Exception {
        StartTest.signIn();
        Activity settings = fromManifest(ExamSettingActivity.class);
        // The settings screen shows the signed-in account's phone.
        assertEquals(StartTest.PHONE, text(settings, R.id.exam_setting_phone));
        settings.findViewById(R.id.exam_setting_message_switch).performClick();
        // A second settings instance reads the switch anew; index 2 of getCompoundDrawables is the
        // right-hand drawable.
        Drawable icon = ((TextView) fromManifest(ExamSettingActivity.class).findViewById(R.id.exam_setting_message_switch)).getCompoundDrawables()[2];
        // Its source resource must be the on icon, so the tap on the first instance was kept.
        assertEquals(R.mipmap.new_exam_message_switch_on, shadowOf(icon).getCreatedFromResId());
        Activity feedback = fromManifest(ExamFeedBackActivity.class);
        feedback.findViewById(R.id.feedback_tv_ok).performClick();
        // An empty message is refused with a toast and the screen stays open.
        assertTrue(toast().contains("内容不能为空"));
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.feedback_et_content)).setText("很好用");
        feedback.findViewById(R.id.feedback_tv_ok).performClick();
        // With text the feedback is taken and the screen finishes at once.
        assertTrue(feedback.isFinishing());
    }

    /**
     * The ledger's screens show a word or an image on each control, and a sum saved without picking a type
     * keeps the type the record screen starts on.
     */
    @Test
    public void purpleLedgerControlsShowAndARecordKeepsTheStartType() throws Exception {
        inPurpleLedger(main -> {
            // assertEveryControlShows, from MallTest, is run on each ledger screen reached: main,
            // record, profile tab, user info and loan.
            MallTest.assertEveryControlShows(main);
            main.findViewById(R.id.mIconText3).performClick();
            TabThreeActivity record = (TabThreeActivity) follow(main);
            MallTest.assertEveryControlShows(record);
            ((EditText) record.findViewById(R.id.et_money)).setText("25");
            // No type was picked before saving, so the record keeps the record screen's starting
            // type and counts as spending.
            record.findViewById(R.id.tv_save).performClick();
            assertTrue(await(record::isFinishing));
            getInstrumentation().callActivityOnPause(main);
            getInstrumentation().callActivityOnResume(main);
            // The spending label shows 25 as ¥25.0.
            assertTrue(await(() -> "¥25.0".equals(text(main, R.id.tv_expenditure))));
            ExpandableListAdapter days = ((ExpandableListView) main.findViewById(R.id.exListView)).getExpandableListAdapter();
            // The first record of the first day group carries the record screen's starting type.
            assertEquals("吃喝", ((PurpleHomeChild) days.getChild(0, 0)).getTypeName());
            later();
            main.findViewById(R.id.mIconText5).performClick();
            // Idling the main looper runs the work the tab switch posted before the controls are
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            MallTest.assertEveryControlShows(main);
            main.findViewById(R.id.ly_user_info).performClick();
            MallTest.assertEveryControlShows(follow(main));
            later();
            main.findViewById(R.id.mIconText4).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.tv_business_loan).performClick();
            MallTest.assertEveryControlShows(follow(main));
        });
    }
}
