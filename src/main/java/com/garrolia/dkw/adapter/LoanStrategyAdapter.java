/*
 * Shows strategy articles in a list with a title, read, comment and like counts, a thumbnail and a
 * like toggle. getView reuses rows through a ViewHolder stored in the row's tag. Each like view
 * carries its row's bean as a tag, so onClick can update that bean, send the like or unlike
 * request, and redraw through notifyDataSetChanged. The count changes at tap time, the liked flag
 * flips on success, and on failure the count change is undone. Counts are shortened by formatCount
 * before display.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.LoanStrategyBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.RoundAngleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanStrategyAdapter extends BaseAdapter {
    /**
     * Held by reference; changes made by the caller or by onClick appear on the next redraw.
     */
    private List<LoanStrategyBean.ListBean> items;
    private Context context;

    public LoanStrategyAdapter(List<LoanStrategyBean.ListBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so the row root's layout parameters are not applied by
            // the inflater.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_loan_strategy, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }


        final LoanStrategyBean.ListBean bean = items.get(position);
        holder.tvTitle.setText(bean.getArticlePostTitle());
        holder.tvMsg.setText(formatCount(bean.getNumberComment()));
        holder.tvRead.setText(formatCount(bean.getReadNum()));
        holder.tvNice.setText(formatCount(bean.getThumbUpNumber()));
        // The bean is tagged on both like views, so onClick finds the row's data whichever one is
        // tapped.
        holder.tvNice.setTag(bean);
        holder.ivNice.setTag(bean);
        // The value "1" selects the first drawable and the orange colour, and any other non-empty
        // value selects the second pair. When the flag is empty, the icon and colour left from the
        // recycled row stay as they are.
        if (!TextUtils.isEmpty(bean.getIsUpNumber())) {
            holder.ivNice.setImageResource(bean.getIsUpNumber().equals("1") ? R.drawable.un_likeed_chris : R.drawable.un_like_chris);
            holder.tvNice.setTextColor(bean.getIsUpNumber().equals("1") ? context.getResources().getColor(R.color.color_ffa64c) : context.getResources().getColor(R.color.color_949699));
        }
        // The font is loaded from assets on every getView call and applied to all three counters.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DINPro-Medium.otf");
        holder.tvNice.setTypeface(typeface);
        holder.tvRead.setTypeface(typeface);
        holder.tvMsg.setTypeface(typeface);
        String articlePostImg = bean.getArticlePostImg();
        if(!TextUtils.isEmpty(articlePostImg)){
            // Only the first of the comma-separated image URLs is shown; for example,
            // "a.jpg,b.jpg" gives "a.jpg". An empty value is passed on, and the loader gets the
            // default drawable as its fallback.
            articlePostImg = articlePostImg.split("\\,")[0];
        }
        ImageLoader.loadImageCached(articlePostImg, holder.iv, R.drawable.imgbg_defalut);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_loan_strategy_tv_title) TextView tvTitle;
        @BindView(R.id.item_loan_strategy_tv_read) TextView tvRead;
        @BindView(R.id.item_loan_strategy_tv_msg) TextView tvMsg;
        @BindView(R.id.item_loan_strategy_tv_nice) TextView tvNice;
        @BindView(R.id.item_loan_strategy_iv) RoundAngleImageView iv;
        @BindView(R.id.item_loan_strategy_iv_nice) ImageView ivNice;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.item_loan_strategy_tv_nice, R.id.item_loan_strategy_iv_nice})
        public void onClick(final View view) {
            final LoanStrategyBean.ListBean bean = (LoanStrategyBean.ListBean) view.getTag();
            // delta is -1 when the article is already liked and +1 otherwise; the same value is
            // used to undo the change on failure. getThumbUpNumber must hold a plain integer
            // string, or parseInt throws.
            final int delta = "1".equals(bean.getIsUpNumber()) ? -1 : 1;
            bean.setThumbUpNumber((Integer.parseInt(bean.getThumbUpNumber()) + delta) + "");
            Map<String, String> map = new HashMap<>(3);
            // Computed from the flag before onSuccess flips it: "2" is sent when the article is
            // currently liked, "1" otherwise.
            map.put("state", "1".equals(bean.getIsUpNumber())?"2":"1");
            map.put("articleId", bean.getArticlePostId());
            // The account id is read from the static session at tap time.
            map.put("accountId", UserSession2.UserAccount.accountId);
            map.put("clickPosition", "帖子详情");
            ApiClient.getPraiseThumbs(view.getContext(), map, new ResponseCallback<BBS>() {
                @Override
                public void onStart(Context context) {

                }

                @Override
                public void onSuccess(Context context, BBS model) {
                    // The like flag flips only after the server succeeds. On error the count
                    // change is undone and the flag is left as is.
                    if (!TextUtils.isEmpty(bean.getIsUpNumber())) {

                        // An empty flag stays empty even after a successful request, so getView
                        // then leaves that row's icon and colour unchanged.
                        bean.setIsUpNumber(bean.getIsUpNumber().equals("1")?"2":"1");
                    }
                    notifyDataSetChanged();

                }

                @Override
                public void onFailure(Context context, String errorMsg) {
                    // Subtracts the delta captured at tap time. For example, a count raised from
                    // "9" to "10" goes back to "9".
                    bean.setThumbUpNumber((Integer.parseInt(bean.getThumbUpNumber()) - delta) + "");
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Shortens by string length, not by numeric value. Null or empty text is returned as is. Five
     * or more characters give "1w+" (so "12345" and "98765" look the same). Four characters give
     * the first digit plus "k+", so "3456" gives "3k+". Shorter text such as "999" is unchanged.
     */
    private String formatCount(String count) {
        if (!TextUtils.isEmpty(count)) {
            if (count.length() >= 5) {
                count = "1w+";
            } else if (count.length() == 4) {
                count = count.substring(0, 1) + "k+";
            }
        }
        return count;
    }
}
