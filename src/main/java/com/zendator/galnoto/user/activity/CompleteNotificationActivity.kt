/*
 * Shows a notification prompt after the profile is completed. It records a view event when its
 * state is set up. The close icon just finishes the activity, while the receive button records a
 * click, opens the notification channel settings and then finishes. No presenter is created, and
 * initData does nothing.
 */
package com.zendator.galnoto.user.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.notification4.NotificationSettings

/**
 * 类名：  【CompleteNotificationActivity】 完善走完资料之后通知类弹窗
 */
class CompleteNotificationActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>(){
    private lateinit var ivClose: ImageView
    private lateinit var tvReceive: TextView

    /**
     * Returning null means this activity runs without a presenter.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_complete_notification
    }

    override fun initView() {
        setupWindow()
        ivClose = findViewById(R.id.iv_close)
        tvReceive = findViewById(R.id.tv_receive)
    }

    override fun initData() {
    }

    override fun initEvent() {
        // Both views route to onClick below.
        setWrappedClickListeners(ivClose, tvReceive)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> finish()
            R.id.tv_receive -> {
                //统计
                StatisticsReporter.getInstance().trackClick(AnalyticsEvents.instance.getPopupPushAuthClick(), "完善完资料后")
                // The same label is used here as in the analytics calls, tying the settings visit
                // to this prompt.
                NotificationSettings.openChannelSettings(this,"完善完资料后")
                finish()
            }
        }
        // The base handler runs after this activity's own handling, even after finish has been
        // called.
        super.onClick(v)
    }

    override fun initState(savedInstanceState: Bundle?) {
        //统计
        StatisticsReporter.getInstance().trackPointFlag(AnalyticsEvents.instance.getPopupPushAuthView(), "完善完资料后")
    }
}
