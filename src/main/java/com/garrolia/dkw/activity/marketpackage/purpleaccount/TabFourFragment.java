/*
 * Tools tab fragment. It inflates its layout and registers itself as the click listener of three
 * entries; onClick then maps each tapped id to an activity start.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.garrolia.dkw.R;

/**
 * Tools tab: the business and housing-fund loan calculators (TabFourJSQActivity, told apart by the
 * "mIsBussiness" extra) and TabFourXinLiActivity.
 */
public class TabFourFragment extends CommonFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_purple_tab_four, container, false);
        // Passing this compiles only because CommonFragment's type chain includes
        // View.OnClickListener; clicks from all three views arrive in onClick below.
        rootView.findViewById(R.id.tv_business_loan).setOnClickListener(this);
        rootView.findViewById(R.id.tv_fund_loan).setOnClickListener(this);
        rootView.findViewById(R.id.tv_xinli).setOnClickListener(this);
        // attachToRoot is false, so the fragment manager, not the inflater, adds this view to the
        // container.
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_business_loan:
                // Both calculator entries open the same activity; the boolean extra under
                // "mIsBussiness" is true here and false for the fund entry. The receiver sees it
                // only if it reads exactly this key.
                startActivity(new Intent(getActivity(), TabFourJSQActivity.class).putExtra("mIsBussiness", true));
                break;
            case R.id.tv_fund_loan:
                startActivity(new Intent(getActivity(), TabFourJSQActivity.class).putExtra("mIsBussiness", false));
                break;
            case R.id.tv_xinli:
                startActivity(new Intent(getActivity(), TabFourXinLiActivity.class));
                break;
            // Ids that were not registered above are ignored.
            default:
                break;
        }
    }
}
