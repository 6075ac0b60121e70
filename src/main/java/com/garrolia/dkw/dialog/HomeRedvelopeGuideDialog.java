/*
 * Full-screen transparent dialog showing the red-envelope guide layout. Tapping its root area
 * saves "showed_guide_resdenvelope" in SPUtils and closes the dialog. initView inflates and binds
 * the layout, attaches that click handler and sizes the window to fill the screen in both
 * directions.
 */
package com.garrolia.dkw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.garrolia.dkw.R;

public class HomeRedvelopeGuideDialog extends Dialog {
    @BindView(R.id.ly_redevelope_guide)
    View ly_redevelope_guide;
    /**
     * Kept because initView runs from the constructor and inflates with this context.
     */
    private Context context;

    public HomeRedvelopeGuideDialog(@NonNull Context context) {
        super(context, R.style.dialog_transparent);
        this.context = context;
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs here as well as in the constructor. This second pass inflates and binds a
        // new layout, replacing both the content view and the bound field.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.home_dialog_redeevlope_guide, null);
        // Binding must come before the listener is set, because ly_redevelope_guide stays null
        // until then.
        ButterKnife.bind(this, view);
        ly_redevelope_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written only on tap; closing the dialog any other way leaves it
                // unset.
                SPUtils.getInstance().put("showed_guide_resdenvelope", true);
                dismiss();
            }
        });
        Window window = getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }
}
