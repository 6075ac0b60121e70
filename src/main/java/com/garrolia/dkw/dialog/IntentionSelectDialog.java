/*
 * Bottom dialog that lets the user pick one ProductTagBean from a wheel. The constructor stores
 * the tags and title, then initView pins the window full-width to the bottom, inflates and binds
 * the layout, and fills the wheel with the label names. Confirm maps the wheel's current index
 * back into items and passes that tag to the optional OnSelectListener; both buttons then dismiss.
 */
package com.garrolia.dkw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.util.CommonUtils;

import java.util.List;

public class IntentionSelectDialog extends Dialog {

    @BindView(R.id.wheel_view)
    WheelView mWheelView;
    @BindView(R.id.bottom_show_top_title)
    TextView mTvTitle;
    /**
     * Must keep the same order and size as the names shown on the wheel, because confirm indexes
     * this list by wheel position.
     */
    private List<PopLabelBean.ProductTagBean> items;
    private String title;

    public IntentionSelectDialog(@NonNull Context context,List<PopLabelBean.ProductTagBean> items,String title) {
        super(context, R.style.BottomDialogStyle);
        this.items = items;
        this.title = title;
        initView();
    }

    private void initView(){
        Window window = getWindow();
        // Zero decor padding, together with MATCH_PARENT width, lets the content reach both screen
        // edges.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_intention_bottom_show,null);
        setContentView(view);
        // Runs after setContentView so the views being bound already exist.
        ButterKnife.bind(this,view);
        mWheelView.setCyclic(false);
        mWheelView.setLineSpacingMultiplier(2f);
        mWheelView.setGravity(Gravity.CENTER);
        mWheelView.setTextSize(18f);
        // Wheel position i must correspond to items.get(i). If the wheel shows 3 names and the
        // user stops on the second, confirm passes items.get(1).
        mWheelView.setAdapter(new ArrayWheelAdapter<>(CommonUtils.extractLabelNames(items)));
        mTvTitle.setText(title);
    }

    public interface OnSelectListener {
        public void onSelected(PopLabelBean.ProductTagBean tag);
    }
    /**
     * Optional; when null, confirm only dismisses.
     */
    private OnSelectListener listener;
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.cancel_action})
    @Override
    public void cancel() {
        dismiss();
    }

    @OnClick({R.id.sure_action})
    public void confirm(){
        if(listener != null){
            // Reads the wheel's current position at the moment of the tap and looks up the
            // matching tag.
            listener.onSelected(items.get(mWheelView.getCurrentItem()));
        }
        dismiss();
    }

}
