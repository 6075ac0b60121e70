/*
 * Shows one community post: an HTML body in a WebView, text, images, tags, related products and a
 * paged comment list, plus a bottom bar for liking, sharing and replying. Opening calls
 * loadDetail(true), and each successful response fills the header, appends or replaces comments,
 * and may trigger further loads. Paging state is shared through pageNum and totalPage for forward
 * loading and currentPage for loading older pages upward. The header info is filled only on the
 * first successful load, because shareUrl doubles as the marker that this has already happened.
 * Likes, follows, favourites, replies and complaints each call ApiClient and update the matching
 * state field and view.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.FullScreenDisplayActivity;
import com.garrolia.dkw.activity.bbs.OtherUserActivity;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.BBSPlanAdapter;
import com.garrolia.dkw.adapter.BbsCommentAdapter;
import com.garrolia.dkw.adapter.PopTouSuAdapter;
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.entity.Analysts;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.BBSDetailCommentEntity;
import com.garrolia.dkw.entity.BBSItemDetailBean;
import com.garrolia.dkw.entity.BBSItemDetailResult;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DateTimeUtil;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.NumberUtil;
import com.garrolia.dkw.util.PopupManager;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.ActivityResultDispatcher;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.views.WarnAlert;
import com.garrolia.dkw.views.gridimage.NineGridAdapter;
import com.garrolia.dkw.views.gridimage.NineGridImageView;
import com.garrolia.dkw.widget.ContainsEmojiEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BBSDetailActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate. The post id and author id are required in practice,
     * since every request and own-post check uses them.
     */
    private static final String ARTICLE_POST_ID = "articlePostId";

    private static final String ACCOUNT_ID = "accountId";

    private static final String REPLY_ID = "replyId";

    private static final String REPLY_NICK_NAME = "replyNickName";

    /**
     * Id of the post being shown; sent with every detail, reply, praise, favourite and complaint
     * request.
     */
    private String postId = "";

    /**
     * Account id of the post's author. Compared with the logged-in account to hide the follow and
     * favourite buttons on one's own post, and sent as the follow target.
     */
    private String accountId = "";

    /**
     * Highest comment page loaded so far when paging forward. loadDetail reads it to compute the
     * next page and overwrites it with the server's currentPage.
     */
    private String pageNum = "1";

    private String avatarUrl;

    private String createTime;

    private String nickName;

    private String postTitle;

    private String postContent;

    /**
     * Favourite state as the server reports it; the code treats "1" as favourited and any other
     * non-empty value as not. Empty means clicks on the favourite button do nothing.
     */
    private String collectionState = "";

    /**
     * Follow state of the author; "1" shows the followed style. The follow button ignores clicks
     * while this is empty.
     */
    private String attentionState;

    /**
     * Like state; "1" shows the liked icon. It is flipped locally on click before the request is
     * sent.
     */
    private String praiseState;

    private String webUrl;

    /**
     * Stays empty until the first successful detail load, which builds it from the response's
     * linkUrl, the post id and account parameters. Being non-empty means the header has been
     * filled.
     */
    private String shareUrl;
    /**
     * Same base link with only the post id. This, not shareUrl, is what the share dialog passes to
     * the share SDK.
     */
    private String shareLink;

    @BindView(R.id.bbsManCenter)
    ImageView mBbsManCenter;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.collection)
    ImageView mCollection;
    @BindView(R.id.more)
    ImageView mMore;
    @BindView(R.id.bbs_list_view)
    ListView mListView;
    @BindView(R.id.et_reply_input)
    ContainsEmojiEditText mEtReplyInput;
    @BindView(R.id.ly_reply)
    LinearLayout mLyReply;
    @BindView(R.id.detail_listview)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.line_bbs_break)
    LinearLayout line_bbs_break;
    private LinearLayout topTitleLayout;
    private BBSPlanAdapter planAdapter;
    private TextView detailNumText;
    private TextView topDetailNumText;
    private ImageView singleImageView;
    private NineGridImageView multiImageView;
    private WebView webView;
    private TextView contentText;
    private TextView attentionBtn;
    private TextView lookAgoArrowView;
    private BbsCommentAdapter commentAdapter;
    private View headerView;
    private View footerView;
    private View planTitleView;
    private View detailTitleView;
    private LinearLayout labelLayout;
    /**
     * Lowest comment page shown, used when loading older pages upward. It only drops below 1-based
     * defaults when a jump to a target comment starts the list mid-thread.
     */
    private String currentPage = "1";
    /**
     * Total comment pages from the last detail response. Forward loading stops once pageNum
     * reaches it.
     */
    private String totalPage = "1";
    private Dialog shareDialog;
    Dialog loadingDialog;
    private int loadingStyle = 1;

    @BindView(R.id.btn_praise)
    ImageView articlePraiseBtn;

    @BindView(R.id.ly_loading_container)
    LinearLayout mLyLoadingContainer;
    /**
     * The activity window's attributes. The popup code changes their alpha to dim the screen and
     * writes them back to restore it.
     */
    private WindowManager.LayoutParams windowParams = null;

    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.tv_praise_num)
    TextView mPraiseNum;
    /**
     * Text shown next to the like icon, either the raw count or the count divided by 10000 with
     * two decimals.
     */
    private String praiseCountText = "0";
    private String orderType = "1";
    /**
     * Raw like count as a decimal string. It is incremented or decremented locally on each like
     * toggle.
     */
    private String thumbUpCount;

    @BindView(R.id.tv_reply_commit)
    TextView mTvReplyCommit;

    /**
     * Page that holds the target comment, copied from the response's replySize. The next
     * loadDetail call consumes it and then clears it.
     */
    private String pendingReplyPage = "";
    private String targetCommentId = "";
    /**
     * True only while the first load for a notification-style open with a commentId is pending. It
     * makes loadDetail send the comment id, and is cleared after the jump page is known.
     */
    private boolean hasTargetComment = false;
    /**
     * Comment being replied to. Null means the next send posts a top-level comment (type "1")
     * rather than a reply (type "2").
     */
    private BBSDetailCommentEntity replyTarget;

    /**
     * Read by the load-more listener to avoid starting a second forward load. The request
     * callbacks reset it in onStart.
     */
    private boolean loadingMore;
    /**
     * False from the moment a reply is submitted until its callback returns. This blocks double
     * sends and greys the send button.
     */
    private boolean replyEnabled = true;
    private List<BBSDetailCommentEntity> commentList;
    private int smallMargin;
    private int tagPaddingH;
    private int tagPaddingV;
    /**
     * One LayoutParams instance is reused for every tag chip: 18dp high, wrap width, with an 8dp
     * right margin.
     */
    private LinearLayout.LayoutParams tagLayoutParams;

    /**
     * Swallows Enter key-downs on the reply input by returning true, so pressing Enter never
     * reaches the EditText's default handling. Other keys and key-ups pass through.
     */
    private View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
            return false;
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding must come before initViews, because initViews touches the ButterKnife-bound
        // views immediately. The EventBus registration is matched by unregister in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_detail_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // Pixel sizes for the tag chips are computed once here, so the loop that builds tag views
        // only reuses them.
        smallMargin = ClickUtil.dp2px(this, 8f);
        tagPaddingH = ClickUtil.dp2px(this, 5f);
        tagPaddingV = ClickUtil.dp2px(this, 1f);
        tagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(18f));
        tagLayoutParams.setMargins(0, 0, smallMargin, 0);
        // Extras are read inside a try whose catch is empty, so any failure leaves the defaults:
        // empty ids, no target comment and no reply target.
        try {
            Intent intent = getIntent();
            if (intent.hasExtra(ARTICLE_POST_ID)) {
                postId = intent.getStringExtra(ARTICLE_POST_ID);
            }
            if (intent.hasExtra("isCollection")) {
                collectionState = intent.getStringExtra("isCollection");
            }
            if (intent.hasExtra(ACCOUNT_ID)) {
                accountId = intent.getStringExtra(ACCOUNT_ID);
            }
            // A non-empty commentId means the list should open at the page holding that comment.
            // loadDetail handles this with a two-step load.
            if (intent.hasExtra("commentId")) {
                targetCommentId = intent.getStringExtra("commentId");
                if (!TextUtils.isEmpty(targetCommentId)) {
                    hasTargetComment = true;
                }
            }
            // Opening with a reply id pre-selects that comment as the reply target. loadDetail
            // then focuses the input with a matching hint after the first load.
            if (intent.hasExtra(REPLY_ID)) {
                String replyId = intent.getStringExtra(REPLY_ID);
                String replyNickName = intent.getStringExtra(REPLY_NICK_NAME);
                replyTarget = new BBSDetailCommentEntity();
                replyTarget.replyId = replyId;
                replyTarget.replyNickName = replyNickName;
            }

        } catch (Exception e) {
        }

        // The order matters. initHeaderView creates the header views, such as lookAgoArrowView and
        // labelLayout, that loadDetail's callbacks and the refresh listener write to, so both init
        // calls must come before the first load.
        initViews();
        initHeaderView();
        showLoadingPage(R.id.loading_lin, loadingStyle);
        pageNum = "1";
        loadDetail(true);

        // When the activity was opened from a push with both task and message ids present,
        // feedback is reported through PushHelper. Failures are ignored so they cannot block the
        // screen.
        try {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("extra_task_id") && intent.hasExtra("extra_message_id")) {
                String taskId = intent.getStringExtra("extra_task_id");
                String messageId = intent.getStringExtra("extra_message_id");
                String title = intent.getStringExtra("title");
                String PushDetail = intent.getStringExtra("PushDetail");
                String url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                    PushHelper.getInstance().reportFeedback(this, taskId, messageId, "", "2", url, title, PushDetail);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void initStatusBar() {
        // Paints the status bar with the app's top-bar color through the BaseActivity status-bar
        // hook.
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources()
                .getColor(R.color.color_top_bg)));
    }

    /**
     * Wires the title bar, comment list, reply input and pull-to-refresh. It runs once from
     * onCreate, after ButterKnife binding.
     */
    public void initViews() {
        topTitleLayout = (LinearLayout) findViewById(R.id.detail_title_top);
        topDetailNumText = (TextView) findViewById(R.id.tv_detail_num_top);
        windowParams = getWindow().getAttributes();
        mBbsManCenter.setVisibility(View.VISIBLE);
        // The back icon is set as a bitmap pulled from the drawable, which requires that resource
        // to decode to a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.new_ic_back)).getBitmap();
        mBbsManCenter.setImageBitmap(bitmap);
        mTitle.setText("内容详情");
        mCollection.setVisibility(View.VISIBLE);
        setupCollectButton();
        mMore.setVisibility(View.VISIBLE);
        commentAdapter = new BbsCommentAdapter(this);
        mListView.setAdapter(commentAdapter);
        // The adapter gets the list and the load-more listener, so it can ask for the next page.
        // createLoadMoreListener decides whether a request is actually made.
        commentAdapter.setListViews(mListView, createLoadMoreListener());
        bindCommentListener();
        registerLayoutListener();
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Position 0 is the header view. Once the first visible item is past it, the pinned
            // top title bar is shown with a white background; scrolling back to the header hides
            // it again.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem > 0) {
                    topTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    topTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    topTitleLayout.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                    topTitleLayout.setVisibility(View.GONE);
                }
            }
        });

        // The send button is blue only while there is text and no send is in flight. Otherwise it
        // is grey, mirroring updateCommitColor.
        mEtReplyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 判断是否有输入内容
                if (!TextUtils.isEmpty(s) && s.length() > 0 && replyEnabled) {
                    mTvReplyCommit.setTextColor(Color.parseColor("#356BFE"));
                } else {
                    //改变按钮样式
                    mTvReplyCommit.setTextColor(Color.parseColor("#B2B2B2"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        mEtReplyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtReplyInput.requestFocus();
            }
        });


        // Gaining focus raises the soft keyboard, sets the hint from replyTarget ("回复" plus
        // nickname, or the default prompt), and swaps the like and share controls for the send
        // button. Losing focus only hides the keyboard.
        mEtReplyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {// 此处为得到焦点时的处理内容
                    InputMethodManager inputManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEtReplyInput, InputMethodManager.SHOW_FORCED);
                    if (replyTarget != null && replyTarget.replyNickName != null) {
                        if (replyTarget.replyNickName.isEmpty()) {
                            mEtReplyInput.setHint("回复");
                        } else {
                            mEtReplyInput.setHint("回复" + replyTarget.replyNickName);
                        }
                    } else {
                        mEtReplyInput.setHint("我来说两句…");
                    }
                    mTvReplyCommit.setVisibility(View.VISIBLE);
                    articlePraiseBtn.setVisibility(View.GONE);
                    mPraiseNum.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                } else {
                    InputMethodManager inputManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(mEtReplyInput.getWindowToken(), 0);
                }
            }
        });

        mEtReplyInput.setOnKeyListener(enterKeyListener);


        commentAdapter.setCommentCallback(new BbsCommentAdapter.CommentCallback() {
        });

        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    pageNum = "1";
                    lookAgoArrowView.setVisibility(View.GONE);
                    loadDetail(true);
                }
            }
        });

    }

    /**
     * Builds the list header that holds the author row, body, images, tags, related products and
     * comment-count title, plus a footer used as the load-more spinner. It must run before the
     * first loadDetail.
     */
    public void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.bbsdetail_header_layout, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.bbsdetail_footer_layout, null);
        ImageView image = (ImageView) footerView.findViewById(R.id.image);
        Glide.with(this).load(R.drawable.ic_foot_loading).into(image);
        if (headerView == null) {
            return;
        }
        planTitleView = headerView.findViewById(R.id.plan_title);
        detailTitleView = headerView.findViewById(R.id.detail_title);
        detailNumText = (TextView) headerView.findViewById(R.id.tv_detail_num);
        singleImageView = (ImageView) headerView.findViewById(R.id.sigle_img);
        multiImageView = (NineGridImageView) headerView.findViewById(R.id.ly_multi_img);
        lookAgoArrowView = (TextView) headerView.findViewById(R.id.look_ago_arrow_tv);
        contentText = (TextView) headerView.findViewById(R.id.tv_content);
        labelLayout = (LinearLayout) headerView.findViewById(R.id.label_content);

        // Loads the page before currentPage while it is above 1. At page 1 or below, or when
        // currentPage is empty, the arrow is hidden instead. A non-numeric page is ignored
        // silently.
        lookAgoArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(currentPage)) {
                    lookAgoArrowView.setVisibility(View.GONE);
                    return;
                }
                try {
                    int current = Integer.parseInt(currentPage);
                    if (current > 1) {
                        loadPreviousPage();
                    } else {
                        lookAgoArrowView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });
        initPlanList();

        /*投诉*/
        headerView.findViewById(R.id.jubaoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        /*关注*/
        attentionBtn = (TextView) headerView.findViewById(R.id.attention);
        // Sends the opposite of the current follow state: "1" becomes "2", anything else becomes
        // "1". The EventBus message carrying that same target state is posted right away, before
        // the server answers.
        attentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(attentionState)) {
                    String targetState = attentionState.equals("1") ? "2" : "1";
                    toggleFollow(targetState);
                    EventBus.getDefault().post(new EventMessage(attentionState.equals("1") ? "2" : "1", "OtherUserActivity", accountId));
                }
            }
        });
        //当前登录不显示关注按钮
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
            if (accountId.equals(UserSession2.UserAccount.accountId)) {
                attentionBtn.setVisibility(View.GONE);
            }
        }

        // Adding the header makes it list position 0, so comment i sits at list position i + 1;
        // loadDetail relies on this when it scrolls to a target comment.
        mListView.addHeaderView(headerView);

        //Web视图
        webView = (WebView) headerView.findViewById(R.id.web);

        //https、http兼容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // The post body page runs JavaScript and uses DOM storage and the app cache, and it is
        // laid out to the screen width with zoom disabled.
        WebSettings settings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSaveFormData(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
    }

    /**
     * Sets up the horizontal related-product row inside the header. The adapter reports its
     * measured item height back, and that height becomes the row's height.
     */
    private void initPlanList() {
        final RecyclerView planRecycler = (RecyclerView) headerView.findViewById(R.id.plan_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        planRecycler.setLayoutManager(layoutManager);
        planAdapter = new BBSPlanAdapter(this, new BBSPlanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, BBSItemDetailBean item) {
                // Users who fail CommonUtils.isVipUser are sent to login, and the product is not
                // opened.
                if (!CommonUtils.isVipUser()) {
                    DialogUtils.startLogin(BBSDetailActivity.this, null);
                    return;
                }

                // Opens the loan detail only when the item has both a product id and a name, and
                // records a tracker entry with that product id as the page id.
                if (!TextUtils.isEmpty(item.productId) && !TextUtils.isEmpty(item.productName)) {
                    SensorsTracker.trackCustH5ClickWithRejectFlag(item.productName, "社区帖子详情推荐");
                    LoanDetailActivity.start(BBSDetailActivity.this, item.productId, 0, item.productName,
                            item.productImg, item.productUrl, "", "", "");
                    TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(BBSDetailActivity.this,
                            "app://community.example");
                    trackerEntity.areaId = "2";
                    trackerEntity.index = "3";
                    trackerEntity.pageId = item.productId;
                    TrackerUtil.saveTrackerInfo(BBSDetailActivity.this, trackerEntity);
                }
            }

            @Override
            public void onHeightMeasured(int height) {
                ViewGroup.LayoutParams layoutParams = planRecycler.getLayoutParams();
                layoutParams.height = height;
                planRecycler.setLayoutParams(layoutParams);
            }
        });
        planRecycler.setAdapter(planAdapter);
    }


    /**
     * Tapping a comment makes it the reply target. The focus is cleared and then requested again,
     * so the focus listener fires with hasFocus true even if the input already had focus; that
     * raises the keyboard and swaps the bottom bar.
     */
    private void bindCommentListener() {

        commentAdapter.setItemClickListener(new BbsCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BBSDetailCommentEntity item) {
                if (item != null) {
                    replyTarget = item;
                    mEtReplyInput.clearFocus();
                    mEtReplyInput.requestFocus();
                    if (replyTarget != null && replyTarget.replyNickName != null) {
                        if (replyTarget.replyNickName.isEmpty()) {
                            mEtReplyInput.setHint("回复");
                        } else {
                            mEtReplyInput.setHint("回复" + replyTarget.replyNickName);
                        }
                    } else {
                        mEtReplyInput.setHint("我来说两句…");
                    }
                }
            }
        });
    }


    /**
     * Detects the soft keyboard from layout changes of the root container. A bottom edge moving by
     * more than a third of the screen width counts as the keyboard opening or closing.
     */
    private void registerLayoutListener() {
        final int distance = ClickUtil.getScreenWidth(this) / 3;
        mLyLoadingContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
                // 底部上移超过阈值即认为软键盘弹起，下移超过阈值即认为软键盘收起
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > distance)) {
                    mEtReplyInput.requestFocus();
                    mTvReplyCommit.setVisibility(View.VISIBLE);
                    if (articlePraiseBtn.isShown()) {
                        articlePraiseBtn.setVisibility(View.GONE);
                        mPraiseNum.setVisibility(View.GONE);
                        iv_share.setVisibility(View.GONE);

                    }
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > distance)) {
                    if (mTvReplyCommit.isShown()) {
                        mEtReplyInput.setVisibility(View.VISIBLE);
                        mTvReplyCommit.setVisibility(View.GONE);
                        articlePraiseBtn.setVisibility(View.VISIBLE);
                        mPraiseNum.setVisibility(View.VISIBLE);
                        iv_share.setVisibility(View.VISIBLE);
                        resetReplyInput();
                    }
                }
            }
        });
    }


    /**
     * Loads the post page into the header WebView and installs its callbacks. It is called only
     * once per activity, on the first successful detail load.
     */
    private void loadWebView(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                // http and https links are loaded inside this same WebView, and the method returns
                // true. Other schemes, or a failed load call, fall through to false, which lets
                // the WebView handle the URL itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    try {
                        view.loadUrl(url);
                        return true;
                    } catch (Exception e) {
                        hideLoadingPage();
                    }

                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // When the post page itself starts loading, refreshData shows the loading page, or
                // the no-network page when offline. Any other URL just hides the loading page.
                if (!TextUtils.isEmpty(shareUrl) && TextUtils.equals(shareUrl, url)) {
                    refreshData();
                } else {
                    hideLoadingPage();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                hideLoadingPage();
            }

            // On any SSL error the load is cancelled and the loading page hidden, so the body
            // stays blank rather than loading.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                hideLoadingPage();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
            }
        });
    }

    /**
     * Applies the first-load header data: the follow and favourite button styles, the own-post
     * hiding, the avatar with its click target, the nickname and the post time.
     */
    private void updateHeaderInfo() {
        if (!TextUtils.isEmpty(attentionState) && TextUtils.equals("1", attentionState)) {
            attentionBtn.setText(getResources().getString(R.string.followed));
            attentionBtn.setTextColor(getResources().getColor(R.color.color_999999));
            attentionBtn.setBackground(getResources().getDrawable(R.drawable.shape_rectcorner_color_grey_1px));
        } else {
            attentionBtn.setText("+ 关注");
            attentionBtn.setTextColor(getResources().getColor(R.color.color_7d8fff));
            attentionBtn.setBackground(getResources().getDrawable(R.drawable.shape_rectcorner_color_356bfe_1px));
        }

        //当前登录不显示关注按钮
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
            if (accountId.equals(UserSession2.UserAccount.accountId)) {
                attentionBtn.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(collectionState) && TextUtils.equals("1", collectionState)) {
            mCollection.setImageResource(R.mipmap.new_ic_collection);
        } else {
            mCollection.setImageResource(R.mipmap.new_ic_bbs_uncollection);
        }

        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(UserSession2.UserAccount.accountId) && TextUtils.equals(accountId, UserSession2.UserAccount.accountId)) {
            mCollection.setVisibility(View.GONE);
        }

        // The avatar opens OtherUserActivity. With user=1 and the author id when accountId differs
        // from the session phone number, and with user=2 and no id when they match.
        CircleImageView headerIcon = (CircleImageView) headerView.findViewById(R.id.headIcon);
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.loadImageWithPlaceholder(avatarUrl, headerIcon, R.drawable.itembg_defalut);
        }
        headerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (!TextUtils.isEmpty(accountId)) {
                    if (!accountId.equals(UserSession.getInstance().getPhoneNumber())) {
                        Intent intent = new Intent(view.getContext(), OtherUserActivity.class);
                        intent.putExtra("user", 1);
                        intent.putExtra("accountId", accountId);
                        view.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(view.getContext(), OtherUserActivity.class);
                        intent.putExtra("user", 2);
                        view.getContext().startActivity(intent);
                    }
                }
            }
        });
        if (!TextUtils.isEmpty(nickName)) {
            TextView nickNameText = (TextView) headerView.findViewById(R.id.nickName);
            nickNameText.setText(nickName);
        }
        // createTime is parsed as a long timestamp, so a non-numeric value here would throw.
        // DateTimeUtil formats the time and writes it into the header.
        if (!TextUtils.isEmpty(createTime)) {
            TextView timerText = (TextView) headerView.findViewById(R.id.headerTimer);
            String time = DateTimeUtil.formatTimestamp(Long.valueOf(Long.parseLong(createTime)));
            DateTimeUtil.setFormattedTime(time, timerText);
        }


    }

    /**
     * Only switches the overlay: the no-network page with a retry action when offline, otherwise
     * the loading page. It starts no request.
     */
    private void refreshData() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoNetworkPage(R.id.loading_lin, retryClickListener, loadingStyle);
        } else {
            showLoadingPage(R.id.loading_lin, loadingStyle);
        }
    }

    /**
     * Retry reacts only to the refresh button inside the overlay. It restarts at page 1 with the
     * older-comments arrow hidden.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refresh_btn) {
                showLoadingPage(R.id.loading_lin, loadingStyle);
                pageNum = "1";
                lookAgoArrowView.setVisibility(View.GONE);
                loadDetail(true);
            }
        }
    };

    /**
     * Loads the page just before currentPage and prepends it, so the user can scroll upward from a
     * jump target. No target comment id is sent.
     */
    private void loadPreviousPage() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoNetworkPage(R.id.loading_lin, retryClickListener, loadingStyle);
            return;
        }
        String pagesNum = "1";
        if (!TextUtils.isEmpty(currentPage)) {
            try {
                int current = Integer.parseInt(currentPage);
                if (current <= 1) {
                    return;
                }
                // For example, currentPage "4" requests page "3". On success, currentPage becomes
                // the server's page number, so the next tap asks for page 2.
                pagesNum = current - 1 + "";
            } catch (Exception ex) {
                return;
            }
        }

        loadingMore = true;
        ApiClient.getPostDetailThumbs(this, postId, pagesNum, "10", UserSession2.UserAccount.accountId, "", "", new ResponseCallback<BBSItemDetailResult>() {
            @Override
            public void onStart(Context context) {
                loadingMore = false;
            }

            @Override
            public void onSuccess(Context context, BBSItemDetailResult data) {
                if (data != null) {
                    currentPage = data.currentPage;
                    commentAdapter.prependItems(data.list);
                }
            }

            @Override
            public void onFailure(Context context, String message) {
                hideLoadingPage();
            }

            // A "10002" code while offline shows the no-network overlay; any other detail code
            // shows the failed overlay. Both are placed in the loading container, and both offer
            // retry.
            @Override
            public void onDetail(String code, String detail) {
                super.onDetail(code, detail);
                hideLoadingPage();

                if (code.equals("10002")) {
                    if (!NetworkUtil.isNetworkAvailable(BBSDetailActivity.this)) {
                        showNoNetworkPage(R.id.loading_container_ly, retryClickListener, loadingStyle);
                        return;
                    }
                }
                showFailedPage(R.id.loading_container_ly, retryClickListener, loadingStyle);
            }
        });

    }

    /**
     * Fetches one page of post detail and comments. With shouldRefresh true it requests page 1 and
     * replaces the list; with false it requests pageNum + 1 and appends. The first successful call
     * also fills the header and the WebView.
     */
    private void loadDetail(final boolean shouldRefresh) {

        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoNetworkPage(R.id.loading_lin, retryClickListener, loadingStyle);
            return;
        }
        String pagesNum = "1";
        // Forward paging: pageNum "2" with totalPage "5" requests "3", and pageNum "5" with
        // totalPage "5" returns without a request. When totalPage is "1" the bound check is
        // skipped, and createLoadMoreListener does the guarding instead.
        if (!shouldRefresh && !TextUtils.isEmpty(pageNum)) {
            try {
                int current = Integer.parseInt(pageNum);
                if (!TextUtils.isEmpty(totalPage) && !TextUtils.equals("1", totalPage)) {
                    if (current >= Integer.parseInt(totalPage)) {
                        return;
                    }
                }
                pagesNum = current + 1 + "";
            } catch (Exception ex) {
                return;
            }
        }

        // A pending jump page overrides the computed one, and currentPage is set to it as well, so
        // later older-page loads count down from there. It is consumed once and then cleared.
        if (!TextUtils.isEmpty(pendingReplyPage)){
            pageNum = pendingReplyPage;
            pagesNum = pageNum;
            currentPage = pagesNum;
            pendingReplyPage = "";
        }
        final String finalPage = pagesNum;

        loadingMore = true;
        // The target comment id is sent only on the first load after opening with a commentId, so
        // the server can report which page holds it.
        String targetId = "";
        if (hasTargetComment) {
            targetId = targetCommentId;
        }
        ApiClient.getPostDetailThumbs(this, postId, pagesNum, "10", UserSession2.UserAccount.accountId, "", targetId, new ResponseCallback<BBSItemDetailResult>() {
            @Override
            public void onStart(Context context) {
                loadingMore = false;
                // Removes the spinner footer that createLoadMoreListener added before this
                // request.
                mListView.removeFooterView(footerView);
            }

            @Override
            public void onSuccess(Context context, BBSItemDetailResult data) {

                if (data != null) {
                    // A state of "2" on page 1 replaces the whole screen with the break layout,
                    // hiding the list and the reply bar, and returns before anything else is
                    // bound.
                    if (!TextUtils.isEmpty(data.state) && data.state.equals("2") && finalPage.equals("1")) {
                        hideLoadingPage();
                        line_bbs_break.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.GONE);
                        mLyReply.setVisibility(View.GONE);
                        return;
                    }

                    totalPage = data.totalPage;
                    pageNum = data.currentPage;
                    if (data.list != null && data.list.size() > 0) {
                        commentList = data.list;
                    }

                    if (!TextUtils.isEmpty(data.isPraise)) {
                        praiseState = data.isPraise;
                        articlePraiseBtn.setImageResource(data.isPraise.equals("1") ? R.mipmap.new_ic_bbs_detail_like_big :
                                R.drawable.ic_bbs_zan);
                        mPraiseNum.setTextColor(data.isPraise.equals("1") ? getResources().getColor(R.color.color_356BFE) :
                                getResources().getColor(R.color.color_B2B2B2));
                    }

                    if (!TextUtils.isEmpty(data.thumbUpNumber)) {
                        praiseCountText = data.thumbUpNumber;
                        thumbUpCount = data.thumbUpNumber;
                        // Counts of five or more digits are shown in units of 10000 with two
                        // decimals. For example, "12345" gives 1.2345, formatted as "1.23"
                        // followed by "万"; "9999" is shown unchanged.
                        if (data.thumbUpNumber.length() >= 5) {
                            double num = Double.parseDouble(data.thumbUpNumber);
                            DecimalFormat df = new DecimalFormat("######0.00");
                            praiseCountText = df.format(num / 10000);
                            mPraiseNum.setText(praiseCountText + "万");
                        } else {
                            mPraiseNum.setText(praiseCountText);
                        }
                    } else {
                        thumbUpCount = "0";
                        praiseCountText = "0";
                        mPraiseNum.setText(praiseCountText);
                    }

                    // The header, the WebView, favourite, follow and author data, and the share
                    // texts are set only while shareUrl is still empty, so refreshes and later
                    // pages reuse the first values.
                    if (TextUtils.isEmpty(shareUrl)) {
                        shareUrl = data.linkUrl + "?articleId=" + postId + "&accountId=" + UserSession.getInstance().getPhoneNumber() + "&phoneNum=" +
                                UserSession2.UserAccount.phoneNum;
                        shareLink = data.linkUrl + "?articleId=" + postId;

                        loadWebView(shareUrl);
                        collectionState = data.isEnshrine;
                        attentionState = data.isAttention;
                        avatarUrl = data.userAvatar;
                        createTime = data.createTime;
                        nickName = data.nickname;
                        postTitle = data.articlePostTitle;
                        postContent = data.articlePostContent;

                        updateHeaderInfo();

                        // A reply target passed in the intent is applied after the first load. The
                        // focus is cleared and requested again so the focus listener raises the
                        // keyboard with the reply hint.
                        if (replyTarget != null) {
                            mEtReplyInput.clearFocus();
                            mEtReplyInput.requestFocus();
                            if (!TextUtils.isEmpty(replyTarget.replyNickName)) {
                                mEtReplyInput.setHint("回复" + replyTarget.replyNickName);
                            } else {
                                mEtReplyInput.setHint("回复");
                            }
                        }
                    }

                    /* 标签 */
                    if (data.lableName != null && data.lableName.size() > 0) {
                        labelLayout.setVisibility(View.VISIBLE);
                        labelLayout.removeAllViews();
                        for (String tag : data.lableName) {
                            TextView tagView = new TextView(BBSDetailActivity.this);
                            tagView.setLayoutParams(tagLayoutParams);
                            tagView.setTextColor(getResources().getColor(R.color.color_727272));
                            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            tagView.setText(tag);
                            tagView.setPadding(tagPaddingH, tagPaddingV, tagPaddingH, tagPaddingV);
                            tagView.setGravity(Gravity.CENTER);
                            tagView.setBackgroundResource(R.drawable.shape_bbs_label_bg);
                            labelLayout.addView(tagView);
                        }
                    } else {
                        labelLayout.setVisibility(View.GONE);
                    }
                    // Self-closing img tags are replaced by spaces before the HTML becomes styled
                    // text, so images are not rendered inline. The post images are shown
                    // separately below from articlePostImg.
                    String content = stripImgTags(data.articlePostContent);
                    TextViewUtil.setTextOrHide(contentText, Html.fromHtml(content));
                    extractImageUrls(data.articlePostContent);
                    //显示图片
                    if (!TextUtils.isEmpty(data.articlePostImg)) {
                        final List<String> imgs;
                        if (data.articlePostImg.contains(",")) {
                            imgs = Arrays.asList(data.articlePostImg.split(","));
                        } else {
                            imgs = Arrays.asList(data.articlePostImg);
                        }
                        if (imgs.size() == 1) {
                            singleImageView.setVisibility(View.VISIBLE);
                            multiImageView.setVisibility(View.GONE);
                            Glide.with(BBSDetailActivity.this).load(imgs.get(0)).into(singleImageView);
                            singleImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(BBSDetailActivity.this, FullScreenDisplayActivity.class);

                                    Bundle bundle = new Bundle();

                                    ArrayList<String> url = new ArrayList<>();

                                    if (imgs != null && imgs.size() > 0) {

                                        url.addAll(imgs);

                                        bundle.putStringArrayList("image_urls", url);

                                        bundle.putInt("position", 0);

                                        intent.putExtras(bundle);

                                        int[] location = new int[2];

                                        view.getLocationOnScreen(location);

                                        intent.putExtra("locationX", location[0]);
                                        intent.putExtra("locationY", location[1]);

                                        intent.putExtra("width", view.getWidth());
                                        intent.putExtra("height", view.getHeight());

                                        view.getContext().startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            singleImageView.setVisibility(View.GONE);
                            multiImageView.setVisibility(View.VISIBLE);
                            multiImageView.setAdapter(new NineGridAdapter<String>() {

                                @Override
                                protected void onDisplayImage(Context context, ImageView imageView, String url) {

                                    // Every grid cell is center-cropped and cached on disk, with
                                    // the default background shown while loading, on error, and
                                    // for empty URLs.
                                    RequestOptions options = new RequestOptions()
                                            .centerCrop()
                                            .placeholder(R.drawable.imgbg_defalut)// 图片加载出来前，显示的背景图
                                            .error(R.drawable.imgbg_defalut)// 加载失败时显示的背景图
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存原图和转换后的图片
                                            .dontAnimate();
                                    if (TextUtils.isEmpty(url)) {
                                        Glide.with(context)
                                                .load(R.drawable.imgbg_defalut)
                                                .apply(options)
                                                .into(imageView);
                                    } else {
                                        Glide.with(context)
                                                .load(url)
                                                .apply(options)
                                                .into(imageView);
                                    }
                                }

                                @Override
                                protected void onImageClick(View view, int index, List<String> list) {
                                    super.onImageClick(view, index, list);
                                    Intent intent = new Intent(view.getContext(), FullScreenDisplayActivity.class);

                                    Bundle bundle = new Bundle();

                                    ArrayList<String> url = new ArrayList<>();

                                    if (imgs != null && imgs.size() > 0) {

                                        url.addAll(imgs);

                                        bundle.putStringArrayList("image_urls", url);

                                        bundle.putInt("position", index);

                                        intent.putExtras(bundle);

                                        int[] location = new int[2];

                                        view.getLocationOnScreen(location);

                                        intent.putExtra("locationX", location[0]);
                                        intent.putExtra("locationY", location[1]);

                                        intent.putExtra("width", view.getWidth());
                                        intent.putExtra("height", view.getHeight());

                                        view.getContext().startActivity(intent);
                                    }
                                }
                            });
                            multiImageView.setImagesData(imgs);
                        }
                    }

                    //加载相关产品
                    if (data.relatedProducts != null && data.relatedProducts.size() > 0) {
                        planAdapter.setItems(data.relatedProducts);
                    }
                    if (planAdapter.getItemCount() > 0) {
                        planTitleView.setVisibility(View.VISIBLE);
                    } else {
                        planTitleView.setVisibility(View.GONE);
                    }
                    /*处理评论列表*/
                    if (shouldRefresh) {
                        commentAdapter.setData(data.list);

                        if (!TextUtils.isEmpty(targetCommentId) && data.list != null) {
                            //找到targetCommentId在data.list中的索引
                            for (int i = 0; i < data.list.size(); i++) {
                                if (TextUtils.equals(targetCommentId, data.list.get(i).replyId)) {
                                    mListView.setSelection(i + 1);
                                    targetCommentId = "";
                                    break;
                                }
                            }

                        }

                    } else {
                        commentAdapter.addData(data.list);
                    }


                    // The comment count goes into both the in-list title and the pinned top title,
                    // with the title hidden when no count is given.
                    if (!TextUtils.isEmpty(data.numberComment)) {
                        detailTitleView.setVisibility(View.VISIBLE);
                        detailNumText.setText("(" + data.numberComment + ")");
                        topDetailNumText.setText("(" + data.numberComment + ")");
                    } else {
                        detailTitleView.setVisibility(View.GONE);
                        detailNumText.setText("");
                        topDetailNumText.setText("");
                    }

                    // Second step of a target-comment jump: replySize names the page that holds
                    // the comment, and loadDetail(true) reloads with it. The older-comments arrow
                    // is shown only when that page is not "1".
                    if (hasTargetComment && !TextUtils.isEmpty(data.replySize)) {
                        pendingReplyPage = data.replySize;
                        pageNum = "1";
                        hasTargetComment = false;
                        if (!TextUtils.isEmpty(pendingReplyPage) && !TextUtils.equals("1", pendingReplyPage)) {
                            lookAgoArrowView.setVisibility(View.VISIBLE);
                        }
                        loadDetail(true);
                    }

                }

                // Before the first successful header fill, an empty comment list shows the empty
                // overlay in place of a blank screen.
                if (TextUtils.isEmpty(shareUrl)) {
                    if (commentAdapter.getCount() == 0) {
                        showEmptyPage(R.id.loading_lin, retryClickListener, 1);
                    }
                }
            }


            @Override
            public void onFailure(Context context, String msg) {
                hideLoadingPage();
            }

            @Override
            public void onDetail(String code, String detail) {
                super.onDetail(code, detail);
                hideLoadingPage();

                if (code.equals("10002")) {
                    if (!NetworkUtil.isNetworkAvailable(BBSDetailActivity.this)) {
                        showNoNetworkPage(R.id.loading_container_ly, retryClickListener, loadingStyle);
                        return;
                    }

                }
                showFailedPage(R.id.loading_container_ly, retryClickListener, loadingStyle);
            }
        });
    }


    /**
     * One handler for the title bar and bottom bar buttons. Most cases drop rapid repeat taps
     * through ClickUtil.isFastClick.
     */
    @OnClick({R.id.bbsManCenter, R.id.collection, R.id.more, R.id.text_other_bbs, R.id.text_send_bbs_rule,
            R.id.btn_praise, R.id.iv_share, R.id.tv_reply_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bbsManCenter:
                /*  返回*/
                if (ClickUtil.isFastClick()) {
                    return;
                }
                resetReplyInput();
                finish();
                break;
            case R.id.collection:
                /* 收藏*/
                if (ClickUtil.isFastClick()) {
                    return;
                }
                setupCollectButton();
                break;
            case R.id.more:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                showMorePopup();
                break;
            // Liking requires an account id. The state flips locally and the icon changes right
            // away, and the EventBus message carries the opposite of the new state.
            case R.id.btn_praise:
                if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                    DialogUtils.startLogin(this, null);
                    return;
                }

                if (!TextUtils.isEmpty(praiseState)) {
                    praiseState = praiseState.equals("1") ? "2" : "1";
                    articlePraiseBtn.setImageResource(praiseState.equals("1") ? R.mipmap.new_ic_bbs_detail_like_big :
                            R.drawable.ic_bbs_zan);
                    mPraiseNum.setTextColor(praiseState.equals("1") ? getResources().getColor(R.color.color_356BFE) :
                            getResources().getColor(R.color.color_B2B2B2));

                    EventBus.getDefault().post(new EventMessage(!praiseState.equals("1") ? "1" : "2", "praise", postId));
                }
                // The count is adjusted locally before the request. For example, 9999 liked
                // becomes 10000, which reaches the divided branch and shows "1.00" followed by
                // "万"; unliking brings it back to "9999". submitPraise then sends the new state.
                if (!TextUtils.isEmpty(praiseState) && !TextUtils.isEmpty(thumbUpCount)) {
                    int thumbUpNum = Integer.parseInt(thumbUpCount);
                    if (praiseState.equals("1")) {
                        thumbUpNum += 1;
                    } else {
                        thumbUpNum -= 1;
                    }
                    thumbUpCount = String.valueOf(thumbUpNum);

                    if (thumbUpNum / 10000 >= 1) {
                        String praiseNum = String.format("%.2f",
                                Float.valueOf(NumberUtil.divide(thumbUpCount, "10000").toString()));
                        mPraiseNum.setText(praiseNum + "万");
                    } else {
                        mPraiseNum.setText(thumbUpCount);
                    }

                    submitPraise();
                }
                break;
            case R.id.iv_share:
                /*  分享*/
                if (ClickUtil.isFastClick()) {
                    return;
                }
                shareArticle();
                break;
            case R.id.tv_reply_commit:
                /*  回复按钮*/
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // While a send is in flight the tap only shows a toast. Otherwise sending is
                // locked, and the button greys until the request finishes or is rejected.
                if (!replyEnabled) {
                    ToastUtils.show("正在发送中");
                    return;
                }
                replyEnabled = false;
                updateCommitColor(false);

                submitReply();
                break;

            case R.id.text_other_bbs:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                finish();
                break;
            case R.id.text_send_bbs_rule:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                CommonUtils.openUrl(this, ServerConfig.postingRulesUrl);
                break;
            default:
                break;
        }
    }

    /**
     * The check reads the send button's own label, not the input, so a non-empty label with
     * enabled true gives blue and anything else gives grey.
     */
    private void updateCommitColor(boolean enabled) {
        if (enabled && !TextUtils.isEmpty(mTvReplyCommit.getText().toString())) {
            mTvReplyCommit.setTextColor(Color.parseColor("#356BFE"));
        } else {
            mTvReplyCommit.setTextColor(Color.parseColor("#B2B2B2"));
        }
    }

    /**
     * Shows the overflow popup and dims the window to 60% alpha. Each dismiss path sets the alpha
     * back to 1.
     */
    private void showMorePopup() {
        PopupManager.getInstance().showPopup(this, mMore, new PopupManager.PopupCallback() {
            @Override
            public void onFeedback() {
                // Feedback needs a login token. The account id is appended only if the URL does
                // not already carry it, and the post id is passed along as the page id.
                webUrl = ServerConfig.feedbackUrl;
                if (!TextUtils.isEmpty(UserSession2.UserAccount.token)) {
                    if (!webUrl.contains("?accountId=")) {
                        webUrl = webUrl + "?accountId=" + UserSession2.UserAccount.accountId;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("areaId", "3");
                    bundle.putString("pageId", postId);
                    CommonUtils.openUrlWithExtras(BBSDetailActivity.this, webUrl, bundle);
                } else {
                    DialogUtils.startLogin(BBSDetailActivity.this, null);
                }
            }
            @Override
            public void onReport() {
                // Reporting opens the complaint-reason popup. Choosing a reason restores the
                // window and asks for confirmation, and only a confirmed, logged-in user's report
                // is sent with that reason.
                windowParams.alpha = 0.6f;
                getWindow().setAttributes(windowParams);
                PopupManager.getInstance().showComplaintPopup(BBSDetailActivity.this,
                        findViewById(R.id.ly_loading_container), new PopTouSuAdapter.Listener() {
                            @Override
                            public void onItemSelected(final String reason) {
                                windowParams.alpha = 1f;
                                getWindow().setAttributes(windowParams);
                                new WarnAlert(BBSDetailActivity.this, new WarnAlert.WarnAlertListener() {
                                            @Override
                                            public void onCancel() {
                                            }
                                            @Override
                                            public void onConfirm() {
                                                if (!TextUtils.isEmpty(UserSession2.UserAccount.token)) {
                                                    submitComplaint(reason);
                                                } else {
                                                    DialogUtils.startLogin(BBSDetailActivity.this,
                                                            null);
                                                }
                                            }
                                        }, R.layout.alert_tousu
                                ).show();
                            }

                            @Override
                            public void onDismiss() {
                                windowParams.alpha = 1f;
                                getWindow().setAttributes(windowParams);
                            }
                        }
                );
            }

        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                getWindow().setAttributes(windowParams);

            }
        });

        windowParams.alpha = 0.6f;
        getWindow().setAttributes(windowParams);
    }

    /**
     * 收藏
     */
    private void setupCollectButton() {
        // Hides the favourite button on one's own post, then installs its click handler. This
        // replaces any click listener already set on that view.
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty
                (UserSession2.UserAccount.accountId) && TextUtils.equals(accountId,
                UserSession2.UserAccount.accountId)) {
            mCollection.setVisibility(View.GONE);
        }
        mCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                EventTracker.trackEvent(BBSDetailActivity.this, "BBS_Postings_collection");
                TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(BBSDetailActivity.this, "app://community.example");
                trackerEntity.areaId = "3";
                trackerEntity.pageId = postId;
                trackerEntity.index = "6";
                TrackerUtil.saveTrackerInfo(BBSDetailActivity.this, trackerEntity);
                if (TextUtils.isEmpty(UserSession2.UserAccount.token)) {
                    DialogUtils.startLogin(BBSDetailActivity.this, null);
                    return;
                }
                // The target state is the opposite of collectionState, "1" becoming "2" and
                // anything else "1". The icon changes only after the server confirms.
                if (!TextUtils.isEmpty(collectionState)) {
                    String targetState = TextUtils.equals("1", collectionState) ? "2" : "1";
                    toggleCollect(targetState);
                }
            }
        });
    }


    /**
     * Shares only when both content and shareUrl are set, which means the first detail load has
     * finished. An empty title falls back to the app name.
     */
    private void shareArticle() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        EventTracker.trackEvent(BBSDetailActivity.this, "BBS_Postings_share");
        TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(BBSDetailActivity.this, "app://community.example");
        trackerEntity.areaId = "3";
        trackerEntity.pageId = postId;
        TrackerUtil.saveTrackerInfo(BBSDetailActivity.this, trackerEntity);
        if (TextUtils.isEmpty(postTitle)) {
            postTitle = com.blankj.utilcode.util.AppUtils.getAppName();
        }
        if (TextUtils.isEmpty(postContent)) {
            ToastUtils.show("分享内容不能为空");
            return;
        }
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.show("分享链接不能为空");
            return;
        }
        showShareDialog();
    }


    /**
     * A new dialog is built on every call and shown full width at the bottom with a 50% dim. The
     * back key does not close it, but a touch outside does.
     */
    private void showShareDialog() {
        shareDialog = new Dialog(this, R.style.alert_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_layout, null);
        TextView canelDialog = (TextView) view.findViewById(R.id.image_lose);
        canelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        view.findViewById(R.id.text_wx).setOnClickListener(shareClickListener);
        view.findViewById(R.id.text_wxq).setOnClickListener(shareClickListener);
        view.findViewById(R.id.text_qq).setOnClickListener(shareClickListener);
        view.findViewById(R.id.text_kongjian).setOnClickListener(shareClickListener);
        shareDialog.setContentView(view);
        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.5f;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        shareDialog.setCancelable(false);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }


    /**
     * Each platform button records an analytics event and shares the title, content and shareLink.
     * The dialog is dismissed after any tap, including unknown ids.
     */
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.text_wx:
                    SensorsTracker.trackCommunityShareClick("微信", "帖子详情");
                    shareToPlatform(SHARE_MEDIA.WEIXIN, postTitle, postContent, shareLink);
                    break;
                case R.id.text_kongjian:
                    SensorsTracker.trackCommunityShareClick("QQ空间", "帖子详情");
                    shareToPlatform(SHARE_MEDIA.QZONE, postTitle, postContent, shareLink);
                    break;
                case R.id.text_qq:
                    SensorsTracker.trackCommunityShareClick("QQ", "帖子详情");
                    shareToPlatform(SHARE_MEDIA.QQ, postTitle, postContent, shareLink);
                    break;
                case R.id.text_wxq:
                    SensorsTracker.trackCommunityShareClick("朋友圈", "帖子详情");
                    shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, postTitle, postContent, shareLink);
                    break;
                default:
                    break;
            }
            shareDialog.dismiss();
        }
    };

    /**
     * 收藏
     */
    private void toggleCollect(final String state) {
        // state "1" favourites and anything else unfavourites; the local state and icon follow
        // only on a non-null response. Failures show the server message.
        ApiClient.toggleArticleEnshrine(this, postId, UserSession2.UserAccount.accountId, state, "帖子详情", new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, JSONObject data) {
                if (data != null) {
                    if (TextUtils.equals("1", state)) {
                        ToastUtils.show("收藏成功");
                        collectionState = "1";
                        mCollection.setImageResource(R.mipmap.new_ic_collection);
                    } else {
                        ToastUtils.show("已取消");
                        collectionState = "2";
                        mCollection.setImageResource(R.mipmap.new_ic_bbs_uncollection);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String msg) {

                ToastUtils.show(msg);


            }
        });
    }


    /**
     * Returns the reply bar to its idle state: keyboard hidden, text and reply target cleared,
     * default hint, and like and share shown again. It is used after a send, on keyboard close, on
     * back and on destroy.
     */
    private void resetReplyInput() {
        if (null != mEtReplyInput) {
            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(mEtReplyInput.getWindowToken(), 0);
            mEtReplyInput.setText("");
            mEtReplyInput.setHint("我来说两句…");
            mEtReplyInput.setTextColor(Color.parseColor("#000000"));
            mEtReplyInput.clearFocus();
            replyTarget = null;
            mTvReplyCommit.setVisibility(View.GONE);
            articlePraiseBtn.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.VISIBLE);
        }
    }


    /**
     * * 提交回复
     */
    private void submitReply() {
        // Without a login token the send lock is released before going to login, so the button
        // works again afterwards.
        if (TextUtils.isEmpty(UserSession2.UserAccount.token)) {     //未登录
            replyEnabled = true;
            updateCommitColor(true);
            DialogUtils.startLogin(BBSDetailActivity.this, null);
            return;
        }

        TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(BBSDetailActivity.this, "app://community.example");
        trackerEntity.areaId = "3";
        trackerEntity.pageId = postId;
        // No reply target posts a top-level comment (type "1"); otherwise it replies (type "2") to
        // that comment's replyId. The tracker index records which of the two happened.
        if (replyTarget == null) {
            trackerEntity.index = "3";
            sendComment("1", null);
        } else {
            trackerEntity.index = "5";
            sendComment("2", replyTarget);
        }
        TrackerUtil.saveTrackerInfo(BBSDetailActivity.this, trackerEntity);
    }

    private void sendComment(String type, BBSDetailCommentEntity targetComment) {
        String commentText = mEtReplyInput.getText().toString();
        // Empty text releases the send lock and returns without a request.
        if (TextUtils.isEmpty(commentText)) {
            ToastUtils.show("请输入内容");
            replyEnabled = true;
            updateCommitColor(true);
            return;

        }

        String articleId = postId;
        String replyId = "";
        if (TextUtils.equals("2", type) && targetComment != null) {
            replyId = targetComment.replyId;
        }

        ApiClient.postArticleReply(this, commentText, UserSession2.UserAccount.accountId, articleId, type, replyId, new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

            // After a successful send the list reloads from page 1, so the new comment appears.
            // The input is reset and a points request follows.
            @Override
            public void onSuccess(Context context, JSONObject data) {
                replyEnabled = true;
                updateCommitColor(true);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                ToastUtils.show("发送成功");
                pageNum = "1";
                lookAgoArrowView.setVisibility(View.GONE);
                loadDetail(true);
                resetReplyInput();
                requestIntegral();

            }

            // Failure only releases the send lock and shows the message; the typed text is kept
            // for another try.
            @Override
            public void onFailure(Context context, String msg) {
                replyEnabled = true;
                updateCommitColor(true);
                ToastUtils.show("" + msg);
            }
        });
    }


    /**
     * 关注、取消关注
     */
    private void toggleFollow(final String stateType) {
        // Requires a login token. The button style comes from the stateType the server returns,
        // not from the requested state.
        if (TextUtils.isEmpty(UserSession2.UserAccount.token)) {
            DialogUtils.startLogin(BBSDetailActivity.this, null);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("loginaccountId", UserSession2.UserAccount.accountId);
        map.put("accountId", accountId);
        map.put("stateType", stateType);
        map.put("clickPosition", "帖子详情");
        ApiClient.getUserAnalysts(this, map, new ResponseCallback<Analysts>() {
            @Override
            public void onSuccess(Context context, Analysts data) {
                if (!TextUtils.isEmpty(data.stateType)) {
                    attentionState = data.stateType;
                    if (data.stateType.equals("1")) {
                        attentionBtn.setText(getResources().getString(R.string.followed));
                        attentionBtn.setTextColor(getResources().getColor(R.color.color_d8d8d8));
                        attentionBtn.setBackground(getResources().getDrawable(R.drawable.shape_rectcorner_color_grey_1px));
                    } else {
                        attentionBtn.setText("+ 关注");
                        attentionBtn.setTextColor(getResources().getColor(R.color.color_7d8fff));
                        attentionBtn.setBackground(getResources().getDrawable(R.drawable.shape_rectcorner_color_356bfe_1px));
                    }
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

    /**
     * 投诉帖子
     *
     * @param reason 举报原因
     */
    private void submitComplaint(String reason) {
        // Sends the reporter's account id, the post id and the chosen reason. Success shows a
        // fixed confirmation string.
        Map<String, String> params = new HashMap<>();
        params.put("complainantId", UserSession2.UserAccount.accountId);
        params.put("articlePostId", postId);
        params.put("complaintReason", reason);
        ApiClient.reportPost(this, params, new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, JSONObject data) {
                ToastUtils.show(getResources().getString(R.string.complaint));
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 点赞
     */
    private void submitPraise() {
        // praiseState has already been flipped by the click handler, so the state sent is the new
        // one. The success callback does nothing, since the UI was updated beforehand.
        Map<String, String> param = new HashMap<String, String>(3);
        param.put("state", praiseState);
        param.put("articleId", postId);
        param.put("accountId", UserSession2.UserAccount.accountId);
        param.put("clickPosition", "帖子详情");
        ApiClient.getPraiseThumbs(this, param, new ResponseCallback<BBS>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, BBS data) {
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Starts a forward load only when none is pending and pageNum is below totalPage, showing the
     * spinner footer that loadDetail removes in onStart. Both values are parsed as integers on
     * each call.
     */
    public BbsCommentAdapter.OnLoadMoreListener createLoadMoreListener() {
        return new BbsCommentAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(Integer position) {
                if (!loadingMore && (Integer.parseInt(pageNum) < Integer.parseInt(totalPage))) {
                    mListView.addFooterView(footerView);
                    loadDetail(false);
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to ActivityResultDispatcher after the base class has handled them.
        ActivityResultDispatcher.dispatch(this, requestCode, resultCode, data);
    }

    /**
     * 分享至各个平台
     */
    public void shareToPlatform(SHARE_MEDIA platform, String title, String content, String url) {

        // Each outcome of the share only shows a toast.
        UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.show("分享成功啦");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.show("分享失败啦");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.show("分享取消啦");
            }
        };

        UMImage img = new UMImage(this, "http://images.example/user/app/1526282280968.png");//网络图片
        SHARE_MEDIA[] shareList = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
        };
        // HTML is stripped from the title and content before they go to the share SDK, along with
        // the target URL and a fixed image.
        new ShareAction(this).setPlatform(platform)
                .withText(CommonUtils.stripHtml(content))
                .withTitle(CommonUtils.stripHtml(title))
                .withTargetUrl(url)
                .withMedia(img)
                .setCallback(shareListener).share();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session statistics are opened here and closed in onPause under the same
        // page name.
        MobclickAgent.onPageStart("BBSDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BBSDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        resetReplyInput();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
    }


    /**
     * Collects the src values of all img tags in the HTML: each tag is matched first, then its src
     * value is captured up to a quote, a '>' or whitespace. The values are joined with commas and
     * split again. Returns null when there are none.
     */
    private String[] extractImageUrls(String html) {
        String all_URLS = "";
        String img_URLS[] = null;
        String img_reg = "(<img.*src\\s*=\\s*(.*?)[^>]*?>)";
        Pattern pattern = Pattern.compile(img_reg,
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);

        while (matcher.find()) {
            String imgTag = matcher.group();
            String v_reg = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
            Pattern v_pattern = Pattern.compile(v_reg);
            Matcher v_matcher = v_pattern.matcher(imgTag);
            // For example, <img src="a.png"> yields a.png, and two tags give "a.png,b.png", which
            // splits into two entries.
            while (v_matcher.find()) {
                String imageSrc = v_matcher.group(1);

                if ("".equals(all_URLS)) {
                    all_URLS = imageSrc;
                } else {
                    all_URLS += "," + imageSrc;
                }
            }
        }

        if (!"".equals(all_URLS)) {
            img_URLS = all_URLS.split(",");
        }

        if (img_URLS != null && img_URLS.length > 0) {
            for (String url : img_URLS) {
                Log.i("testUrl", url);
            }
        }


        return img_URLS;

    }

    /**
     * Only img tags closed with "/>" are replaced by a single space, while other markup is left
     * for Html.fromHtml. The result is also logged.
     */
    private String stripImgTags(String content) {

        String result = content.replaceAll("<img[^>]*/>"," ");

        Log.i("testUrl",result);

        return result;

    }

    /**
     * Asks the server for points for this action. Flag "1" opens the points dialog, flag "2" shows
     * the server message as a long toast, and server tips are shown as toasts.
     */
    private void requestIntegral() {
        ApiClient.addPoint(this, "8", "", new ResponseCallback<GetIntegralBean>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, GetIntegralBean data) {
                if (data != null) {
                    if ("1".equals(data.getFlag())) {
                        GetIntegralDialog dialog = new GetIntegralDialog();
                        dialog.setData(context, data);
                        dialog.showDialog(getSupportFragmentManager());
                    } else if ("2".equals(data.getFlag())) {
                        ToastUtils.showLong(data.getMessages());
                    }
                }
            }

            @Override
            public void onTip(String msg) {
                super.onTip(msg);
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Context context, String msg) {

            }
        });
    }
}
