/*
 * Holds in-memory state for one run of the app: chat sessions, recommendations, posts, payments,
 * search and profile drafts, kept as plain fields, nested cache objects and collections that
 * callers read and write directly. A few helper methods keep related fields in step, such as the
 * three last-match fields, the de-duplicated stranger session list and the question-answer map
 * keyed by sid plus type. Two property setters have side effects: assigning recommendBean copies
 * its viewDisplay into canObtainSuper, and assigning recoverRecommendInfo resets its two flags.
 * clear() resets a chosen set of fields and helper singletons. It then uses reflection to call
 * clearData() on every field whose value implements IAppRunData.
 */
package com.zendator.galnoto

import androidx.collection.ArrayMap
import androidx.core.util.Pair

import chat.cache.AiContentCache
import chat.cache.MessageSessionState

import com.zendator.framework.data.pay.GiftCardOrderBean
import com.zendator.framework.data.search.SearchKeyWordBean
import com.zendator.library.cache.IAppRunData
import com.zendator.galnoto.agree.bean.AgreeQaBean
import com.zendator.galnoto.data.bean.expose.ExposePlanBean
import com.zendator.galnoto.expose.utils.ExposureEntryCacheSync
import com.zendator.galnoto.flash.beans.FlashRecordItemBean
import com.zendator.galnoto.group.data.GroupCache
import com.zendator.galnoto.im.notification.MessageNotifyHelper
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.message.beans.HotStickerBean
import com.zendator.galnoto.message.beans.SessionBannerBean
import com.zendator.galnoto.message.data.SessionUnReadCache
import com.zendator.galnoto.party.bean.PartyCache
import com.zendator.galnoto.pay.beans.PayListGroupCache
import com.zendator.galnoto.post.beans.PostCache
import com.zendator.galnoto.post.beans.PostsTabInfo
import com.zendator.galnoto.recommend.beans.LikeTodayCache
import com.zendator.framework.data.recommend.PassTodayResponseBean
import com.zendator.galnoto.recommend.beans.RecommendBean
import com.zendator.galnoto.recommend.beans.RecommendLikedUser
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.beans.SuggestInfoBean
import com.zendator.galnoto.search.bean.SearchUserCacheData
import com.zendator.galnoto.tools.MemoryCacheUtils
import com.zendator.galnoto.user.beans.LikeWeekReportBean
import com.zendator.galnoto.user.beans.NewNumBean
import com.zendator.galnoto.user.beans.OtherProfileListCache
import com.zendator.galnoto.user.beans.UserActionMinuteCache
import com.zendator.galnoto.user.beans.UserReportCache
import com.zendator.galnoto.user.complete.data.CompleteProfileCache
import com.zendator.galnoto.user.data.PreviewScrollRatioCache
import com.zendator.galnoto.user.fill.bean.FillInfoDraftCache
import com.zendator.galnoto.user.gift.bean.GiftCardPayListBean
import com.zendator.galnoto.user.liked.bean.LikedMeUsersCache
import com.zendator.galnoto.user.privatra.bean.SoulCache
import com.zendator.galnoto.user.verify.bean.MySocialInfoBean
import com.zendator.galnoto.user.vip.bean.VipExpiredReportBean

import java.util.Collections
import java.util.LinkedList

/**
 * 应用运行期间的内存缓存
 */
class AppRunCache {

    /**
     * 应用启动的时间
     */
    val appStartTime: Long = System.currentTimeMillis()

    /**
     * 聊天session缓存
     */
    val sessionCache = MessageSessionState()

    /**
     * 对方个人资料列表，本地缓存
     */
    val otherProfileListCache = OtherProfileListCache()

    /**
     * 用户行为数据
     */
    val userActionMinuteCache = UserActionMinuteCache()

    /**
     * 被举报过的post uid
     */
    val postReportIdList: MutableList<String> = arrayListOf()

    /**
     * 帖子类标签兴趣id
     */
    val postHobbyIdMap: ArrayMap<String, String> =
        ArrayMap()

    /**
     * 被删除的post uid
     */
    val postDeletedIdList: MutableList<String> = arrayListOf()

    /**
     * 点赞请求未返回的动态 pid（返回后移除）
     */
    val pendingPostLikes: MutableSet<String> = mutableSetOf()

    /**
     * 自己动态最近一次看到的点赞人数（pid -> 人数）
     */
    val postLikeNumMap: MutableMap<String, Int> = mutableMapOf()

    /**
     * 已发过感谢通知的 pid + uid
     */
    val postLikeThankedSet: MutableSet<String> = mutableSetOf()

    /**
     * 被删除的用户图片url
     */
    val userPhotoDeletedList: MutableList<String> = arrayListOf()

    /**
     * 取消续费的id
     */
    val renewCanceledList: MutableSet<String> = mutableSetOf()

    /**
     * 热门表情缓存
     */
    val hotStickerList: MutableList<HotStickerBean> = arrayListOf()

    /**
     * 邀请人缓存: the session id and the inviter's uid of each face-verification invite
     */
    val faceInviterUidList: MutableList<Pair<String, String>> =
        arrayListOf()

    /**
     * clear() does not reset this flag, so it keeps its value across clear() calls for the life of
     * the process.
     */
    var uploadDeviceInfo: Boolean = false

    /**
     * 二次退屏的数量
     */
    var secondQuitFlashSize: Int = 0

    var newCompleteRecommend: Boolean = false

    var hasStartupNavigationDefferRecommendGuide = false

    /**
     * 记录新用户进入时间
     */
    var newRegisterEnterTime: Long = 0

    /**
     * 登陆成功的时间
     */
    var enterLoginTime: Long = 0

    /**
     * 最近一次的真实定位
     */
    var lastRealLocation: List<Double>? = null

    /**
     * 折扣的毫秒数
     */
    var discountTL = 0L

    /**
     * clear() resets discountTL and discountValue but leaves blackDiscountTL and blackDiscountName
     * unchanged.
     */
    var blackDiscountTL = 0L

    /**
     * 折扣的数值
     */
    var discountValue = 0

    var blackDiscountName: String? = null

    val likedMeUsersCache: LikedMeUsersCache = LikedMeUsersCache()

    /**
     * 举报原因缓存
     */
    val userReportCache: UserReportCache = UserReportCache()

    /**
     * 推荐数据缓存，设置时同步是否可以获取超级喜欢
     */
    var recommendBean: RecommendBean? = null
        set(value) {
            field = value
            // Only a non-null bean updates canObtainSuper, so clear() setting this to null leaves
            // canObtainSuper at its last value.
            field?.let {
                canObtainSuper = it.viewDisplay
            }
        }
    /**
     * Keyed by sid followed by the decimal form of type. For example, sid "s1" with type 3 is
     * stored under "s13".
     */
    private val questionAnswerMap = ArrayMap<String, AgreeQaBean>()

    /**
     * 免打扰的会话id
     */
    val mutedChatSessionIdList = mutableSetOf<String>()

    var exposePlanBean: ExposePlanBean? = null

    /**
     * setLastMatchRecommend writes these three fields together and clearLastMatchRecommend and
     * clear() null them together.
     */
    var lastMatchRecommendType: Int? = null
    var lastMatchRecommendBean: RecommendMatchBean? = null
    var lastMatchRecommendSuggestBean: SuggestInfoBean? = null
    var passTodayResponseBean: PassTodayResponseBean? = null
    var showRecommendSwitchAnimation: Boolean = false
    var showRecommendEmptySwitchAnimation: Boolean = false
    var showRecommendMatchGuideView: Boolean = false

    val soulCache = SoulCache()

    val recommendLikedUserCache = mutableListOf<RecommendLikedUser>()

    var showPassTodayTipDate: Long = 0

    /**
     * 喜欢的用户头像缓存
     */
    private var likeUserAvatar: MutableList<String> = mutableListOf()

    /**
     * Both flags go back to false in clear().
     */
    var isFrozen = false
    var inBlack = false

    /**
     * Returns the live backing list, not a copy, so callers see later additions and can change its
     * contents.
     */
    val likedAvatarList get() = likeUserAvatar

    /**
     * 添加喜欢的用户头像缓存
     */
    fun cacheAvatarForLiked(list: List<String>?) {
        // Each avatar is inserted at index 0 in turn, so passing [a, b, c] leaves the cache
        // starting with c, b, a. A null list adds nothing.
        list?.forEach { x ->
            cacheAvatarForLiked(x)
        }
    }

    fun cacheAvatarForLiked(avatar: String?) {
        // Null and empty strings are skipped. Duplicates are not checked, so the same URL can
        // appear more than once.
        if (avatar.isNullOrEmpty()) return
        likeUserAvatar.add(0, avatar)
    }

    /**
     * 添加热门表情缓存，按gif去重
     */
    fun addHotStickerList(hotStickers: List<HotStickerBean>) {
        // Stickers are only ever appended to hotStickerList here, never removed or reordered;
        // clear() empties it.
        if (hotStickers.isEmpty()) return
        val temp = LinkedList<HotStickerBean>()
        // With an empty cache the whole batch is taken as is, without comparing gif values.
        if (hotStickerList.isEmpty()) {
            temp.addAll(hotStickers)
        } else {
            for (i in hotStickers) {
                // Scans the cached list and stops at the first sticker with the same origin.gif.
                // The incoming sticker is queued only when the scan reaches the last index without
                // a match. Each sticker is compared only with hotStickerList, not with earlier
                // entries of the same batch: cached gifs [x, y] and incoming [y, z, z] queue [z,
                // z].
                for (j in 0 until hotStickerList.size) {
                    if (hotStickerList[j].origin.gif != i.origin.gif) {
                        if (j == hotStickerList.size - 1) {
                            temp.add(i)
                        }
                    } else {
                        break
                    }
                }
            }
        }
        if (temp.isNotEmpty()) {
            hotStickerList.addAll(temp)
        }
    }

    var showInDiscountWindow: Boolean? = null

    var showFreeSuperTip = false

    var showTelriDexUpgradeWindow: Boolean? = null

    var vipExpiredReportBean: VipExpiredReportBean? = null
    var giftCardPayListBean: GiftCardPayListBean? = null

    var giftCardOrderBean: GiftCardOrderBean? = null

    var likeWeekReportBean: LikeWeekReportBean? = null
    var accountFansBean: MySocialInfoBean? = null
    var hasBestieActive: Int = 0

    var flashRecordList: List<FlashRecordItemBean>? = null
    var showFlashRecord: Boolean = false

    var recoverRecommendInfo: SuggestInfoBean? = null
        set(value) {
            // Any assignment, including null or the same value, resets both flags below, so a new
            // recover info starts uncounted and not user-initiated.
            field = value
            // 重置计数和主动触发标记
            recoverRecommendDislikeCounted = false
            recoverRecommendUserInitiated = false
        }

    var recoverRecommendDislikeCounted: Boolean = false

    // 恢复筛选是否由用户主动触发
    var recoverRecommendUserInitiated: Boolean = false

    var sessionBannerBean: SessionBannerBean? = null

    var editFillOrCompleteInfo = false

    val chatLevelHighestRanking = mutableMapOf<String, Int>()

    val likeTodayCache = LikeTodayCache()
    /**
     * Wrapped with Collections.synchronizedList, so single calls are thread-safe; compound steps
     * must lock on the list itself.
     */
    val strangerSessionUidList = Collections.synchronizedList(mutableListOf<String>()) // 陌生人会话uid

    var postTabList: MutableList<PostsTabInfo> = mutableListOf()
        set(value) {
            // Copies into the existing list instead of replacing it, so references held elsewhere
            // see the new tabs. Passing this same list instance leaves it empty, because clear()
            // runs before addAll.
            field.clear()
            field.addAll(value)
        }

    val payListGroupCache = PayListGroupCache()

    /**
     * 组局列表缓存（按日期）
     */
    val partyCache = PartyCache()

    val postCache = PostCache()

    val sessionUnReadCache = SessionUnReadCache()

    // 预览profile 滚动位置缓存
    val previewScrollRatioCache = PreviewScrollRatioCache()

    var newNum: NewNumBean? = null

    var completeProfileCache: CompleteProfileCache? = null

    /**
     * 填写资料草稿缓存
     */
    val fillInfoDraftCache = FillInfoDraftCache()

    val messageAiRelationshipInterpretationCache = AiContentCache()

    val groupCache: GroupCache = GroupCache()

    @Volatile
    var groupCreateTime = 0L

    @Volatile
    var postCreateTime = 0L

    /**
     * Neither privacy flag is reset by clear().
     */
    var agreePrivacy = false

    var agreeAuthPrivacy = false

    var sameFacePhotos: List<ImageMedia>? = null

    // 礼物赠言缓存
    var giftShareContent = mutableMapOf<String, String>()

    // 礼物赠言名称缓存
    var giftShareName = mutableMapOf<String, String>()

    /**
     * 是否可以获取超级喜欢
     */
    var canObtainSuper: Boolean = false

    /**
     * 搜索用户缓存数据
     */
    var searchUser: SearchUserCacheData? = null

    /**
     * -1 is the starting value, and clear() restores it.
     */
    var searchCardNum = -1

    /**
     * 推荐搜索内容
     */
    var recommendSearchKeywordList: List<SearchKeyWordBean>? = null

    /**
     * the one检测的uid
     */
    var theOneCheckUid: String? = null
        /**
         * Only setTheOneCheckUid and removeTheOneCheckUid change this field and
         * theOneChangeWindow, so the two always change together.
         */
        private set

    /**
     * 是否展示the one 变换窗口
     */
    var theOneChangeWindow: Boolean = false
        private set

    /**
     * the one是否准备完毕
     */
    var theOneCheckReadyUid: String? = null

    /**
     * All three arguments are non-null, so after this call the three last-match fields are set
     * together.
     */
    fun setLastMatchRecommend(
        type: Int,
        recommendMatchBean: RecommendMatchBean,
        suggestInfoBean: SuggestInfoBean
    ) {
        lastMatchRecommendType = type
        lastMatchRecommendBean = recommendMatchBean
        lastMatchRecommendSuggestBean = suggestInfoBean
    }

    fun clearLastMatchRecommend() {
        lastMatchRecommendType = null
        lastMatchRecommendBean = null
        lastMatchRecommendSuggestBean = null
    }

    /**
     * 添加session uid
     */
    fun addStrangerSessionUid(strangerSessionUid: String) {
        // Locks the list's own monitor, which the synchronized wrapper also uses, so the contains
        // check and the add run as one step and no uid is stored twice.
        synchronized(strangerSessionUidList) {
            if (!strangerSessionUidList.contains(strangerSessionUid)) {
                strangerSessionUidList.add(strangerSessionUid)
            }
        }
    }

    fun removeStrangerSessionUid(strangerSessionUid: String) {
        // Delegates to the synchronized wrapper and removes the first matching uid; an absent uid
        // is ignored.
        strangerSessionUidList.remove(strangerSessionUid)
    }

    fun sessionRemove() {
        // Acts on the instance returned by GalnoToApplication.getAppRunCache(), not on this
        // object.
        GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
    }

    /**
     * 对问题答案缓存
     */
    fun cacheQuestionAnswer(
        sid: String,
        type: Int,
        agreeQaBean: AgreeQaBean,
    ) {
        // Must build the key the same way as getQuestionAnswerCache and removeQuestionAnswerCache,
        // or entries cannot be found again.
        val key = sid + type
        questionAnswerMap.put(key, agreeQaBean)
    }

    /**
     * 获取问题答案缓存
     */
    fun getQuestionAnswerCache(
        sid: String,
        type: Int,
    ): AgreeQaBean? {
        val key = sid + type
        return questionAnswerMap.get(key)
    }

    /**
     * 删除问题答案数据
     */
    fun removeQuestionAnswerCache(
        sid: String,
        type: Int,
    ) {
        val key = sid + type
        questionAnswerMap.remove(key)
    }

    /**
     * Both values are set in one call, so a uid is never stored without its window flag.
     */
    fun setTheOneCheckUid(uid: String, showWindow: Boolean) {
        theOneCheckUid = uid
        theOneChangeWindow = showWindow
    }

    fun removeTheOneCheckUid() {
        theOneCheckUid = null
        theOneChangeWindow = false
    }

    /**
     * 清空运行期间的缓存数据
     */
    fun clear() {
        // Fields are reset first, then singleton helpers, then the reflection pass below.
        sessionCache.reset()
        postReportIdList.clear()
        renewCanceledList.clear()
        hotStickerList.clear()
        faceInviterUidList.clear()
        newCompleteRecommend = false
        hasStartupNavigationDefferRecommendGuide = false
        secondQuitFlashSize = 0
        newRegisterEnterTime = 0
        enterLoginTime = 0
        discountTL = 0
        discountValue = 0
        likedMeUsersCache.clearData()
        messageAiRelationshipInterpretationCache.clearData()
        userReportCache.clear()
        // Clearing recommendBean through its setter skips the canObtainSuper update, because the
        // value is null.
        recommendBean = null
        // ExposureEntryCacheSync, MemoryCacheUtils and MessageNotifyHelper are global objects, so
        // clearing them here affects all their users, not just this instance.
        ExposureEntryCacheSync.clear()
        questionAnswerMap.clear()
        lastMatchRecommendType = null
        lastMatchRecommendBean = null
        lastMatchRecommendSuggestBean = null
        passTodayResponseBean = null
        userActionMinuteCache.clear()
        MemoryCacheUtils.clear()
        // Resets both theOneCheckUid and theOneChangeWindow through the helper, since their
        // setters are private. theOneCheckReadyUid is not reset here.
        removeTheOneCheckUid()
        soulCache.clear()
        recommendLikedUserCache.clear()
        showPassTodayTipDate = 0
        giftCardPayListBean = null
        likeWeekReportBean = null
        accountFansBean = null
        sessionBannerBean = null
        likeTodayCache.clear()
        strangerSessionUidList.clear()
        postTabList.clear()
        payListGroupCache.clearUserData()
        recoverRecommendInfo = null
        isFrozen = false
        inBlack = false
        showFreeSuperTip = false
        exposePlanBean = null
        searchCardNum = -1
        recommendSearchKeywordList = null
        editFillOrCompleteInfo = false
        hasBestieActive = 0
        mutedChatSessionIdList.clear()
        // 清空im 通知数据
        MessageNotifyHelper.clear()
        // 清空所有实现IAppRunData的字段
        val declaredFields = AppRunCache::class.java.declaredFields
        for (declaredField in declaredFields) {
            val fieldValue = declaredField[this]
            // Null values and values of other types are skipped. Any field whose value implements
            // IAppRunData gets clearData() here, including ones not listed above.
            if (fieldValue is IAppRunData) {
                fieldValue.clearData()
            }
        }
    }

}
