/*
 * Hosts the AI message assistant screen in Compose and connects each UI callback to the view model
 * or to a system service. The screen renders state read from MessageAiViewModel, and user actions
 * go back as send, newPrompt and loadMore calls. The marry flag comes from the launching intent
 * and selects the helper title shown.
 */
package com.zendator.galnoto.message.activity

import com.zendator.galnoto.statistics.StatisticsKeys as EventNames
import app.analytics.StatisticsReporter as EventTracker
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.zendator.framework.data.message.bean.MessageAiRecommendContent
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.message.viewmodel.MessageAiViewModel
import com.zendator.galnoto.screen.message.MessageAiListScreen
import com.zendator.galnoto.user.activity.PreviewCtrlActivity

/**
 * The view model class is passed to the base class, which supplies the viewModel instance used
 * below.
 */
class MessageAiActivity : BaseComposeActivity<MessageAiViewModel>(MessageAiViewModel::class.java) {

    /**
     * Each lambda passed to the screen either forwards to the view model, logs an analytics event
     * first, copies text to the clipboard or starts another activity, as with opening a
     * recommended user's preview by uid.
     */
    @Composable
    override fun InitView() {
        // Sets the status bar style before the screen content is composed.
        setStatusBar(true)
        // 渲染
        MessageAiListScreen(
            marry = viewModel.marry,
            helpBubble = viewModel.helpBubble,
            helpTitle = if (viewModel.marry) "她说专属牵线助手" else "情感顾问Mira",
            messages = viewModel.data,
            isEnd = viewModel.isEnd,
            onClose = {
                finish()
            },
            onMatchReport = {
                EventTracker.instance().track(EventNames.matchReport())
                viewModel.send("查看我的理想型恋人报告")
            },
            onSendText = {
                viewModel.send(it)
            },
            onSendPrompt = {
                viewModel.send("", true)
            },
            onNewPrompt = {
                viewModel.newPrompt()
            },
            onDismissHelp = {
                if (viewModel.helpBubble) viewModel.helpBubble = false
            },
            onSendMessage = {
                showToast(it)
            },
            onCopy = {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Label", it)
                clipboard.setPrimaryClip(clip)
                showToast("已经复制到剪切板")
            },
            onServiceChat = {
                EventTracker.instance().track(EventNames.serviceChat())
                val intent = Intent()
                intent.data = Uri.parse("https://work.weixin.qq.com/ca/YOUR_CONTACT_ID")
                intent.setAction("android.intent.action.VIEW")
                startActivity(intent)
            },
            onOpenUser = { index: Int, content: MessageAiRecommendContent ->
                PreviewCtrlActivity.openPreview(this, content.uid)
            },
            onLoadMore = {
                viewModel.loadMore()
            }
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starts the view model's loading once the activity's data phase begins.
        viewModel.init()
    }

    /**
     * Left empty because every user action is wired as a Compose callback in InitView.
     */
    override fun initListeners() {

    }

    override fun readIntentExtras() {
        // Defaults to false when the launching intent omits the extra.
        viewModel.marry = intent.getBooleanExtra("message_ai_marry", false)
    }

    companion object
}
