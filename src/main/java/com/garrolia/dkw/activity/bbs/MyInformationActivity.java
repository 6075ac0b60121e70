/*
 * Shows and edits the signed-in user's profile: the avatar, nickname, account number, app version,
 * an update check, an about page and logout. Extras read in onCreate fill the header, and taps go
 * through onClick. An avatar change runs picker dialog → camera or gallery → onActivityResult →
 * compressAndUpload on a worker thread → uploadImage on the main thread → updateAvatar, which
 * saves the URL on the server. Nickname edits come back through request code 10002, and logout
 * clears local session state before it opens the login screen.
 */
package com.garrolia.dkw.activity.bbs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.update.UpdateManager;
import com.app.commonlibrary.uploader.FileUploader;
import com.app.commonlibrary.uploader.UploadCallback;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.chris.view.mine.AboutUsActivity;
import com.garrolia.dkw.entity.UpdateEntity;
import com.garrolia.dkw.https.HttpHelper;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.device.AppVersionUtil;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.FileUtil;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.util.PhotoPickDialog;
import com.garrolia.dkw.util.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

/**
 * Profile screen. It is also the single click listener for its own rows, and onClick dispatches on
 * the view id.
 */
@Deprecated
public class MyInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Avatar view. It is filled from headIconUrl at setup, then from the local file path once an
     * image is picked, and again from the server URL after a successful save.
     */
    private CircleImageView headImageView;
    private PhotoPickDialog photoPickerDialog;
    private TextView nicknameView;
    /**
     * Nickname passed in by the caller. It is never updated from the edit screen, so updateAvatar
     * always sends this original value.
     */
    private String nickname;
    /**
     * Avatar URL from the launching intent. It is replaced with the uploaded URL once the server
     * confirms the avatar save.
     */
    private String headIconUrl;
    /**
     * Last nickname returned by the edit screen (request 10002). It is sent back as the "result"
     * extra when the edit screen is opened again.
     */
    private String newNickname;
    private TextView updateTipsView;

    /**
     * Created on the main thread during construction, so runnables posted here run on the main
     * looper; uploadImage relies on this to leave the worker thread.
     */
    private Handler uiHandler = new Handler();
    private View.OnClickListener photoPickerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker is closed before branching, so it never stays on screen behind the camera
            // or the gallery.
            photoPickerDialog.dismiss();
            switch (v.getId()) {
                case R.id.tv_take_photo:
                    takePhoto(MyInformationActivity.this);
                    break;
                case R.id.tv_choose_photo:
                    choosePhotoFromGallery(MyInformationActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_my_information);

        // The extras must be read before initView, which uses headIconUrl and nickname to
        // fill the views.
        Intent intent = getIntent();
        if (intent.hasExtra("headIcon")) {
            headIconUrl = intent.getStringExtra("headIcon");
        }
        if (intent.hasExtra("nickname")) {
            nickname = intent.getStringExtra("nickname");
        }

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-start and page-end calls in onResume and onPause are paired around the visible
        // period of this screen.
        MobclickAgent.onPageStart("MyInformationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyInformationActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.0f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    private void initView() {
        setToolbarTitle("我的资料");
        setToolbarTitleColor(getResources().getColor(R.color.black));
        setToolbarBackground(R.color.white);
        setLeftImage(R.mipmap.new_ic_back_black);

        headImageView = (CircleImageView) findViewById(R.id.iv_icon);
        // With no URL, no load is started and the layout's default image stays.
        if (!TextUtils.isEmpty(headIconUrl)) {
            Glide.with(this)
                    .load(headIconUrl)
                    .apply(new RequestOptions()
                            .error(R.drawable.imgbg_defalut))
                    .into(headImageView);
        }

        nicknameView = (TextView) findViewById(R.id.tv_nickname);

        TextView phoneNumberView = (TextView) findViewById(R.id.tv_account);
        phoneNumberView.setText(UserSession2.UserAccount.phoneNum);
        TextViewUtil.setTextOrHide(nicknameView, nickname);

        RelativeLayout iconRoot = (RelativeLayout) findViewById(R.id.icon_root);
        LinearLayout nicknameRoot = (LinearLayout) findViewById(R.id.nickname_root);
        findViewById(R.id.version_check_ly).setOnClickListener(this);
        findViewById(R.id.about_ly).setOnClickListener(this);
        findViewById(R.id.login_out_tv).setOnClickListener(this);
        iconRoot.setOnClickListener(this);
        nicknameRoot.setOnClickListener(this);

        // setTextOrHide takes the version string and hides the view when that string is empty.
        TextViewUtil.setTextOrHide((TextView) findViewById(R.id.version_tv), CommonUtils.getAppVersion());
        updateTipsView = (TextView) findViewById(R.id.new_version_tips_tv);
        // The default is "0", so a missing preference hides the tip, and "1" shows it. An empty
        // stored value skips both branches, so the visibility from the layout stays.
        String isNeedUpdateTips = SpUtil.getString(this, "isNeedUpdateTips", "0");
        if (!TextUtils.isEmpty(isNeedUpdateTips)) {
            if (TextUtils.equals("1", isNeedUpdateTips)) {
                updateTipsView.setVisibility(View.VISIBLE);
            } else {
                updateTipsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.nickname_root:
                // Both profile edits need a non-empty session token; without one the login screen
                // opens instead.
                if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                    intent = new Intent(MyInformationActivity.this, ResetNicknameActivity.class);
                    intent.putExtra("nickname", nickname);
                    if (!TextUtils.isEmpty(newNickname)) {
                        intent.putExtra("result", newNickname);
                    }
                    // The result comes back in onActivityResult under request code 10002.
                    startActivityForResult(intent, 10002);
                } else {
                    TextViewUtil.startLoginActivity(this);
                }
                break;
            case R.id.icon_root:
                if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                    showPhotoPickerDialog();
                } else {
                    TextViewUtil.startLoginActivity(this);
                }
                break;
            case R.id.version_check_ly:
                EventTracker.trackVersionCheck(this);
                // onClick already runs on the main thread. Posting defers checkUpdate to a later
                // main-loop message instead of running it inside the click dispatch.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkUpdate();
                    }
                });
                break;
            case R.id.about_ly:
                intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("business", true);
                startActivity(intent);
                break;
            case R.id.login_out_tv:
                // Logout needs confirmation: the dialog built here calls logout only
                // from its confirm button.
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        final Dialog dialog = new Dialog(this, R.style.redpackage);
        LayoutInflater inflater = LayoutInflater.from(this);
        View content = inflater.inflate(R.layout.dialog_login_out, null);
        // Cancel closes the dialog and nothing else.
        content.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.findViewById(R.id.btn_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the logout runs, so it does not outlive the
                // activity change that follows.
                dialog.dismiss();
                logout();
            }
        });
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(content);
        // Back or a tap outside the dialog also closes it without logging out.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    private void logout() {
        // Server logout is sent without waiting: all callbacks are empty, so the local sign-out
        // below runs whatever the network result is.
        ApiClient.logout(this, UserSession.getInstance().getToken(), new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String enMessage) {

            }

            @Override
            public void onSuccess(Context context, JSONObject response) {

            }
        });

        // The local account state is cleared before the user agent is rebuilt, so the new header
        // reflects the signed-out state.
        SpUtil.remove(this, "APP_START_TIME");
        UserSession2.UserAccount.logout();
        UserConst.INSTANCE.clearUser();
        ToastUtils.show(getResources().getString(R.string.logout_success));

        //移除极光推送的别名
        JPushInterface.setAlias(this, "", MyInformationActivity::onAliasSet);
        //神策统计用户
        SensorsDataAPI.sharedInstance(AppApplication.getInstance()).logout();
        // Rebuilt after sign-out so later requests carry a header built from the cleared session.
        HttpHelper.userAgent = AppVersionUtil.getUserAgent(this);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("HhhCardRefresh", 101));
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();

        //登录界面
        Intent intent = new Intent(this, NewLoginActivity.class);
        // The login screen is started, but this activity is not finished here.
        startActivity(intent);
    }

    /**
     * Empty callback for the push alias change; its result is ignored.
     */
    private static void onAliasSet(int i, String s, Set set) {
    }

    private void checkUpdate() {
        // Asks the server for the latest version and compares it with the installed build. Only
        // onSuccess changes the UI, and onFailure shows the server's message.
        ApiClient.checkAppVersion(this, "1", new ResponseCallback<UpdateEntity>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, UpdateEntity entity) {
                // A null entity does nothing: no dialog, no toast and no change to the tip.
                if (entity != null) {
                    String versionName = CommonUtils.getAppVersionName(context);
                    int versionCode = CommonUtils.getVersionCode(context);
                    // entity.code must be a decimal integer string, because Integer.parseInt
                    // throws on anything else.
                    int latestCode = Integer.parseInt(entity.code);
                    // All four conditions must hold for an update. With the installed code 15 and
                    // name "1.5", a server code of "16", a name of "1.6" and a non-empty URL, the
                    // dialog shows. If the server sends code "15", the else branch runs instead.
                    if (!TextUtils.isEmpty(versionName) && !TextUtils.equals(versionName, entity.versionNumber) && versionCode < latestCode && !TextUtils.isEmpty(entity.downloadUrl)) {
                        // The update is forced only when forcedUpdate equals exactly "1".
                        boolean forceUpdate = TextUtils.equals(entity.forcedUpdate, "1");
                        UpdateManager.getInstance().showUpdateDialog(context, forceUpdate, entity.changeDesc, latestCode, entity.versionNumber, entity.downloadUrl, entity.md5, null);
                    } else {
                        // Saving "0" keeps the tip hidden the next time initView reads the
                        // preference.
                        SpUtil.putString(context, "isNeedUpdateTips", "0");
                        updateTipsView.setVisibility(View.GONE);
                        ToastUtils.show("当前已是最新版本");
                    }
                }
            }

            @Override
            public void onFailure(Context context, String enMessage) {
                ToastUtils.show(enMessage);
            }
        });
    }

    public void showPhotoPickerDialog() {
        // The dialog is created lazily on first use and reused afterwards. The isShowing guard
        // stops a second show on repeated taps.
        if (photoPickerDialog == null) {
            photoPickerDialog = new PhotoPickDialog(this, photoPickerListener);
        }
        if (photoPickerDialog.isShowing()) {
            return;
        }
        photoPickerDialog.showDialog();
    }

    /**
     * Static, so it works only through the passed Activity. The capture result is delivered to
     * that activity's onActivityResult as request 10001.
     */
    private static void takePhoto(Activity context) {
        // Both camera and storage permission must be held. If either is missing, both are
        // requested and the capture is retried in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    // Throwable is caught so that a device with no app for the capture intent gets
                    // a toast instead of a crash.
                    context.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 10001);
                } catch (Throwable e) {
                    ToastUtils.show("未找到相机应用");
                }
            } else {
                ToastUtils.show("SD卡不可用");
            }
        } else {
            // The permissions are requested in the order storage, then camera.
            // onRequestPermissionsResult reads the grant results by position in this order.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 341);
        }
    }

    private void choosePhotoFromGallery(Context context) {
        //调用系统photo actiity
        checkStoragePermission();
        Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
        getImage.setType("image/*");
        ((AppCompatActivity) context).startActivityForResult(getImage, 10000);
    }

    /**
     * Returns true when storage permission is held or the device is below API 23. Otherwise it
     * requests the permission with code 1 and returns false; code 1 has no handling in
     * onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MyInformationActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled. A denial of either permission, or a result array not
        // of length 2, does nothing at all.
        if (requestCode == 341) {
            // Index 0 is storage and index 1 is camera, matching the request order in takePhoto.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 10001);
                    } catch (Throwable e) {
                        ToastUtils.show("未找到相机应用");
                    }
                } else {
                    ToastUtils.show("SD卡不可用");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10000:
                if (data != null) {
                    // The gallery returns a content URI, which is turned into a file path. A null
                    // or empty path skips both the upload and the preview.
                    final String path = FileUtil.getPathFromUri(this, data.getData());
                    if (!TextUtils.isEmpty(path)) {
                        // The upload starts first, and the local file is shown at once as a
                        // preview. The server URL replaces it only after updateAvatar succeeds.
                        compressAndUpload(this, path);
                        Glide.with(this)
                                .load(path)
                                .apply(new RequestOptions()
                                        .error(R.drawable.imgbg_defalut))
                                .into(headImageView);
                    }
                }
                break;
            case 10001:
                if (data != null) {
                    // The camera result is read from the whole intent, not from getData, unlike
                    // the gallery case.
                    final String path = FileUtil.getPathFromIntent(this, data);
                    if (!TextUtils.isEmpty(path)) {
                        compressAndUpload(this, path);
                        Glide.with(this)
                                .load(path)
                                .apply(new RequestOptions()
                                        .error(R.drawable.imgbg_defalut))
                                .into(headImageView);
                    }
                }
                break;
            case 10002:
                // Only an OK result updates the label. The extra is read under the key "Result".
                if (resultCode == Activity.RESULT_OK) {
                    newNickname = data.getStringExtra("Result");
                    nicknameView.setText(newNickname);
                }
                break;
        }

    }

    private void compressAndUpload(Context context, final String path) {
        // This loading dialog is passed along the whole chain and is dismissed by the chain's
        // error callback or when the upload in uploadImage finishes.
        final Dialog dialog = DialogUtils.createLoadingDialog(context);
        dialog.show();

        final Context ctx = this;
        // The file size check and the library call below run off the main thread; uploadImage then
        // moves back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                // Bytes are converted to KB: a 153,600-byte file gives 150.0 and goes straight to
                // upload. A missing file has length 0, so it also takes the direct path.
                float fileLength = file.length() / 1024f;
                // files under 200 KB are uploaded without compression
                if (fileLength < 200.0f) {
                    uploadImage(file, dialog);
                    return;
                }
                // Larger files go through this chain. Its File callback passes the resulting file
                // to uploadImage, and its Throwable callback only closes the loading dialog.
                top.zibin.luban.Luban.with(ctx).load(new File(path)).ignoreBy(100).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadImage(file, dialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                    }
                }).launch();
            }
        }).start();
    }

    public void uploadImage(final File file, final Dialog dialog) {
        // Posted to uiHandler so the upload is started from the main thread, whichever thread
        // called this method.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Sends the image to the community upload endpoint. The response body is parsed as
                // JSON, and only returnCode "200" counts as success.
                FileUploader.upload(ServerConfig.communityUrl + "communityCenter/upload/image", file, "1", new UploadCallback() {
                    @Override
                    public void onFailure() {
                        // On upload failure a toast is shown and the loading dialog is dismissed.
                        dialog.dismiss();
                        ToastUtils.show("上传图片大小过大！");
                    }

                    @Override
                    public void onProgress(long size) {
                    }

                    @Override
                    public void onSuccess(byte[] responseBody) {
                        try {
                            JSONObject result = new JSONObject(new String(responseBody));
                            String returnCode = result.getString("returnCode");
                            if (!TextUtils.isEmpty(returnCode)) {
                                if (TextUtils.equals("200", returnCode)) {
                                    JSONObject data = result.getJSONObject("data");
                                    // A 200 response without data.url still closes the dialog but
                                    // does not save the avatar.
                                    if (data != null && data.has("url")) {
                                        updateAvatar(data.getString("url"));
                                    }
                                    dialog.dismiss();
                                    return;
                                }
                            }
                            dialog.dismiss();
                            ToastUtils.show("上传头像失败");
                        } catch (Exception e) {
                            dialog.dismiss();
                            ToastUtils.show("上传头像失败");
                        }
                    }
                });
            }
        });
    }

    public void updateAvatar(final String url) {
        Map<String, String> param = new HashMap<>();
        // The account id is the phone number; the nickname is the latest edit, else the one passed in at launch.
        param.put("accountId", UserSession.getInstance().getPhoneNumber());
        param.put("nickName", newNickname != null ? newNickname : nickname);
        param.put("userAvatar", url);
        ApiClient.saveNickname(this, param, new ResponseCallback() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, Object response) {
                // The response is cast to String, so the save callback must deliver a String or
                // null here.
                handleAvatarUpdated(context, (String) response);
            }

            @Override
            public void onFailure(Context context, String enMessage) {
                ToastUtils.show(enMessage);
            }

            public void handleAvatarUpdated(Context context, String response) {
                // A null response counts as no change: no toast, and the field and image are left
                // as they were.
                if (response != null) {
                    ToastUtils.show("上传头像成功");
                    // The saved URL becomes the current avatar, and the image is reloaded from the
                    // server copy in place of the local preview.
                    headIconUrl = url;
                    ImageLoader.loadImageWithPlaceholder(url, headImageView, R.drawable.itembg_defalut);
                }
            }
        });
    }
}
