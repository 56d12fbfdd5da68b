/*
 * Shows a confirmation line built from the current user's name and a button that contacts customer
 * service through WeChat. It has no presenter and uses a ButtonBarBinding for its views.
 */
package com.zendator.galnoto.user.activity

import android.os.Bundle
import android.view.View
import app.gesture.fling.DebouncedClickListener
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import app.binding.ButtonBarBinding

class ReportFeedbackActivity :
    BaseActivityViewBinding<BaseMvpPresenter<*, *>?, ButtonBarBinding?>() {
    protected override fun createPresenter(): BaseMvpPresenter<*, *>? {
        // Returns null: this screen has no presenter.
        return null
    }

    override fun initData() {
    }

    override fun initEvent() {
        // 设置按钮触摸效果
        binding?.button1?.setOnTouchListener(ClickFeedbackTouchListener())
        // Debounced, so rapid taps open the contact service only once. It passes type 1 and the
        // customer service title.
        binding?.button1?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                WechatManager.openContactService(
                    this@ReportFeedbackActivity,
                    this@ReportFeedbackActivity, 1, getString(R.string.title_customer)
                )
            }
        })
    }

    override fun createBinding(): ButtonBarBinding? {
        return ButtonBarBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initSystemBars()
        // button2 is used as a text label, filled from report_delete_success with the current
        // user's name.
        binding?.button2?.text = getString(
            R.string.report_delete_success,
            RuntimeRegistry.instance.lazyAccountId.currentProfile().user.name
        )
    }

    protected override fun initState(savedInstanceState: Bundle?) {
    }
}
