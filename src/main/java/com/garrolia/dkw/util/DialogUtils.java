/*
 * Builds, sizes and shows the app's dialogs: a loading spinner, image-upload progress, campaign
 * and partner-registration popups, the credit-report error and feedback forms, paged banner
 * popups, a newcomer popup, and calendar, geolocation, maintenance, download, preview-animation,
 * share, action and activity-progress dialogs. Methods named create* hand back a configured dialog
 * for the caller to show or keep, while most show* methods call show() themselves. Static fields
 * carry state between calls: the upload dialog and its two views, the feedback flags and selected
 * label, and popupDialog with popupPager. The three popup methods share popupDialog and each
 * returns early while it is showing, so only one of them is on screen at a time.
 * updateUploadProgress reads views that only showUploadDialog sets, so it must follow that call.
 */
package com.garrolia.dkw.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.webkit.GeolocationPermissions;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.progress.UpdateProgressBar;
import com.app.commonlibrary.views.taskcompletedview.TasksCompletedView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.chrislib.helper.log.Chrisl;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.EvaluatingIssueAdapter;
import com.garrolia.dkw.chris.bean.MainDialogLinkBean;
import com.garrolia.dkw.chris.helper.ProductJumpHelper;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.entity.HomePagePoppupWindowEntity;
import com.garrolia.dkw.entity.LikeBean;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.ActivityResultDispatcher;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.util.download.ApkDownloader;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.util.UserSession2.UserAccount;
import com.garrolia.dkw.views.SafeClickListener;
import com.garrolia.dkw.views.ScaleInTransformer;
import com.garrolia.dkw.widget.LoadingDialogUtil;
import com.garrolia.dkw.widget.NoContainsEmojiEditText;
import com.garrolia.dkw.widget.flowtag.FlowTagLayout;
import com.garrolia.dkw.widget.flowtag.OnTagSelectListener;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.umeng.socialize.UMShareListener;

import org.greenrobot.eventbus.EventBus;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogUtils {

    private static String defaultFlag = "1";

    //选择反馈标签
    private static boolean hasFeedbackText;
    /**
     * Set, with hasFeedbackText above, by the listeners of showEvaluatingIssueDialog; the submit
     * button is enabled when either flag is true. Both are static, so they keep their last values
     * after the dialog closes and are only recomputed by the next text change or tag selection;
     * the dismiss listener resets selectedFeedbackLabel but not these flags.
     */
    private static boolean hasFeedbackLabel;
    // 图片上传
    private static TasksCompletedView uploadProgressView;
    /**
     * Assigned by showUploadDialog from the inflated layout and written by updateUploadProgress,
     * which uses it without a null check, so progress updates must come after an upload dialog has
     * been created.
     */
    private static TextView uploadProgressText;
    /**
     * loadSvga assigns a fresh parser built from the caller's context on every call, so this field
     * holds the parser of the latest SVGA load.
     */
    private static SVGAParser svgaParser;

    /**
     * Returns a loading dialog that is not yet shown; the caller shows it and must also dismiss
     * it, because back presses and outside touches are both disabled below.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog loadingDialog = new Dialog(context, R.style.dialog_2_button);
        View view = LayoutInflater.from(context).inflate(R.layout.common_loading, null);
        ImageView iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
        // The frame animation is set and started before the dialog exists; the cast requires
        // frame_loading to be an animation-list drawable, otherwise getDrawable returns another
        // type and the cast throws ClassCastException.
        iv_loading.setImageResource(R.drawable.frame_loading);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) iv_loading.getDrawable();
        mAnimationDrawable.start();

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingDialog.setContentView(view);

        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        return loadingDialog;
    }

    /**
     * Holds at most one upload dialog: showUploadDialog dismisses and clears the previous one
     * before building a new one, and the progress views always belong to the dialog stored here.
     */
    private static Dialog uploadDialog;

    /**
     * 图片上传弹窗
     *
     * @param context
     * @param content
     * @return
     */
    public static Dialog showUploadDialog(Context context, String content, int progress) {
        // Closing the earlier dialog first keeps one upload dialog on screen; without it an older
        // dialog would stay visible while uploadProgressView and uploadProgressText already point
        // at the new dialog's views.
        dismissUploadDialog();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_image_upload, null);
        uploadProgressView = (TasksCompletedView) view.findViewById(R.id.progressBar);
        uploadProgressView.setProgress(progress);
        uploadProgressText = (TextView) view.findViewById(R.id.tv_dialog_progress_content);
        // Appends an ellipsis to the caller's text, e.g. content "Saving" becomes "Saving..."; for
        // null or empty content the default "正在上传..." (uploading...) is used instead.
        uploadProgressText.setText(!TextUtils.isEmpty(content) ? content + "..." : "正在上传" + "...");
        uploadDialog = new Dialog(context, R.style.upload_image_dialog);
        uploadDialog.setContentView(view);
        // Back press may cancel the dialog but an outside touch may not; the dialog is returned
        // unshown, so the caller decides when to show it.
        uploadDialog.setCancelable(true);
        uploadDialog.setCanceledOnTouchOutside(false);
        return uploadDialog;
    }

    /**
     * 更新进度
     *
     * @param progress
     */
    public static void updateUploadProgress(int progress, int imgNum) {
        // The ring view is only touched when a dialog has been built. The label always names the
        // image number, e.g. imgNum 3 gives "正在上传第3张图片...", replacing whatever text
        // showUploadDialog set.
        if (uploadProgressView != null) {
            uploadProgressView.setProgress(progress);
        }
        uploadProgressText.setText("正在上传第" + imgNum + "张图片...");
    }

    /**
     * 移除
     */
    private static void dismissUploadDialog() {
        // Clearing the field after dismiss lets the next showUploadDialog call see that no dialog
        // is pending; showUploadDialog is the only caller of this method.
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            uploadDialog = null;
        }
    }

    /**
     * 创建活动弹窗
     *
     * @param context
     * @return
     */
    @SuppressLint("ClickableViewAccessibility")
    public static Dialog createCampaignDialog(Context context, HomePagePoppupWindowEntity homePagePoppupWindowEntity,
                                              CampaignDialogListener campaignDialogListener) {
        // Builds the campaign dialog from the entity without showing it. Neither button dismisses
        // the dialog itself: both hand it to the listener, which is responsible for closing it,
        // since back and outside touches are disabled below.
        Dialog dialog = new Dialog(context, R.style.redpackage);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_campaign, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView ivProduct = view.findViewById(R.id.product_icon);
        TextView tvTitle = view.findViewById(R.id.product_title);
        TextView tvMessage = view.findViewById(R.id.product_message);
        Button ivClose = view.findViewById(R.id.btn_close);
        Button btnRedirect = view.findViewById(R.id.btn_redirect);

        if(!TextUtils.isEmpty(homePagePoppupWindowEntity.title)){
            tvTitle.setText( homePagePoppupWindowEntity.title);
        }

        // With an image present the picture loads with itembg_defalut as placeholder and the
        // message is first set to the raw content; the next block then replaces it when content is
        // non-empty.
        if(!TextUtils.isEmpty(homePagePoppupWindowEntity.productImg)){
            ImageLoader.loadImageWithPlaceholder(homePagePoppupWindowEntity.productImg,ivProduct, R.drawable.itembg_defalut);
            tvMessage.setText( homePagePoppupWindowEntity.content);
        }

        if(!TextUtils.isEmpty(homePagePoppupWindowEntity.content)){
            // Removes literal backslash-n pairs (the two characters \ and n, not a line break),
            // e.g. a content of "Rate low\nApply now" as typed in data becomes "Rate lowApply
            // now".
            tvMessage.setText( homePagePoppupWindowEntity.content.replace("\\n",""));
        }

        if(!TextUtils.isEmpty(homePagePoppupWindowEntity.productImg)&&homePagePoppupWindowEntity.productImg.startsWith("http")){

        }

        // Close is fully delegated; onClose receives the dialog so the listener can dismiss it and
        // run its own cleanup.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                campaignDialogListener.onClose(dialog);
            }
        });

        // The redirect listener is attached only when both linkUrl and title are non-empty;
        // otherwise the button keeps no click listener and a tap on it does nothing.
        if(!TextUtils.isEmpty(homePagePoppupWindowEntity.linkUrl)&&!TextUtils.isEmpty(homePagePoppupWindowEntity.title)){
            btnRedirect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    campaignDialogListener.onRedirect( dialog,homePagePoppupWindowEntity.linkUrl,homePagePoppupWindowEntity.title);
                }
            });
        }


        dialog.setContentView(view);
        // Not cancelable by back or outside touch, so the only way out is through the listener
        // callbacks wired above.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Opens the login screen by starting NewLoginActivity from the given context; nothing is
     * returned and no result is awaited.
     */
    public static void startLogin(Context context, ActivityCallbacks callbacks) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示合作方注册弹窗
     *
     * @param context
     */
    public static void showPartnerRegisterDialog(Activity context, HomePagePoppupWindowEntity popupEntity) {
        // Shows the partner registration dialog immediately. Its register button sends a one-key
        // registration for the current user and the popup's activityId; the close button only
        // dismisses.
        Dialog dialog = new Dialog(context, R.style.redpackage);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_main_paipaidai_layout, null);
        ImageView ivImage = (ImageView) view.findViewById(R.id.image_paipaidai_bg);
        ImageLoader.loadImageWithPlaceholder(popupEntity.popImg, ivImage, R.drawable.imgbg_defalut);
        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request closes the dialog as soon as it starts (onStart), so the user sees
                // only the result toast; a failure is silent and leaves nothing on screen.
                ApiClient.registerOneKey(context, UserSession.getInstance().getUserId(), popupEntity.activityId, new ResponseCallback() {

                    @Override
                    public void onStart(Context context) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Context context, Object data) {
                        showRegisterSuccess(context, (String) data);
                    }

                    @Override
                    public void onFailure(Context context, String message) {
                    }

                    private void showRegisterSuccess(Context callbackContext, String content) {
                        // The toast text comes from the register-success string resource, read
                        // through the outer Activity context; the server data passed in as content
                        // is not shown.
                        ToastUtils.show(context.getResources().getString(R.string.text_register_success));
                    }
                });
            }
        });
        view.findViewById(R.id.text_goto_paipaidai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty("http://lender.example/landinginfo.html?role=1&regsourceid=referrer")) {
                    // Opens the partner landing page through CommonUtils.openUrl from the hosting
                    // activity; the dialog itself stays open.
                    CommonUtils.openUrl(context, "http://lender.example/landinginfo.html?role=1&regsourceid=referrer");
                }
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        Display display = context.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Height is 80% of the display height, e.g. 1920 px gives (int)(1920 * 0.8) = 1536; width
        // is left to the dialog style. FLAG_DIM_BEHIND below makes dimAmount 0.75 darken the
        // screen behind.
        lp.height = (int) (display.getHeight() * 0.8); //宽高可设置具体大小
        lp.dimAmount = 0.75f;  //灰度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Neither back nor outside touch closes it; only the close button, or the start of a
        // register request, dismisses the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 显示报告解析错误弹窗
     *
     * @param context
     */
    public static void showCreditErrorDialog(Activity context) {
        Dialog dialog = new Dialog(context, R.style.redpackage);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_credit_error_layout, null);

        // Width is the screen width minus 200 px and height keeps a 547:418 ratio. For a 1080 px
        // screen: width 880, height 880 * 418 / 547 = 367840 / 547 = 672. Multiplying before
        // dividing matters: 418 / 547 in int arithmetic is 0.
        int dialogWidth = ClickUtil.getScreenWidth(context) - 200;
        int dialogHeight = dialogWidth * 418 / 547;
        ImageView ivErrorImg = (ImageView) view.findViewById(R.id.image_top);
        // The cast requires loading_null to be an animation-list drawable; the animation runs
        // until the acknowledge button stops it.
        ivErrorImg.setImageResource(R.drawable.loading_null);
        AnimationDrawable ivErrorImgDrawable = (AnimationDrawable) ivErrorImg.getDrawable();
        ivErrorImgDrawable.start();

        view.findViewById(R.id.btn_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acknowledging dismisses the dialog, stops the frame animation so it does not
                // keep running, and records a "credit_report_error" event through EventTracker.
                dialog.dismiss();
                ivErrorImgDrawable.stop();
                EventTracker.track(v.getContext(), "credit_report_error");
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.75f;  //灰度
        lp.width = dialogWidth;//宽高可设置具体大小
        lp.height = dialogHeight;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // With back and outside touch disabled, the acknowledge button is the only way to close
        // this dialog, so the stop and the tracking call above always run on close.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Semicolon-joined text of the selected feedback tags, e.g. "A;C;"; passed to submitFeedback
     * on submit and reset to "" when the feedback dialog is dismissed. Static, so it is shared by
     * every feedback dialog instance.
     */
    private static String selectedFeedbackLabel; //选择的标签

    /**
     * 报告评估问题反馈
     *
     * @param context
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void showEvaluatingIssueDialog(Activity context) {
        // Builds the feedback form: tags load asynchronously into a hidden flow layout, and submit
        // is enabled when the text has at least 5 characters or at least one tag is selected.
        // Submitting hides the keyboard, shows a loading overlay and posts the text and tags.
        Dialog dialog = new Dialog(context, R.style.redpackage);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_evaluating_issue, null);

        NoContainsEmojiEditText questionET = (NoContainsEmojiEditText) view.findViewById(R.id.questionET);
        final ToggleEnableButton submitTv = (ToggleEnableButton) view.findViewById(R.id.btn_register);
        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        FlowTagLayout flowTagLayout = (FlowTagLayout) view.findViewById(R.id.flow_layout);
        // The tag area stays hidden until loadFeedbackLabels receives a non-empty label list, so
        // with no labels only the text can enable submit.
        flowTagLayout.setVisibility(View.GONE);
        // FLOW_TAG_CHECKED_MULTI is passed to FlowTagLayout as the check mode. The selection callback below
        // handles a list of indices.
        flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        EvaluatingIssueAdapter adapter = new EvaluatingIssueAdapter();
        flowTagLayout.setAdapter(adapter);
        flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Joins the selected tag items in index order, each followed by ";". For items
                // ["A","B","C"] and selection [0, 2] the result is "A;C;". An empty or null
                // selection only clears hasFeedbackLabel.
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int index : selectedList) {
                        sb.append(parent.getAdapter().getItem(index));
                        sb.append(";");
                    }
                    selectedFeedbackLabel = sb.toString();
                    hasFeedbackLabel = true;
                } else {
                    hasFeedbackLabel = false;
                }

                // Same enable rule as the text watcher, since either listener may be the one that
                // changes a flag: disabled only when neither text nor tag qualifies.
                if (!hasFeedbackText && !hasFeedbackLabel) {
                    submitTv.setEnabled(false);
                } else {
                    submitTv.setEnabled(true);
                }
            }
        });

        //监听输入内容变化
        TextView tvCount = (TextView) view.findViewById(R.id.words);
        questionET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 140, e.g. 12 characters gives "12/140"; this
                // listener only counts and applies no length cap.
                tvCount.setText(s.length() + "/140");
                // Five characters is the threshold: 4 gives false, 5 or more gives true.
                hasFeedbackText = (s.length() >= 5) ? true : false;

                if (!hasFeedbackText && !hasFeedbackLabel) {
                    submitTv.setEnabled(false);
                } else {
                    submitTv.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Fetches labels asynchronously; the callback fills the adapter and reveals the tag area,
        // possibly after the user has already started typing.
        loadFeedbackLabels(context, adapter, flowTagLayout);

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden only when the activity's decor view exists and is
                // attached to a window; the button's own window token is passed to the input
                // method manager.
                View decorView = context.getWindow().peekDecorView();
                if (decorView != null && decorView.getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                // The overlay is shown before the fast-click check; a repeat tap inside
                // ClickUtil's fast-click window returns here without sending a second request.
                LoadingDialogUtil.show(context, "正在加载...");
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Sends the current text, the dialog to close on success, and the static tag
                // string built by the tag listener.
                submitFeedback(v.getContext(), questionET.getText().toString(), dialog, selectedFeedbackLabel);
            }
        });
        // Resetting the tag string on any dismissal keeps a later feedback dialog from submitting
        // tags chosen in this one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                selectedFeedbackLabel = "";
            }
        });
        dialog.setContentView(view);
        // Sized to the screen width minus 60 px and shown; unlike the other forms this one can be
        // closed by back or an outside tap.
        showFullWidthDialog(context, dialog);
    }

    /**
     * 提交反馈
     *
     * @param dialog
     * @param message
     */
    private static void submitFeedback(Context context, String message, Dialog dialog, String selected) {
        // Five fields are sent; feedbackPerson and mobile come from the static UserAccount fields,
        // feedbackLabel may be null or "" when no tag was chosen, and feedbackType is fixed at
        // "4".
        Map<String, String> params = new HashMap<>(4);
        params.put("feedbackPerson", UserAccount.accountId);
        params.put("mobile", UserAccount.phoneNum);
        params.put("feedbackLabel", selected);
        params.put("feedbackReason", message);
        params.put("feedbackType", "4");//反馈类型
        // onStart dismisses the overlay when the request begins; success dismisses the overlay and
        // the dialog and toasts a thank-you; failure toasts the server message and keeps the
        // dialog open so the user can submit again.
        ApiClient.submitCreditFeedback(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Context context, Object data) {
                LoadingDialogUtil.dismiss();
                dialog.dismiss();
                ToastUtils.show(context.getResources().getString(R.string.thanks_your_issue));
            }

            @Override
            public void onFailure(Context context, String message) {
                ToastUtils.show(message);
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Context context) {
                LoadingDialogUtil.dismiss();
            }
        });
    }

    /**
     * 加载反馈标签
     *
     * @param adapter
     * @param flowTagLayout
     */
    private static void loadFeedbackLabels(Context context, EvaluatingIssueAdapter adapter, FlowTagLayout flowTagLayout) {
        // Passes the current epoch time in milliseconds as a decimal string alongside the request.
        ApiClient.getCreditFeedbackLabels(context, String.valueOf(System.currentTimeMillis()), new ResponseCallback<LikeBean>() {
            @Override
            public void onSuccess(Context context, LikeBean data) {
                // Only a non-null response with a non-empty feedbackLable list reveals the tag
                // area and fills the adapter; null data, an empty list or a failure leaves it
                // hidden.
                if (data != null && data.feedbackLable != null && data.feedbackLable.size() > 0) {
                    flowTagLayout.setVisibility(View.VISIBLE);
                    adapter.setData(data.feedbackLable);
                }
            }

            @Override
            public void onFailure(Context context, String message) {
            }

            @Override
            public void onStart(Context context) {
            }
        });
    }


    /**
     * 其他宽度
     *
     * @param dialog
     */
    private static void showFullWidthDialog(Activity activity, Dialog dialog) {
        // Width is the screen width minus 60 px, e.g. 1080 gives 1020; height follows the content.
        // The dialog is cancelable by back and by outside touch, then shown.
        int dialogWidth = ClickUtil.getScreenWidth(activity) - 60;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.75f;  //灰度
        lp.width = dialogWidth;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Single slot shared by showPopupBanner, showNewcomerPopup and showMainBanner; each returns
     * early while the stored dialog is showing and replaces it otherwise. Public and static, so
     * code outside this class can read or dismiss the current popup.
     */
    public static Dialog popupDialog;
    /**
     * Pager of the most recently built banner popup, replaced by each showPopupBanner or
     * showMainBanner call; public and static, so it can be reached from outside after a banner is
     * shown.
     */
    public static ViewPager popupPager;

    /**
     * 创建活动弹窗
     *
     * @param context
     * @param entityList
     * @param listener
     */
    public static void showPopupBanner(Context context, List<PopWindowEntity> entityList, int count, PageSelectListener listener) {
        // A banner is skipped while any popup stored in popupDialog is on screen, including one
        // opened by showNewcomerPopup or showMainBanner.
        if (popupDialog != null && popupDialog.isShowing()) return;

        popupDialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_activity, null);

        LinearLayout llClose = view.findViewById(R.id.ll_close);
        LinearLayout llPoint = view.findViewById(R.id.ll_point);

        ImageView ivPrestrain = view.findViewById(R.id.iv_prestrain);

        //添加指示点
        for (int index = 0; index < entityList.size(); index++) {
            // One indicator dot per entity: the first uses the selected drawable and no margin,
            // each later one the normal drawable with a 5 dp left margin. Three entities give
            // selected, normal, normal.
            ImageView pointImage = new ImageView(context);
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (index == 0) {
                pointImage.setImageResource(R.drawable.dialog_activity_point_selected);
            } else {
                pointParams.leftMargin = ClickUtil.dp2px(context, 5.0F);
                pointImage.setImageResource(R.drawable.dialog_activity_point_normal);
            }
            pointImage.setLayoutParams(pointParams);
            llPoint.addView(pointImage);
        }

        // With zero or one entity the dots are hidden but still take up space, because INVISIBLE
        // keeps the layout height while GONE would not.
        if (entityList.size() <= 1) {
            llPoint.setVisibility(View.INVISIBLE);
        } else {
            llPoint.setVisibility(View.VISIBLE);
        }

        popupPager = view.findViewById(R.id.vp_pop_window);
        // Keeps up to 3 pages on each side of the current page alive, and puts a 15 dp gap between
        // pages.
        popupPager.setOffscreenPageLimit(3);
        popupPager.setPageMargin(ClickUtil.dp2px(context, 15.0F));
        popupPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return entityList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is inflated fresh and attached to the container below; the picture
                // loads with placeholder 0, meaning no placeholder resource.
                View viewItem = LayoutInflater.from(context).inflate(R.layout.dialog_home_item, container, false);
                ImageView imageView = viewItem.findViewById(R.id.iv_picture);
                //加载图片
                ImageLoader.loadImageWithPlaceholder(entityList.get(position).layImg, imageView, 0);
                //点击跳转
                viewItem.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        // A tap when CommonUtils.isVipUser() is false opens login and stops here,
                        // so no tracking or paging happens for those users.
                        if (!CommonUtils.isVipUser()) {
                            startLogin(v.getContext(), null);
                            return;
                        }

                        // An empty link makes the tap do nothing at all: no navigation, no
                        // tracking and no page change.
                        if (entityList == null || entityList.size() <= 0 || TextUtils.isEmpty(entityList.get(position).layUrl)) { // 链接无地址，不跳
                            return;
                        }

                        // isProduct == 1 opens the product detail screen after tracking the tap;
                        // any other value opens layUrl as a link instead.
                        if (entityList.get(position).isProduct == 1) { //跳转产品详情
                            String layTopic = "弹窗-" + entityList.get(position).layTopic;
                            SensorsTracker.trackCustH5ClickAtPosition(entityList.get(position).productName, "弹窗", layTopic);
                            LoanDetailActivity.start(context,
                                    entityList.get(position).productId, 0, entityList.get(position).productName,
                                    "", entityList.get(position).layUrl, "", "", entityList.get(position).layLevelId);

                        } else { //跳转链接【活动or第三方】
                            CommonUtils.openUrl(v.getContext(), entityList.get(position).layUrl);
                        }

                        // Tracked position is 1-based, e.g. the first page is "1", and count is
                        // the total the caller passed in, not necessarily the list size.
                        SensorsTracker.trackPopUpClick(entityList.get(position).layTopic, entityList.get(position).layUrl,
                                String.valueOf(position + 1), String.valueOf(count));

                        // After a tap a single-entity popup closes; otherwise the listener is
                        // asked for the next page, wrapping to the start. With 3 entities:
                        // position 0 gives 1, position 1 gives 2 (3 >= 3), position 2 gives 0 (3
                        // >= 4 is false).
                        if (entityList.size() < 2) {
                            popupDialog.dismiss();
                        } else if (entityList.size() >= position + 2) {
                            listener.onPageSelect(position + 1);
                        } else {
                            listener.onPageSelect(0);
                        }
                    }
                });
                container.addView(viewItem);
                return viewItem;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view that instantiateItem added; the returned view itself is
                // the page key, which isViewFromObject relies on.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // ScaleInTransformer is applied with reverse drawing order true, so pages to the right are
        // drawn beneath those to the left.
        popupPager.setPageTransformer(true, new ScaleInTransformer());
        popupPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Re-marks every dot: only the dot whose index equals the new page gets the
                // selected drawable, the others revert to normal.
                for (int index = 0; index < llPoint.getChildCount(); index++) {
                    if (index == position) {
                        ((ImageView) llPoint.getChildAt(index)).setImageResource(R.drawable
                                .dialog_activity_point_selected);
                    } else {
                        ((ImageView) llPoint.getChildAt(index)).setImageResource(R.drawable.dialog_activity_point_normal);

                    }
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        popupDialog.setContentView(view);

        popupDialog.setCanceledOnTouchOutside(false);
        // The popup is not shown here: the first entity's image is loaded into the preload view
        // and the dialog shows only once Glide reports it ready. entityList.get(0) requires a
        // non-empty list, otherwise it throws IndexOutOfBoundsException.
        Glide.with(view.getContext()).load(TextUtils.isEmpty(entityList.get(0).layImg)? "" : entityList.get(0).layImg).listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return showIfReady((Drawable) resource, model, target, dataSource, isFirstResource); //图片加载成功
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // The dismiss is posted rather than run inline, so it runs on a later turn of the
                // looper of the thread running this callback, and only if the popup is showing by
                // then.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (popupDialog != null && popupDialog.isShowing()) {
                            popupDialog.dismiss();
                        }
                    }
                });
                // Returning false lets Glide carry on with its normal handling of the target, here
                // the preload view.
                return false;
            }

            public boolean showIfReady(@NonNull Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                try { //防止崩溃
                    // Shows only when a resource arrived, a popup exists, it is not already
                    // showing and a context was given; any exception from show is caught and
                    // ignored, leaving the popup hidden.
                    if (resource != null && popupDialog != null && !popupDialog.isShowing() && context != null) {
                        popupDialog.show();
                    }
                } catch (Exception e) {

                }
                return false;
            }
        }).into(ivPrestrain);
        //设置宽高
        WindowManager.LayoutParams params = popupDialog.getWindow().getAttributes();
        // The window spans the full width with height following content, and zero decor padding
        // lets the pager reach both screen edges.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;     //宽度
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;                //高度
        popupDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        popupDialog.getWindow().setAttributes(params);

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupDialog != null && popupDialog.isShowing()) {
                    popupDialog.dismiss();
                }
            }
        });

        // Every dismissal, whether by close button, single-page tap, failed preload or from
        // outside, posts an EventMessage "HomeBannerState" with code 103 on the default EventBus
        // for subscribers elsewhere.
        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                EventBus.getDefault().post(new EventMessage("HomeBannerState", 103));

            }
        });
    }

    /**
     * 创建活动弹窗
     *
     * @param context
     * @param type
     * @param listener
     */
    public static void showNewcomerPopup(Context context, int type, PageSelectListener listener) {
        // Shares the popup slot with the banners: nothing happens while any popup is showing,
        // otherwise this dialog replaces popupDialog.
        if (popupDialog != null && popupDialog.isShowing()) return;

        popupDialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_newcomer_popup, null);

        //真实内容
        ImageView ivShowImage = view.findViewById(R.id.iv_show_image);
        // Types 1, 2 and 3 pick one of three local images; any other type leaves whatever image
        // the layout defines.
        if (type == 1) {
            ivShowImage.setImageResource(R.drawable.newcomer_popup);
        } else if (type == 2) {
            ivShowImage.setImageResource(R.drawable.newcomer_examim_card);
        } else if (type == 3) {
            ivShowImage.setImageResource(R.drawable.newcomer_withdraw);
        }

        // Tapping the image dismisses the popup first and then hands the type back through
        // onPageSelect when a listener is given, so the listener sees 1, 2 or 3 rather than a page
        // index.
        ivShowImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) { //点击图片
                if (popupDialog != null && popupDialog.isShowing()) {
                    popupDialog.dismiss();
                }
                if (listener != null) {
                    listener.onPageSelect(type);
                }
            }
        });

        ImageView ivClose = view.findViewById(R.id.iv_close);
        // Taps on the root view are routed to onRootClick, whose body is empty, so background taps
        // close nothing; only the close icon and the image dismiss.
        view.findViewById(R.id.root_view).setOnClickListener(v -> onRootClick(v));

        ivClose.setOnClickListener(v -> dismissPopup(v));

        popupDialog.setContentView(view);

        popupDialog.setCanceledOnTouchOutside(false);
        // Shown immediately: the image is a local resource, so there is no preload step as in the
        // banner popups. Outside touches do not dismiss it.
        popupDialog.show();
    }

    /**
     * 隐藏弹窗
     *
     * @param view
     */
    private static void dismissPopup(View view) {
        // Dismisses the shared popup only when one exists and is showing; used by the newcomer
        // popup's close icon.
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
    }

    private static void onRootClick(View view) {
    }

    /**
     * Works like showPopupBanner for MainDialogLinkBean items, with three differences: no login
     * check on tap, pages whose image ends in ".svga" play as SVGA animations, and product taps go
     * through ProductJumpHelper instead of the detail screen.
     */
    public static void showMainBanner(Context context, List<MainDialogLinkBean> entityList, int count, PageSelectListener listener) {
        if (popupDialog != null && popupDialog.isShowing()) return;

        popupDialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_activity, null);

        LinearLayout llClose = view.findViewById(R.id.ll_close);
        LinearLayout llPoint = view.findViewById(R.id.ll_point);

        ImageView ivPrestrain = view.findViewById(R.id.iv_prestrain);

        //添加指示点
        for (int index = 0; index < entityList.size(); index++) {
            ImageView pointImage = new ImageView(context);
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (index == 0) {
                pointImage.setImageResource(R.drawable.dialog_activity_point_selected);
            } else {
                pointParams.leftMargin = ClickUtil.dp2px(context, 5.0F);
                pointImage.setImageResource(R.drawable.dialog_activity_point_normal);
            }
            pointImage.setLayoutParams(pointParams);
            llPoint.addView(pointImage);
        }

        if (entityList.size() <= 1) {
            llPoint.setVisibility(View.INVISIBLE);
        } else {
            llPoint.setVisibility(View.VISIBLE);
        }

        popupPager = view.findViewById(R.id.vp_pop_window);
        popupPager.setOffscreenPageLimit(3);
        popupPager.setPageMargin(ClickUtil.dp2px(context, 15.0F));
        popupPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return entityList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View viewItem = LayoutInflater.from(context).inflate(R.layout.dialog_home_item, container, false);
                ImageView imageView = viewItem.findViewById(R.id.iv_picture);
                SVGAImageView ivPictureSvga = viewItem.findViewById(R.id.iv_picture_svga);
                //加载图片
                String key = entityList.get(position).getLayImg();
                // A non-empty image key ending in ".svga", e.g. "…/promo.svga", swaps the picture
                // view for the SVGA view and starts an asynchronous parse; any other key,
                // including empty, goes through the chrislib ImageLoader with placeholder 0.
                if (!TextUtils.isEmpty(key) && key.endsWith(".svga")) {
                    ivPictureSvga.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    loadSvga(context, ivPictureSvga, key);
                } else {
                    com.example.chrislib.helper.ImageLoader.INSTANCE.loadImage(context, key, imageView, 0);
                }

                viewItem.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        // A missing link makes the tap a no-op, skipping navigation, tracking and
                        // paging.
                        if (entityList == null || entityList.size() <= 0 || TextUtils.isEmpty(entityList.get(position).getLayUrl())) { // 链接无地址，不跳
                            return;
                        }

                        if (entityList.get(position).isProduct() == 1) { //跳转产品详情
                            String layTopic = "弹窗-" + entityList.get(position).getLayTopic();
                            String productName = entityList.get(position).getProductName();
                            SensorsTracker.trackCustH5ClickAtPosition(productName, "弹窗", layTopic);

                            String productImg = entityList.get(position).getProductImg();
                            // A null or empty product image is replaced with "" before it is
                            // passed on.
                            productImg = TextUtils.isEmpty(productImg)? "" : productImg;

                            // Casts the context to Activity, so a product entry requires the popup
                            // to have been opened from an Activity context.
                            ProductJumpHelper.openProduct((Activity) context, entityList.get(position).getCooperationType(),
                                            entityList.get(position).isDetail(),entityList.get(position).getProductId(),productName,productImg,
                                            entityList.get(position).getLayUrl(),"弹窗",layTopic,0,entityList.get(position).getLayLevelId());

                        } else { //跳转链接【活动or第三方】
                            CommonUtils.openUrl(v.getContext(), entityList.get(position).getLayUrl());
                        }

                        SensorsTracker.trackPopUpClick(entityList.get(position).getLayTopic(), entityList.get(position).getLayUrl(),
                                String.valueOf(position + 1), String.valueOf(count));

                        // Same paging rule as showPopupBanner: one entity closes the popup,
                        // otherwise the listener gets the next index, wrapping to 0 after the last
                        // page.
                        if (entityList.size() < 2) {
                            popupDialog.dismiss();
                        } else if (entityList.size() >= position + 2) {
                            listener.onPageSelect(position + 1);
                        } else {
                            listener.onPageSelect(0);
                        }
                    }
                });
                container.addView(viewItem);
                return viewItem;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        popupPager.setPageTransformer(true, new ScaleInTransformer());
        popupPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int index = 0; index < llPoint.getChildCount(); index++) {
                    if (index == position) {
                        ((ImageView) llPoint.getChildAt(index)).setImageResource(R.drawable
                                .dialog_activity_point_selected);
                    } else {
                        ((ImageView) llPoint.getChildAt(index)).setImageResource(R.drawable.dialog_activity_point_normal);

                    }
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        popupDialog.setContentView(view);

        popupDialog.setCanceledOnTouchOutside(false);
        // The first entity's image decides how the popup appears: an SVGA key shows the dialog at
        // once, while any other key waits for Glide to load it into the preload view, as in
        // showPopupBanner.
        String key = TextUtils.isEmpty(entityList.get(0).getLayImg()) ? "" : entityList.get(0).getLayImg();


        if (!TextUtils.isEmpty(key) && key.endsWith(".svga")) {
            if (popupDialog!=null&&!popupDialog.isShowing()){
                popupDialog.show();
            }
        } else {
            Glide.with(view.getContext()).load(TextUtils.isEmpty(entityList.get(0).getLayImg()) ? "" : entityList.get(0).getLayImg()).listener(new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return showIfReady((Drawable) resource, model, target, dataSource, isFirstResource); //图片加载成功
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    // A failed preload dismisses the popup on a later looper turn through the
                    // listener's own dismissPopup helper, which posts the same dismiss event as
                    // any other close.
                    new Handler().post(() -> dismissPopup());
                    return false;
                }

                private void dismissPopup() {
                    if (popupDialog != null && popupDialog.isShowing()) {
                        popupDialog.dismiss();
                    }
                }

                // Same guarded show as in showPopupBanner: only with a resource, an existing and
                // hidden popup and a context; exceptions from show are swallowed.
                public boolean showIfReady(@NonNull Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    try { //防止崩溃
                        if (resource != null && popupDialog != null && !popupDialog.isShowing() && context != null) {
                            popupDialog.show();
                        }
                    } catch (Exception e) {

                    }
                    return false;
                }
            }).into(ivPrestrain);
        }

        //设置宽高
        WindowManager.LayoutParams params = popupDialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;     //宽度
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;                //高度
        popupDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        popupDialog.getWindow().setAttributes(params);

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupDialog != null && popupDialog.isShowing()) {
                    popupDialog.dismiss();
                }
            }
        });

        // Every dismissal posts the "HomeBannerState" event with code 103, matching
        // showPopupBanner.
        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                EventBus.getDefault().post(new EventMessage("HomeBannerState", 103));

            }
        });
    }

    /**
     * Parses an SVGA file from a URL asynchronously; on completion the view gets an SVGADrawable
     * and starts playing. A parse error, or a key that is not an absolute URL
     * (MalformedURLException), is only logged, leaving the view empty.
     */
    private static void loadSvga(Context context, SVGAImageView ivPictureSvga, String key) {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(context);
        }

        svgaParser = new SVGAParser(context);

        try {
            URL url = new URL(key);
            svgaParser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity v) {
                    SVGADrawable drawable = new SVGADrawable(v);
                    ivPictureSvga.setImageDrawable(drawable);
                    ivPictureSvga.startAnimation();
                }

                @Override
                public void onError() {
                    Chrisl.log("parser.decodeFromURL onError");
                }
            });
        } catch (MalformedURLException e) {
            Chrisl.log("parser.decodeFromURL MalformedURLException == " + e.getMessage());

        }


    }

    /**
     * 创建预约弹窗
     *
     * @param context
     * @return
     */
    public static Dialog createCalendarDialog(Context context, CalendarDialogListener calendarDialogListener) {
        // Builds the reminder dialog without showing it. The switch listener is attached before
        // the initial state is applied, so if the stored state differs from the layout's starting
        // state, setChecked reports it to onCalendarToggle while the dialog is still being built.
        Dialog dialog = new Dialog(context, R.style.redpackage);
        View view = LayoutInflater.from(context).inflate(R.layout.product_previw_dialog, null);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        Switch swCalendar = view.findViewById(R.id.sw_calendar);
        swCalendar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                calendarDialogListener.onCalendarToggle(b);
            }
        });
        //设置开关状态
        if (SpUtil.getBoolean(context, UserAccount.accountId + "CALENDAR_IS_NOTIFY", true)) {
            swCalendar.setChecked(true);
        } else {
            swCalendar.setChecked(false);
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not dismiss by itself; the listener receives the dialog and
                // decides. Back and outside taps still close it.
                calendarDialogListener.onConfirm(dialog);
            }
        });
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(view);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * Asks whether the page at origin may read the location and answers callback with the choice;
     * without an activity, or when the dialog is cancelled, it is refused.
     */
    public static void askGeolocation(Activity activity, final String origin, final GeolocationPermissions.Callback callback) {
        // Without an activity no dialog can be shown, so the request is refused at once; the third
        // argument false tells WebView not to remember the answer.
        if (activity == null) {
            callback.invoke(origin, false, false);
            return;
        }
        // Exactly one callback answer is given per dialog: allow grants for origin, deny or cancel
        // (back press or outside tap) refuses, and none of them ask WebView to retain the
        // decision.
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    /**
     * onConfirm is called from the dismiss listener, so it fires on every close path: the confirm
     * button, back or an outside tap. The dialog is returned unshown.
     */
    public static Dialog createMaintenanceDialog(Context context, ConfirmListener confirmListener) {
        Dialog dialog = new Dialog(context, R.style.redpackage);
        View view = LayoutInflater.from(context).inflate(R.layout.bbs_weihu_dialog, null);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                confirmListener.onConfirm();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Shows the dialog immediately, then starts the download, which drives the percentage text and
     * progress bar until success or failure closes it. The title is productName followed by "下载中"
     * (downloading).
     */
    public static Dialog createDownloadDialog(Context context, String productName, final String name, final String downloadUrl) {
        Dialog dialog = new Dialog(context, R.style.redpackage);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_product_download_layout, null);
        TextView downloadTitleTv = (TextView) view.findViewById(R.id.download_title);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        downloadTitleTv.setText(productName + "下载中");
        UpdateProgressBar progressBar = (UpdateProgressBar) view.findViewById(R.id.update_progress);
        TextView progress = (TextView) view.findViewById(R.id.tv_progress_percent);


        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        downloadApk(context, name, downloadUrl, progress, progressBar, dialog);
        return dialog;
    }

    /**
     * 文件下载
     *
     * @param name
     * @param downloadUrl
     * @param progress
     * @param mUpdateProgressBar
     * @param dialog
     */
    private static void downloadApk(Context context, final String name, final String downloadUrl, final TextView progress,
                                    final UpdateProgressBar mUpdateProgressBar, final Dialog dialog) {
        // percent is shown as given, while the bar gets progressValue times 100 truncated to int,
        // e.g. 0.37f gives 37 and 0.999f gives 99. Success and failure both close the dialog if it
        // is still showing; onCancel does nothing.
        ApkDownloader.download(context, downloadUrl, name, new ApkDownloader.DownloadListener() {
            @Override
            public void onProgress(String percent, float progressValue) {
                progress.setText(percent);
                mUpdateProgressBar.setProgress((int) (progressValue * 100));
            }

            @Override
            public void onSuccess(String filePath) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 创建回顾业务流程动画
     *
     * @param context
     * @return
     */
    public static Dialog createPreviewAnimDialog(Context context) {
        // The cast requires iv_anim's layout drawable to be an AnimationDrawable; the animation
        // starts before the dialog is shown.
        Dialog dialog = new Dialog(context, R.style.redpackage);
        View view = LayoutInflater.from(context).inflate(R.layout.preview_anim_dialog, null);
        ImageView animIv = (ImageView) view.findViewById(R.id.iv_anim);
        AnimationDrawable drawable = (AnimationDrawable) animIv.getDrawable();
        drawable.start();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        //2.5秒后消失
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 2500);
        return dialog;
    }

    /**
     * 分享弹窗
     *
     * @param activity
     * @param typeName
     * @param title
     * @param content
     * @param linkUrl
     * @param umShareListener
     */
    public static void showShareDialog(Activity activity, String typeName, String title, String content, String linkUrl, UMShareListener umShareListener) {
        // A null or finishing activity produces no dialog, because a dialog cannot be attached to
        // a finishing window.
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        Dialog dialog = new Dialog(activity, R.style.alert_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_un_lock, null);
        view.findViewById(R.id.share_wx_platform_tv)
                .setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        SensorsTracker.trackShareClick("微信");
                        // Each platform entry records its tap, shares through
                        // ActivityResultDispatcher with a platform key ("weixin", "weixin_circle",
                        // "qq", "qzone") and closes the sheet. typeName goes in the slot where the
                        // other share dialogs pass id, and content precedes title.
                        ActivityResultDispatcher.share(activity, "weixin", typeName, content, title, linkUrl, umShareListener);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.share_wx_circle_platform_tv).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                SensorsTracker.trackShareClick("朋友圈");
                ActivityResultDispatcher.share(activity, "weixin_circle", typeName, content, title, linkUrl, umShareListener);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.share_qq_platform_tv)
                .setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        SensorsTracker.trackShareClick("QQ");
                        ActivityResultDispatcher.share(activity, "qq", typeName, content, title, linkUrl, umShareListener);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.share_qq_zone_platform_tv)
                .setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        SensorsTracker.trackShareClick("QQ空间");
                        ActivityResultDispatcher.share(activity, "qzone", typeName, content, title, linkUrl, umShareListener);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.dismiss_tv).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // A bottom sheet: full width, height from content, anchored to the bottom, dimmed at 0.5
        // behind, closable by back or an outside tap.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same sheet as showShareDialog on the dialog_bbs_share layout, tracked per post id. Only the
     * "weixin_circle" share receives a combined text in the third slot: id "88" with title "Tips"
     * gives "【88】Tips"; the other platforms receive the bare id.
     */
    public static void showBbsShareDialog(Activity activity, String id, String title, String content, String linkUrl, UMShareListener umShareListener) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        Dialog dialog = new Dialog(activity, R.style.alert_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bbs_share, null);
        view.findViewById(R.id.share_wx_platform_tv)
                .setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        SensorsTracker.trackProductShareClick(id, "微信");
                        ActivityResultDispatcher.share(activity, "weixin", id, content, title, linkUrl, umShareListener);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.share_wx_circle_platform_tv).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                SensorsTracker.trackProductShareClick(id, "朋友圈");
                ActivityResultDispatcher.share(activity, "weixin_circle", "【" + id + "】" + title, content, title, linkUrl, umShareListener);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.share_qq_platform_tv)
                .setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        SensorsTracker.trackProductShareClick(id, "QQ");
                        ActivityResultDispatcher.share(activity, "qq", id, content, title, linkUrl, umShareListener);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.share_qq_zone_platform_tv)
                .setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        SensorsTracker.trackProductShareClick(id, "QQ空间");
                        ActivityResultDispatcher.share(activity, "qzone", id, content, title, linkUrl, umShareListener);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.dismiss_tv).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * 分享弹窗
     *
     * @param activity
     * @param id
     * @param title
     * @param content
     * @param linkUrl
     * @param umShareListener
     */
    public static void showRedPacketShareDialog(Activity activity, String id, String title, String content, String linkUrl, UMShareListener umShareListener) {
        // Same layout and argument pattern as showBbsShareDialog, including the bracketed id for
        // "weixin_circle", but taps are recorded through trackRedPacketShareClick with only the
        // platform label.
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        Dialog dialog = new Dialog(activity, R.style.alert_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bbs_share, null);
        view.findViewById(R.id.share_wx_platform_tv)
                .setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        SensorsTracker.trackRedPacketShareClick("微信");
                        ActivityResultDispatcher.share(activity, "weixin", id, content, title, linkUrl, umShareListener);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.share_wx_circle_platform_tv).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                SensorsTracker.trackRedPacketShareClick("朋友圈");
                ActivityResultDispatcher.share(activity, "weixin_circle", "【" + id + "】" + title, content, title, linkUrl, umShareListener);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.share_qq_platform_tv)
                .setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        SensorsTracker.trackRedPacketShareClick("QQ");
                        ActivityResultDispatcher.share(activity, "qq", id, content, title, linkUrl, umShareListener);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.share_qq_zone_platform_tv)
                .setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        SensorsTracker.trackRedPacketShareClick("QQ空间");
                        ActivityResultDispatcher.share(activity, "qzone", id, content, title, linkUrl, umShareListener);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.dismiss_tv).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 分享弹窗
     *
     * @param activity
     * @param id
     * @param title
     * @param content
     * @param linkUrl
     * @param umShareListener
     */
    public static void showBbsShareHidable(Activity activity, String id, String title, String content, String linkUrl, String openFlag, UMShareListener umShareListener) {
        // Same sheet without any tracking. openFlag "2" hides the share_wx_platform_tv and
        // share_qq_platform_tv entries, leaving the other two; any other value, including null
        // since equals is called on the literal, shows all four.
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        //openFlag为2时隐藏微信和QQ
        Dialog dialog = new Dialog(activity, R.style.alert_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bbs_share, null);

        if ("2".equals(openFlag)) {
            view.findViewById(R.id.share_wx_platform_tv).setVisibility(View.GONE);
            view.findViewById(R.id.share_qq_platform_tv).setVisibility(View.GONE);
        }


        view.findViewById(R.id.share_wx_platform_tv)
                .setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        ActivityResultDispatcher.share(activity, "weixin", id, content, title, linkUrl, umShareListener);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.share_wx_circle_platform_tv).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                ActivityResultDispatcher.share(activity, "weixin_circle", "【" + id + "】" + title, content, title, linkUrl, umShareListener);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.share_qq_platform_tv)
                .setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        ActivityResultDispatcher.share(activity, "qq", id, content, title, linkUrl, umShareListener);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.share_qq_zone_platform_tv)
                .setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        ActivityResultDispatcher.share(activity, "qzone", id, content, title, linkUrl, umShareListener);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.dismiss_tv).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Each showCenterDialog call replaces this reference without dismissing the previous dialog,
     * so dismissCenterDialog only ever acts on the latest one.
     */
    private static Dialog centerDialog;

    /**
     * Every id in viewId must exist in the inflated layout, or findViewById returns null and
     * setOnClickListener throws. The same listener receives clicks from all of them and can tell
     * them apart by view id.
     */
    public static void showCenterDialog(Context mContext, @LayoutRes int itemLayout, int viewId[], View.OnClickListener listener) {
        centerDialog = new Dialog(mContext, R.style.redpackage);
        View view = LayoutInflater.from(mContext).inflate(itemLayout, null);
        for (int i = 0; i < viewId.length; i++) {
            view.findViewById(viewId[i]).setOnClickListener(listener);
        }
        centerDialog.setContentView(view);
        Window window = centerDialog.getWindow();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 70% of the display width, e.g. 1080 px gives (int)(1080 * 0.7) = 756; the
        // outside-touch setting below lets a tap beside the dialog close it.
        lp.width = (int) (display.getWidth() * 0.7);
        lp.dimAmount = 0.5f;  //灰度
        centerDialog.getWindow().setAttributes(lp);
        centerDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        centerDialog.setCancelable(false);
        centerDialog.setCanceledOnTouchOutside(true);
        centerDialog.show();
    }

    /**
     * Only a showing dialog is dismissed and cleared; if it was already closed some other way the
     * reference is kept until the next showCenterDialog call replaces it.
     */
    public static void dismissCenterDialog() {
        if (null != centerDialog && centerDialog.isShowing()) {
            centerDialog.dismiss();
            centerDialog = null;
        }
    }

    /**
     * Same single-reference pattern as centerDialog: overwritten by each showClickDialog call and
     * cleared only by dismissClickDialog while showing.
     */
    private static Dialog clickDialog;

    /**
     * Like showCenterDialog, but takes an Activity and reads the display from its window manager;
     * each id in viewId must exist in the layout, and the width is again 70% of the display width.
     */
    public static void showClickDialog(Activity mContext, @LayoutRes int itemLayout, View.OnClickListener listener, int viewId[]) {
        clickDialog = new Dialog(mContext, R.style.redpackage);
        View view = LayoutInflater.from(mContext).inflate(itemLayout, null);
        for (int i = 0; i < viewId.length; i++) {
            view.findViewById(viewId[i]).setOnClickListener(listener);
        }
        clickDialog.setContentView(view);
        Window window = clickDialog.getWindow();
        Display display = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth() * 0.7);

        lp.dimAmount = 0.5f;  //灰度
        clickDialog.getWindow().setAttributes(lp);
        clickDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        clickDialog.setCancelable(false);
        clickDialog.setCanceledOnTouchOutside(true);
        clickDialog.show();
    }

    /**
     * Dismisses and clears only when the dialog is showing, mirroring dismissCenterDialog.
     */
    public static void dismissClickDialog() {
        if (null != clickDialog && clickDialog.isShowing()) {
            clickDialog.dismiss();
            clickDialog = null;
        }
    }

    /**
     * Receives an index from the popups: the banner methods pass the next page index, or 0 after
     * the last page, while showNewcomerPopup passes its type (1, 2 or 3).
     */
    public interface PageSelectListener {

        void onPageSelect(int position);
    }

    /**
     * Callbacks for createCampaignDialog; both receive the dialog because the dialog does not
     * dismiss itself.
     */
    public interface CampaignDialogListener {

        void onClose(Dialog dialog);

        /**
         * Called only when the entity had both a non-empty linkUrl and a non-empty title, which
         * are passed through unchanged.
         */
        void onRedirect(Dialog dialog,String linkUrl,String title);
    }

    /**
     * Callbacks for createCalendarDialog: onConfirm gets the dialog to close, onCalendarToggle
     * gets every switch change, including one made by setChecked during construction.
     */
    public interface CalendarDialogListener {

        void onConfirm(Dialog dialog);

        void onCalendarToggle(boolean on);
    }

    /**
     * Called by the maintenance dialog on each dismissal, whatever closed it.
     */
    public interface ConfirmListener {

        void onConfirm();
    }

    /**
     * Callbacks for createBbsActionDialog; each is invoked just before the sheet dismisses itself.
     */
    public interface BbsActionListener {

        void onAttentionClick();

        /**
         * platformName is one of "weixin", "weixin_circle", "qq" or "qzone", matching the share
         * entry tapped.
         */
        void onShare(String platformName);

        void onCollectClick();

        void onReportClick();
    }

    /**
     * Callbacks for the two clickable views of showActivityIngDialog.
     */
    public interface ActivityActionListener {
        void onButtonClick();
        void onProgressClick();
    }


    /**
     * Shows a non-cancelable progress dialog for an activity campaign. Type 1 and type 2 set their
     * own tip and description texts; other types keep the layout's texts. Neither click dismisses
     * the dialog here; both only forward to the listener.
     */
    public static void showActivityIngDialog(Activity activity, int type, @NonNull ActivityActionListener  listener) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        Dialog dialog = new Dialog(activity, R.style.alert_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_activity_ing, null);

        TextView tvTips =  view.findViewById(R.id.tv_tips);
        TextView tvDesc = view.findViewById(R.id.tv_desc);

        switch (type){
            case 1:
                tvTips.setText("加油！");
                tvDesc.setText("再下载1个口子即可合成红包");
                break;
            case 2:
                tvTips.setText("活动进度更新啦");
                // Type 2 clears the description so only the tip text is shown.
                tvDesc.setText("");
                break;
            default:
                break;
        }

        Button btnKeep =  view.findViewById(R.id.btn_keep);
        TextView tvProgress = view.findViewById(R.id.tv_progress);

        btnKeep.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                listener.onButtonClick();
            }
        });

        tvProgress.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                listener.onProgressClick();
            }
        });

        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Back and outside touch are both disabled, so nothing in this method closes the dialog
        // once shown.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Shows a non-cancelable dialog whose whole content view forwards clicks to the given
     * listener; the listener is not handed the dialog, and this method never dismisses it.
     */
    public static void showActivitySuccessDialog(Activity activity, @NonNull SafeClickListener listener) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        Dialog dialog = new Dialog(activity, R.style.alert_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_activity_success, null);

        view.setOnClickListener(listener);

        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }



    /**
     * 社区精华帖更多分享弹窗
     *
     * @param activity
     * @param entity
     * @param title
     * @param content
     * @param listener
     */
    public static Dialog createBbsActionDialog(Activity activity, PostListBean.DataBean entity, String title, String content,
                                               BbsActionListener listener) {
        // Returns null for a null or finishing activity, so callers must check the result before
        // showing it. entity.isAttention must be non-null, since equals is called on it.
        if (activity == null) {
            return null;
        }
        if (activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.alert_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bbs_action, null);
        ImageView ivAttention = (ImageView) view.findViewById(R.id.iv_attention);
        TextView tvAttention = (TextView) view.findViewById(R.id.tv_attention);
        ImageView ivStore = (ImageView) view.findViewById(R.id.iv_store);
        TextView tvStore = (TextView) view.findViewById(R.id.tv_store);
        TextView shareWxPlatformTv = (TextView) view.findViewById(R.id.share_wx_platform_tv);
        TextView shareWxCirclePlatformTv = (TextView) view.findViewById(R.id.share_wx_circle_platform_tv);
        TextView shareQqPlatformTv = (TextView) view.findViewById(R.id.share_qq_platform_tv);
        TextView shareQqZonePlatformTv = (TextView) view.findViewById(R.id.share_qq_zone_platform_tv);

        //设置关注
        if (entity.isAttention.equals("1")) {
            ivAttention.setImageResource(R.drawable.ic_attention);
            tvAttention.setText("已关注");
        } else if (entity.isAttention.equals("2")) {
            ivAttention.setImageResource(R.drawable.ic_un_attention);
            tvAttention.setText("关注");
        }

        //设置收藏
        if (entity.isEnshrine == 1) {
            ivStore.setImageResource(R.drawable.ic_store);
            tvStore.setText("已收藏");
        } else if (entity.isEnshrine == 0) {
            ivStore.setImageResource(R.drawable.ic_un_store);
            tvStore.setText("收藏");
        }
        shareWxPlatformTv
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each share entry records the tap with the platform label and the "社区主页"
                        // source, passes a platform key to the listener, then closes the sheet;
                        // the listener performs the actual share.
                        SensorsTracker.trackCommunityShareClick("微信", "社区主页");
                        listener.onShare("weixin");
                        dialog.dismiss();
                    }
                });
        shareWxCirclePlatformTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.trackCommunityShareClick("朋友圈", "社区主页");
                listener.onShare("weixin_circle");
                dialog.dismiss();
            }
        });
        shareQqPlatformTv
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsTracker.trackCommunityShareClick("QQ", "社区主页");
                        listener.onShare("qq");
                        dialog.dismiss();
                    }
                });
        shareQqZonePlatformTv
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsTracker.trackCommunityShareClick("QQ空间", "社区主页");
                        listener.onShare("qzone");
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.ll_attention).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Shows the opposite of the entity's current state, e.g. isAttention "2" switches
                // to the followed icon, then notifies the listener and dismisses; the entity field
                // itself is not changed here.
                if (entity.isAttention.equals("2")) {
                    ivAttention.setImageResource(R.drawable.ic_attention);
                    tvAttention.setText("已关注");
                } else if (entity.isAttention.equals("1")) {
                    ivAttention.setImageResource(R.drawable.ic_un_attention);
                    tvAttention.setText("关注");
                }
                listener.onAttentionClick();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_store).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Reapplies the icon and text matching entity.isEnshrine (1 collected, 0 not),
                // then notifies the listener and dismisses; the entity field is not changed here.
                if (entity.isEnshrine == 1) {
                    ivStore.setImageResource(R.drawable.ic_store);
                    tvStore.setText("已收藏");
                } else if (entity.isEnshrine == 0) {
                    ivStore.setImageResource(R.drawable.ic_un_store);
                    tvStore.setText("收藏");
                }
                listener.onCollectClick();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_report).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Report is handed entirely to the listener; the sheet closes right after.
                listener.onReportClick();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dismiss_tv).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dialog.dismiss();
            }
        });

        // Configured as a full-width bottom sheet dimmed at 0.5 and returned unshown, so the
        // caller calls show() on the non-null result.
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


}
