/*
 * Drives the main home screen: it tracks which praise notification to show, the profile
 * verification status, the recent-posts strip and the service-entry icon state, and pushes each to
 * the MainHomeView. Data arrives from refreshRecentPosts, the liked-me loader and event-bus
 * actions handled in eventReceive. praiseList stays sorted newest first with no duplicate comment
 * ids, and currentPraise is set to its head after each change. checkVerifyStatus decides what the
 * banner area shows, and a pending praise takes priority over the verify prompt for some states.
 */
package app.home.presenter

import app.event.EventData
import app.event.EventListener
import app.liked.LikedNumManager
import app.player.PlayerView
import app.event.bus.EventBus
import app.preferences.PreferenceStoreProvider
import app.util.ordering.ComparableUtil
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.post.beans.PostsRecent
import com.zendator.galnoto.post.beans.PostsRecentListBean
import com.zendator.galnoto.tools.MessageCountText
import com.zendator.galnoto.tools.ProfileTextHelper
import com.zendator.galnoto.user.beans.PraiseNotifyData
import com.zendator.galnoto.user.model.MainHomeLikedMeIconMode
import com.zendator.galnoto.user.model.MainHomeModel
import com.zendator.galnoto.user.model.MainHomeServiceEntryState
import com.zendator.galnoto.user.privatra.bean.PrivaTraEntryType
import entry.ServiceEntryResolver
import purchase.MainHomeView

class MainHomePresenter(baseView: PlayerView, iView: MainHomeView) :
        BaseMvpPresenter<MainHomeModel, MainHomeView>(baseView, iView, MainHomeModel()), EventListener {
    /**
     * Head of praiseList after the last reset or change; null means no praise is waiting to be
     * shown.
     */
    private var currentPraise: PraiseNotifyData? = null
    private val praiseList = ArrayList<PraiseNotifyData>()
    /**
     * Last banner state chosen by checkVerifyStatus: 1 verify prompt, 2 pending review, 3
     * rejection reason; it can also be set from outside.
     */
    private var checkState = 0

    private val likedMeLoader = LikedNumManager()

    /**
     * Built fresh on each read, so every refresh sees current flags, profile and liked-me count.
     */
    private val mainHomeServiceEntryState: MainHomeServiceEntryState
        get() {
            val profile = RuntimeRegistry.instance.getLazyAccountId().myProfile
            val featureFlags = GalnoToApplication.appComponents.featureFlags
            val likedMeEnabled = featureFlags != null && featureFlags.isFeature349Enabled()
            // Match is enabled only for an opposite-gender preference: a user with gender 1 must
            // prefer 0, and any other gender must prefer 1.
            val matchEnabled = featureFlags != null && featureFlags.isFeature251Enabled() && (profile.preference.preferGender ==
                    if (profile.user.gender == 1) 0 else 1)
            val popularEnabled = featureFlags != null && featureFlags.isFeature366Enabled() && (profile.preference.preferGender ==
                    if (profile.user.gender == 1) 0 else 1)
            val blurLikedFeatureEnabled = featureFlags != null && featureFlags.isFeature349Restricted()
            val accessDecision = ServiceEntryResolver.resolve(
                    likedMeEnabled,
                    matchEnabled,
                    popularEnabled,
                    if (likedMeEnabled) likedMeLoader.getLikedNumCount() else 0,
                    profile.isShe,
                    blurLikedFeatureEnabled && GalnoToApplication.getAppRunCache().likedMeUsersCache.hasProfileEntryUnread()
            )
            // Only the blurred-avatar mode needs an icon resource, and it is chosen from the
            // preferred gender and isShe.
            return if (accessDecision.likedMeIconMode == MainHomeLikedMeIconMode.BLURRED_AVATAR) {
                accessDecision.copy(
                        blurredAvatarRes = MessageCountText.getAvatarIconRes(profile.preference.preferGender, profile.isShe)
                )
            } else accessDecision
        }

    init {
        val eventBus = EventBus.shared
        eventBus.register(arrayOf("edit_info", "soul_test_update", "face_status", "post_delete_item", "post_add", "show_edit_info", "verify_fail", "edu_veri_status", "match_setting", "job_veri_status", "friend_praise_received", "friend_praise_handled"), this)
        val registry = RuntimeRegistry.instance
        if (!registry.getLazyAccountId().myProfile.inSuperPrivilege() || !registry.getLazyAccountId().myProfile.inBlackPrivilege()) {
            eventBus.register(arrayOf("pay_success", "vip_state_changed"), this)
        }
    }

    /**
     * Does not update currentPraise; callers pick the new head themselves.
     */
    private fun addPraiseNotify(data: PraiseNotifyData?) {
        // Entries with no comment id are dropped, because ids are used both for duplicate checks
        // and for the sort time.
        if (data == null || data.commentId.length == 0) {
            return
        }
        // A comment id that is already present is ignored, so the same notification from a reset
        // and from an event appears once.
        if (praiseList.any { isSameComment(data.commentId, it) }) {
            return
        }
        praiseList.add(data)
        if (praiseList.size > 1) {
            //按照赞的时间从大到小排列
            praiseList.sortWith(Comparator { o1, o2 -> ComparableUtil.compare(parseCommentTime(o2), parseCommentTime(o1)) })
        }
    }

    /**
     * The result depends on checkDisplay: -2 reopens the banner with a reason or the service
     * entry, 0 marks review pending, -1 and 1 show the verify prompt unless the user closed it,
     * and any other value shows a praise or the service entry.
     */
    fun checkVerifyStatus() {
        val profile = RuntimeRegistry.instance.getLazyAccountId().myProfile
        if (profile == null) return
        when (profile.checkDisplay) {
            -2 -> {
                // Clearing the closed flag makes a rejection show again even if an earlier prompt
                // was dismissed.
                setVerifyMsgClosed(false)
                if (profile.checkReason != null) {
                    checkState = 3
                    (mvpView as MainHomeView?)?.showCheckReason(profile.checkReason!!)
                } else {
                    (mvpView as MainHomeView?)?.showServiceEntry()
                }
            }
            0 -> {
                setVerifyMsgClosed(false)
                checkState = 2
                (mvpView as MainHomeView?)?.hideRefreshing()
            }
            -1 -> {
                (mvpView as MainHomeView?)?.dismissDialogs()
                if (isVerifyMsgClosed) {
                    return
                }
                checkState = 1
                (mvpView as MainHomeView?)?.setPraiseVisible(false)
            }
            1 -> {
                // A waiting praise wins over the verify prompt, and returning here leaves
                // checkState unchanged.
                if (showPendingPraise()) {
                    return
                }
                if (isVerifyMsgClosed) {
                    return
                }
                checkState = 1
                (mvpView as MainHomeView?)?.setPraiseVisible(true)
            }
            else -> {
                if (showPendingPraise()) {
                    return
                }
                (mvpView as MainHomeView?)?.showServiceEntry()
            }
        }
    }

    private fun isSameComment(commentId: String, data: PraiseNotifyData): Boolean {
        return commentId == data.commentId
    }

    /**
     * A null or empty id removes nothing but still re-picks the head; when no praise is left, the
     * banner falls back to the verification state.
     */
    fun removePraiseByComment(commentId: String?) {
        currentPraise = null
        if (commentId != null && commentId.length != 0) {
            praiseList.removeAll { isSameComment(commentId, it) }
        }
        currentPraise = if (praiseList.isEmpty()) null else praiseList[0]
        if (currentPraise == null) {
            checkVerifyStatus()
        }
    }

    private val isVerifyMsgClosed: Boolean
        get() {
            return PreferenceStoreProvider.getStore().getBoolean("close_veiry_msg", false)
        }

    fun hasMatch(): Boolean {
        val postRecentList = (model as MainHomeModel).postRecentList
        // A missing list or a missing match count both count as 0, so the result is false.
        return (postRecentList?.match ?: 0) > 0
    }

    val recentPosts: List<PostsRecent>
        get() {
            val postRecentList = (model as MainHomeModel).postRecentList
            return postRecentList?.posts ?: ArrayList()
        }
    val recentPostLimit: Int
        get() {
            val profile = RuntimeRegistry.instance.getLazyAccountId().myProfile
            // An empty profile gets the fixed limit of 30 instead of a score.
            return if (profile.isEmpty) {
                30
            } else ProfileTextHelper.profileScore(profile.user)
        }

    fun hasFeatureEnabled(): Boolean {
        val featureFlags = GalnoToApplication.appComponents.featureFlags
        return featureFlags != null && featureFlags.isFeature363Enabled()
    }

    fun refreshRecentPosts() {
        (model as MainHomeModel).loadRecentPosts(object : HttpCallback<PostsRecentListBean?> {
            // The praise list is rebuilt from the response, the service entry is hidden, and
            // checkVerifyStatus then chooses the banner. Errors are ignored, so old data stays in
            // place.
            override fun onSuccess(reponseData: PostsRecentListBean?) {
                (model as MainHomeModel).postRecentList = reponseData
                resetPraiseList(reponseData?.friendComment)
                (mvpView as MainHomeView?)?.hideServiceEntry()
                checkVerifyStatus()
            }

            override fun onError(errorCode: Int, msg: String) {}
        })
    }

    fun loadLikedMe() {
        // The first refresh uses the count held now; the callback refreshes again once
        // loadLikedNum finishes.
        refreshServiceEntry()
        val featureFlags = GalnoToApplication.appComponents.featureFlags
        if (featureFlags != null && featureFlags.isFeature349Enabled()) {
            val featureFlags1 = GalnoToApplication.appComponents.featureFlags
            likedMeLoader.loadLikedNum(
                    httpTag,
                    featureFlags1 != null && featureFlags1.isFeature349Restricted()) {
                refreshServiceEntry()
            }
        }
    }

    fun refreshServiceEntry() {
        (mvpView as MainHomeView?)?.setServiceEntryState(mainHomeServiceEntryState)
    }

    fun setVerifyMsgClosed(closed: Boolean) {
        PreferenceStoreProvider.getStore().putBoolean("close_veiry_msg", closed)
    }

    /**
     * Each item goes through addPraiseNotify, so nulls, empty ids and duplicates are filtered and
     * the list ends up newest first.
     */
    private fun resetPraiseList(notifyList: List<PraiseNotifyData?>?) {
        praiseList.clear()
        if (notifyList != null && notifyList.isNotEmpty()) {
            val iterator: Iterator<*> = notifyList.iterator()
            while (iterator.hasNext()) {
                val notify = iterator.next() as PraiseNotifyData?
                addPraiseNotify(notify)
            }
        }
        currentPraise = if (praiseList.isEmpty()) null else praiseList[0]
    }

    fun setCheckState(checkState: Int) {
        this.checkState = checkState
    }

    /**
     * Returns true only when a praise was handed to the view, which lets callers skip the verify
     * prompt.
     */
    fun showPendingPraise(): Boolean {
        val praise = currentPraise
        if (praise == null) {
            return false
        }
        (mvpView as MainHomeView?)?.showPraiseNotify(praise)
        return true
    }

    // commentId 前 8 位是十六进制的秒级时间戳，换算成毫秒
    private fun parseCommentTime(data: PraiseNotifyData): Long {
        val commentId = data.commentId
        if (commentId.length < 8) {
            return 0
        }
        return try {
            // For example, the prefix "00000010" parses to 16 seconds, which gives 16000. A short
            // id or a non-hex prefix gives 0, so such entries sort last.
            java.lang.Long.parseLong(commentId.substring(0, 8), 16) * 1000
        } catch (ignore: Throwable) {
            0
        }
    }

    override fun eventReceive(action: String, data: EventData) {
        when (action) {
            "face_status" -> {
                (mvpView as MainHomeView?)?.showVerify()
                (mvpView as MainHomeView?)?.clearPraise()
            }
            "verify_fail" -> checkVerifyStatus()
            "pay_success" -> {
                val status = data.payload
                // Only Int payloads count: 2 shows refreshing, 3 shows no network, and other
                // values do nothing.
                if (status !is Int) {
                    return
                }
                if (status == 2) {
                    (mvpView as MainHomeView?)?.showRefreshing()
                } else if (status == 3) {
                    (mvpView as MainHomeView?)?.showNoNetwork()
                }
            }
            "edit_info" -> {
                (mvpView as MainHomeView?)?.showMessages()
                refreshServiceEntry()
            }
            "match_setting" -> refreshServiceEntry()
            "edu_veri_status", "job_veri_status", "show_edit_info" -> (mvpView as MainHomeView?)?.clearPraise()
            "soul_test_update" -> {
                // The done key is stored and the screen closes only for a non-edit entry with
                // count 1; the praise banner is cleared in every case.
                if (data.payload != PrivaTraEntryType.EDIT_INFO && data.count == 1) {
                    PreferenceStoreProvider.getStore().putBoolean(AppStateStore.privaTraDoneKey(), true)
                    (mvpView as MainHomeView?)?.onBackPressed()
                }
                (mvpView as MainHomeView?)?.clearPraise()
            }
            "post_delete_item" -> refreshRecentPosts()
            "friend_praise_received" -> {
                // A payload that is not PraiseNotifyData becomes null and is dropped, but the head
                // is still re-picked and the banner re-checked.
                addPraiseNotify(data.payload as? PraiseNotifyData)
                currentPraise = if (praiseList.isEmpty()) null else praiseList[0]
                checkVerifyStatus()
            }
            "post_add" -> if (data.payload is PostInfoBean) {
                val info = data.payload as PostInfoBean
                var url: String? = null
                // The thumbnail comes from the hobby cover, the first image id or the link image;
                // other types keep a null url.
                when (info.post.type) {
                    "book", "music", "movie" -> url = info.hobby.cover
                    "image", "video" -> url = info.post.images?.getOrNull(0)?.id
                    "link" -> url = info.post.link?.img
                }
                val postRecentList = (model as MainHomeModel).postRecentList
                val posts = postRecentList?.posts
                if (posts != null) {
                    // The second argument is true only for image or video posts that have text.
                    val postsRecent = PostsRecent(
                            info.post.updateAt,
                            (info.post.type == "image" || info.post.type == "video") && !info.post.words.isNullOrEmpty(),
                            info.post.type,
                            url)
                    posts.add(0, postsRecent)
                }
                val postRecentList1 = (model as MainHomeModel).postRecentList
                val posts1 = postRecentList1?.posts
                if (posts1 != null) {
                    // The strip keeps at most three entries: with three posts, the insert makes
                    // four, and the oldest is then removed.
                    while (posts1.size > 3) {
                        posts1.removeAt(posts1.size - 1)
                    }
                }
                (mvpView as MainHomeView?)?.hideServiceEntry()
            } else {
                // A payload without post details makes the presenter reload the list from the
                // server.
                refreshRecentPosts()
            }
            "friend_praise_handled" -> removePraiseByComment(data.payload as? String)
        }
    }

    override fun cancelRequests() {
        super.cancelRequests()
        // Unregistering stops the bus from delivering events to a presenter whose requests were
        // cancelled.
        EventBus.shared.unregister(this)
    }
}
