/*
 * Holds one session's mutable state: chat and message caches, recommendation and suggestion data,
 * gift-card and report beans, hot stickers, stranger-session uids and assorted paging and
 * selection fields. Several read-only properties hold nothing themselves and read their objects
 * from AppSessionState.instance on every access, and savePassToday writes to that same singleton.
 * Callers read and write most fields directly, while the paired fields change only through small
 * setters that update them together. resetSession returns most fields to their defaults, empties
 * several shared singleton caches and then calls clearData on every declared field whose value is
 * Clearable.
 */
package app.session

import androidx.collection.ArrayMap
import app.cache.LikeTodayCache
import app.cache.LikedMeCache
import app.cache.PayListCache
import app.cache.UidScoreCache
import app.profile.ProfileForm
import chat.base.Clearable
import chat.cache.AiContentCache
import chat.cache.MessageSessionState
import chat.cache.SidSubscriptionSet
import com.zendator.framework.data.pay.GiftCardOrderBean
import com.zendator.framework.data.recommend.PassTodayResponseBean
import com.zendator.galnoto.agree.bean.AgreeQaBean
import com.zendator.galnoto.data.bean.expose.ExposePlanBean
import com.zendator.galnoto.message.beans.HotStickerBean
import com.zendator.galnoto.message.beans.SessionBannerBean
import com.zendator.galnoto.message.presenter.SessionPresenter
import com.zendator.galnoto.post.beans.SelectionState
import com.zendator.galnoto.recommend.beans.RecommendBean
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.beans.SuggestInfoBean
import com.zendator.galnoto.search.bean.SearchUserCacheData
import com.zendator.galnoto.tools.CacheManager
import com.zendator.galnoto.user.beans.OtherProfileCache
import com.zendator.galnoto.user.beans.LikeWeekReportBean
import com.zendator.galnoto.user.fill.bean.FillInfoDraftCache
import com.zendator.galnoto.user.beans.NewNumBean
import com.zendator.galnoto.user.beans.UidFlagCache
import com.zendator.galnoto.user.beans.UserOnlineStatusCache
import com.zendator.galnoto.user.gift.bean.GiftCardPayListBean
import com.zendator.galnoto.user.verify.bean.MySocialInfoBean
import com.zendator.galnoto.user.vip.bean.VipExpiredReportBean
import group.state.GroupManager
import java.util.Collections
import java.util.LinkedList
import dortelin.PrivaTraCache
import com.zendator.galnoto.tools.MemoryCacheUtils
import app.notify2.SessionMuteCache

class SessionState {

    // ==================== 消息和会话相关 ====================
    val tracker = AiContentCache()
    val sessionTracker = SidSubscriptionSet()
    var sessionOpenTime: Long = 0L
    var lastMessageTime: Long = 0L
    val dataHelper = MessageSessionState()
    var unreadCount: Int = 0
    val userStats = OtherProfileCache()
    val userConfig = UserOnlineStatusCache()
    val recentSessions = mutableListOf<Any>()
    var chatId: Long = 0L
    var sessionName: String? = null
    /**
     * Only setSessionUid and clearSessionUid change sessionUid, and each also sets uidEnabled, so
     * the uid and its flag always change together.
     */
    var sessionUid: String? = null
        private set
    var sessionKey: String? = null
    var uidEnabled: Boolean = false
        private set
    @Volatile var lastUpdateTime: Long = 0L
        private set
    @Volatile var lastRefreshTime: Long = 0L
        private set

    // ==================== 推荐相关 ====================
    var recommendIndex: Int? = null
        private set
    var recommendMatch: RecommendMatchBean? = null
        private set
    var suggestInfo: SuggestInfoBean? = null

    // ==================== 状态相关 ====================
    var needsRefresh: Boolean = false
    var refreshing: Boolean = false
    var initialized: Boolean = false
    var lastSyncTime: Long = 0L

    var blocked: Boolean = false
    var recording: Boolean = false
    var cached: Boolean = false
    var giftCardPayList: GiftCardPayListBean? = null
    var giftCardOrder: GiftCardOrderBean? = null
    var likeWeekReport: LikeWeekReportBean? = null
    var rawItems: List<Any?>? = null

    // ==================== 服务实例 ====================
    val lockHelper: GroupManager = GroupManager()
    /**
     * These getters have no backing field, so no reference is kept here and each read returns
     * whatever the singleton holds at that moment.
     */
    val sessionService: LikeTodayCache
        get() = com.zendator.core.runtime.AppSessionState.instance.userDataCache

    val userManager: LikedMeCache
        get() = com.zendator.core.runtime.AppSessionState.instance.cacheHolder

    val passToday: PassTodayResponseBean?
        get() = com.zendator.core.runtime.AppSessionState.instance.passTodayResponse
    val giftManager: PayListCache
        get() = com.zendator.core.runtime.AppSessionState.instance.feedState

    val accountManager: UidScoreCache
        get() = com.zendator.core.runtime.AppSessionState.instance.userInfoHolder

    // ==================== 数据缓存 ====================
    /** The long and short refresh intervals in ms; the test screen switches them to minutes. */
    class RefreshConfig {
        /**
         * 24 * 60 * 60 * 1000 is 86,400,000 ms, one day; the short interval below is 43,200,000
         * ms, twelve hours.
         */
        var longInterval: Long = 24 * 60 * 60 * 1000L
        var shortInterval: Long = 12 * 60 * 60 * 1000L
    }

    val refreshConfig = RefreshConfig()

    var searchUserCache: SearchUserCacheData? = null
    /** The running boost's end time in ms and the extra impressions it gives; 0 means no boost. */
    var boostEndTime: Long = 0L
    var extraImpressionCount: Int = 0
    /** Text waiting to go into the session tab; while it stands, the tab keeps its page. */
    var pendingSessionText: CharSequence? = null
    /**
     * resetSession does not touch this field, so the tip mode survives a reset.
     */
    private var sessionTipMode: Int = 0
    /** The session tab's tip mode: the tab puts mode 1 back to 0 when it hides the tip. */
    fun getMode(): Int = sessionTipMode
    fun setMode(mode: Int) {
        sessionTipMode = mode
    }
    /**
     * Every assignment, including null or the same value, clears both flags below, so a caller
     * must set hasPendingSuggest or suggestShown after assigning the suggestion, not before.
     */
    var pendingSuggest: SuggestInfoBean? = null
        set(value) {
            field = value
            hasPendingSuggest = false  // 重置标志
            suggestShown = false        // 重置已显示标志
        }
    var hasPendingSuggest: Boolean = false
    var suggestShown: Boolean = false
    var mySocialInfo: MySocialInfoBean ?= null
    var sessionBanner: SessionBannerBean?=null
    val hotStickers: MutableList<HotStickerBean> = mutableListOf()
    /**
     * Matches stickers by origin.gif against the stored list only, not among the incoming ones,
     * and appends new ones at the end in their incoming order. With stored [a] and incoming [a, b,
     * b] by gif, both b stickers are added.
     */
    fun addHotStickers(hotStickers: List<HotStickerBean>) {
        if (hotStickers.isNotEmpty()) {
            val linkedList = LinkedList<HotStickerBean>()
            // With an empty stored list, every incoming sticker is taken, duplicates included.
            if (this.hotStickers.isEmpty()) {
                linkedList.addAll(hotStickers)
            } else {
                for (next in hotStickers) {
                    var found = false
                    val iterator = this.hotStickers.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().origin.gif == next.origin.gif) {
                            found = true
                        }
                    }
                    if (!found) {
                        linkedList.add(next)
                    }
                }
            }
            // New stickers are gathered in linkedList first, so the stored list is not changed
            // while it is still being scanned for later incoming stickers.
            if (linkedList.isNotEmpty()) {
                this.hotStickers.addAll(linkedList)
            }
        }
    }
    var connected: Boolean = false
    var opened: Boolean = false
    var active: Boolean = false

    // ==================== 推荐/弹窗管理 ====================
    var recommendBean: RecommendBean? = null
        set(value) {
            field = value
            // 当 recommendBean 更新时，同步更新 viewDisplay 状态
            if (value != null) {
                viewDisplayed = value.viewDisplay
            }
        }
    var bannerShown: Boolean = false
    var pendingAction: ProfileForm? = null

    val pendingMessages = mutableListOf<Any>()
    /**
     * Passing pendingMessages itself leaves it empty, since clear runs before addAll reads the
     * list.
     */
    fun replacePendingMessages(list: List<Any>) {
        pendingMessages.clear()
        pendingMessages.addAll(list)
    }
    var viewDisplayed: Boolean = false
    var pendingQueue: List<Any?>? = null
    /**
     * Set once when the object is built; resetSession does not change it.
     */
    val startTime: Long = System.currentTimeMillis()
    // ==================== 业务数据 ====================
    var newNumInfo: NewNumBean? = null
    var favorite: Boolean? = null
    var exposePlan: ExposePlanBean? = null
    var hidden: Boolean? = null
    var vipExpiredReport: VipExpiredReportBean? = null

    val pendingItems = mutableListOf<Any>()
    val historyItems = mutableListOf<Any>()
    val uniqueIds = mutableSetOf<Any>()
    val pendingList = mutableListOf<Pair<String, String>>()
    val recommendCache = FillInfoDraftCache()
    val cacheMap = ArrayMap<Any, Any>()
    var pageMap = mutableMapOf<Any, Any>()
        private set
    var answerMap = mutableMapOf<Any, Any>()
        private set
    val userProfile = UidFlagCache()
    val selectedIds = mutableSetOf<Any>()
    val scheduler = PrivaTraCache()
    val staleItems = mutableListOf<Any>()
    var lastRequestTime: Long = 0L
    var itemList: List<Any?>? = null
    var count: Int = 0
    var pendingReset: Boolean = false
    var pageIndex: Int = 0
    var selectedIndex: Int = -1
    var recentTags = mutableListOf<String>()
        private set
    val extraMap = mutableMapOf<Any, Any>()
    /**
     * The list's own lock guards single calls; addStrangerSessionUid also holds that lock across
     * contains and add so that two threads cannot both add the same uid.
     */
    val strangerSessionUidList: MutableList<String> =
        Collections.synchronizedList(mutableListOf())
    fun addStrangerSessionUid(strangerSessionUid: String) {
        synchronized(strangerSessionUidList) {
            if (!strangerSessionUidList.contains(strangerSessionUid)) {
                strangerSessionUidList.add(strangerSessionUid)
            }
        }
    }
    fun removeStrangerSessionUid(strangerSessionUid: String) {
        strangerSessionUidList.remove(strangerSessionUid)
    }
    var paused: Boolean = false
    var subscribed: Boolean = false

    private val agreeQaCache = ArrayMap<String, Any?>()
    val postCache = SelectionState()

    /**
     * Each tag goes to the front with no duplicate check or size cap, so the newest tag comes
     * first; null and empty tags are dropped.
     */
    fun addRecentTag(tag: String?) {
        if (!tag.isNullOrEmpty()) {
            recentTags.add(0, tag)
        }
    }
    /**
     * Tags are added one by one in list order, so they end up reversed: ["a", "b"] gives ["b",
     * "a", ...].
     */
    fun addRecentTags(tags: List<String>?) {
        tags?.let { it.forEach { tag -> addRecentTag(tag) } }
    }

    /**
     * The key is sid followed directly by agreeId, for example sid "s1" and id 7 give "s17";
     * getAgreeQa builds the same key.
     */
    fun putAgreeQa(sid: String, agreeId: Int, agreeQaBean: AgreeQaBean) {
        agreeQaCache.put(sid + "" + agreeId, agreeQaBean)
    }
    fun getAgreeQa(sid: String, agreeId: Int): AgreeQaBean? {
        // Only putAgreeQa writes to the private map, so the cast holds; a missing key gives null.
        return agreeQaCache.get(sid + "" + agreeId) as AgreeQaBean?
    }
    /**
     * 重置会话状态
     */
    fun resetSession() {
        // Fields not named in this method, such as chatId, blocked, boostEndTime, viewDisplayed
        // and sessionTipMode, keep their values after a reset.
        dataHelper.reset()
        recentSessions.clear()
        uniqueIds.clear()
        hotStickers.clear()
        pendingList.clear()
        connected = false
        active = false
        count = 0
        lastRequestTime = 0L
        sessionOpenTime = 0L
        lastMessageTime = 0L
        unreadCount = 0
        userProfile.clear()
        // This goes through the setter, so viewDisplayed is not changed.
        recommendBean = null
        // MemoryCacheUtils, CacheManager and SessionMuteCache are shared singletons, so this also
        // empties them for any other code using them.
        MemoryCacheUtils.clear()
        agreeQaCache.clear()
        recommendIndex = null
        recommendMatch = null
        suggestInfo = null
        userConfig.clear()
        CacheManager.instance.clearAll()
        // Clears sessionUid and uidEnabled together.
        clearSessionUid()
        scheduler.clear()
        staleItems.clear()
        lastSyncTime = 0L
        giftCardPayList = null
        likeWeekReport = null
        mySocialInfo = null
        sessionBanner = null
        strangerSessionUidList.clear()
        pendingMessages.clear()
        // Through its setter this also resets hasPendingSuggest and suggestShown to false.
        pendingSuggest = null
        needsRefresh = false
        refreshing = false
        initialized = false
        exposePlan = null
        selectedIndex = -1
        pendingQueue = null
        pendingReset = false
        pageIndex = 0
        selectedIds.clear()
        SessionMuteCache.getInstance().clearCache()
        // 清空所有实现了 Clearable 的成员
        val fields = javaClass.declaredFields
        for(field in fields) {
            val fieldValue = field.get((this as Any))
            if (fieldValue is Clearable) {
                fieldValue.clearData()
            }
        }
    }

    /**
     * A weak reference, so this state does not keep the presenter alive after its page goes.
     */
    private var sessionList: java.lang.ref.WeakReference<SessionPresenter>? = null

    /** The session list's presenter sets itself here while its page stands, and null when it goes. */
    fun attachSessionList(presenter: SessionPresenter?) {
        // Passing null detaches the presenter.
        sessionList = presenter?.let { java.lang.ref.WeakReference(it) }
    }

    /** Loads the session list again from the server, when its page stands. */
    fun refreshSessions() {
        // Does nothing when no presenter is attached or the presenter has already been collected.
        sessionList?.get()?.postRefresh()
    }

    /**
     * 清理推荐状态
     */
    fun clearRecommend() {
        recommendIndex = null
        recommendMatch = null
        suggestInfo = null
    }

    /**
     * 设置推荐状态
     */
    fun setRecommendState(index: Int, recommendMatchBean: RecommendMatchBean, suggestInfoBean: SuggestInfoBean) {
        recommendIndex = index
        recommendMatch = recommendMatchBean
        suggestInfo = suggestInfoBean
    }

    /**
     * 设置会话UID
     */
    fun setSessionUid(uid: String,enabled:Boolean) {
        sessionUid = uid
        uidEnabled = enabled
    }

    /**
     * 清理会话UID
     */
    fun clearSessionUid() {
        sessionUid = null
        uidEnabled = false
    }

    /**
     * 清理消息缓存
     */
    fun clearMessageCache() {
        // Unlike resetSession, this resets only the message data and leaves every other field as
        // it is.
        dataHelper.reset()
    }

    fun savePassToday(passTodayResponse: PassTodayResponseBean?) {
        // The value lives in the singleton and the passToday getter reads it back from there;
        // resetSession does not clear it.
        com.zendator.core.runtime.AppSessionState.instance.passTodayResponse = passTodayResponse
    }
}
