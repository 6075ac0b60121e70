/*
 * Shows a product's user comments in a paged ListView, with a header holding a star grade and a
 * comment count, and lets the user toggle praise on a comment. loadComments fetches one page
 * through ApiClient and adds it to CommentFeedbackAdapter, replacing the old rows when refreshing,
 * then advances pageNum. The adapter's load-more callback asks for the next page. An EventBus
 * RefreshEvent with status 0, or the retry button on the empty or offline page, restarts paging
 * from page 1. Praise taps go through sendPraise, which flips the comment's flag and count locally
 * once the server accepts the request.
 */
package com.garrolia.dkw.activity.loancenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.CommentFeedbackAdapter;
import com.garrolia.dkw.entity.product.detail.CommentFeedbackListItem;
import com.garrolia.dkw.entity.product.detail.ProductDetailCommentResult;
import com.garrolia.dkw.entity.product.detail.RefreshEvent;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.RatingBar;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Deprecated
public class LoanCommentsFragment extends CommonFragment {

    private String productId;
    private View rootView;
    private ListView commentListView;
    private CommentFeedbackAdapter commentAdapter;
    private View headerView;

    private TextView totalCommentCount;
    private RatingBar sStars;
    CommentFeedbackListItem currentComment;
    /**
     * Next page to request. It is reset to 1 on every reload and raised only when a page returns
     * at least one comment, so after an empty page the same page is requested again on the next
     * load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Read by the load-more listener; set when a request is issued and cleared in the request
     * callback's onStart.
     */
    private boolean loading;   //是否正在加载评论列表
    private String lastId = "";
    private String sortType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding a productId entry; Bundle.getString gives null for a missing
        // key.
        productId = getArguments().getString("productId");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if (event != null) {
            // Status 0 restarts paging. Because isRefresh is true, the rows already listed are
            // replaced when the first page arrives.
            if (event.getStatus() == 0) {
                //评论刷新
                pageNum = 1;
                lastId = "";
                loadComments(true, true, productId, UserSession.getInstance().getPhoneNumber(), "", lastId, pageNum, pageSize);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must be a LoanDetailActivity, because sourcePage is read through a
        // cast that throws for any other activity.
        EventTracker.trackPage(getContext(), ((LoanDetailActivity) getActivity()).sourcePage, productId, "product_comments_tab");
        MobclickAgent.onPageStart("LoanCommentsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoanCommentsFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so each view lifetime holds one
        // subscription.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // rootView is kept across view re-creation, so the list, the header and the first load are
        // set up only the first time; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_loan_detail_comment, null);
            initCommentList(rootView);
        }
        return rootView;
    }

    private void initCommentList(View rootView) {
        productId = getArguments().getString("productId");
        commentListView = (ListView) rootView.findViewById(R.id.comments_list_view);
        //评论列表头
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_loan_detail_comment_header, null);
        bindHeader(headerView);
        // The header is attached before setAdapter, the order that older Android releases require
        // for ListView headers.
        commentListView.addHeaderView(headerView);
        // The adapter receives the load-more listener that requests each following page.
        commentAdapter = new CommentFeedbackAdapter(commentListView, getContext(), createLoadMoreListener());
        commentAdapter.setProductId(productId);
        commentListView.setAdapter(commentAdapter);

        commentAdapter.setPraiseClickListener(new CommentFeedbackAdapter.OnCommentClickListener() {
            @Override
            public void onPraiseClick(CommentFeedbackListItem data) {
                currentComment = data;
                String phoneNumber = UserSession.getInstance().getPhoneNumber();
                String feedbackId = data.opinionFeedbackId + "";
                //点赞或取消点赞
                String praiseType;
                // An empty flag, or one containing "1", means the comment is not yet praised, so
                // the request asks for praise with type "2"; any other flag asks to cancel it with
                // type "3".
                if (TextUtils.isEmpty(data.praiseFlag) || data.praiseFlag.contains("1")) {
                    //未点赞
                    praiseType = "2";
                } else {
                    praiseType = "3";
                }
                sendPraise(phoneNumber, productId, "2.0", feedbackId, praiseType);
            }
        });
        // The first load starts from page 1 with isRefresh true, so whatever the adapter holds is
        // cleared when results arrive.
        pageNum = 1;
        lastId = "";
        loadComments(false, true, productId, UserSession.getInstance().getPhoneNumber(), "", lastId, pageNum, pageSize);
    }

    private void bindHeader(View headerView) {
        sStars = headerView.findViewById(R.id.sv_stars);
        totalCommentCount = headerView.findViewById(R.id.total_comment_count_tv);
    }

    /**
     * Restarts paging from page 1 with the given sort type; the listed comments are replaced when
     * the first page arrives.
     */
    private void reloadComments(final String sortType) {
        pageNum = 1;
        lastId = "";
        loadComments(true, true, productId, UserSession.getInstance().getPhoneNumber(), sortType, lastId, pageNum, pageSize);
    }

    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the refresh button on the empty or offline page triggers a reload; any other
            // view using this listener is ignored.
            if (v.getId() == R.id.refresh_btn) {
                reloadComments(sortType);
            }
        }
    };

    public CommentFeedbackAdapter.OnLoadMoreListener createLoadMoreListener() {
        return new CommentFeedbackAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(Integer position) {
                // No request is made while the loading flag is set, so a load-more that fires
                // during a pending request sends no duplicate; otherwise it uses the current
                // pageNum and lastId with an empty sort type.
                if (!loading) {
                    loadComments(false, false, productId, UserSession.getInstance().getPhoneNumber(), "", lastId, pageNum, pageSize);
                }
            }
        };
    }

    public void sendPraise(final String phoneNumber, String productId, final String version, final String feedbackId, final String praiseType) {
        // The comment is captured now, so the callback updates the one that was tapped even if
        // another tap replaces currentComment before the response arrives.
        final CommentFeedbackListItem comment = currentComment;
        ApiClient.submitProductOpinionFeedback(getContext(), phoneNumber, productId, version, "", "", "", "", feedbackId, praiseType, new ResponseCallback<JSONObject>() {

            @Override
            public void onSuccess(Context cxt, JSONObject response) {
                if (comment != null) {
                    // Same test as the tap handler. A comment not yet praised becomes praised and
                    // its count rises by one, for example "5" becomes "6". Otherwise the flag
                    // returns to "1" and the count drops by one, but never below zero.
                    if (TextUtils.isEmpty(comment.praiseFlag) || comment.praiseFlag.contains("1")) {
                        comment.praiseFlag = "2";
                        int count = Integer.parseInt(comment.praiseNum);
                        count++;
                        comment.praiseNum = count + "";
                    } else {
                        comment.praiseFlag = "1";
                        int count = Integer.parseInt(comment.praiseNum);
                        if (count > 0) {
                            count--;
                        }
                        comment.praiseNum = count + "";
                    }
                    // The adapter is given the changed comment, so its row shows the new flag and
                    // count.
                    commentAdapter.updateComment(comment);
                }
            }

            @Override
            public void onFailure(Context cxt, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onStart(Context context) {

            }
        });
    }

    private void loadComments(boolean isShowEmptyView, final boolean isRefresh, String productId,
                              String phoneNumber, final String sortType, String lastId, final int pageIndex, int pageSize) {
        // The loading page covers the list only when nothing is listed yet; a load-more keeps the
        // existing rows visible.
        if (commentAdapter.getCount() == 0) {
            showLoadingPage(R.id.loading_comment_page_container);
        }
        loading = true;
        ApiClient.getProductOpinionComments(getContext(), productId, "2.0", phoneNumber, sortType,
                lastId, pageIndex, pageSize, new ResponseCallback<ProductDetailCommentResult>() {
                    @Override
                    public void onSuccess(Context cxt, ProductDetailCommentResult result) {
                        // A null result leaves the list, the header and pageNum untouched.
                        if (result == null) {
                            return;
                        }
                        if (result.opinionFeedbackList != null && result.opinionFeedbackList.size() > 0) {
                            headerView.setVisibility(View.VISIBLE);
                            if (result.productDetail != null) {
                                if (!TextUtils.isEmpty(result.productDetail.grade)) {
                                    try {
                                        // The grade is rounded half up to whole stars: "3.6" gives
                                        // 4.1, which casts to 4, while "3.4" gives 3.9, which
                                        // casts to 3.
                                        double grade = Float.parseFloat(result.productDetail.grade);
                                        sStars.setStar((int) (grade + 0.5));
                                    } catch (Exception e) {
                                        // malformed grade leaves the stars unchanged
                                    }
                                }
                                // The count text is updated only when productDetail is present,
                                // even though the count itself is not read from productDetail.
                                totalCommentCount.setText(result.countFeedbackPerson + "人评论");
                            }
                            // A refresh clears the old rows only once new rows have arrived, so an
                            // empty refresh leaves the previous list in place.
                            if (isRefresh) {
                                commentAdapter.clearComments();
                            }
                            commentAdapter.addComments(result.opinionFeedbackList);
                            pageNum += 1;
                        } else {
                            // An empty page goes through onTip with an empty message, which shows
                            // the empty-comments page only if nothing is listed yet.
                            onTip("");
                        }
                    }

                    @Override
                    public void onTip(String msg) {
                        super.onTip(msg);
                        // Listed rows stay on screen; the empty or offline page appears only when
                        // the adapter holds no comments.
                        if (commentAdapter != null && commentAdapter.getCount() > 0) {
                            return;
                        }
                        headerView.setVisibility(View.GONE);
                        //数据为空
                        if (msg.equals("10002") && !NetworkUtil.isNetworkAvailable(getContext())) {
                            // Message "10002" with no network available shows the offline page.
                            // Every other message, including the empty string passed from
                            // onSuccess, shows the empty-comments page with the retry listener.
                            showNoNetworkPage(R.id.loading_comment_page_container, retryListener, 1);
                        } else {
                            showEmptyPageWithMessage(R.id.loading_comment_page_container, retryListener, 0, "暂无产品评论");
                        }
                    }

                    @Override
                    public void onStart(Context cxt) {
                        // The loading flag is cleared and the loading page is hidden here in
                        // onStart, not in onSuccess.
                        loading = false;
                        hideLoadingPage();
                    }

                    @Override
                    public void onFailure(Context cxt, String msg) {
                    }
                });
    }
}
