/*
 * Drives a bottom input panel that fetches, caches and shows AI reply suggestions for chat, post,
 * profile and flash contexts, and lets the user insert one, buy more uses or grant chat-history
 * permission. A single status field decides what the panel shows. checkType computes the next
 * status and returns the previous one, and refreshType redraws only when the two differ, so most
 * paths call refreshType(checkType()). Suggestions come first from
 * RunCacheServices.aiSuggestCache, keyed by buildUniqueKey. Otherwise they come from a delayed
 * network request whose listener stores counts, the request id and the suggestions in that cache
 * before showing them. Counts and permission come from loadAiSetting, which feeds setBaseData.
 * Views exist only after showPanel binds the layout, so earlier calls change state but no views.
 */
package com.zendator.galnoto.message.panel

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.RunCacheServices
import com.zendator.framework.data.message.bean.AiSettingBean
import com.zendator.framework.data.message.bean.AiSuggestBean
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.session.ReadAiSuggestApi
import com.zendator.galnoto.http.api.session.SetAiSettingApi
import app.matchmaking2.AiHelperSettingApi
import app.matchmaking2.AiSuggestApi
import com.zendator.galnoto.message.beans.AiSuggestListBean
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.getString
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.decor.DividerDecoration
import ra.AiInputPanelBinding
import ra.AiSuggestItemBinding
import listener.SlowClickListener

/**
 * Nullable counts mean settings have not been loaded yet. While aiHelperNum is null, checkType
 * stays in STATUS_INIT and starts loadAiSetting. httpTag is passed to every API call the panel
 * makes, and iView supplies toasts and bottom sheets.
 */
class AiInputPanel(private var freeCount: Int? = null
                   , private var aiHelperNum: Int? = null
                   , private var chatPermission: Boolean = true
                   , private val httpTag: String
                   , private val context: Context
                   , private val iView: IView
                   , private val onAiInputListener: OnAiInputListener) : AbsInputPanel() {

    /**
     * The TYPE_ values are compared with the listener's getRequestType() result and select the
     * request variant, the extra views and the events that apply. The STATUS_ values are the
     * states stored in status and rendered by refreshType.
     */
    companion object {
        const val TYPE_CHAT = "type_chat"
        const val TYPE_POST = "type_post"
        const val TYPE_PROFILE = "TYPE_profile"
        const val TYPE_FLASH = "TYPE_FLASH"

        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_FOOTER = 1

        const val STATUS_INIT = 1
        const val STATUS_LOADING = 2
        const val STATUS_NOT_ENOUGH = 3
        const val STATUS_ERROR = 4
        const val STATUS_NOT_PERMISSION = 5
        const val STATUS_SUGGEST = 6
    }

    /**
     * Callbacks to the host screen. checkType reads getRequestType and getRequestUnique on each
     * full evaluation to detect a context change. refreshBefore gates the retry and refresh button
     * presses, and a false return leaves the panel unchanged. allowReadSuggest defaults to true
     * and can stop a suggestion batch from being reported as read.
     */
    interface OnAiInputListener {
        fun onInputSuggest(content: String)
        fun onPay()
        fun getSessionId(): String?
        fun getRequestType(): String?
        fun getRequestUnique(): List<Pair<String, String>>?
        fun refreshBefore(): Boolean
        fun allowReadSuggest(type: String?, uniqueKey: String?) = true
    }

    /**
     * Null until showPanel first attaches the layout. View accesses use ?., so state changes made
     * before that touch no views.
     */
    private var binding: AiInputPanelBinding? = null
    /**
     * Current panel state. checkType replaces it and returns the old value, which refreshType uses
     * to skip redrawing an unchanged state.
     */
    private var status = STATUS_INIT
    /**
     * 是否必须从接口获取数据刷新
     */
    private var mustRefresh = false
    /**
     * Set by loadAiSuggestNet once a request is sent, so checkType shows loading only while one is
     * out.
     */
    private var suggestRequested = false
    /**
     * Backs SuggestAdapter. It is replaced wholesale by setSuggest and setSuggestFromCache, after
     * which the adapter is notified.
     */
    private val suggestList = mutableListOf<AiSuggestBean>()
    /**
     * type and uniqueParameter describe the suggestions on screen, not the pending request. They
     * change only when a cached or fetched list is applied, and checkType compares them with the
     * listener's current values to decide whether to load again.
     */
    private var type: String? = null
    private var uniqueParameter: List<Pair<String, String>>? = null
    private var typeRequest: String? = null
    private var uniqueParameterRequest: List<Pair<String, String>>? = null
    private val suggestAdapter by lazy { SuggestAdapter() }
    /**
     * Counts 0..6000 over 6000 ms in a loop while loading. It is created on first use and
     * cancelled by every non-loading state and by hide().
     */
    private val loadingAnimator by lazy { ValueAnimator.ofInt(0, 6000) }
    /**
     * Post and profile suggestions are shown without their reason line and with wider spacing.
     */
    private val hideReason get() = type == TYPE_POST || type == TYPE_PROFILE
    /**
     * Key of the suggestions on screen, or null while no type or parameters are set.
     */
    private val uniqueKey get() = buildUniqueKey(type, uniqueParameter)
    /**
     * Total remaining uses, counting a missing value as zero; for example, freeCount 2 and
     * aiHelperNum null give 2.
     */
    private val aiCount get() =(freeCount?:0) + (aiHelperNum?:0)

    /**
     * Decides the next status and stores it, returning the previous one. Checks run in order: with
     * no settings yet, load them and stay in INIT; with no chat permission, NOT_PERMISSION; with
     * dontRefreshSuggest, SUGGEST without touching data; if the previous state is LOADING, stay
     * LOADING without sending another request. Otherwise a load is attempted only when a refresh
     * is forced, the context or its parameters changed, or the list is empty. A cache hit gives
     * SUGGEST at once.
     */
    private fun checkType(dontRefreshSuggest: Boolean = false): Int {
        val cacheType = status
        val status = if (aiHelperNum == null) {
            // 信息类型缺失，需要初始化
            init()
            STATUS_INIT
        } else {
            // 信息类型存在
            if (!chatPermission) {
                STATUS_NOT_PERMISSION
            } else if (!dontRefreshSuggest) {
                if (cacheType != STATUS_LOADING) {
                    val currentType = onAiInputListener.getRequestType()
                    val currentParameter = onAiInputListener.getRequestUnique()
                    // Parameters are compared ignoring order, so the host may return the same
                    // pairs in a new order without triggering a reload.
                    if (mustRefresh || this.type != currentType || !isSamePairs(uniqueParameter, currentParameter) || suggestList.isEmpty()) {
                        // Cleared before each attempt so the value read below reflects only this
                        // attempt. loadAiSuggestNet sets it when it actually sends a request.
                        suggestRequested = false
                        // Without a non-empty type and at least one parameter, no load is
                        // attempted and res is false, as on a cache miss.
                        val res = if ((!currentType.isNullOrEmpty() && currentParameter != null) && currentParameter.isNotEmpty()) {
                            suggest(currentType, currentParameter, mustRefresh)
                        } else {
                            false
                        }
                        // suggest() returns false both when a network request was just started and
                        // when it could not start. With no remaining count and no pending refresh,
                        // the panel shows the out-of-count state instead of loading; a request that
                        // could not start (no sid, type or parameters) shows the error state, whose
                        // retry checks again.
                        if (!res) {
                            if (aiCount == 0 && !RunCacheServices.aiSuggestCache.needRefresh) {
                                STATUS_NOT_ENOUGH
                            } else if (suggestRequested) {
                                STATUS_LOADING
                            } else {
                                STATUS_ERROR
                            }
                        } else {
                            STATUS_SUGGEST
                        }
                    } else {
                        STATUS_SUGGEST
                    }
                } else {
                    STATUS_LOADING
                }
            } else {
                STATUS_SUGGEST
            }
        }
        // Written only after the branches above have run, so code reached from suggest() still
        // sees the previous status. The previous value is returned for refreshType.
        this.status = status
        return cacheType
    }

    /**
     * Loads settings asynchronously. Its success path calls setBaseData, which runs checkType
     * again with aiHelperNum now set.
     */
    private fun init() {
        loadAiSetting()
    }

    /**
     * Stores counts and permission and updates the count label. Unless dontRefreshType is true, it
     * also re-evaluates and redraws the status, which may start a suggestion load.
     */
    fun setBaseData(freeCount: Int, aiHelperNum: Int, chatPermission: Boolean, dontRefreshType: Boolean = false) {
        this.freeCount = freeCount
        this.aiHelperNum = aiHelperNum
        this.chatPermission = chatPermission
        binding?.countText?.setText(getString(R.string.string_ai_chat_panel_ai_count, aiCount))
        if (!dontRefreshType) {
            refreshType(checkType())
        }
    }

    /**
     * Applies a network result. It records the context the result belongs to, so later checkType
     * calls treat it as current, then replaces the list and counts.
     */
    fun setSuggest(type: String
                   , uniqueParameter: List<Pair<String, String>>
                   , freeCount: Int
                   , aiHelperNum: Int
                   , inspiration: Array<AiSuggestBean>) {
        this.type = type
        this.uniqueParameter = uniqueParameter
        setSuggest(freeCount, aiHelperNum, inspiration)
    }

    /**
     * Uses checkType(true), which skips the reload logic, so the result is STATUS_SUGGEST whatever
     * the array's size, unless chat permission is off. Clearing mustRefresh here ends a forced
     * refresh once data arrives.
     */
    private fun setSuggest(freeCount: Int, aiHelperNum: Int, inspiration: Array<AiSuggestBean>) {
        this.aiHelperNum = aiHelperNum
        this.freeCount = freeCount
        mustRefresh = false
        suggestList.clear()
        suggestList.addAll(inspiration)
        binding?.suggestRecycler?.scrollToPosition(0)
        suggestAdapter.notifyDataSetChanged()
        binding?.countText?.setText(getString(R.string.string_ai_chat_panel_ai_count, aiCount))
        refreshType(checkType(true))
    }

    /**
     * Replaces the shown list without touching counts or status; the caller decides the status.
     * Scrolling to position 0 makes the new list start at its first item.
     */
    fun setSuggestFromCache(inspiration: Array<AiSuggestBean>) {
        mustRefresh = false
        suggestList.clear()
        suggestList.addAll(inspiration)
        binding?.suggestRecycler?.scrollToPosition(0)
        suggestAdapter.notifyDataSetChanged()
    }

    /**
     * Acts only when the permission changes. It then re-evaluates with null counts taken as 0,
     * which also moves the panel out of STATUS_INIT.
     */
    fun setBaseData(chatPermission: Boolean) {
        if (this.chatPermission != chatPermission) {
            setBaseData(freeCount?:0, aiHelperNum?:0, chatPermission)
        }
    }

    /**
     * Acts only on a change. The label is set here and again inside the delegated setBaseData.
     */
    fun setBaseData(aiHelperNum: Int) {
        if (this.aiHelperNum != aiHelperNum) {
            this.aiHelperNum = aiHelperNum
            binding?.countText?.setText(getString(R.string.string_ai_chat_panel_ai_count, aiCount))
            setBaseData(freeCount?:0, aiHelperNum, chatPermission)
        }
    }

    /**
     * Used when the suggestion request fails with code 1004. It zeroes both counts and switches
     * straight to STATUS_NOT_ENOUGH without going through checkType.
     */
    fun setBaseDataOutOf() {
        this.aiHelperNum = 0
        this.freeCount = 0
        val cache = status
        status = STATUS_NOT_ENOUGH
        refreshType(cache)
    }

    // 有缓存的灵感时直接展示并返回 true，否则返回 false
    private fun suggest(type: String, uniqueParameter: List<Pair<String, String>>, refresh: Boolean): Boolean {
        // With refresh true the cache is bypassed, and loadAiSuggest returns null after starting a
        // request. This method then returns false, and checkType relies on suggestRequested.
        val suggestList = loadAiSuggest(type, uniqueParameter, refresh)
        val isSuggest = !suggestList.isNullOrEmpty()
        if (isSuggest) {
            // Only a cache hit updates the on-screen context here; a network result updates it
            // later through setSuggest.
            this.type = type
            this.uniqueParameter = uniqueParameter
            loadAiSuggestSuccess(suggestList!!)
        }
        return isSuggest
    }

    /**
     * Marks a cached batch as read when the cache holds an unread request id for its key. It is
     * called from checkType before status is written, so showSuggest() here tests the state from
     * before this evaluation.
     */
    private fun loadAiSuggestSuccess(aiSuggestBeans: Array<AiSuggestBean>) {
        setSuggestFromCache(aiSuggestBeans)
        (uniqueKey?.takeIf { it.isNotEmpty() })?.let {
            RunCacheServices.aiSuggestCache.getRequestId(it)?.takeIf { requestId -> requestId.isNotEmpty() }?.let { requestId ->
                if (showSuggest() && isShown() && onAiInputListener.allowReadSuggest(type, it)) {
                    readSuggest(requestId, it)
                }
            }
        }
    }

    /**
     * Network counterpart. setSuggest moves status to STATUS_SUGGEST first, so showSuggest() below
     * is true unless chat permission is off.
     */
    private fun loadAiSuggestSuccess(type: String
                                    , uniqueParameter: List<Pair<String, String>>
                                    , aiSuggestList: AiSuggestListBean) {
        setSuggest(type, uniqueParameter, aiSuggestList.freeCnt, aiSuggestList.aiHelperNum, aiSuggestList.inspiration ?: emptyArray())
        // 处理首次读取
        (uniqueKey?.takeIf { it.isNotEmpty() })?.let {
            RunCacheServices.aiSuggestCache.getRequestId(it)?.takeIf { requestId -> requestId.isNotEmpty() }?.let { requestId ->
                if (showSuggest() && isShown() && onAiInputListener.allowReadSuggest(type, it)) {
                    readSuggest(requestId, it)
                }
            }
        }
    }

    /**
     * Compares two pair lists ignoring order by sorting both by key and then comparing them
     * element by element. Two nulls match; a single null does not. Example: [(b,2),(a,1)] equals
     * [(a,1),(b,2)]. The sort is stable, so pairs sharing a key must appear in the same relative
     * order to match.
     */
    private fun isSamePairs(
        first: List<Pair<String, String>>?,
        second: List<Pair<String, String>>?
    ): Boolean {
        return when {
            first == null && second == null -> true
            first == null || second == null -> false
            else -> {
                val firstSorted = first.sortedBy { it.first }
                val secondSorted = second.sortedBy { it.first }
                firstSorted == secondSorted
            }
        }
    }

    /**
     * Redraws the views for status. STATUS_INIT is matched first, so it is always redrawn; it
     * shows only initView among the root's children. Any other status equal to cacheType, the
     * previous state, leaves the views as they are. That also keeps the show events below from
     * firing twice for one state. A new state first shows the shared header views and the
     * chat-only setting and hint views, then configures its own section.
     */
    private fun refreshType(cacheType: Int) {
        binding?.countText?.setText(getString(R.string.string_ai_chat_panel_ai_count, aiCount))
        when (status) {
            STATUS_INIT -> {
                val childCount = binding?.root?.childCount ?: 0
                if (childCount > 0) {
                    for (index in 0 until childCount) {
                        binding?.root?.getChildAt(index)?.apply {
                            visibility = if (this == binding?.initView) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
            cacheType -> {

            }
            else -> {
                visibleViews(binding?.initView, binding?.countText, binding?.refreshButton)
                // The setting button and chat hint appear only for the chat and flash types; the
                // literal matches TYPE_CHAT's value.
                binding?.settingButton?.visibleOrGone((type == "type_chat") || (type == TYPE_FLASH))
                binding?.chatHintView?.visibleOrGone((type == "type_chat") || (type == TYPE_FLASH))
                when (status) {
                    // Error state shows a title and a retry button; the retry path runs checkType
                    // again through suggestStatus.
                    STATUS_ERROR -> {
                        goneViews(binding?.hintText, binding?.suggestRecycler, binding?.loadingDotA, binding?.loadingDotB, binding?.placeholderA, binding?.loadingBar, binding?.placeholderB, binding?.subtitleText)
                        visibleViews(binding?.titleText, binding?.actionButton)
                        binding?.titleText?.setText(R.string.string_ai_chat_panel_inspiration_out_of_error)
                        binding?.actionButton?.setText(R.string.string_retry)
                        loadingAnimator.cancel()
                    }
                    STATUS_LOADING -> {
                        visibleViews(binding?.loadingDotA, binding?.loadingDotB, binding?.placeholderA, binding?.loadingBar, binding?.placeholderB)
                        goneViews(binding?.hintText, binding?.suggestRecycler, binding?.titleText, binding?.subtitleText, binding?.actionButton)
                        (binding?.loadingBar?.layoutParams as? ConstraintLayout.LayoutParams).let { layoutParams ->
                            if (!loadingAnimator.isRunning) {
                                layoutParams?.width = 1
                                loadingAnimator.apply {
                                    duration = 6000L
                                    // Each frame folds the 0..6000 value into a 0..3000 cycle. Dot
                                    // A fades from alpha 1 to 0 while scaling from 0.4 to 1.0 over
                                    // the first 2000, then stays hidden. Dot B holds alpha 1 and
                                    // scale 0.4 for the first 1000, then does the same fade over
                                    // 1000..3000. At 1500, dot A has alpha 0.25 and scale 0.85,
                                    // and dot B has alpha 0.75 and scale 0.55.
                                    addUpdateListener { value ->
                                        val animatedValue = value.animatedValue as? Int
                                        animatedValue?.let {
                                            var valueA = if (animatedValue >= 3000) animatedValue - 3000 else animatedValue
                                            if (valueA <= 2000) {
                                                binding?.loadingDotA?.alpha = 1f - (valueA / 2000f)
                                                binding?.loadingDotA?.scaleX = ((valueA / 2000f) * 0.6f + 0.4f)
                                                binding?.loadingDotA?.scaleY = ((valueA / 2000f) * 0.6f + 0.4f)
                                            } else {
                                                binding?.loadingDotA?.alpha = 0f
                                                binding?.loadingDotA?.scaleX = 1f
                                                binding?.loadingDotA?.scaleY = 1f
                                            }
                                            valueA = if (animatedValue >= 3000) animatedValue - 3000 else animatedValue
                                            if (valueA >= 1000) {
                                                binding?.loadingDotB?.alpha = 1f - ((valueA - 1000) / 2000f)
                                                binding?.loadingDotB?.scaleX = (((valueA - 1000) / 2000f) * 0.6f + 0.4f)
                                                binding?.loadingDotB?.scaleY = (((valueA - 1000) / 2000f) * 0.6f + 0.4f)
                                            } else {
                                                binding?.loadingDotB?.alpha = 1f
                                                binding?.loadingDotB?.scaleX = 0.4f
                                                binding?.loadingDotB?.scaleY = 0.4f
                                            }
                                            // The bar grows once per start, from 1 px to 12.5 dp
                                            // across values 0..2000, so it is half width at 1000.
                                            // Once it reaches 12.5 dp, this block stops resizing
                                            // it, including on later repeats. Widths that round
                                            // below 1 are held at 1.
                                            if (layoutParams != null && layoutParams.width < 12.5.dp()) {
                                                if (animatedValue <= 2000) {
                                                    val width = (12.5.dp() * (animatedValue / 2000f)).toInt()
                                                    layoutParams.width = if (width >= 1) width else 1
                                                } else {
                                                    layoutParams.width = 12.5.dp()
                                                }
                                                binding?.loadingBar?.requestLayout()
                                            }
                                        }
                                    }
                                    repeatCount = ValueAnimator.INFINITE
                                    start()
                                }
                            }
                        }
                    }
                    // Out-of-uses state shows a buy button. The action and refresh buttons route
                    // to onPay here unless a settings refresh is pending.
                    STATUS_NOT_ENOUGH -> {
                        goneViews(binding?.hintText, binding?.suggestRecycler, binding?.loadingDotA, binding?.loadingDotB, binding?.placeholderA, binding?.loadingBar, binding?.placeholderB, binding?.subtitleText)
                        visibleViews(binding?.titleText, binding?.actionButton)
                        binding?.titleText?.setText(R.string.string_ai_chat_panel_inspiration_out_of_should_buy_setting)
                        binding?.actionButton?.setText(R.string.string_ai_chat_panel_inspiration_out_buy_now)
                        loadingAnimator.cancel()
                        // Show events are posted per type. This branch runs only on a state
                        // change, so each event is sent once per entry into the state.
                        if (type == TYPE_POST) {
                            StatisticsManager.getInstance().postEvent(PointConstants.commentai_float_show, Pair(
                                PointConstants.SHOW, "评论灵感用尽"), Pair(PointConstants.TYPE, "动态帮评"))
                        } else if (type == TYPE_PROFILE) {
                            StatisticsManager.getInstance().postEvent(PointConstants.commentai_float_show, PointConstants.TYPE, "资料帮评")
                        } else if (type == "type_chat") {
                            StatisticsManager.getInstance().postEvent(PointConstants.assistant_float_show, PointConstants.SHOW, "聊天灵感用尽")
                        } else if (type == TYPE_FLASH) {
                            StatisticsManager.getInstance().postEvent(PointConstants.fly_aiAssistant_show, PointConstants.TYPE, "灵感用尽")
                        }
                    }
                    STATUS_NOT_PERMISSION -> {
                        // Permission state also hides the refresh, setting and hint views that
                        // were just shown above, leaving only the grant prompt.
                        goneViews(binding?.hintText, binding?.suggestRecycler, binding?.loadingDotA, binding?.loadingDotB, binding?.placeholderA, binding?.loadingBar, binding?.placeholderB, binding?.refreshButton, binding?.settingButton, binding?.chatHintView)
                        visibleViews(binding?.titleText, binding?.subtitleText, binding?.actionButton)
                        binding?.titleText?.setText(R.string.string_ai_chat_panel_inspiration_no_permission_title)
                        binding?.subtitleText?.setText(R.string.string_ai_chat_panel_inspiration_no_permission_subtitle)
                        binding?.actionButton?.setText(R.string.string_ai_chat_panel_inspiration_no_permission_button_text)
                        loadingAnimator.cancel()
                        if (type == "type_chat") {
                            StatisticsManager.getInstance().postEvent(PointConstants.assistant_float_show, PointConstants.SHOW, "未授权聊天记录")
                        } else if (type == TYPE_FLASH) {
                            StatisticsManager.getInstance().postEvent(PointConstants.fly_aiAssistant_show, PointConstants.TYPE, "未授权聊天记录")
                        }
                    }
                    STATUS_SUGGEST -> {
                        goneViews(binding?.loadingDotA, binding?.loadingDotB, binding?.placeholderA, binding?.loadingBar, binding?.placeholderB, binding?.titleText, binding?.subtitleText, binding?.actionButton)
                        visibleViews(binding?.suggestRecycler)
                        // For posts the hint keeps its layout text, profiles set their own text,
                        // and other types hide the hint.
                        if (type == TYPE_POST) {
                            binding?.hintText?.visibleOrGone(true)
                        } else if (type == TYPE_PROFILE) {
                            binding?.hintText?.visibleOrGone(true)
                            binding?.hintText?.setText(R.string.string_profile)
                        } else {
                            binding?.hintText?.visibleOrGone(false)
                        }
                        loadingAnimator.cancel()
                        if (type == TYPE_POST) {
                            StatisticsManager.getInstance().postEvent(PointConstants.commentai_float_show, Pair(PointConstants.TYPE, "动态帮评"), Pair(PointConstants.SHOW, "正常显示评论灵感"))
                        } else if (type == TYPE_PROFILE) {
                            StatisticsManager.getInstance().postEvent(PointConstants.commentai_float_show, PointConstants.TYPE, "资料帮评")
                        } else if (type == "type_chat") {
                            StatisticsManager.getInstance().postEvent(PointConstants.assistant_float_show, PointConstants.SHOW, "正常显示聊天灵感")
                        } else if (type == TYPE_FLASH) {
                            StatisticsManager.getInstance().postEvent(PointConstants.fly_aiAssistant_show, PointConstants.TYPE, "正常显示灵感")
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs when the count label is tapped. isOutOf is taken before any reload, so it reflects the
     * cache as it was. If a refresh is pending, settings are reloaded first, and show() runs only
     * after that call succeeds. show() opens the count detail sheet, with a toast when the cache
     * has gone from out to available. If the cache's aiNum is zero, it goes straight to payment
     * instead. The counts passed to the sheet are those captured at tap time.
     */
    private fun countDetail(freeCount: Int, aiHelperNum: Int) {
        var isOutOf = RunCacheServices.aiSuggestCache.aiNum == 0 && RunCacheServices.aiSuggestCache.needRefresh
        fun show() {
            if (RunCacheServices.aiSuggestCache.aiNum > 0) {
                if (isOutOf) {
                    iView.showToast("今日免费灵感已发放")
                }
                iView.showBottomView(BottomViewProvider.getInstance().messageAiChatCountDetail(context, freeCount, aiHelperNum, RunCacheServices.aiSuggestCache.refreshAt, iView) {
                    onAiInputListener.onPay()
                })
            } else {
                onAiInputListener.onPay()
            }
        }
        if (RunCacheServices.aiSuggestCache.needRefresh) {
            loadAiSetting {
                show()
            }
        } else {
            show()
        }
    }

    private fun loadAiInit(httpListener: HttpListener<AiSettingBean>) {
        AiHelperSettingApi(httpTag).execute(httpListener)
    }

    /**
     * True only in STATUS_SUGGEST; callers use it to report a batch as read only while suggestions
     * are visible.
     */
    fun showSuggest() = status == STATUS_SUGGEST

    /**
     * Writes the server settings into the shared cache, then pushes them into the panel via
     * setBaseData. loadComplete runs after any success, even with a null body. On failure nothing
     * happens and loadComplete is not called.
     */
    fun loadAiSetting(loadComplete: (() -> Unit)? = null) {
        loadAiInit(object :HttpListener<AiSettingBean> {
            override fun requestSuccess(t: AiSettingBean?) {
                t?.let {
                    RunCacheServices.aiSuggestCache.aiHelperNum = t.aiHelperNum
                    RunCacheServices.aiSuggestCache.aiFreeNum = t.freeCnt
                    RunCacheServices.aiSuggestCache.chatPermission = t.auth
                    RunCacheServices.aiSuggestCache.chatPermissionRelation = t.authRelation
                    RunCacheServices.aiSuggestCache.refreshAt = t.refreshAt
                    setBaseData(RunCacheServices.aiSuggestCache.aiFreeNum!!, RunCacheServices.aiSuggestCache.aiHelperNum!!, RunCacheServices.aiSuggestCache.chatPermission)
                }
                loadComplete?.invoke()
            }

            override fun requestFailed(code: Int, msg: String) {

            }
        })
    }

    /**
     * Returns cached suggestions for the key unless refresh is true. Otherwise it starts a network
     * request and returns null at once; the result arrives later through the listener. Empty
     * parameters give a toast and null without a request.
     */
    private fun loadAiSuggest(type: String, uniqueParameter: List<Pair<String, String>>, refresh: Boolean? = null): Array<AiSuggestBean>? {
        if (uniqueParameter.isEmpty()) {
            iView.showToast("请传递有效的参数")
            return null
        }
        val key = buildUniqueKey(type, uniqueParameter)
        if (key == null) {
            iView.showToast("请传递有效的参数")
            return null
        }
        val cacheList = RunCacheServices.aiSuggestCache.getSuggestList(key)
        if (refresh != true && !cacheList.isNullOrEmpty()) {
            return cacheList
        }

        loadAiSuggestNet(onAiInputListener.getSessionId(), type, uniqueParameter, refresh, object: HttpListener<AiSuggestListBean> {
            // On success, the counts, the refresh time, the unread request id and any non-empty
            // suggestions are stored in the shared cache before the panel applies them, so a later
            // cache hit for the same key finds them. A null body is handled as an error.
            override fun requestSuccess(result: AiSuggestListBean?) {
                if (result != null) {
                    RunCacheServices.aiSuggestCache.aiHelperNum = result.aiHelperNum
                    RunCacheServices.aiSuggestCache.aiFreeNum = result.freeCnt
                    result.refreshAt?.let {
                        RunCacheServices.aiSuggestCache.refreshAt = it
                    }
                    result.requestId?.takeIf { it.isNotEmpty() }?.let {
                        RunCacheServices.aiSuggestCache.cacheRequestId(key, it)
                    }
                    result.inspiration?.takeIf { it.isNotEmpty() }?.let {
                        RunCacheServices.aiSuggestCache.cache(key, it)
                    }
                    loadAiSuggestSuccess(type, uniqueParameter, result)
                } else {
                    fail()
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                // Code 1004 zeroes the counts in the cache and the panel and shows
                // STATUS_NOT_ENOUGH; any other failure shows STATUS_ERROR.
                if (code == 1004) {
                    RunCacheServices.aiSuggestCache.aiHelperNum = 0
                    RunCacheServices.aiSuggestCache.aiFreeNum = 0
                    setBaseDataOutOf()
                } else {
                    fail()
                }
            }
        })
        return null
    }

    /**
     * Sends the request after an 800 ms delay and sets suggestRequested only when a request is
     * actually sent. Chat, flash and post need a non-empty session id and otherwise only show a
     * toast; profile sends no session id. Chat and post send identical arguments, while flash and
     * profile each pass their own fixed value in the third position. An unknown type sends
     * nothing, so checkType ends in STATUS_ERROR.
     */
    private fun loadAiSuggestNet(sid: String?, type: String, uniqueParameter: List<Pair<String, String>>, refresh: Boolean? = null, httpListener: HttpListener<AiSuggestListBean>) {
        when (type) {
            TYPE_CHAT -> {
                sid?.takeIf { it.isNotEmpty() }?.let {
                    suggestRequested = true
                    AiSuggestApi(httpTag, it, null, uniqueParameter, refresh).executeDelayed(800L, httpListener)
                }?:iView.showToast("请传递sid")
            }
            TYPE_FLASH -> {
                sid?.takeIf { it.isNotEmpty() }?.let {
                    suggestRequested = true
                    AiSuggestApi(httpTag, it, 2, uniqueParameter, refresh).executeDelayed(800L, httpListener)
                }?:iView.showToast("请传递sid")
            }
            TYPE_POST -> {
                sid?.takeIf { it.isNotEmpty() }?.let {
                    suggestRequested = true
                    AiSuggestApi(httpTag, it, null, uniqueParameter, refresh).executeDelayed(800L, httpListener)
                }?:iView.showToast("请传递sid")
            }
            TYPE_PROFILE -> {
                suggestRequested = true
                AiSuggestApi(httpTag, null, 3, uniqueParameter, refresh).executeDelayed(800L, httpListener)
            }
        }
    }

    /**
     * Hands the tapped suggestion's text to the host; a null bean or null text sends nothing. It
     * then reloads settings if the cache asks for a refresh.
     */
    private fun onInput(aiSuggest: AiSuggestBean?) {
        aiSuggest?.let {
            aiSuggest.msg?.let { msg ->
                onAiInputListener.onInputSuggest(msg)
            }
        }
        if (RunCacheServices.aiSuggestCache.needRefresh) {
            loadAiSetting()
        }
    }

    /**
     * With permission true, access is granted directly: the cache, the server and the panel are
     * updated at once. With false, the permission sheet opens. The user's choice is held in
     * setting while the sheet is open and applied on dismissal, only if it differs from the cached
     * value.
     */
    private fun onSetting(permission: Boolean) {
        if (permission) {
            RunCacheServices.aiSuggestCache.chatPermission = true
            setAiPermission(true)
            setBaseData(true)
        } else {
            var setting = RunCacheServices.aiSuggestCache.chatPermission
            iView.showBottomView(BottomViewProvider.getInstance().messageAiChatPermission(context, RunCacheServices.aiSuggestCache.chatPermission, iView) { _, isPermission ->
                setting = isPermission
            }, object : IView.OnWindowCancelListener {
                override fun onWindowCancel() {

                }

                override fun onWindowDismissed() {
                    if (setting != RunCacheServices.aiSuggestCache.chatPermission) {
                        RunCacheServices.aiSuggestCache.chatPermission = setting
                        setAiPermission(setting)
                        setBaseData(setting)
                    }
                }
            })
            // Runs right after the sheet is shown, not after it closes.
            if (RunCacheServices.aiSuggestCache.needRefresh) {
                loadAiSetting()
            }
        }
    }

    /**
     * Sends the permission to the server without waiting; success is ignored. The same listener
     * resends on failure, and misstimes is shared across attempts, so it retries at most 3 times,
     * for 4 requests in all.
     */
    fun setAiPermission(auth: Boolean) {
        var misstimes = 0
        SetAiSettingApi(httpTag, auth, null).requestPostJson(object :HttpListener<String> {
            override fun requestSuccess(t: String?) {

            }
            override fun requestFailed(code: Int, msg: String) {
                misstimes ++
                if (misstimes <= 3) {
                    SetAiSettingApi(httpTag, auth, null).requestPostJson(this)
                }
            }
        })
    }

    /**
     * Reports a batch as read. The request id is removed from the cache before sending, so repeat
     * triggers do not send it twice. It is put back on failure so a later trigger can retry.
     */
    private fun readSuggest(requestId: String, uniqueId: String) {
        RunCacheServices.aiSuggestCache.clearRequestId(uniqueId)
        ReadAiSuggestApi(httpTag, requestId).requestPostJson(object :HttpListener<String> {
            override fun requestSuccess(t: String?) {

            }
            override fun requestFailed(code: Int, msg: String) {
                RunCacheServices.aiSuggestCache.cacheRequestId(uniqueId, requestId)
            }
        })
    }

    /**
     * Builds the cache key from the type followed by key:value pairs sorted by key and joined with
     * '-'. Example: type_chat with [(uid,7),(cid,3)] gives type_chat-cid:3-uid:7. Returns null
     * when there is no type or no parameters.
     */
    private fun buildUniqueKey(type: String?, params: List<Pair<String, String>>?): String? {
        if (type == null || params.isNullOrEmpty()) return null
        return "$type-" + params
            .sortedBy { it.first }
            .joinToString("-") { "${it.first}:${it.second}" }
    }

    /**
     * Lists suggestList plus one trailing footer row. Example: 3 suggestions give 4 items, with
     * position 3 as the footer.
     */
    private inner class SuggestAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int): Int {
            return if (position == suggestList.size) VIEW_TYPE_FOOTER else VIEW_TYPE_ITEM
        }

        override fun getItemCount() = suggestList.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_FOOTER) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.ai_suggest_item_footer, parent, false)
                FooterViewHolder(view)
            } else {
                val binding = AiSuggestItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SuggestViewHolder(binding)
            }
        }

        /**
         * Only suggestion rows are bound; the footer carries no data. getOrNull returns null for a
         * position outside the list instead of throwing.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is SuggestViewHolder) {
                val bean = suggestList.getOrNull(position)
                holder.binding.suggestionText.text = bean?.msg
                holder.binding.reasonText.text = bean?.reason
            }
        }
    }

    /**
     * Padding and reason visibility follow hideReason as it is when the holder is created.
     */
    private inner class SuggestViewHolder(val binding: AiSuggestItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            val paddingV = if (hideReason) 15.dp() else 14.dp()
            binding.reasonText.visibleOrGone(!hideReason)
            binding.root.setPadding(15.dp(), paddingV, 22.dp(), paddingV)
            binding.root.setOnClickListener(SlowClickListener {
                // bindingAdapterPosition is NO_POSITION (-1) while the row has no adapter
                // position. getOrNull then yields null, and no text is sent.
                onInput(suggestList.getOrNull(bindingAdapterPosition))
                if (type == TYPE_POST) {
                    StatisticsManager.getInstance().postEvent(PointConstants.commentai_suggestion_click)
                } else if (type == "type_chat") {
                    StatisticsManager.getInstance().postEvent(PointConstants.assistant_suggestion_click)
                }
            })
        }
    }

    private inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Switches to STATUS_ERROR directly, bypassing checkType, and redraws if the state changed.
     */
    fun fail() {
        val cache = status
        status = STATUS_ERROR
        refreshType(cache)
    }

    override fun inputType(): InputShowStatus {
        return InputShowStatus.AI
    }

    /**
     * Cancels the loading animation before the panel is hidden, so its update listener stops
     * changing the views.
     */
    override fun hide() {
        loadingAnimator.cancel()
        super.hide()
    }

    /**
     * The first call inflates and wires the layout; later calls only resize, show and scroll to
     * the top. Both paths then re-evaluate the status, which may load suggestions, and report any
     * unread batch for the current key.
     */
    fun showPanel(viewGroup: FrameLayout, height: Int) {
        if (getRootView() == null) {
            attachTo(viewGroup, R.layout.ai_input_panel, height)
            getRootView()?.let { binding = AiInputPanelBinding.bind(it) }
            // An empty click listener makes the root clickable, so taps on blank panel areas are
            // consumed by it instead of reaching views underneath.
            binding?.root?.setOnClickListener {  }
            binding?.suggestRecycler?.setLayoutManager(LinearLayoutManager(context))
            binding?.suggestRecycler?.setAdapter(suggestAdapter)
            // Spacing depends on hideReason at first attach: 8 dp for post and profile, 6 dp
            // otherwise.
            binding?.suggestRecycler?.addItemDecoration(DividerDecoration((if (hideReason) 8 else 6).dp(), 0, 0))
            binding?.refreshButton?.setOnClickListener(SlowClickListener {
                // Branch order matters. LOADING only warns. NOT_ENOUGH pays only when no settings
                // refresh is pending; otherwise the last branch forces a reload. ERROR retries
                // normally. SUGGEST, or any state with a pending refresh, sets mustRefresh so
                // checkType bypasses the cache.
                when {
                    status == STATUS_LOADING -> {
                        iView.showToast("正在生成中，请稍后再试")
                    }
                    status == STATUS_NOT_ENOUGH && !RunCacheServices.aiSuggestCache.needRefresh -> {
                        onAiInputListener.onPay()
                        if (type == TYPE_POST) {
                            StatisticsManager.getInstance().postSourceEvent(PointConstants.commentai_buyfloat_show,"灵感次数用尽状态-点击换一换按钮")
                        } else if (type == "type_chat") {
                            StatisticsManager.getInstance().postSourceEvent(PointConstants.assistant_buyfloat_show,"灵感次数用尽状态-点击换一换按钮")
                        }
                    }
                    status == STATUS_ERROR -> {
                        if (onAiInputListener.refreshBefore()) {
                            suggestStatus()
                        }
                    }
                    status == STATUS_SUGGEST || RunCacheServices.aiSuggestCache.needRefresh -> {
                        if (onAiInputListener.refreshBefore()) {
                            mustRefresh = true
                            suggestStatus()
                        }
                    }
                }
                if (type == TYPE_POST) {
                    StatisticsManager.getInstance().postEvent(PointConstants.commentai_exchange_click)
                } else if (type == "type_chat") {
                    StatisticsManager.getInstance().postEvent(PointConstants.exchange_button_click)
                }
            })
            binding?.settingButton?.setOnClickListener(SlowClickListener {
                onSetting(false)
                StatisticsManager.getInstance().postEvent(PointConstants.setting_button_click)
            })
            binding?.actionButton?.setOnClickListener(SlowClickListener {
                // Follows the same rules as the refresh button, plus the grant in
                // STATUS_NOT_PERMISSION. In other states it acts only when a settings refresh is
                // pending.
                when {
                    status == STATUS_NOT_ENOUGH && !RunCacheServices.aiSuggestCache.needRefresh -> {
                        onAiInputListener.onPay()
                        if (type == TYPE_POST) {
                            StatisticsManager.getInstance().postSourceEvent(PointConstants.commentai_buyfloat_show,"灵感次数用尽状态-点击购买按钮")
                        } else if (type == "type_chat") {
                            StatisticsManager.getInstance().postSourceEvent(PointConstants.assistant_buyfloat_show,"灵感次数用尽状态-点击购买按钮")
                        }
                    }
                    status == STATUS_ERROR -> {
                        if (onAiInputListener.refreshBefore()) {
                            suggestStatus()
                        }
                    }
                    status == STATUS_NOT_PERMISSION -> {
                        iView.showToast("授权成功，可在设置中调整授权状态")
                        onSetting(true)
                    }
                    RunCacheServices.aiSuggestCache.needRefresh -> {
                        if (onAiInputListener.refreshBefore()) {
                            mustRefresh = true
                            suggestStatus()
                        }
                    }
                }
            })
            // Opens the count detail only once both counts are known.
            binding?.countText?.setOnClickListener(SlowClickListener {
                freeCount?.let { free ->
                    aiHelperNum?.let { helper ->
                        countDetail(free, helper)
                    }
                }
            })
        } else {
            if (getHeight() != height) {
                setHeight(height)
            }
            getRootView()!!.visibility = View.VISIBLE
            ((binding?.suggestRecycler?.layoutManager) as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
        }
        // Re-evaluated on every show, so a context change since the last show triggers a new load.
        refreshType(checkType())
        // Reports a batch that arrived while the panel was hidden. This path does not check
        // showSuggest() or allowReadSuggest first.
        uniqueKey?.takeIf { it.isNotEmpty() }?.let { uniqueId ->
            RunCacheServices.aiSuggestCache.getRequestId(uniqueId)?.takeIf { it.isNotEmpty() }?.let {
                RunCacheServices.aiSuggestCache.clearRequestId(uniqueId)
                readSuggest(it, uniqueId)
            }
        }
    }

    /**
     * Shared by the retry and refresh buttons. When mustRefresh is set beforehand, checkType skips
     * the cache.
     */
    private fun suggestStatus() {
        refreshType(checkType())
    }

    /**
     * On returning to the screen, reports an unread batch and reloads pending settings, but only
     * while suggestions are visible.
     */
    fun onResumeActivity() {
        uniqueKey?.takeIf { it.isNotEmpty() }?.let {
            if (showSuggest() && isShown()) {
                RunCacheServices.aiSuggestCache.getRequestId(it)?.takeIf { requestId ->
                    requestId.isNotEmpty()
                }?.let { requestId ->
                    RunCacheServices.aiSuggestCache.clearRequestId(it)
                    readSuggest(requestId, it)
                }
                if (RunCacheServices.aiSuggestCache.needRefresh) {
                    loadAiSetting()
                }
            }
        }
    }
}
