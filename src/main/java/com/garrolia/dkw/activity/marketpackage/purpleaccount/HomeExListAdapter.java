/*
 * Feeds an ExpandableListView with one group row per PurpleHomeGroup, showing its day text and its
 * income and expense totals. Each entry in that group's sublist becomes one child row, showing an
 * amount and a category icon and name. Rows are recycled through view holders kept in each row's
 * tag, with fields bound by ButterKnife. Clicking a child row passes its group and child positions
 * to the registered OnChildClickListener.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeChild;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeGroup;

import java.util.List;

public class HomeExListAdapter extends BaseExpandableListAdapter {
    private List<PurpleHomeGroup> groups;
    private Context context;
    public int selectedGroup = 0;
    int selectedChild = 0;

    public HomeExListAdapter(List<PurpleHomeGroup> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    public interface OnChildClickListener {
        void onChildClick(int groupPosition, int childPosition);
    }

    private OnChildClickListener listener;

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * A null or empty sublist counts as zero children, so such a group expands to nothing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups.get(groupPosition).getSublist() != null && groups.get(groupPosition).getSublist().size() > 0) {
            return groups.get(groupPosition).getSublist().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Returns null for a group without entries; getChildView checks for that.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groups.get(groupPosition).getSublist() != null && groups.get(groupPosition).getSublist().size() > 0) {
            return groups.get(groupPosition).getSublist().get(childPosition);
        } else {
            return null;
        }
    }

    /**
     * IDs are plain positions and hasStableIds is false, so an ID does not follow its item when
     * the list changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new row is inflated once and its holder stored in the tag; a recycled row reuses that
        // holder and only has its texts rewritten.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_purple_home_group,
                    null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        PurpleHomeGroup bean = (PurpleHomeGroup) getGroup(groupPosition);
        holder.tv_data.setText((bean.getDataDay()));
        // The totals are shown as the bean returns them, after fixed income and expense labels.
        holder.tv_sr.setText("收入：" + bean.getSr());
        holder.tv_zc.setText("支出：" + bean.getZc());
        notifyDataSetChanged();
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_purple_home_child,
                    null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        PurpleHomeChild bean = (PurpleHomeChild) getChild(groupPosition, childPosition);
        // With a null entry the row is returned untouched, so a recycled view keeps its earlier
        // content.
        if (bean != null) {
            // Requires setOnChildClickListener to have been called before any child row is
            // clicked. The positions captured here are those at bind time, and each rebind
            // replaces the row's click listener.
            holder.ly_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onChildClick(groupPosition, childPosition);
                }
            });
            // A typeAll of 1 is shown as a negative amount in dark grey; any other value is shown
            // as a positive amount in green.
            if (bean.getTypeAll() == 1) {
                holder.tv_money.setText("-" + bean.getMoney());
                holder.tv_money.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.tv_money.setText("+" + bean.getMoney());
                holder.tv_money.setTextColor(Color.parseColor("#30bc86"));
            }
            // Types 1 to 19 each select an icon, with 10 and 19 sharing the same one; any other
            // type sets no image, so a recycled row keeps the icon it showed before.
            if (bean.getType() == 1) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_ch);
            } else if (bean.getType() == 2) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_jt);
            } else if (bean.getType() == 3) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_gw);
            } else if (bean.getType() == 4) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_fs);
            } else if (bean.getType() == 5) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_yl);
            } else if (bean.getType() == 6) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_tx);
            } else if (bean.getType() == 7) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_sd);
            } else if (bean.getType() == 8) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_ryp);
            } else if (bean.getType() == 9) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_zf);
            } else if (bean.getType() == 10) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_qt_un);
            } else if (bean.getType() == 11) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_gz);
            } else if (bean.getType() == 12) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_hb);
            } else if (bean.getType() == 13) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_jj);
            } else if (bean.getType() == 14) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_lc);
            } else if (bean.getType() == 15) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_jz);
            } else if (bean.getType() == 16) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_bz);
            } else if (bean.getType() == 17) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_bx);
            } else if (bean.getType() == 18) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_tk);
            } else if (bean.getType() == 19) {
                holder.img_gz.setImageResource(R.mipmap.new_ic_purple_qt_un);
            }
            holder.tv_type.setText(bean.getTypeName());
            notifyDataSetChanged();
        }
        return convertView;
    }

    /**
     * Children report as not selectable; taps on them are handled by the click listener set on
     * ly_item.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Holder for a group row; ButterKnife.bind fills the annotated fields from the row view by id.
     */
    static class GroupViewHolder {
        @BindView(R.id.tv_data)
        TextView tv_data;
        @BindView(R.id.tv_sr)
        TextView tv_sr;
        @BindView(R.id.tv_zc)
        TextView tv_zc;

        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a child row, filled the same way; getChildView relies on all four fields being
     * present in the child layout.
     */
    static class ChildViewHolder {
        @BindView(R.id.img_gz)
        ImageView img_gz;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.ly_item)
        LinearLayout ly_item;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
