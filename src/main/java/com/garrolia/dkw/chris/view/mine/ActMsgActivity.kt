/*
 * Lists activity or system messages for the type passed in the intent, marks that type as read on
 * open, and opens a tapped item either as a loan product or as a plain link. The type string picks
 * the title, the request type and the tracking labels. "2" means latest activities. Any other
 * value, including a missing extra that becomes "1", means system messages and is sent as "4".
 * Loading runs only through the pull-to-refresh listener, which replaces the whole list because
 * load-more is disabled.
 */
package com.garrolia.dkw.chris.view.mine

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.text.TextUtils
import android.widget.Toast
import com.example.chrislib.base.ChrisBaseActivity
import com.example.chrislib.helper.UiHelper
import com.example.chrislib.helper.log.Chrisl
import com.example.chrislib.rx.RequestObserver
import com.garrolia.dkw.R
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity
import com.garrolia.dkw.chris.adapter.mine.ActMsgAdapter
import com.garrolia.dkw.chris.bean.ActMsgItemBean
import com.garrolia.dkw.chris.bean.ActMsgListBean
import com.garrolia.dkw.chris.viewmodel.mine.MsgViewModel
import com.garrolia.dkw.util.CommonUtils
import com.garrolia.dkw.util.SensorsTracker
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_act_message.*
import org.koin.android.viewmodel.ext.android.viewModel

class ActMsgActivity : ChrisBaseActivity() {

    private val mViewModel by viewModel<MsgViewModel>()
    private lateinit var mAdapter: ActMsgAdapter
    private var messageType: String = "1"
    override fun getLayoutId(): Int = R.layout.activity_act_message

    override fun initViews() {
        messageType = intent?.getStringExtra("type") ?: "1"
        if (!TextUtils.isEmpty(messageType) && messageType == "2") {
            setBackTitle("最新活动")
        } else {
            setBackTitle("系统消息")
        }
        observeToasts()
        // The refresh is delayed, and it reaches loadList only through the listener registered in
        // initData.
        smart_refresh.autoRefresh(500)
        markAsRead()
    }

    override fun initData() {
        smart_refresh.setEnableRefresh(true)
        smart_refresh.setEnableLoadMore(false)
        smart_refresh.setOnRefreshListener(OnRefreshListener { _ ->
            loadList()
        })
        setupList()
    }

    /**
     * The response is only logged, so a failed mark does not affect the list.
     */
    private fun markAsRead() {
        // The read mark sends the type loadList lists: "2" for activities and "4" otherwise.
        RequestObserver.observe(mViewModel.markRead(if (TextUtils.isEmpty(messageType) || messageType != "2") "4" else "2"), this)
                .subscribe(Consumer<String> {
                    Chrisl.log("isRead == $it")
                }, Consumer<Throwable> {
                    Chrisl.log("isRead err == ${it.message}")
                })
    }

    private fun observeToasts() {
        mViewModel.errorData = MutableLiveData<String>()
        mViewModel.errorData.observe(this, Observer {
            Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
        })
    }

    private fun setupList() {
        mAdapter = ActMsgAdapter(ArrayList<ActMsgItemBean>())
        mAdapter.addHeaderView(layoutInflater.inflate(R.layout.header_adapter_view, null))
        // Header and footer each inflate their own view, because one view instance cannot have two
        // parents.
        mAdapter.addFooterView(layoutInflater.inflate(R.layout.header_adapter_view, null))
        mAdapter.setOnItemClickListener { adapter, _, position ->
            openItem(adapter.getItem(position) as ActMsgItemBean)
        }
        list_view.adapter = mAdapter
    }

    private fun openItem(item: ActMsgItemBean) {
        // Items without a link do nothing and record no tracking event.
        if (!TextUtils.isEmpty(item.linkAddress)) {
            // isProduct == 1 opens the loan detail screen with the item's product id, name and
            // link, and other values open the link directly. Both paths then record the click, for
            // example with NewactivityContent_click for type "2".
            if (item.isProduct == 1) {
                SensorsTracker.trackCustH5ClickAtPosition(item.productName, if (!TextUtils.isEmpty(messageType) && messageType == "2") "最新活动商户点击" else "系统消息商户点击", "")
                LoanDetailActivity.start(this, item.productId, 0, item.productName, "", item.linkAddress, "", "", "")
            } else {
                CommonUtils.openUrl(this, item.linkAddress)
            }
            SensorsTracker.trackActivityClick(item.linkAddress, item.title, if (!TextUtils.isEmpty(messageType) && messageType == "2") "NewactivityContent_click" else "systemContent_click")
        }
    }

    private fun loadList() {
        RequestObserver.observe(mViewModel.queryActMsgList(if (TextUtils.isEmpty(messageType) || messageType != "2") "4" else "2"), this)
                .subscribe(Consumer<ActMsgListBean> {
                    mAdapter.replaceData(it.activityList)
                    // The empty view is set only for an empty list, and finishRefresh runs on both
                    // paths so the refresh indicator stops whether the request succeeds or fails.
                    showEmptyState(it.activityList)
                    smart_refresh.finishRefresh(500)
                }, Consumer<Throwable> {
                    Chrisl.log("ActMsgActivity err == ${it.message}")
                    showEmptyList()
                    smart_refresh.finishRefresh(500)
                })
    }

    private fun showEmptyList() {
        // A failure clears stale items so that the error empty view is the one shown.
        mAdapter.replaceData(ArrayList<ActMsgItemBean>())
        mAdapter.emptyView = UiHelper.createErrorEmptyView(this)
    }

    private fun showEmptyState(list: List<ActMsgItemBean>) {
        if (list.isEmpty()) {
            mAdapter.emptyView = UiHelper.createEmptyView(this)
        }
    }

    companion object

}
