/*
 * Callback reporting a clicked item together with its view and list position.
 */
package com.garrolia.dkw.adapter;

import android.view.View;

public interface ItemClickCallback<T> {

    void onItemClick(T item, View view, int position);

}
