package com.zendator.galnoto.im.notification

import android.app.Activity
import android.os.Bundle
import com.zendator.galnoto.base.notification.NotificationShallBridgeCenter

/**
 * 通知点击的中转界面：把 "shall_json" 交给 shall 执行器后即关闭；没有 JSON 时只打开应用
 */
class NotificationShallDispatchActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NotificationShallBridgeCenter.executeShallJson(intent.getStringExtra("shall_json").orEmpty())
        finish()
    }
}
