/*
 * Keeps a row's root view, stores itself as that view's tag so a recycled view leads back to its
 * holder, and finds child views by id; subclasses fill the row in bind.
 */
package com.garrolia.dkw.adapter;

import android.view.View;

public abstract class BaseHolder<T> {
    private View itemView;

    public BaseHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);

    }

    protected abstract void bind(T entity,int position);

    public View getItemView() {
        return itemView;
    }

    public  <V extends View> V  findView(int resId){
        if (itemView ==null){
            return null;
        }
        return itemView.findViewById(resId);
    }

}
