/*
 * Fills each platform row with its name and its image; the image goes through
 * ViewHolder.loadImage, which loads only into an ImageView, while the layout id and list come from
 * the caller.
 */
package com.garrolia.dkw.adapter.recycler;

import android.content.Context;

import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.Platform;

import java.util.List;

/**
 * 平台列表
 */

public class BookPlatformAdapter extends BaseAdapter<Platform> {

    public BookPlatformAdapter(Context context, List<Platform> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void fillItem(ViewHolder holder, Platform platform, int position) {
        holder.setText(R.id.platform_item_name, platform.name)
                .loadImage(R.id.platform_item_image, platform.image);
    }
}
