/*
 * A floating activity badge that cycles through a list of pop-window entries. setDatas stores the
 * list, shows the root and advances to an entry. showNext moves the index round-robin and shows
 * either an animated SVGA icon or a static image. Tapping the icon tracks the click, opens a
 * product or a link, and half a second later switches to the next entry; tapping close hides the
 * root.
 */
package com.garrolia.dkw.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.chrislib.helper.ImageLoader;
import com.example.chrislib.helper.log.Chrisl;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.chris.helper.ProductJumpHelper;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.SensorsTracker;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页活动弹窗
 *
 */
public class HomeActivityView extends LinearLayout {

    /**
     * Bound by ButterKnife in initView against the inflated child view, not against this layout
     * itself.
     */
    @BindView(R.id.view_home_activity_iv_close)
    ImageView mIvClose;
    @BindView(R.id.view_home_activity_iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.view_home_activity_iv_icon_svga)
    SVGAImageView mIvIconSvga;
    @BindView(R.id.view_home_activity_root)
    LinearLayout mRooot;
    private Unbinder unbinder;
    private SVGAParser svgaParser;

    private Context context;

    //外部传进来的tab名称如：浮窗-首页
    public static String TAB_HOME = "浮窗-首页";
    public static String TAB_LOAN_ALL = "浮窗-贷款大全";
    public static String TAB_MUST_LOAN = "浮窗-必下款";
    public static String TAB_TOOL = "浮窗-工具";

    /**
     * Prefix for tracking labels. The click label appends the 1-based entry number, so the home
     * tab with the third entry gives "浮窗-首页-3".
     */
    private String currentTabName = TAB_HOME;

    ArrayList<PopWindowEntity> popWindowEntities = new ArrayList<>();
    /**
     * -1 means nothing has been shown, and the first showNext moves it to 0.
     */
    private int currentIndex = -1;

    public HomeActivityView(Context context) {
        super(context);
        this.context = context;
        initView();
        initListeners();
    }

    public HomeActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initListeners();
    }

    public HomeActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        initListeners();
    }

    @OnClick({R.id.view_home_activity_iv_close, R.id.view_home_activity_iv_icon, R.id.view_home_activity_iv_icon_svga})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_home_activity_iv_close:
                mRooot.setVisibility(View.GONE);
                break;
            case R.id.view_home_activity_iv_icon:
            case R.id.view_home_activity_iv_icon_svga:
                // Clicks on the icon do nothing while the entry list is empty.
                if (!CollectionUtils.isEmpty(popWindowEntities)&&currentIndex < popWindowEntities.size()) {
                    PopWindowEntity popWindowEntity = popWindowEntities.get(currentIndex);
                    if (popWindowEntity != null) {
                        // The suffix is the index plus one, so index 0 is tracked as "-1".
                        SensorsTracker.trackFloatingClick(currentTabName + "-" + (currentIndex + 1), popWindowEntity.layTopic, popWindowEntity.layUrl);
                        // Only isProduct 1 opens the product page with the entry's fields; any
                        // other value opens layUrl. A null or empty productImg is passed as "".
                        if (popWindowEntity.isProduct == 1) {
                            String source = currentTabName;
                            String tabNameItemIndex = currentTabName + "-" + (currentIndex + 1);
                            String productImg = popWindowEntity.productImg;
                            // The context is cast to Activity here, so the view must be created
                            // with an Activity context.
                            ProductJumpHelper.openProduct((Activity) context,
                                    popWindowEntity.cooperationType,
                                    popWindowEntity.isDetail,
                                    popWindowEntity.productId,
                                    popWindowEntity.productName,
                                    TextUtils.isEmpty(productImg) ? "" : productImg,
                                    popWindowEntity.layUrl,
                                    source,
                                    tabNameItemIndex, 0,
                                    popWindowEntity.layLevelId);
                        } else {
                            CommonUtils.openUrl(view.getContext(), popWindowEntity.layUrl);
                        }
                    }
                    //稍后切换到下一个浮窗
                    postDelayed(() -> showNextDelayed(), 500);
                }
                break;

        }
    }

    private void showNextDelayed() {
        showNext();
    }

    private void initView() {
        int w = LayoutParams.WRAP_CONTENT;
        int h = LayoutParams.WRAP_CONTENT;
        LayoutParams layoutParams = new LayoutParams(w, h);
        View view = View.inflate(getContext(), R.layout.view_home_activity, null);
        view.setLayoutParams(layoutParams);
        addView(view);
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * A null or empty list only hides the root, leaving the old entries and index. A new list does
     * not reset the index, so an old index of 2 with a new two-entry list wraps to 0.
     */
    public void setDatas(List<PopWindowEntity> poplist, String tabName) {
        this.currentTabName = tabName;
        if (!CollectionUtils.isEmpty(poplist)) {
            popWindowEntities.clear();
            popWindowEntities.addAll(poplist);
            mRooot.setVisibility(View.VISIBLE);
            showNext();
        } else {
            mRooot.setVisibility(View.GONE);
        }
    }

    public void showNext() {

        // With three entries the index runs 0, 1, 2, 0, and from -1 the first call gives 0.
        if (currentIndex < popWindowEntities.size() - 1) {
            currentIndex++;
        } else {
            currentIndex = 0;
        }
        // A layImg ending in ".svga" selects the animated player; a null, empty or other image
        // goes to ImageLoader on the static view.
        if (!TextUtils.isEmpty(popWindowEntities.get(currentIndex).layImg) && popWindowEntities.get(currentIndex).layImg.endsWith(".svga")) {
            mIvIconSvga.setVisibility(View.VISIBLE);
            mIvIcon.setVisibility(View.GONE);
            loadSvgaImage(mIvIconSvga, popWindowEntities.get(currentIndex).layImg);
        } else {
            // This branch shows the static image and hides the animated view.
            mIvIcon.setVisibility(View.VISIBLE);
            mIvIconSvga.setVisibility(View.GONE);
            ImageLoader.INSTANCE.loadImage(mIvIcon.getContext(), popWindowEntities.get(currentIndex).layImg, mIvIcon, 0);

        }
    }


    /**
     * Parses the SVGA file from the URL and reports back through the completion callback. A
     * malformed URL or a parse error is only logged, and the view keeps whatever it showed before.
     */
    private void loadSvgaImage(SVGAImageView imageView, String imageUrl) {
        if (svgaParser == null)
            svgaParser = new SVGAParser(context);
        svgaParser = new SVGAParser(context);
        try {
            svgaParser.parse(new URL(imageUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // Wraps the parsed animation in a drawable and starts playback on the given
                    // view.
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    imageView.setImageDrawable(drawable);
                    imageView.startAnimation();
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

    private void initListeners() {
    }
}
