/*
 * Holds the state of a profile-preview screen, taken from the launching Intent, and sends like,
 * pass, block and profile requests for the previewed user. setIntent must run first: it fills
 * previewFrom, uid and the optional uid list, and each like, pass and block method branches on
 * previewFrom, where 10 and 2 pick different request arguments. Pass and block look up the user's
 * score from the account manager of the user session before sending. Results reach callers only
 * through the HttpCallback they pass in.
 */
package com.zendator.galnoto.user.model

import android.content.Intent
import app.recommend.request.LikeRequest
import app.recommend.request.PassRequest
import app.user.request.ProfileRequest
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.OtherProfileBean

/**
 * 预览页面
 */
class PreviewCtrlModel: BaseMvpModel()
{
    /**
     * Stays 0 when the launching Intent has no preview_from extra; the values 10 and 2 change
     * which request variant the methods below send.
     */
    var previewFrom = 0
    var uid = ""
    /**
     * Grows through addAll in setIntent and addMoreUidList, keeping order; it is never cleared
     * here and duplicates are not removed.
     */
    var uidList: MutableList<String> = ArrayList()
    var profileBean: OtherProfileBean? = null
    var nextProfile: OtherProfileBean? = null
    var canceled = false
    var judge = 0
    var likedMeNum: Int? = null
    /**
     * Java callers see this property as getLastActionType and setLastActionType instead of the
     * default accessor names.
     */
    @get:JvmName("getLastActionType")
    @set:JvmName("setLastActionType")
    var lastAction = 0

    //是否是explore super
    var exploreRecommendSuper = false
    var isExploreUnlock: Boolean = false
    var isRequesting = false;
    var routeFrom: String? = null
    var hideControl: Boolean = false
    var hideFeedback: Boolean = false
    var hideShare: Boolean = false
    var hidePosts: Boolean = false


    /**
     * Appends after any ids already loaded from the Intent, so a second page of ids extends the
     * list rather than replacing it.
     */
    fun addMoreUidList(uids: List<String>)
    {
        uidList.addAll(uids)
    }

    override fun setIntent(intent: Intent)
    {
        super.setIntent(intent)
        previewFrom = intent.getIntExtra("preview_from", 0)
        canceled = intent.getBooleanExtra("message_canceled", false)
        val uid = intent.getStringExtra("user_id")
        // A missing user_id becomes an empty string, so uid is never null.
        this.uid = uid ?: ""


        // A non-empty uid_list overrides user_id with its first entry; for example, uid_list
        // ["a","b"] with user_id "x" leaves uid "a". An empty or null array keeps user_id.
        if (intent.hasExtra("uid_list")){
            val uids = intent.getStringArrayExtra("uid_list")
            if (uids!= null && uids.isNotEmpty()){
                uidList.addAll(uids)

                this.uid = uids[0]
            }

        }

        judge = intent.getIntExtra("judge", 0)
        exploreRecommendSuper = intent.getBooleanExtra("explore_recommend_super", false)
        routeFrom = intent.getStringExtra("key_from")

        // likedMeNum stays null when the extra is absent, so null means "not given" while 0 is a
        // real count.
        if (intent.hasExtra("liked_count"))
        {
            likedMeNum = intent.getIntExtra("liked_count", 0)
        }

        // isExploreUnlock is read only when previewFrom is 2; otherwise it keeps its earlier
        // value, false at first.
        if (previewFrom == 2)
        {
            isExploreUnlock = intent.getBooleanExtra("explore_unlock",false)
        }


        // Each of the four hide flags is false when its extra is absent.
        hideControl = intent.getBooleanExtra("preview_show_control", false)
        hideFeedback = intent.getBooleanExtra("preview_show_feedback", false)
        hideShare = intent.getBooleanExtra("preview_show_share", false)
        hidePosts = intent.getBooleanExtra("preview_show_posts", false)

    }


    /**
     * With previewFrom 10 this sends passWithReason with an empty reason and 0 when quickAction is
     * set, else 500; any other previewFrom sends pass with a fixed 500 and a flag that is true
     * only for previewFrom 2. isSupperLike is forwarded in both cases.
     */
    fun getPassNet(uid: String, quickAction: Boolean, isSupperLike:Boolean, httpListener: HttpCallback<*>)
    {
        if (previewFrom == 10) {
            PassRequest(httpTag,
                        uid,
                        GalnoToApplication.getUserSession().accountManager.getScore(uid),
                        isSupperLike)
                    .passWithReason(
                            "",
                            null,
                            if (quickAction) 0 else 500,
                            httpListener)
            return
        } else {
            PassRequest(httpTag,
                        uid,
                        GalnoToApplication.getUserSession().accountManager.getScore(uid),
                        isSupperLike)
                    .pass(
                          500,
                          previewFrom == 2,
                          null,
                          httpListener)
            return
        }
    }

    /** 获取profile的网络 */
    fun getProfileForNet(uid: String, myProfileBeanHttpListener: HttpCallback<*>)
    {
        ProfileRequest(httpTag, uid, null).request(myProfileBeanHttpListener)
    }

    /**
     * With previewFrom 10 the request carries the extra flags false, false, true and waits 0 when
     * immediate is set, else 950; any other previewFrom passes previewFrom == 2 and always 950, so
     * immediate has no effect there.
     */
    fun getLikeNet(uid: String, immediate: Boolean, evaluationScore: Float?, httpListener: HttpCallback<*>)
    {
        if (previewFrom == 10)
        {
            LikeRequest(httpTag,
                        uid,
                        evaluationScore,
                        false,
                        false,
                        true).requestDelayed(
                    if (immediate) 0L else 950L,
                    httpListener)
            return
        }
        else
        {
            LikeRequest(httpTag,
                        uid,
                        evaluationScore,
                        previewFrom == 2).requestDelayed(
                    950L,
                    httpListener)
            return
        }
    }
    /**
     * Targets the uid field filled by setIntent, not a parameter; either branch sends passAndBlock
     * with the previewFrom == 2 flag and 500.
     */
    fun blockUser(listener: HttpCallback<*>)
    {
        if (previewFrom == 10){
            PassRequest(httpTag,
                    uid,
                    GalnoToApplication.getUserSession().accountManager.getScore(uid)).passAndBlock(
                previewFrom == 2,
                500,
                listener)
        } else {
            PassRequest(httpTag,
                    uid,
                    GalnoToApplication.getUserSession().accountManager.getScore(uid)).passAndBlock(
                previewFrom == 2,
                500,
                listener)
        }
    }

}
