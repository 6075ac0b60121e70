/*
 * Shows a full-width popup holding a product list. The constructor inflates the layout, sizes the
 * window and builds the list through initViews. setProducts then replaces the list data, sizes the
 * list to its rows and slides it down into place. The bottom view and the adapter are exposed
 * through getters.
 */
package com.garrolia.dkw.util.pw;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.app.commonlibrary.utils.ClickUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.PopProductListAdapter;
import com.garrolia.dkw.entity.PopLabelBean;

import java.util.ArrayList;
import java.util.List;

public class LoanSelectPwUtils extends PopupWindow {

    private Context context;
    private View bottomView;
    private RecyclerView recyclerView;
    private List<PopLabelBean.ProductTagBean> products;
    private PopProductListAdapter adapter;
    public LoanSelectPwUtils(Context context) {
        super(context);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pw_select, null);
        // Window height is the screen height less the status bar and a further 60dp; for example a
        // 1920px screen with a 60px bar and 60dp equal to 180px gives 1680px.
        int height = ClickUtil.getScreenHeight(this.context) - (ClickUtil.getStatusBarHeight(this.context) + ClickUtil.dp2px(this.context, 60.0f));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(height);
        // A background drawable lets setOutsideTouchable take effect, so a touch outside closes
        // the popup, and transparency keeps the layout's own look.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setAnimationStyle(R.style.pop_select);
        initViews(contentView);
    }

    public void initViews(View contentView) {
        bottomView = contentView.findViewById(R.id.pw_select_bottom);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.pw_select_recycler);
        products = new ArrayList<>();
        // The adapter holds this same list object, which setProducts clears and refills in place,
        // so the field must not be reassigned or the adapter would keep showing the old list.
        adapter = new PopProductListAdapter(R.layout.item_pop_product_img, products, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void setProducts(List<PopLabelBean.ProductTagBean> newProducts) {
        products.clear();
        products.addAll(newProducts);
        adapter.notifyDataSetChanged();
        int itemHeight = ClickUtil.dp2px(context, 40);
        int dividerHeight = ClickUtil.dp2px(context, 0.5f);
        // Each row counts as 40dp plus a 0.5dp divider; at density 2, five products give (80 + 1)
        // * 5 = 405px before the cap below.
        int height = (itemHeight + dividerHeight) * products.size();
        int max = ScreenUtils.getScreenHeight() / 2;
        // The list height is capped at the value from ScreenUtils.getScreenHeight() divided by two, so long lists scroll
        // instead of growing.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height > max ? max : height);
        recyclerView.setLayoutParams(layoutParams);
        //列表从上方滑入的位移动画，时长300毫秒
        ObjectAnimator anim = ObjectAnimator.ofFloat(recyclerView, "translationY", -(height > max ? max : height), 0f);
        anim.setDuration(300);
        //设置动画的时间差值器。
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }

    public View getBottomView() {
        return bottomView;
    }

    public PopProductListAdapter getAdapter() {
        return adapter;
    }
}
