/*
 * Profile tab that shows a user name and signature read from SpUtil and opens sub-pages from its
 * rows. onCreateView binds the layout and routes clicks on ten views to onClick, which starts an
 * activity or shows a toast depending on the id. onResume reloads both strings. So values saved by
 * TabFiveGRXXActivity and TabFiveGXQMActivity under the same keys appear when those activities
 * finish and this fragment resumes.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.widget.radius.RadiusImageView;

public class TabFiveFragment extends CommonFragment {

    @BindView(R.id.iv_avatar)
    RadiusImageView mIvAvatar;
    @BindView(R.id.ly_user_info)
    LinearLayout mLyUserInfo;
    @BindView(R.id.tv_zdmx)
    TextView mTvZdmx;
    @BindView(R.id.tv_wdhb)
    TextView mTvWdhb;
    @BindView(R.id.tv_wdfl)
    TextView mTvWdfl;
    @BindView(R.id.ly_xtxx)
    RelativeLayout mLyXtxx;
    @BindView(R.id.ly_bdjz)
    RelativeLayout mLyBdjz;
    @BindView(R.id.ly_fxhy)
    RelativeLayout mLyFxhy;
    @BindView(R.id.gywm)
    RelativeLayout mGywm;
    @BindView(R.id.xsyd)
    RelativeLayout mXsyd;
    @BindView(R.id.jyfk)
    RelativeLayout mJyfk;
    Unbinder unbinder;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_sign)
    TextView mTvUserSign;
    View rootView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purple_tab_five, container, false);
        // The unbinder is kept for onDestroyView; the listener calls below depend on the bound
        // fields already being set.
        unbinder = ButterKnife.bind(this, rootView);

        // All ten views send clicks to this fragment's onClick, and ids without a case there are
        // ignored.
        mLyUserInfo.setOnClickListener(this);
        mTvZdmx.setOnClickListener(this);
        mTvWdhb.setOnClickListener(this);
        mTvWdfl.setOnClickListener(this);
        mLyXtxx.setOnClickListener(this);
        mLyBdjz.setOnClickListener(this);
        mLyFxhy.setOnClickListener(this);
        mGywm.setOnClickListener(this);
        mXsyd.setOnClickListener(this);
        mJyfk.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once at creation, so edits made in the profile
        // activities show up on return. TextUtils.isEmpty treats the empty default and a saved
        // empty string alike, so clearing the name brings back the placeholder.
        String username = SpUtil.getString(getActivity(), "purple_user_name", "");
        if (TextUtils.isEmpty(username)) {
            mTvUserName.setText("用户");
        } else {
            mTvUserName.setText(username);
        }

        // The same rule applies to the signature: an empty value saved from TabFiveGXQMActivity
        // shows the default line.
        String sign = SpUtil.getString(getActivity(), "purple_user_sign", "");
        if (TextUtils.isEmpty(sign)) {
            mTvUserSign.setText("记账理财，头头是道。");
        } else {
            mTvUserSign.setText(sign);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case starts one page or shows a toast; no state of this fragment changes here.
        switch (v.getId()) {
            case R.id.ly_user_info:
                startActivity(new Intent(getActivity(), TabFiveGRXXActivity.class));
                break;
            case R.id.tv_wdhb:
                startActivity(new Intent(getActivity(), TabFiveWDHBActivity.class));
                break;
            case R.id.tv_wdfl:
                startActivity(new Intent(getActivity(), TabFiveWDFLActivity.class));
                break;
            case R.id.ly_xtxx:
                // Only a toast is shown; no page is opened for this row.
                ToastUtils.showShort("暂无系统消息");
                break;
            case R.id.gywm:
                startActivity(new Intent(getActivity(), TabFiveGYWMActivity.class));
                break;
            case R.id.jyfk:
                startActivity(new Intent(getActivity(), TabFiveYJFKActivity.class));
                break;
            default:
                break;
        }
    }

}
