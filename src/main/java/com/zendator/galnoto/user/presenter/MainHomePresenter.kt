/*
 * Presents the main home screen: a queue of friend praises, a verification banner, the service
 * entry icons and a preview of recent posts. Event-bus actions and the recent-posts request feed
 * the presenter's state, and each branch then redraws the view through IMainHomeView. Praises are
 * kept in pendingPraiseList, newest first, and pendingPraise holds its head. checkVerifyStatus
 * decides whether the banner shows that praise or a verification message. It runs again after each
 * praise change, so the queue must be updated before it is called. The presenter unregisters from
 * the bus in detachView.
 */
package com.zendator.galnoto.user.presenter

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.post.beans.PostsRecent
import com.zendator.galnoto.post.beans.PostsRecentListBean
import com.zendator.galnoto.tools.LikedMeUtils
import com.zendator.galnoto.tools.ProfileUtils
import com.zendator.galnoto.user.beans.PraiseNotifyData
import com.zendator.galnoto.user.liked.LikedMeNumController
import com.zendator.galnoto.user.model.MainHomeLikedMeIconMode
import com.zendator.galnoto.user.model.MainHomeModel
import com.zendator.galnoto.user.model.MainHomeServiceEntryResolver
import com.zendator.galnoto.user.model.MainHomeServiceEntryState
import com.zendator.galnoto.user.privatra.bean.PrivaTraEntryType
import com.zendator.galnoto.user.view.IMainHomeView

class MainHomePresenter(baseView: IBaseView, iView: IMainHomeView) :
    BaseMvpPresenter<MainHomeModel, IMainHomeView>(baseView, iView, MainHomeModel()),
    GalnoToEventReceiveListener {

    /**
     * The praise shown on the banner. It is always the first entry of pendingPraiseList, or null
     * when the queue is empty.
     */
    var pendingPraise: PraiseNotifyData? = null
    /**
     * Set by checkVerifyStatus: 2 with showVerifyPending, 1 with showVerifySuccess and 3 with
     * showVerifyFail. The branches that hide the banner leave it unchanged.
     */
    var verifyViewState: Int = 0
    private val pendingPraiseList = mutableListOf<PraiseNotifyData>()
    private val likedMeNumController = LikedMeNumController()

    init {
        OneToMoreEventServices.register(
            arrayOf(
                "edit_info",
                "soul_test_update",
                "face_status",
                "post_delete_item",
                "post_add",
                "show_edit_info", "verify_fail", "edu_veri_status",
                "match_setting",
                "job_veri_status",
                "friend_praise_received",
                "friend_praise_handled",

                ),
            this
        )
        // The payment events are skipped only when the profile has both privileges at once; with
        // one or neither, they are registered.
        if (!AccountRuntimeServices.getMyProfileStore().get().inSuperPrivilege() || !AccountRuntimeServices.getMyProfileStore().get().inBlackPrivilege()) {
            OneToMoreEventServices.register(
                arrayOf(
                    "pay_success",
                    "vip_state_changed",
                ), this,
            )
        }
    }

    val useOptimizedZalnoRenFlow: Boolean
        get() {
            return GalnoToApplication.getAbTestKit()?.zalnoRenOptimization363 == true
        }

    private fun addPendingPraise(praiseNotifyData: PraiseNotifyData?) {
        // A praise with no comment id is dropped, because the id is needed both to deduplicate and
        // to sort.
        if (praiseNotifyData == null || praiseNotifyData.commentId.isEmpty()) return
        // A repeated event for the same comment is ignored, so one praise is never queued twice.
        if (pendingPraiseList.any { it.commentId == praiseNotifyData.commentId }) return
        pendingPraiseList.add(praiseNotifyData)
        if (pendingPraiseList.size > 1) {
            // Newest first, so firstOrNull() in the callers picks the latest praise.
            pendingPraiseList.sortByDescending(::getPraiseSortTime)
        }
    }

    /**
     * With no argument this dismisses the praise on screen. The banner is then redrawn from the
     * verification state, which shows the next queued praise where it allows one.
     */
    fun closeFriendPraise(handledCommentId: String? = pendingPraise?.commentId) {
        pendingPraise = null
        if (!handledCommentId.isNullOrEmpty()) {
            pendingPraiseList.removeAll { it.commentId == handledCommentId }
        }
        // The next queued praise, if any, is promoted before the banner is redrawn.
        pendingPraise = pendingPraiseList.firstOrNull()
        checkVerifyStatus()
    }

    // The first 8 hex digits of the comment id hold its creation time in seconds
    private fun getPraiseSortTime(data: PraiseNotifyData): Long {
        // Ids shorter than 8 characters get time 0, which sorts them last.
        if (data.commentId.length < 8) return 0L
        return runCatching {
            // For example, a prefix of "0000000a" gives 10 × 1000 = 10000 ms. A prefix that is not
            // hex throws, and runCatching turns that into 0.
            data.commentId.substring(0, 8).toLong(16) * 1000
        }.getOrDefault(0L)
    }

    private fun isCloseVerifyMsg(): Boolean {
        return PreferenceServices.getStore().getBoolean("close_veiry_msg", false)
    }

    /**
     * Replaces the whole queue with the server list. Each item goes through addPendingPraise, so
     * server items are deduplicated and sorted the same way as pushed ones.
     */
    private fun resetPendingPraise(items: List<PraiseNotifyData>?) {
        pendingPraiseList.clear()
        items.orEmpty().forEach(::addPendingPraise)
        pendingPraise = pendingPraiseList.firstOrNull()
    }

    private fun resolveServiceEntrance(): MainHomeServiceEntryState {
        val myProfile = AccountRuntimeServices.getMyProfileStore().get()
        val isGalnoTo = myProfile.isShe
        val optimizedLikesEntryEnabled =
            GalnoToApplication.getAbTestKit()?.profileLikesEntryOptimization349 == true
        // The preference check requires the opposite gender: gender 1 needs preferGender 0, and
        // any other gender needs preferGender 1.
        val matchMakerEntryEnabled =
            GalnoToApplication.getAbTestKit()?.matchMaker == true && myProfile.getPreference().preferGender == if (myProfile.getUser().gender == 1) 0 else 1
        val aiMatchEntryEnabled = GalnoToApplication.getAbTestKit()?.draraLix366 == true && myProfile.getPreference().preferGender == if (myProfile.getUser().gender == 1) 0 else 1
        val optimizedLikesEntryUnreadEnabled =
            GalnoToApplication.getAbTestKit()?.profileLikesEntryUnread349 == true

        val resolved = MainHomeServiceEntryResolver.resolve(
            likesAbTestEnabled = optimizedLikesEntryEnabled,
            matchMakerEntryEnabled = matchMakerEntryEnabled,
            aiMatchEntryEnabled = aiMatchEntryEnabled,
            likedMeNum = if (optimizedLikesEntryEnabled) likedMeNumController.currentLikedNum() else 0,
            isPrefGirl = isGalnoTo,
            unreadDotEnabled = optimizedLikesEntryUnreadEnabled && GalnoToApplication.getAppRunCache().likedMeUsersCache.hasProfileEntryUnread(),
        )
        // Only the blurred-avatar mode needs an icon resource. It is chosen here from the
        // preferred gender and copied into the resolved state.
        return if (resolved.likedMeIconMode == MainHomeLikedMeIconMode.BLURRED_AVATAR) {
            val iconRes = LikedMeUtils.getMainHomeLikedMeIcon(myProfile.getPreference().preferGender, isShe = isGalnoTo)
            resolved.copy(likedMeIconResource = iconRes)
        } else resolved
    }

    fun refreshServiceEntrance() {
        getIView()?.renderServiceEntrance(resolveServiceEntrance())
    }

    fun onServiceEntranceVisible() {
        // Draws first with the count already held, then again after checkLikedNum calls back with
        // a fresh one.
        refreshServiceEntrance()
        if (GalnoToApplication.getAbTestKit()?.profileLikesEntryOptimization349 == true) {
            likedMeNumController.checkLikedNum(
                tag = httpTag,
                checkProfileUnread = GalnoToApplication.getAbTestKit()?.profileLikesEntryUnread349 == true,
                listener = { refreshServiceEntrance() },
            )
        }
    }

    fun checkVerifyStatus() {
        // Without a profile, the banner is left as it is.
        val userInfo = AccountRuntimeServices.getMyProfileStore().get() ?: return
        when (userInfo.checkDisplay) {
            // Pending verification clears the user's earlier dismissal, so later success or
            // failure messages show again.
            0 -> {
                setCloseVerifyMsg(false)
                verifyViewState = 2
                getIView()?.showVerifyPending()
            }
            -1 -> {
                // In this state a queued praise is never shown, and the banner is hidden before
                // the dismissal flag is checked.
                getIView()?.hideFriendPraiseBanner()
                if (isCloseVerifyMsg()) {
                    return
                }
                verifyViewState = 1
                getIView()?.showVerifySuccess(false)
            }
            1 -> {
                // A queued praise takes priority over the success message.
                if (tryShowFriendPraise()) {
                    return
                }
                if (isCloseVerifyMsg()) {
                    return
                }
                verifyViewState = 1
                getIView()?.showVerifySuccess(true)
            }
            -2 -> {
                setCloseVerifyMsg(false)
                // The failure banner needs a reason. Without one the banner is hidden and
                // verifyViewState keeps its old value.
                if (userInfo.checkReason != null) {
                    verifyViewState = 3
                    getIView()?.showVerifyFail(userInfo.checkReason!!)
                } else {
                    getIView()?.hideVerify()
                }
            }
            else -> {
                // Any other checkDisplay value shows a queued praise or hides the banner.
                if (tryShowFriendPraise()) {
                    return
                }
                getIView()?.hideVerify()
            }
        }
    }

    fun setCloseVerifyMsg(value: Boolean) {
        PreferenceServices.getStore().put("close_veiry_msg", value)
    }

    fun tryShowFriendPraise(): Boolean {
        // Returns false when nothing is queued, so the caller falls through to its own banner
        // logic.
        val current = pendingPraise ?: return false
        getIView()?.showFriendPraise(current)
        return true
    }

    fun getHasFriend(): Boolean {
        return (getModel()?.postRecentList?.match ?: 0) > 0
    }

    fun getScore(): Int {
        // An empty profile yields the fixed score 30 instead of calling ProfileUtils.
        if (AccountRuntimeServices.getMyProfileStore().get().isEmpty()) {
            return 30
        }
        return ProfileUtils.getScore(AccountRuntimeServices.getMyProfileStore().get().getUser())
    }

    fun getPostRecentList(): List<PostsRecent> = getModel()?.postRecentList?.posts ?: arrayListOf()

    fun loadRecentPosts() {
        getModel()?.loadRecentPosts(object : HttpListener<PostsRecentListBean> {
            override fun requestSuccess(entity: PostsRecentListBean?) {
                // The model list is replaced before the praise queue is rebuilt, so refreshPosts
                // and checkVerifyStatus both see the new response.
                getModel()?.postRecentList = entity
                resetPendingPraise(entity?.friendComment)
                getIView()?.refreshPosts()
                checkVerifyStatus()
            }

            override fun requestFailed(code: Int, msg: String) {
            }
        })
    }

    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
    }

    override fun eventReceive(action: String, data: GalnoToEventData) {
        when (action) {
            "verify_fail" -> checkVerifyStatus()
            "friend_praise_received" -> {
                addPendingPraise(data.entity as? PraiseNotifyData)
                pendingPraise = pendingPraiseList.firstOrNull()
                checkVerifyStatus()
            }
            "friend_praise_handled" -> {
                // The event carries the handled comment id. A non-String entity becomes null, and
                // then nothing is removed from the queue.
                closeFriendPraise(data.entity as? String)
            }
            "edit_info" -> {
                getIView()?.editInfo()
                refreshServiceEntrance()
            }
            "face_status" -> {
                getIView()?.refreshFaceState()
                getIView()?.hideOptNum()
            }
            "edu_veri_status", "show_edit_info", "job_veri_status" -> getIView()?.hideOptNum()
            "match_setting" -> refreshServiceEntrance()
            "post_delete_item" -> loadRecentPosts()
            "pay_success" -> {
                // Only an Int entity is read: 2 calls payVip, 3 calls payBlackVip, and any other
                // value does nothing.
                if (data.entity !is Int) return
                if (data.entity == 2) {
                    getIView()?.payVip()
                } else if (data.entity == 3) {
                    getIView()?.payBlackVip()
                }
            }
            "post_add" -> {
                // Without the new post's data, the preview is rebuilt from the server instead.
                if (data.entity !is PostInfoBean) {
                    loadRecentPosts()
                    return
                }
                val info = data.entity as PostInfoBean
                var coverUrl: String? = null
                // The cover comes from the first image, the link image or the hobby cover,
                // depending on the post type. Other types keep a null cover.
                when (info.post.type) {
                    "image", "video" -> {
                        coverUrl = info.post.images?.getOrNull(0)?.id
                    }
                    "link" -> {
                        coverUrl = info.post.link?.img
                    }
                    "book", "movie", "music" -> {
                        coverUrl = info.hobby.cover
                    }
                }
                // The new post goes in at index 0, so the preview list stays newest first.
                getModel()?.postRecentList?.posts?.add(
                    0, PostsRecent(
                        info.post.updateAt,
                        ((info.post.type == "image" || info.post.type == "video") &&
                            info.post.words?.isNotEmpty() == true),
                        info.post.type, coverUrl
                    )
                )
                if (getModel()?.postRecentList?.posts != null) {
                    // Trims from the end to keep at most 3 posts: for example, 3 existing posts
                    // plus the new one makes 4, and the oldest one is removed.
                    while (getModel()?.postRecentList?.posts!!.size > 3) {
                        getModel()?.postRecentList?.posts!!.removeAt(getModel()?.postRecentList?.posts!!.size - 1)
                    }
                }
                getIView()?.refreshPosts()
            }
            "soul_test_update" -> {
                // The guide flag is forced on and the guide applied only when the entity is not
                // EDIT_INFO and arg is 1. hideOptNum runs in every case.
                if(data.entity != PrivaTraEntryType.EDIT_INFO && data.arg == 1) {
                    PreferenceServices.getStore().put(LoginSettingKey.SHOW_SOUL_TEST_GUIDE_FOR_MINE_TAB, true)// we force set the value for tip
                    getIView()?.applyPrivaTraGuide()
                }
                getIView()?.hideOptNum()
            }
        }
    }

}
