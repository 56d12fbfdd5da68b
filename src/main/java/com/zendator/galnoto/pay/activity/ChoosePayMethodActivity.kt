/*
 * Hosts a single switch window over an empty frame layout and broadcasts the chosen boolean before
 * closing. The starting value comes from the "key_data" extra. Selecting in the window overwrites
 * it and dismisses the window. Both the confirm and cancel callbacks dispatch the value as the
 * payload of a "choose_pay_method" event and then finish.
 */
package com.zendator.galnoto.pay.activity

import android.os.Bundle
import app.binding.SimpleFrameBinding
import app.event.EventData
import app.event.bus.EventBus as EventDispatcher
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.pay.view.PayWindowProvider

class ChoosePayMethodActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, SimpleFrameBinding>() {
    /**
     * Current choice; it stays false when the extra is absent, and it is the value sent on finish.
     */
    private var keyData:Boolean = false

    override fun createBinding(): SimpleFrameBinding {
        return SimpleFrameBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData() {
        keyData = intent.getBooleanExtra("key_data", keyData)
    }

    override fun initState(savedInstanceState: Bundle?) {

    }

    override fun initEvent() {

    }

    override fun initView() {
        val provider = PayWindowProvider()
        showImportantWindow(provider.createSwitchView(
            this,
            keyData,
            object : PayWindowProvider.OnSwitchListener{
                // Stores the value before dismissing the window, so a later confirm or cancel
                // sends the updated choice.
                override fun onSelected(value: Boolean) {
                    keyData = value
                    dismissImportantWindow()
                }
            }
        ),
            object : MvpView.DialogActionCallback{
                override fun onConfirm() {
                    saveChoiceAndFinish()
                }
                // Cancel also saves, so the last selected value is broadcast either way rather
                // than being discarded.
                override fun onCancel() {
                    saveChoiceAndFinish()
                }

            })
    }

    private fun saveChoiceAndFinish() {
        // Listeners of "choose_pay_method" receive keyData as the event payload, and the event is
        // dispatched before finish().
        EventDispatcher.dispatchWithData("choose_pay_method", EventData("").apply {
            payload = keyData
        })
        finish()
    }
}
