package com.garrolia.dkw.chris.view.mine

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.widget.Toast
import com.example.chrislib.base.ChrisBaseActivity
import com.example.chrislib.helper.log.Chrisl
import com.example.chrislib.rx.RequestObserver
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.bean.AboutUsBean
import com.garrolia.dkw.chris.viewmodel.mine.MineViewModel
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_about_us.*
import org.koin.android.viewmodel.ext.android.viewModel

class AboutUsActivity : ChrisBaseActivity() {

    private val mViewModel by viewModel<MineViewModel>()
    private var business = false

    override fun getLayoutId(): Int = R.layout.activity_about_us

    override fun initViews() {
        observeToasts()
        RequestObserver.observe(mViewModel.aboutUs(), this).subscribe(Consumer { populateInfo(it) }, Consumer<Throwable> {
            Chrisl.log("AboutUsActivity err == ${it.message}")
        })
    }

    override fun initData() {
        setBackTitle("商务合作")
        intent?.let {
            business = it.getBooleanExtra("business", false)
        }
        if (business) {
            setBackTitle("关于我们")
        }
    }

    private fun observeToasts() {
        // A fresh LiveData is installed before observing, so toasts come only from values posted
        // to this new instance.
        mViewModel.errorData = MutableLiveData<String>()
        mViewModel.errorData.observe(this, Observer {
            Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
        })
    }

    private fun populateInfo(info: AboutUsBean?) {
        // A null result leaves every view untouched.
        if (info == null) return
        tv_company_info.text = info.companyInfo
        tv_copyright.text = info.copyright
        info.cooperation?.let {
            // Cooperation lines are shown only when there are at least two. A list of three fills
            // both views and drops the third, while a list of one sets neither.
            if (it.size >= 2) {
                var i = 0
                it.forEach { item ->
                    when (i++) {
                        0 -> tv_cooperation_first.text = item
                        1 -> tv_cooperation_two.text = item
                    }
                }
            }
        }
    }

    companion object

}
