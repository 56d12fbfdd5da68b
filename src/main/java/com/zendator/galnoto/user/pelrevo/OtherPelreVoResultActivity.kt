/*
 * Opens a screen showing another user's love-values test result next to my own. Launch data
 * arrives as intent extras, which initViewModel hands to the view model before asking it to load
 * both results. The Compose UI waits until the view model's loading state is Hidden, then renders
 * the screen and routes its clicks to local send helpers. An event-bus registration made in
 * initData reloads the other user's result on update, and onBeforeDestroy removes it.
 */
package com.zendator.galnoto.user.pelrevo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zendator.galnoto.user.pelrevo.cache.PelreVoResultCache as AnalyticsManager
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.di.MessageFactory
import page.loading.PageLoadingState
import page.loading.PageLoadingStatus
import ui.navigation.TitleBarWithSlot
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.pelrevo.result.OtherPelreVoScreen
import com.zendator.galnoto.tools.ChatHelper

/**
 * 朋友恋爱三观测试结果页。
 */
class OtherPelreVoResultActivity :
    BaseComposeActivity<PelreVoResultViewModel>(PelreVoResultViewModel::class.java), EventListener {

    companion object {
        /**
         * The extra keys written here must match the ones initViewModel reads back, because
         * nothing else links the two.
         */
        fun start(uid: String, avatarUrl: String?, name: String, gender: Int, context: Context) {
            val intent = Intent(context, OtherPelreVoResultActivity::class.java)
            intent.putExtra("avatar_url", avatarUrl)
            intent.putExtra("user_name", name)
            intent.putExtra("user_gender", gender)
            intent.putExtra("user_id", uid)
            context.startActivity(intent)
        }
    }

    override fun initViewModel() {
        val avatarUrl = intent.getStringExtra("avatar_url")
        // A missing name becomes an empty string and a missing gender becomes 0, so otherProfile
        // always gets a non-null name.
        val nickName = intent.getStringExtra("user_name") ?: ""
        val gender = intent.getIntExtra("user_gender", 0)
        val userId = intent.getStringExtra("user_id")

        // uid and otherProfile are set before the loads are requested; InitView later reads
        // otherProfile with !!, so it must be set by then.
        viewModel.uid = userId
        viewModel.otherProfile = Triple(avatarUrl, nickName, gender)
        viewModel.loadResult()
        viewModel.loadMyResult()
    }

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun initData() {
        // This registration must be undone in onBeforeDestroy, or the bus would keep calling
        // eventReceive on a finished activity.
        EventBus.register(arrayOf("love_test_update"), this)
        // Any value emitted on quit closes the page.
        viewModel.quit.observe(this) { finish() }
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        EventBus.unregister(this)
    }

    override fun eventReceive(action: String, data: EventData) {
        // Only this action triggers a reload, and it refreshes the other user's result alone, not
        // mine.
        if (action == "love_test_update") {
            viewModel.loadResult()
        }
    }

    @Composable
    override fun InitView() {

        Box(Modifier.fillMaxSize()) {

            // Any state other than Hidden shows the loading view with a back-only title bar
            // instead of the result.
            if (viewModel.pageLoadingState.state.value is PageLoadingState.Hidden) {

                val dataValue by viewModel.data.collectAsState()
                val myResultValue by viewModel.myResult.collectAsState()

                // If the state is Hidden but data is still null, the Box stays empty.
                dataValue?.let { item ->
                    OtherPelreVoScreen(
                        otherProfile = viewModel.otherProfile!!,
                        myProfile = Pair(
                            RuntimeRegistry.getLazyAccountId().getAccount().user.previewAvatar,
                            RuntimeRegistry.getLazyAccountId().getAccount().user.previewGender
                        ),
                        otherResult = item,
                        myResult = myResultValue,
                        onCommentClick = { question, answer, comment ->
                            sendPelreVoMessage(
                                item.sid!!,
                                viewModel.uid!!,
                                question,
                                answer,
                                comment,
                            )
                        },
                        onUnlockClick = {
                            if (item.done) {
                                // When the result's done flag is set, unlocking sends an apply
                                // message; otherwise it opens PelreVoAnswerQuestionActivity.
                                sendApplyMessage(item.sid!!)
                            } else {
                                startActivity(Intent(this@OtherPelreVoResultActivity, PelreVoAnswerQuestionActivity::class.java))
                            }
                        },
                        onBackClick = {
                            finish()
                        },
                        statusBarLightMode = {
                            if (it) {
                                // The screen reports which status bar style it needs, and each
                                // value maps to a different system bar call.
                                setSystemBarBlackMix(true, false)
                            } else {
                                setSystemBarMix(true, false)
                            }
                        }
                    )
                }
            } else {
                setSystemBarMix(true, false)
                PageLoadingStatus(viewModel.pageLoadingState, Color.White, modifier = Modifier.fillMaxSize())
                TitleBarWithSlot(
                    title = "",
                    onClick = {
                        finish()
                    }
                )
            }

        }
    }

    /**
     * 发送恋爱测试结果。
     */
    private fun sendPelreVoMessage(
        sid: String,
        uid: String,
        question: String,
        answer: String,
        comment: String
    ) {
        // An empty uid or sid ends the call without sending and without showing progress.
        if (uid.isEmpty() || sid.isEmpty()) {
            return
        }
        if (ChatHelper.isMatchExpired(sid, true)) {
            return
        }
        // The question is carried in the user-name field and the answer in the user-extra field.
        val messageBuilder = MessageFactory.UserInfoCommentBuilder(sid, uid, 1, 7, comment)

        messageBuilder.setUserName(question)
        messageBuilder.setUserExtra(answer)
        // If trackManager is null, nothing is sent, but the sending progress below is still shown.
        GalnoToApplication.getInstance().trackManager?.sendMessage(messageBuilder)
        setProgress4(R.string.app_sending)
    }

    /**
     * 发送申请恋爱测试消息。
     */
    private fun sendApplyMessage(sid: String) {
        // Here the expiry check runs before the uid check, the reverse of sendPelreVoMessage.
        if (ChatHelper.isMatchExpired(sid, true)) {
            return
        }
        val uid = viewModel.uid
        // Reading uid into a local lets it be null-checked once, and the later !! reads depend on
        // this check.
        if (uid.isNullOrEmpty() || sid.isEmpty()) {
            return
        }
        val messageBuilder = MessageFactory.PelreVoInviteBuilder(sid, viewModel.uid!!, 1, "apply")
        GalnoToApplication.getInstance().trackManager?.sendMessage(messageBuilder)
        // The other user's uid is marked as applied in the result cache right after the send call,
        // whether or not trackManager was present.
        AnalyticsManager.markApplied(viewModel.uid!!)
        setProgress4(R.string.love_test_applied)
    }
}
