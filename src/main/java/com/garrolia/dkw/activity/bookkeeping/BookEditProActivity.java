/*
 * Edits an existing bookkeeping product passed as a Serializable BookProInfo under "info". It
 * shows either the one-off form or the instalment form in edit_pro_container. onCreate looks up
 * the views, then picks the form and reshapes its date, then wires the back button. With no extra,
 * the container stays empty.
 */
package com.garrolia.dkw.activity.bookkeeping;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.fragment.DisposableProFragment;
import com.garrolia.dkw.activity.bookkeeping.fragment.StageProFragment;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.util.DateUtils;

public class BookEditProActivity extends BaseActivity {

    private View backView;
    private TextView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_edit_pro);

        initViews();
        showProForm();
        initListeners();
    }

    private void initViews() {
        backView = findViewById(R.id.header_back);
        titleView = findViewById(R.id.header_title);
        // Only the title is set here. The back listener comes later, once backView is known.
        titleView.setText(R.string.update);
    }

    private void showProForm() {
        BookProInfo proInfo = (BookProInfo) getIntent().getSerializableExtra("info");

        // Without the extra, the activity shows only the header.
        if (proInfo == null) return;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // billType 1 is a one-off bill, anything else is paid in instalments
        if (proInfo.billType == 1) {
            // The stored timestamp is replaced with a yyyy.MM.dd string on the same object before
            // the fragment receives it.
            proInfo.date = DateUtils.formatTimestampString(proInfo.date, "yyyy.MM.dd");
            Fragment fragment = DisposableProFragment.newInstance(proInfo);
            transaction.replace(R.id.edit_pro_container, fragment);
            transaction.commit();
        } else {
            // Only the day of the month is kept. A date on the 8th formats as "08", parses to 8,
            // and goes into repayDay, while date itself is left as it was.
            int day = Integer.parseInt(DateUtils.formatTimestampString(proInfo.date, "dd"));
            proInfo.repayDay = day;
            Fragment fragment = StageProFragment.newInstance(proInfo);
            transaction.replace(R.id.edit_pro_container, fragment);
            transaction.commit();
        }
    }

    private void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initStatusBar() {
        // Colours the status bar with color_top_bg, unlike the white ImmersionBar setup in the
        // other bookkeeping screens.
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(
                getResources().getColor(R.color.color_top_bg)));
    }
}
