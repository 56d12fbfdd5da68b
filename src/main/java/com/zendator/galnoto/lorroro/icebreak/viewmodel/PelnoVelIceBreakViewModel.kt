/*
 * Drives an ice-break screen that fetches a topic payload and pages through an optional
 * occupation-guessing page plus a list of questions. It keeps group members on the same page over
 * IM. loadIceBreak fills the UI state and, on the first successful load, registers a listener
 * under the response's groupId. The topic intents move the page through updateByLocalPage and then
 * broadcast it with sendNotification, while IceBreakNotificationListener applies pages received
 * from others or triggers a reload. Page 0 is the rule step and pages 1 to lastQuestionPage are
 * questions; every page change needs a stored response, so intents sent before a load do nothing.
 */
package com.zendator.galnoto.lorroro.icebreak.viewmodel

import androidx.lifecycle.viewModelScope
import app.im.ImManagerFacadeHolder
import app.log.AppLog
import app.push.PushMessage
import app.text.LabeledText
import com.alibaba.fastjson.JSONObject
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.lorroro.api.GetPelnoVelIceBreakApi
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakIntent
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakStep
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakUiState
import com.zendator.galnoto.lorroro.model.response.PelnoVelIceBreakResponse
import com.zendator.galnoto.lorroro.model.response.PelnoVelIceBreakSignedUser
import com.zendator.galnoto.composeui.R
import page.loading.PageState
import java.lang.ref.WeakReference
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakIntent.NextTopicIntent
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakIntent.OpenTopicIntent
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakIntent.PreviousTopicIntent
import kotlinx.coroutines.launch

class PelnoVelIceBreakViewModel : BaseMviViewModel<PelnoVelIceBreakUiState>() {
    /**
     * Switched between loading, content and error by loadIceBreak; the error state carries a retry
     * that runs a full, non-reload load again.
     */
    val pageLoadingState = PageState()

    override fun initialState(): PelnoVelIceBreakUiState {
        return PelnoVelIceBreakUiState()
    }

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is PelnoVelIceBreakIntent.Load -> loadIceBreak(intent.pelnoVelId)
            OpenTopicIntent -> openTopic()
            PreviousTopicIntent -> previousTopic()
            NextTopicIntent -> nextTopic()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The listener was registered with the groupId as its label, so the same id is passed to
        // unregister; nothing is unregistered if no response arrived or the id is blank.
        val groupId = uiState.value.response?.groupId
        if (!groupId.isNullOrBlank()) {
            ImManagerFacadeHolder.imManagerFacade.getNotificationCenter()?.unregister(uiState.value.response!!.groupId)
        }
    }

    /**
     * reload is true only for loads triggered by an incoming message. It skips the loading
     * indicator, the id update and listener registration, and it suppresses the failure toast. A
     * blank id shows a toast and closes the host without sending a request.
     */
    private fun loadIceBreak(pelnoVelId: String, reload: Boolean = false) {
        if (pelnoVelId.isBlank()) {
            showToast(R.string.blind_box_party_ice_break_invalid_id)
            finishHost()
            return
        }
        if (!reload) {
            pageLoadingState.showLoading()
            updateUiState { it.copy(pelnoVelId = pelnoVelId) }
        }
        viewModelScope.launch {
            val response = GetPelnoVelIceBreakApi(httpTag, pelnoVelId).await()
            when (response) {
                is NetworkResult.Success<PelnoVelIceBreakResponse> -> {
                    pageLoadingState.showContent()
                    val data = response.data
                    // Only the first load registers, which keeps one listener per view model for
                    // the group.
                    if (!reload) {
                        if (data.groupId.isNotBlank()) {
                            registerNotification(data.groupId)
                        }
                    }
                    // A server page of 0 or less stays 0 and selects the rule step. For example,
                    // server page 3 with no occupations and three questions maps to local page 2.
                    val localPage = serverPageToLocalPage(data.currentPage, data)
                    updateUiState { state ->
                        state.copy(
                            currentPage = localPage,
                            currentStep = if (localPage == 0) PelnoVelIceBreakStep.RULE else PelnoVelIceBreakStep.QUESTION,
                            questionText = buildQuestionTextByPage(localPage, data),
                            canPrevious = canPrevious(localPage),
                            canNext = canNext(localPage, data),
                            response = data
                        )
                    }
                }

                is NetworkResult.Failure -> {
                    // The retry leaves reload false, so it shows loading again and registers the
                    // listener if no earlier attempt succeeded.
                    pageLoadingState.showError {
                        loadIceBreak(pelnoVelId)
                    }

                    // Messages already handled by the network layer, and empty ones, produce no
                    // toast.
                    if (!reload && !response.handled && response.message.isNotEmpty()) {
                        showToast(response.message)
                    }
                }
            }
        }
    }

    /**
     * Always jumps to page 1, which is the occupation page when there is one and otherwise the
     * first question, then broadcasts it whatever the current page was.
     */
    private fun openTopic() {
        val state = uiState.value
        val data = state.response ?: return
        updateByLocalPage(1, data)

        sendNotification()
    }

    private fun previousTopic() {
        val state = uiState.value
        val data = state.response ?: return
        // Flooring at 1 treats the rule page as page 1, so from page 0 or 1 the target equals the
        // current page and nothing is updated or sent. From page 3 it moves to 2.
        val current = state.currentPage.coerceAtLeast(1)
        val target = (current - 1).coerceAtLeast(1)
        if (target == current) return
        updateByLocalPage(target, data)

        sendNotification()
    }

    /**
     * At or past the last question page this only shows the finished toast and sends nothing.
     */
    private fun nextTopic() {
        val state = uiState.value
        val data = state.response ?: return
        val current = state.currentPage.coerceAtLeast(1)
        val lastPage = lastQuestionPage(data)
        if (current >= lastPage) {
            showToast(R.string.blind_box_party_ice_break_topic_finished)
            return
        }
        updateByLocalPage(current + 1, data)

        sendNotification()
    }

    /**
     * The label is the groupId and the value is the view model's tag. The listener holds the view
     * model only weakly, so a registration left behind does not keep it reachable.
     */
    private fun registerNotification(groupId: String) {
        val listener = IceBreakNotificationListener(this)
        listener.label = groupId
        listener.value = tag
        ImManagerFacadeHolder.imManagerFacade.getNotificationCenter()?.register(listener)
    }

    private fun sendNotification() {
        val state = uiState.value
        val data = state.response ?: return
        if (data.groupId.isNotBlank()) {
            val message = PushMessage()
            // The payload rides in channelId as JSON
            // {"action":"icebreakTopic","data":{"page":n,"pelnoVelId":id}}, the shape
            // handleMessage parses. The page is floored at 1.
            message.notifyId = 2
            message.channelName = data.groupId
            val action = JSONObject()
            action.put("action", "icebreakTopic")
            val topicData = JSONObject()
            topicData.put("page", state.currentPage.coerceAtLeast(1))
            topicData.put("pelnoVelId", state.pelnoVelId)
            action.put("data", topicData)
            message.channelId = action.toJSONString()
            message.content = "icebreak"
            ImManagerFacadeHolder.imManagerFacade.getMessageSender()?.send(message)
        }
    }

    private fun updateByLocalPage(page: Int, data: PelnoVelIceBreakResponse) {
        // The clamp keeps every caller within 1..lastQuestionPage, so a received page 9 with four
        // question pages becomes 4. It always selects the question step, never the rule step.
        val target = page.coerceIn(1, lastQuestionPage(data))
        updateUiState { state ->
            state.copy(
                currentPage = target,
                currentStep = PelnoVelIceBreakStep.QUESTION,
                questionText = buildQuestionTextByPage(target, data),
                canPrevious = canPrevious(target),
                canNext = canNext(target, data)
            )
        }
    }

    private fun canPrevious(page: Int): Boolean {
        return page > 1
    }

    /**
     * This is false on the rule page 0 and on the last page, so with a single question page it is
     * never true.
     */
    private fun canNext(page: Int, data: PelnoVelIceBreakResponse): Boolean {
        return page in 1 until lastQuestionPage(data)
    }

    private fun serverPageToLocalPage(serverPage: Int, data: PelnoVelIceBreakResponse): Int {
        if (serverPage <= 0) return 0
        // Without an occupation page the server's page numbers are one ahead of the local ones.
        val localPage = if (hasOccupationPage(data)) serverPage else if (serverPage <= 1) 1 else serverPage - 1
        // A server page beyond the question count lands on the last page: with no occupations and
        // three questions, server page 5 becomes 4 and is then clamped to 3.
        return localPage.coerceIn(1, lastQuestionPage(data))
    }

    /**
     * A list holding only blank entries counts as having no occupation page.
     */
    private fun hasOccupationPage(data: PelnoVelIceBreakResponse): Boolean {
        return data.occupations.any { it.isNotBlank() }
    }

    /**
     * When the occupation page is present it takes page 1 and shifts the questions up by one. The
     * floor keeps the range non-empty, so with no questions and no occupations the last page is
     * still 1.
     */
    private fun lastQuestionPage(data: PelnoVelIceBreakResponse): Int {
        return if (hasOccupationPage(data)) {
            data.questions.size + 1
        } else {
            data.questions.size
        }.coerceAtLeast(1)
    }

    /**
     * With occupations, page 1 is the guessing prompt and page n shows questions[n-2]; without
     * them, page n shows questions[n-1]. An index out of range gives an empty string instead of an
     * exception.
     */
    private fun buildQuestionTextByPage(page: Int, data: PelnoVelIceBreakResponse): String {
        if (page <= 0) return ""
        if (hasOccupationPage(data)) {
            return when (page) {
                1 -> buildOccupationQuestionText(data.occupations)
                else -> data.questions.getOrNull(page - 2).orEmpty()
            }
        }
        return data.questions.getOrNull(page - 1).orEmpty()
    }

    private fun buildOccupationQuestionText(occupations: List<String>): String {
        val value = occupations
            .asSequence()
            .filter { it.isNotBlank() }
            .joinToString(separator = "") { formatOccupation(it) }
        if (value.isEmpty()) return ""
        return "桌上有${value}，分别猜猜是谁？揭晓答案的同时简单介绍下自己吧～。"
    }

    private fun formatOccupation(occupation: String): String {
        val value = occupation.trim()
        // Labels longer than five characters after trimming are cut, so "  Software Engineer "
        // becomes "[Softw...]". The bracketed labels are joined with no separator.
        val display = if (value.length > 5) "${value.take(5)}..." else value
        return "[$display]"
    }

    /**
     * Turns icebreakTopic messages for the registered group into page changes or reloads on the
     * view model.
     */
    private class IceBreakNotificationListener(viewModel: PelnoVelIceBreakViewModel) : LabeledText<Any>() {
        private val viewModelRef = WeakReference(viewModel)

        private fun getViewModel(): PelnoVelIceBreakViewModel? {
            return viewModelRef.get()
        }

        /**
         * Both overrides cast the message to PushMessage. accepts always yields false because
         * dispatchMessage only logs.
         */
        override fun accepts(message: Any): Boolean {
            return dispatchMessage(message as PushMessage)
        }

        override fun matches(message: Any): Boolean {
            return handleMessage(message as PushMessage)
        }

        fun dispatchMessage(message: PushMessage): Boolean {
            AppLog.debugFormat("sim_notification", "notification %s receive message dispatch", message.channelId)
            return false
        }

        fun handleMessage(message: PushMessage): Boolean {
            AppLog.debugFormat("sim_notification", "notification %s receive message handle", message.channelId)
            val viewModel = getViewModel()
            // Once the weak reference is cleared, every later getViewModel() is null too, so the
            // whole condition holds and the message is declined.
            if (viewModel == null && (getViewModel()?.uiState?.value?.currentStep
                    ?: PelnoVelIceBreakStep.UN) == PelnoVelIceBreakStep.UN && getViewModel()?.uiState?.value?.response == null
            ) {
                return false
            }
            // Malformed JSON, a non-object payload or a missing action throws inside the try, and
            // the catch logs the failure and returns false.
            if (!message.channelId.isNullOrEmpty()) {
                try {
                    val ele: JsonElement? = JsonParser.parseString(message.channelId)
                    if (ele != null && ele.asJsonObject != null) {
                        val action: String? = ele.asJsonObject.get("action").asString
                        if (!action.isNullOrBlank()) {
                            // Any other action is declined, which leaves other kinds of group
                            // messages unhandled here.
                            if (action != "icebreakTopic") {
                                return false
                            }
                            if (ele.asJsonObject.has("data")) {
                                val data = ele.asJsonObject.getAsJsonObject("data")
                                if (data.has("page")) {
                                    val serverPage = data.get("page").asInt
                                    // Page -1 triggers a silent reload, but only while this screen
                                    // is still on rule page 0 and the stored response has a
                                    // signedUsers list.
                                    if (serverPage == -1) {
                                        if (getViewModel()?.uiState?.value != null && getViewModel()?.uiState?.value?.currentPage == 0) {
                                            val signedUsers: List<PelnoVelIceBreakSignedUser>? =
                                                getViewModel()?.uiState?.value?.response?.signedUsers
                                            if (signedUsers != null) {
                                                getViewModel()!!.loadIceBreak(getViewModel()!!.uiState.value.pelnoVelId, true)
                                                return true
                                            }
                                        }
                                    }

                                    // The received page is applied directly as a local page,
                                    // matching sendNotification, which sends the sender's local
                                    // currentPage. A page above lastQuestionPage is ignored, yet
                                    // the message still counts as handled.
                                    if (serverPage > 0) {
                                        val serverPageView = getViewModel()!!
                                        val data = getViewModel()!!.uiState.value.response!!
                                        if (serverPage <= serverPageView.lastQuestionPage(data)) {
                                            if (serverPage == getViewModel()!!.uiState.value.currentPage) {
                                                return true
                                            }
                                            getViewModel()!!.updateByLocalPage(serverPage, getViewModel()!!.uiState.value.response!!)
                                        }
                                    }
                                }
                            }
                        }
                        // Reached for any object whose action is icebreakTopic or blank, even one
                        // without data or page, so such messages also report as handled.
                        return true
                    }
                    AppLog.info("sim_notification", "receive notification null")
                } catch (ignored: Exception) {
                    AppLog.info("sim_notification", "receive notification exception")
                }
            }
            return false
        }
    }
}
