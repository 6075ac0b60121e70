/*
 * Lists the bills for either a month or a single day in the host BookCalendarActivity, and lets
 * the user mark an unpaid bill as paid. The host calls loadMonth or loadDaySchedule, which record
 * the date and funnel into loadData with query type 1 (month) or 2 (day). A month result is also
 * passed back to the host through showCalendarInfo. A paid update sets the selected bill's status
 * to 1 and reports it through showProInfo. When the detail screen returns RESULT_OK, the last
 * query runs again with the stored year, month, day and type.
 */
package com.garrolia.dkw.activity.bookkeeping.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.BookCalendarActivity;
import com.garrolia.dkw.activity.bookkeeping.BookProDetailActivity;
import com.garrolia.dkw.adapter.recycler.BaseAdapter;
import com.garrolia.dkw.adapter.recycler.CalendarAdapter;
import com.garrolia.dkw.dialog.BookPayDialog;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.BookProStatus;
import com.garrolia.dkw.entity.CalendarInfo;
import com.garrolia.dkw.entity.DateInfo;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.StringConcat;
import com.garrolia.dkw.widget.LoadingDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class CalendarListFragment extends CommonFragment {
    private View rootView;
    private List<BookProInfo> dataList;
    private CalendarAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout loadView;
    /**
     * Set when the pay dialog is opened; onPaid updates this same object, so it must be set before
     * the dialog can report.
     */
    private BookProInfo selectedInfo;
    private BookPayDialog payDialog;
    /**
     * year, month and day hold the last queried date, with month stored one-based as it appears in
     * the query string, so onActivityResult can rebuild the same date.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Last query type passed to loadData: 1 for a month, 2 for a day.
     */
    private int queryType;
    private BookCalendarActivity activity;
    
    public CalendarListFragment() {
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.calendar_list_fragment, container, false);
        findViews();
        setListeners();
        return rootView;
    }
    
    public static CalendarListFragment newInstance() {
        return new CalendarListFragment();
    }
    
    private void findViews() {
        loadView = (LinearLayout) rootView.findViewById(R.id.calendar_list_load);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.calendar_list_recycler);
        
        dataList = new ArrayList<>();
        adapter = new CalendarAdapter(getContext(), dataList, R.layout.book_calendar_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The cast requires the host to be a BookCalendarActivity; the activity field is used for
        // showCalendarInfo and showProInfo.
        activity = (BookCalendarActivity)getActivity();
        payDialog = new BookPayDialog(getContext());
    }
    
    private void setListeners() {
        adapter.setOnCalendarClickListener(new CalendarAdapter.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(BookProInfo info) {
                // A bill whose status is already 1 (the value onPaid assigns) opens no pay dialog.
                if (info.status == 1) {
                    return;
                }
                selectedInfo = info;
                payDialog.bindInfo(info);
                payDialog.show();
            }
        });
        
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int position) {
                openDetail(model);
            }
        });
        
        payDialog.setOnBookPayListener(new BookPayDialog.PayListener() {
            @Override
            public void onPaid(BookProStatus entity) {
                // Only an updateFlag of 1 marks the bill paid locally and refreshes the list; any
                // other value shows a different toast and leaves the item unchanged.
                if (entity.updateFlag == 1) {
                    ToastUtils.show(R.string.add_pro_update_success);
                    selectedInfo.status = 1;
                    adapter.notifyDataSetChanged();
                    activity.showProInfo(selectedInfo);
                } else {
                    ToastUtils.show(R.string.b_pro_detail_toast);
                }
            }
        });
    }
    
    private void openDetail(Object model) {
        Intent intent = new Intent(getActivity(), BookProDetailActivity.class);
        BookProInfo info = (BookProInfo) model;
        intent.putExtra("billBaseId", info.billBaseId);
        // The fixed request code of 1 lets onActivityResult know which result came back from this
        // detail screen.
        startActivityForResult(intent, requestCode);
    }
    
    private final int requestCode = 1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Both branches call loadData with the stored type and date, so the list refreshes with
        // the same query as before.
        if (requestCode == this.requestCode) {
            String date = StringConcat.concat(year, "-", month, "-", day);
            final int queryMonthType = 1;
            if (queryType == queryMonthType) {
                loadData(queryType, date);
            } else {
                loadData(queryType, date);
            }
        }
    }
    
    public void loadDaySchedule(DateInfo di) {
        year = di.year;
        // DateInfo.month is treated as zero-based: a month of 0 is stored and sent as 1.
        month = di.month + 1;
        day = di.day;
        String date = StringConcat.concat(di.year, "-", di.month + 1, "-", di.day);
        final int queryDayType = 2;
        loadData(queryDayType, date);
    }
    
    public void loadMonth(int y, int m) {
        year = y;
        month = m + 1;
        day = 1;
        // A month query always uses day 1 of that month, so day is reset to 1 to match.
        String date = StringConcat.concat(y, "-", month, "-", "1");
        final int queryMonthType = 1;
        loadData(queryMonthType, date);
    }
    
    private void loadData(final int type, final String date) {
        // Recorded before the request, so onActivityResult repeats the most recent query even if
        // it is still loading.
        queryType = type;
        // The old rows are cleared and redrawn before the loading page appears, so stale bills are
        // never shown under it.
        dataList.clear();
        adapter.notifyDataSetChanged();
        showLoadingPageAt(R.id.calendar_list_load, 2);
        ApiClient.getCalendarBills(getContext(), type, date, new ResponseCallback<CalendarInfo>() {
            @Override public void onStart(Context context) {
            }
            
            @Override
            public void onSuccess(Context context, CalendarInfo entity) {
                // The list is cleared again before it is refilled, in case rows were added while
                // the request was in flight.
                dataList.clear();
                dataList.addAll(entity.list);
                adapter.notifyDataSetChanged();
                hideLoadingPage();
                loadView.measure(0, 0);
                final int queryMonthType = 1;
                // Month data goes to the host even when the list is empty, so the calendar can
                // update either way.
                if (type == queryMonthType) {
                    activity.showCalendarInfo(entity);
                }
                if (dataList.size() > 0) {
                    return;
                }
                Resources res = getResources();
                String msg = res.getString(R.string.month_empty);
                // Type 2 is a day query and takes the day message; every other type keeps the
                // month message.
                if (2 == type) {
                    msg = res.getString(R.string.day_empty);
                }
                showEmptyPageWithMessage(R.id.calendar_list_load, null, 2, msg);
            }
            
            @Override
            public void onFailure(Context context, String message) {
                hideLoadingPage();
                hideEmptyPage();
                // The retry button repeats the same query type and date that failed.
                showFailedPage(R.id.calendar_list_load, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(type, date);
                    }
                }, 2);
            }
        });
    }
    
    @Override
    public void onDestroy() {
        // Any loading dialog still showing is dismissed before the fragment is destroyed.
        if (LoadingDialogUtil.isShowing()) {
            LoadingDialogUtil.dismiss();
        }
        super.onDestroy();
    }
    
}
