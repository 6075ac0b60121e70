package com.example.market.blue.marketpackage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.market.R;

/**
 * Holds the image, title and price of one goods cell of the second category screen; the whole
 * cell takes the click.
 */
public class GoodsClassificationRightTwoHolder extends BaseViewHolder {
    public ImageView imageView;
    public TextView titleView;
    public TextView priceView;
    public View itemLayout;

    public GoodsClassificationRightTwoHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.img_goods);
        titleView = (TextView) itemView.findViewById(R.id.tv_name);
        priceView = (TextView) itemView.findViewById(R.id.tv_money);
        itemLayout = itemView;
    }
}
