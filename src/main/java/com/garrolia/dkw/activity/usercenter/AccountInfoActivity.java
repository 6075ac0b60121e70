/*
 * Lets a signed-in user view and change their avatar and nickname. The previous screen passes
 * headIcon and nickname as extras, which initToolbarAndInfo draws into views bound by ButterKnife.
 * Tapping the avatar opens a photo dialog that starts either the camera or the image picker.
 * onActivityResult then previews the chosen file at once and hands it to compressAndUpload, which
 * shrinks large files off the main thread, uploads through uploadFile on the main handler, and
 * saves the returned URL with updateAvatar. Tapping the nickname starts ResetNicknameActivity and
 * shows the nickname it returns.
 */
package com.garrolia.dkw.activity.usercenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.uploader.UploadCallback;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.ResetNicknameActivity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.FileUtil;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.PhotoPickDialog;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AccountInfoActivity extends BaseActivity {
    @BindView(R.id.circleImageView)
    CircleImageView mCircleImageView;
    @BindView(R.id.image_right)
    ImageView mImaRight;
    @BindView(R.id.text_nikename)
    TextView mTextNikeName;
    @BindView(R.id.rel_avatar)
    RelativeLayout rel_avatar;
    /**
     * Holds the avatar URL from the extras, replaced by the server URL after a successful
     * updateAvatar.
     */
    private String headIcon;
    /**
     * Read only from the extras; updateAvatar sends this value unless newNickname is set.
     */
    private String nickname;
    /**
     * Created on the first avatar tap and reused afterwards.
     */
    private PhotoPickDialog photoDialog;
    /**
     * Holds the last nickname returned by ResetNicknameActivity, which is sent back as "result" on
     * the next edit.
     */
    private String newNickname;
    /**
     * Created while the activity is constructed on the main thread, so work posted from the
     * compression thread runs on the main thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountinfo);
        // Binding must happen before initToolbarAndInfo, which writes to the bound views.
        ButterKnife.bind(this);

        //拿到个人信息界面携带得数据 -头像 昵称
        Intent intent = getIntent();
        if (intent.hasExtra("headIcon")) {
            headIcon = intent.getStringExtra("headIcon");
        }
        if (intent.hasExtra("nickname")) {
            nickname = intent.getStringExtra("nickname");
        }
        // Missing extras leave the fields null, and initToolbarAndInfo then skips the avatar load.
        initToolbarAndInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AccountInfoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AccountInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    private void initToolbarAndInfo() {
        setToolbarTitle(getResources().getString(R.string.text_accountinfo));
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        // An empty or null headIcon keeps the image from the layout.
        if (!TextUtils.isEmpty(headIcon))
            ImageLoader.loadImageWithPlaceholder(headIcon, mCircleImageView, R.drawable.itembg_defalut);
        mTextNikeName.setText(nickname);
    }

    @OnClick({R.id.text_nikename, R.id.image_right, R.id.rel_avatar, R.id.rel_nikename})
    public void onAccountInfoOnClick(View view) {
        // Rapid repeat taps are dropped before any login check.
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.text_nikename://昵称
            case R.id.rel_nikename:
                // An empty token sends the user to login instead of the editor; the avatar branch
                // follows the same rule.
                if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                    //跳转到重置昵称界面
                    Intent intent = new Intent(this, ResetNicknameActivity.class);
                    // The "nickname" extra is always the fixed "111111", and the edited value goes
                    // in "result" only once one has come back.
                    intent.putExtra("nickname", "111111");
                    if (!TextUtils.isEmpty(newNickname)) {
                        intent.putExtra("result", newNickname);
                    }
                    // Request code 10002 is matched by the nickname branch of onActivityResult.
                    startActivityForResult(intent, 10002);
                } else {
                    TextViewUtil.startLoginActivity(this);
                }
                break;
            case R.id.rel_avatar:  //头像
            case R.id.image_right:
                if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                    showPhotoDialog();
                } else {
                    TextViewUtil.startLoginActivity(this);
                }
                break;
        }

    }


    public void showPhotoDialog() {
        if (photoDialog == null)
            photoDialog = new PhotoPickDialog(this, dialogClickListener);
        // A call while the dialog is already showing is ignored, so it never opens twice.
        if (photoDialog.isShowing()) return;
        photoDialog.showDialog();
    }

    private static void takePhoto(Activity mActivity) {
        // Both camera and storage must be granted. Otherwise both are requested together with code
        // 341, and no camera is started on this call.
        if ((ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Code 10001 matches the camera branch of onActivityResult. Any Throwable,
                    // such as having no camera app to handle the intent, shows a toast instead.
                    mActivity.startActivityForResult(intent, 10001);
                } catch (Throwable e) {
                    ToastUtils.show("未找到相机应用");
                }
            } else {
                ToastUtils.show("SD卡不可用");
            }
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 341);
        }

    }

    private void pickImage(Context mContext) {
        // The storage check runs first, but its result is not used, so the picker is started
        // either way with code 10000.
        this.checkStoragePermission();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((AppCompatActivity) mContext).startActivityForResult(intent, 10000);
    }

    private View.OnClickListener dialogClickListener = new View.OnClickListener() {

        public void onClick(View view) {
            // The dialog is dismissed before dispatching, so it is closed whether the camera, the
            // picker or a permission request follows.
            photoDialog.dismiss();
            switch (view.getId()) {
                case R.id.tv_take_photo:
                    takePhoto(AccountInfoActivity.this);
                    break;
                case R.id.tv_choose_photo:
                    pickImage(AccountInfoActivity.this);
                    break;
            }
        }
    };

    public boolean checkStoragePermission() {
        // Below Android M no runtime grant is needed, so this returns true. On M and above a
        // missing grant is requested with code 1 and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10000:  //从相册选择
                if (data != null) {
                    // The gallery result is resolved from its content URI, while the camera branch
                    // passes the whole intent to FileUtil. An empty path skips both upload and
                    // preview.
                    String path = FileUtil.getPathFromUri(this, data.getData());
                    if (!TextUtils.isEmpty(path)) {
                        // The upload starts first, and the local preview shows while it runs until
                        // updateAvatar loads the server URL.
                        compressAndUpload(this, path);
                        //用来临时展示角色用户头像  上传到服务器后 最终是用服务器返回得图片路径
                        Glide.with(this).load(path).apply(new RequestOptions().error(R.drawable.imgbg_defalut)).into(mCircleImageView);
                    }
                }
                break;
            case 10001:  //拍照
                if (data != null) {
                    String path = FileUtil.getPathFromIntent(this, data);
                    if (!TextUtils.isEmpty(path)) {
                        compressAndUpload(this, path);
                        //用来临时展示角色用户头像  上传到服务器后 最终是用服务器返回得图片路径
                        Glide.with(this).load(path).apply(new RequestOptions().error(R.drawable.imgbg_defalut)).into(mCircleImageView);
                    }
                }
                break;
            case 10002:
                // The data is read only on RESULT_OK, under the key "Result".
                if (resultCode == RESULT_OK) {
                    newNickname = data.getStringExtra("Result");
                    mTextNikeName.setText(newNickname);
                }
        }
    }

    private void compressAndUpload(final Context context, final String imagePath) {
        // The dialog is shown on the calling thread before the worker starts. It is dismissed when
        // uploadFile finishes or on a compression error.
        final Dialog dialog = com.garrolia.dkw.util.DialogUtils.createLoadingDialog(context);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(imagePath);
                // The size is in KB. For example, a 153,600-byte file gives 150, which is under
                // 200 and is uploaded unchanged, while an 800 KB file goes through Luban with
                // ignoreBy(100).
                float size = file.length() / 1024f;
                if (size < 200) {
                    // This is called from the worker thread, and uploadFile posts to handler so
                    // the upload begins on the main thread.
                    uploadFile(file, dialog);
                    return;
                }
                Luban.with(AccountInfoActivity.this).load(new File(imagePath)).ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                uploadFile(file, dialog);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a compression failure the only step is closing the dialog; no
                                // upload is made and the preview stays.
                                dialog.dismiss();
                            }
                        }).launch();
            }
        }).start();
    }

    public void uploadFile(final File file, final Dialog dialog) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                com.app.commonlibrary.uploader.FileUploader.upload(ServerConfig.communityUrl + "communityCenter/upload/image", file, "1", new UploadCallback() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        try {
                            JSONObject result = new JSONObject(new String(bytes));
                            String code = result.getString("returnCode");
                            // Only a returnCode of exactly "200" leads to updateAvatar. Other
                            // codes, and exceptions while parsing, close the dialog with a
                            // message.
                            if (!TextUtils.isEmpty(code) && TextUtils.equals("200", code)) {
                                JSONObject data = result.getJSONObject("data");
                                if (data != null && data.has("url")) {
                                    String url = data.getString("url");
                                    updateAvatar(url);
                                }
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                ToastUtils.show("上传图片失败");
                            }
                        } catch (Exception e) {
                            dialog.dismiss();
                            ToastUtils.show("上传图片失败");
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Every upload failure closes the dialog and shows this same message.
                        dialog.dismiss();
                        ToastUtils.show("上传图片失败");
                    }

                    @Override
                    public void onProgress(long progress) {
                    }
                });
            }
        });
    }

    public void updateAvatar(final String imagePath) {
        Map<String, String> params = new HashMap<>();
        // The phone number is sent as accountId, and the current nickname is sent again
        // alongside the new avatar URL.
        params.put("accountId", UserSession.getInstance().getPhoneNumber());
        params.put("nickName", TextUtils.isEmpty(newNickname) ? nickname : newNickname);
        params.put("userAvatar", imagePath);
        ApiClient.saveNickname(this, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(Context context, String data) {
                // Any non-null data counts as success: headIcon is updated and the server image
                // replaces the local preview.
                if (data != null) {
                    ToastUtils.show("上传头像成功");
                    headIcon = imagePath;
                    ImageLoader.loadImageWithPlaceholder(imagePath, mCircleImageView, R.drawable.itembg_defalut);
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onStart(Context context) {

            }
        });
    }
}
