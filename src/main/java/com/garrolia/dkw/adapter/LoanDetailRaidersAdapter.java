/*
 * Binds RecommendListBean article posts into rows showing a title, content, read and comment
 * counts, the author's avatar and name, and a time. Each bound row gets a click listener on its
 * root layout that opens the post detail screen with the post id and account id and records an
 * event. bindTime is static and formats the modification time for display.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.fragment.BBSDetailNewActivity;
import com.garrolia.dkw.entity.RecommendListBean;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.DateTimeUtil;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtil;

public class LoanDetailRaidersAdapter extends ListAdapter<RecommendListBean> {

    public LoanDetailRaidersAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItem(BaseHolder<RecommendListBean> holder, RecommendListBean recommendListBean, int position) {
        TextView tv_title = holder.findView(com.garrolia.core.R.id.tv_title);
        TextView tv_content = holder.findView(R.id.tv_content);
        TextView tv_see = holder.findView(R.id.tv_see);
        TextView tv_praise = holder.findView(R.id.tv_praise);
        View dottedLineView= holder.findView(R.id.dotted_line);
        LinearLayout linear= holder.findView(R.id.root);
        CircleImageView ivLogo = holder.findView(R.id.headerIcon);
        TextView tvName= holder.findView(R.id.username);
        TextView tv_time= holder.findView(R.id.time);
        // Called before the null check, so the separator line is updated even for a null item.
        TextViewUtil.setVisibleIfNonZero(position,dottedLineView);
        // A null item leaves the other views and the click listener as the recycled row had them.
        if (recommendListBean!=null){
            TextViewUtil.setTextOrHide(tv_title, recommendListBean.articlePostTitle);
            TextViewUtil.setTextOrHide(tv_content, Html.fromHtml(recommendListBean.articlePostContent));
            // A missing count shows as "0" instead of an empty field.
            tv_see.setText(TextUtils.isEmpty(recommendListBean.readNum) ? "0" : recommendListBean.readNum);
            tv_praise.setText(!TextUtils.isEmpty(recommendListBean.numberComment) ?recommendListBean.numberComment:"0");

            // Image and time are set when present; otherwise a recycled row is reset to the
            // placeholder and an empty time.
            if (!TextUtils.isEmpty(recommendListBean.userAvatar)) {
                ImageLoader.loadImageWithPlaceholder(recommendListBean.userAvatar,ivLogo, R.drawable.imgbg_defalut);
            } else {
                ivLogo.setImageResource(R.drawable.imgbg_defalut);
            }
            if (!TextUtils.isEmpty(recommendListBean.strModifyTime)) {
                bindTime(recommendListBean.strModifyTime,tv_time);
            } else {
                TextViewUtil.setTextOrHide(tv_time, "");
            }
            // A non-empty nickname overrides the user name; when both are empty the name is
            // cleared, so a recycled row does not show the previous author.
            if(!TextUtils.isEmpty(recommendListBean.userName)){
                tvName.setText(recommendListBean.userName);
            } else {
                tvName.setText("");
            }
            if (!TextUtils.isEmpty(recommendListBean.nickName)){
                tvName.setText(recommendListBean.nickName);
            }
            linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns early when ClickUtil reports a fast click, before any screen is
                    // started or event sent.
                    if (ClickUtil.isFastClick())
                        return;
                    Intent intent=new Intent(view.getContext(), BBSDetailNewActivity.class);
                    // The post id is turned into a string by concatenation, so 42 becomes "42",
                    // while accountId is passed as it is.
                    intent.putExtra("articlePostId", ""+recommendListBean.articlePostId);
                    intent.putExtra("accountId", recommendListBean.accountId);
                    view.getContext().startActivity(intent);
                    Analytics.EventTracker.onEvent(view.getContext(), "loan_detail_experience");
                }
            });
        }


    }

    /**
     * Formats srcDate into its month.day part and its hour:minute part and joins them with two
     * spaces. The joined text is then used as the pattern for a last formatting call on srcDate,
     * and that result is shown.
     */
    public static void bindTime(String srcDate,TextView tv_time) {
        String dateString = DateUtils.formatDateTimeString(srcDate, "MM.dd");
        String timeString = DateUtils.formatDateTimeString(srcDate, "HH:mm");
        if (DateTimeUtil.isSameDay(srcDate, DateTimeUtil.getCurrentDateTime())) {
            dateString = dateString + "  " + timeString;
            TextViewUtil.setTextOrHide(tv_time, DateUtils.formatDateTimeString(srcDate, dateString));
        } else {
            dateString = dateString + "  " + timeString;
            TextViewUtil.setTextOrHide(tv_time, DateUtils.formatDateTimeString(srcDate, dateString));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_loandetail_raiders_layout;
    }
}
