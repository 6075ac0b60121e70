/*
 * Collects a loan amount, term and rate from three text fields and opens CalculateResultActivity
 * with them. Two pairs of tabs act as toggles. The top pair (business/public) decides which
 * default rate is written into the rate field. The bottom pair (xi/jin) decides whether mode 1 or
 * 2 is passed to the activity. Each tab click sets both flags of its pair and then calls that
 * pair's update method, which restyles both tabs from the flags.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.CalculateResultActivity;

public class YellowAbilityFragement extends CommonFragment {
    private View rootView;
    private TextView businessTab, publicTab, xiTab, jinTab;
    private TextView submitView;
    private EditText moneyInput, limitInput, rateInput;
    /**
     * Each pair starts with exactly one flag true, and every click handler sets both flags of its
     * pair, so exactly one tab per pair stays highlighted.
     */
    private boolean businessSelected = true, publicSelected = false, xiSelected = true, jinSelected = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_yellow_ability, container, false);
        // findViews must run first, because updateTabs and setListeners dereference the view
        // fields and would throw NullPointerException on nulls.
        findViews();
        // Since businessSelected starts true, this also puts "4.9" into the rate field before the
        // user types anything.
        updateTabs();
        setListeners();
        return rootView;
    }

    private void setListeners() {
        businessTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessSelected = true;
                publicSelected = false;
                // The rate field is rewritten on every tap, even on the tab that is already
                // selected, so a rate the user typed is replaced by the default.
                updateRateTabs();
            }
        });
        publicTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessSelected = false;
                publicSelected = true;
                updateRateTabs();
            }
        });
        xiTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiSelected = true;
                jinSelected = false;
                updateBottomTabs();
            }
        });
        jinTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiSelected = false;
                jinSelected = true;
                updateBottomTabs();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are trimmed before the check, so whitespace-only input counts as empty.
                // The checks run in order (amount, term, rate), and only the first failure shows a
                // toast before returning.
                if (TextUtils.isEmpty(moneyInput.getText().toString().trim())) {
                    ToastUtils.show("贷款金额不能为空");
                    return;
                }
                if (TextUtils.isEmpty(limitInput.getText().toString().trim())) {
                    ToastUtils.show("贷款年限不能为空");
                    return;
                }
                if (TextUtils.isEmpty(rateInput.getText().toString().trim())) {
                    ToastUtils.show("贷款利率不能为空");
                    return;
                }
                // Mode 2 is passed when jin is selected, otherwise mode 1. The three values go
                // through as trimmed strings with no numeric parsing, so a non-numeric entry is
                // passed on as typed.
                if (jinSelected) {
                    CalculateResultActivity.start(getContext(), 2, moneyInput.getText().toString().trim(), limitInput.getText().toString().trim(), rateInput.getText().toString().trim());
                } else {
                    CalculateResultActivity.start(getContext(), 1, moneyInput.getText().toString().trim(), limitInput.getText().toString().trim(), rateInput.getText().toString().trim());
                }
            }
        });
    }

    private void findViews() {
        businessTab = rootView.findViewById(R.id.yellow_examine_ability_tv_bussiness);
        publicTab = rootView.findViewById(R.id.yellow_examine_ability_tv_public);
        xiTab = rootView.findViewById(R.id.yellow_examine_ability_tv_xi);
        jinTab = rootView.findViewById(R.id.yellow_examine_ability_tv_jin);
        submitView = rootView.findViewById(R.id.yellow_examine_ability_tv_action);

        submitView = rootView.findViewById(R.id.yellow_examine_ability_tv_action);
        moneyInput = rootView.findViewById(R.id.yellow_examine_ability_tv_money);
        limitInput = rootView.findViewById(R.id.yellow_examine_ability_tv_limit);
        rateInput = rootView.findViewById(R.id.yellow_examine_ability_tv_rate);
    }

    private void updateTabs() {
        updateRateTabs();
        updateBottomTabs();
    }

    /**
     * The text is set before the styling. Example: tapping public makes businessSelected false, so
     * the rate becomes "3.25", business turns black with the left_false background, and public
     * gets color_fed953 with the right_true background.
     */
    private void updateRateTabs() {
        if (businessSelected){
            rateInput.setText("4.9");
        }else{
            rateInput.setText("3.25");
        }
        // Each tab is styled only from its own flag, so the highlight stays correct only while the
        // click handlers keep the two flags opposite.
        if (businessSelected) {
            businessTab.setTextColor(getResources().getColor(R.color.color_fed953));
            businessTab.setBackgroundResource(R.drawable.exam_yellow_top_bg_primary2disable_left_true);
        } else {
            businessTab.setTextColor(getResources().getColor(R.color.color_black));
            businessTab.setBackgroundResource(R.drawable.exam_yellow_top_bg_primary2disable_left_false);
        }

        if (publicSelected) {
            publicTab.setTextColor(getResources().getColor(R.color.color_fed953));
            publicTab.setBackgroundResource(R.drawable.exam_yellow_top_bg_primary2disable_right_true);
        } else {
            publicTab.setTextColor(getResources().getColor(R.color.color_black));
            publicTab.setBackgroundResource(R.drawable.exam_yellow_top_bg_primary2disable_right_false);
        }
    }

    /**
     * This follows the same pattern as updateRateTabs, but the selected text is white and no input
     * field is touched.
     */
    private void updateBottomTabs() {
        if (xiSelected) {
            xiTab.setTextColor(getResources().getColor(R.color.white));
            xiTab.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_left_true);
        } else {
            xiTab.setTextColor(getResources().getColor(R.color.color_black));
            xiTab.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_left_false);
        }

        if (jinSelected) {
            jinTab.setTextColor(getResources().getColor(R.color.white));
            jinTab.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_right_true);
        } else {
            jinTab.setTextColor(getResources().getColor(R.color.color_black));
            jinTab.setBackgroundResource(R.drawable.exam_yellow_bottom_bg_primary2disable_right_false);
        }
    }
}
