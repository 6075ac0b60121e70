/*
 * Loads matching image paths from MediaStore once in onCreate, then builds a "完成" bar above a
 * three-column grid in code. Tapping a cell toggles its path in the selected list, limited to
 * maxCount. After each tap the grid is redrawn, so chosen cells show at half opacity, and the
 * counter is updated. Pressing the bar returns the list and finishes; leaving with the back key
 * returns no result data.
 */
package com.garrolia.dkw.util.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the phone's gallery (MediaStore), newest first. Extras: selector_max_image_number,
 * selector_min_image_size (bytes; smaller images are not listed), selector_initial_selected_list.
 * The "完成" button returns the chosen paths as selector_results.
 */
public class ImagesSelectorActivity extends Activity {
    private final List<String> images = new ArrayList<>();
    private ArrayList<String> selected;
    private int maxCount;
    private TextView doneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults: up to 9 images, and a minimum size of 0 bytes, so every image is listed.
        maxCount = getIntent().getIntExtra("selector_max_image_number", 9);
        int minSize = getIntent().getIntExtra("selector_min_image_size", 0);
        ArrayList<String> initial = getIntent().getStringArrayListExtra("selector_initial_selected_list");
        // The initial list is copied, so toggling never changes the caller's list. Initial paths
        // that are not in the gallery still count towards the limit and are returned.
        selected = initial != null ? new ArrayList<>(initial) : new ArrayList<String>();

        // Only the DATA column (the file path) is requested, so it is read at index 0. Rows are
        // filtered by SIZE >= minSize and sorted by DATE_ADDED descending.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.SIZE + ">=?",
                new String[]{String.valueOf(minSize)}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty and the grid blank.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneView = new TextView(this);
        // 12 dp converted to pixels; at density 3 this is 36 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        doneView.setPadding(pad, pad, pad, pad);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected list is returned as it stands, even when empty.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("selector_results", selected));
                finish();
            }
        });
        root.addView(doneView);
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(ImagesSelectorActivity.this);
                // Cells are square, a third of the grid's width; at 1080 px each is 360 px.
                int size = parent.getWidth() / 3;
                view.setLayoutParams(new GridView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setAlpha(selected.contains(images.get(position)) ? 0.5f : 1f);
                Glide.with(ImagesSelectorActivity.this).load(images.get(position)).into(view);
                return view;
            }
        });
        grid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // A tap on a selected image removes it. A tap on an unselected one adds it only
                // below maxCount; at the limit the tap is ignored silently.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                }
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
                updateDone();
            }
        });
        // Height 0 with weight 1 makes the grid fill the space left below the bar.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private void updateDone() {
        // Shows the count against the limit, for example "完成(2/9)".
        doneView.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }
}
