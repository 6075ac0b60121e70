/*
 * Appears only as a centered dialog inviting the user to follow an official WeChat account, with
 * no layout of its own and no transition animation in or out. The title and image URL come from
 * intent extras. The button records a click, copies the title and opens WeChat, and any dismissal
 * of the dialog finishes the activity.
 */
package com.garrolia.dkw.activity.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;

public class AttentionWeChatActivity extends Activity {

    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter transition is turned off, and finish turns off the exit one.
        overridePendingTransition(0, 0);
        showWeChatDialog();
    }

    private void showWeChatDialog() {
        final String title = getIntent().getStringExtra("title");
        final String imgUrl = getIntent().getStringExtra("img");
        dialog = new Dialog(this, R.style.redpackage);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_wechat_attention, null);
        TextView tvTitle = (TextView) mView.findViewById(com.garrolia.core.R.id.tv_title);
        ImageView ivAttention = (ImageView) mView.findViewById(R.id.attention_iv);
        // A missing or empty title falls back to "示例助手", which is used both here and in the copy.
        // The name is wrapped in a colored font tag rendered by Html.fromHtml.
        tvTitle.setText(Html.fromHtml("公众号 <font color='#ffa64c'>" + (!TextUtils.isEmpty(title) ? title : "示例助手") + "</font> 已复制"));
        mView.findViewById(R.id.iv_go_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.trackGoWechatClick(CommonUtils.getChannel(getApplicationContext()));
                CommonUtils.copyAndOpenWeChat(v.getContext(), !TextUtils.isEmpty(title) ? title : "示例助手");
                // The activity closes as soon as WeChat has been asked to open.
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(mView);
        // The dialog is 80% of the screen width, and the image loses 22 dp of margin on each side.
        // For example, on a 1080 px screen where dp2px(44) returns 132, the width is 864 and
        // imgWidth is 732.
        double width = ClickUtil.getScreenWidth(this) * 0.8;
        int imgWidth = (int) width - ClickUtil.dp2px(this, 44);
        // The height keeps a 633:833 ratio, so 732 × 633 / 833 ≈ 556.25, which truncates to 556.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, (int) (imgWidth * 633 / 833f));
        lp.leftMargin = ClickUtil.dp2px(this, 22);
        lp.rightMargin = ClickUtil.dp2px(this, 22);
        lp.topMargin = ClickUtil.dp2px(this, 24);
        ivAttention.setLayoutParams(lp);
        ImageLoader.loadImageWithPlaceholder(imgUrl, ivAttention, R.drawable.iv_wechat_attention);

        WindowManager.LayoutParams dialogParam = dialog.getWindow().getAttributes();
        dialogParam.gravity = Gravity.CENTER;
        dialogParam.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(dialogParam);
        dialog.show();
        // A dismissal by the back key, an outside tap or the button path finishes the activity, so
        // it never remains without its dialog.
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
        // The exit animation is suppressed after super.finish runs.
        overridePendingTransition(0, 0);
    }

}
