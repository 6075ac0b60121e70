/*
 * Shows the current month's balance, spending and income, plus a grouped list of saved records.
 * All of it is rebuilt on every onResume from a JSON string stored under "userDataList". When that
 * string is empty or holds no groups, the list is hidden and a prompt with an entry to
 * TabThreeActivity is shown instead. Tapping a child row opens BillDetailsActivity and passes that
 * row as a Serializable extra.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import com.blankj.utilcode.util.GsonUtils;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeGroup;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeList;
import com.garrolia.dkw.util.MoneyCalc;
import com.garrolia.dkw.util.SpUtil;

import java.io.Serializable;
import java.util.List;

public class TabOneFragment extends CommonFragment implements HomeExListAdapter.OnChildClickListener {
    View rootView;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * views are valid only between those two callbacks.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_residue)
    TextView mTvResidue;
    @BindView(R.id.rly_center)
    RelativeLayout mRlyCenter;
    @BindView(R.id.tv_expenditure_month)
    TextView mTvExpenditureMonth;
    @BindView(R.id.tv_expenditure)
    TextView mTvExpenditure;
    @BindView(R.id.tv_income_month)
    TextView mTvIncomeMonth;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.exListView)
    ExpandableListView mExListView;
    @BindView(R.id.tv_jz)
    TextView mTvJz;
    @BindView(R.id.tv_has_data)
    TextView mTvHasData;
    private HomeExListAdapter adapter;
    private PurpleHomeList homeList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purple_tab_one, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mTvJz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TabThreeActivity.class));
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The labels are reset on each resume, so they follow the current month even if the
        // fragment stays alive across a month change.
        mTvMonth.setText(PurpleDateUtil.formatNow("MM") + "月结余(元)");
        mTvExpenditureMonth.setText(PurpleDateUtil.formatNow("MM") + "月支出：");
        mTvIncomeMonth.setText(PurpleDateUtil.formatNow("MM") + "月收入：");
        // 本地数据为空时显示记账入口
        String userDataList = SpUtil.getString(getActivity(), "userDataList", "");
        // An empty stored string shows the entry prompt and skips both parsing and the totals, so
        // the totals text keeps whatever it held before.
        if (TextUtils.isEmpty(userDataList)) {
            mTvJz.setVisibility(View.VISIBLE);
            mTvHasData.setVisibility(View.VISIBLE);
            mExListView.setVisibility(View.GONE);
        } else {
            mTvJz.setVisibility(View.GONE);
            mTvHasData.setVisibility(View.GONE);
            mExListView.setVisibility(View.VISIBLE);
            // Any failure is caught and only printed: a parse error, a null group list, a null
            // month, or a non-numeric zc or sr. When that happens, the totals can keep their
            // earlier text.
            try {
                homeList = GsonUtils.fromJson(userDataList, PurpleHomeList.class);
                // Visibility is decided again after parsing, because a non-empty string can still
                // hold an empty group list.
                if(homeList.getHomeGroups().size()>0) {
                    mTvJz.setVisibility(View.GONE);
                    mTvHasData.setVisibility(View.GONE);
                    mExListView.setVisibility(View.VISIBLE);
                }else {
                    mTvJz.setVisibility(View.VISIBLE);
                    mTvHasData.setVisibility(View.VISIBLE);
                    mExListView.setVisibility(View.GONE);
                }
                setupList(homeList.getHomeGroups());
                double zc=0;
                double sr=0;
                // Only groups whose dataMonth equals the current yyyy-MM count toward the totals;
                // zc feeds spending and sr feeds income, both stored as strings. Example: zc
                // values 12.5 and 7.5 with sr 100 in this month show spending 20 and income 100.
                // The balance then comes from MoneyCalc.subtract(sr, zc), income first.
                for(PurpleHomeGroup group:homeList.getHomeGroups()){
                    if(group.getDataMonth().equals(PurpleDateUtil.formatNow("yyyy-MM"))){
                        zc=MoneyCalc.add(zc,Double.valueOf(group.getZc()).doubleValue());
                        sr=MoneyCalc.add(sr,Double.valueOf(group.getSr()).doubleValue());
                    }
                }
                mTvExpenditure.setText("¥"+zc);
                mTvIncome.setText("¥"+sr);
                mTvResidue.setText("¥"+ (MoneyCalc.subtract(sr,zc)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * A new adapter is built on every resume and every group is expanded. Only then is this
     * fragment set as the child-click listener.
     */
    private void setupList(List<PurpleHomeGroup> groupList) {
        adapter = new HomeExListAdapter(groupList, getActivity());
        mExListView.setAdapter(adapter);
        for (int position = 0; position < adapter.getGroupCount(); position++){
            mExListView.expandGroup(position);
        }
        adapter.setOnChildClickListener(this);
    }

    @Override
    public void onChildClick(int groupPosition, int childPosition) {
        Intent intent = new Intent(getActivity(), BillDetailsActivity.class);
        // The child object must be Serializable, or this cast throws.
        intent.putExtra("data", (Serializable) adapter.getChild(groupPosition, childPosition));
        startActivity(intent);
    }
}
