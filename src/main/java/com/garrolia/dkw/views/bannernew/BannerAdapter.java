/*
 * Supplies ViewPager pages for Banner, inflating one banner_layout per item with its image loaded
 * from imageUrl, and reports image clicks with the page position. It reads the list Banner pads,
 * so positions include the copied end pages.
 */
package com.garrolia.dkw.views.bannernew;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolia.dkw.R;
import com.garrolia.dkw.util.ImageLoader;

import java.util.List;

/**
 * 描述：首页轮播适配器
 */
public class BannerAdapter extends PagerAdapter {
    private Context context;
    private List<BannerItem> items;
    private OnPositionClickListener positionClickListener;

    public BannerAdapter(Context context, List<BannerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, then added to the container by hand, as instantiateItem must
        // do.
        View view = LayoutInflater.from(context).inflate(R.layout.banner_layout, null);
        ImageView iv = (ImageView) view.findViewById(R.id.banner_iv);
        TextView tv = (TextView) view.findViewById(R.id.banner_tv); // 也许有标题
        ImageLoader.loadImage(items.get(position).imageUrl, iv);
        // The position is kept in the view's tag and read back when the image is clicked.
        iv.setTag(R.id.tag, position);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = ((Number) view.getTag(R.id.tag)).intValue();
                if (positionClickListener != null) {
                    positionClickListener.onPositionClick(view, position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnPositionClickListener(OnPositionClickListener positionClickListener) {
        this.positionClickListener = positionClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and rebuild every page on notifyDataSetChanged, so
        // changed items are shown.
        return POSITION_NONE;
    }

    public interface OnPositionClickListener {
        void onPositionClick(View view, int position);
    }
}
