/*
 * Runs a screen for writing a community post: text, up to nine photos, up to three labels, related
 * products and the city from the device location. onCreate sets up the views and listeners, asks
 * ApiClient for labels and zones, and starts a location lookup once permissions allow it; each
 * reply fills in its own field. Tapping send checks the content, then uploads the photos one at a
 * time. Each photo is read on a worker thread and compressed first if it is 200 KB or more. Each
 * upload that succeeds adds a URL to uploadedUrls and starts the next photo; once that list is as
 * long as selectedPhotos, the post is sent. A successful post broadcasts an EventBus message and
 * requests points, and that reply decides when the activity finishes.
 */
package com.garrolia.dkw.activity.bbs;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.uploader.UploadCallback;
import com.app.commonlibrary.uploader.FileUploader;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.NoScrollGridView.NoScrollGridView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.bean.LableBean;
import com.garrolia.dkw.activity.bbs.bean.ProductBean;
import com.garrolia.dkw.activity.bbs.fragment.ClassifyFragment;
import com.garrolia.dkw.adapter.PhotoGridAdapter;
import com.garrolia.dkw.adapter.TagAdapter;
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.PublishLabelFilter;
import com.garrolia.dkw.entity.TagEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.MapIntent;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.util.event.IntegralEvent;
import com.garrolia.dkw.util.location.LocationHelper;
import com.garrolia.dkw.util.location.LocationListener;
import com.garrolia.dkw.util.location.LocationUtil;
import com.garrolia.dkw.util.photopicker.ImagesSelectorActivity;
import com.garrolia.dkw.util.photopicker.PhotoPreviewActivity;
import com.garrolia.dkw.views.SelectorPopup;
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

public class PublishActivity extends BaseActivity {

    private PhotoGridAdapter photoAdapter;
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private Dialog uploadDialog;
    /**
     * URLs returned by the server, in upload order. Its size is also the index of the next photo
     * in selectedPhotos to upload.
     */
    private ArrayList<String> uploadedUrls;
    /**
     * One-based number of the photo being uploaded, shown in the upload dialog. It is reset to 1
     * on every send and goes up on every upload success callback.
     */
    private int uploadIndex = 1;
    /**
     * Created when the activity is constructed on the main thread, so runnables posted to it start
     * uploads on the main looper even when they come from the compression worker thread.
     */
    private Handler handler = new Handler();
    private ContainsEmojiEditText titleEdit, contentEdit;
    @BindView(R.id.rl_select)
    RelativeLayout mRlSelect;
    @BindView(R.id.noGridView_tags)
    NoScrollGridView mTagGridView;
    @BindView(R.id.tv_select_pro)
    TextView mSelectPro;
    @BindView(R.id.tv_pro_text)
    TextView mTvProText;
    @BindView(R.id.tv_address)
    TextView mAddress;

    private TagAdapter tagAdapter;
    private List<TagEntity> tagEntities = new ArrayList<>();
    /**
     * Selected product names joined with "、". This string is handed back to the product picker as
     * its "productMap" extra.
     */
    private String productNames = "";
    private List<ProductBean> selectedProducts = new ArrayList<>();
    /**
     * Comes from the intent. When it is not empty, it is used as the zone id instead of the first
     * zone from loadZoneFilters.
     */
    private String prefectureId = "";// 区域版专区ID
    /**
     * Kept in step with the onClicked flags in tagEntities and never allowed above 3 by the grid
     * click handler.
     */
    private int selectedTagCount = 0;
    /**
     * Stays null until the zone request returns a non-empty list.
     */
    private List<PublishLabelFilter> zoneFilters;
    private String fromPage;
    private SelectorPopup selectorPopup;
    Dialog sendingDialog;
    private String city = ""; // 城市
    private LocationHelper locationHelper;
    /**
     * Both location callbacks call resolveAddress, so this flag makes sure only the first fix is
     * geocoded.
     */
    private boolean locationResolved;// 是否已经解析并展示地址

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(this.getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * The order matters. initView binds the views and creates tagAdapter, and the label
     * callback and the location code both use them. Intent extras are read inside a try with an
     * empty catch, so a missing or unreadable extra keeps the default value.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("prefectureId")) {
                    prefectureId = intent.getStringExtra("prefectureId");
                }
                if (intent.hasExtra("fromPage")) {
                    fromPage = intent.getStringExtra("fromPage");
                }
            }
        } catch (Exception e) {
        }
        initView();
        loadLabels();
        checkLocationPermission();
    }

    /**
     * Both location permissions must already be granted. Otherwise they are requested with code
     * 311 and the flow continues in onRequestPermissionsResult. If permissions are granted but
     * location services are off, the address shows the fallback text and no lookup starts.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if(LocationUtil.isLocationEnabled(this)){
                startLocation();
            }else{
                mAddress.setText("未知");
                ToastUtils.show("请检查你的手机是否支持定位功能");
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    311);
        }
    }

    /**
     * The helper is kept in a field so that onDestroy can stop the updates. It is only created on
     * this path.
     */
    private void startLocation() {
        locationHelper = new LocationHelper(this);
        locationHelper.requestLocation(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                resolveAddress(location);
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onLastKnownLocation(Location location) {
                resolveAddress(location);
            }
        });
    }

    /**
     * Asks Geocoder for at most one address. If getFromLocation throws IOException, the list stays
     * null, city stays empty and the fallback text is shown. The flag is set even when no city was
     * found, so later fixes are not geocoded again.
     */
    private void resolveAddress(Location location) {
        if(!locationResolved){
            double lon = location.getLongitude();
            double lat = location.getLatitude();
            Geocoder gc = new Geocoder(PublishActivity.this);
            List<Address> addresses = null;
            try {
                addresses = gc.getFromLocation(lat, lon, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If several addresses came back, the loop would leave city and the label set to the
            // last one's locality.
            if (addresses != null && addresses.size() > 0) {
                for (int a = 0; a < addresses.size(); a++) {
                    city = addresses.get(a).getLocality();
                    mAddress.setText(city);
                }
            }
            if(TextUtils.isEmpty(city)){
                mAddress.setText("未知");
            }
            locationResolved = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 311 is handled here. Both results must be granted, in the order they were
        // requested (coarse, then fine). A denial or a short result array shows the fallback
        // address and a toast.
        if (requestCode == 311) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (LocationUtil.isLocationEnabled(this)) {
                    startLocation();
                }else{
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
     * Turns each label from the server into a TagEntity and adds it to tagEntities. The adapter
     * shows this same list, and the grid click handler reads it by position. An empty reply leaves
     * the grid empty; a failure shows the server message.
     */
    private void loadLabels() {
        ApiClient.getArticleLabels(this, new ResponseCallback<List<LableBean>>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, List<LableBean> list) {
                if (list != null && list.size() > 0) {
                    for (LableBean lableBean : list) {
                        TagEntity tagEntity = new TagEntity();
                        tagEntity.id = lableBean.id;
                        tagEntity.lableName = lableBean.lableName;
                        tagEntities.add(tagEntity);
                    }
                    tagAdapter.setData(tagEntities);
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Sets up the toolbar, the photo grid, the tag grid and the product row. The upload dialog is
     * created once here with the first-photo text and reused on every send.
     */
    private void initView() {
        initToolbar();

        GridView gridView = findViewById(R.id.publish_gridView);
        titleEdit = findViewById(R.id.editText_title);
        contentEdit = findViewById(R.id.editText_content);
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        photoAdapter = new PhotoGridAdapter();
        uploadedUrls = new ArrayList<>();
        photoAdapter.setListener(createPhotoListener());
        photoAdapter.setPhotos(selectedPhotos);
        gridView.setAdapter(photoAdapter);
        uploadDialog = DialogUtils.showUploadDialog(this, "正在发表第" + uploadIndex + "张图片", 0);
        // Must run before mTagGridView and mRlSelect are used just below, because those fields are
        // filled by the binding.
        ButterKnife.bind(this);
        tagAdapter = new TagAdapter();
        mTagGridView.setAdapter(tagAdapter);
        mTagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //发帖到标签时选中触发
                SensorsTracker.trackPostLabelClick(tagEntities.get(position).lableName);

                // A selected tag can always be deselected. Selecting a new one is refused while
                // three are selected. Example: with the count at 3, tapping an unselected tag only
                // shows the toast; tapping a selected one drops the count to 2.
                if (tagEntities.get(position).onClicked) {
                    tagEntities.get(position).onClicked = false;
                    selectedTagCount--;
                } else {
                    if (selectedTagCount >= 3) {
                        ToastUtils.show(getResources().getString(R.string.text_max_chose_3));
                        return;
                    }
                    tagEntities.get(position).onClicked = true;
                    selectedTagCount++;
                }
                tagAdapter.notifyDataSetChanged();
            }
        });
        mRlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's result comes back under request code 1001 in onActivityResult.
                Intent intent = new Intent(PublishActivity.this, ProIndexActivity.class);
                intent.putExtra("productMap", productNames);
                startActivityForResult(intent, 1001);
            }
        });
        selectorPopup = new SelectorPopup(this);
        loadZoneFilters();
    }

    /**
     * Sets the toolbar title and colours and wires the send and back buttons. The back button
     * finishes without saving anything.
     */
    private void initToolbar() {
        setToolbarTitle("发帖");
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);

        TextView publishTv = findViewById(R.id.right_tv);
        publishTv.setText(R.string.bbs_fatie_send);
        publishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps, so a double tap does not start two uploads or two
                // posts.
                if (ClickUtil.isFastClick())
                    return;

                checkAndSubmit();
            }
        });
        findViewById(com.garrolia.core.R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Photo selection uses request code 1, limited to 9 images and seeded with the current
     * selection. Preview uses request code 2 with deletion enabled. A delete removes the photo
     * from the list in place and refreshes the grid.
     */
    private PhotoGridAdapter.PhotoActionListener createPhotoListener() {
        return new PhotoGridAdapter.PhotoActionListener() {
            @Override
            public void onAddPhotoClick() {
                Intent intent = new Intent(PublishActivity.this, ImagesSelectorActivity.class);
                // 最大图片选择数量
                intent.putExtra("selector_max_image_number", 9);
                // 最小图片大小
                intent.putExtra("selector_min_image_size", 100000);
                // 是否显示相机
                intent.putExtra("selector_show_camera", true);
                // 设置默认选择
                intent.putStringArrayListExtra("selector_initial_selected_list", selectedPhotos);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onPhotoClick(int position) {
                Intent intent = new Intent(PublishActivity.this, PhotoPreviewActivity.class);
                intent.putExtra("current_item", position);
                intent.putExtra("photos", selectedPhotos);
                intent.putExtra("show_delete", true);
                startActivityForResult(intent, 2);
            }

            @Override
            public void onDeleteClick(int position) {
                selectedPhotos.remove(position);
                photoAdapter.setPhotos(selectedPhotos);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Map keys are product names and values are the products, and the LinkedHashMap keeps the
        // picker's order. Example: {A→p1, B→p2} gives the text "A、B" and selectedProducts [p1,
        // p2]. An empty map restores the hint text and sets productNames back to "".
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            String name = "";
            selectedProducts.clear();
            Bundle bundle = data.getExtras();
            MapIntent mapIntent = (MapIntent) bundle.getSerializable("productMap");
            LinkedHashMap<String, ProductBean> map = mapIntent.getMap();
            if (map != null && map.size() > 0) {
                mTvProText.setText("相关产品");
                mSelectPro.setVisibility(View.VISIBLE);
                Set set = map.entrySet();
                int count = 0;
                for (Iterator i = set.iterator(); i.hasNext(); ) {
                    Map.Entry<String, ProductBean> entry = (Map.Entry) i.next();
                    count++;
                    selectedProducts.add(entry.getValue());
                    if (count == map.size()) {
                        name += entry.getKey();
                    } else {
                        name += entry.getKey() + "、";
                    }
                }
                mSelectPro.setText(name);
            } else {
                mTvProText.setText("请选择相关贷款产品(最多3项，非必填)");
                mSelectPro.setVisibility(View.GONE);
            }
            productNames = name;
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            selectedPhotos.clear();
            // 获取选择的图片
            if (data != null) {
                selectedPhotos = data.getStringArrayListExtra("selector_results");
            }
            // 填充到GridView中
            assert selectedPhotos != null;
            photoAdapter.setPhotos(selectedPhotos);
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            selectedPhotos.clear();
            // 获取选择的图片
            if (data != null) {
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            assert selectedPhotos != null;
            photoAdapter.setPhotos(selectedPhotos);
        }
    }

    /**
     * Content is trimmed before the check, so text made only of whitespace is refused. The tracker
     * record is saved before the upload state is reset. The reset means a second send starts again
     * from the first photo with no leftover URLs.
     */
    private void checkAndSubmit() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入内容");
            return;
        }
        TrackerEntity entity = TrackerUtil.buildTrackerEntity(this,"app://community.example");
        entity.areaId = "3";
        entity.index = "1";
        TrackerUtil.saveTrackerInfo(this,entity);

        uploadedUrls.clear();
        uploadIndex = 1;

        // With no photos, the post is sent at once with an empty image list.
        if (selectedPhotos.size() == 0) {
            submitPost();
        } else {
            uploadDialog.show();
            uploadNextImage();
        }
    }

    /**
     * The photo to upload is selectedPhotos at index uploadedUrls.size(). The file is checked on a
     * new thread. Example: a 150,000-byte file is about 146.5 KB and is uploaded as is; a 300 KB
     * file goes through Luban with ignoreBy(100), and the compressed file is uploaded.
     */
    private void uploadNextImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(selectedPhotos.get(uploadedUrls.size()));
                float size = file.length();
                float kb = size / 1024;
                if (kb < 200) {
                    uploadImage(file);
                } else {
                    Luban.with(PublishActivity.this)
                            .load(new File(selectedPhotos.get(uploadedUrls.size())))  // 传入要压缩的图片
                            .ignoreBy(100)
                            .setCompressListener(new OnCompressListener() { // 设置回调
                                @Override
                                public void onStart() {
                                    // 压缩开始前调用，可以在方法内启动 loading UI

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    uploadImage(file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.show("图片压缩失败");
                                            uploadDialog.dismiss();
                                        }
                                    });
                                }
                            }).launch();  // 启动压缩
                }
            }
        }).start();
    }

    /**
     * Posts the upload onto the main-thread handler. Progress callbacks update the shared upload
     * dialog, passing the current uploadIndex.
     */
    private void uploadImage(final File file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                FileUploader.upload(ServerConfig.communityUrl + "communityCenter/upload/image", file, "2", new UploadCallback() {
                    @Override
                    public void onProgress(long current) {
                        DialogUtils.updateUploadProgress((int) current, uploadIndex);
                    }

                    @Override
                    public void onSuccess(byte[] result) {
                        try {
                            // Incremented before the reply is parsed, so the dialog counts the
                            // next photo from here on.
                            uploadIndex++;
                            JSONObject resultJson = new JSONObject(new String(result));
                            String returnCode = resultJson.getString("returnCode");
                            // A URL is only added when returnCode is "200" and data has a url.
                            // If none was added, the upload stops with a message. Otherwise,
                            // comparing list sizes decides between the next upload and the
                            // post. Example: with 3 photos, the third stored URL makes 3 == 3
                            // and submitPost runs.
                            if (!TextUtils.isEmpty(returnCode) && TextUtils.equals("200", returnCode)) {
                                JSONObject dataJson = resultJson.getJSONObject("data");
                                if (dataJson != null && dataJson.has("url")) {
                                    uploadedUrls.add(dataJson.getString("url"));
                                }
                            }
                            if (uploadedUrls.size() < uploadIndex - 1) {
                                ToastUtils.show("上传图片失败");
                                uploadDialog.dismiss();
                                return;
                            }
                            if (uploadedUrls.size() == selectedPhotos.size()) {
                                submitPost();
                            } else {
                                uploadNextImage();
                            }
                        } catch (Exception e) {
                            ToastUtils.show("上传图片失败");
                            uploadDialog.dismiss();
                        }
                    }

                    // Shows a toast and closes the upload dialog. URLs already collected stay
                    // until the next send clears them.
                    @Override
                    public void onFailure() {
                        // 上传失败
                        ToastUtils.show("上传图片大小过大！");
                        uploadDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Builds the post from the form and sends it through ApiClient.getAccurateRecommend. The
     * callback's onStart closes the upload dialog, the loading dialog and any sendingDialog when
     * the request starts.
     */
    private void submitPost() {
        LoadingDialogUtil.show(this, "正在发送...");
        ResponseCallback<JSONObject> callback = new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {
                uploadDialog.dismiss();
                LoadingDialogUtil.dismiss();
                if (null != sendingDialog) {
                    sendingDialog.dismiss();
                    sendingDialog = null;
                }
            }

            @Override
            public void onSuccess(Context context, JSONObject json) {
                if (null != sendingDialog) {
                    sendingDialog.dismiss();
                    sendingDialog = null;
                }
                LoadingDialogUtil.dismiss();
                if (json == null || !json.has("returnCode")) {
                    return;
                }
                try {
                    String returnCode = json.getString("returnCode");
                    if (TextUtils.isEmpty(returnCode) || !TextUtils.equals("200", returnCode))
                        return;
                    EventBus.getDefault().post(new EventMessage("sendPost"));
                    ToastUtils.show("发布成功！");
                    checkIntegral();
                    if (!TextUtils.isEmpty(fromPage) && TextUtils.equals("ClassifyFragment", fromPage)) {
                        ClassifyFragment.sFirstVisible = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
                LoadingDialogUtil.dismiss();
            }
        };

        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("内容不能为空");
            return;
        }
        // Each line becomes an HTML paragraph. Example: "a\nb" becomes "<p>a</p><p>b</p>". Unlike
        // the title, the content is not trimmed before this.
        content = "<p>" + content.replace("\n", "</p><p>") + "</p>";
        //如果是从分区进来的，则传递入参 prefectureId
        String zoneId = prefectureId;
        // Without a prefectureId, the first zone from loadZoneFilters is used. If that request has
        // not returned yet, zoneId stays "".
        if (TextUtils.isEmpty(zoneId)) {
            if (null != zoneFilters && zoneFilters.size() > 0) {
                zoneId = zoneFilters.get(0).zoneId;
            }
        }
        String imgUrls = "";
        // Joins the URLs with commas in upload order. Example: [u1, u2] gives "u1,u2".
        if (uploadedUrls != null && uploadedUrls.size() > 0) {
            for (int i = 0; i < uploadedUrls.size(); i++) {
                imgUrls += uploadedUrls.get(i);
                if (i != uploadedUrls.size() - 1) {
                    imgUrls += ",";
                }
            }
        }

        String productId = "";
        // Every product id gets a trailing comma, and the last one is cut off afterwards. Example:
        // ids 5 and 9 give "5,9,", which becomes "5,9".
        for (int i = 0; i < selectedProducts.size(); i++) {
            productId += selectedProducts.get(i).getProductId() + ",";
        }
        if (productId.length() > 0) {
            productId = productId.substring(0, productId.length() - 1);
        }
        String tagId = "";
        // Only tags marked onClicked are sent, in the order of tagEntities. Example: "3,7,"
        // becomes "3,7".
        for (TagEntity tag : tagEntities) {
            if (tag.onClicked) {
                tagId += tag.id + ",";
            }
        }
        if (tagId.length() > 0) {
            tagId = tagId.substring(0, tagId.length() - 1);
        }

        // The phone number comes from UserSession and city from resolveAddress; city is "" if no
        // city was resolved.
        ApiClient.publishArticle(this, UserSession.getInstance().getPhoneNumber(), "", title, content, imgUrls, zoneId, productId, tagId, city, callback);
    }

    /**
     * The request is sent with a timestamp formatted by ClickUtil. The first zone is marked
     * clicked and all others are unmarked. Only a non-empty reply replaces zoneFilters, and a
     * failure is ignored.
     */
    private void loadZoneFilters() {
        ApiClient.getCommunityZones(this, ClickUtil.formatTimestamp(System.currentTimeMillis()), new ResponseCallback<List<PublishLabelFilter>>() {

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, List<PublishLabelFilter> response) {
                if (null != response && response.size() > 0) {
                    for (int i = 0; i < response.size(); i++) {
                        if (i == 0) {
                            response.get(i).onClicked = true;
                        } else {
                            response.get(i).onClicked = false;
                        }
                    }
                    zoneFilters = response;
                }
            }

            @Override
            public void onFailure(Context context, String msg) {

            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking: the page start here is paired with the page end in onPause.
        MobclickAgent.onPageStart("PublishActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PublishActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is only non-null if location updates were started.
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    /**
     * Requests points with type "4" after a successful post. Any tip from the server is shown as a
     * toast.
     */
    private void checkIntegral() {
        ApiClient.addPoint(this, "4", "", new ResponseCallback<GetIntegralBean>() {

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onTip(String tips) {
                super.onTip(tips);
                ToastUtils.show(tips);
            }

            @Override
            public void onSuccess(Context context, GetIntegralBean response) {
                // A null response or a failed request leaves the activity open. Flag "1" shows the
                // points dialog and finishes when that dialog is acted on. Flag "2" shows a long
                // toast and then finishes. Any other flag finishes at once.
                if (response != null) {
                    EventBus.getDefault().post(new IntegralEvent(true));
                    String flag = response.getFlag();
                    switch (flag) {
                        case "1":
                            GetIntegralDialog getIntegralDialog = new GetIntegralDialog();
                            getIntegralDialog.setData(context, response);
                            getIntegralDialog.showDialog(getSupportFragmentManager());
                            getIntegralDialog.SetOnDialogClickListener(new GetIntegralDialog.ActionListener() {
                                @Override
                                public void onAction() {
                                    finish();
                                }
                            });
                            break;
                        case "2":
                            ToastUtils.showLong(response.getMessages());
                            finish();
                            break;
                        default:
                            finish();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Context context, String errorMsg) {

            }
        });
    }
}
