/*
 * Renders product tags as text rows and highlights the tag that matches the selected label code.
 * The selection lives in labelCode, which updateSelectedCode sets and bindItem reads each time a
 * row is bound. If the code is changed without a refresh, rows already on screen keep their old
 * look until they are bound again.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.PopLabelBean;

import java.util.List;

public class LoanProductDialogAdapter extends RecyclerAdapter<PopLabelBean.ProductTagBean> {
    /**
     * Selected label code; null or empty means no specific label is chosen.
     */
    private String labelCode;

    public LoanProductDialogAdapter(Context context, List<PopLabelBean.ProductTagBean> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_loanproduct_dialog_layout;
    }

    @Override
    public void bindItem(ViewHolder helper, PopLabelBean.ProductTagBean productTagBean, int position) {
        super.bindItem(helper, productTagBean, position);
        TextView textView = helper.findView(R.id.tv_text);
        textView.setText(productTagBean.labelName);

        // The first three branches give the same highlight. Examples: labelCode empty and tag code
        // empty gives highlighted; labelCode "A" and tag code "A" gives highlighted; any other
        // pair falls through to the name check and then the plain style.
        if (TextUtils.isEmpty(labelCode) && TextUtils.isEmpty(productTagBean.labelCode)) { //全部标签选中
            textView.setTextColor(context.getResources().getColor(R.color.color_356BFE));
            textView.setBackgroundResource(R.color.color_f8f8f8);
        } else if (!TextUtils.isEmpty(labelCode) && labelCode.equals(productTagBean.labelCode)) {//对应标签选中
            textView.setTextColor(context.getResources().getColor(R.color.color_356BFE));
            textView.setBackgroundResource(R.color.color_f8f8f8);
        } else if (TextUtils.isEmpty(labelCode) && productTagBean.labelName.equals("全部贷款产品")) {//全部贷款产品
            textView.setTextColor(context.getResources().getColor(R.color.color_356BFE));
            textView.setBackgroundResource(R.color.color_f8f8f8);
        } else {//其他未选中
            textView.setTextColor(context.getResources().getColor(R.color.color_323232));
            textView.setBackgroundResource(R.color.white);
        }
    }

    /**
     * With isUpdateView false the code is only stored, and the new highlight appears once rows are
     * next bound.
     */
    public void updateSelectedCode(boolean isUpdateView, String labelCode) {
        this.labelCode = labelCode;
        if (isUpdateView) {
            notifyDataSetChanged();
        }
    }

}
