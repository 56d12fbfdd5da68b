/*
 * Shows a short fly animation, then either returns at once or forwards to the next screen.
 * initViews sets the animation flag through the handler and schedules a message for 1200 ms later.
 * The weak handler then calls returnResult. With no intent extras, returnResult finishes with
 * flash_reported set to false; otherwise it starts MessageNavigator with the "result_message"
 * callback. An OK result from that screen is passed back to this activity's caller.
 */
package com.zendator.galnoto.flash.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.flash.FlashFlyAnimatorScreen
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.base.mvvm.BaseViewModel
import pelvador.MessageNavigator
import weakhandler.WeakMainHandler

class FlashFlyAnimatorActivity : BaseComposeActivity<BaseViewModel>(BaseViewModel::class.java){
    /**
     * Holds the activity weakly, so a message that arrives after the activity is gone does
     * nothing.
     */
    class LaunchHandler(activity: FlashFlyAnimatorActivity) : WeakMainHandler<FlashFlyAnimatorActivity>(activity) {
        override fun handleMessage(msg: Message) {
            get()?.returnResult()
        }
    }

    // Use mutableStateOf for properties that trigger recomposition

    private var flyAnimating by  mutableStateOf(false)

    private var flashVisible by mutableStateOf(false)

    private val handler =  LaunchHandler(this@FlashFlyAnimatorActivity)

    override fun initViewModel() {
        // returnResult looks this callback up under the same key, so the two strings must match.
        registerActivityResultCallback("result_message") { onResultReceived(it) }
    }



    private fun onResultReceived(result: ActivityResult) {
        // Non-OK results are ignored, which leaves this activity open.
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK, result.data)
            finish()
        }
    }

    private fun returnResult() {
        if (intent?.extras == null) {
            setResult(RESULT_OK, Intent().apply { putExtra("flash_reported", false) })
            finish()
        }else{
            MessageNavigator.startWithAnimation(this, intent!!.extras!!, getActivityResultCallbacks()["result_message"])
        }
    }

    @Composable
    override fun InitView() {
        showLoading(true, null)
        FlashFlyAnimatorScreen(flyAnimating, flashVisible)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        handler.post { flyAnimating = true }
        handler.sendEmptyMessageDelayed(0, 1200)
    }


    override fun initData() {
        // Back presses are swallowed while this screen is shown
        onBackPressedDispatcher.addCallback(this@FlashFlyAnimatorActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
    }

    companion object {
    }

}
