/*
 * Concrete RecyclerView.ViewHolder that adds nothing; the goods classification holders extend it.
 */
package com.example.market.blue.marketpackage.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
  public BaseViewHolder(View itemView) {
    super(itemView);
  }
}
