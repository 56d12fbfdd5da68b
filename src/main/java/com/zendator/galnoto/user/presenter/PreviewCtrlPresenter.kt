/*
 * Presents another user's profile preview and drives the like, super-like, pass and block actions
 * taken on it, with PreviewCtrlModel holding the current uid, the queued uid list, the loaded
 * profiles and the in-flight flag. Profiles come from the app run cache or the network and are
 * pushed to IPreviewCtrlView. Each action calls a model network method, updates shared run caches
 * and posts bus events, then tells the view to play either a single or a smooth animation. On
 * liked-me previews with a queued next uid the smooth path is used. When the queue drops to two
 * uids, more are requested through SubscribeManager and appended in publish. Registrations made in
 * init are dropped in detachView.
 */
package com.zendator.galnoto.user.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import location.AiInputPanelHost
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.framework.utils.DateUtils
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.location.LocationObserver
import com.zendator.library.location.ShsLocation
import com.zendator.library.subscribe.ISubscriber
import com.zendator.library.subscribe.SubscribeManager
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.superlike.ISuperLikeActivityResultListener
import com.zendator.galnoto.superlike.SuperLikeAction
import com.zendator.galnoto.tools.MemoryCacheUtils
import com.zendator.galnoto.tools.location.ShSLocationController
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.user.model.PreviewCtrlModel
import com.zendator.galnoto.user.view.IPreviewCtrlView
import app.crypto.HashUtil as Md5Util

/**
 * Receives OneToMoreEventServices events through eventReceive and SubscribeManager publications
 * through publish; both registrations are made at construction.
 */
class PreviewCtrlPresenter(baseView: IBaseView, iView: IPreviewCtrlView)
    : BaseMvpPresenter<PreviewCtrlModel, IPreviewCtrlView>(baseView, iView, PreviewCtrlModel())
    , GalnoToEventReceiveListener, ISubscriber {

    /**
     * Holds the result of the latest like or super-like when the smooth animation path is taken.
     * It is cleared at the start of every action so the view cannot read a result left over from
     * an earlier one.
     */
    var smoothAnimatorRecommendMatchBean: RecommendMatchBean? = null

    /**
     * Holds the SuperLikeAction built by the last toSuper call; each call replaces it.
     */
    var superLikeAction: SuperLikeAction? = null

    init {
        // Only edit_info and face_status are registered here. The pay_success and soul_test_update
        // cases in eventReceive arrive only after registerPayEventReceiver or listenerSoul is
        // called.
        OneToMoreEventServices.register(arrayOf("edit_info", "face_status"),
            this)
        // The actions later request more uids under this same key, and load-more data published to
        // this subscriber is handled in publish.
        SubscribeManager.INSTANCE.registerSubscriber("subscribe_key_liked_smooth", this)
    }

    fun exploreUnlock(){
        // isVip reads this flag for explore previews; nothing in this class resets it.
        model.isExploreUnlock = true
    }

    fun getNextProfile(): OtherProfileBean? {
        return model.nextProfile
    }

    /**
     * Advances to the queued profile. uid becomes the second list entry and the head is removed,
     * so the new current uid sits at index 0: [a, b, c] gives uid b and list [b, c]. A nextProfile
     * prefetched by loadUserProfile(true) becomes profileBean, and the slot is emptied for the
     * next prefetch.
     */
    fun switchProfile() {
        if (nextUidExist()) {
            model.uid = model.uidList[1]
            model.uidList.removeAt(0)
        }
        if (model.nextProfile != null) {
            model.profileBean = model.nextProfile
            model.nextProfile = null
        }
    }

    override fun eventReceive(action: String, data: GalnoToEventData) {
        when (action) {
            "face_status" -> {
                iView?.refreshCertify()
            }
            "pay_success" -> {
                // Only entity values 2 and 3 unlock; any other payment event is ignored.
                if(data.entity == 3 || data.entity == 2){
                    exploreUnlock()
                }
            }
            "edit_info" -> {
                iView?.onEditInfo()
            }
            "soul_test_update"->{
                iView?.soulCreate()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // soul_test_update is therefore received only from a listenerSoul call until the next
        // resume.
        OneToMoreEventServices.unregister(arrayOf("soul_test_update"), this)
    }

    fun listenerSoul(){
        OneToMoreEventServices.register(arrayOf("soul_test_update"), this)
    }

    /**
     * 判断有没有下一页
     */
    fun nextUidExist(): Boolean {
        // Index 0 is the current uid, so a next profile needs at least two entries.
        return model.uidList.size > 1
    }

    /**
     * With judgeLoadNext true, it prefetches the profile for uidList[1] into nextProfile for
     * switchProfile, and returns at once if there is none. With false, it loads model.uid into
     * profileBean and renders it. The run cache is tried first, and the network is used only on a
     * miss.
     */
    fun loadUserProfile(judgeLoadNext: Boolean) {
        val currentUid: String
        if (judgeLoadNext) {
            if(!nextUidExist()) {
                return
            } else {
                currentUid = model.uidList[1]
            }
        } else {
            currentUid = model.uid
        }

        val cacheProfile: OtherProfileBean? =
            GalnoToApplication.getAppRunCache().otherProfileListCache.getProfile(currentUid)

        if (cacheProfile != null) {

            // Whenever a profile carries previewPrivaTra, that value is also cached under
            // SOUL_TEST_CACHE joined with the md5 of the uid. This happens on both the cache path
            // and the network path.
            cacheProfile.previewPrivaTra?.let {
                MemoryCacheUtils.cache(LoginSettingKey.SOUL_TEST_CACHE + Md5Util.md5(
                    currentUid), it)
            }

            if (judgeLoadNext) {
                model.nextProfile = cacheProfile
                iView?.likedMeRefreshUser()
            } else {
                model.profileBean = cacheProfile
                iView?.setView(cacheProfile)
            }
        } else {

            // A prefetch loads silently; only the visible profile shows a loading state.
            if(!judgeLoadNext) {
                iView?.showLoadingFirst()
            }

            model.getProfileForNet(currentUid, object : HttpListener<OtherProfileBean> {

                override fun requestSuccess(bean: OtherProfileBean?) {
                    if (bean != null) {
                        // The profile is stored in the run cache, so the next load of this uid
                        // skips the network. A null bean changes nothing and leaves the view as it
                        // was.
                        GalnoToApplication.getAppRunCache().otherProfileListCache.addProfile(currentUid, bean)

                        bean.previewPrivaTra?.let {
                            MemoryCacheUtils.cache(LoginSettingKey.SOUL_TEST_CACHE + Md5Util.md5(
                                currentUid), it)
                        }

                        if (judgeLoadNext) {
                            model.nextProfile = bean
                            iView?.likedMeRefreshUser()
                        } else {
                            model.profileBean = bean
                            iView?.setView(bean)
                        }
                    }
                }

                override fun requestFailed(code: Int, msg: String) {
                    // Code 1007 shows a fixed message even during a background prefetch; other
                    // failures are shown only for the visible profile.
                    if (code == 1007) {
                        baseView?.showToast(
                            "用户已注销")
                    } else {
                        if(!judgeLoadNext) {
                            baseView?.showToast(msg)
                        }
                    }
                }

            })
        }
    }

    val previewFrom: Int
        get() = model.previewFrom

    val isFromLikedMe: Boolean
        get() = previewFrom == 10

    fun locationRequest() {
        // The observer below stores only the first location of the app data and reports it;
        // failures are ignored.
        val locationController = ShSLocationController(GalnoToApplication.getInstance(), httpTag)
        locationController.start(object : LocationObserver {
            override fun location(location: ShsLocation) {
                if (GalnoToApplication.getGalnoToData() == null) {
                    return
                }
                // An existing locationInfo is left as it is, so reportLocation runs only when the
                // first location is stored and a push manager exists.
                if (GalnoToApplication.getGalnoToData().locationInfo == null) {
                    GalnoToApplication.getGalnoToData().locationInfo = location
                    val loadConfig = GalnoToApplication.getInstance().getPushManager()
                    if(loadConfig != null) {
                        loadConfig.reportLocation()
                    }
                }
            }

            override fun locationFail() {}
        })
    }

    /**
     * Built from the current profile; gender falls back to 1 when there is no profile or it has no
     * gender.
     */
    private fun getSimpleUserInfo(): SimpleUserInfo {
        val simpleUserInfo = SimpleUserInfo()
        simpleUserInfo.url = profileBean?.previewAvatar
        simpleUserInfo.userName = profileBean?.previewName
        simpleUserInfo.gender = profileBean?.previewGender ?: 1
        return simpleUserInfo
    }

    val judge: Int
        get() = model.judge

    val isRequesting: Boolean
        get() = model.isRequesting

    val isFromXiaoTa1V1: Boolean
        get() = previewFrom == 12

    val isFromRegard: Boolean
        get() = previewFrom == 13

    val hidePosts: Boolean
        get() = model.hidePosts

    val hideControl: Boolean
        get() = model.hideControl

    val hideShare: Boolean
        get() = model.hideShare

    val hideFeedback: Boolean
        get() = model.hideFeedback

    val lastActionType: Int
        get() = model.lastAction

    val fromExplore: Boolean
        get() = previewFrom == 2

    val uid: String
        get() = model.uid

    /**
     * Any exception from the provider is swallowed, so the caller gets no sign of failure.
     */
    fun listenLocationSetting(context: Context?, gpsSettingListener: AiInputPanelHost.GpsSettingListener) {
        try {
            locationProvider.listenGpsSetting(context, gpsSettingListener)
        } catch (ignore: Exception) {
        }
    }

    fun closeListenLocationSetting(mContext: Context?) {
        try {
            locationProvider.stopListenGpsSetting(mContext)
        } catch (ignore: Exception) {
        }
    }

    fun isOpenGpsSetting(): Boolean {
        return locationProvider.isGpsSettingOpen()
    }

    fun openGpsSetting(context: Context) {
        locationProvider.openGpsSetting(context)
    }

    /**
     * Returns true only when the model's exploreRecommendSuper is set, the user has at least one
     * super like left, and checkShowSuperTimeTime allows a tip.
     */
    fun showSuperTip(): Boolean {
        return if (model.exploreRecommendSuper) {
            val profile = AccountRuntimeServices.getMyProfileStore().get()
            val superLike = profile.superLike
            if (superLike!!.number > 0) {
                if (checkShowSuperTimeTime()) {
                    true
                } else false
            } else false
        } else false
    }

    /**
     * Created on first use by any of the GPS methods.
     */
    private val locationProvider: AiInputPanelHost by lazy { AiInputPanelHost(GalnoToApplication.getInstance()) }

    fun saveQuietSuperLikeConfig(quiet: Boolean) {
        // Stores 1 for quiet and 2 otherwise.
        GalnoToApplication.getGalnoToData().setQuietSuperLike(if (quiet) 1 else 2)
    }

    /**
     * When the user is not VIP, it asks the view for the unlock window and returns false so the
     * caller stops. A null from is passed as empty, and the trigger defaults to General.
     */
    fun checkVip(from: String?, trigger: ExploreTodayPurchaseTrigger = ExploreTodayPurchaseTrigger.General): Boolean {
        if (!isVip) {
            iView?.showUnlockVipWindow(false, from.orEmpty(), trigger)
            return false
        }
        return true
    }

    /**
     * For explore previews, VIP means the model was unlocked through exploreUnlock; everywhere
     * else it is the account's inSuperPrivilege.
     */
    val isVip: Boolean
        get() = if(fromExplore){
            model.isExploreUnlock
        } else {
            AccountRuntimeServices.getMyProfileStore().get().inSuperPrivilege()
        }

    /**
     * Records a tip shown today in a comma-separated list of day-start stamps. It keeps the first
     * two stored stamps and appends today's, so the list never exceeds three: empty gives "T1",
     * "T1,T2" gives "T1,T2,T3", and "T1,T2,T3" gives "T1,T2,T4".
     */
    fun putShowSuperTime() {
        val store = PreferenceServices.getStore()
        val previewShowedTime = store.getString(LoginSettingKey.EXPLORE_SUPER_TIP_SHOWED_TIME, "")
        val records = ArrayList<String>()
        if (!TextUtils.isEmpty(previewShowedTime)) {
            val split = previewShowedTime.split(",".toRegex()).toTypedArray()
            if (split.isNotEmpty()) records.add(split[0])
            if (split.size > 1) records.add(split[1])
            records.add(DateUtils.getTodayStart().toString())
        } else {
            records.add(DateUtils.getTodayStart().toString())
        }
        if (records.isNotEmpty()) {
            val builder = StringBuilder(records[0])
            if (records.size > 1) builder.append(",").append(records[1])
            if (records.size > 2) builder.append(",").append(records[2])
            PreferenceServices.getStore().put(LoginSettingKey.EXPLORE_SUPER_TIP_SHOWED_TIME, builder.toString())
        }
    }

    /**
     * Returns true when there is no record. It returns false when the last stamp equals today's
     * start. If today is new, it returns true with fewer than three stamps; with three, only when
     * today's start is more than six days past the first stamp. For example, a first stamp at day
     * 0 allows day 7 but blocks day 6. An unparsable first stamp also returns true.
     */
    private fun checkShowSuperTimeTime(): Boolean {
        val store = PreferenceServices.getStore()
        val previewShowedTime = store.getString(LoginSettingKey.EXPLORE_SUPER_TIP_SHOWED_TIME, "")
        if (previewShowedTime.isNotEmpty()) {
            val split = previewShowedTime.split(",".toRegex()).toTypedArray()
            if (split.isNotEmpty()) {
                val lastTimeStamp = split[split.size - 1]
                //如果最后一次时间戳不是今天 再判断最早的时间戳跟今天的间隔是否超过6天 没超过就不弹
                if (lastTimeStamp != DateUtils.getTodayStart().toString()) {
                    if (split.size < 3) return true
                    try {
                        val bigTimeStamp = split[0].toLong()
                        // Six days in milliseconds is 518,400,000, which fits in Int.
                        return DateUtils.getTodayStart() - bigTimeStamp > 6 * 24 * 3600 * 1000
                    } catch (e: Exception) {
                        return true
                    }
                }
                return false
            }
        }
        return true
    }

    /**
     * Likes the uid that is current at call time. currentUid and the smooth flag are captured now,
     * so the callbacks act on this user even if switchProfile runs before the reply. The scroll
     * ratio recorded for the uid is sent with the request.
     */
    fun toLike() {
        model.isRequesting = true
        model.lastAction = 2
        smoothAnimatorRecommendMatchBean = null
        val currentUid = uid
        val isSmoothAnimator = smoothAnimator()
        model.getLikeNet(currentUid, isSmoothAnimator,
            GalnoToApplication.getAppRunCache().previewScrollRatioCache.getRatio(currentUid),
            object : HttpListener<RecommendMatchBean> {

                override fun requestSuccess(bean: RecommendMatchBean) {
                    GalnoToApplication.getAppRunCache().previewScrollRatioCache.removeRatio(uid)
                    // Liked-me previews post liked_me_ctrl and mark this uid with judgement 1 and
                    // as matched. Explore previews clear the liked-me data and post POST_REFRESH.
                    if (previewFrom == 10) {
                        likedMeCtrlEvent()
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.userJudge(currentUid, 1)
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.userMatch(currentUid)
                    } else if(fromExplore){
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                        OneToMoreEventServices.postEmptyEvent("POST_REFRESH", "")
                    }

                    // Today's like cache is marked unavailable for every source; only explore
                    // increments the count further below.
                    GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
                    // The single path gets the bean at once with action code 2. The smooth path
                    // stores it in smoothAnimatorRecommendMatchBean for the view to read.
                    if (!isSmoothAnimator) {
                        iView?.singleAnimatorRequestSuccess(2, bean, null, null)
                    } else {
                        smoothAnimatorRecommendMatchBean = bean
                        iView?.smoothAnimatorRequestSuccess()
                        // With only two uids left, a load-more request is published on the
                        // subscribe key. Data later published under
                        // subscribe_key_post_cycle_load_more_data is appended in publish.
                        if (needLikedMeNextPage()) {
                            val subscribeElement = SubscribeManager.INSTANCE.getSubscribeElement("subscribe_key_liked_smooth")
                            subscribeElement?.requestPublish("subscribe_key_post_cycle_load_more_action", ArrayList<String>())
                        }
                    }
                    if (fromExplore) {
                        GalnoToApplication.getAppRunCache().likeTodayCache.increaseLikeToday()
                        GalnoToApplication.getAppRunCache().cacheAvatarForLiked(profileBean?.previewAvatar)
                        OneToMoreEventServices.postEmptyEvent("like_today_changed", hashCode().toString())
                    }
                    // isRequesting is cleared in both callbacks, so it is not left set after a
                    // reply.
                    model.isRequesting = false

                    val eventData = GalnoToEventData(this@PreviewCtrlPresenter.instanceId)
                    eventData.entity = currentUid
                    // check_recover carries this presenter's instanceId and the liked uid.
                    OneToMoreEventServices.postEvent("check_recover", eventData)
                }

                override fun requestFailed(code: Int, msg: String) {
                    baseView?.showToast(msg)
                    if (!smoothAnimator()) {
                        iView?.singleAnimatorRequestFailure()
                    }
                    model.isRequesting = false
                }

            })
    }

    // 我喜欢的 点超喜欢
    fun toSuper(superFromPosts: Boolean) {
        // Sets action code 1. isRequesting is not set here; beforeRequest sets it once
        // SuperLikeAction starts its request.
        model.lastAction = 1
        smoothAnimatorRecommendMatchBean = null
        val profile = AccountRuntimeServices.getMyProfileStore().get()
        val currentUid = uid
        // superFromPosts selects the second route label; either label is joined to model.routeFrom
        // through PointConstants.joinFrom.
        val followRoute: String = if (!superFromPosts) {
            PointConstants.joinFrom(model.routeFrom, "进资料页点超喜欢")
        } else when {
            superFromPosts -> {
                PointConstants.joinFrom(model.routeFrom, "进资料页-进动态页点超喜欢")
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }

        // Requires a loaded profileBean; the !! throws if loadUserProfile has not set one.
        val userAvatar = model.profileBean!!.previewAvatar
        val userName = model.profileBean!!.name
        val userGender = model.profileBean!!.previewGender
        val likeType: Int
        // likeType is 10 for liked-me previews and 9 for all others.
        if (previewFrom == 10) {
            likeType = 10
        } else {
            likeType = 9
        }
        // baseView must be attached and the view must also implement
        // ISuperLikeActivityResultListener, or the !! and the cast fail.
        superLikeAction =
            SuperLikeAction(
                currentUid,
                userName,
                userAvatar,
                userGender,
                followRoute,
                likeType,
                baseView!!,
                iView!! as ISuperLikeActivityResultListener
            )
        superLikeAction!!.disableLoading()
        // setShow is true only for explore previews. The delay is 0 ms on the liked-me smooth path
        // and 950 ms otherwise.
        superLikeAction?.setShow(previewFrom == 2)
        superLikeAction?.setDelay(if (previewFrom == 10 && smoothAnimator()) 0L else 950L)
        superLikeAction?.setNetListener(object : SuperLikeAction.NetListener {

            override fun beforeRequest() {
                model.isRequesting = true
                iView?.showCtrlSuperAnim()
            }

        })
        superLikeAction?.execute(object : HttpListener<SuperLikeAction.Result?> {

            override fun requestSuccess(bean: SuperLikeAction.Result?) {
                // hide defaults to false when the result is null.
                val hide = bean?.hide ?: false
                val isFreeOne = bean?.recommendMatchBean?.isFreeOne == true
                if(isFreeOne) {
                    baseView?.showToast(com.zendator.galnoto.R.string.preview_super_like_discount)
                    profile.superLike?.number = 1
                }
                if (previewFrom == 10) {
                    likedMeCtrlEvent()
                    // Judgement 2 marks a super like in the liked-me cache, against 1 for a like
                    // and 0 for a pass or block.
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.userJudge(currentUid, 2)
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.userMatch(currentUid)
                } else if(fromExplore){
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                }
                GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
                val superLike = profile.superLike
                if (superLike != null) {
                    // The server's today and number values replace the local super-like counters;
                    // this requires a recommendMatchBean in the result.
                    superLike.today = bean?.recommendMatchBean!!.today
                    superLike.number = bean.recommendMatchBean!!.number
                }
                val store = PreferenceServices.getStore()
                // Increments the super-like count kept in preferences and stores today's day of
                // year under SUPER_USER_TODAY.
                store.put(LoginSettingKey.SUPER_USER_COUNT, store.getInt(LoginSettingKey.SUPER_USER_COUNT) + 1)
                PreferenceServices.getStore().put(LoginSettingKey.SUPER_USER_TODAY, DateUtils.getDayOfYear())

                if (!smoothAnimator()) {
                    // The single path passes action code 1 with hide and comment. The smooth path
                    // shows the super-liked notice dialog with them instead.
                    iView?.singleAnimatorRequestSuccess(1, bean?.recommendMatchBean, hide, bean?.comment)
                } else {
                    smoothAnimatorRecommendMatchBean = bean?.recommendMatchBean
                    iView?.smoothAnimatorRequestSuccess()
                    if (needLikedMeNextPage()) {
                        val subscribeElement =
                            SubscribeManager.INSTANCE.getSubscribeElement("subscribe_key_liked_smooth")
                        subscribeElement?.requestPublish("subscribe_key_post_cycle_load_more_action", ArrayList<String>())
                    }
                    iView?.showSuperLikedNoticeDialog(model.profileBean?.gender, hide, bean?.comment.orEmpty())
                }
                if (fromExplore) {
                    GalnoToApplication.getAppRunCache().likeTodayCache.increaseLikeToday()
                    GalnoToApplication.getAppRunCache().cacheAvatarForLiked(profileBean?.previewAvatar)
                    OneToMoreEventServices.postEmptyEvent("like_today_changed", hashCode().toString())
                }
                model.isRequesting = false

                val eventData = GalnoToEventData(this@PreviewCtrlPresenter.instanceId)
                eventData.entity = currentUid
                OneToMoreEventServices.postEvent("check_recover", eventData)
            }

            override fun requestFailed(code: Int, msg: String) {
                if (!smoothAnimator()) {
                    iView?.singleAnimatorRequestFailure()
                }
                baseView?.showToast(msg)
                model.isRequesting = false
            }

        })
    }

    /**
     * Passes on the current uid with action code 3 and forwards isBlock to the model. Unlike the
     * like and super-like actions, it never touches today's like cache, and on the smooth path it
     * stores no result bean.
     */
    fun toPass(isBlock: Boolean = false) {
        model.isRequesting = true
        model.lastAction = 3
        smoothAnimatorRecommendMatchBean = null
        val currentUid = uid
        model.getPassNet(currentUid, smoothAnimator(), isBlock, object : HttpListener<RecommendMatchBean> {

                override fun requestSuccess(bean: RecommendMatchBean) {
                    GalnoToApplication.getAppRunCache().previewScrollRatioCache.removeRatio(uid)
                    if (previewFrom == 10) {
                        // Records judgement 0 in the liked-me cache. liked_me_ctrl is posted here
                        // with the captured uid rather than through likedMeCtrlEvent.
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.userJudge(currentUid, 0)
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                        val eventData = GalnoToEventData(this@PreviewCtrlPresenter.instanceId)
                        eventData.entity = currentUid
                        OneToMoreEventServices.postEvent("liked_me_ctrl", eventData)
                    }  else if(fromExplore){
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                    }
                    // passTodayResponseBean is cleared for every source.
                    GalnoToApplication.getAppRunCache().passTodayResponseBean = null
                    if (!smoothAnimator()) {
                        iView?.singleAnimatorRequestSuccess(3, bean, null, null)
                    } else {
                        iView?.smoothAnimatorRequestSuccess()
                        if (needLikedMeNextPage()) {
                            val subscribeElement = SubscribeManager.INSTANCE.getSubscribeElement("subscribe_key_liked_smooth")
                            subscribeElement?.requestPublish("subscribe_key_post_cycle_load_more_action", ArrayList<String>())
                        }
                    }
                    model.isRequesting = false
                }

                override fun requestFailed(code: Int, msg: String) {
                    baseView?.showToast(msg)
                    if (!smoothAnimator()) {
                        iView?.singleAnimatorRequestFailure()
                    }
                    model.isRequesting = false
                }

            })
    }

    /**
     * Blocks the current user and, on success, removes them the same way a pass does: action code
     * 3 to the view and judgement 0 in the liked-me cache. lastAction is left unchanged, and the
     * uid is read from model.uid at reply time.
     */
    fun blockUser() {
        model.isRequesting = true
        smoothAnimatorRecommendMatchBean = null
        model.blockUser(object : HttpListener<RecommendMatchBean> {

            override fun requestSuccess(bean: RecommendMatchBean) {
                GalnoToApplication.getAppRunCache().previewScrollRatioCache.removeRatio(uid)
                if (previewFrom == 10) {
                    val eventData = GalnoToEventData(this@PreviewCtrlPresenter.instanceId)
                    eventData.entity = model.uid
                    OneToMoreEventServices.postEvent("liked_me_ctrl", eventData)

                    GalnoToApplication.getAppRunCache().likedMeUsersCache.userJudge(model.uid, 0)
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                } else if(fromExplore){
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                }
                GalnoToApplication.getAppRunCache().passTodayResponseBean = null
                // Shows the blacklist confirmation and hides the report-reason input.
                baseView?.showToast(com.zendator.galnoto.R.string.preview_toast_add_other_into_blacklist)
                iView?.hideInputReportReason()
                if (!smoothAnimator()) {
                    iView?.singleAnimatorRequestSuccess(3, bean, null, null)
                } else {
                    iView?.smoothAnimatorRequestSuccess()
                    if (needLikedMeNextPage()) {
                        val subscribeElement = SubscribeManager.INSTANCE.getSubscribeElement("subscribe_key_liked_smooth")
                        subscribeElement?.requestPublish("subscribe_key_post_cycle_load_more_action", ArrayList<String>())
                    }
                }
                model.isRequesting = false
            }

            override fun requestFailed(code: Int, msg: String) {
                // Only this failure path dismisses a loading progress.
                baseView?.dismissLoadingProgress()
                baseView?.showToast(msg)
                model.isRequesting = false
            }

        })
    }


    val likedMeNum: Int?
        get() = model.likedMeNum

    /**
     * A null count is treated as 0, so nothing changes; the count never goes below 0.
     */
    fun likedMeNumMinus() {
        if ((likedMeNum ?: 0) > 0) {
            model.likedMeNum = model.likedMeNum!! - 1
        }
    }

    /**
     * Exactly two uids means the next switchProfile leaves one, so a new page is requested before
     * the queue runs out.
     */
    fun needLikedMeNextPage(): Boolean {
        return model.uidList.size == 2
    }

    /**
     * Posts liked_me_ctrl with this presenter's instanceId and the uid currently in the model.
     */
    fun likedMeCtrlEvent() {
        val eventData = GalnoToEventData(instanceId)
        eventData.entity = model.uid
        OneToMoreEventServices.postEvent("liked_me_ctrl", eventData)
    }

    /**
     * A single unregister call removes every bus registration, including those added by
     * listenerSoul and registerPayEventReceiver; the subscriber key from init is removed as well.
     */
    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
        SubscribeManager.INSTANCE.unregisterSubscriber("subscribe_key_liked_smooth")
    }

    /**
     * True only for liked-me previews with a queued next uid. With uidList [a] it is false, and
     * the single animator is used.
     */
    fun smoothAnimator(): Boolean {
        return isFromLikedMe && nextUidExist()
    }

    /**
     * Only load-more data is handled. String items are kept, other types are dropped, and the uids
     * are appended to the model's list; a null or empty list adds nothing.
     */
    override fun <T> publish(action: String, data: MutableList<T>?) {
        when (action) {
            "subscribe_key_post_cycle_load_more_data" -> {
                val uidList = ArrayList<String>()
                if (!data.isNullOrEmpty()) {
                    data.forEach { item ->
                        if (item is String) {
                            uidList.add(item)
                        }
                    }
                    model.addMoreUidList(uidList)
                }
            }
            else -> {}
        }
    }

    val profileBean: OtherProfileBean?
        get() = model.profileBean

    fun registerPayEventReceiver() {
        OneToMoreEventServices.register(arrayOf("pay_success"), this)
    }

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        // Acts only on RESULT_OK for request code 1001 with non-null data; the intent's action and
        // its user_id extra go to the view.
        if (Activity.RESULT_OK == resultCode && requestCode == 1001 && data != null) {
            val extraUserId = data.getStringExtra("user_id")
            iView?.let {
                it.handleUserPostResult(data.action!!, extraUserId)
            }
        }
    }
}
