/*
 * Pages through a row of top cards in a ViewPager, where each card shows a post or a community
 * article with a page counter such as "2/5". instantiateItem inflates a card, adds it to the
 * container and binds it. It also records the card's RelativeLayout in cardViews, which
 * destroyItem clears again. The two kinds of item differ in which fields get filled and in where a
 * tap leads. Posts open BBSDetailNewActivity after tracking data is saved, and articles open their
 * link URL with tracking extras.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.fragment.BBSDetailNewActivity;
import com.garrolia.dkw.entity.CommunityListEntity;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.util.UserSession2;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter<T> extends PagerAdapter {

    private List<T> items;
    private Context context;
    private LinearLayout.LayoutParams iconParams;
    private int iconSize = 0;
    private int margin = 0;
    /**
     * The card width is the screen width less 40dp. For example, a 1080 px screen at density 3
     * gives 1080 - 120 = 960 px.
     */
    private int cardWidth;
    /**
     * Set in getCount and read by bindCard for the total shown on each card, so it holds the size
     * from the last getCount call.
     */
    private int pageCount;
    /**
     * A list that runs parallel to items and holds each card's view while its page exists, or null
     * otherwise.
     */
    private List<RelativeLayout> cardViews;

    public CardPagerAdapter(Context context) {
        super();
        this.context = context;
        iconSize = ClickUtil.dp2px(this.context, 24.0F);
        margin = ClickUtil.dp2px(this.context, 8.0F);
        iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMargins(0, 0, margin, 0);
        this.items = new ArrayList<>();
        cardViews = new ArrayList<>();
        int screenWidth = ClickUtil.getScreenWidth(context);
        cardWidth = screenWidth - ClickUtil.dp2px(context, 40.0F);
    }

    public void addItem(T item) {
        // A null slot is added along with each item, so that instantiateItem can later set it at
        // the same index.
        cardViews.add(null);
        items.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        cardViews.clear();
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        pageCount = items.size();
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_classify_top_card, container, false);
        // The page must be added to the container by this method, and the view itself serves as
        // the key object that isViewFromObject compares.
        container.addView(view);
        bindCard(items.get(position), view, position);
        RelativeLayout cardView = view.findViewById(R.id.cardView);
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        container.removeView((View) object);
        // The slot is reset to null rather than removed, so that indexes stay aligned with items.
        cardViews.set(position, null);
    }

    private void bindCard(final T item, View view, final int position) {
        TextView tv_tag = view.findViewById(R.id.tv_tag);
        TextView tv_title = view.findViewById(com.garrolia.core.R.id.tv_title);
        TextView tv_cur_page = view.findViewById(R.id.tv_cur_page);
        TextView tv_total_page = view.findViewById(R.id.tv_total_page);
        ImageView iv_top_img = view.findViewById(R.id.iv_top_img);
        // The cast requires the image's parent in the card layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iv_top_img.getLayoutParams();
        // The image height is 32.2% of the card width. For example, 960 px gives (int) 309.12 =
        // 309 px.
        params.height = (int)(cardWidth*0.322);
        iv_top_img.setLayoutParams(params);
        TextView tv_top_content = view.findViewById(R.id.tv_top_content);
        TextView tv_read = view.findViewById(R.id.tv_read);
        TextView tv_comment = view.findViewById(R.id.tv_comment);
        TextView tv_like_num = view.findViewById(R.id.tv_like_num);
        ImageView iv_like = view.findViewById(R.id.iv_like);
        // Items that are neither of these two types get only the image height, page counter and a
        // click listener that does nothing.
        if (item instanceof PostListBean.DataBean) {
            PostListBean.DataBean mCardItem = (PostListBean.DataBean) item;
            TextViewUtil.setStyledTag(context, tv_tag,mCardItem.isEssenceColor,mCardItem.isEssenceStr);
            TextViewUtil.setTextOrHide(tv_title, mCardItem.articlePostTitle);
            ImageLoader.loadImageWithPlaceholder(mCardItem.labelBackgroundImg, iv_top_img,0);
            TextViewUtil.setTextOrHide(tv_top_content, CommonUtils.stripHtml(mCardItem.breviaryContent));
            TextViewUtil.setTextOrHide(tv_read, mCardItem.readNum + "人阅读");
            TextViewUtil.setTextOrHide(tv_comment, mCardItem.numberComment);
            TextViewUtil.setTextOrHide(tv_like_num, mCardItem.thumbUpNumber);
            // isUpNumber "1" shows the liked icon and the blue count, and any other non-empty
            // value shows the unliked look. An empty or null value leaves the recycled icon and
            // color unchanged.
            if (!TextUtils.isEmpty(mCardItem.isUpNumber)) {
                iv_like.setImageResource(mCardItem.isUpNumber.equals("1") ? R.drawable.like : R.drawable.un_like);
                tv_like_num.setTextColor(mCardItem.isUpNumber.equals("1") ? context.getResources().getColor(R.color.color_356BFE) : context.getResources().getColor(R.color.color_B2B2B2));
            }
        } else if (item instanceof CommunityListEntity) {
            CommunityListEntity mCardItem = (CommunityListEntity) item;
            TextViewUtil.setStyledTag(context, tv_tag,mCardItem.isEssenceColor,mCardItem.isEssenceStr);
            TextViewUtil.setTextOrHide(tv_title, mCardItem.articleTitle);
        }
        TextViewUtil.setTextOrHide(tv_cur_page, String.valueOf(position+1));
        // With pageCount at 5, the third card shows "3" and "/5".
        TextViewUtil.setTextOrHide(tv_total_page, "/" + pageCount);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too fast are ignored before any tracking or navigation.
                if (ClickUtil.isFastClick()) return;
                if (item instanceof PostListBean.DataBean) {
                    PostListBean.DataBean mCardItem = (PostListBean.DataBean) item;
                    EventTracker.track(v.getContext(), String.valueOf(position), "bbs_all_fragment_top");
                    TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(), "xulu://shequ.guanjia.com");
                    trackerEntity.areaId = "3";
                    trackerEntity.pageId = mCardItem.accountId;
                    trackerEntity.index = "2";
                    TrackerUtil.saveTrackerInfo(v.getContext(), trackerEntity);
                    Intent intent = new Intent(v.getContext(), BBSDetailNewActivity.class);
                    intent.putExtra("prefectureId", "");
                    intent.putExtra("articlePostId", mCardItem.articlePostId+"");
                    intent.putExtra("isCollection", mCardItem.isAttention+"");
                    intent.putExtra("accountId", mCardItem.accountId);
                    v.getContext().startActivity(intent);
                } else if (item instanceof CommunityListEntity) {
                    CommunityListEntity mCardItem = (CommunityListEntity) item;
                    String url = mCardItem.linkUrlH;
                    // A non-empty token adds the user's accountId. For example, articleId 7 gives
                    // url + "?userId=<accountId>&articleId=7", and otherwise the userId value is
                    // left empty.
                    if (!TextUtils.isEmpty(UserSession2.UserAccount.token)) {
                        url += "?userId=" + UserSession2.UserAccount.accountId + "&articleId=" + mCardItem.articleId;
                    }else{
                        url += "?userId="  + "&articleId=" + mCardItem.articleId;
                    }
                    EventTracker.track(v.getContext(), String.valueOf(position), "bbs_opening_raiders_fragment_top");
                    Bundle bundle = new Bundle();
                    bundle.putString("areaId", "3");
                    bundle.putString("pageId", mCardItem.articleId);
                    bundle.putString("index", "2");
                    // The areaId, pageId and index extras carry the same tracking fields that the
                    // post branch stores in its TrackerEntity.
                    CommonUtils.openUrlWithExtras(v.getContext(), url, bundle);
                }
            }
        });
    }
}
