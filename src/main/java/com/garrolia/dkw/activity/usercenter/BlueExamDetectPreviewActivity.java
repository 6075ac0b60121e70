/*
 * Shows a credit report screen filled with fixed sample figures. onCreate runs three private
 * steps, and their order matters. The first sets the layout and looks up the views. The second
 * styles the toolbar and fills two three-column grids with hard-coded PreviewItem lists. After
 * layout, a posted task moves the indicator dot so its center sits on the right edge of the blue
 * view.
 */
package com.garrolia.dkw.activity.usercenter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.DetectPreviewAdapter;
import com.garrolia.dkw.views.RecyclerSpace;

import java.util.ArrayList;
import java.util.List;

public class BlueExamDetectPreviewActivity extends BaseActivity {

    /**
     * blueView and pointView are read only inside the posted runnable, after both have been
     * measured and laid out.
     */
    private View blueView;
    private TextView pointView;
    private RecyclerView blackInitiativeRv;
    private RecyclerView blackPassiveRv;

    private DetectPreviewAdapter initiativeAdapter;
    private DetectPreviewAdapter passiveAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: the later steps dereference the views it looks up, and a different
        // order throws NullPointerException.
        initViews();
        initToolbarAndGrids();
        initListeners();
    }

    private void initViews() {
        setContentView(R.layout.activity_exam_blue_detect_preview);

        blackInitiativeRv = findViewById(R.id.detect_preview_rv_black_initiative);
        blackPassiveRv = findViewById(R.id.detect_preview_rv_black_passive);
        blueView = findViewById(R.id.detect_preview_tv_blue);
        pointView = findViewById(R.id.detect_preview_tv_point);
    }

    /**
     * Paints the status bar the same blue that initToolbarAndGrids applies to the toolbar.
     */
    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_2487ff)));
    }

    private void initToolbarAndGrids() {
        setToolbarTitle("信用报告");
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_2487ff);

        // 初始化主动接触的数据
        {
            // Three spans per row; with the six items added below, the grid fills exactly two
            // rows.
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            blackInitiativeRv.setLayoutManager(manager);
            blackInitiativeRv.addItemDecoration(new RecyclerSpace(3, getResources().getColor(R.color.color_d8d8d8), 1));
            initiativeAdapter = new DetectPreviewAdapter();
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            blackInitiativeRv.setHasFixedSize(true);
            // Auto-measure plus disabled nested scrolling lets a wrap_content grid measure all its
            // rows instead of scrolling on its own.
            blackInitiativeRv.setNestedScrollingEnabled(false);
            blackInitiativeRv.setAdapter(initiativeAdapter);

            // The figures are literal strings; nothing in this block is computed or loaded.
            List<PreviewItem> items = new ArrayList<>();
            PreviewItem item = new PreviewItem();
            item.value = "20";
            item.label = "黑号数";
            items.add(item);
            {
                item = new PreviewItem();
                item.value = "12";
                item.label = "联系次数";
                items.add(item);
            }
            {
                item = new PreviewItem();
                item.value = "7862";
                item.label = "联系时长（秒）";
                items.add(item);
            }
            {
                item = new PreviewItem();
                item.value = "93.27";
                item.label = "与您的亲密度";
                items.add(item);
            }
            {
                item = new PreviewItem();
                item.value = "2018-08-03";
                item.label = "最近联系时间";
                items.add(item);
            }
            // Five real entries leave the second row one cell short of three; this blank item,
            // with both fields null, fills the sixth cell.
            items.add(new PreviewItem());
            initiativeAdapter.setNewData(items);
        }

        // 初始数据被动接触的数据
        {
            // Built the same way as the first grid, but with its own adapter and its own item
            // list.
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            blackPassiveRv.setLayoutManager(manager);
            blackPassiveRv.addItemDecoration(new RecyclerSpace(3, getResources().getColor(R.color.color_d8d8d8), 1));
            passiveAdapter = new DetectPreviewAdapter();
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            blackPassiveRv.setHasFixedSize(true);
            blackPassiveRv.setNestedScrollingEnabled(false);
            blackPassiveRv.setAdapter(passiveAdapter);

            List<PreviewItem> items = new ArrayList<>();
            PreviewItem item = new PreviewItem();
            item.value = "5";
            item.label = "黑号数";
            items.add(item);
            {
                item = new PreviewItem();
                item.value = "2";
                item.label = "联系次数";
                items.add(item);
            }
            {
                item = new PreviewItem();
                item.value = "380";
                item.label = "联系时长（秒）";
                items.add(item);
            }
            {
                item = new PreviewItem();
                item.value = "97.77";
                item.label = "与您的亲密度";
                items.add(item);
            }
            {
                item = new PreviewItem();
                item.value = "2018-06-23";
                item.label = "最近联系时间";
                items.add(item);
            }
            items.add(new PreviewItem());
            passiveAdapter.setNewData(items);
        }

        // 将指示点的中心对齐到蓝色区域的右边缘
        pointView.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this until layout has run, when getRight and getWidth hold real
                // sizes. For example, a right edge of 300 and a width of 40 give x = 300 - 20 =
                // 280, so the dot's center lands at 300.
                float x = (blueView.getRight() - pointView.getWidth()*1.0f/2);
                pointView.setX(x);
            }
        });
    }

    private void initListeners() {
    }

    /**
     * One grid cell: value is the figure and label its caption. Both stay null in the blank filler
     * item.
     */
    public class PreviewItem {
        public String value;
        public String label;
    }

}
