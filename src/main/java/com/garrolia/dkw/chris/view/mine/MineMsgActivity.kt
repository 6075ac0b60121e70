/*
 * Shows the user's personal messages in a pull-to-refresh list and marks them as read when the
 * screen opens. initViews starts a delayed auto refresh. initData sets up the refresh listener and
 * the adapter. Each refresh runs loadMessages, which replaces all adapter data. A failed load
 * clears the list and shows an error empty view. Error strings posted to the view model's
 * errorData appear as toasts.
 */
package com.garrolia.dkw.chris.view.mine

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.widget.Toast
import com.example.chrislib.base.ChrisBaseActivity
import com.example.chrislib.helper.UiHelper
import com.example.chrislib.helper.log.Chrisl
import com.example.chrislib.rx.RequestObserver
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.adapter.mine.MineMsgAdapter
import com.garrolia.dkw.chris.bean.SysMsgitemBean
import com.garrolia.dkw.chris.viewmodel.mine.MsgViewModel
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_mine_message.*
import org.koin.android.viewmodel.ext.android.viewModel

class MineMsgActivity:ChrisBaseActivity() {
    private val mViewModel by viewModel<MsgViewModel>()
    /**
     * Assigned only in initAdapter, so loadMessages and resetToEmpty fail if they run before
     * initData has built the adapter.
     */
    private lateinit var mAdapter:MineMsgAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_message
    }

    override fun initViews() {
        observeToast()
        // The refresh starts after a 500 ms delay and fires the OnRefreshListener, which calls
        // loadMessages; that listener and the adapter come from initData.
        smart_refresh.autoRefresh(500)
        //个人消息读取
        RequestObserver.observe(mViewModel.markPersonalMessagesRead(),this)
            .subscribe(Consumer { Chrisl.log("updateMsgRead == $it") },
                Consumer { Chrisl.log("MineMsgActivity updateMsgRead err == " + it.message) })
    }

    private fun observeToast() {
        // A fresh LiveData is installed before observing, so only values posted to this instance
        // reach the toast; replacing errorData later would detach this observer.
        mViewModel.errorData = MutableLiveData()
        mViewModel.errorData.observe(this, object : Observer<String> {
            override fun onChanged(s:String?) {
                // A null value still shows a toast, with the text "null".
                Toast.makeText(this@MineMsgActivity, s.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }


    override fun initData() {
        setBackTitle("个人消息")
        smart_refresh.setEnableRefresh(true)//是否启用下拉刷新功能
        // Load more is off, so the whole list comes from one request with no paging.
        smart_refresh.setEnableLoadMore(false)
        smart_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout:RefreshLayout) {
                loadMessages()
            }
        })
        initAdapter()

    }

    private fun initAdapter() {
        mAdapter = MineMsgAdapter(ArrayList<SysMsgitemBean>())
        list_view.adapter=mAdapter
    }

    private fun loadMessages() {
        RequestObserver.observe(mViewModel.queryActMsgList("1"),this)
            .subscribe(Consumer {
                val actMsgListBean=it
                // A non-empty result replaces the whole list; an empty one clears the current
                // items and sets the empty view.
                if (actMsgListBean.opinionFeedbackList.isNotEmpty()){
                    mAdapter.replaceData(actMsgListBean.opinionFeedbackList)
                }else{
                    mAdapter.replaceData(ArrayList<SysMsgitemBean>())
                    // The normal empty view is used here, unlike the error empty view that
                    // resetToEmpty sets.
                    showEmptyIfNoMessages(actMsgListBean.opinionFeedbackList)
                }
                // Both the success and error paths close the refresh header after 500 ms, so a
                // failed request never leaves the spinner running.
                smart_refresh.finishRefresh(500)
                },
                Consumer {
                    Chrisl.log("MineMsgActivity err == "+it.message)
                    // On failure any earlier list is cleared rather than kept, and the error empty
                    // view replaces it.
                    resetToEmpty()
                    smart_refresh.finishRefresh(500)
                    })
    }

    private fun resetToEmpty() {
        mAdapter.replaceData(ArrayList<SysMsgitemBean>())
        mAdapter.setEmptyView(UiHelper.createErrorEmptyView(this))
    }

    private fun showEmptyIfNoMessages(opinionFeedbackList:List<SysMsgitemBean>){
        if (opinionFeedbackList.isEmpty()) mAdapter.setEmptyView(UiHelper.createEmptyView(this))
    }

}
