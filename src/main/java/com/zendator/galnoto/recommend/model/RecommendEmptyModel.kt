/*
 * Holds the state of the recommend empty page, filled from the arguments Bundle in setArguments:
 * shown avatars, done missions, liked users' photos, and the browsing, after-last and recover
 * flags. Liked photos pass through the footprints resolver, so at most one non-blank photo is
 * kept. preferGender is read once from the account preference when the model is built, and the
 * companion defines the mission key strings.
 */
package com.zendator.galnoto.recommend.model

import android.os.Bundle
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvp.BaseMvpModel

class RecommendEmptyModel : BaseMvpModel() {

    /**展示过的头像*/
    var showedAvatars: List<String>? = null

    /**完成的任务*/
    var missions: ArrayList<String>? = null

    /**已经喜欢的人的头像*/
    var likeUserPhotos: ArrayList<String> = ArrayList()

    /**目标性别*/
    var preferGender: Int = RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.preference.preferGender

    var recommendBrowsing: Boolean = false

    /**是否之前看完*/
    var afterLast: Boolean = false

    var likeCount: Int = 0

    /**是否是无感恢复类型*/
    var recommendRecover: Boolean = false
    override fun setArguments(arguments: Bundle) {
        super.setArguments(arguments)
        this.showedAvatars = arguments.getStringArrayList("action_empty_showed_avatars")
        this.missions = arguments.getStringArrayList("action_empty_missions")
        updateLikeUserPhotos(arguments.getStringArrayList("action_empty_like_user_photos"))
        // A missing boolean argument defaults to false here, as it does for the next two.
        this.recommendBrowsing = arguments.getBoolean("action_empty_enter_type")
        this.afterLast = arguments.getBoolean("action_empty_after_last")
        this.recommendRecover = arguments.getBoolean("action_empty_recommend_recover")
    }

    fun updateLikeUserPhotos(avatars: List<String?>?) {
        // Replaces the list rather than mutating it; null or all-blank input leaves an empty list.
        likeUserPhotos = ArrayList(RecommendEmptyFootprintsEntryResolver.normalizeAvatars(avatars))
    }

    companion object {
        const val MISSION_EDU_VERI = "eduVeri"

        const val MISSION_LOVE_TEST = "pelreVo"

        /**完善资料*/
        const val MISSION_INFO = "info"

        const val MISSION_BROWSE = "browse"

        const val MISSION_SEARCH = "search"

        const val MISSION_FLY = "fly"

        /**发表评论*/
        const val MISSION_COMMENT = "comment"

        /**发表帖子*/
        const val MISSION_POST = "post"
    }
}
