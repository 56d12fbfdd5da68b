package com.zendator.galnoto.message.ai.controller

import com.zendator.core.network.NetworkResult
import com.zendator.framework.data.message.bean.MessageAiSendContentList
import com.zendator.galnoto.message.ai.receive.DraraLixMessageBatch
import com.zendator.galnoto.message.ai.receive.DraraLixMsgHandleManager
import com.zendator.galnoto.message.ai.receive.mapAiSendContentList
import com.zendator.galnoto.message.ai.receive.resolveAiSendCredit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import aihelper.BotChatApi

object DraraLixChatController {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var sendJob: Job? = null

    /** 是否正在发送。 */
    fun isSending(): Boolean = sendJob?.isActive == true

    /** 
     * 发送消息并自动处理循环请求。
     * @param tag 请求标识
     * @param msg 用户消息
     * @param nextId 继续聊天的 ID
     * @param onRound 每一轮发起请求前的回调（可用于更新 UI 渲染发送方气泡）
     */
    fun send(
        tag: String,
        msg: String?,
        chatType: Int,
        nextId: String?,
        onRound: (String?, String?) -> Unit
    ) {
        // Starting a send cancels any round chain still running from the previous call.
        sendJob?.cancel()
        sendJob = scope.launch {
            // 第一轮：先回调 onRound，再发起请求
            onRound.invoke(msg, nextId)

            var result = BotChatApi(tag, msg, null, chatType, nextId).await()

            // 如果返回结果包含 nextId，则闭环返回进行下一轮请求
            while (true) {
                val content = handleResult(result)
                DraraLixMsgHandleManager.handleReceive(content)

                val followUpId = content.nextId
                if (followUpId.isNullOrEmpty()) {
                    break
                }

                // 下一轮：onRound 传入 null 内容，仅更新 nextId 以开启新的一轮请求 UI
                onRound.invoke(null, followUpId)

                result = BotChatApi(
                    tag,
                    null, // 续写时消息内容不传
                    null,
                    chatType,
                    followUpId
                ).await()
            }
        }
    }

    /** 将接口返回的 NetworkResult 转换为会话状态。 */
    private fun handleResult(result: NetworkResult<*>): DraraLixMessageBatch {
        // A failed request or missing data still yields a batch with no messages, not from the user
        // and no nextId. The receiver is updated and the loop stops.
        val content = (result as? NetworkResult.Success)?.data as MessageAiSendContentList?
            ?: return DraraLixMessageBatch(emptyList(), null, false, nextId = null)

        val mapped = mapAiSendContentList(content)
        val credit = resolveAiSendCredit(content)
        val nextId = content.nextId?.takeIf { it.isNotEmpty() }

        return DraraLixMessageBatch(
            messages = mapped,
            credit = credit,
            fromUser = false,
            nextId = if (mapped.isEmpty()) null else nextId
        )
    }
}
