/*
 * Shows one month of days as a seven-column grid for a calendar page, with the year and month
 * taken from an "index" argument. Tapped days are reported to the host BookCalendarActivity
 * through onDateSelected, together with this fragment and the position. The host then pushes the
 * selection, the day's bill list or a single bill's status back through the update methods. Those
 * update methods do nothing until the view, and so the adapter, has been created.
 */
package com.garrolia.dkw.activity.bookkeeping.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.BookCalendarActivity;
import com.garrolia.dkw.adapter.recycler.BaseAdapter;
import com.garrolia.dkw.adapter.recycler.CalendarFragmentAdapter;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.DateInfo;
import com.garrolia.dkw.util.MonthGridBuilder;

import java.util.ArrayList;
import java.util.List;

public class CalendarFragment extends Fragment {
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept, so later onCreateView calls return it without building the
        // grid again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.calendar_fragment, container, false);
            initView(rootView);
        }
        return rootView;
    }
    
    private BookCalendarActivity activity;
    private List<DateInfo> dateList;
    
    private void initView(View view) {
        activity = (BookCalendarActivity)getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.calendar_fragment_recycler);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Seven columns make one grid row per week.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        dateList = new ArrayList<>();
        // The adapter holds dateList itself, so filling that list and calling notifyDataSetChanged
        // updates the grid.
        adapter = new CalendarFragmentAdapter(getContext(), dateList, R.layout.calendar_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int position) {
                DateInfo dateInfo = (DateInfo) model;
                activity.onDateSelected(CalendarFragment.this, position, dateInfo);
            }
        });
        // The index packs year and month as year slot times 12 plus month; for example, index 14
        // gives YEARS[1] and month value 2.
        int index = getArguments().getInt("index");
        int y = index / 12;
        int m = index % 12;
        MonthGridBuilder builder = new MonthGridBuilder(BookCalendarActivity.YEARS[y]);
        List<DateInfo> list = builder.getMonthDays(m);
        dateList.addAll(list);
        adapter.notifyDataSetChanged();
    }
    
    private View rootView;
    private RecyclerView recyclerView;
    private CalendarFragmentAdapter adapter;
    
    public CalendarFragment() {
    }
    
    public static CalendarFragment newInstance(int index) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Passes the selected date to the adapter and redraws every cell, so the old selection is
     * cleared as the new one is drawn.
     */
    public void updateDate(DateInfo dateInfo) {
        if (adapter == null) {
            return;
        }
        adapter.setSelectedDate(dateInfo);
        adapter.notifyDataSetChanged();
    }

    public void updateBookProList(List<BookProInfo> dayList) {
        if (adapter == null) {
            return;
        }
        // Unlike the other update methods, this one calls no notify here; any redraw depends on
        // the adapter.
        adapter.setBookProList(dayList);
    }
    
    public void updateBookPro(BookProInfo info) {
        if (adapter == null) {
            return;
        }
        adapter.updateStatus(info);
    }
    
    /**
     * 根据显示条目数计算日历页面高度
     */
    public int getPageHeight() {
        // The row count is one more than the number of full rows, or two more when the last row is
        // partial; for example, 35 days give 5 + 1 = 6 rows and 31 days give 4 + 2 = 6. With no
        // data yet it assumes 6 rows. Each row counts as 50dp of cell plus 0.5dp of divider.
        int dataSize = dateList.size();
        int rows;
        if (dataSize == 0) {
            rows = 6;
        } else if ((dataSize % 7) == 0) {
            rows = (dataSize/7) + 1;
        } else {
            rows = (dataSize/7) + 2;
        }
        return rows * (ClickUtil.dp2px(getContext(), 50.0f) + ClickUtil.dp2px(getContext(), 0.5f));
    }
}
