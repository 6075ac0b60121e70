package com.garrolia.dkw.books;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garrolia.dkw.AppTest;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.StartTest;
import com.garrolia.dkw.activity.bookkeeping.BillSettingActivity;
import com.garrolia.dkw.activity.bookkeeping.BookKeepingMainActivity;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.TabThreeActivity;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeChild;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.widget.TextLeftRightView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bookkeeping and the purple ledger (issue 13). */
public class BooksTest extends AppTest {

    private static BookKeepingMainActivity openBooks() {
        BookKeepingMainActivity books = Robolectric.buildActivity(BookKeepingMainActivity.class).setup().get();
        assertTrue(await(() -> ((TextView) books.findViewById(R.id.tv_debit_count)).getText().length() > 0));
        return books;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The unpaid total and the count of bills the bookkeeping home shows. */
    private static double[] totals() {
        BookKeepingMainActivity books = openBooks();
        return new double[]{Double.parseDouble(text(books, R.id.tv_debit_total)), Double.parseDouble(text(books, R.id.tv_debit_count).replaceAll("\\D", ""))};
    }

    @Test
    public void addingABillWithAPickedPlatformChangesListAndTotals() throws Exception {
        StartTest.signIn();
        double[] before = totals();
        BookKeepingMainActivity books = openBooks();
        books.findViewById(R.id.tv_add_record).performClick();
        Activity add = follow(books);
        add.findViewById(R.id.disposable_pro_name).performClick();
        Activity pick = follow(add);
        RecyclerView platforms = pick.findViewById(R.id.b_platform_recycler);
        assertTrue(await(() -> platforms.getAdapter().getItemCount() > 2));
        ((EditText) pick.findViewById(R.id.b_platform_input)).setText("安心");
        assertTrue(await(() -> platforms.getAdapter().getItemCount() == 1 && platforms.getChildCount() == 1));
        platforms.getChildAt(0).performClick();
        shadowOf(add).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        ((EditText) add.findViewById(R.id.disposable_pro_amount)).setText("1200");
        ((TextLeftRightView) add.findViewById(R.id.disposable_pro_date)).setRightText(DateUtils.formatDate(new Date(), "yyyy.MM.dd"));
        add.findViewById(R.id.disposable_pro_save).performClick();
        assertTrue(await(add::isFinishing));
        // the month list reloads at once; the totals show on the next opening
        assertTrue(await(() -> texts(books.findViewById(R.id.view_pager)).contains("安心贷")));
        double[] after = totals();
        assertEquals(before[0] + 1200, after[0], 0.001);
        assertEquals(before[1] + 1, after[1], 0.001);
    }

    @Test
    public void payingTwoPeriodsInTheBillDetailKeepsTheSums() throws Exception {
        StartTest.signIn();
        double[] before = totals();
        BookProInfo info = new BookProInfo();
        info.billType = 2;
        info.name = "小白花";
        info.amount = "500";
        info.totalPeriods = 3;
        info.currentPeriods = 1;
        info.repayDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String[] saved = {null};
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
        BookKeepingMainActivity books = openBooks();
        RecyclerView month = books.findViewById(R.id.cur_month_bill_list_view);
        assertTrue(await(() -> month.getChildCount() > 0));
        for (int i = 0; i < month.getChildCount(); i++) {
            if (texts(month.getChildAt(i)).contains("小白花")) month.getChildAt(i).performClick();
        }
        Activity detail = follow(books);
        assertTrue(await(() -> "1500.00".equals(text(detail, R.id.b_pro_detail_amount))));
        RecyclerView periods = detail.findViewById(R.id.b_pro_detail_recycler);
        assertTrue(await(() -> periods.getChildCount() == 3));
        for (int i = 0; i < 2; i++) {
            View row = periods.getChildAt(i);
            row.findViewById(R.id.bp_detail_item_status).performClick();
            Dialog pay = ShadowDialog.getLatestDialog();
            pay.findViewById(R.id.bp_dialog_confirm).performClick();
            String repaid = i == 0 ? "500.00" : "1000.00";
            assertTrue(await(() -> repaid.equals(text(detail, R.id.b_pro_detail_amount_repay))));
        }
        assertEquals("500.00", text(detail, R.id.b_pro_detail_amount_return));
        assertEquals(before[0] + 500, totals()[0], 0.001);
    }

    @Test
    public void chartShowsTheUnpaidTotal() throws Exception {
        StartTest.signIn();
        BookKeepingMainActivity books = openBooks();
        String total = text(books, R.id.tv_debit_total);
        books.findViewById(R.id.tv_chart).performClick();
        Activity chart = follow(books);
        String shown = total.equals("0.00") ? "0" : "-" + total;
        assertTrue(await(() -> chart.findViewById(R.id.tv_debt_money) != null && shown.equals(text(chart, R.id.tv_debt_money))));
    }

    @Test
    public void billNotificationSwitchIsKeptByTheServer() throws Exception {
        StartTest.signIn();
        BookKeepingMainActivity books = openBooks();
        books.findViewById(R.id.iv_setting).performClick();
        Switch notify = follow(books).findViewById(R.id.sw_notify);
        assertTrue(await(notify::isChecked));
        notify.performClick();
        long off = System.currentTimeMillis();
        await(() -> System.currentTimeMillis() - off > 2000);
        Switch again = Robolectric.buildActivity(BillSettingActivity.class).setup().get().findViewById(R.id.sw_notify);
        await(() -> System.currentTimeMillis() - off > 4000);
        assertFalse(again.isChecked());
    }

    @Test
    public void purpleLedgerKeepsAnIncomeRecordAndShowsItInTheMonth() throws Exception {
        StartTest.signIn();
        UserConst.INSTANCE.setLoginFlag(true);
        try {
            ActivityController<MainActivityChris> ctl = Robolectric.buildActivity(MainActivityChris.class).setup();
            MainActivityChris main = ctl.get();
            assertTrue(await(() -> main.findViewById(R.id.mIconText3) != null));
            main.findViewById(R.id.mIconText3).performClick();
            TabThreeActivity record = (TabThreeActivity) follow(main);
            record.findViewById(R.id.tv_sr).performClick();
            ((EditText) record.findViewById(R.id.et_money)).setText("3000");
            record.findViewById(R.id.tv_save).performClick();
            assertTrue(await(record::isFinishing));
            ctl.pause();
            shadowOf(main).receiveResult(record.getIntent(), shadowOf(record).getResultCode(), null);
            ctl.resume();
            assertTrue(await(() -> "¥3000.0".equals(text(main, R.id.tv_income))));
            // the day's group holds the record; its row opens the detail, which deletes it
            ExpandableListAdapter days = ((ExpandableListView) main.findViewById(R.id.exListView)).getExpandableListAdapter();
            assertEquals("工资", ((PurpleHomeChild) days.getChild(0, 0)).getTypeName());
            days.getChildView(0, 0, true, null, null).findViewById(R.id.ly_item).performClick();
            Activity detail = follow(main);
            assertEquals("+3000.0", text(detail, R.id.tv_type_money));
            detail.findViewById(R.id.img_delete).performClick();
            assertTrue(await(detail::isFinishing));
            ctl.pause().resume();
            assertEquals("¥0.0", text(main, R.id.tv_income));
        } finally {
            UserConst.INSTANCE.setLoginFlag(false);
        }
    }
}
