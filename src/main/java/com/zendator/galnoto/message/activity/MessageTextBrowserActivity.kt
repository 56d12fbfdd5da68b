/*
 * Shows the text of a single message full screen and closes it when that message is revoked. start
 * passes the message id and text as extras, and initData shows the text and keeps the id. While
 * the screen is open it listens on EventBus for "message_revoke" and compares the revoked
 * message's uuid with the stored id. On a match it shows a dialog the user must confirm, which
 * then closes the screen. Tapping the text or the background also closes it.
 */
package com.zendator.galnoto.message.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.binding.SingleTextBinding
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.views.SimpleDialog

/**
 * 文本消息浏览界面
 */
class MessageTextBrowserActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, SingleTextBinding>(), EventListener {

    companion object {

        /**
         * Both extras must be supplied, since initData requires "message_id" to be present.
         */
        fun start(context: Context, messageId: String, text: String) {
            val intent = Intent(context, MessageTextBrowserActivity::class.java)
            intent.putExtra("message_id", messageId)
            intent.putExtra("key_data", text)
            context.startActivity(intent)
        }
    }

    private lateinit var messageId: String


    override fun createBinding(): SingleTextBinding {
        return SingleTextBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initState(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        binding?.messageText?.text = intent.getStringExtra("key_data")
        // Throws if the activity is started without "message_id", which is why start always puts
        // it.
        messageId = intent.getStringExtra("message_id")!!
    }

    override fun initEvent() {
        // Registration here is paired with unregister in onPreDestroy, so the bus holds this
        // activity only while it is alive.
        EventBus.shared.register(arrayOf("message_revoke"), this)
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        EventBus.shared.unregister(this)
    }

    override fun eventReceive(action: String, data: EventData) {
        when (action) {
            "message_revoke" -> {
                // The payload is type-checked before the cast. TextUtils.equals accepts a null
                // uuid, and only an exact id match reacts.
                if (data.payload is ShsMessage && TextUtils.equals((data.payload as ShsMessage).uuid, messageId)) {
                    // The dialog is not cancelable, so the only way out is the positive button,
                    // which finishes the activity.
                    SimpleDialog(this).setTitleText("\u6d88\u606f\u5df2\u88ab\u64a4\u56de").setCancelableFlag(false).setPositiveListener { finish() }.show()
                }
            }
            else -> {
            }
        }
    }

    override fun initView() {
        this.initStatusBar()
        // Both the text and the root close the screen, so a tap anywhere dismisses it.
        binding!!.messageText.setOnClickListener { this.finish() }
        binding!!.root.setOnClickListener { this.finish() }
    }

}
