/*
 * Shows AI reply suggestions inside a host FrameLayout and moves them through a small state
 * machine: loading, generating, no quota, error, no permission and list. computeState picks the
 * next state from the counts, the permission flag and whether the listener's type and parameters
 * match the ones already shown. It may serve suggestions from AppSessionState.aiSuggestCache or
 * start a delayed AiSuggestApi request, whose callback stores counts and ids in that cache and
 * re-renders through setSuggestions. updateView then toggles child views for the new state and
 * records analytics, and request ids are posted through ReadAiSuggestApi once the list is on
 * screen. showIn must run before anything renders, because binding stays null until then.
 */
package com.zendator.galnoto.message.panel

import app.view3.goneAll
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.AppSessionState
import com.zendator.framework.data.message.bean.AiSettingBean
import com.zendator.framework.data.message.bean.AiSuggestBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.message.beans.AiSuggestListBean
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import ra.AiInputPanelBinding
import app.binding.TextPairBinding
import app.decor.DividerDecoration
import app.matchmaking2.AiHelperSettingApi
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.session.SetAiSettingApi
import app.matchmaking2.AiSuggestApi
import com.zendator.galnoto.http.api.session.ReadAiSuggestApi
import app.util2.dp2px
import app.util2.formatStringRes
import app.gesture.fling.DebouncedClickListener
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.view3.gone
import app.view3.visibleAll
import app.view3.setVisible
import app.view3.visible

/**
 * A null helperCount means the counts are not known yet; computeState then fetches settings and
 * stays in STATE_LOADING until setCounts supplies them. Later setCounts calls overwrite freeCount
 * and chatPermission as well.
 */
class AiSuggestPanel(
    private var freeCount: Int?,
    private var helperCount: Int?,
    private var chatPermission: Boolean,
    private val httpTag: String,
    private val context: Context,
    private val iView: MvpView,
    private val onAiInputListener: AiInputListener
) : AbsInputPanel() {

    /**
     * State codes held in panelState; computeState chooses among them and updateView renders each
     * one.
     */
    companion object {
        private const val STATE_LOADING = 1
        private const val STATE_GENERATING = 2
        private const val STATE_NO_COUNT = 3
        private const val STATE_ERROR_RETRY = 4
        private const val STATE_NO_PERMISSION = 5
        private const val STATE_SHOW_LIST = 6
    }

    /**
     * Type and parameters that the held suggestions belong to; computeState compares them with the
     * listener's values to decide whether to reload, and requestKey is built from them.
     */
    private var type: String? = null
    private var uniqueParameters: List<Pair<String, String>>? = null

    /**
     * Set by the refresh paths so the next computeState treats the list as stale and passes
     * refresh = true, which skips the cache; setInspiration and setSuggestions clear it again.
     */
    private var forceRefresh = false

    /**
     * Null until the first showIn, so every view access before that does nothing through the safe
     * calls.
     */
    private var binding: AiInputPanelBinding? = null

    /**
     * Starts as STATE_LOADING; only computeState, onRequestError and resetCounts change it.
     */
    private var panelState = STATE_LOADING

    /**
     * Backing list shared by the adapter and the row click handler; it is refilled in place, so
     * the adapter keeps the same reference.
     */
    private val suggestions = mutableListOf<AiSuggestBean>()

    private val adapter by lazy { createAdapter() }

    /**
     * Created on first use and reused: updateView starts it for STATE_GENERATING and cancels it
     * for the error, no-count, no-permission and list states.
     */
    private val animator by lazy { createAnimator() }

    /**
     * Adapter with one trailing footer. With three suggestions, positions 0 to 2 are suggestion
     * rows (view type 0) and position 3 is the footer (view type 1), so the footer is present even
     * when the list is empty.
     */
    private inner class SuggestAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = suggestions.size + 1

        override fun getItemViewType(position: Int): Int {
            return if (position == suggestions.size) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 1) {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.ai_suggest_item6, parent, false)
                FooterHolder(view)
            } else {
                val binding = TextPairBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SuggestViewHolder(binding)
            }

        }

        /**
         * Footer rows bind nothing; getOrNull keeps a stale position from throwing.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder !is SuggestViewHolder) return
            val item = suggestions.getOrNull(position)
            holder.binding.detailText.text = item?.msg
            holder.binding.titleText.text = item?.reason
        }
    }

    private inner class FooterHolder(view: View) : RecyclerView.ViewHolder(view)

    private inner class SuggestViewHolder(val binding: TextPairBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * isPostOrProfileType is read when the holder is created, not on bind: post and profile
         * rows get 15dp vertical padding and no title, while other types get 14dp and a visible
         * title.
         */
        init {
            val padding =
                dp2px(if (isPostOrProfileType) 15 else 14)
            binding.titleText.setVisible(!isPostOrProfileType)

            binding.root.setPadding(
                dp2px(15), padding,
                dp2px(22), padding
            )

            // getOrNull turns NO_POSITION or an out-of-range position into null, so a tap during a
            // data change only runs the settings refresh in handleSuggestion.
            binding.root.setOnClickListener(DebouncedClickListener {
                handleSuggestion(suggestions.getOrNull(bindingAdapterPosition))
                if (type == "type_post") {
                    StatisticsReporter.getInstance().trackClick(AnalyticsEvents.postSuggestClick)
                } else if (type == "type_chat") {
                    StatisticsReporter.getInstance().trackClick(AnalyticsEvents.chatSuggestClick)
                }
            })
        }
    }

    private fun createAdapter() = SuggestAdapter()

    /**
     * Counts from 0 to 6000; updateView sets the duration to 6000 ms, so the value is in
     * milliseconds and each run holds two 3000 ms dot cycles.
     */
    private fun createAnimator() = ValueAnimator.ofInt(0, 6000)

    private val isPostOrProfileType: Boolean
        get() = type == "type_post" || type == "TYPE_profile"

    /**
     * Unknown counts add as zero: for example, freeCount = null and helperCount = 2 give 2.
     */
    private val totalCount: Int
        get() = (freeCount ?: 0) + (helperCount ?: 0)

    /**
     * True only while the list state is rendered; it gates the request-id reports.
     */
    val isShowingSuggestions: Boolean
        get() = panelState == STATE_SHOW_LIST

    /**
     * Builds a cache key that ignores parameter order: type type_chat with (uid,7) and (gid,3)
     * gives type_chat-gid:3-uid:7. Returns null for a null type or for null or empty parameters.
     */
    private fun buildKey(type: String?, params: List<Pair<String, String>>?): String? {
        if (type == null || params.isNullOrEmpty()) return null
        val query =
            params.sortedBy { it.first }
                .joinToString("-") { "${it.first}:${it.second}" }
        return "$type-$query"
    }

    private val requestKey: String?
        get() = buildKey(type, uniqueParameters)

    /**
     * Fetches the quota and permission settings, copies them into the shared cache and pushes them
     * into the panel through setCounts, which re-renders. The callback runs on success, whether or
     * not data is null. On error nothing happens, so a caller such as checkAndRequest shows no
     * dialog.
     */
    fun refreshSettings(callback: (() -> Unit)? = null) {
        AiHelperSettingApi(httpTag).execute(object : HttpCallback<AiSettingBean?> {
            override fun onError(code: Int, msg: String) {

            }

            override fun onSuccess(data: AiSettingBean?) {
                if (data != null) {
                    val cache = AppSessionState.aiSuggestCache
                    cache.aiHelperNum = data.aiHelperNum
                    cache.aiFreeNum = data.freeCnt
                    cache.chatPermission = data.auth
                    cache.chatPermissionRelation = data.authRelation
                    cache.refreshAt = data.refreshAt
                    setCounts(
                        cache.aiFreeNum!!,
                        cache.aiHelperNum!!,
                        cache.chatPermission
                    )
                }
                callback?.invoke()
            }
        })
    }

    /**
     * Posts the permission choice to the server. Callers update the cache and the panel without
     * waiting for the response, and a success needs no action.
     */
    private fun requestPermission(target: Boolean, retryCount: Int = 0) {
        SetAiSettingApi(httpTag, target, null).requestPostJson(object : HttpListener<String> {
            override fun requestFailed(code: Int, msg: String) {
                // Retries a failed request up to three times
                if (retryCount < 3) {
                    requestPermission(target, retryCount + 1)
                }
            }

            override fun requestSuccess(t: String?) {
            }

        })
    }

    // Consumes clicks so they don't fall through the panel
    private fun ignoreClick(view: View) {
    }

    /**
     * Handles the refresh button according to the state. While generating it shows a toast. When
     * the quota is out and the cache is fresh it opens purchase. From the error state it retries,
     * and from the list state, or whenever the cache needs a refresh, it forces a reload.
     * canRefresh lets the host veto either reload. The refresh click is tracked for post and chat
     * types whichever branch ran.
     */
    private fun onRefreshClick(panel: AiSuggestPanel, view: View?) {
        val state = panel.panelState
        if (state == STATE_GENERATING) {
            panel.iView.showTextToast(context, Toast.LENGTH_SHORT, "正在生成中，请稍后再试")
        } else if (state == STATE_NO_COUNT && !AppSessionState.aiSuggestCache.needRefresh) {
            panel.onAiInputListener.openPurchase()
            if (panel.type == "type_post") {
                StatisticsReporter.getInstance().trackPointFlag(
                    AnalyticsEvents.postUsedUpClick,
                    "灵感次数用尽状态-点击换一换按钮"
                )
            } else if (panel.type == "type_chat") {
                StatisticsReporter.getInstance().trackPointFlag(
                    AnalyticsEvents.instance.assistantBuyfloatShow,
                    "灵感次数用尽状态-点击换一换按钮"
                )
            }
        } else {
            val current = panel.panelState
            if (current == STATE_ERROR_RETRY) {
                if (panel.onAiInputListener.canRefresh()) {
                    panel.refreshPanel()
                }
            } else if ((current == STATE_SHOW_LIST || AppSessionState.aiSuggestCache.needRefresh) &&
                panel.onAiInputListener.canRefresh()
            ) {
                // Forcing makes computeState reload even though the type and parameters still
                // match.
                panel.forceRefresh = true
                panel.refreshPanel()
            }
        }
        if (panel.type == "type_post") {
            StatisticsReporter.getInstance().trackClick(AnalyticsEvents.postRefreshClick)
        } else if (panel.type == "type_chat") {
            StatisticsReporter.getInstance().trackClick(AnalyticsEvents.chatRefreshClick)
        }
    }

    /**
     * Opens the permission toggle sheet; the false argument selects the sheet path instead of
     * granting directly.
     */
    private fun onPermissionClick(panel: AiSuggestPanel, view: View?) {
        panel.toggleChatPermission(false)
        StatisticsReporter.getInstance().trackClick(AnalyticsEvents.settingButtonClick)

    }

    /**
     * The action button acts according to the state. It buys when the quota is out and the cache
     * is fresh, retries after an error and grants permission when unauthorised. Otherwise it
     * forces a reload, but only when the cache needs a refresh.
     */
    private fun onBuyClick(panel: AiSuggestPanel, view: View?) {
        if (panel.panelState == STATE_NO_COUNT && !AppSessionState.aiSuggestCache.needRefresh) {
            panel.onAiInputListener.openPurchase()
            if (panel.type == "type_post") {
                StatisticsReporter.getInstance().trackPointFlag(
                    AnalyticsEvents.postUsedUpClick,
                    "灵感次数用尽状态-点击购买按钮"
                )
            } else if (panel.type == "type_chat") {
                StatisticsReporter.getInstance().trackPointFlag(
                    AnalyticsEvents.instance.assistantBuyfloatShow,
                    "灵感次数用尽状态-点击购买按钮"
                )
            }
        } else {
            when (panel.panelState) {
                STATE_ERROR_RETRY -> {
                    if (panel.onAiInputListener.canRefresh()) {
                        panel.refreshPanel()
                    }
                }
                // Grants at once; the toast appears before the server call in toggleChatPermission
                // has any result.
                STATE_NO_PERMISSION -> {
                    panel.iView.showTextToast(context, Toast.LENGTH_SHORT, "授权成功，可在设置中调整授权状态")
                    panel.toggleChatPermission(true)
                }
                else -> {
                    if (AppSessionState.aiSuggestCache.needRefresh) {
                        if (panel.onAiInputListener.canRefresh()) {
                            panel.forceRefresh = true
                            panel.refreshPanel()
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing until both counts are known.
     */
    private fun onRefreshCountClick(panel: AiSuggestPanel, view: View?) {
        val free = panel.freeCount
        val helper = panel.helperCount
        if (free != null && helper != null) {
            panel.checkAndRequest(free, helper)
        }
    }

    /**
     * shouldClear is taken before any settings refresh, so it records that the cache showed zero
     * uses and was stale; showDialog later weighs it against the refreshed aiNum.
     */
    private fun checkAndRequest(
        free: Int,
        helper: Int
    ) {
        val cache = AppSessionState.aiSuggestCache
        val shouldClear = cache.aiNum == 0 && cache.needRefresh
        val callback = {
            showDialog(shouldClear, free, helper)
        }
        // With a stale cache the dialog waits for refreshSettings, which calls back only on
        // success.
        if (cache.needRefresh) {
            refreshSettings(callback)
        } else {
            callback()
        }
    }

    /**
     * When uses remain, shows the payment sheet built from the passed counts and the cached
     * refreshAt. It first shows a toast when the refresh has just turned zero uses into some. When
     * no uses remain, it opens purchase directly.
     */
    private fun showDialog(shouldClear: Boolean, free: Int, helper: Int) {
        val cache = AppSessionState.aiSuggestCache
        if (cache.aiNum > 0) {
            if (shouldClear) {
                iView.showTextToast(context, Toast.LENGTH_SHORT, "今日免费灵感已发放")
            }
            val view = BottomViewProvider.getInstance().createPaymentView(
                context,
                free, helper, cache.refreshAt, iView
            ) {
                onRechargeClick(it)
            }
            iView.showBottomViewInView(view, null, null)
        } else {
            onAiInputListener.openPurchase()
        }
    }

    /**
     * Returns true only on a cache hit, which is shown at once. On a miss a request may have
     * started, and its result arrives later through onSuggestLoaded, so false only means nothing
     * can be shown yet.
     */
    private fun tryLoad(type: String, parameters: List<Pair<String, String>>, refresh: Boolean): Boolean {
        val result = requestInspiration(type, parameters, refresh)
        if (!result.isNullOrEmpty()) {
            this.type = type
            this.uniqueParameters = parameters
            showCachedSuggestions(result)
        }
        return !result.isNullOrEmpty()
    }

    /**
     * Returns cached suggestions synchronously when refresh is not true and the cache holds a
     * non-empty list for the key. Otherwise it starts a network request and returns null. On
     * success the request stores counts, refreshAt, request id and suggestions under the same key
     * before rendering. Error code 1004 zeroes the counts and moves to STATE_NO_COUNT; any other
     * error moves to STATE_ERROR_RETRY.
     */
    private fun requestInspiration(
        type: String,
        parameters: List<Pair<String, String>>,
        refresh: Boolean?
    ): Array<AiSuggestBean>? {
        if (parameters.isEmpty()) {
            iView.showTextToast(context, Toast.LENGTH_SHORT, "请传递有效的参数")
            return null
        }
        val key = buildKey(type, parameters)
        if (key == null) {
            iView.showTextToast(context, Toast.LENGTH_SHORT, "请传递有效的参数")
            return null
        }
        val cache = AppSessionState.aiSuggestCache
        val cached = cache.getSuggestList(key)
        if (refresh == true || cached == null || cached.isEmpty()) {
            dispatchRequest(
                onAiInputListener.getSessionId(),
                type,
                parameters,
                refresh,
                object : HttpCallback<AiSuggestListBean?> {
                    override fun onError(code: Int, msg: String) {
                        if (code == 1004) {
                            refreshSettingsAfterQuota()
                        } else {
                            onRequestError()
                        }
                    }

                    override fun onSuccess(data: AiSuggestListBean?) {
                        if (data != null) {
                            val suggestCache = AppSessionState.aiSuggestCache
                            suggestCache.aiHelperNum = data.aiHelperNum
                            suggestCache.aiFreeNum = data.freeCnt
                            // refreshAt keeps its old value when the response leaves it out.
                            if (data.refreshAt != null) {
                                suggestCache.refreshAt = data.refreshAt
                            }
                            // The request id is cached for a later read report, sent by
                            // onSuggestLoaded, showIn or resendPendingRequest once the list is on
                            // screen.
                            if (!data.requestId.isNullOrEmpty()) {
                                suggestCache.cacheRequestId(key, data.requestId)
                            }
                            if (!data.inspiration.isNullOrEmpty()) {
                                suggestCache.cache(key, data.inspiration)
                            }
                            onSuggestLoaded(type, parameters, data)
                        } else {
                            onRequestError()
                        }
                    }
                })
        } else {
            return cached
        }
        return null
    }

    /**
     * Passes the old state so updateView redraws; a repeated error leaves the screen as it is.
     */
    fun onRequestError() {
        val last = panelState
        panelState = STATE_ERROR_RETRY
        updateView(last)

    }

    /**
     * Zeroes the cached counts as well as the panel's, so later computeState calls see a
     * totalCount of 0.
     */
    private fun refreshSettingsAfterQuota() {
        val cache = AppSessionState.aiSuggestCache
        cache.aiHelperNum = 0

        cache.aiFreeNum = 0

        resetCounts()

    }

    /**
     * Sends the request after an 800 ms delay. Flash, post and chat need a session id and
     * otherwise only show a toast, while profile sends none. Flash passes 2 and profile 3 as the
     * third argument; post and chat pass null. An unlisted type sends nothing, and in these
     * no-send cases the callback never runs.
     */
    private fun dispatchRequest(
        sessionId: String?,
        type: String,
        parameters: List<Pair<String, String>>,
        refresh: Boolean?,
        callback: HttpCallback<AiSuggestListBean?>
    ) {
        when (type) {
            "TYPE_FLASH" -> {
                if (!sessionId.isNullOrEmpty()) {
                    AiSuggestApi(httpTag, sessionId, 2, parameters, refresh)
                        .executeDelayed(800L, callback)
                } else {
                    iView.showTextToast(context, Toast.LENGTH_SHORT, "请传递sid")
                }
            }
            "type_post" -> {
                if (!sessionId.isNullOrEmpty()) {
                    AiSuggestApi(httpTag, sessionId, null, parameters, refresh)
                        .executeDelayed(800L, callback)
                } else {
                    iView.showTextToast(context, Toast.LENGTH_SHORT, "请传递sid")
                }
            }
            "type_chat" -> {
                if (!sessionId.isNullOrEmpty()) {
                    AiSuggestApi(httpTag, sessionId, null, parameters, refresh)
                        .executeDelayed(800L, callback)
                } else {
                    iView.showTextToast(context, Toast.LENGTH_SHORT, "请传递sid")
                }
            }
            "TYPE_profile" -> {
                AiSuggestApi(httpTag, null, 3, parameters, refresh)
                    .executeDelayed(800L, callback)
            }
            else -> {
            }
        }
    }

    /**
     * Renders the fresh response, then reports its request id if the list is on screen and the
     * listener allows it; otherwise the id stays cached for showIn or resendPendingRequest.
     */
    private fun onSuggestLoaded(type: String, parameters: List<Pair<String, String>>, bean: AiSuggestListBean) {
        val freeCount = bean.freeCnt
        val helperCount = bean.aiHelperNum
        // A response without inspiration shows an empty list, as an empty one does.
        val array = bean.inspiration ?: emptyArray()
        handleSetData(type, parameters, freeCount, helperCount, array)
        // requestKey uses the type and parameters that handleSetData has just stored.
        val key = requestKey
        if (key.isNullOrEmpty()) return
        val cache = AppSessionState.aiSuggestCache
        val pendingId = cache.getRequestId(key)
        if (isShowingSuggestions && isShown() && !pendingId.isNullOrEmpty() && onAiInputListener.canReport(
                type,
                key
            )
        ) {
            sendRequestId(pendingId, key)
        }
    }

    /**
     * Shows cache-hit suggestions without touching counts or panelState; computeState sets the
     * list state after tryLoad returns.
     */
    private fun showCachedSuggestions(beans: Array<AiSuggestBean>) {
        setInspiration(beans)
        val key = requestKey
        if (key.isNullOrEmpty()) return
        val cache = AppSessionState.aiSuggestCache
        val pendingId = cache.getRequestId(key)
        if (isShowingSuggestions && isShown() && !pendingId.isNullOrEmpty() && onAiInputListener.canReport(
                type,
                key
            )
        ) {
            sendRequestId(pendingId, key)
        }
    }

    private fun onRechargeClick(view: View) {
        onAiInputListener.openPurchase()
    }

    /**
     * The first call attaches the layout, binds the views and wires the debounced listeners; the
     * divider spacing (8dp for post and profile, otherwise 6dp) is fixed at that moment. Later
     * calls only resize, make the root visible and scroll to the top. Both paths then recompute
     * the state and flush any cached request id.
     */
    fun showIn(viewGroup: FrameLayout, height: Int) {
        if (getRootView() == null) {
            attachTo(viewGroup, R.layout.ai_input_panel_ra, height)
            getRootView()?.let { binding = AiInputPanelBinding.bind(it) }

            binding?.root?.setOnClickListener { ignoreClick(it) }
            binding?.suggestRecycler?.layoutManager = LinearLayoutManager(context)
            binding?.suggestRecycler?.adapter = adapter
            binding?.suggestRecycler?.addItemDecoration(
                DividerDecoration(
                    dp2px(if (isPostOrProfileType) 8 else 6),
                    0, 0
                )
            )
            binding?.refreshButton?.setOnClickListener(DebouncedClickListener {
                onRefreshClick(
                    this@AiSuggestPanel,
                    it
                )
            })
            binding?.settingButton?.setOnClickListener(DebouncedClickListener {
                onPermissionClick(
                    this@AiSuggestPanel,
                    it
                )
            })
            binding?.actionButton?.setOnClickListener(DebouncedClickListener {
                onBuyClick(
                    this@AiSuggestPanel,
                    it
                )
            })
            binding?.countText?.setOnClickListener(DebouncedClickListener {
                onRefreshCountClick(
                    this@AiSuggestPanel,
                    it
                )
            })
        } else {
            if (getHeight() != height) {
                setHeight(height)
            }
            getRootView()!!.visibility = View.VISIBLE
            val layoutManager = binding?.suggestRecycler?.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(0, 0)
        }
        // computeState returns the old state, so updateView redraws only if the state changed.
        updateView(computeState())
        val key = requestKey
        // Unlike onSuggestLoaded, this sends any cached id without checking isShowingSuggestions
        // or canReport.
        if (!key.isNullOrEmpty()) {
            val cache = AppSessionState.aiSuggestCache
            val pending = cache.getRequestId(key)
            if (!pending.isNullOrEmpty()) {
                val pendingId = cache.getRequestId(key)!!
                cache.clearRequestId(key)
                sendRequestId(pendingId, key)
            }
        }
    }

    /**
     * Passes only non-null text to the listener, and refreshes settings when the cache is stale
     * even if the tap had no item.
     */
    private fun handleSuggestion(suggestion: AiSuggestBean?) {
        val msg = suggestion?.msg
        if (msg != null) {
            onAiInputListener.onSuggestSelected(msg)
        }
        val cache = AppSessionState.aiSuggestCache
        if (cache.needRefresh) {
            refreshSettings()
        }

    }

    /**
     * true grants at once, updating the cache, the server and the panel together. false opens a
     * toggle sheet whose switch only changes a local copy. That choice is applied on dismiss, and
     * only when it differs from the cache, so switching on and back off sends nothing.
     */
    private fun toggleChatPermission(intendPermission: Boolean) {
        if (intendPermission) {
            AppSessionState.aiSuggestCache.chatPermission = true
            requestPermission(true)
            updatePermission(true)
        } else {
            val cache = AppSessionState.aiSuggestCache
            var isOpened = cache.chatPermission
            val content = BottomViewProvider.getInstance()
                .createToggleView(
                    context, cache.chatPermission, iView
                ) { _, isChecked ->
                    isOpened = isChecked
                }

            // The sheet's cancel callback runs when it is dismissed.
            iView.showBottomViewInView(content, object : MvpView.DialogActionCallback {
                override fun onConfirm() {
                }

                override fun onCancel() {
                    val current = AppSessionState.aiSuggestCache
                    if (isOpened != current.chatPermission) {
                        current.chatPermission = isOpened
                        requestPermission(isOpened)
                        updatePermission(isOpened)
                    }
                }
            }, null)
            // Runs right after the sheet is shown, not after it closes.
            if (cache.needRefresh) {
                refreshSettings()
            }
        }
    }

    /**
     * Public entry for loaded data: records the type and parameters the list belongs to, then
     * updates the counts and renders the list.
     */
    fun handleSetData(type: String, uniqueParameter: List<Pair<String, String>>, freeCount: Int, helperCount: Int, inspiration: Array<AiSuggestBean>) {
        this.type = type
        this.uniqueParameters = uniqueParameter
        setSuggestions(freeCount, helperCount, inspiration)
    }

    /**
     * Swaps the list and scrolls to the top without changing counts or state; forceRefresh is
     * cleared because the list is now current.
     */
    fun setInspiration(inspiration: Array<AiSuggestBean>) {
        this.forceRefresh = false
        this.suggestions.clear()
        this.suggestions.addAll(inspiration)
        binding?.suggestRecycler?.scrollToPosition(0)
        adapter.notifyDataSetChanged()
    }

    /**
     * Like setInspiration, but also updates the counts and label, then calls computeState(true).
     * That yields STATE_SHOW_LIST unless chat permission is off, since helperCount was just set
     * and the loading branch cannot win.
     */
    private fun setSuggestions(freeCount: Int, helperCount: Int, suggestions: Array<AiSuggestBean>) {
        this.helperCount = helperCount
        this.freeCount = freeCount
        this.forceRefresh = false
        this.suggestions.clear()
        this.suggestions.addAll(suggestions)
        binding?.suggestRecycler?.scrollToPosition(0)
        adapter.notifyDataSetChanged()
        binding?.countText?.text =
            formatStringRes(R.string.helper_says, totalCount)
        updateView(computeState(true))
    }

    /**
     * Recomputes the state without a forced reload unless the caller set forceRefresh first.
     */
    private fun refreshPanel() {
        updateView(computeState())
    }

    /**
     * Renders panelState, with lastState being the state before the change, and refreshes the
     * count label on every call. STATE_LOADING shows only initView among the root's direct
     * children and redraws every time. Other states return early when unchanged, so their
     * analytics events fire once per transition.
     */
    private fun updateView(lastState: Int) {
        binding?.countText?.text = formatStringRes(R.string.helper_says, totalCount)
        if (panelState == STATE_LOADING) {
            val count = binding?.root?.childCount ?: 0
            if (count > 0) {
                for (i in 0 until binding!!.root.childCount) {
                    val child = binding!!.root.getChildAt(i)
                    child.visibility =
                        if (binding!!.root.getChildAt(i) == binding!!.initView) View.VISIBLE else View.GONE
                }
            }
            return
        }
        if (panelState == lastState) {
            return
        }
        // Baseline visibility shared by every non-loading state; the branches below hide what they
        // don't use.
        visibleAll(binding?.initView, binding?.countText, binding?.refreshButton)

        binding?.settingButton?.setVisible(type == "type_chat" || type == "TYPE_FLASH")
        binding?.chatHintView?.setVisible(type == "type_chat" || type == "TYPE_FLASH")
        when (panelState) {
            STATE_GENERATING -> {
                visibleAll(
                    binding?.loadingDotA, binding?.loadingDotB, binding?.placeholderA,
                    binding?.loadingBar, binding?.placeholderB
                )
                goneAll(
                    binding?.hintText, binding?.suggestRecycler, binding?.titleText,
                    binding?.subtitleText, binding?.actionButton
                )

                // Skips the restart while already animating, so repeated renders don't reset the
                // dots.
                if (!animator.isRunning) {
                    val params =
                        binding?.loadingBar?.layoutParams as? ConstraintLayout.LayoutParams
                    // The bar restarts at 1px width and grows during the first 2000 ms.
                    params?.width = 1
                    animator.duration = 6000
                    // Old update listeners are removed so only one listener drives the views.
                    animator.removeAllUpdateListeners()
                    animator.addUpdateListener {
                        val value = it.animatedValue as? Int ?: return@addUpdateListener
                        // Both dots repeat every 3000 ms inside the 6000 ms run. Dot A fades and
                        // grows over 0 to 2000: at value 4500, progress 1500 gives alpha 0.25 and
                        // scale 0.4 + 0.75 × 0.6 = 0.85, and after 2000 it stays hidden. Dot B
                        // stays small and opaque until 1000, then does the same over 1000 to 3000.
                        val firstProgress = if (value >= 3000) value - 3000 else value
                        if (firstProgress <= 2000) {
                            binding?.loadingDotA?.alpha = 1f - firstProgress / 2000f
                            binding?.loadingDotA?.scaleX = firstProgress / 2000f * 0.6f + 0.4f
                            binding?.loadingDotA?.scaleY = firstProgress / 2000f * 0.6f + 0.4f
                        } else {
                            binding?.loadingDotA?.alpha = 0f
                            binding?.loadingDotA?.scaleX = 1f
                            binding?.loadingDotA?.scaleY = 1f
                        }
                        val secondProgress = if (value >= 3000) value - 3000 else value
                        if (secondProgress >= 1000) {
                            binding?.loadingDotB?.alpha = 1f - (secondProgress - 1000) / 2000f
                            binding?.loadingDotB?.scaleX = (secondProgress - 1000) / 2000f * 0.6f + 0.4f
                            binding?.loadingDotB?.scaleY = (secondProgress - 1000) / 2000f * 0.6f + 0.4f
                        } else {
                            binding?.loadingDotB?.alpha = 1f
                            binding?.loadingDotB?.scaleX = 0.4f
                            binding?.loadingDotB?.scaleY = 0.4f
                        }
                        // The bar grows linearly to 12.5dp over the first 2000 ms; for example,
                        // value 1000 gives half of 12.5dp. Once it reaches full width the check
                        // stops further layout requests, and on later repeats it does not shrink,
                        // because its width is reset only when the animation restarts.
                        if (params != null) {
                            if (params.width < dp2px(12.5)) {
                                params.width = if (value <= 2000) {
                                    val width =
                                        (value / 2000f * dp2px(12.5)).toInt()
                                    if (width >= 1) width else 1
                                } else {
                                    dp2px(12.5)
                                }
                                binding?.loadingBar?.requestLayout()
                            }
                        }
                    }
                    // Repeats until a non-generating state or hide cancels it.
                    animator.repeatCount = ValueAnimator.INFINITE
                    animator.start()
                }
            }
            // Out of quota: only the title and action button remain, with texts taken from
            // resources.
            STATE_NO_COUNT -> {
                goneAll(
                    binding?.hintText, binding?.suggestRecycler, binding?.loadingDotA, binding?.loadingDotB,
                    binding?.placeholderA, binding?.loadingBar, binding?.placeholderB, binding?.subtitleText
                )
                visibleAll(binding?.titleText, binding?.actionButton)
                binding?.titleText?.setText(2131822535)
                binding?.actionButton?.setText(2131822536)
                animator.cancel()
                if (type == "type_post") {
                    StatisticsReporter.getInstance().trackPoints(
                        AnalyticsEvents.postHelperShow,
                        Pair(AnalyticsEvents.statusKey, "评论灵感用尽"),
                        Pair(AnalyticsEvents.sourceKey, "动态帮评")
                    )
                } else if (type == "TYPE_profile") {
                    StatisticsReporter.getInstance().trackPointWithParam(
                        AnalyticsEvents.postHelperShow, AnalyticsEvents.sourceKey, "资料帮评"
                    )
                } else if (type == "type_chat") {
                    StatisticsReporter.getInstance().trackPointWithParam(
                        AnalyticsEvents.chatHelperShow, AnalyticsEvents.statusKey, "聊天灵感用尽"
                    )
                } else if (type == "TYPE_FLASH") {
                    StatisticsReporter.getInstance().trackPointWithParam(
                        AnalyticsEvents.flashHelperShow, AnalyticsEvents.sourceKey, "灵感用尽"
                    )
                }
            }
            STATE_ERROR_RETRY -> {
                goneAll(
                    binding?.hintText, binding?.suggestRecycler, binding?.loadingDotA, binding?.loadingDotB,
                    binding?.placeholderA, binding?.loadingBar, binding?.placeholderB, binding?.subtitleText
                )
                visibleAll(binding?.titleText, binding?.actionButton)
                binding?.titleText?.setText(2131822533)
                binding?.actionButton?.setText(2131822534)
                animator.cancel()
            }
            // Also hides the refresh, setting and chat-hint views, so only the grant action is
            // left.
            STATE_NO_PERMISSION -> {
                goneAll(
                    binding?.hintText, binding?.suggestRecycler, binding?.loadingDotA, binding?.loadingDotB,
                    binding?.placeholderA, binding?.loadingBar, binding?.placeholderB,
                    binding?.refreshButton, binding?.settingButton, binding?.chatHintView
                )
                visibleAll(binding?.titleText, binding?.subtitleText, binding?.actionButton)
                binding?.titleText?.setText(2131822549)
                binding?.subtitleText?.setText(2131822550)
                binding?.actionButton?.setText(2131822551)
                animator.cancel()
                if (type == "type_chat") {
                    StatisticsReporter.getInstance().trackPointWithParam(
                        AnalyticsEvents.chatHelperShow, AnalyticsEvents.statusKey, "未授权聊天记录"
                    )
                } else if (type == "TYPE_FLASH") {
                    StatisticsReporter.getInstance().trackPointWithParam(
                        AnalyticsEvents.flashHelperShow, AnalyticsEvents.sourceKey, "未授权聊天记录"
                    )
                }
            }
            STATE_SHOW_LIST -> {
                goneAll(
                    binding?.loadingDotA, binding?.loadingDotB, binding?.placeholderA, binding?.loadingBar,
                    binding?.placeholderB, binding?.titleText, binding?.subtitleText, binding?.actionButton
                )
                visibleAll(binding?.suggestRecycler)
                // Post shows the hint with its layout text, profile replaces that text, and other
                // types hide it.
                if (type == "type_post") {
                    binding?.hintText?.setVisible(true)
                } else if (type == "TYPE_profile") {
                    binding?.hintText?.setVisible(true)
                    binding?.hintText?.setText(2131822537)
                } else {
                    binding?.hintText?.setVisible(false)
                }
                animator.cancel()
                if (type == "type_post") {
                    StatisticsReporter.getInstance().trackPoints(
                        AnalyticsEvents.postHelperShow,
                        Pair(AnalyticsEvents.sourceKey, "动态帮评"),
                        Pair(AnalyticsEvents.statusKey, "正常显示评论灵感")
                    )
                } else if (type == "TYPE_profile") {
                    StatisticsReporter.getInstance().trackPointWithParam(
                        AnalyticsEvents.postHelperShow, AnalyticsEvents.sourceKey, "资料帮评"
                    )
                } else if (type == "type_chat") {
                    StatisticsReporter.getInstance().trackPointWithParam(
                        AnalyticsEvents.chatHelperShow, AnalyticsEvents.statusKey, "正常显示聊天灵感"
                    )
                } else if (type == "TYPE_FLASH") {
                    StatisticsReporter.getInstance().trackPointWithParam(
                        AnalyticsEvents.flashHelperShow, AnalyticsEvents.sourceKey, "正常显示灵感"
                    )
                }
            }
        }
    }

    /**
     * Removes the id before posting so later flushes don't send it again while the post is
     * pending; a failed post puts it back.
     */
    private fun sendRequestId(requestId: String, key: String) {
        val cache = AppSessionState.aiSuggestCache
        cache.clearRequestId(key)
        ReadAiSuggestApi(httpTag, requestId)
                .requestPostJson(object : HttpListener<String> {
                    override fun requestFailed(code: Int, msg: String) {
                        // Keeps the id so it can be sent again later
                        AppSessionState.aiSuggestCache.cacheRequestId(key, requestId)
                    }

                    override fun requestSuccess(t: String?) {

                    }

                })
    }

    /**
     * Does nothing when unchanged; otherwise re-renders through setCounts with the current counts,
     * treating unknown ones as 0.
     */
    fun updatePermission(permission: Boolean) {
        if (chatPermission == permission) {
            return
        }
        setCounts(freeCount ?: 0, helperCount ?: 0, permission)
    }

    /**
     * skipRender lets a caller update the counts and label without recomputing the state, which
     * could start a load.
     */
    fun setCounts(freeCount: Int, helperCount: Int, permission: Boolean, skipRender: Boolean = false) {
        this.freeCount = freeCount
        this.helperCount = helperCount
        chatPermission = permission
        binding?.countText?.text =
            formatStringRes(R.string.helper_says, totalCount)
        if (!skipRender) {
            updateView(computeState())
        }
    }

    /**
     * Forces STATE_NO_COUNT directly instead of going through computeState, so no load is
     * attempted.
     */
    fun resetCounts() {
        freeCount = 0
        helperCount = 0
        val last = panelState
        panelState = STATE_NO_COUNT
        updateView(last)
    }

    /**
     * Acts only on a first value or a change. Setting a known helperCount lets the next
     * computeState leave STATE_LOADING.
     */
    fun setHelperCount(helperCount: Int) {
        if (this.helperCount == null || this.helperCount != helperCount) {
            this.helperCount = helperCount
            binding?.countText?.text =
                formatStringRes(R.string.helper_says, totalCount)
            setCounts(freeCount ?: 0, helperCount, chatPermission)
        }
    }

    /**
     * Flushes the cached request id only while the list is visible, then refreshes stale settings.
     * Otherwise it returns early and skips the settings refresh as well.
     */
    fun resendPendingRequest() {
        val key = requestKey
        if (key.isNullOrEmpty()) return
        if (!isShowingSuggestions || !isShown()) {
            return
        }
        val cache = AppSessionState.aiSuggestCache
        val pending = cache.getRequestId(key)
        if (!pending.isNullOrEmpty()) {
            val pendingId = cache.getRequestId(key)!!
            cache.clearRequestId(key)
            sendRequestId(pendingId, key)
        }
        val refresh = cache.needRefresh
        if (refresh) {
            refreshSettings()
        }

    }

    /**
     * Stops the dot and bar updates before the panel hides.
     */
    override fun hide() {
        animator.cancel()
        super.hide()
    }

    /**
     * Compares without regard to order, sorting by first component: [(a,1),(b,2)] equals
     * [(b,2),(a,1)]. Two nulls match, but one null does not. Sorting is stable, so pairs that
     * share a first component must also be in the same order.
     */
    private fun isSameParameters(
        first: List<Pair<String, String>>?,
        second: List<Pair<String, String>>?
    ): Boolean {
        if (first == null && second == null) return true
        if (first == null || second == null) return false
        return first.sortedBy { it.first } ==
                second.sortedBy { it.first }
    }

    /**
     * Moves the panel to its next state and returns the previous one.
     */
    private fun computeState(skipDataLoad: Boolean = false): Int {
        val previous = panelState
        // The checks run in order. An unknown helperCount fetches settings and shows loading; the
        // fetch's setCounts recomputes later. Missing permission wins over data, and skipDataLoad
        // trusts the list just set. A generation in progress is kept, so a re-render doesn't start
        // a second request.
        panelState = if (helperCount == null) {
            refreshSettings()
            STATE_LOADING
        } else if (!chatPermission) {
            STATE_NO_PERMISSION
        } else if (skipDataLoad) {
            STATE_SHOW_LIST
        } else if (previous == STATE_GENERATING) {
            STATE_GENERATING
        } else {
            val loadedStep = onAiInputListener.getType()
            val loadedSteps = onAiInputListener.getUniqueParameter()

            // A reload is needed if forced, if the host's type or parameters differ from those
            // shown, or if nothing is shown. For example, the same type and parameters with three
            // items and no force give needLoad false and STATE_SHOW_LIST, with no request.
            val needLoad = forceRefresh ||
                    type != loadedStep ||
                    !isSameParameters(uniqueParameters, loadedSteps) ||
                    suggestions.isEmpty()

            // When a reload is needed it counts as loaded only on a cache hit. A miss starts the
            // request inside tryLoad, and an empty host type or empty parameters skip loading
            // altogether.
            val loaded = !needLoad || (
                    !loadedStep.isNullOrEmpty() &&
                            loadedSteps != null &&
                            loadedSteps.isNotEmpty() &&
                            tryLoad(loadedStep, loadedSteps, forceRefresh)
                    )

            // Without a hit, zero uses with a fresh cache mean STATE_NO_COUNT; otherwise the panel
            // waits in STATE_GENERATING for the response.
            if (loaded) {
                STATE_SHOW_LIST
            } else if (totalCount == 0 && !AppSessionState.aiSuggestCache.needRefresh) {
                STATE_NO_COUNT
            } else {
                STATE_GENERATING
            }
        }
        return previous
    }

    /**
     * Host callbacks. getType, getUniqueParameter and getSessionId describe what to load, and
     * canRefresh can veto user-triggered reloads. canReport defaults to true and gates the
     * request-id reports, and onSuggestSelected receives the tapped text.
     */
    interface AiInputListener {
        fun onSuggestSelected(msg: String)

        fun getUniqueParameter(): List<Pair<String, String>>?

        fun canReport(type: String?, key: String?): Boolean = true

        fun getType(): String?

        fun canRefresh(): Boolean

        fun openPurchase()

        fun getSessionId(): String?
    }
}
