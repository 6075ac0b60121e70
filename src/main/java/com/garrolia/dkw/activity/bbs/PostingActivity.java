/*
 * Screen for writing a new post. onCreate binds the views with ButterKnife, then initView
 * sets the toolbar, prepares an ExitPostingPopup and fills the content RecyclerView. finish() is
 * overridden, so every close goes through the popup, and only the popup's listener actually ends
 * the activity.
 */
package com.garrolia.dkw.activity.bbs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.adapter.PostingAdapter;
import com.garrolia.dkw.util.ExitPostingPopup;

/**
 * 社区-发帖
 */
public class PostingActivity extends BaseActivity {

    @BindView(R.id.act_posting_et_title)
    EditText mEtTitle;
    @BindView(R.id.act_posting_tv_type)
    TextView mTvType;
    @BindView(R.id.act_posting_rv_content)
    RecyclerView mRvContent;

    private PostingAdapter postingAdapter;

    private ExitPostingPopup exitPopup;

    @BindView(com.garrolia.core.R.id.left_img)
    ImageView mLeftImg;
    @BindView(R.id.right_tv)
    TextView mRightTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posting);
        // Must come before initView, which uses mRvContent assigned by the binding.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setToolbarTitle("发帖");
        exitPopup = new ExitPostingPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出
                PostingActivity.super.finish();
            }
        });
        setLeftImage(R.mipmap.new_ic_back_black);
        setRightImage(R.mipmap.new_ic_back_black);

        postingAdapter = new PostingAdapter(null);
        // Adds one empty-string item so the list starts with a single row.
        postingAdapter.getData().add("");
        mRvContent.setAdapter(postingAdapter);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));


    }


    @Override
    public void finish() {
        // Back navigation and any other finish() call show the exit popup instead of closing the
        // screen.
        exitPopup.show();
    }

    @OnClick({R.id.act_posting_iv_select, R.id.act_posting_tv_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_posting_iv_select:
                break;
            case R.id.act_posting_tv_photo:
                break;
        }
    }
}
