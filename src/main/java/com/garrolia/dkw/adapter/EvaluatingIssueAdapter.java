/*
 * Builds the tag views for a flow tag layout from label beans. getView inflates
 * item_evaluating_issue once per recycled view, keeps a ViewHolder in the view's tag and lets
 * bindLabel fill the text. isSelected reports no position as selected.
 */
package com.garrolia.dkw.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseListAdapter;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.LikeBean;
import com.garrolia.dkw.widget.flowtag.FlowTagAdapter;

public class EvaluatingIssueAdapter extends BaseListAdapter<LikeBean.LabelBean> implements FlowTagAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            // Inflated without a parent, so the root's layout attributes in the XML are not
            // applied at inflate time.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluating_issue,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindLabel(getItem(position));
        return convertView;
    }

    @Override
    public boolean isSelected(int position) {
        return false;
    }

    class ViewHolder{
        @BindView(R.id.textView_issue_tag)
        TextView mTextViewIssueTag;

        View itemView;

        public ViewHolder(View itemView){
            this.itemView = itemView;
            // ButterKnife.bind fills mTextViewIssueTag, so bindLabel can only run once this
            // constructor is done.
            ButterKnife.bind(this,itemView);
        }

        public void bindLabel(LikeBean.LabelBean bean){
            // A null or empty label clears the text and returns early, so a recycled view
            // shows no old tag.
            if (bean == null || TextUtils.isEmpty(bean.lable)) {
                mTextViewIssueTag.setText("");
                return;
            }
            // A non-empty label shows the bean's toString, not the lable field itself.
            mTextViewIssueTag.setText(bean.toString());
        }
    }
}
