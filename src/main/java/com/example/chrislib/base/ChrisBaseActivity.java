/*
 * Base activity that fixes the startup order for subclasses and offers helpers for a shared title
 * bar layout. onCreate runs the preSetContent hook, sets the enter transition, inflates the
 * subclass layout, styles the status and navigation bars with ImmersionBar, then calls initData
 * and initViews; onDestroy releases the ImmersionBar state.
 */
package com.example.chrislib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.chrislib.R;
import com.gyf.barlibrary.ImmersionBar;
import com.mg.extenstions.LifecycleCoroutineKt;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public abstract class ChrisBaseActivity extends AppCompatActivity implements CoroutineScope {


    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    public Context activity;

    @Override
    public CoroutineContext getCoroutineContext() {
        // Builds a new context on each call from lifecycleCoroutine for this activity, using the
        // main dispatcher.
        return LifecycleCoroutineKt.lifecycleCoroutine(this, Dispatchers.getMain());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so overrides run before the layout exists and cannot find
        // its views yet.
        preSetContent();
        overridePendingTransition(R.anim.a_to_b_of_in, R.anim.a_to_b_of_out);
        setContentView(getLayoutId());
        initImmersionBar();
        // Assigned before initData and initViews so both hooks can use it.
        this.activity = this;
        initData();
        initViews();
    }

    public void preSetContent() {
    }

    public void setBackIcon(int drawableId) {
        ImageView backIm = this.findViewById(R.id.chris_title_bar_left_img);
        // A zero id keeps the current image; the click handler below is attached either way, and
        // the layout must contain the left container view or findViewById returns null and
        // setOnClickListener throws.
        if (backIm != null && drawableId != 0) {
            backIm.setImageResource(drawableId);
        }

        //返回事件监听回调
        View backLayout = this.findViewById(R.id.chris_title_bar_left_rl);
        backLayout.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    public void setTitleText(String title) {
        TextView titleHeadView = this.findViewById(R.id.chris_title_bar_title_tv);
        if (titleHeadView != null && !TextUtils.isEmpty(title)) {
            titleHeadView.setText(title);
        }
    }

    public void setBackTitle(String title) {
        setBackIcon(R.mipmap.back_black_chris);
        setTitleText(title);
    }

    public void setRightText(String text, int colorId) {
        TextView rightTv = this.findViewById(R.id.chris_title_bar_right_tv);
        if (rightTv != null && !TextUtils.isEmpty(text)) {
            rightTv.setText(text);
        }
        // Text and colour are applied independently: an empty text still lets a non-zero colour id
        // recolour whatever text is already shown.
        if (rightTv != null && colorId != 0) {
            rightTv.setTextColor(ContextCompat.getColor(this, colorId));
        }
    }

    public void initImmersionBar() {
        //在BaseActivity里初始化
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0f)
                .statusBarColor(R.color.white_chris)
                .navigationBarColor(R.color.white_chris)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

}
