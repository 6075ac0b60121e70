/*
 * Shows the "photos" paths in a ViewPager, starting at current_item, with an optional "删除" bar
 * above it. The list is copied and is the only state: deleting removes the current entry and
 * rebuilds the pages. Any back press, including the one issued after the last photo is deleted,
 * returns the list as it is then.
 */
package com.garrolia.dkw.util.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Pages through the chosen photos from current_item. With show_delete the current photo can be
 * removed; leaving returns the remaining list as SELECTED_PHOTOS.
 */
public class PhotoPreviewActivity extends Activity {
    private ArrayList<String> photos;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> extra = getIntent().getStringArrayListExtra("photos");
        // A missing "photos" extra gives an empty pager. The copy keeps deletions out of the
        // caller's list.
        photos = extra != null ? new ArrayList<>(extra) : new ArrayList<String>();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (getIntent().getBooleanExtra("show_delete", false)) {
            TextView delete = new TextView(this);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            delete.setPadding(pad, pad, pad, pad);
            delete.setText("删除");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard keeps remove from running on an empty list.
                    if (photos.isEmpty()) return;
                    photos.remove(pager.getCurrentItem());
                    // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so
                    // the page after the deleted one comes into view.
                    pager.getAdapter().notifyDataSetChanged();
                    // Deleting the last photo leaves at once, through onBackPressed, so the empty
                    // list is still returned.
                    if (photos.isEmpty()) onBackPressed();
                }
            });
            root.addView(delete);
        }
        // The delete listener reads this field when clicked, which can only happen after onCreate
        // has assigned it.
        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoPreviewActivity.this);
                Glide.with(PhotoPreviewActivity.this).load(photos.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager discard and recreate all pages on each data
                // change; otherwise stale pages would remain after a delete.
                return POSITION_NONE;
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Defaults to the first photo; ViewPager clamps an index out of range to the valid pages.
        pager.setCurrentItem(getIntent().getIntExtra("current_item", 0));
    }

    @Override
    public void onBackPressed() {
        // Always RESULT_OK, whether or not anything was deleted.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        super.onBackPressed();
    }
}
