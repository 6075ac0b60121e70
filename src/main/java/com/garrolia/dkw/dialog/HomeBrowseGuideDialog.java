/*
 * Shows one of three guide overlays, chosen by the int argument "key_dialog_guide_type". setupView
 * makes only the matching view visible, adjusts its margin and writes a flag to SPUtils saying
 * that guide has been shown. The chosen type is kept in guideType so that onStart can stretch the
 * window to full width and pin it to the bottom for type 1 and to the top for the other types.
 */
package com.garrolia.dkw.dialog;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.garrolia.dkw.R;

public class HomeBrowseGuideDialog extends BaseDialog{

    @BindView(R.id.home_dialog_iv_guide_browse)
    ImageView mIvBrowse;
    @BindView(R.id.home_dialog_iv_guide_mine)
    ImageView mIvMine;
    @BindView(R.id.home_dialog_iv_resdenvelope_lead)
    View mIvResdenvelope;

    @Override
    protected int getLayoutId() {
        return R.layout.home_dialog_browse_guide;
    }

    /**
     * Set in setupView and read in onStart, so setupView must run before onStart for the gravity
     * to match the guide.
     */
    private int guideType;

    @Override
    protected void setupView(View view, AlertDialog dialog) {
        // getInt returns 0 when the key is missing. No branch matches 0, so every view keeps its
        // layout visibility and no flag is saved.
        guideType = getArguments().getInt("key_dialog_guide_type");
        if(guideType == 2){
            mIvBrowse.setVisibility(View.VISIBLE);
            mIvMine.setVisibility(View.GONE);
            mIvResdenvelope.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) mIvBrowse.getLayoutParams()).topMargin = ScreenUtils.getScreenWidth() * 93 / 375;
            SPUtils.getInstance().put("show_guide_browse",true);
        }else if(guideType == 1){
            mIvBrowse.setVisibility(View.GONE);
            mIvResdenvelope.setVisibility(View.GONE);
            mIvMine.setVisibility(View.VISIBLE);
            SPUtils.getInstance().put("showed_guide_mine",true);
        }else if(guideType == 3){
            mIvBrowse.setVisibility(View.GONE);
            mIvResdenvelope.setVisibility(View.VISIBLE);
            mIvMine.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) mIvResdenvelope.getLayoutParams()).bottomMargin = 60;
            // Same key that HomeRedvelopeGuideDialog writes when its overlay is tapped.
            SPUtils.getInstance().put("showed_guide_resdenvelope",true);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Wrap-content height means the margins set in setupView place the image inside a
            // window attached to the top or bottom edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.getAttributes();
            window.setGravity(guideType == 1?Gravity.BOTTOM:Gravity.TOP);
        }
    }

}
