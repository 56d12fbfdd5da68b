/*
 * Reports PosterActivity's fully qualified class name as the start activity for push handling.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.galnoto.base.notification.PushStartActivityBridge
import com.zendator.galnoto.main.PosterActivity

class AppPushStartActivityBridge : PushStartActivityBridge {
    override fun getStartActivityName(): String = PosterActivity::class.java.name
}
