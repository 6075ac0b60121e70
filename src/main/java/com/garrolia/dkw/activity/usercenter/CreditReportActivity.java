/*
 * Hosts a single dialog: the activity opens with no transition, builds the dialog from the title
 * and img extras, and finishes once the dialog is dismissed or its button is tapped. The dialog is
 * 80% of the screen width, and its image keeps an 833 by 633 aspect ratio inside 22dp side
 * margins.
 */
package com.garrolia.dkw.activity.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;

public class CreditReportActivity extends Activity {
    private Dialog dialog ;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animations here and in finish make the activity appear and disappear with no
        // transition, so only the dialog is seen.
        overridePendingTransition(0,0);
        showCreditDialog();
    }
    /**
     * 前往微信弹层
     */
    private void showCreditDialog() {
        String title = getIntent().getStringExtra("title");
        String img =  getIntent().getStringExtra("img");
        dialog = new Dialog(this, R.style.redpackage);
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_credit_report, null);
        TextView titleTv = root.findViewById(com.garrolia.core.R.id.tv_title);
        root.findViewById(R.id.iv_go_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.trackCreditGoWechatClick(CommonUtils.getChannel(getApplicationContext()));
                // A null or empty title is replaced by a fixed default name before copyAndOpenWeChat is
                // called.
                CommonUtils.copyAndOpenWeChat(v.getContext(),TextUtils.isEmpty(title)?"示例服务号":title);
                dialog.dismiss();
                finish();
            }
        });
        ImageView ivWechat = (ImageView) root.findViewById(R.id.attention_iv);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(root);

        // For a 1080px screen, width is 864. If 44dp comes to 132px, the image is 732 wide and
        // 732*633/833 = 556 high. The 44dp matches the 22dp left and right margins set below.
        int width=(int)(ClickUtil.getScreenWidth(this)*0.8);
        int suitableWidth = width-ClickUtil.dp2px(this,44);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(suitableWidth,(int)((suitableWidth*633f)/(833f)));
        imgParams.leftMargin = ClickUtil.dp2px(this,22);
        imgParams.rightMargin = ClickUtil.dp2px(this,22);
        imgParams.topMargin = ClickUtil.dp2px(this,24);
        ivWechat.setLayoutParams(imgParams);
        ImageLoader.loadImageWithPlaceholder(img,ivWechat,R.drawable.iv_wechat_attention);
        // The window attributes are set after setContentView so the dialog takes the computed
        // width instead of its default.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.show();
        // Any dismissal, including the back press or outside tap allowed above, also ends the
        // activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }
}
