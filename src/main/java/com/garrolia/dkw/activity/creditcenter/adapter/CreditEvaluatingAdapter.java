/*
 * Renders credit evaluation rows in a list, recycling row views through a ViewHolder stored as
 * each view's tag. Each bind sets the icon resource and the name. It maps a state code of "1", "2"
 * or "3" to a label, a text color and a trailing badge drawable. The whole row then reports taps
 * to the single EvaluatingClickListener set through setListener. Items come from BaseListAdapter's
 * getItem.
 */
package com.garrolia.dkw.activity.creditcenter.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseListAdapter;
import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.CreditEvaluatingBean;

public class CreditEvaluatingAdapter extends BaseListAdapter<CreditEvaluatingBean> {

    /**
     * One listener is shared by every row; it is set through setListener and called on each
     * accepted row tap.
     */
    private EvaluatingClickListener listener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // On first use a new row is inflated and its holder is attached as a tag. Recycled views
        // reuse that holder, so view binding runs only once per row.
        if (null == convertView) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_evaluting, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // bind runs on every getView call, including for recycled rows.
        holder.bind(getItem(position));
        return view;
    }

    class ViewHolder {
        @BindView(R.id.image_icon)
        ImageView imageIcon;
        @BindView(com.garrolia.core.R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.textView_evaluating)
        TextView textViewEvaluating;
        View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(CreditEvaluatingBean evaluating) {
            imageIcon.setImageResource(evaluating.img);
            mTvTitle.setText(evaluating.evaluatingName);
            // An empty state, or any code other than 1 to 3, skips the switch, so the label view
            // is cleared first and then stays blank.
            textViewEvaluating.setCompoundDrawables(null,null,null,null);
            textViewEvaluating.setText("");
            if(!TextUtils.isEmpty(evaluating.state)){
                switch (evaluating.state){
                    case "1"://评测良好
                        Drawable draw1 = itemView.getResources().getDrawable( R.drawable.bottom_fill_best);
                        // setCompoundDrawables needs explicit bounds. They are set to the
                        // drawable's minimum size, and the drawable goes in the right-hand slot.
                        draw1.setBounds(0, 0, draw1.getMinimumWidth(), draw1.getMinimumHeight());
                        textViewEvaluating.setCompoundDrawables(null,null,draw1,null);
                        textViewEvaluating.setText("评测良好");
                        textViewEvaluating.setTextColor(Color.parseColor("#14DE6A"));
                        break;
                    case "2"://评测一般
                        Drawable draw2 = itemView.getResources().getDrawable( R.drawable.bottom_fill_good);
                        draw2.setBounds(0, 0, draw2.getMinimumWidth(), draw2.getMinimumHeight());
                        textViewEvaluating.setCompoundDrawables(null,null,draw2,null);
                        textViewEvaluating.setText("评测一般");
                        textViewEvaluating.setTextColor(Color.parseColor("#FF8311"));
                        break;
                    case "3"://评测较差
                        Drawable draw3 = itemView.getResources().getDrawable( R.drawable.bottom_fill_bad);
                        draw3.setBounds(0, 0, draw3.getMinimumWidth(), draw3.getMinimumHeight());
                        textViewEvaluating.setCompoundDrawables(null,null,draw3,null);
                        textViewEvaluating.setText("评测较差");
                        textViewEvaluating.setTextColor(Color.parseColor("#F81C1C"));
                        break;
                }
            }
            // Each bind replaces the row's click listener. ClickUtil.isFastClick drops rapid
            // repeat taps before the shared listener is called.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick())
                        return;
                    listener.onEvaluatingClick();
                }
            });
        }
    }

    public void setListener(EvaluatingClickListener listener) {
        this.listener = listener;
    }

    public interface EvaluatingClickListener {
        void onEvaluatingClick();
    }
}
