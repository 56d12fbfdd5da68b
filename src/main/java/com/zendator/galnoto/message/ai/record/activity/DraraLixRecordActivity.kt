/*
 * Hosts the record screen: initData sends Initialize to the view model, and the Compose route
 * draws it with this activity as its host. The host callbacks open a chat, start a payment and
 * collect card and count updates. Each update is stored, and then the whole result is set again
 * with setResult. Whenever the activity finishes, the caller gets the latest snapshot of all cards
 * and the count.
 */
package com.zendator.galnoto.message.ai.record.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.message.ai.bridge.MessageAiBridgeCenter
import com.zendator.galnoto.message.ai.record.model.DraraLixCardUpdate
import com.zendator.galnoto.message.ai.record.route.DraraLixRecordRoute
import com.zendator.galnoto.message.ai.record.viewmodel.DraraLixRecordViewModel
import com.zendator.galnoto.message.ai.record.DraraLixRecordHost
import com.zendator.galnoto.message.ai.record.model.DraraLixRecordIntent
import matchmaking.MatchmakingIntents

class DraraLixRecordActivity :
    BaseMviActivity<DraraLixRecordViewModel>(DraraLixRecordViewModel::class.java),
    DraraLixRecordHost {
    /**
     * Keyed by messageId and uid. The linked map keeps first-insertion order, and a repeated key
     * replaces that card in place.
     */
    private val cards = linkedMapOf<String, DraraLixCardUpdate>()
    /**
     * Stays null until some count arrives. A later null remainingCount from syncMatchmakingCard
     * keeps the last value instead of clearing it.
     */
    private var resultCount: Int? = null

    // Hands all collected card updates and the latest count back to the caller.
    private fun publishResult() {
        setResult(RESULT_OK, MatchmakingIntents.createResultIntent(cards.values.toList(), resultCount))
    }

    override fun initView() = Unit

    override fun initWithBundle(savedInstanceState: Bundle?) = Unit

    override fun initData() {
        viewModel.onIntent(DraraLixRecordIntent.Initialize)
    }

    @Composable
    override fun InitView() {
        DraraLixRecordRoute(
            viewModel = viewModel,
            host = this
        )
    }

    override fun openRecommend(uid: String) {
        MessageAiBridgeCenter.openChatWith(this, uid)
    }

    override fun syncMatchmakingCard(update: DraraLixCardUpdate, remainingCount: Int?) {
        // For example, messageId m1 and uid u2 give the key m1_u2, so two updates for the same
        // pair leave one entry.
        val key = "${update.messageId}_${update.uid}"
        cards[key] = update
        remainingCount?.let { resultCount = it }
        publishResult()
    }

    override suspend fun openDraraLixPayment(payInfo: PayInfoBean): Boolean {
        return MessageAiBridgeCenter.startDraraLixPayment(this, payInfo)
    }

    /**
     * Unlike syncMatchmakingCard, this always overwrites the count, because the value here is
     * non-null.
     */
    override fun syncMatchmakingRemainingCount(remainingCount: Int) {
        resultCount = remainingCount
        publishResult()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, DraraLixRecordActivity::class.java)
        }
    }
}
