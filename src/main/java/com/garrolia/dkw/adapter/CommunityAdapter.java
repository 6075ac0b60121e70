/*
 * Feeds a ListView with community article rows built from CommunityListEntity items held in one
 * growing list. Callers fill it through addItems or replaceItems, and each of these refreshes the
 * list. getView reuses a recycled row's ItemHolder or inflates a new one, and bind fills it.
 * Tapping a row opens its link in WebActivity under the current title. Binding a row near the end
 * of the data asks the OnReachEndListener for more.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.usercenter.WebActivity;
import com.garrolia.dkw.entity.CommunityListEntity;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.fragment.HomeGuideFragment;

import java.util.ArrayList;
import java.util.List;

public class CommunityAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Read only for its last visible position during bind, which uses it without a null check, so
     * the constructor must receive a non-null ListView.
     */
    private ListView listView = null;
    /**
     * Called from bind without a null check, so the constructor must receive a non-null listener.
     */
    private OnReachEndListener listener = null;
    private List<CommunityListEntity> items = new ArrayList<>();
    /**
     * Page title passed to WebActivity; it is read at click time, so a later setTitle also applies
     * to rows already bound.
     */
    private String title = "攻略详情";

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public CommunityAdapter(ListView lv, Context context, OnReachEndListener listener) {
        this.listView = lv;
        this.context = context;
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addItems(List<CommunityListEntity> items) {
        // Null or empty input is ignored and no refresh is sent.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void replaceItems(List<CommunityListEntity> items) {
        // clear already refreshes the view, so replacing with a null or empty list still leaves
        // the list visibly empty.
        clear();
        addItems(items);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public CommunityListEntity getEntity(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getCount()-1.
        return items.get(index);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so layout params declared on the row's root element are
            // not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_item, null);
            holder = new ItemHolder(convertView);
            // ItemHolder is not a BaseHolder, so the tag is set here for the else branch to
            // recover it.
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.bind(getEntity(position), position);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever items are added or cleared.
        return position;
    }

    public interface OnReachEndListener {
        public void onReachEnd(Integer index);
    }

    class ItemHolder {
        private View itemView;
        private ImageView cover;
        private TextView titleView;
        private TextView timeView;
        private TextView readView;
        private TextView praiseView;
        private TextView flagView;

        public ItemHolder(View view) {
            itemView = view;
            cover = view.findViewById(R.id.img);
            titleView = view.findViewById(R.id.title);
            timeView = view.findViewById(R.id.time);
            flagView = view.findViewById(R.id.flag);
            readView = view.findViewById(R.id.read);
            praiseView = view.findViewById(R.id.praise);
        }

        /**
         * The click listener is replaced on every bind so it captures the entity now shown;
         * without this, a recycled row would open the previous item's link.
         */
        public void bind(final CommunityListEntity entity, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeated taps within ClickUtil's window are dropped, so a quick double tap
                    // opens one page.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    String url = entity.linkUrlH;
                    String token = UserSession.getInstance().getToken();
                    // The result is not used; the page opens either way
                    TextUtils.isEmpty(token);
                    WebActivity.start(view.getContext(), url, title);
                }
            });

            ImageLoader.loadImageWithPlaceholder(entity.articleImg, cover, R.drawable.itembg_defalut);
            TextViewUtil.setTextOrHide(titleView, entity.articleTitle);
            TextViewUtil.setTextOrHide(timeView, DateUtils.formatMillis(entity.createTime, "yyyy-MM-dd"));
            // titleType is a 1-based index into HomeGuideFragment.titles: "1" shows titles[0],
            // while "0", a value above the array length, or non-numeric text
            // (NumberFormatException, caught below) hides the flag.
            if (!TextUtils.isEmpty(entity.titleType)){
                try {
                    int type = Integer.parseInt(entity.titleType);
                    if (type>0 && type<=HomeGuideFragment.titles.length) {
                        TextViewUtil.setTextOrHide(flagView, HomeGuideFragment.titles[type - 1]);
                    } else {
                        flagView.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    flagView.setVisibility(View.GONE);
                }
            } else {
                flagView.setVisibility(View.GONE);
            }
            TextViewUtil.setTextOrHide(readView, entity.readNum);
            TextViewUtil.setTextOrHide(praiseView, entity.praiseNum);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; with empty bounds the icon would not show.
            Drawable praiseIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.praise_nomal, null);
            praiseIcon.setBounds(0, 0, praiseIcon.getMinimumWidth(), praiseIcon.getMinimumHeight());
            praiseView.setCompoundDrawables(praiseIcon, null, null, null);
            // With 10 items, any last visible position from 8 to 10 calls the listener with this
            // row's position; every bind while that holds calls it again, so the listener may get
            // several calls for the same end.
            int lastPosition = listView.getLastVisiblePosition();
            if ((getCount() - 2) <= lastPosition && lastPosition <= getCount()) {
                listener.onReachEnd(position);
            }
        }
    }
}
