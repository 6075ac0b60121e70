/*
 * Caches a classification row's check image and name text from img_check and tv_name once, at
 * construction; a missing id leaves its field null.
 */
package com.example.market.blue.marketpackage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.market.R;

public class GoodsClassificationLeftHolder extends BaseViewHolder {
    public ImageView checkImage;
    public TextView nameText;

    public GoodsClassificationLeftHolder(View itemView) {
        super(itemView);
        checkImage = (ImageView) itemView.findViewById(R.id.img_check);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
    }

}
