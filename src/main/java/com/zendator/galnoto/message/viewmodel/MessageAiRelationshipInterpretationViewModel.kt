/*
 * Runs a chat screen where the user asks an AI helper about a relationship. It keeps a
 * newest-first message list in Compose state and a matching copy, keyed by sid and uid, in the
 * user session's tracker. init loads helper settings into AppSessionState when they are missing or
 * stale, then loadMessageList reads the tracker when it is fresh or fetches the first page, and
 * loadMore fetches older pages. send adds the user's message and a request placeholder, then
 * sendSseRequesting streams the reply, either replacing the placeholder or growing a streaming
 * message at index 0. Hint suggestions come from three fixed groups built by initHintSuggestions
 * and are shown based on what sits at the top of the list.
 */
package com.zendator.galnoto.message.viewmodel

import aihelper.AiHelperSettingsApi
import android.os.Message
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.matchmaking2.AiHelperSettingApi
import app.matchmaking2.BotChatListApi
import app.matchmaking2.SseChatApi
import app.format.GenderFormatter
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.AppSessionState
import com.zendator.framework.data.message.bean.AiSettingBean
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.data.message.bean.MessageAiContentList
import com.zendator.framework.data.message.bean.MessageAiSendContentList
import com.zendator.framework.data.message.bean.MessageAiSseContent
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.ResultCallback
import kotlinx.coroutines.launch
import weakhandler.WeakMainHandler

/**
 * Almost every method reads or edits index 0 of data, the newest entry, so the order of these
 * edits decides which lastIs checks match afterwards.
 */
class MessageAiRelationshipInterpretationViewModel : BaseViewModel() {

    /**
     * uid and sid key the tracker entry and go into every list and stream request, so they must be
     * set before init.
     */
    var uid: String = ""
    var sid: String = ""
    var name: String = ""
    /**
     * Read when the hint texts are built, so it must be set before initHintSuggestions.
     */
    var gender: Int = 1
    var avatar: String? = null
    /**
     * Picks the hint group: below 10 gives the first group, above 50 the second, and anything from
     * 10 to 50 a random three.
     */
    var chatMessageCount: Int = 0

    /**
     * Blocks overlapping page fetches; it is set before BotChatListApi runs and cleared in both
     * its success and error callbacks.
     */
    private var loading: Boolean = false

    private val hintGroup1: ArrayList<String> = ArrayList()
    private val hintGroup2: ArrayList<String> = ArrayList()
    private val hintGroup3: ArrayList<String> = ArrayList()
    /**
     * Holds all three groups in order, nine entries after initHintSuggestions, and is the pool
     * that random picks and refreshes draw from.
     */
    private val hintAll: ArrayList<String> = ArrayList()

    // Newest message first
    val data: SnapshotStateList<MessageAiContent> = mutableStateListOf()
    /**
     * Stays null until a page or cache entry is applied, then becomes true only when the source
     * reports isEnd as true.
     */
    private val isEndState = mutableStateOf<Boolean?>(null)
    private val chatPermissionState = mutableStateOf<Boolean>(true)
    private val aiHelperNumState = mutableIntStateOf(0)
    private val showHintSuggestionsState = mutableStateOf<Boolean>(false)
    private val hintSuggestionsState = mutableStateOf<List<String>>(emptyList())

    /**
     * Collects every hint shown since the last computeAndSetHintSuggestions, so
     * refreshHintSuggestions can prefer hints not yet seen in this topic.
     */
    private val hintSuggestionsShownInThisTopic = mutableSetOf<String>()

    private val myHandler = ViewModelHandler(this)

    var hintSuggestions: List<String> by hintSuggestionsState
    var aiHelperNum: Int by aiHelperNumState
    var chatPermission: Boolean by chatPermissionState

    var isEnd: Boolean? by isEndState
    var showHintSuggestions: Boolean by showHintSuggestionsState

    /**
     * Puts an empty placeholder on top, the entry with the trailing 1 that lastIsRequesting and
     * hasRemove match. Hints are hidden while the request runs.
     */
    private fun addLocalRequestingMessage() {
        showHintSuggestions = false
        addMessage(
            MessageAiContent(
                "",
                null,
                System.currentTimeMillis(),
                null,
                null,
                1,
            )
        )
    }

    /**
     * Inserts at 0 because data is newest-first. prependContent keeps the tracker in the same
     * order, so later index-0 edits match on both sides.
     */
    private fun addMessage(message: MessageAiContent) {
        data.add(0, message)
        GalnoToApplication.getUserSession().tracker.prependContent(
            sid,
            uid,
            message
        )
    }

    /**
     * The whole block goes in at index 0, so its first element becomes the newest. This is why
     * sendResponseMessage reverses server lists before they get here.
     */
    private fun addMessageList(messageList: List<MessageAiContent>) {
        data.addAll(0, messageList)
        GalnoToApplication.getUserSession().tracker.prependMessages(
            sid,
            uid,
            messageList
        )
    }

    /**
     * Type 3 is one of the types lastIsFail matches, so the next send removes this entry before
     * adding anything.
     */
    private fun addNetFailMessage() {
        addMessage(
            MessageAiContent(
                "",
                3,
                System.currentTimeMillis(),
                null,
                null,
                null,
            )
        )
    }

    /**
     * For example, a count of 5 shows the first group, 60 shows the second, and 30 shows three
     * random entries from hintAll. The shown set is reset first so each topic starts fresh.
     */
    private fun computeAndSetHintSuggestions() {
        hintSuggestionsShownInThisTopic.clear()
        hintSuggestions = when {
            chatMessageCount < 10 -> {
                hintGroup1
            }
            chatMessageCount > 50 -> {
                hintGroup2
            }
            else -> {
                hintAll.shuffled().take(3)
            }
        }
        hintSuggestionsShownInThisTopic.addAll(hintSuggestions)
    }

    /**
     * Does nothing when the tracker has no entry. Otherwise it appends the cached list after
     * whatever data already holds and then decides whether hints should show.
     */
    private fun fetchFromCache() {
        GalnoToApplication.getUserSession().tracker.findContent(sid, uid)?.let {
            isEnd = it.isEnd == true
            if (it.data.isNotEmpty()) {
                data.addAll(it.data)
            }
            checkNewPrompt()
        }
    }

    /**
     * Copies the server settings into AppSessionState.aiSuggestCache. The callback runs after
     * success even when the returned bean is null.
     */
    private fun loadAiSetting(callback: (() -> Unit)?) {
        AiHelperSettingApi(getHttpTag()).execute(
            object : HttpCallback<AiSettingBean?> {
                override fun onError(code: Int, msg: String) {
                    showToast(msg)
                }

                override fun onSuccess(data: AiSettingBean?) {
                    applySetting(data)
                }

                private fun applySetting(data: AiSettingBean?) {
                    if (data != null) {
                        val instance = AppSessionState
                        instance.aiSuggestCache.aiHelperNum = data.aiHelperNum
                        instance.aiSuggestCache.aiFreeNum = data.freeCnt
                        instance.aiSuggestCache.chatPermission = data.auth
                        instance.aiSuggestCache.chatPermissionRelation = data.authRelation
                        instance.aiSuggestCache.refreshAt = data.refreshAt
                    }
                    callback?.invoke()
                }
            })
    }

    /**
     * Permission defaults to true when chatPermissionRelation is unset. A fresh tracker entry is
     * used directly. Otherwise a first page is requested with a null cursor, unless a fetch is
     * already running.
     */
    private fun loadMessageList() {
        val appSessionState = AppSessionState
        chatPermission = appSessionState.aiSuggestCache.chatPermissionRelation ?: true
        aiHelperNum = appSessionState.aiSuggestCache.aiNum
        if (GalnoToApplication.getUserSession().tracker.isFresh(sid, uid)) {
            fetchFromCache()
        } else if (!loading) {
            loading = true
            BotChatListApi(
                getHttpTag(),
                null,
                sid,
                uid,
            ).execute(
                object : HttpCallback<MessageAiContentList> {
                    override fun onError(code: Int, msg: String) {
                        showToast(msg)
                        loading = false
                    }

                    override fun onSuccess(t: MessageAiContentList) {
                        applyList(t)
                    }

                    private fun applyList(t: MessageAiContentList) {
                        // Flips the page to newest-first and stores it, then fills data through
                        // fetchFromCache, so cached and fetched lists reach the screen the same
                        // way.
                        t.data.reverse()
                        GalnoToApplication.getUserSession().tracker.putContent(
                            sid,
                            uid,
                            t
                        )
                        fetchFromCache()
                        loading = false
                    }
                })
        }
    }

    /**
     * Removes the newest entry, index 0, from both data and the tracker. Callers first check the
     * top entry, because removeAt(0) throws on an empty list.
     */
    private fun removeListLast() {
        data.removeAt(0)
        GalnoToApplication.getUserSession().tracker.removeFirstContent(sid, uid)
    }

    /**
     * Turns a send payload into list entries. A missing text becomes an empty string and a missing
     * time becomes now. A single msg is used only when msgs is null or empty.
     */
    private fun sendResponseMessage(content: MessageAiSendContentList): List<MessageAiContent> {
        val resultList = ArrayList<MessageAiContent>()
        if (content.msgs.isNullOrEmpty()) {
            resultList.add(
                MessageAiContent(
                    content.msg ?: "",
                    content.type,
                    content.createAt ?: System.currentTimeMillis(),
                    content.uid,
                    content.recommend,
                    null,
                )
            )
        } else {
            // Reversed so that, once addMessageList inserts the block at index 0, the last server
            // message is the newest. For example, [a, b] becomes [b, a], and b ends up at data[0].
            content.msgs!!.reversed().forEach { item ->
                resultList.add(
                    MessageAiContent(
                        item.msg ?: "",
                        item.type,
                        item.createAt ?: System.currentTimeMillis(),
                        item.uid,
                        item.recommend,
                        null,
                    )
                )
            }
        }
        return resultList
    }

    /**
     * Events with a null type carry balance fields and text deltas. Typed events are held in
     * sseContent and turned into a message in onMessage.
     */
    private fun sendSseRequesting(msg: String?, showSuggest: Int?) {
        // Typed event kept until the stream finishes
        var sseContent: MessageAiSseContent? = null
        SseChatApi(
            tag,
            msg,
            showSuggest,
            7,
            null,
            uid,
            sid,
        ).execute(object : ResultCallback<String?, MessageAiSseContent?> {
            override fun onError(code: Int, error: String) {
                // Replaces the placeholder, if it is still on top, with a failure entry. A failure
                // entry is added even when no placeholder is left.
                if (hasRemove()) {
                    removeListLast()
                }
                addNetFailMessage()
            }

            override fun onEvent(event: MessageAiSseContent?) {
                if (event?.type == null) {
                    if (event?.aiHelperNumber != null) {
                        AppSessionState.aiSuggestCache.aiHelperNum =
                            event.aiHelperNumber
                    }
                    if (event?.freeCnt != null) {
                        AppSessionState.aiSuggestCache.aiFreeNum =
                            event.freeCnt
                    }
                    val instance = AppSessionState
                    // Re-read from aiNum after the cache fields above change, so the screen shows
                    // the cache's current count.
                    aiHelperNum = instance.aiSuggestCache.aiNum
                    if (event?.refreshAt != null) {
                        instance.aiSuggestCache.refreshAt = event.refreshAt
                    }
                    // Events that only update balances stop here and leave the list untouched.
                    if (event?.delta.isNullOrEmpty()) return

                    // Append the streamed delta to the message being built
                    if (lastIsMessageSse()) {
                        // For example, a top message of "Hel" plus the delta "lo" becomes "Hello".
                        // The tracker receives the full text, not just the delta.
                        val sseDelta = data[0].msg.toString() + event?.delta.toString()
                        data[0].msg = sseDelta
                        GalnoToApplication.getUserSession().tracker.updateLocalMsg(
                            sid,
                            uid,
                            sseDelta
                        )
                    } else {

                        // The first delta of a reply is wrapped as a one-message payload with a
                        // null type, so it is built like a plain reply.
                        val content = MessageAiSendContentList(
                            null,
                            event!!.delta,
                            null,
                            System.currentTimeMillis(),
                            null,
                            null,
                            null,
                            null,
                        )

                        val messageList = sendResponseMessage(content)
                        if (messageList.isNotEmpty()) {
                            // Marks the entry as streaming, so the next delta matches
                            // lastIsMessageSse and is appended instead of starting a new message.
                            messageList[0].localType = 3
                            // The new entry goes in only when the placeholder is still on top,
                            // replacing it one for one.
                            if (hasRemove()) {
                                removeListLast()
                                addMessageList(messageList)
                            }
                            if (lastIsWarn()) {
                                showHintSuggestions = true
                            }
                            // A type 4 top entry means the helper allowance is used up, so both
                            // the screen count and the cached counts drop to 0.
                            if (lastIsOutOf()) {
                                aiHelperNum = 0
                                AppSessionState.aiSuggestCache.aiHelperNum = 0
                                AppSessionState.aiSuggestCache.aiFreeNum = 0
                            }
                        } else {
                            if (hasRemove()) {
                                removeListLast()
                                addNetFailMessage()
                            }
                        }
                    }
                } else {
                    // Only the most recent typed event is kept. Each typed event overwrites the
                    // previous one.
                    sseContent = event
                }
            }

            // Runs when a full message arrives. A held typed event becomes a list entry, and type
            // 7 replaces a streaming message on top instead of stacking above it.
            override fun onMessage(message: String?) {
                val innerMessage = sseContent
                if (innerMessage != null) {
                    val content = MessageAiSendContentList(
                        null,
                        innerMessage.delta,
                        innerMessage.type,
                        System.currentTimeMillis(),
                        null,
                        null,
                        null,
                        null,
                    )
                    val messageList = sendResponseMessage(content)
                    if (messageList.isNotEmpty()) {
                        if (lastIsMessageSse()) {
                            if (sseContent!!.type == 7) {
                                removeListLast()
                            }
                            addMessageList(messageList)
                        } else {
                            // With no streaming message on top, the typed result only replaces a
                            // placeholder that is still there.
                            if (hasRemove()) {
                                removeListLast()
                                addMessageList(messageList)
                            }
                        }
                        if (lastIsWarn()) {
                            showHintSuggestions = true
                        }
                        if (lastIsOutOf()) {
                            aiHelperNum = 0
                            AppSessionState.aiSuggestCache.aiHelperNum = 0
                            AppSessionState.aiSuggestCache.aiFreeNum = 0
                        }
                    } else {
                        if (hasRemove()) {
                            removeListLast()
                            addNetFailMessage()
                        }
                    }
                } else {
                    // With no typed event, the placeholder is dropped and the streaming message
                    // loses localType 3, so the next reply starts a new entry instead of
                    // appending.
                    if (hasRemove()) {
                        removeListLast()
                    }
                    if (lastIsMessageSse()) {
                        data[0].localType = null
                    }
                }
            }

            override fun onResponse(status: Int, fallback: String) {
                // Clears the held event, so a later stream does not reuse a typed event from an
                // earlier one.
                sseContent = null
            }
        })
    }

    // Retries a failed update up to three times
    private fun setAiPermission(value: Boolean, retryCount: Int = 0) {
        viewModelScope.launch {
            // authRelation is the relationship helper's flag; the first flag (auth) is left out.
            if (AiHelperSettingsApi(getHttpTag(), null, value).await() is NetworkResult.Failure) {
                if (retryCount + 1 <= 3) {
                    setAiPermission(value = value, retryCount = retryCount + 1)
                } else if (chatPermission == value) {
                    chatPermission = !value
                    AppSessionState.aiSuggestCache.chatPermissionRelation = !value
                }
            }
        }
    }

    /**
     * Shows hints when the top entry has type 2, or when the newest entry is at least
     * refreshMillis old. For example, with a 30-minute window, a 40-minute-old entry triggers it.
     * It never hides hints, and it does nothing when data is empty.
     */
    fun checkNewPrompt() {
        if (data.isNotEmpty()) {
            if (lastIsWarn()) {
                showHintSuggestions = true
                return
            }
            val cacheExpireTime = GalnoToApplication.getUserSession().tracker.refreshMillis
            if (System.currentTimeMillis() - data[0].createAt >= cacheExpireTime) {
                showHintSuggestions = true
                return
            }
        }
    }

    /**
     * True when the request placeholder is on top, meaning a result may replace it.
     */
    fun hasRemove(): Boolean {
        return lastIsRequesting()
    }

    /**
     * Settings are fetched first when aiHelperNum was never loaded or the cache asks for a
     * refresh, and the list loads only after that fetch succeeds.
     */
    fun init() {
        if (AppSessionState.aiSuggestCache.aiHelperNum == null || AppSessionState.aiSuggestCache.needRefresh) {
            loadAiSetting { loadMessageList() }
        } else {
            loadMessageList()
        }
    }

    /**
     * Each call adds to the groups again, so calling it twice duplicates entries. Three texts
     * include the label for gender.
     */
    fun initHintSuggestions() {
        hintGroup1.add("\u6211\u5e94\u8be5\u66f4\u4e3b\u52a8\u70b9\u5417\uff1f")
        hintGroup1.add("\u73b0\u5728\u52a0\u5fae\u4fe1\u5408\u9002\u5417\uff1f")
        hintGroup1.add("\u6ca1\u8bdd\u9898\u4e86\uff0c\u5e2e\u6211\u60f3\u4e00\u60f3")
        hintGroup2.add("\u5e2e\u6211\u51fa\u4e00\u4e9b\u548c" + GenderFormatter.label(gender) + "\u7ea6\u4f1a\u7684\u597d\u70b9\u5b50")
        hintGroup2.add("\u6211\u4eec\u73b0\u5728\u7b97\u4ec0\u4e48\u9636\u6bb5\uff1f")
        hintGroup2.add("\u4f60\u89c9\u5f97\u6211\u4eec\u6709\u4ec0\u4e48\u5951\u5408\u70b9\uff1f")
        hintGroup3.add("\u4ece\u804a\u5929\u91cc\u80fd\u770b\u51fa" + GenderFormatter.label(gender) + "\u7684\u6001\u5ea6\u5417\uff1f")
        hintGroup3.add("\u73b0\u5728\u63d0\u89c1\u9762\u5408\u9002\u5417\uff1f")
        hintGroup3.add("\u5bf9" + GenderFormatter.label(gender) + "\u592a\u4e0a\u5934\uff0c\u600e\u4e48\u529e\uff1f")
        hintAll.addAll(hintGroup1)
        hintAll.addAll(hintGroup2)
        hintAll.addAll(hintGroup3)
        computeAndSetHintSuggestions()
    }

    /**
     * Types 3, 4 and 7 on top count as entries that send clears before posting. It returns false
     * on an empty list.
     */
    fun lastIsFail(): Boolean {
        data.getOrNull(0)?.let {
            if (it.type != null) {
                if (it.type == 3 || it.type == 4) {
                    return true
                }
            }
        }
        data.getOrNull(0)?.let {
            if (it.type != null) {
                if (it.type == 7) {
                    return true
                }
            }
        }
        return false
    }

    fun lastIsMessage(): Boolean {
        // On an empty list both sides compare null with null, so this returns true.
        return data.getOrNull(0)?.localType == null && data.getOrNull(0)?.type == null
    }

    fun lastIsMessageSse(): Boolean {
        return data.getOrNull(0)?.localType == 3
    }

    fun lastIsNewPrompt(): Boolean {
        return data.getOrNull(0)?.type == 1
    }

    fun lastIsOutOf(): Boolean {
        return data.getOrNull(0)?.type == 4
    }

    fun lastIsRequesting(): Boolean {
        return data.getOrNull(0)?.localType == 1
    }

    fun lastIsWarn(): Boolean {
        return data.getOrNull(0)?.type == 2
    }

    /**
     * Needs a tracker entry, whose timeline is the cursor for the next older page. The request
     * starts after 200 ms. It does not check isEnd itself.
     */
    fun loadMore() {
        if (!loading) {
            GalnoToApplication.getUserSession().tracker.findContent(sid, uid)?.let {
                loading = true
                BotChatListApi(
                    getHttpTag(),
                    it.timeline,
                    sid,
                    uid,
                ).executeDelayed(
                    200L,
                    object : HttpCallback<MessageAiContentList> {
                        override fun onError(code: Int, msg: String) {
                            showToast(msg)
                            loading = false
                        }

                        override fun onSuccess(t: MessageAiContentList) {
                            applyMore(t)
                        }

                        private fun applyMore(t: MessageAiContentList) {
                            // Flipped to newest-first and added at the end of data and of the
                            // tracker, because these messages are older than everything shown.
                            t.data.reverse()
                            GalnoToApplication.getUserSession().tracker.appendContent(
                                sid,
                                uid,
                                t
                            )
                            isEnd = t.isEnd == true
                            if (t.data.isNotEmpty()) {
                                data.addAll(t.data)
                            }
                            loading = false
                        }
                    }
                )
            }
        }
    }

    /**
     * Adds a type 1 marker only when there are messages and the top entry is not already one, so
     * repeated sends do not stack markers.
     */
    fun newPrompt() {
        if (data.isNotEmpty()) {
            if (!lastIsNewPrompt()) {
                addMessage(
                    MessageAiContent(
                        "",
                        1,
                        System.currentTimeMillis(),
                        null,
                        null,
                        null,
                    )
                )
            }
        }
    }

    /**
     * For example, with nine hints, three shown and three seen, it picks three of the six unseen
     * ones. Once all nine are seen, it picks three of the six not currently on screen. An empty
     * result, as before initHintSuggestions, keeps the current list.
     */
    fun refreshHintSuggestions() {
        val currentSuggestions = hintSuggestions.toSet()
        val newHints = hintAll.filter { it !in hintSuggestionsShownInThisTopic }
        val shuffledPool = hintAll.filter { it !in currentSuggestions }

        val newList: List<String> = if (newHints.isNotEmpty()) {
            val candidates = newHints.filter { it !in currentSuggestions }
            if (candidates.size >= 3) {
                candidates.shuffled().take(3)
            } else {
                // When fewer than three unseen hints remain, the rest are filled from hints not
                // currently shown. For example, two candidates plus one backup make three.
                val backup = shuffledPool.filter { it !in candidates }.shuffled().take(3 - candidates.size)
                (candidates + backup).take(3)
            }
        } else {
            shuffledPool.shuffled().take(3)
        }

        if (newList.isNotEmpty()) {
            hintSuggestionsShownInThisTopic.addAll(newList)
            hintSuggestions = newList
        }
    }

    fun send(content: String, regenerate: Boolean = false, index: Int? = null) {
        var args = content
        // Clears a failed or stale top entry, so the new message and placeholder sit directly on
        // the last real exchange.
        if (lastIsFail()) {
            removeListLast()
        }

        var newPrompt: Int? = null
        // When hints are showing, the request carries showSuggest 1 and a new-prompt marker goes
        // above the user's message.
        if (showHintSuggestions) {
            newPrompt = 1
        }

        if (!regenerate) {
            if (newPrompt == 1) {
                newPrompt()
            }
            addMessage(
                MessageAiContent(
                    args,
                    null,
                    System.currentTimeMillis(),
                    GalnoToApplication.getGalnoToData().userId,
                    null,
                    null,
                )
            )
        } else {
            // Regenerating drops the streamed reply on top. The index is read after this removal,
            // so it counts positions in the shortened list.
            if (lastIsMessageSse()) {
                removeListLast()
            }
            // Regenerate from the message at the given index when it has text
            if (index != null) {
                val dataMsg = data.getOrNull(index)?.msg
                args = dataMsg.takeIf { !it.isNullOrEmpty() } ?: content
            }
        }

        addLocalRequestingMessage()

        // A negative count skips the stream and swaps the placeholder for a type 4 entry, the one
        // lastIsOutOf matches.
        if (aiHelperNum >= 0) {
            sendSseRequesting(msg = args, showSuggest = newPrompt)
        } else {
            if (hasRemove()) {
                removeListLast()
                addMessage(
                    MessageAiContent(
                        "",
                        4,
                        System.currentTimeMillis(),
                        null,
                        null,
                        null,
                    )
                )
            }
        }
    }

    /**
     * Flips the flag and the cached flag right away, before the server call. setAiPermission
     * reverts both if every attempt fails.
     */
    fun switchChtPermission() {
        chatPermission = !chatPermission
        AppSessionState.aiSuggestCache.chatPermissionRelation = chatPermission
        setAiPermission(value = chatPermission)
    }

    /**
     * Main-thread handler bound to this view model through WeakMainHandler. Its handleMessage does
     * nothing with the messages it receives.
     */
    private class ViewModelHandler(messageAiViewModel: MessageAiRelationshipInterpretationViewModel) :
        WeakMainHandler<MessageAiRelationshipInterpretationViewModel?>(messageAiViewModel) {

        override fun handleMessage(msg: Message) {

        }
    }
}
