/*
 * Shows a pull-to-refresh list of articles for one guide category, whose id and title come from
 * the fragment arguments. Loading goes through loadList, which asks ApiClient.getArticleDoubleList
 * for one page and either replaces or appends the adapter's items. That request is started in
 * three ways: page 1 when the view is first built, a pull-to-refresh or the retry button, and the
 * next page when the adapter reports the list end. The fields loading and currentPage are shared
 * by these paths and decide which page is fetched next.
 */
package com.garrolia.dkw.views.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.CommunityAdapter;
import com.garrolia.dkw.entity.CommunityListResult;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.NetworkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

public class GuideClassifyFragment extends CommonFragment {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;

    private View rootView;
    private CommunityAdapter adapter;

    private String guideId;
    private String title;
    /**
     * Set true when a request is sent and cleared in onStart; onReachEnd skips any new page
     * request while it is set.
     */
    private boolean loading = false;
    /**
     * Kept as a string because it is copied straight from the server response; onReachEnd parses
     * it, so it must hold a decimal integer.
     */
    private String currentPage = "1";
    private String totalPage = "1";
    private String pageSize = "10";
    /**
     * The same style value is passed to every loading, empty, no-network and failed page call.
     */
    private int loadingStyle = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values stay null without arguments, and that null guideId is then sent in every
        // request.
        Bundle b = getArguments();
        if(b!=null){
            guideId=b.getString("guide_id");
            title=b.getString("title");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here must match the one in onPause so that Umeng pairs the start and end
        // of the visit.
        MobclickAgent.onPageStart("GuideClassifyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GuideClassifyFragment");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView returns the same view without
        // re-inflating or reloading page 1.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_guide_classify, null);

            initViews(rootView);
        }

        return rootView;
    }

    protected void initViews(View rootView) {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.pullToRefreshListView);
        listView = (ListView) rootView.findViewById(R.id.guide_classify_list_view);

        refreshLayout.setOnRefreshListener(createRefreshListener());

        View headView= LayoutInflater.from(getActivity()).inflate(R.layout.head_view,null);
        listView.addHeaderView(headView);

        adapter = new CommunityAdapter(listView,getContext(),createReachEndListener());
        adapter.setTitle(title);

        listView.setAdapter(adapter);

        showLoadingPageAt(R.id.loading_lin,loadingStyle);
        loadList(true,guideId,"1");
    }

    private com.scwang.smartrefresh.layout.listener.OnRefreshListener createRefreshListener() {
        return new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The refresh indicator is closed at once rather than after the response arrives.
                if(refreshLayout.isRefreshing()){
                    refreshLayout.finishRefresh();
                }
                reloadFirstPage();
            }
        };
    }

    private void reloadFirstPage() {
        currentPage = "1";
        loadList(true,guideId,currentPage);
    }

    public CommunityAdapter.OnReachEndListener createReachEndListener(){
        return new CommunityAdapter.OnReachEndListener() {
            @Override
            public void onReachEnd(Integer position) {
                if (loading) return;
                // With currentPage "3" from the last response, this requests page "4".
                int page = Integer.parseInt(currentPage) + 1;
                loadList(false,guideId,page+"");
            }
        };
    }

    /**
     * The refresh flag decides whether the response replaces the list (page 1) or is appended to
     * it (later pages).
     */
    public void loadList(final boolean refresh, String guideId, final String pageNo) {
        loading = true;
        ApiClient.getArticleDoubleList(getContext(),guideId, pageNo,pageSize, new ResponseCallback<CommunityListResult>() {
            @Override
            public void onStart(Context context) {
                loading = false;
                hideLoadingPage();
            }

            @Override
            public void onSuccess(Context context, CommunityListResult data) {
                if (data != null) {
                    // The response's own page number becomes the base for the next onReachEnd
                    // request.
                    currentPage = data.currentPage;
                    totalPage = data.totalPage;
                    if (refresh) {
                        adapter.replaceItems(data.list);
                    } else {
                        adapter.addItems(data.list);
                    }
                } else {
                    // A null body replaces the list with the empty page, which offers retry.
                    showEmptyPage(R.id.loading_lin,retryClickListener,loadingStyle);
                }
            }

            @Override
            public void onTip(String resultCode) {
                super.onTip(resultCode);
                // The no-network page is shown only when code "10002" comes with no available
                // network; every other tip code shows the failed page.
                if (resultCode.equals("10002")&& !NetworkUtil.isNetworkAvailable(getActivity())) {
                    showNoNetworkPage(R.id.loading_lin,retryClickListener,loadingStyle);
                } else {
                    showFailedPage(R.id.loading_lin,retryClickListener,loadingStyle);
                }
            }

            @Override
            public void onFailure(Context context, String reason) {
                ToastUtils.show(reason);
            }

        });
    }

    /**
     * Created as a field so all three error pages share it; clicks on views other than refresh_btn
     * are ignored.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.refresh_btn){
                showLoadingPageAt(R.id.loading_lin,loadingStyle);
                loadList(true,guideId,"1");
            }
        }
    };
}
