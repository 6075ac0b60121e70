/*
 * Shows one community post (web-rendered body, author header, labels, images, related products and
 * paged comments) with a bottom bar for replying, liking, collecting and sharing. onCreate reads
 * intent extras, builds the views through three setup helpers, then calls loadDetail(true), whose
 * first response fills the shared state (page counters, like, collect and follow states, share
 * text) that click handlers later read and toggle. loadDetail serves refresh and load-more,
 * loadPreviousPage fetches earlier pages, and pendingPage with hasCommentTarget lets a deep link
 * jump to the page holding one comment. Reply, like, collect, follow and report requests go
 * through ApiClient callbacks that update the bar in place.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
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
import android.support.annotation.NonNull;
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

import com.airbnb.lottie.LottieAnimationView;
import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.market.blue.utils.GlideRoundTransform;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.FullScreenDisplayActivity;
import com.garrolia.dkw.activity.bbs.OtherUserActivity;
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
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.NumberUtil;
import com.garrolia.dkw.util.PopupManager;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.StatusBarHelper;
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

/**
 * The views bound below exist only after ButterKnife.bind in onCreate, and most handlers also
 * depend on the header views and state fields that the setup helpers and the first loadDetail
 * response fill in, so nothing here should run before onCreate has finished those calls.
 */
public class BBSDetailNewActivity extends BaseActivity {
    @BindView(R.id.bbsManCenter)
    ImageView mBbsManCenter;
    @BindView(R.id.iv_collect)
    ImageView mCollection;
    /**
     * The pull-to-refresh container around the list; its refresh
     * callback, set in initView, reloads page one of the comments.
     */
    @BindView(R.id.detail_listview)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_reply_input)
    ContainsEmojiEditText mEtReplyInput;
    /**
     * Holds the inflated header (the post body) at position 0, the comment rows after it, and the
     * footer view while a further page is loading, so comment index i sits at list position i + 1.
     */
    @BindView(R.id.bbs_list_view)
    ListView mListView;
    /**
     * Its layout changes are watched in initKeyboardListener to tell when the soft keyboard opens
     * or closes; the report popup is also shown against this view.
     */
    @BindView(R.id.ly_loading_container)
    LinearLayout mLyLoadingContainer;
    @BindView(R.id.ly_reply)
    LinearLayout mLyReply;
    @BindView(R.id.more)
    ImageView mMore;
    @BindView(R.id.tv_praise_num)
    TextView mPraiseNum;
    @BindView(R.id.rl_all)
    View mRlAll;

    @BindView(R.id.tv_reply_commit)
    TextView mTvReplyCommit;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Overlay made visible while the reply input has focus; tapping it hides itself and leaves
     * reply mode through resetReplyInput.
     */
    @BindView(R.id.view_hide_keyboard)
    View mViewHideKeyboard;
    @BindView(R.id.btn_praise_anim)
    LottieAnimationView articlePraiseAnimBtn;
    @BindView(R.id.btn_praise)
    ImageView articlePraiseBtn;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * Shown in place of the list and reply bar when the first page comes back with state "2".
     */
    @BindView(R.id.line_bbs_break)
    LinearLayout line_bbs_break;

    /**
     * Header WebView that renders the post body from linkUrl; destroyed and set to null in
     * onDestroy.
     */
    private WebView webView;
    Dialog replyDialog;
    private View headerView;
    private View footerView;
    /**
     * detailNumText sits in the header and topNumText in the floating title; both show the comment
     * count as "(n)" and are cleared together when the count is empty.
     */
    private TextView detailNumText;
    private TextView topNumText;
    private TextView contentText;
    private TextView titleText;
    /**
     * Control in the header that loads the page before replyPage; made visible only after a
     * deep-link jump lands on a page other than "1", and hidden again on every reload from page
     * one.
     */
    private TextView lookAgoArrowView;
    private TextView attentionBtn;

    //帖子的id
    private String articleId = "";
    //发表文章人的id
    private String accountId = "";
    //当前页码
    private String currentPage = "1";
    //当前回复页数
    private String replyPage = "1";
    //总页码
    private String totalPage = "1";

    //分享链接
    private String linkUrl;
    private String shareLinkUrl;
    //帖子头像
    private String avatarUrl;
    //帖子创建时间
    private String createTime;
    //帖子发表人昵称
    private String nickName;
    //帖子标题
    private String shareTitle;
    //帖子内容
    private String shareContent;
    //反馈地址
    private String shareUrl;
    //是否收藏
    private String collectState = "";
    //是否关注
    private String attentionState;
    //点赞状态
    private String praiseState;
    /**
     * Raw like count kept as an integer string for arithmetic when the like button toggles;
     * thumbUpText holds the display form, so "12345" is stored here while the label shows "1.23万".
     */
    private String thumbUpCount;
    //点赞数量
    private String thumbUpText = "0";
    private String sortType = "1";
    //加载模式
    private int loadMode = 1;

    /**
     * Set true just before a comment-page request and cleared in that request's onStart callback;
     * the load-more listener does nothing while it is true.
     */
    private boolean isLoading;
    /**
     * Window attributes captured in initView and reused to dim the activity (alpha 0.6)
     * while the menu or report popup is open and to restore it (alpha 1) on dismiss, so
     * showMoreMenu needs initView to have run first.
     */
    private WindowManager.LayoutParams windowParams = null;
    /**
     * Keeps the last non-empty page of comments returned by loadDetail.
     */
    private List<BBSDetailCommentEntity> commentList;
    private BbsCommentAdapter detailAdapter;
    private BBSPlanAdapter planAdapter;
    /**
     * Comment being answered: null means the next send is a top-level comment (type "1"),
     * otherwise a reply (type "2") carrying its replyId. Set from the intent or by tapping a
     * comment, and cleared by resetReplyInput.
     */
    private BBSDetailCommentEntity replyTarget;
    /**
     * Page number taken from a deep-link response's replySize; the next loadDetail call consumes
     * it once, moving currentPage and replyPage to it, then empties it.
     */
    private String pendingPage = "";
    /**
     * Comment id to scroll to once the list is replaced; cleared when the matching row is found so
     * later refreshes do not scroll again.
     */
    private String targetCommentId = "";
    /**
     * True from a non-empty commentId extra until the first successful response; only while it is
     * true does loadDetail send targetCommentId to the server.
     */
    private boolean hasCommentTarget = false;
    private LinearLayout topTitleLayout;
    private View planTitleView;
    private View detailTitleView;
    /**
     * Stops a second send while one is in flight: cleared when the send button is tapped, set back
     * on success, on failure and when the input is empty.
     */
    private boolean canSubmit = true;
    private Dialog shareDialog;

    private NineGridImageView multiImageView;
    private ImageView singleImageView;
    private LinearLayout labelLayout;
    /**
     * Label spacing in pixels, computed in onCreate from 8, 5 and 1 dp through ClickUtil.dp2px.
     */
    private int labelMargin, labelPaddingH, labelPaddingV;
    /**
     * One LayoutParams instance shared by every label TextView added in loadDetail: wrap width,
     * height from SizeUtils.dp2px(18.0F), and labelMargin on the right.
     */
    private LinearLayout.LayoutParams replyLayoutParams;
    /**
     * Widest a single post image is drawn: screen width minus 70 px, so a 1080 px wide screen
     * gives 1010.
     */
    private int imageMaxWidth;

    /**
     * Reads extras, builds the screen, then starts the first page load; the setup calls have to
     * come before loadDetail because its callback writes into the adapter and header views they
     * create.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_detail_new_layout);
        ButterKnife.bind(this);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; onEventMainThread is this
        // activity's @Subscribe handler.
        EventBus.getDefault().register(this);
        labelMargin = ClickUtil.dp2px(this, 8);
        labelPaddingH = ClickUtil.dp2px(this, 5);
        labelPaddingV = ClickUtil.dp2px(this, 1);
        replyLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(18.0F));
        replyLayoutParams.setMargins(0, 0, labelMargin, 0);
        imageMaxWidth = ClickUtil.getScreenWidth(this) - 70;
        // Any exception while reading extras is swallowed, leaving the field defaults ("" ids,
        // page "1") in place.
        try {
            //接受参数
            Intent intent = getIntent();
            if (intent.hasExtra("articlePostId")) {
                articleId = intent.getStringExtra("articlePostId");
            }
            if (intent.hasExtra("isCollection")) {
                collectState = intent.getStringExtra("isCollection");
            }
            if (intent.hasExtra("accountId")) {
                accountId = intent.getStringExtra("accountId");
            }
            // "account" is read after "accountId", so when an intent carries both, the value under
            // "account" is the one kept.
            if (intent.hasExtra("account")) {
                accountId = intent.getStringExtra("account");
            }
            // A non-empty commentId marks a deep link to one comment: loadDetail sends it with the
            // first request and later jumps to the page that holds it.
            if (intent.hasExtra("commentId")) {
                targetCommentId = intent.getStringExtra("commentId");
                if (!TextUtils.isEmpty(targetCommentId)) {
                    hasCommentTarget = true;
                }
            }
            // A replyId extra pre-selects a comment to answer; focus and the reply hint are
            // applied only after the first response has bound the header.
            if (intent.hasExtra("replyId")) {
                String replyIds = intent.getStringExtra("replyId");
                String replyNickName = intent.getStringExtra("replyNickName");
                replyTarget = new BBSDetailCommentEntity();
                replyTarget.replyId = replyIds;
                replyTarget.replyNickName = replyNickName;
            }
        } catch (Exception e) {
        }
        // These three calls build the screen: the status-bar margin, then the
        // title bar, adapter and listeners, then the header view and WebView.
        setContentTopMargin();
        initView();
        initHeaderView();
        //加载帖子内容
        showLoadingPage(R.id.loading_lin, loadMode);
        // Page reset to "1" with overWrite true, so the first response replaces the comment list
        // instead of appending.
        currentPage = "1";
        loadDetail(true);

        // When the activity was opened with both task and message extras, the open is reported
        // through PushHelper along with the push title, link and source; an empty id skips the
        // report and any exception is ignored.
        try {
            Intent intent = getIntent();
            if (null != intent && intent.hasExtra("extra_task_id")
                    && intent.hasExtra("extra_message_id")) {
                String taskId = intent.getStringExtra("extra_task_id");
                String messageId = intent.getStringExtra("extra_message_id");

                String title = intent.getStringExtra("title");
                String from = intent.getStringExtra("PushDetail");
                String linkUrl = intent.getStringExtra("url");

                if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                    PushHelper.getInstance().reportFeedback(
                            this,
                            taskId,
                            messageId,
                            "",
                            "2",
                            linkUrl, // 链接
                            title, // 推送标题
                            from); // 推送详情
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets mRlAll's top margin to the status-bar height so content starts below
     * the bar; a 72 px status bar gives a 72 px margin.
     */
    private void setContentTopMargin() {
        int marginTop = StatusBarUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = marginTop;
        mRlAll.setLayoutParams(layoutParams);
    }

    /**
     * White status and navigation bars with dark icons, matching the white title bar set in
     * initView.
     */
    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * This configures the title bar, stores windowParams, creates the comment
     * adapter with the load-more listener from createLoadMoreListener, and attaches the reply-input,
     * scroll, refresh and like-animation listeners.
     */
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        topTitleLayout = (LinearLayout) findViewById(R.id.detail_title_top);
        topNumText = (TextView) findViewById(R.id.tv_detail_num_top);
        windowParams = getWindow().getAttributes();
        mBbsManCenter.setVisibility(View.VISIBLE);
        mBbsManCenter
                .setImageBitmap(((BitmapDrawable) getResources()
                        .getDrawable(R.mipmap.new_ic_back_black)).getBitmap());
        findViewById(R.id.bar).setBackgroundColor(getResources().getColor(R.color.white));
        mTitle.setText("内容详情");
        mTitle.setTextColor(getResources().getColor(R.color.color_303133));
        mMore.setImageDrawable(getResources().getDrawable(R.drawable.icon_top_more));
        mMore.setVisibility(View.VISIBLE);
        detailAdapter = new BbsCommentAdapter(this);
        mListView.setAdapter(detailAdapter);
        // createLoadMoreListener returns the listener that appends the next comment page; the adapter
        // receives it together with the ListView.
        detailAdapter.setListViews(mListView, createLoadMoreListener());
        //处理回复的逻辑
        setReplyListener();
        //监听软键盘输入
        initKeyboardListener();
        //监听悬浮顶部title的滚动
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Item 0 is the header holding the post body; once it scrolls off, the floating
                // title with the comment count appears on white, and scrolling back to the top
                // hides it again.
                if (firstVisibleItem > 0) {
                    topTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    topTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    topTitleLayout.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                    topTitleLayout.setVisibility(View.GONE);
                }
            }
        });
        //下面评论的输入框
        mEtReplyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The send label is grey when the input is empty or a send is still running
                // (canSubmit false) and blue otherwise.
                if (TextUtils.isEmpty(charSequence) || charSequence.length() <= 0 || !canSubmit) {
                    mTvReplyCommit.setTextColor(Color.parseColor("#B2B2B2"));
                } else {
                    mTvReplyCommit.setTextColor(Color.parseColor("#356BFE"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtReplyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtReplyInput.requestFocus();
            }
        });
        mEtReplyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus forces the keyboard open, sets the hint from the reply target, and
                // swaps the like, count, share and collect buttons for the send button; losing
                // focus only hides the keyboard and the overlay.
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEtReplyInput, InputMethodManager.SHOW_FORCED);
                    if (null != replyTarget && null != replyTarget.replyNickName) {
                        if (!replyTarget.replyNickName.isEmpty()) {
                            mEtReplyInput.setHint("回复" + replyTarget.replyNickName);
                        } else {
                            mEtReplyInput.setHint("回复");
                        }
                    } else {
                        mEtReplyInput.setHint("我来说两句…");
                    }
                    mTvReplyCommit.setVisibility(View.VISIBLE);
                    articlePraiseBtn.setVisibility(View.GONE);
                    mPraiseNum.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                    mCollection.setVisibility(View.GONE);
                    mViewHideKeyboard.setVisibility(View.VISIBLE);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtReplyInput.getWindowToken(), 0);
                    mViewHideKeyboard.setVisibility(View.GONE);
                }
            }
        });
        // enterKeyListener swallows Enter so the key neither adds a line to the reply nor sends
        // it.
        mEtReplyInput.setOnKeyListener(enterKeyListener);
        mViewHideKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewHideKeyboard.setVisibility(View.GONE);
                resetReplyInput();
            }
        });
        detailAdapter.setCommentCallback(new BbsCommentAdapter.CommentCallback() {

        });
        // Pull-to-refresh calls finishRefresh() on the layout, hides the earlier-page control and reloads page
        // one with overwrite, because the list restarts from the first page.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    currentPage = "1";
                    lookAgoArrowView.setVisibility(View.GONE);
                    loadDetail(true);
                }
            }
        });

        /**
         * 监听动画执行状态，以修改点赞按钮的图标
         */
        articlePraiseAnimBtn.addAnimatorListener(new Animator.AnimatorListener() {
            // When the like animation starts the static icon is blanked so the two drawings do not
            // overlap.
            @Override
            public void onAnimationStart(Animator animation) {
                articlePraiseBtn.setImageDrawable(new ColorDrawable());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        articlePraiseAnimBtn.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Past 90% of the animation the static icon is put back to match praiseState ("1"
                // shows icon_like), so it is in place when the animation stops.
                if (valueAnimator.getAnimatedFraction() > 0.9f) {
                    articlePraiseBtn.setImageResource("1".equals(praiseState) ? R.mipmap.icon_like : R.mipmap.icon_like_nu);
                }
            }
        });
    }

    /**
     * Inflates the header and footer, finds the header views, wires the
     * earlier-page, follow and product controls, adds the header to the list and configures the
     * WebView.
     */
    public void initHeaderView() {
        //加载头布局页面内容
        headerView = LayoutInflater.from(this).inflate(R.layout.bbsdetail_header_new_ayout, null);

        footerView = LayoutInflater.from(this).inflate(R.layout.bbsdetail_footer_layout, null);
        if (null == headerView) {
            return;
        }
        planTitleView = headerView.findViewById(R.id.plan_title);
        detailTitleView = headerView.findViewById(R.id.detail_title);
        detailNumText = (TextView) headerView.findViewById(R.id.tv_detail_num);
        singleImageView = (ImageView) headerView.findViewById(R.id.sigle_img);
        multiImageView = (NineGridImageView) headerView.findViewById(R.id.ly_multi_img);
        lookAgoArrowView = (TextView) headerView.findViewById(R.id.look_ago_arrow_tv);
        contentText = (TextView) headerView.findViewById(R.id.tv_content);
        titleText = (TextView) headerView.findViewById(R.id.tvHeaderTitle);
        labelLayout = (LinearLayout) headerView.findViewById(R.id.label_content);
        lookAgoArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The page before replyPage is requested only while replyPage is above 1; an empty
                // value or "1" just hides the control, and a non-numeric value does nothing.
                if (TextUtils.isEmpty(replyPage)) {
                    lookAgoArrowView.setVisibility(View.GONE);
                } else {
                    try {
                        int pageValue = Integer.parseInt(replyPage);
                        if (pageValue > 1) {
                            loadPreviousPage();
                        } else {
                            lookAgoArrowView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
        initPlanRecycler();
        TextView jubaoBtn = (TextView) headerView.findViewById(R.id.jubaoBtn);
        jubaoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        attentionBtn = (TextView) headerView.findViewById(R.id.attention);
        attentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following is toggled by sending the opposite state: "1" sends 2, anything else
                // sends 1. The opposite value is also posted on EventBus with the
                // "OtherUserActivity" tag and accountId before the server answers, and an empty
                // attentionState does nothing.
                if (!TextUtils.isEmpty(attentionState)) {
                    int state = 0;
                    if (attentionState.equals("1")) {
                        state = 2;
                    } else {
                        state = 1;
                    }
                    followUser(state + "");
                    //告诉其它页面，当前的状态
                    EventBus.getDefault().post(new EventMessage(attentionState.equals("1") ? "2" : "1", "OtherUserActivity", accountId));
                }

            }
        });
        // The follow button is hidden when the post's author id equals the signed-in account id;
        // both must be non-empty.
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(UserSession2.UserAccount.accountId) && accountId.equals(UserSession2.UserAccount.accountId)) {
            attentionBtn.setVisibility(View.GONE);
        }
        mListView.addHeaderView(headerView);
        createLoadingPage();
        //加载webview的内容
        webView = (WebView) headerView.findViewById(R.id.web);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        WebSettings settings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // JavaScript and DOM storage are on for the body page; wide viewport with overview mode
        // fits the page to the header width, and zoom is off.
        settings.setJavaScriptEnabled(true);
        //设置编码
        settings.setDefaultTextEncodingName("utf-8");
        //设置排版比例
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        //支持DOM存储
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSaveFormData(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
    }

    /**
     * Horizontal list of related products under the post; the adapter reports its measured item
     * height through onHeightMeasured, which becomes the RecyclerView's fixed height.
     */
    private void initPlanRecycler() {
        final RecyclerView recycler = (RecyclerView) headerView.findViewById(R.id.plan_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(manager);
        planAdapter = new BBSPlanAdapter(this, new BBSPlanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BBSItemDetailBean articleEntity) {
                //对接链接跳转
                if (!CommonUtils.isVipUser()) {
                    DialogUtils.startLogin(BBSDetailNewActivity.this, null);
                } else {
                    // Users who are not VIP go to login; for VIP users only products with both id
                    // and name open LoanDetailActivity, followed by a tracking record whose page
                    // id is the product id.
                    if (!TextUtils.isEmpty(articleEntity.productId) && !TextUtils.isEmpty(articleEntity.productName)) {
                        SensorsTracker.trackCustH5ClickWithRejectFlag(articleEntity.productName, "社区帖子详情推荐");

                        LoanDetailActivity.start(BBSDetailNewActivity.this, articleEntity.productId,0,articleEntity.productName,
                                articleEntity.productImg, articleEntity.productUrl, "", "","");
                        TrackerEntity mEntity = TrackerUtil.buildTrackerEntity(BBSDetailNewActivity.this, "xulu://shequ.guanjia.com");
                        mEntity.areaId = "2";
                        mEntity.index = "3";
                        mEntity.pageId = articleEntity.productId;
                        TrackerUtil.saveTrackerInfo(BBSDetailNewActivity.this, mEntity);
                    }
                }


            }

            @Override
            public void onHeightMeasured(int height) {
                ViewGroup.LayoutParams layoutParams = recycler.getLayoutParams();
                layoutParams.height = height;
                recycler.setLayoutParams(layoutParams);
            }
        });
        recycler.setAdapter(planAdapter);
    }

    /**
     * Tapping a comment makes it the reply target; clearing then requesting focus fires the focus
     * listener again, so the keyboard opens and the hint changes even when the input already had
     * focus.
     */
    private void setReplyListener() {
        detailAdapter.setItemClickListener(new BbsCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BBSDetailCommentEntity obj) {
                if (null != obj) {
                    replyTarget = obj;
                    mEtReplyInput.clearFocus();
                    mEtReplyInput.requestFocus();
                    if (null != replyTarget && null != replyTarget.replyNickName) {
                        if (!replyTarget.replyNickName.isEmpty()) {
                            mEtReplyInput.setHint("回复" + replyTarget.replyNickName);
                        } else {
                            mEtReplyInput.setHint("回复");
                        }
                    } else {
                        mEtReplyInput.setHint("我来说两句…");
                    }
                }
            }
        });

    }

    /**
     * Detects the keyboard from height changes of mLyLoadingContainer: a shrink of more than a
     * third of the screen height counts as opening and an equal growth as closing. A 1920 px
     * screen gives 640; bottom dropping from 1800 to 1000 (800) turns on reply mode.
     */
    private void initKeyboardListener() {
        StatusBarHelper.attachTo(this);
        final int keyboardThreshold = ClickUtil.getScreenHeight(this) / 3;
        mLyLoadingContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A bottom of 0 on either side is skipped, so the first layout pass never counts
                // as a keyboard change.
                if (oldBottom != 0 && bottom != 0) {
                    int keyHeight = oldBottom - bottom;
                    if (keyHeight > keyboardThreshold) {
                        LogUtils.e("keyHeight == " + keyHeight);
                        mEtReplyInput.requestFocus();
                        mTvReplyCommit.setVisibility(View.VISIBLE);
                        if (articlePraiseBtn.isShown()) {
                            articlePraiseBtn.setVisibility(View.GONE);
                            mPraiseNum.setVisibility(View.GONE);
                            iv_share.setVisibility(View.GONE);
                            mCollection.setVisibility(View.GONE);
                        }
                        // Returning here keeps the closing check below from running for the same
                        // layout change.
                        return;
                    }
                }
                if (oldBottom != 0 && bottom != 0) {
                    int keyHeight = bottom - oldBottom;
                    if (keyHeight > keyboardThreshold) {
                        LogUtils.e("keyHeight == " + keyHeight);
                        // Acts only when the send button is showing, meaning reply mode was on;
                        // the bar is then restored and the reply target cleared through
                        // resetReplyInput.
                        if (mTvReplyCommit.isShown()) {
                            mEtReplyInput.setVisibility(View.VISIBLE);
                            mTvReplyCommit.setVisibility(View.GONE);
                            articlePraiseBtn.setVisibility(View.VISIBLE);
                            mCollection.setVisibility(View.VISIBLE);
                            iv_share.setVisibility(View.VISIBLE);
                            hideCollectionIfSelf();
                            resetReplyInput();
                        }
                    }
                }
            }
        });
    }

    /**
     * The collect star is hidden when the post's author id equals the signed-in account id; both
     * must be non-empty.
     */
    private void hideCollectionIfSelf() {
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(UserSession2.UserAccount.accountId) && TextUtils.equals(accountId, UserSession2.UserAccount.accountId)) {
            mCollection.setVisibility(View.GONE);
        }
    }

    private View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent event) {
            // Consumes only the Enter key-down and returns false for every other key, so normal
            // typing passes through.
            if (i == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                //回车键
                return true;
            }
            return false;
        }
    };

    /**
     * Loads linkUrl into the header WebView and installs clients that keep http and https
     * navigation inside it; an empty URL skips the load but still installs the clients.
     */
    private void loadWebContent(String linkUrl) {
        if (!TextUtils.isEmpty(linkUrl)) {
            webView.loadUrl(linkUrl);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links are loaded in this same WebView and reported handled; other
                // schemes return false and are left to the WebView.
                if (url == null) return false;
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    }
                } catch (Exception e) {
                    hideLoadingPage();
                    return false;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Only the post's own linkUrl starting shows the loading or no-network state
                // through loadCurrentPage; any other URL hides the loading page.
                if (!TextUtils.isEmpty(BBSDetailNewActivity.this.linkUrl)) {
                    if (TextUtils.equals(BBSDetailNewActivity.this.linkUrl, url)) {
                        loadCurrentPage();
                    } else {
                        hideLoadingPage();
                    }
                } else {
                    hideLoadingPage();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                BBSDetailNewActivity.this.hideLoadingPage();
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // An SSL error cancels the load and drops the loading state instead of showing the
                // page.
                handler.cancel();
                hideLoadingPage();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

            }
        });
    }

    /**
     * Copies the follow, collect, avatar, name and time values saved from the first response into
     * the header and bottom bar; called only once, when linkUrl is first built.
     */
    private void bindHeaderData() {
        if (!TextUtils.isEmpty(attentionState) && TextUtils.equals("1", attentionState)) {
            attentionBtn.setText(getResources().getString(R.string.followed));
            attentionBtn.setTextColor(getResources().getColor(R.color.color_999999));
            attentionBtn.setBackground(getResources().getDrawable(R.drawable.shape_rectcorner_color_grey_1px));
        } else {
            attentionBtn.setText("+关注");
            attentionBtn.setTextColor(getResources().getColor(R.color.color_666666));
            attentionBtn.setBackground(getResources().getDrawable(R.drawable.shape_rectcorner_color_c13_1px));
        }
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(UserSession2.UserAccount.accountId) && accountId.equals(UserSession2.UserAccount.accountId)) {
            attentionBtn.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(collectState) && TextUtils.equals("1", collectState)) {
            mCollection.setImageResource(R.mipmap.icon_star_sol);
        } else {
            mCollection.setImageResource(R.mipmap.icon_star_stroke);
        }
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(UserSession2.UserAccount.accountId) && TextUtils.equals(accountId, UserSession2.UserAccount.accountId)) {
            mCollection.setVisibility(View.GONE);
        }
        CircleImageView headIcon = (CircleImageView) headerView.findViewById(R.id.headIcon);
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(this).load(avatarUrl).apply(new RequestOptions()
                    .error(R.drawable.imgbg_defalut)).into(headIcon);
        }
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // When the author id equals the session phone number, OtherUserActivity opens with
                // user 2 and no id; otherwise with user 1 and the author's accountId. An empty
                // accountId opens nothing.
                if (!TextUtils.isEmpty(accountId)) {
                    if (!accountId.equals(UserSession.getInstance().getPhoneNumber())) {
                        Intent intent = new Intent(view.getContext(), OtherUserActivity.class);
                        intent.putExtra("user", 1);
                        intent.putExtra("accountId", accountId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(view.getContext(), OtherUserActivity.class);
                        intent.putExtra("user", 2);
                        startActivity(intent);
                    }
                }
            }
        });

        if (!TextUtils.isEmpty(nickName)) {
            TextView tvNickName = (TextView) headerView.findViewById(R.id.nickName);
            tvNickName.setText(nickName);
        }
        // createTime has to be a numeric timestamp string because it goes through Long.parseLong
        // before formatting.
        if (!TextUtils.isEmpty(createTime)) {
            TextView headerTimer = (TextView) headerView.findViewById(R.id.headerTimer);
            String dateTime = DateTimeUtil.formatTimestamp(Long.parseLong(createTime));

            DateTimeUtil.setFormattedTime(dateTime, headerTimer);
        }
    }

    /**
     * Shows the no-network page when offline and the loading page otherwise; called when the
     * WebView starts loading the post's own page.
     */
    private void loadCurrentPage() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoNetworkPage(R.id.loading_lin, retryClickListener, loadMode);
        } else {
            showLoadingPage(R.id.loading_lin, loadMode);
        }
    }

    /**
     * Fetches the page before replyPage (10 per page) and prepends it; replyPage then becomes the
     * server's currentPage, so each tap walks back one page. replyPage "3" requests "2", then "2"
     * requests "1", and at "1" the method returns without a request.
     */
    private void loadPreviousPage() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoNetworkPage(R.id.loading_lin, retryClickListener, loadMode);
            return;
        }
        String query = "1";
        if (!TextUtils.isEmpty(replyPage)) {
            try {
                int page = Integer.parseInt(replyPage);
                if (page <= 1) {
                    return;
                }
                query = (page - 1) + "";
            } catch (Exception e) {
                return;
            }
        }
        isLoading = true;
        ApiClient.getPostDetailThumbs(this, articleId, query, "10", UserSession2.UserAccount.accountId, "", "",
                new ResponseCallback<BBSItemDetailResult>() {
                    @Override
                    public void onSuccess(Context context, BBSItemDetailResult result) {
                        if (null != result) {
                            // replyPage tracks the earliest loaded page and moves independently of
                            // currentPage, which tracks the latest one.
                            replyPage = result.currentPage;
                            detailAdapter.prependItems(result.list);
                        }
                    }

                    @Override
                    public void onFailure(Context context, String msg) {
                        hideLoadingPage();
                    }

                    @Override
                    public void onDetail(String code, String msg) {
                        super.onDetail(code, msg);
                        hideLoadingPage();
                        // Code "10002" shows the no-network page when offline and the failed page
                        // otherwise; every other code shows the failed page, both with
                        // retryClickListener.
                        if (code.equals("10002")) {
                            if (!NetworkUtil.isNetworkAvailable(BBSDetailNewActivity.this)) {
                                showNoNetworkPage(R.id.loading_container_ly, retryClickListener, loadMode);
                            } else {
                                showFailedPage(R.id.loading_container_ly, retryClickListener, loadMode);
                            }
                        } else {
                            showFailedPage(R.id.loading_container_ly, retryClickListener, loadMode);
                        }
                    }

                    @Override
                    public void onStart(Context context) {
                        isLoading = false;
                    }
                });
    }

    /**
     * Requests post data plus one page of 10 comments. With overWrite true it asks for "1" and
     * replaces the list; with false it asks for currentPage + 1 and appends. currentPage "2" with
     * totalPage "5" asks for "3"; at "5" it returns without a request. A totalPage of "1" or empty
     * skips that bound, and an unparsable page aborts.
     */
    private void loadDetail(boolean overWrite) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoNetworkPage(R.id.loading_lin, retryClickListener, loadMode);
            return;
        }
        String query = "1";
        if (!overWrite) {
            if (!TextUtils.isEmpty(currentPage)) {
                try {
                    int page = Integer.parseInt(currentPage);
                    if (!TextUtils.isEmpty(totalPage) && !TextUtils.equals("1", totalPage)) {
                        if (page >= Integer.parseInt(totalPage)) {
                            return;
                        }
                    }
                    query = (page + 1) + "";
                } catch (Exception e) {
                    return;
                }
            }
        }
        // pendingPage overrides both modes: with pendingPage "3", currentPage, the query and
        // replyPage all become "3", and pendingPage is emptied so it applies only once.
        if (!TextUtils.isEmpty(pendingPage)) {
            currentPage = pendingPage;
            query = currentPage;
            replyPage = query;
            pendingPage = "";
        }
        // Captured for the callback, which treats state "2" as special only on page "1".
        final String page = query;
        isLoading = true;
        String commentId = "";
        // commentId is sent only while hasCommentTarget is true, so just the first request carries
        // it.
        if (hasCommentTarget) {
            commentId = targetCommentId;
        }
        ApiClient.getPostDetailThumbs(this, articleId, query, "10", UserSession2.UserAccount.accountId, "", commentId,
                new ResponseCallback<BBSItemDetailResult>() {
                    @Override
                    public void onSuccess(Context context, BBSItemDetailResult result) {
                        if (null != result) {
                            // State "2" on page one replaces the screen with line_bbs_break, hides
                            // the list and reply bar, and stops handling this response.
                            if(!TextUtils.isEmpty(result.state) && result.state.equals("2") && page.equals("1")){
                                hideLoadingPage();
                                line_bbs_break.setVisibility(View.VISIBLE);
                                mRefreshLayout.setVisibility(View.GONE);
                                mLyReply.setVisibility(View.GONE);
                                return;
                            }else{
                                // Page counters come from the server, so later load-more and bound
                                // checks use its numbers.
                                totalPage = result.totalPage;
                                currentPage = result.currentPage;
                                if (null != result.list && result.list.size() > 0) {
                                    commentList = result.list;
                                }
                                //更新点赞状态和点赞数量
                                if (!TextUtils.isEmpty(result.isPraise)) {
                                    praiseState = result.isPraise;
                                    articlePraiseBtn.setImageResource("1".equals(result.isPraise) ? R.mipmap.icon_like : R.mipmap.icon_like_nu);
                                    mPraiseNum.setTextColor(result.isPraise.equals("1") ? getResources().getColor(R.color.color_ffa64c) : getResources().getColor(R.color.color_B2B2B2));
                                }
                                // Counts of five or more digits are shown in units of 10000 with
                                // two decimals plus "万": "12345" gives 1.2345, shown "1.23万",
                                // while "9999" is shown as is. An empty count resets both fields
                                // to "0".
                                if (!TextUtils.isEmpty(result.thumbUpNumber)) {
                                    thumbUpText = result.thumbUpNumber;
                                    thumbUpCount = result.thumbUpNumber;
                                    if (result.thumbUpNumber.length() >= 5) {
                                        double thumbUpNumber = Double.parseDouble(result.thumbUpNumber);
                                        DecimalFormat df = new DecimalFormat("######0.00");
                                        thumbUpText = df.format(thumbUpNumber / 10000);
                                        mPraiseNum.setText(thumbUpText + "万");
                                    } else {
                                        mPraiseNum.setText(thumbUpText);
                                    }
                                } else {
                                    thumbUpCount = "0";
                                    thumbUpText = "0";
                                    mPraiseNum.setText(thumbUpText);
                                }
                                // Only the first successful response builds linkUrl and binds the
                                // author data, so refreshes leave the WebView and header
                                // untouched. The URL appends articleId, accountId (the session
                                // phone number), phoneNum and appName as query parameters.
                                if (TextUtils.isEmpty(linkUrl)) {
                                    //获取webview的数据源
                                    linkUrl = result.linkUrl + "?articleId=" + articleId
                                            + "&accountId=" + UserSession.getInstance().getPhoneNumber()
                                            + "&phoneNum=" + UserSession2.UserAccount.phoneNum + "&appName=" + com.blankj.utilcode.util.AppUtils.getAppPackageName();
                                    shareLinkUrl = result.linkUrl + "?articleId=" + articleId
                                            + "&appName=" + com.blankj.utilcode.util.AppUtils.getAppPackageName();
                                    //加载webview
                                    loadWebContent(linkUrl);
                                    //赋值给分享时的参数
                                    collectState = result.isEnshrine;
                                    //关注状态
                                    attentionState = result.isAttention;
                                    avatarUrl = result.userAvatar;
                                    createTime = result.createTime;
                                    nickName = result.nickname;
                                    shareTitle = result.articlePostTitle;
                                    shareContent = result.articlePostContent;
                                    bindHeaderData();
                                    // A reply target from the intent gets focus and its hint only
                                    // now, once the header is bound.
                                    if (null != replyTarget) {
                                        mEtReplyInput.clearFocus();
                                        mEtReplyInput.requestFocus();
                                        if (!TextUtils.isEmpty(replyTarget.replyNickName)) {
                                            mEtReplyInput.setHint("回复" + replyTarget.replyNickName);
                                        } else {
                                            mEtReplyInput.setHint("回复");
                                        }
                                    }
                                }
                                if (null != result.lableName && result.lableName.size() > 0) {
                                    // Labels are cleared before being rebuilt so repeated
                                    // responses do not duplicate them; no labels hides the row.
                                    labelLayout.removeAllViews();
                                    labelLayout.setVisibility(View.VISIBLE);
                                    for (final String name : result.lableName) {
                                        TextView labelText = new TextView(BBSDetailNewActivity.this);
                                        labelText.setLayoutParams(replyLayoutParams);
                                        labelText.setTextColor(getResources().getColor(R.color.color_727272));
                                        labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                        labelText.setText(name);
                                        labelText.setPadding(labelPaddingH, labelPaddingV, labelPaddingH, labelPaddingV);
                                        labelText.setGravity(Gravity.CENTER);
                                        labelText.setBackgroundResource(R.drawable.shape_bbs_label_bg);
                                        labelLayout.addView(labelText);
                                    }
                                } else {
                                    labelLayout.setVisibility(View.GONE);
                                }
                                // The text view gets the body with self-closing img tags replaced
                                // by spaces and rendered through Html.fromHtml.
                                String content = stripImgTags(result.articlePostContent);
                                TextViewUtil.setTextOrHide(contentText, Html.fromHtml(content));
                                titleText.setText(result.articlePostTitle);
                                extractImageUrls(result.articlePostContent);
                                // articlePostImg is a comma-separated URL list: one URL uses the
                                // single image view, more than one use the nine-grid.
                                if (!TextUtils.isEmpty(result.articlePostImg)) {
                                    String[] urls = null;
                                    if (result.articlePostImg.contains(",")) {
                                        urls = result.articlePostImg.split(",");
                                    } else {
                                        urls = new String[]{result.articlePostImg};
                                    }
                                    List<String> imageList = Arrays.asList(urls);
                                    if (urls.length == 1) {
                                        singleImageView.setVisibility(View.VISIBLE);
                                        multiImageView.setVisibility(View.GONE);
                                        Glide.with(BBSDetailNewActivity.this).asBitmap().load(imageList.get(0))
                                                .apply(new RequestOptions().transform(new GlideRoundTransform(BBSDetailNewActivity.this, 4)))
                                                .into(new SimpleTarget() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                                        showBitmap((Bitmap) resource, transition);
                                                    }

                                                    // Wider-than-tall images fill imageMaxWidth and keep
                                                    // their ratio; others keep their natural size. With
                                                    // imageMaxWidth 1010, an 800x400 image becomes
                                                    // 1010x505 and a 400x800 image stays 400x800. Both
                                                    // get SizeUtils.dp2px(13.0F) bottom and left margins.
                                                    public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                        float imageWidth = (float) resource.getWidth();
                                                        float imageHeight = (float) resource.getHeight();
                                                        float ratio = imageWidth / imageHeight;
                                                        if (ratio > 1) {
                                                            //如果大于1，那么宽是高的几倍
                                                            int width = imageMaxWidth;
                                                            int height = (int) (imageMaxWidth * (imageHeight / imageWidth));

                                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                                                            params.bottomMargin = SizeUtils.dp2px(13.0F);
                                                            params.leftMargin = SizeUtils.dp2px(13.0F);
                                                            singleImageView.setLayoutParams(params);
                                                            singleImageView.setImageBitmap(resource);
                                                        } else {
                                                            //如果小于1，那么高是宽的几倍
                                                            int width = (int) (imageHeight * ratio);
                                                            int height = (int) imageHeight;

                                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                                                            params.bottomMargin = SizeUtils.dp2px(13.0F);
                                                            params.leftMargin = SizeUtils.dp2px(13.0F);
                                                            singleImageView.setLayoutParams(params);
                                                            singleImageView.setImageBitmap(resource);
                                                        }
                                                    }
                                                });
                                        singleImageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The full-screen viewer receives every URL, start
                                                // index 0, and the tapped view's screen position and
                                                // size.
                                                Intent intent = new Intent(BBSDetailNewActivity.this, FullScreenDisplayActivity.class);
                                                Bundle bundle = new Bundle();
                                                ArrayList<String> allUrls = new ArrayList<String>();
                                                if (null != imageList && imageList.size() > 0) {
                                                    allUrls.addAll(imageList);
                                                    bundle.putStringArrayList("image_urls", allUrls);
                                                    //当前点击的位置，下标值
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
                                                // An empty URL loads the placeholder drawable so the
                                                // grid cell is not blank; both paths centre-crop,
                                                // cache everything and skip animation.
                                                if (TextUtils.isEmpty(url)) {
                                                    RequestOptions options = new RequestOptions()
                                                            .centerCrop()
                                                            .placeholder(R.drawable.imgbg_defalut)
                                                            .error(R.drawable.imgbg_defalut)
                                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                            .dontAnimate();
                                                    Glide.with(context).load(R.drawable.imgbg_defalut)
                                                            .apply(options).into(imageView);
                                                } else {
                                                    RequestOptions options = new RequestOptions()
                                                            .centerCrop()
                                                            .placeholder(R.drawable.imgbg_defalut)
                                                            .error(R.drawable.imgbg_defalut)
                                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                            .dontAnimate();
                                                    Glide.with(context)
                                                            .load(url).apply(options).into(imageView);
                                                }
                                            }

                                            // Same hand-off as the single image but with the
                                            // tapped cell's position as the start index.
                                            @Override
                                            protected void onImageClick(View view, int position, List<String> mImageInfo) {
                                                super.onImageClick(view, position, mImageInfo);
                                                Intent intent = new Intent(view.getContext(), FullScreenDisplayActivity.class);
                                                Bundle bundle = new Bundle();
                                                ArrayList<String> allUrls = new ArrayList<String>();
                                                if (null != imageList && imageList.size() > 0) {
                                                    allUrls.addAll(imageList);
                                                    bundle.putStringArrayList("image_urls", allUrls);
                                                    //当前点击的位置，下标值
                                                    bundle.putInt("position", position);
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
                                        multiImageView.setImagesData(imageList);
                                    }
                                }
                                //相关产品
                                if (null != result.relatedProducts && result.relatedProducts.size() > 0) {
                                    // Products are replaced only when the response has some, so an
                                    // empty list keeps earlier items; the section title follows
                                    // the adapter's count.
                                    planAdapter.setItems(result.relatedProducts);
                                }
                                if (planAdapter.getItemCount() > 0) {
                                    planTitleView.setVisibility(View.VISIBLE);
                                } else {
                                    planTitleView.setVisibility(View.GONE);
                                }
                                // On overwrite the list is replaced and, if a target comment is
                                // pending, the list scrolls to it at i + 1 because position 0 is
                                // the header; the id is cleared when found so it scrolls once.
                                if (overWrite) {
                                    detailAdapter.setData(result.list);
                                    if (!TextUtils.isEmpty(targetCommentId) && null != result.list) {
                                        //需要滚动到对应的item
                                        for (int i = 0; i < result.list.size(); i++) {
                                            if (TextUtils.equals(targetCommentId, result.list.get(i).replyId)) {
                                                mListView.setSelection(i + 1);
                                                targetCommentId = "";
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    detailAdapter.addData(result.list);
                                }
                                // A non-empty count is shown as "(n)" in the header and the
                                // floating title and posted on EventBus with the "bbs_huifei_list"
                                // tag and the post's id.
                                if (!TextUtils.isEmpty((result.numberComment))) {
                                    detailTitleView.setVisibility(View.VISIBLE);
                                    detailNumText.setText("(" + result.numberComment + ")");
                                    topNumText.setText("(" + result.numberComment + ")");
                                    LogUtils.e(result.numberComment);
                                    EventBus.getDefault().post(new EventMessage(result.numberComment, "bbs_huifei_list", articleId));

                                } else {
                                    detailTitleView.setVisibility(View.GONE);
                                    detailNumText.setText("");
                                    topNumText.setText("");
                                }
                                // Deep-link jump: the first response's replySize becomes
                                // pendingPage, hasCommentTarget is cleared so this runs once, and
                                // the reload with overwrite fetches that page. replySize "3" leads
                                // to a request for page 3, a scroll to the comment, and the
                                // earlier-page control then loading 2 and 1.
                                if (hasCommentTarget && !TextUtils.isEmpty(result.replySize)) {
                                    pendingPage = result.replySize;
                                    currentPage = "1";
                                    hasCommentTarget = false;
                                    if (!TextUtils.isEmpty(pendingPage) && !TextUtils.equals("1", pendingPage)) {
                                        lookAgoArrowView.setVisibility(View.VISIBLE);
                                    }
                                    loadDetail(true);
                                }
                            }

                        }
                        // When linkUrl is still empty and the adapter holds no comments, the empty
                        // page is shown with retry.
                        if (TextUtils.isEmpty(linkUrl)) {
                            if (detailAdapter.getCount() == 0) {
                                showEmptyPage(R.id.loading_lin, retryClickListener, 1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Context context, String msg) {
                        hideLoadingPage();
                    }

                    @Override
                    public void onDetail(String code, String msg) {
                        super.onDetail(code, msg);
                        hideLoadingPage();
                        if (code.equals("10002")) {
                            if (!NetworkUtil.isNetworkAvailable(BBSDetailNewActivity.this)) {
                                showNoNetworkPage(R.id.loading_container_ly, retryClickListener, loadMode);
                            } else {
                                showFailedPage(R.id.loading_container_ly, retryClickListener, loadMode);
                            }
                        } else {
                            showFailedPage(R.id.loading_container_ly, retryClickListener, loadMode);
                        }
                    }

                    // Clears isLoading and takes away the footer that the load-more listener added
                    // before this request.
                    @Override
                    public void onStart(Context context) {
                        isLoading = false;

                        //移除footerview
                        mListView.removeFooterView(footerView);
                    }
                });

    }

    @OnClick({R.id.bbsManCenter, R.id.more, R.id.btn_praise, R.id.text_other_bbs, R.id.tv_reply_commit, R.id.iv_share, R.id.iv_collect, R.id.text_send_bbs_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Sending is refused with a toast while canSubmit is false; otherwise it is cleared
            // and the button greyed before sending, and sendComment's callbacks set it back.
            case R.id.tv_reply_commit:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (!canSubmit) {
                    ToastUtils.show("正在发送中");
                    return;
                }
                canSubmit = false;
                updateReplyColor(false);
                submitReply();
                break;
            case R.id.btn_praise://点赞
                // Liking needs a signed-in account; the animation plays only when going to liked.
                // praiseState flips between "1" and "2" locally first, and the opposite value is
                // posted on EventBus with the "praise" tag and articleId.
                if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                    DialogUtils.startLogin(this, null);
                    return;
                }
                if (!"1".equals(praiseState)) {
                    articlePraiseAnimBtn.playAnimation();
                }
                if (!TextUtils.isEmpty(praiseState)) {
                    praiseState = praiseState.equals("1") ? "2" : "1";
                    mPraiseNum.setTextColor(praiseState.equals("1") ? getResources().getColor(R.color.color_ffa64c) : getResources().getColor(R.color.color_B2B2B2));
                    EventBus.getDefault().post(new EventMessage(praiseState.equals("1") ? "2" : "1", "praise", articleId));
                }
                // The count moves by one before the request: "9999" when liking becomes 10000, and
                // 10000 / 10000 is 1, so it shows "1.00万". An empty praiseState or count skips
                // both the change and praiseArticle.
                if (!TextUtils.isEmpty(praiseState) && !TextUtils.isEmpty(thumbUpCount)) {
                    int thumbUpNum = Integer.parseInt(thumbUpCount);
                    thumbUpCount = String.valueOf(praiseState.equals("1") ? ++thumbUpNum : --thumbUpNum);
                    if (thumbUpNum / 10000 >= 1) {
                        String count = String.format("%.2f", Float.valueOf(NumberUtil.divide(thumbUpCount, "10000").toString()));
                        mPraiseNum.setText(count + "万");
                    } else {
                        mPraiseNum.setText(thumbUpCount);
                    }
                    praiseArticle();
                }
                break;
            case R.id.bbsManCenter://返回
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Leaving reply mode first hides the keyboard before the activity finishes.
                resetReplyInput();
                finish();
                break;
            case R.id.more://绘制popupwindow
                if (ClickUtil.isFastClick()) {
                    return;
                }
                showMoreMenu();
                break;
            case R.id.iv_collect://收藏
                if (ClickUtil.isFastClick()) {
                    return;
                }
                toggleCollect();
                break;
            case R.id.iv_share://分享
                if (ClickUtil.isFastClick()) {
                    return;
                }
                shareArticle();
                break;

            case R.id.text_other_bbs:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                finish();
                break;
            case R.id.text_send_bbs_rule://发帖规则
                if (ClickUtil.isFastClick()) {
                    return;
                }
                CommonUtils.openUrl(BBSDetailNewActivity.this, ServerConfig.postingRulesUrl);
                break;
        }
    }

    /**
     * Blue only when canSubmit is true and the send button's own label is non-empty; grey in every
     * other case.
     */
    private void updateReplyColor(boolean canSubmit) {
        if (canSubmit && !TextUtils.isEmpty(mTvReplyCommit.getText().toString())) {
            mTvReplyCommit.setTextColor(Color.parseColor("#356BFE"));
        } else {
            mTvReplyCommit.setTextColor(Color.parseColor("#B2B2B2"));
        }
    }

    /**
     * Shows the more-menu popup on mMore and dims the window to 0.6; dismissing restores 1. Report
     * opens a second popup of reasons, then a confirmation alert, then complainArticle if signed
     * in; feedback opens the feedback page with the account id.
     */
    private void showMoreMenu() {
        PopupManager.getInstance().showPopup(this, mMore, new PopupManager.PopupCallback() {
            @Override
            public void onReport() {
                windowParams.alpha = 0.6f;
                getWindow().setAttributes(windowParams);
                PopupManager.getInstance().showComplaintPopup(BBSDetailNewActivity.this, findViewById(R.id.ly_loading_container), new PopTouSuAdapter.Listener() {
                    @Override
                    public void onItemSelected(final String txt) {
                        windowParams.alpha = 1f;
                        getWindow().setAttributes(windowParams);
                        new WarnAlert(BBSDetailNewActivity.this, new WarnAlert.WarnAlertListener() {
                            @Override
                            public void onConfirm() {
                                // Without a token the user is sent to login instead of filing the
                                // report.
                                if (!TextUtils.isEmpty(UserSession2.UserAccount.token)) {
                                    complainArticle(txt);
                                } else {
                                    DialogUtils.startLogin(BBSDetailNewActivity.this, null);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        }, R.layout.alert_tousu).show();
                    }

                    @Override
                    public void onDismiss() {
                        windowParams.alpha = 1f;
                        getWindow().setAttributes(windowParams);
                    }
                });

            }

            @Override
            public void onFeedback() {
                //取反馈链接
                shareUrl = ServerConfig.feedbackUrl;
                if (!TextUtils.isEmpty(UserSession2.UserAccount.token)) {
                    // The account id is appended only if the configured feedback URL does not
                    // already carry it.
                    if (!shareUrl.contains("?accountId=")) {
                        shareUrl = shareUrl + "?accountId=" + UserSession2.UserAccount.accountId;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("areaId", "3");
                    bundle.putString("pageId", articleId);
                    CommonUtils.openUrlWithExtras(BBSDetailNewActivity.this, shareUrl, bundle);
                } else {
                    DialogUtils.startLogin(BBSDetailNewActivity.this, null);
                }


            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                getWindow().setAttributes(windowParams);
            }
        });
        windowParams.alpha = 0.6f;
        getWindow().setAttributes(windowParams);
    }

    /**
     * The star is hidden for the author's own post and a tracking event is recorded before the
     * login check. collectState "1" sends "2", anything else sends "1"; an empty collectState
     * sends nothing.
     */
    private void toggleCollect() {
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(UserSession2.UserAccount.accountId) && TextUtils.equals(accountId, UserSession2.UserAccount.accountId)) {
            mCollection.setVisibility(View.GONE);
        }
        EventTracker.onEvent(this, "BBS_Postings_collection");
        TrackerEntity mEntity = TrackerUtil.buildTrackerEntity(this, "xulu://shequ.guanjia.com");
        mEntity.areaId = "3";
        mEntity.pageId = articleId;
        mEntity.index = "6";
        TrackerUtil.saveTrackerInfo(this, mEntity);
        if (TextUtils.isEmpty(UserSession2.UserAccount.token)) {
            DialogUtils.startLogin(this, null);
        } else {
            if (!TextUtils.isEmpty(collectState)) {
                collectArticle(TextUtils.equals("1", collectState) ? "2" : "1");
            }
        }
    }

    /**
     * Title falls back to com.blankj.utilcode.util.AppUtils.getAppName() when empty; content and linkUrl are
     * required, so sharing before the first successful load shows a toast instead of the dialog.
     */
    private void shareArticle() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        EventTracker.onEvent(this, "BBS_Postings_share");
        TrackerEntity mEntity = TrackerUtil.buildTrackerEntity(this, "xulu://shequ.guanjia.com");
        mEntity.areaId = "3";
        mEntity.pageId = articleId;
        TrackerUtil.saveTrackerInfo(this, mEntity);
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = com.blankj.utilcode.util.AppUtils.getAppName();
        }
        if (TextUtils.isEmpty(shareContent)) {
            ToastUtils.show("分享内容不能为空");
            return;
        }
        if (TextUtils.isEmpty(linkUrl)) {
            ToastUtils.show("分享链接不能为空");
            return;
        }
        showShareDialog();
    }

    /**
     * A new bottom-anchored, full-width dialog is built on every call with dim 0.5; all four
     * platform buttons share shareClickListener.
     */
    private void showShareDialog() {
        shareDialog = new Dialog(this, R.style.alert_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_layout, null);
        view.findViewById(R.id.image_lose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        view.findViewById(R.id.text_wx).setOnClickListener(shareClickListener);
        view.findViewById(R.id.text_wxq).setOnClickListener(shareClickListener);
        view.findViewById(R.id.text_qq).setOnClickListener(shareClickListener);
        view.findViewById(R.id.text_kongjian).setOnClickListener(shareClickListener);
        shareDialog.setContentView(view);
        WindowManager.LayoutParams dialogWindowAttr = shareDialog.getWindow().getAttributes();
        dialogWindowAttr.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindowAttr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindowAttr.dimAmount = 0.5f;
        dialogWindowAttr.gravity = Gravity.BOTTOM;
        shareDialog.getWindow().setAttributes(dialogWindowAttr);
        shareDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // setCanceledOnTouchOutside(true), called after setCancelable(false), lets a touch outside
        // the sheet close it.
        shareDialog.setCancelable(false);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * Maps the tapped button to a platform, records the share, and passes the stored title,
     * content and share link to shareToPlatform; the dialog is dismissed whatever id was tapped.
     */
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_wx://微信分享
                    SensorsTracker.trackCommunityShareClick("微信", "帖子详情");
                    shareToPlatform(SHARE_MEDIA.WEIXIN, shareTitle, shareContent, shareLinkUrl);
                    break;
                case R.id.text_wxq://朋友圈
                    SensorsTracker.trackCommunityShareClick("朋友圈", "帖子详情");
                    shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, shareTitle, shareContent, shareLinkUrl);
                    break;
                case R.id.text_qq://分享QQ
                    SensorsTracker.trackCommunityShareClick("QQ", "帖子详情");
                    shareToPlatform(SHARE_MEDIA.QQ, shareTitle, shareContent, shareLinkUrl);
                    break;
                case R.id.text_kongjian://分享qq空间
                    SensorsTracker.trackCommunityShareClick("QQ空间", "帖子详情");
                    shareToPlatform(SHARE_MEDIA.QZONE, shareTitle, shareContent, shareLinkUrl);
                    break;
            }
            shareDialog.dismiss();
        }
    };

    /**
     * Used by the no-network, failed and empty pages; only refresh_btn reloads, restarting from
     * page one with overwrite.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.refresh_btn) {
                showLoadingPage(R.id.loading_lin, loadMode);
                currentPage = "1";
                lookAgoArrowView.setVisibility(View.GONE);
                loadDetail(true);
            }
        }
    };

    /**
     * Leaves reply mode: hides the keyboard, moves the cursor to the start, sets black text,
     * clears focus and the reply target so the next send is top-level, and brings back the like,
     * share and collect buttons, hiding collect again for the author's own post.
     */
    private void resetReplyInput() {
        if (null != mEtReplyInput) {
            // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtReplyInput.getWindowToken(), 0);

            if (!TextUtils.isEmpty(mEtReplyInput.getText().toString())) {
                mEtReplyInput.setSelection(0);
            }

            // 清除焦点
            mEtReplyInput.setTextColor(Color.parseColor("#" + "000000"));
            mEtReplyInput.clearFocus();
            replyTarget = null;
            mTvReplyCommit.setVisibility(View.GONE);
            articlePraiseBtn.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.VISIBLE);
            mCollection.setVisibility(View.VISIBLE);
            hideCollectionIfSelf();
        }
    }

    /**
     * Without a token the user goes to login; otherwise a top-level comment (type "1") records
     * index "3" and a reply (type "2") index "5".
     */
    private void submitReply() {
        if (TextUtils.isEmpty(UserSession2.UserAccount.token)) {
            canSubmit = true;
            updateReplyColor(true);
            DialogUtils.startLogin(BBSDetailNewActivity.this, null);
        } else {
            TrackerEntity mEntity = TrackerUtil.buildTrackerEntity(this, "xulu://shequ.guanjia.com");
            mEntity.areaId = "3";
            mEntity.pageId = articleId;
            if (replyTarget == null) {
                mEntity.index = "3";
                sendComment("1", null);
            } else {
                //发表回复
                mEntity.index = "5";
                sendComment("2", replyTarget);
            }
            TrackerUtil.saveTrackerInfo(this, mEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {

        // Handles only events tagged "OtherUserActivity" with a non-empty value; value "1" shows
        // the followed style and anything else the follow style.
        if (null == event || TextUtils.isEmpty(event.getValue()) || event.getTarget() != "OtherUserActivity") {
            return;
        }
        attentionState = event.getValue();
        if (attentionState.equals("1")) {
            attentionBtn.setText(getResources().getString(R.string.followed));
            attentionBtn.setTextColor(getResources().getColor(R.color.color_d8d8d8));
            attentionBtn.setBackground(getResources().getDrawable(R.drawable.shape_rectcorner_color_grey_1px));
        } else {
            attentionBtn.setText("+ 关注");
            attentionBtn.setTextColor(getResources().getColor(R.color.color_666666));
            attentionBtn.setBackground(getResources().getDrawable(R.drawable.shape_rectcorner_color_c13_1px));
        }
    }

    /**
     * 发表评论  回复了评论
     */
    private void sendComment(String type, BBSDetailCommentEntity replyEntity) {
        // Empty input re-enables sending and returns without a request; replyId is sent only for
        // type "2" with a target.
        String content = mEtReplyInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            canSubmit = true;
            ToastUtils.show("请输入内容");
            return;
        }
        String articleId = this.articleId;
        String replyId = "";
        if (TextUtils.equals("2", type) && null != replyEntity) {
            replyId = replyEntity.replyId;
        }
        ApiClient.postArticleReply(this, content, UserSession2.UserAccount.accountId, articleId, type, replyId, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(Context context, JSONObject result) {
                // On success the input is cleared, page one reloaded with overwrite, reply mode
                // reset, and the points request made through showIntegralDialog.
                canSubmit = true;
                updateReplyColor(true);
                if (null != replyDialog) {
                    replyDialog.dismiss();
                    replyDialog = null;
                }
                ToastUtils.show("发送成功");
                mEtReplyInput.setText("");
                currentPage = "1";
                lookAgoArrowView.setVisibility(View.GONE);
                loadDetail(true);
                //重新设定回复样式
                resetReplyInput();
                showIntegralDialog();
            }

            @Override
            public void onFailure(Context context, String msg) {
                canSubmit = true;
                updateReplyColor(true);
                ToastUtils.show("" + msg);
            }

            @Override
            public void onStart(Context context) {
                if (null != replyDialog) {
                    replyDialog.dismiss();
                    replyDialog = null;
                }
            }
        });
    }

    /**
     * 关注用户
     */
    private void followUser(String stateType) {
        // The requested stateType is sent as given, but the button and attentionState follow
        // result.stateType from the server.
        if (TextUtils.isEmpty(UserSession2.UserAccount.token)) {
            DialogUtils.startLogin(BBSDetailNewActivity.this, null);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("loginaccountId", UserSession2.UserAccount.accountId);
            params.put("accountId", accountId);
            params.put("stateType", stateType);
            params.put("clickPosition", "帖子详情");
            ApiClient.getUserAnalysts(this, params, new ResponseCallback<Analysts>() {
                @Override
                public void onSuccess(Context context, Analysts result) {
                    if (!TextUtils.isEmpty(result.stateType)) {
                        attentionState = result.stateType;
                        if (result.stateType.equals("1")) {
                            attentionBtn.setText(getResources().getString(R.string.followed));
                            attentionBtn.setTextColor(getResources().getColor(R.color.color_d8d8d8));
                            attentionBtn.setBackground(getResources().getDrawable(R.drawable.shape_rectcorner_color_grey_1px));
                        } else {
                            attentionBtn.setText("+ 关注");
                            attentionBtn.setTextColor(getResources().getColor(R.color.color_666666));
                            attentionBtn.setBackground(getResources().getDrawable(R.drawable.shape_rectcorner_color_c13_1px));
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
    }

    /**
     * Sends the chosen reason text with the signed-in account as complainant; success and failure
     * both give feedback.
     */
    private void complainArticle(String txt) {
        Map<String, String> params = new HashMap<>();
        params.put("complainantId", UserSession2.UserAccount.accountId);
        params.put("articlePostId", articleId);
        params.put("complaintReason", txt);
        ApiClient.reportPost(this, params, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(Context context, JSONObject result) {
                ToastUtils.show(getResources().getString(R.string.complaint));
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


    private void collectArticle(final String stateType) {
        ApiClient.toggleArticleEnshrine(this, articleId, UserSession2.UserAccount.accountId, stateType, "帖子详情", new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(Context context, JSONObject result) {
                // collectState and the star change only after the server answers, based on the
                // state that was requested; a null result leaves both unchanged.
                if (null != result) {
                    if (TextUtils.equals("1", stateType)) {
                        ToastUtils.show("收藏成功");
                        collectState = "1";
                        mCollection.setImageResource(R.mipmap.icon_star_sol);
                    } else {
                        ToastUtils.show("已取消");
                        collectState = "2";
                        mCollection.setImageResource(R.mipmap.icon_star_stroke);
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
     * Sends the already flipped praiseState, so the server receives the new state. On success the
     * icon is set directly when articlePraiseAnimBtn.isAnimating() is false, then a toast confirms.
     */
    private void praiseArticle() {
        Map<String, String> params = new HashMap<>(3);
        params.put("state", praiseState);
        params.put("articleId", articleId);
        params.put("accountId", UserSession2.UserAccount.accountId);
        params.put("clickPosition", "帖子详情");

        ApiClient.getPraiseThumbs(this, params, new ResponseCallback<BBS>() {
            @Override
            public void onSuccess(Context context, BBS result) {
                if (!articlePraiseAnimBtn.isAnimating()) {
                    articlePraiseBtn.setImageResource(praiseState.equals("1") ? R.mipmap.icon_like : R.mipmap.icon_like_nu);
                }
                ToastUtils.show(praiseState.equals("1") ? "已点赞" : "已取消");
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
     * 评论列表滑到底部时加载下一页
     */
    public BbsCommentAdapter.OnLoadMoreListener createLoadMoreListener() {
        // When no request is running and currentPage is below totalPage, the footer is added and
        // the next page appended; both values must parse as integers.
        return new BbsCommentAdapter.OnLoadMoreListener() {

            @Override
            public void onLoadMore(Integer position) {
                if (!isLoading) {
                    if (Integer.parseInt(currentPage) < Integer.parseInt(totalPage)) {
                        mListView.addFooterView(footerView);
                        loadDetail(false);
                    }
                }
            }
        };
    }

    /**
     * Results are forwarded to ActivityResultDispatcher after the base class handles them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultDispatcher.dispatch(this, requestCode, resultCode, data);
    }

    /**
     * Title and description are stripped of HTML through CommonUtils.stripHtml, the link is the
     * share target, and a fixed remote image is the thumbnail; only a failed share gives feedback.
     */
    public void shareToPlatform(SHARE_MEDIA shareMedia, String mTitle, final String mDescription, String link) {
        UMShareListener mShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.show("分享失败啦");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };

        UMImage image = new UMImage(this,
                "http://images.example/user/app/1526282280968.png");
        SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
        new ShareAction(this)
                .setPlatform(shareMedia)
                .withText(CommonUtils.stripHtml(mDescription))
                .withTitle(CommonUtils.stripHtml(mTitle))
                .withTargetUrl(link)
                .withMedia(image)
                .setCallback(mShareListener)
                .share();

    }

    /**
     * Page tracking starts here and ends in onPause, both under the "BBSDetailNewActivity" name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BBSDetailNewActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BBSDetailNewActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Reply mode is reset, the WebView destroyed and cleared, and the EventBus call made after the
     * base onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetReplyInput();
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
        EventBus.getDefault().unregister(this);
    }

    //取出标签里的图片url
    private String[] extractImageUrls(String content) {
        // Finds each img tag without regard to case, then takes every src value up to a quote, ">"
        // or whitespace, joins them with commas and splits; null when none is found. An img tag
        // with src "a.png" yields ["a.png"], and a URL containing a comma splits into two entries.
        String imgRegex = "(<img.*src\\s*=\\s*(.*?)[^>]*?>)";
        String imgSrcRegex = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
        Pattern imgPattern = Pattern.compile(imgRegex, Pattern.CASE_INSENSITIVE);
        Matcher imgMatcher = imgPattern.matcher(content);
        String imageSources = "";
        while (imgMatcher.find()) {
            String img = imgMatcher.group();

            Matcher srcMatcher = Pattern.compile(imgSrcRegex).matcher(img);
            while (srcMatcher.find()) {
                String imageSrc = srcMatcher.group(1);
                if ("".equals(imageSources)) {
                    imageSources = imageSrc;
                } else {
                    imageSources = imageSources + "," + imageSrc;
                }
            }
        }

        String[] imgUrlArray = null;
        if (!"".equals(imageSources)) {
            imgUrlArray = imageSources.split(",");
        }
        if (null != imgUrlArray && imgUrlArray.length > 0) {
            for (String url : imgUrlArray) {
                Log.i("testUrl", url);
            }
        }
        return imgUrlArray;
    }

    private String stripImgTags(String html) {
        // Only self-closing img tags ending in "/>" are replaced; a tag closed with a plain ">"
        // stays in the text. html must not be null.
        String text = html.replaceAll("<img[^>]*/>", " ");
        Log.i("testUrl", text);
        return text;
    }

    private void createLoadingPage() {
    }

    /**
     * Flag "1" in the result shows a GetIntegralDialog with its data, flag "2" shows the server
     * message as a toast, and tips are toasted as well.
     */
    private void showIntegralDialog() {
        ApiClient.addPoint(this, "8", "", new ResponseCallback<GetIntegralBean>() {
            @Override
            public void onSuccess(Context context, GetIntegralBean obj) {
                if (null != obj) {
                    if ("1".equals(obj.getFlag())) {
                        GetIntegralDialog dialog = new GetIntegralDialog();
                        dialog.setData(context, obj);
                        dialog.showDialog(getSupportFragmentManager());
                    } else if ("2".equals(obj.getFlag())) {
                        ToastUtils.showMessage(obj.getMessages());
                    }
                }
            }

            @Override
            public void onTip(String message) {
                super.onTip(message);
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(Context context, String msg) {

            }

            @Override
            public void onStart(Context context) {

            }
        });
    }
}
