/*
 * Drives an AI chat screen by keeping a newest-first list of messages in data and copying every
 * insert and top removal into the application's aiCache list for the current marry mode. init
 * fills the list from the cache or the first server page, and loadMore appends older pages at the
 * end. send puts the user's message and a local placeholder on top. A blocking request (marry) or
 * an SSE stream handled by SseResponseHandler then replaces that placeholder. All lastIsX checks
 * read only index 0, so each callback confirms the placeholder is still on top before it swaps in
 * replies, failure rows or markers.
 */
package com.zendator.galnoto.message.viewmodel

import android.os.Message
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.preferences.PreferenceStoreProvider
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.data.message.bean.MessageAiContentList
import com.zendator.framework.data.message.bean.MessageAiSendContentList
import com.zendator.framework.data.message.bean.MessageAiSseContent
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.http.HttpCallback
import weakhandler.WeakMainHandler as WeakHandler
import fc.SseManager
import com.zendator.galnoto.statistics.StatisticsKeys as EventNames
import app.analytics.StatisticsReporter as EventTracker
import lg.MessageAiListRequest
import lg.MessageAiSendRequest
import lg.SseSendRequest
import kotlin.jvm.internal.Ref

class MessageAiViewModel : BaseViewModel() {
    /**
     * Index 0 is the latest message throughout; removeListLast, hasRemove and every lastIsX check
     * rely on that order.
     */
    val data: SnapshotStateList<MessageAiContent> = mutableStateListOf()

    /**
     * Stays null until the first cache read or page load, then true once aiCache reports no more
     * history for the current mode.
     */
    var isEnd by mutableStateOf<Boolean?>(null)
    /**
     * Starts at 0, so sending is allowed until a reply says otherwise; an out-of-credit reply sets
     * -1, after which send shows a type 4 row instead of calling the server.
     */
    var credit = 0
    /**
     * Each cache access reads this at call time to pick a list, and it chooses request kind 5 or 6
     * and blocking versus SSE sending.
     */
    var marry = false
    /**
     * Keeps init and loadMore from starting overlapping list requests; both callbacks of each
     * request reset it.
     */
    private var loading = false
    /**
     * Set by newPrompt just before cancelling a stream; SseResponseHandler.onError reads and
     * clears it to open the new topic instead of adding a failure row.
     */
    internal var cancelSseForNewPrompt: Boolean = false
    /**
     * Holds the text and nextId of the latest send for send(retry = true); chained follow-ups
     * store a null text with their nextId.
     */
    private var lastSendMessage: Pair<String?, String?>? = null

    var helpBubble by mutableStateOf(false)

    /**
     * The localType 1 row is what lastIsRequesting and hasRemove detect as "waiting for a reply".
     */
    private fun addLocalRequestingMessage() {
        addMessage(MessageAiContent("", null, System.currentTimeMillis(), null, null, 1))
    }

    /**
     * If the cache list is null only data changes, so the two lists can drift apart.
     */
    private fun addMessage(message: MessageAiContent) {
        data.add(0, message)

        val cache = GalnoToApplication.getInstance().aiCache.getList(marry)
        cache?.add(0, message)
    }

    /**
     * messageList[0] becomes the new top, so callers pass lists already reversed by
     * sendResponseMessage.
     */
    internal fun addMessageList(messageList: List<MessageAiContent>) {
        data.addAll(0, messageList)

        val cache = GalnoToApplication.getInstance().aiCache.getList(marry)
        cache?.addAll(0, messageList)
    }

    /**
     * The type 3 row is recognised by lastIsFail, so the next send or newPrompt removes it first.
     */
    internal fun addNetFailMessage() {
        addMessage(MessageAiContent("", 3, System.currentTimeMillis(), null, null, null))
    }

    /**
     * Appends the cached rows after whatever data already holds; with force true a localType 2
     * notice goes on top, in data only and not in the cache.
     */
    private fun fetchFromCache(force: Boolean) {
        isEnd = GalnoToApplication.getInstance().aiCache.isEndOf(marry) == true

        val list = GalnoToApplication.getInstance().aiCache.getList(marry)
        if (!list.isNullOrEmpty()) { // 缓存
            val first = GalnoToApplication.getInstance().aiCache.getList(marry)
            data.addAll(first!!)

            if (force) { // 强制 提示
                data.add(0, MessageAiContent("", null, System.currentTimeMillis(), null, null, 2))
            }
        }
    }

    /**
     * Needs a non-empty data, since removeAt(0) throws otherwise; callers check the top row first.
     * The cache's first row is removed too, assuming both lists start with the same row.
     */
    internal fun removeListLast() {
        data.removeAt(0) // 移除最后本地消息
        val cache = GalnoToApplication.getInstance().aiCache.getList(marry)
        cache?.removeAt(0)
    }

    /**
     * A reply carrying a nextId chains: the placeholder is replaced, a new placeholder is added
     * and another request goes out with a null message and that nextId, repeating until nextId is
     * empty.
     */
    private fun sendRequesting(msg: String?, id: Int?, nextId: String?) {
        lastSendMessage = Pair(msg, nextId)

        MessageAiSendRequest(tag, msg, null, id, nextId).execute(
            object : HttpCallback<Any?> {
                override fun onError(code: Int, msg: String) {
                    // Only changes the list while the placeholder is still on top; if a new topic
                    // replaced it meanwhile, the error is dropped.
                    if (hasRemove()) {
                        removeListLast()
                        addNetFailMessage() // 网络错误
                    }
                }

                override fun onSuccess(data: Any?) {
                    val content = data as MessageAiSendContentList?
                    if (content != null) {
                        val messageList = sendResponseMessage(content)
                        if (messageList.isNotEmpty()) {
                            if (hasRemove()) {
                                removeListLast()
                                addMessageList(messageList)
                                // When the chain ends in marry mode, aiEnterEvent is reported once
                                // if any row in data has type 6.
                                if (content.nextId.isNullOrEmpty()) {
                                    if (marry) {
                                        val list = this@MessageAiViewModel.data
                                        for (i in 0 until list.size) {
                                            if (list[i].type == 6) {
                                                EventTracker.getInstance().track(EventNames.aiEnterEvent())
                                                break
                                            }
                                        }
                                    }
                                } else { // 继续
                                    addLocalRequestingMessage()
                                    sendRequesting(null, id, content.nextId)
                                }
                            }

                            // A warning reply (type 2 on top) opens a new topic at once.
                            if (lastIsWarn()) { // 预警
                                newPrompt()
                            }

                            // A negative credit makes the next send stop before contacting the
                            // server.
                            if (lastIsOutOf()) { // 相亲次数用完了
                                credit = -1;
                            }
                        } else {
                            if (hasRemove()) {
                                removeListLast()
                                addNetFailMessage() // 网络错误
                            }
                        }
                    } else {
                        if (hasRemove()) {
                            removeListLast()
                            addNetFailMessage() // 网络错误
                        }
                    }
                }
            }
        )
    }

    /**
     * Updates credit as a side effect: the first msg's credit wins, else the top-level credit,
     * else credit is unchanged. A non-empty msgs is reversed so that after addMessageList the
     * server's last entry is at index 0; for example msgs [a, b] give [b, a] and data becomes [b,
     * a, ...]. Otherwise one row is built from the top-level fields, so the result always has at
     * least one row. A missing createAt becomes the current time.
     */
    internal fun sendResponseMessage(content: MessageAiSendContentList): List<MessageAiContent> {
        // 更新信用点
        if (content.msgs?.firstOrNull()?.credit != null) {
            val first = content.msgs!!.first()
            credit = first.credit!!
        } else if (content.credit != null) {
            credit = content.credit!!
        }

        // 消息列表
        val messageList = mutableListOf<MessageAiContent>()
        if (!content.msgs.isNullOrEmpty()) {
            for (ele in content.msgs!!.reversed()) { // 倒序
                messageList.add(MessageAiContent(ele.msg ?: "", ele.type, ele.createAt ?: System.currentTimeMillis(), ele.uid, ele.recommend, null))
            }
        } else {
            messageList.add(
                MessageAiContent(
                    content.msg ?: "",
                    content.type,
                    content.createAt ?: System.currentTimeMillis(),
                    content.uid,
                    content.recommend, // 推荐内容
                    null
                )
            )
        }

        return messageList
    }

    /**
     * Each stream gets its own buffer, shared with the handler, which keeps a typed event until
     * onComplete.
     */
    private fun sendSseRequesting(msg: String?, id: Int?, nextId: String?) {
        lastSendMessage = Pair(msg, nextId)

        val buffer = Ref.ObjectRef<MessageAiSseContent?>()
        SseSendRequest(tag, msg, null, id, nextId).stream(SseResponseHandler(buffer, this@MessageAiViewModel))
    }

    private class MessageHandler(messageAiViewModel: MessageAiViewModel) : WeakHandler<MessageAiViewModel>(messageAiViewModel) {
        override fun handleMessage(msg: Message) {
        }
    }

    private val myHandler = MessageHandler(this)

    /**
     * True only when index 0 is the localType 1 placeholder; every replacement checks this so a
     * late callback never removes a real message.
     */
    fun hasRemove(): Boolean {
        if (lastIsRequesting()) {
            return true
        }
        return false
    }

    fun init() {
        if (GalnoToApplication.getInstance().aiCache.hasCache(marry)) { // 有缓存
            // The localType 2 notice is shown when aiCache reports the cache finished.
            fetchFromCache(GalnoToApplication.getInstance().aiCache.isCacheFinished() == true)
        } else if (!loading) { // 没有缓存 并且 不是正在加载
            loading = true
            // First page uses a null id; 5 in marry mode and 6 otherwise, the same kinds send
            // passes.
            MessageAiListRequest(httpTag, null, if (marry) 5 else 6).execute(
                object : HttpCallback<Any?> {
                    override fun onError(code: Int, msg: String) {
                        showToast(msg)

                        loading = false
                    }

                    override fun onSuccess(data: Any?) {
                        val content = data as MessageAiContentList?
                        if (content != null) {
                            // The page is reversed to match data's newest-first order, and the
                            // cache is cleared before the page is saved.
                            content.data.reverse()

                            GalnoToApplication.getInstance().aiCache.clearData()
                            GalnoToApplication.getInstance().aiCache.save(marry, content)

                        }

                        if (marry) {
                            val cache = GalnoToApplication.getInstance().aiCache.getList(marry)
                            // An empty marry history means a first conversation, so a placeholder
                            // is shown and the server is asked to open the chat.
                            if (cache.isNullOrEmpty()) { // 没列表 第一次聊天
                                isEnd = GalnoToApplication.getInstance().aiCache.isEndOf(marry) == true

                                addLocalRequestingMessage()
                                marryFirstMessage() // 主动发送消息
                            } else {
                                // noMsg true adds the localType 2 notice; a null content counts as
                                // false.
                                fetchFromCache(content?.noMsg == true)
                            }
                        } else {
                            fetchFromCache(content?.noMsg == true)
                        }

                        loading = false
                    }
                }
            )
        }
    }

    fun lastIsFail(): Boolean {
        val first = data.getOrNull(0)
        if (first?.type == 3 || first?.type == 7) {
            return true
        }
        return false
    }

    // 最后一条是消息
    fun lastIsMessage(): Boolean {
        // Also true when data is empty, because both lookups give null.
        if (data.getOrNull(0)?.localType == null && data.getOrNull(0)?.type == null) {
            return true
        }
        return false
    }

    // 最后一条是消息 解析中
    fun lastIsMessageSse(): Boolean {
        if (data.getOrNull(0)?.localType == 3) {
            return true
        }
        return false
    }

    // 最后一条是新话题消息
    fun lastIsNewPrompt(): Boolean {
        val first = data.getOrNull(0)
        if (first?.type == 1) {
            return true
        }
        return false
    }

    // 最后一条是次数用完
    fun lastIsOutOf(): Boolean {
        val first = data.getOrNull(0)
        if (first?.type == 4) {
            return true
        }
        return false
    }

    // 最后一条是加载中消息
    fun lastIsRequesting(): Boolean {
        val first = data.getOrNull(0)
        if (first?.localType == 1) {
            return true
        }
        return false
    }

    // 最后一条是预警限制
    fun lastIsWarn(): Boolean {
        if (data.getOrNull(0)?.type == 2) {
            return true
        }
        return false
    }

    fun loadMore() {
        if (!loading) { // 没有正在加载更多 就可以加载
            loading = true
            // Requests older history starting from the cache's last id, 500 ms later; the reversed
            // rows are appended at the end of data, behind what is shown.
            MessageAiListRequest(httpTag, GalnoToApplication.getInstance().aiCache.getLastId(marry), if (marry) 5 else 6).executeDelayed(500L,
                object : HttpCallback<Any?> {
                    override fun onError(code: Int, msg: String) {
                        showToast(msg)

                        loading = false
                    }

                    override fun onSuccess(data: Any?) {
                        val content = data as MessageAiContentList?
                        if (content != null) {
                            content.data.reverse()

                            GalnoToApplication.getInstance().aiCache.save(marry, content)

                            isEnd = GalnoToApplication.getInstance().aiCache.isEndOf(marry) == true
                            if (content.data.isNotEmpty()) {
                                this@MessageAiViewModel.data.addAll(content.data)
                            }
                        }

                        loading = false
                    }
                }
            )
        }
    }

    /**
     * Asks the server to open the marry chat with no message and kind 5. Unlike sendRequesting,
     * replies are added even when the placeholder is gone, and failures show a toast instead of a
     * type 3 row.
     */
    fun marryFirstMessage() { // 主动发第一句话
        MessageAiSendRequest(tag, null, null, 5, null).execute(
            object : HttpCallback<Any?> {
                override fun onError(code: Int, msg: String) {
                    if (hasRemove()) {
                        removeListLast()
                    }
                    showToast(msg)
                }

                override fun onSuccess(data: Any?) {
                    val content = data as MessageAiSendContentList?
                    if (content != null) {
                        val messageList = sendResponseMessage(content)
                        if (messageList.isNotEmpty()) {
                            if (hasRemove()) {
                                removeListLast()
                            }
                            addMessageList(messageList)

                            if (lastIsWarn()) { // 预警
                                newPrompt()
                            }

                            if (lastIsOutOf()) { // 相亲次数用完了
                                credit = -1;
                            }
                        } else {
                            if (hasRemove()) {
                                removeListLast()
                            }
                            showToast("哎呀，网络貌似有点差~")
                        }
                    } else {
                        if (hasRemove()) {
                            removeListLast()
                        }
                        showToast("哎呀，网络貌似有点差~")
                    }
                }
            }
        )
    }

    fun newPrompt() {
        // An empty list or a new-topic marker already on top blocks a second new topic; only the
        // toast appears.
        if (data.isEmpty() || lastIsNewPrompt()) { // 只要最后一个是新话题就不能开新
            showToast("可开始对话")
            return
        }

        // Clearing localType keeps the partial reply as a normal message. When the cancelled
        // stream reports an error, SseResponseHandler.onError calls newPrompt again, which then
        // takes the else branch because the top is no longer localType 3.
        if (lastIsMessageSse()) { // 流式回复中
            cancelSseForNewPrompt = true

            data.getOrNull(0)?.localType = null
            SseManager.getInstance().cancel(tag)
        } else {
            // The reply only updates credit and shows a toast; the list changes below run right
            // away without waiting for it.
            MessageAiSendRequest(tag, null, 1, null, null).execute(
                object : HttpCallback<Any?> {
                    override fun onError(code: Int, msg: String) {
                        showToast(msg)
                    }

                    override fun onSuccess(data: Any?) {
                        val content = data as MessageAiSendContentList?
                        showToast("已开启新话题")
                        if (content != null && content.credit != null) {
                            credit = content.credit!!
                        }
                    }
                }
            )

            // Each check reads the new top after the previous removal, so a failure row and then a
            // placeholder beneath it can both go.
            if (lastIsFail()) {
                removeListLast() // 网络失败
            }

            if (hasRemove()) { // 移除最后的本地消息
                removeListLast()
            }

            // This type 1 marker is what lastIsNewPrompt uses to refuse another new topic.
            addMessage(MessageAiContent("", 1, System.currentTimeMillis(), null, null, null))
        }
    }

    fun send(content: String, retry: Boolean = false) {
        if (marry) {
            // In marry mode aiLastEvent is reported when no row in data is a user message (type
            // null with a uid); with empty data the loop never runs and nothing is reported.
            for (i in 0 until data.size) {
                if (data[i].type == null && !data[i].uid.isNullOrEmpty()) {
                    break
                }

                if (i == data.size - 1) { // 遍历到最后仍没有用户消息
                    EventTracker.getInstance().track(EventNames.aiLastEvent())
                }
            }
        }

        if (lastIsFail()) {
            removeListLast()
        }

        var message: String? = null
        var id: String? = null

        if (!retry) { // 不是重试
            addMessage(MessageAiContent(content, null, System.currentTimeMillis(), GalnoToApplication.getMyProfile().user.uid, null, null))

            message = content
        } else { // 重试
            // A partly streamed reply on top is dropped before resending the stored message.
            if (lastIsMessageSse()) {
                removeListLast()
            }

            message = lastSendMessage?.first
            id = lastSendMessage?.second
        }

        addLocalRequestingMessage()

        // Shows the help bubble once for non-marry chats; the stored value 2 marks it as already
        // shown.
        if (!marry && PreferenceStoreProvider.getStore().getInt("message_ai_help_bubble_status", 0) != 2) {
            helpBubble = true
            PreferenceStoreProvider.getStore().putInt("message_ai_help_bubble_status", 2)
        }

        if (credit >= 0) {
            if (marry) { // 相亲
                sendRequesting(message, 5, id)
            } else {
                sendSseRequesting(message, 6, id)
            }
        } else { // no credit
            if (hasRemove()) {
                removeListLast() // 移除本地消息
                addMessage(MessageAiContent("", 4, System.currentTimeMillis(), null, null, null))
            }
        }
    }
}
