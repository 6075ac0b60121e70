/*
 * Renders `PurpleHomeChild` items into `item_purple_tb_list` rows through `BaseQuickAdapter`. For
 * each row, `convert` registers a child click on `ly_item`, writes the type name and money text,
 * and chooses an icon from the item's numeric type. Types 1 to 10 and 11 to 19 pick from two
 * separate icon groups, and types 10 and 19 both show `new_ic_purple_qt_un`.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeChild;

import java.util.List;

public class TabTwoListAdapter extends BaseQuickAdapter<PurpleHomeChild, BaseViewHolder>{
    public TabTwoListAdapter(List<PurpleHomeChild> datas) {
        super(R.layout.item_purple_tb_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurpleHomeChild item) {
        // Clicks on `ly_item` go to the adapter's item-child click listener, which whoever creates
        // the adapter registers.
        helper.addOnClickListener(R.id.ly_item);
        ImageView img_gz =  helper.getView(R.id.img_gz);
        helper.setText(R.id.tv_type, item.getTypeName());
        // Appending "" turns the value from `getMoney` into a String before it is passed to
        // `setText`.
        helper.setText(R.id.tv_money, item.getMoney()+"");

        // Rows are recycled. For a type outside 1 to 19 no branch runs, so the image view keeps
        // whatever image it already shows.
        if (item.getType() == 1) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_ch);
        }else if (item.getType() == 2) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_jt);
        }else if (item.getType() == 3) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_gw);
        }else if (item.getType() == 4) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_fs);
        }else if (item.getType() == 5) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_yl);
        }else if (item.getType() == 6) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_tx);
        }else if (item.getType() == 7) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_sd);
        }else if (item.getType() == 8) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_ryp);
        }else if (item.getType() == 9) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_zf);
        }else if (item.getType() == 10) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_qt_un);
        }


        else if (item.getType() == 11) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_sr_gz);
        }else if (item.getType() == 12) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_sr_hb);
        }else if (item.getType() == 13) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_sr_jj);
        }else if (item.getType() == 14) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_sr_lc);
        }else if (item.getType() == 15) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_sr_jz);
        }else if (item.getType() == 16) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_sr_bz);
        }else if (item.getType() == 17) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_sr_bx);
        }else if (item.getType() == 18) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_sr_tk);
        }else if (item.getType() == 19) {
            img_gz.setImageResource(R.mipmap.new_ic_purple_qt_un);
        }

    }
}
