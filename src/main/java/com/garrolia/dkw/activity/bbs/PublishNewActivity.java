/*
 * Lets the user write and publish a community post: a title, body text, up to nine photos, up to
 * three labels from a server list, related products chosen in another screen, a zone chosen from a
 * bottom popup, and the city worked out from the device location. onCreate reads the optional
 * extras, then wires the views and text watchers, starts the location lookup (asking for
 * permission first if needed) and fetches labels, zone filters and zones. Publishing checks the
 * input, then uploads the chosen photos one at a time through a chain of thread and handler
 * callbacks. That chain uses uploadedUrls.size() as its cursor into selectedImages and calls
 * sendPost only after the last upload. sendPost joins everything into comma-separated strings for
 * the API. A successful post is broadcast on EventBus and followed by a points request, and that
 * request's reply decides when the screen finishes.
 */
package com.garrolia.dkw.activity.bbs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.uploader.UploadCallback;
import com.app.commonlibrary.uploader.FileUploader;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.NoScrollGridView.NoScrollGridView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.adapter.ZoneAdapter;
import com.garrolia.dkw.activity.bbs.bean.LableBean;
import com.garrolia.dkw.activity.bbs.bean.ProductBean;
import com.garrolia.dkw.activity.bbs.fragment.ClassifyFragment;
import com.garrolia.dkw.adapter.PhotoGridAdapter;
import com.garrolia.dkw.adapter.TagAdapter;
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.entity.PublishLabelFilter;
import com.garrolia.dkw.entity.TagEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.MapIntent;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.util.event.IntegralEvent;
import com.garrolia.dkw.util.location.LocationHelper;
import com.garrolia.dkw.util.location.LocationListener;
import com.garrolia.dkw.util.location.LocationUtil;
import com.garrolia.dkw.util.ExitPostingPopup;
import com.garrolia.dkw.util.photopicker.ImagesSelectorActivity;
import com.garrolia.dkw.util.photopicker.PhotoPreviewActivity;
import com.garrolia.dkw.widget.ContainsEmojiEditText;
import com.garrolia.dkw.widget.LoadingDialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishNewActivity extends BaseActivity {
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult; each
     * one picks exactly one result branch there.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_PREVIEW_IMAGE = 2;
    private static final int PRODUCT = 1001;
    private PhotoGridAdapter imageAdapter;
    /**
     * Local paths of the chosen photos, in grid order; the picker and preview results replace this
     * list wholesale, and the upload chain reads it by index.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    private Dialog uploadDialog;
    /**
     * Server URLs gathered during one publish attempt; its size is both the progress count and the
     * index of the next file to upload.
     */
    private ArrayList<String> uploadedUrls;
    /**
     * 1-based number of the photo being uploaded, passed to the upload dialog; reset to 1 before
     * each publish and raised on every server response.
     */
    private int uploadIndex = 1;
    private static final int PERMISSION_REQUEST_CODE = 311;
    /**
     * Label list shared with tagAdapter; each entry's onClicked flag marks it as selected, and
     * sendPost reads that flag to build lableData.
     */
    private List<TagEntity> tags = new ArrayList<TagEntity>();
    private TagAdapter tagAdapter;
    /**
     * Product names joined exactly as shown in mSelectPro, handed back to the product picker so it
     * receives the current choice.
     */
    private String productNames = "";
    /**
     * Products from the latest picker result, in the map's iteration order; their ids become the
     * labels parameter of the post.
     */
    private List<ProductBean> products = new ArrayList<ProductBean>();
    private LocationHelper locationHelper;
    /**
     * Kept current by the title and body text watchers; updatePublishButton enables the publish
     * button only when both are true.
     */
    private boolean titleFilled = false;
    private boolean contentFilled = false;
    /**
     * Zone from the launching intent or the popup selection; sent as this.zoneId in sendPost,
     * separately from the prefecture-based zone.
     */
    private String zoneId = "";
    private ExitPostingPopup exitDialog;
    /**
     * Read by updatePublishButton; while true the publish button stays disabled whatever the text
     * flags say.
     */
    private boolean submitting = false;
    /**
     * Zone id from the launching intent; sendPost prefers it over the first loaded zone filter.
     */
    private String prefectureId = "";
    private String fromPage;
    @BindView(R.id.act_posting_et_title)
    EditText mEtTitle;//发布标题
    @BindView(R.id.tv_pro_text)
    TextView mTvProText;
    @BindView(R.id.tv_select_pro)
    TextView mSelectPro;
    @BindView(R.id.rl_select)
    RelativeLayout mRlSelect;
    @BindView(R.id.noGridView_tags)
    NoScrollGridView mTagGridView;
    @BindView(R.id.act_posting_tv_type)
    TextView mTvType;
    @BindView(R.id.tv_address)
    TextView mAddress;
    private ContainsEmojiEditText titleEditText;
    private ContainsEmojiEditText contentEditText;
    /**
     * Count of tags whose onClicked is true; the tag grid click handler keeps it at no more than
     * 3.
     */
    private int selectedTagCount = 0;

    /**
     * City name from geocoding; stays empty if no location fix is resolved, and is sent with the
     * post in either case.
     */
    private String locality = "";

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.0f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_new);
        ButterKnife.bind(this);
        // Every extra is optional, so a missing key leaves the field at its default: empty string
        // for prefectureId and zoneId, null for fromPage. Exceptions while reading them are
        // swallowed.
        try {
            Intent mIntent = getIntent();
            if (mIntent != null) {
                if (mIntent.hasExtra("prefectureId")) {
                    prefectureId = mIntent.getStringExtra("prefectureId");
                }
                if (mIntent.hasExtra("fromPage")) {
                    fromPage = mIntent.getStringExtra("fromPage");
                }
                if (mIntent.hasExtra("zoneId")) {
                    zoneId = mIntent.getStringExtra("zoneId");
                }
            }
        } catch (Exception e) {
        }
        // Must run first: it creates tagAdapter, imageAdapter, uploadedUrls and the exit popup,
        // which the later calls and callbacks use.
        initView();
        // Starts the label fetch; its callback fills tags and pushes them to the tagAdapter
        // created just above.
        loadLabels();
        // Starts the location flow, which either asks for permission or begins listening right
        // away.
        checkLocationPermission();
        // Builds the zone popup and starts the zone fetch, so the type label can show a default
        // zone before the popup is opened.
        initZonePopup();
    }

    private void checkLocationPermission() {
        // Both coarse and fine location must already be granted; if either is missing, both are
        // requested and the flow continues in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
        } else {
            // With permission granted, listening starts only if location is enabled; otherwise the
            // address shows the fallback text and a toast explains why.
            if (LocationUtil.isLocationEnabled(this)) {
                startLocation();
            } else {
                mAddress.setText("未知");
                ToastUtils.show("请检查你的手机是否支持定位功能");
            }
        }
    }

    private void startLocation() {
        // The helper is kept in a field so onDestroy can release it; both live fixes and the last
        // known fix go to updateAddress.
        locationHelper = new LocationHelper(this);
        locationHelper.requestLocation(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                updateAddress(location);
            }

            @Override
            public void onLastKnownLocation(Location location) {
                updateAddress(location);
            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        });
    }

    /**
     * Set after the first fix is handled, so later fixes from the listener do not geocode again.
     */
    private boolean addressResolved;

    private void updateAddress(Location location) {
        // Turns only the first fix into a city name. getFromLocation blocks on the calling thread,
        // and an IOException leaves addresses null.
        if (!addressResolved) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            Geocoder gc = new Geocoder(this);
            List<Address> addresses = null;
            try {
                addresses = gc.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && addresses.size() > 0) {
                // maxResults is 1, so this loop sees at most one address; the label takes its
                // locality.
                for (int i = 0; i < addresses.size(); i++) {
                    Address address = addresses.get(i);
                    locality = address.getLocality();//市
                    mAddress.setText(locality);
                }
            }
            // Covers a failed lookup, an empty result and an address without a locality alike.
            if (TextUtils.isEmpty(locality)) {
                mAddress.setText("未知");
            }
            // Set even when geocoding failed, so a single failed attempt is final for this screen.
            addressResolved = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this screen's request code is handled here.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Both results must come back granted, with exactly two entries, to start location; a
            // partial grant is handled as a denial.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (LocationUtil.isLocationEnabled(this)) {
                    startLocation();
                } else {
                    mAddress.setText("未知");
                    ToastUtils.show("请检查你的手机是否支持定位功能");
                }
            } else {
                mAddress.setText("未知");
                ToastUtils.show("请打开定位权限");
            }
        }
    }

    /**
     * 加载标签
     */
    private void loadLabels() {
        // Each returned label becomes a TagEntity carrying its id and name, appended to tags; the
        // list is then pushed to tagAdapter. A null or empty reply leaves the grid empty, and a
        // failure only shows the server message.
        ApiClient.getArticleLabels(this, new ResponseCallback<List<LableBean>>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, List<LableBean> lableBeans) {
                if (lableBeans != null && lableBeans.size() > 0) {
                    for (LableBean bean : lableBeans) {
                        TagEntity tagEntity = new TagEntity();
                        tagEntity.id = bean.id;
                        tagEntity.lableName = bean.lableName;
                        tags.add(tagEntity);
                    }
                    tagAdapter.setData(tags);
                }
            }

            @Override
            public void onFailure(Context context, String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Builds the screen: click handlers, the exit popup (confirming it finishes the activity), the
     * photo grid, the upload dialog, the tag grid, the product row, the zone filter fetch and the
     * text watchers, then sets the first button state.
     */
    private void initView() {//初始化
        bindClickListeners();
        exitDialog = new ExitPostingPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView gridView = (GridView) findViewById(R.id.publish_gridView);
        titleEditText = (ContainsEmojiEditText) findViewById(R.id.editText_title);
        contentEditText = (ContainsEmojiEditText) findViewById(R.id.editText_content);
        contentEditText.setFocusable(true);
        contentEditText.setFocusableInTouchMode(true);
        // The body field takes focus when the screen opens.
        contentEditText.requestFocus();
        imageAdapter = new PhotoGridAdapter();
        // Created here because checkAndPublish clears it and the upload chain counts its size.
        uploadedUrls = new ArrayList<>();
        imageAdapter.setListener(createImageCallback());
        imageAdapter.setPhotos(selectedImages);
        gridView.setAdapter(imageAdapter);
        // Built once here and only shown while photos upload; later progress goes through
        // DialogUtils.updateUploadProgress with the current uploadIndex.
        uploadDialog = DialogUtils.showUploadDialog(this, "正在发表第" + uploadIndex + "张图片", 0);
        ButterKnife.bind(this);

        //标签部分
        //初始化
        tagAdapter = new TagAdapter();
        mTagGridView.setAdapter(tagAdapter);
        // Toggles a label. Unselecting always works; selecting is refused once three are chosen.
        // With 3 selected, a fourth tap shows the limit toast and changes nothing. The tracking
        // call runs before the check, so refused taps are tracked too.
        mTagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsTracker.trackPostLabelClick(tags.get(position).lableName);
                if (tags.get(position).onClicked) {
                    tags.get(position).onClicked = false;
                    selectedTagCount--;
                } else {
                    if (selectedTagCount >= 3) {//最多选择3个
                        ToastUtils.show(getResources().getString(R.string.text_max_chose_3));
                        return;
                    }
                    tags.get(position).onClicked = true;
                    selectedTagCount++;
                }
                tagAdapter.notifyDataSetChanged();
            }
        });

        mRlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current joined names go along as the previous selection; the result returns
                // under PRODUCT and is handled in onActivityResult.
                Intent proIntent = new Intent(PublishNewActivity.this, ProIndexActivity.class);
                proIntent.putExtra("productMap", productNames);
                startActivityForResult(proIntent, PRODUCT);
            }
        });
        // Loads the zone filters that sendPost falls back to when no prefectureId was passed in.
        loadZoneFilters();
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty means zero characters here, so a title of only spaces still counts as
                // filled; checkAndPublish trims and rejects it later.
                titleFilled = !TextUtils.isEmpty(s.toString());
                updatePublishButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule for the body: any character enables it here, and the trimmed
                // 5-character minimum is checked only in checkAndPublish.
                contentFilled = !TextUtils.isEmpty(s.toString());
                updatePublishButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && s.toString().length() >= 5) {
                    updatePublishButton();
                }
            }
        });
        // Both flags start false, so this sets the button to its disabled look until text is
        // entered.
        updatePublishButton();
    }

    // 标题和内容都已填写且未在提交时，发布按钮才可点击
    private void updatePublishButton() {
        View rlPublish = findViewById(R.id.rl_publish);
        // Enabled state and background drawable change together, so the look always matches
        // whether the button can be tapped.
        if (contentFilled && titleFilled && !submitting) {
            rlPublish.setEnabled(true);
            rlPublish.setBackgroundResource(R.drawable.publish_btn_selected);
        } else {
            rlPublish.setEnabled(false);
            rlPublish.setBackgroundResource(R.drawable.publish_btn_select);
        }
    }

    private void resetSubmitting() {
        submitting = false;
        updatePublishButton();
    }

    private void stopUpload(String message) {
        ToastUtils.show(message);
        uploadDialog.dismiss();
        resetSubmitting();
    }

    private void bindClickListeners() {
        View publishBtn = findViewById(R.id.rl_publish);
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops rapid repeat taps, so a double tap does not start two publish
                // attempts with two upload chains.
                if (ClickUtil.isFastClick()) return;
                checkAndPublish();
            }
        });

        // The toolbar back arrow comes from the core module's layout and opens the same exit
        // confirmation as the hardware back key.
        View backBtn = findViewById(com.garrolia.core.R.id.left_img);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.show();
            }
        });
    }

    @OnClick({R.id.act_posting_iv_select, R.id.act_posting_tv_type})
    public void onViewClick(View view) {
        // The arrow icon and the zone text both open the zone popup.
        switch (view.getId()) {
            case R.id.act_posting_iv_select:
            case R.id.act_posting_tv_type:
                showZonePopup();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key, so it shows the exit confirmation instead of closing the
        // screen; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Photo grid callbacks. Add opens the picker with at most 9 images, the camera enabled and the
     * current list preselected. Tapping a photo opens a preview that can delete photos, and its
     * result comes back under REQUEST_PREVIEW_IMAGE. Delete removes the photo at that position in
     * place and rebinds the adapter.
     */
    private PhotoGridAdapter.PhotoActionListener createImageCallback() {
        return new PhotoGridAdapter.PhotoActionListener() {
            @Override
            public void onAddPhotoClick() {
                Intent intent = new Intent(PublishNewActivity.this, ImagesSelectorActivity.class);
                intent.putExtra("selector_max_image_number", 9);
                intent.putExtra("selector_min_image_size", 100000);
                intent.putExtra("selector_show_camera", true);
                intent.putStringArrayListExtra("selector_initial_selected_list", selectedImages);
                startActivityForResult(intent, REQUEST_IMAGE);
            }

            @Override
            public void onPhotoClick(int pos) {
                Intent intent = new Intent(PublishNewActivity.this, PhotoPreviewActivity.class);
                intent.putExtra("current_item", pos);
                intent.putExtra("photos", selectedImages);
                intent.putExtra("show_delete", true);
                startActivityForResult(intent, REQUEST_PREVIEW_IMAGE);
            }

            @Override
            public void onDeleteClick(int pos) {
                selectedImages.remove(pos);
                imageAdapter.setPhotos(selectedImages);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds products and the joined name string from the returned map in insertion order. A
        // separator follows every name except the last, so keys A, B, C give A、B、C.
        if (requestCode == PRODUCT && resultCode == RESULT_OK) {
            String names = "";
            products.clear();
            LinkedHashMap<String, ProductBean> map = ((MapIntent) data.getExtras().getSerializable("productMap")).getMap();
            if (map != null && map.size() > 0) {
                mTvProText.setText("相关产品");
                mSelectPro.setVisibility(View.VISIBLE);
                Set set = map.entrySet();
                Iterator iterator = set.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    index++;
                    Map.Entry mentry = (Map.Entry) iterator.next();
                    products.add((ProductBean) mentry.getValue());
                    // index counts entries from 1, so it equals map.size() only on the last entry,
                    // which is why that name gets no trailing separator.
                    if (index == map.size()) {
                        names = names + (String) mentry.getKey();
                    } else {
                        names = names + (String) mentry.getKey() + "、";
                    }
                }
                mSelectPro.setText(names);
            } else {
                // An empty or null map restores the hint text, hides the names row and leaves
                // productNames empty.
                mTvProText.setText("请选择相关贷款产品(最多3项，非必填)");
                mSelectPro.setVisibility(View.GONE);
            }

            productNames = names;
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE) {
            // clear() empties the list the adapter currently holds; the returned list then
            // replaces the reference rather than being merged into it.
            selectedImages.clear();
            if (data != null) {//获得了最终选择的图片
                selectedImages = data.getStringArrayListExtra("selector_results");
            }
            assert selectedImages != null;
            imageAdapter.setPhotos(selectedImages);

        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PREVIEW_IMAGE) {
            // Preview results replace the list the same way, so photos deleted in the preview
            // disappear here.
            selectedImages.clear();
            if (data != null) {
                selectedImages = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            assert selectedImages != null;
            imageAdapter.setPhotos(selectedImages);
        }
    }

    /**
     * Checks that the title is not blank and that the trimmed body has at least 5 characters ("
     * abcd " trims to 4 and is rejected). It then saves a tracker entry, resets the upload state,
     * and either posts at once or shows the upload dialog and starts the photo chain.
     */
    private void checkAndPublish() {
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            ToastUtils.show("请输入标题");
            return;
        }
        String contentStr = contentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtils.show("请输入内容");
            return;
        }
        if (contentStr.length() < 5) {
            ToastUtils.show("最少需要输入5个字哦!");
            return;
        }

        //保存埋点信息
        TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(this, "app://shequ.example");
        trackerEntity.areaId = "3";
        trackerEntity.index = "1";
        TrackerUtil.saveTrackerInfo(this, trackerEntity);

        // The reset is required: uploadedUrls.size() chooses the next file and decides when
        // sendPost fires, and uploadIndex labels the dialog from photo 1 again.
        submitting = true;
        updatePublishButton();
        uploadedUrls.clear();
        uploadIndex = 1;
        if (selectedImages.size() == 0) {
            sendPost();
        } else {
            uploadDialog.show();
            uploadImages();
        }
    }

    /**
     * 循环遍历 上传图片
     */
    private void uploadImages() {
        // Uploads one file per call, and the file index is uploadedUrls.size(): with 3 photos and
        // 1 URL stored, selectedImages.get(1) goes next. A file under 200 KB (150000 bytes is
        // about 146.5 KB) is uploaded unchanged. Larger files are compressed by Luban first, with
        // ignoreBy(100) leaving files under 100 KB uncompressed. Either way uploadFile hands the
        // upload to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(selectedImages.get(uploadedUrls.size()));
                if (file.length() / 1024f < 200) {
                    uploadFile(file);
                } else {
                    Luban.with(PublishNewActivity.this)
                            .load(new File(selectedImages.get(uploadedUrls.size())))
                            .ignoreBy(100)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    uploadFile(file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    //压缩出现错误
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            stopUpload("图片压缩失败");
                                        }
                                    });
                                }
                            })
                            .launch();
                }
            }
        }).start();
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper.
     */
    private Handler handler = new Handler();

    private void uploadFile(File compressedFile) {
        // Moves the upload start onto the main thread, whether the call came from the worker
        // thread or from Luban's callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                FileUploader.upload(ServerConfig.communityUrl + "communityCenter/upload/image", compressedFile, "2", new UploadCallback() {
                    @Override
                    public void onProgress(long progress) {
                        // Progress is cast to int and shown together with the 1-based number of
                        // the current photo.
                        DialogUtils.updateUploadProgress((int) progress, uploadIndex);
                    }

                    @Override
                    public void onSuccess(byte[] response) {
                        try {
                            // Raised on every response, even one without a URL, so the dialog
                            // number moves ahead on each reply.
                            uploadIndex++;
                            int urlCount = uploadedUrls.size();
                            JSONObject resultJson = new JSONObject(new String(response));
                            String returnCode = resultJson.getString("returnCode");
                            // A URL is stored only when returnCode is exactly "200" and data holds
                            // a url; otherwise the chain stops and the upload dialog closes.
                            if (!TextUtils.isEmpty(returnCode) && TextUtils.equals("200", returnCode)) {
                                JSONObject dataJson = resultJson.getJSONObject("data");
                                if (dataJson != null && dataJson.has("url")) {
                                    uploadedUrls.add(dataJson.getString("url"));
                                }
                            }
                            if (uploadedUrls.size() == urlCount) {
                                stopUpload("图片上传失败");
                                return;
                            }

                            // When every photo has a URL the post is sent; otherwise the chain
                            // continues with the next index.
                            if (uploadedUrls.size() == selectedImages.size()) {
                                sendPost();
                            } else {
                                uploadImages();
                            }
                        } catch (Exception e) {
                            stopUpload("图片上传失败");
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed upload closes the dialog and ends the chain; the URLs already
                        // stored are cleared by the next publish attempt.
                        ToastUtils.show("上传图片大小过大！");
                        uploadDialog.dismiss();
                        resetSubmitting();
                    }
                });
            }
        });
    }

    Dialog sendingDialog;

    private void sendPost() {
        // The loading dialog opens before the request; onStart closes it together with the upload
        // dialog, and onSuccess and onFailure close it again.
        LoadingDialogUtil.show(this, "正在发送...");
        ResponseCallback<JSONObject> callback = new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {
                uploadDialog.dismiss();
                LoadingDialogUtil.dismiss();
                if (sendingDialog != null) {
                    sendingDialog.dismiss();
                    sendingDialog = null;
                }
            }

            @Override
            public void onSuccess(Context context, JSONObject data) {
                //保证关闭
                if (sendingDialog != null) {//发送帖子之后，关于提示语的弹框取消
                    sendingDialog.dismiss();
                    sendingDialog = null;
                }
                LoadingDialogUtil.dismiss();
                // Only returnCode "200" counts as success. It notifies EventBus subscribers with
                // "sendPost", shows the toast and requests points; the screen finishes from
                // requestIntegral's reply.
                if (data != null && data.has("returnCode")) {
                    try {
                        String returnCode = data.getString("returnCode");
                        if (!TextUtils.isEmpty(returnCode) && TextUtils.equals("200", returnCode)) {
                            EventBus.getDefault().post(new EventMessage("sendPost"));
                            ToastUtils.show("发布成功！");
                            requestIntegral();
                            // When opened from ClassifyFragment, its static sFirstVisible flag is
                            // set before returning there.
                            if (!TextUtils.isEmpty(fromPage) && TextUtils.equals("ClassifyFragment", fromPage)) {
                                ClassifyFragment.sFirstVisible = true;
                            }
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                resetSubmitting();
            }

            @Override
            public void onFailure(Context context, String message) {
                ToastUtils.show(message);
                LoadingDialogUtil.dismiss();
                resetSubmitting();
            }
        };
        String title = mEtTitle.getText().toString().trim();
        String content = contentEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("内容不能为空");
            return;
        }
        // Each newline becomes a paragraph break, so "a\nb" becomes <p>a</p><p>b</p>. The body is
        // sent untrimmed, unlike the check in checkAndPublish.
        String htmlContent = "<p>" + content.replace("\n", "</p><p>") + "</p>";
        // This local zoneId hides the field. It starts as prefectureId and falls back to the first
        // loaded zone filter, while the field value (the popup selection) is passed separately as
        // this.zoneId.
        String zoneId = prefectureId;
        if (TextUtils.isEmpty(zoneId) && zoneFilters != null && zoneFilters.size() > 0) {
            zoneId = zoneFilters.get(0).zoneId;
        }
        // URLs are joined with commas in upload order, so [u1, u2] gives "u1,u2"; the string is
        // empty when there are no photos.
        String images = "";
        if (uploadedUrls != null && uploadedUrls.size() > 0) {
            for (int i = 0; i < uploadedUrls.size(); i++) {
                images = images + uploadedUrls.get(i);
                if (i != uploadedUrls.size() - 1) {
                    images += ",";
                }
            }
        }
        String labels = "";
        // Product ids get a comma after each one, and the last comma is cut off below, so ids 5
        // and 9 give "5,9".
        for (int i = 0; i < products.size(); i++) {
            labels = labels + products.get(i).getProductId() + ",";
        }
        if (labels.length() > 0) {
            labels = labels.substring(0, labels.length() - 1);
        }
        String lableData = "";
        // Ids of the selected labels, joined and trimmed the same way; the string is empty when
        // none is selected.
        for (TagEntity tagEntity : tags) {//获取选中的标签数据
            if (tagEntity.onClicked) {
                lableData = lableData + tagEntity.id + ",";
            }
        }
        if (lableData.length() > 0) {
            lableData = lableData.substring(0, lableData.length() - 1);
        }
        // The phone number comes from the current UserSession.
        ApiClient.publishArticle(this, UserSession.getInstance().getPhoneNumber(), this.zoneId, title, htmlContent, images, zoneId, labels, lableData, locality, callback);
    }

    /**
     * 获取分类标签
     */
    private List<PublishLabelFilter> zoneFilters;

    /**
     * Sends the current time, formatted by ClickUtil, with the request. The first returned filter
     * is marked clicked and the rest are not, and the list is stored. A null or empty reply, or a
     * failure, leaves zoneFilters null, so sendPost then uses prefectureId alone.
     */
    private void loadZoneFilters() {
        ApiClient.getCommunityZones(this, ClickUtil.formatTimestamp(System.currentTimeMillis()), new ResponseCallback<List<PublishLabelFilter>>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, List<PublishLabelFilter> entities) {
                if (entities != null && entities.size() > 0) {//默认的选择
                    for (int i = 0; i < entities.size(); i++) {
                        if (i == 0) {
                            entities.get(i).onClicked = true;
                        } else {
                            entities.get(i).onClicked = false;
                        }
                    }
                    zoneFilters = entities;
                }
            }

            @Override
            public void onFailure(Context context, String message) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume here pair with the page end and pause calls in onPause.
        MobclickAgent.onPageStart("PublishNewActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PublishNewActivity");
        MobclickAgent.onPause(this);
        // An exit popup still showing when the screen pauses is dismissed.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when location never started, because permission was refused or location was turned
        // off.
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    private void requestIntegral() {
        // Any non-null reply first posts an IntegralEvent. Flag "1" shows a dialog whose action
        // finishes the screen, "2" shows the message for a long time and finishes, and any other
        // flag finishes at once. A null reply or a failure leaves the screen open.
        ApiClient.addPoint(this, "4", "", new ResponseCallback<GetIntegralBean>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onTip(String msg) {
                // Tip messages from the server are shown as toasts besides the base handling.
                super.onTip(msg);
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Context context, GetIntegralBean data) {
                if (data != null) {
                    EventBus.getDefault().post(new IntegralEvent(true));
                    switch (data.getFlag()) {
                        case "1":
                            GetIntegralDialog dialog = new GetIntegralDialog();
                            dialog.setData(context, data);
                            dialog.showDialog(getSupportFragmentManager());
                            dialog.SetOnDialogClickListener(new GetIntegralDialog.ActionListener() {
                                @Override
                                public void onAction() {
                                    finish();
                                }
                            });
                            break;
                        case "2":
                            ToastUtils.showLong(data.getMessages());
                            finish();
                            break;
                        default:
                            finish();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Context context, String message) {
            }
        });

    }

    /**
     * Zone popup state. topicInfos is the list zoneAdapter was built with, so it is refilled in
     * place and never replaced.
     */
    PopupWindow zonePopup;
    ListView zoneListView;
    ZoneAdapter zoneAdapter;
    List<PostListBean.TopicInfo> topicInfos;

    private void initZonePopup() {
        // The popup is built only once; later calls only retry the zone fetch if the list is still
        // empty.
        if (zonePopup != null) {
            if (topicInfos.size() == 0) {
                loadZones();
            }
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popupview_zone_list, null);
        zonePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(320.0F));
        zoneListView = (ListView) view.findViewById(R.id.popup_zone_lv);
        zoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a row sets the label and the zoneId that sendPost sends.
                mTvType.setText(topicInfos.get(position).zoneName);
                zoneId = topicInfos.get(position).zoneId;
                zonePopup.dismiss();
            }
        });
        view.findViewById(R.id.popup_zone_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zonePopup.dismiss();
            }
        });
        topicInfos = new ArrayList<PostListBean.TopicInfo>();
        zoneAdapter = new ZoneAdapter(this, topicInfos);
        zoneListView.setAdapter(zoneAdapter);
        loadZones();

        // A transparent background together with setOutsideTouchable lets a touch outside close
        // the popup, and the dismiss listener then restores full window alpha.
        zonePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        zonePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(PublishNewActivity.this, 1f);
            }
        });
        zonePopup.setOutsideTouchable(true);
        zonePopup.setFocusable(true);
        zonePopup.setTouchable(true);
        zonePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    private void showZonePopup() {
        // Builds or refreshes the popup, shows it at the bottom across the full width, and dims
        // the activity to half alpha until it is dismissed.
        initZonePopup();
        zonePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(this, 0.5f);

    }

    private void loadZones() {
        // Skips the request once zones are loaded, so repeated popup openings do not fetch again.
        if (topicInfos.size() > 0) {
            return;
        }
        ApiClient.getPostZones(this, new ResponseCallback<List<PostListBean.TopicInfo>>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, List<PostListBean.TopicInfo> data) {
                if (data == null || data.size() == 0) {
                    return;
                }
                // With no zoneId yet, the first zone becomes the default label and value; with one
                // from the intent, the label shows that zone's name instead.
                if (TextUtils.isEmpty(zoneId)) {
                    mTvType.setText(data.get(0).zoneName);
                    zoneId = data.get(0).zoneId;
                } else {
                    updateZoneName(data);
                }
                // Refilled in place so zoneAdapter, which holds this same list, sees the new rows.
                topicInfos.clear();
                topicInfos.addAll(data);
                zoneAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Context context, String message) {
            }
        });
    }

    private void updateZoneName(List<PostListBean.TopicInfo> datas) {
        // The label is set for each match; when no zone matches, it keeps its earlier text.
        for (PostListBean.TopicInfo topicInfo : datas) {
            if (zoneId.equals(topicInfo.zoneId)) {
                mTvType.setText(topicInfo.zoneName);
            }
        }
    }

    /**
     * 设置弹窗背景透明度
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        // Changes the alpha of the activity's own window: 0.5 half-fades the screen while the zone
        // popup shows, and 1 restores it on dismiss.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
