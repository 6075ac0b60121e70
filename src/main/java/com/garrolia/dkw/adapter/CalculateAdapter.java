/*
 * Displays the rows of a loan calculation result with one layout per row, filling four text fields
 * from each CalculateResultActivity.ResultRow. BaseQuickAdapter calls convert for every row, and
 * convert hands off to bindRow so subclasses can override the binding.
 */
package com.garrolia.dkw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.CalculateResultActivity;

public class CalculateAdapter extends BaseQuickAdapter<CalculateResultActivity.ResultRow,BaseViewHolder> {
    
    public CalculateAdapter() {
        super(R.layout.item_calculate_result);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, CalculateResultActivity.ResultRow item) {
        bindRow(helper,item);
    }


    protected void bindRow(BaseViewHolder helper, CalculateResultActivity.ResultRow row) {
        // The period label uses the 1-based layout position, so the first row, at position 0,
        // reads "第1期".
        helper.setText(R.id.item_calculate_result_tv_number, "第" + (helper.getLayoutPosition() + 1) + "期");
        // Concatenating with an empty string turns each numeric field into its default string
        // form.
        helper.setText(R.id.item_calculate_result_tv_monthy_pay,""+row.principal);
        helper.setText(R.id.item_calculate_result_tv_ben,""+row.interest);
        helper.setText(R.id.item_calculate_result_tv_interest,""+row.balance);
    }
}
