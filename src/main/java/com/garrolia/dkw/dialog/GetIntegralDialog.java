/*
 * A BaseDialog that shows the points earned and a message taken from a GetIntegralBean. setData
 * must run before the dialog is shown, because setupView reads the bean. Close calls the listener
 * and dismisses. Detail first opens the bean's URL unless it is null or mType is 1, then does the
 * same.
 */
package com.garrolia.dkw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.TextViewUtil;

/**
 * 获得积分提示弹框
 */
public class GetIntegralDialog extends BaseDialog {

    /**
     * Set through setData and used only to open the detail URL.
     */
    private Context context;
    private TextView pointView, messageView;
    private ImageView closeView;
    private GetIntegralBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.getintegral_dialog_layout_new3;
    }

    @Override
    protected void setupView(View rootView, AlertDialog dialog) {
        pointView = (TextView) rootView.findViewById(R.id.getintegral_dialog_tv_int);
        messageView = (TextView) rootView.findViewById(R.id.getintegral_dialog_tv_message);
        closeView = (ImageView) rootView.findViewById(R.id.getintegral_img_close);

        // The points get a plus prefix, so 5 shows as "+5".
        TextViewUtil.setTextOrHide(pointView, "+" + bean.getPoint());
        TextViewUtil.setTextOrHide(messageView, bean.getMessages());
    }

    /**
     * super.onStart leaves the size alone here, because getWidthRatio keeps its -1 default; the
     * window is then stretched to full width.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.getintegral_img_close, R.id.getintegral_tv_detail})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.getintegral_img_close:
                if (actionListener != null) {
                    actionListener.onAction();
                }
                dismiss();
                break;
            case R.id.getintegral_tv_detail:
                // An mType of 1 stops the URL from opening, but the listener and dismiss still
                // run.
                if (bean.getUrl() != null && bean.getmType() != 1) {
                    CommonUtils.openUrl(context, bean.getUrl());
                }
                if (actionListener != null) {
                    actionListener.onAction();
                }
                dismiss();
                break;
        }
    }

    /**
     * Must be called before showing, since setupView and the detail click read the bean.
     */
    public void setData(Context context, GetIntegralBean bean) {
        this.context = context;
        this.bean = bean;
    }

    public interface ActionListener {
        void onAction();
    }

    /**
     * Optional; when it is null the buttons only dismiss.
     */
    private ActionListener actionListener;

    public void SetOnDialogClickListener(ActionListener listener) {
        actionListener = listener;
    }
}
