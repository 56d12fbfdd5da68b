/*
 * Compose version of the expose progress screen. initViewModel reads "number", "like" and "rate"
 * from the Intent into fields, and the Compose content passes them to ExposeProgressScreen along
 * with the current user's avatar and gender. The close callback finishes the activity.
 */
package com.zendator.galnoto.expose.activity

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.screen.expose.ExposeProgressScreen

class ExposeProgressActivityTest : BaseComposeActivity<BaseViewModel>(BaseViewModel::class.java) {

    companion object

    private var number: Int = 0
    private var likeCount: Int = 0
    private var rate: Float = 0f

    override fun initViewModel() {
        // Each field falls back to zero when its extra is absent. The fields are read before
        // InitView composes.
        number = intent.getIntExtra("number", 0)
        likeCount = intent.getIntExtra("like", 0)
        rate = intent.getFloatExtra("rate", 0.0f)
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        showCloseBtn()
    }

    @Composable
    override fun InitView() {
        ExposeProgressScreen(
            RuntimeRegistry.lazyAccountId.current().user.previewAvatar ?: "",
            RuntimeRegistry.lazyAccountId.current().user.gender,
            number,
            likeCount,
            rate,
            {
                finish()
            }
        )
    }
}
