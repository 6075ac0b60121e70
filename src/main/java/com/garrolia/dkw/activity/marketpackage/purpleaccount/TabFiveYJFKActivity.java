/*
 * Lets the user type feedback and submit it. The OK button checks the trimmed text: when it is
 * empty it shows a prompt and keeps the page, otherwise it shows thanks and closes. The text is
 * not sent or saved anywhere.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.garrolia.dkw.R;

/**
 * Feedback page (profile tab), on the feedback layout TabFiveGXQMActivity also uses. The offline
 * ledger has no server, so a non-empty text is acknowledged and the page closes.
 */
public class TabFiveYJFKActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purple_feedback);
        ((TextView) findViewById(com.garrolia.core.R.id.tv_title)).setText("意见反馈");
        // Declared final so the click listener below can read it when OK is tapped.
        final EditText contentView = (EditText) findViewById(R.id.feedback_et_content);
        contentView.setHint("请输入您的意见或建议");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.feedback_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means text of only spaces counts as empty; for example "   "
                // becomes "" and gets the prompt.
                if (TextUtils.isEmpty(contentView.getText().toString().trim())) {
                    ToastUtils.showShort("请输入反馈内容");
                    // Returning keeps the page open with the typed text still in place.
                    return;
                }
                ToastUtils.showShort("感谢您的反馈！");
                finish();
            }
        });
    }
}
