/*
 * Caches a goods row's image, name and price views once, at construction, from img_goods, tv_name
 * and tv_money; the price view comes from tv_money, and a missing id leaves its field null.
 */
package com.example.market.blue.marketpackage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.market.R;

public class GoodsClassificationRightHolder extends BaseViewHolder {
  public ImageView goodsImage;
  public TextView nameText;
  public TextView priceText;

  public GoodsClassificationRightHolder(View itemView) {
    super(itemView);
    goodsImage = (ImageView) itemView.findViewById(R.id.img_goods);
    nameText = (TextView) itemView.findViewById(R.id.tv_name);
    priceText = (TextView) itemView.findViewById(R.id.tv_money);
  }

}
