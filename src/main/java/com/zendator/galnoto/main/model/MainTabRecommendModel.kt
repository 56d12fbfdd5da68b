/*
 * Backs the recommend tab with local persistence, page selection and network requests. Two JSON
 * files are each read whole, edited as a list and rewritten: the match list, kept sorted without
 * duplicates, and the list of review-comment timestamps, kept in call order. Page choice combines
 * the account's theOneStatus with the in-memory empty-slot flag; the status is read fresh from
 * RuntimeRegistry on every call. switchToRecommendSlot and switchToRecommendEmptySlot change that
 * flag together with recommendName. The request methods only build an API object with the
 * inherited httpTag and hand the caller's callback through, so results arrive there and not in
 * this model.
 */
package com.zendator.galnoto.main.model

import app.api.CheckReviewPromptApi
import app.api.FeedbackApi
import app.api.UpdatePreferenceApi
import chat.storage.GsonCacheStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.data.bean.cache.MatchFileBean
import com.zendator.galnoto.http.HttpCallback
import app.exposure.GetExposureRequest
import java.lang.reflect.Type
import app.log.AppLog
import app.user.request.MyProfileRequest

/**
 * 首页：推荐
 *
 */
class MainTabRecommendModel : BaseMvpModel() {


    var recommendBrowsing = false

    /**
     * Whether recommendBrowsing is in 'empty-slot' mode
     */
    var recommendEmptySlot = false

    /**
     * The list of avatars already shown in the current batch of recommended tiles
     */
    var showedAvatars: MutableList<String>? = null

    /**
     * Record subscription mission list during recommended display
     */
    var outMissions: MutableList<String>? = null

    /**
     * Find whether have sliding to the end
     */
    var afterLast = false

    /**
     * Display RecommendFragment's name
     */
    var recommendName = "RecommendFragment"

    /**
     * Read the files pushed, which have been stored locally
     * @return List
     */
    fun loadRecommendMatchFile(): List<MatchFileBean>? {
        // Stays null when the file is empty or when reading or parsing throws. The exception is
        // logged and not rethrown, so callers cannot tell a missing file from a corrupt one.
        var list: List<MatchFileBean>? = null
        try {
            val path = GalnoToApplication.getInstance().fileBrowser.getUserMatchList()
            val json = FileUtils.readText(path)
            if (json.isNotEmpty()) {
                // A runtime parameterized type is needed because Gson cannot recover
                // List<MatchFileBean> from a plain class literal. The cast that follows is
                // unchecked.
                val type: Type = TypeToken.getParameterized(List::class.java, MatchFileBean::class.java).type
                list = Gson().fromJson<Any>(json, type) as List<MatchFileBean>?
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("file_exception", "read userMatchList:", e)
        }
        return list
    }

    /**
     * write file
     * @param matchFileBean
     */
    fun writeRecommendMatchFile(matchFileBean: MatchFileBean) {

        // This is a whole-file read-modify-write. An equal record already present makes the call a
        // no-op. When the read returns null, the file is rewritten holding only the new record.
        val recommendMatchRecords: MutableList<MatchFileBean> = ArrayList()
        val preRecommendList = loadRecommendMatchFile()
        if (preRecommendList != null) {
            if (preRecommendList.contains(matchFileBean)) {
                return
            }
            recommendMatchRecords.addAll(preRecommendList)
        }
        recommendMatchRecords.add(matchFileBean)
        // sort() needs MatchFileBean to be Comparable, so after each write the file holds records
        // in natural order; for example, adding B to [A, C] stores [A, B, C].
        recommendMatchRecords.sort()

        GsonCacheStore.writeSync(GalnoToApplication.getInstance().fileBrowser.getUserMatchList(), recommendMatchRecords)
    }


    /**
     * 读取 AppStore 评论文件
     * @return List
     *
     * 说明： 读取记录用户上次评论的文件
     */
    fun loadAppStoreCommentFile(): List<Long>? {
        var list: List<Long>? = null
        try {
            val path = GalnoToApplication.getInstance().fileBrowser.getAppStoreComment()
            val json = FileUtils.readText(path)
            if (json.isNotEmpty()) {
                // The boxed java.lang.Long class is passed as the element type so Gson builds
                // List<Long>. As with the match file, the result is null on an empty file or on
                // any logged exception.
                val type: Type = TypeToken.getParameterized(List::class.java, java.lang.Long::class.java).type
                list = Gson().fromJson<Any>(json, type) as List<Long>?
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("file_exception", "read appStoreComment:", e)
        }
        return list
    }

    /**
     * 写入 AppStore 评论文件
     * 说明：更新记录用户上次评论的文件
     */
    fun writeAppStoreCommentFile(commentTime: Long) {
        // Nothing is de-duplicated or sorted here: each call appends, so the list stays in call
        // order and a reader scanning from the end meets the latest writes first.
        val commentRecords: MutableList<Long> = ArrayList()
        val preRecommendList = loadAppStoreCommentFile()
        if (preRecommendList != null) {
            commentRecords.addAll(preRecommendList)
        }
        commentRecords.add(commentTime)
        GsonCacheStore.writeSync(GalnoToApplication.getInstance().fileBrowser.getAppStoreComment(), commentRecords)
    }

    /**
     * 查询是否弹出 AppStore 评论
     */
    fun loadAppStoreCommentPrompt(uid: String, httpListener: HttpCallback<Any?>) {
        // Only schedules the server check, with a requestDelayed delay of 1500. The yes-or-no
        // answer goes to httpListener.
        CheckReviewPromptApi(httpTag, uid).requestDelayed(1500L, httpListener)
    }

    /**
     * Show which Fragment page, the recommended page is switched according to three types of states
     * @param fragmentName FragmentName
     * @return Boolean
     */
    fun canShowFragment(fragmentName: String): Boolean {
        // Each page name is visible only in its matching state, and unknown names return false.
        // Example: theOneStatus 1 enables only TheOneTemporaryRecommendFragment. Status 0 with
        // recommendEmptySlot true enables RecommendEmptyFragment and ExploreFragment, plus
        // IxlaVoFragment when the team flag allows, but not RecommendFragment.
        return when (fragmentName) {
            "RecommendFragment" -> {
                return !isTheOneMode() && !isRecommendEmptySlot();
            }
            "TheOneTemporaryRecommendFragment" -> {
                return  RuntimeRegistry.instance.lazyAccountId.userInfo
                    .theOneStatus == 1;
            }
            "TheOnePermanentRecommendFragment" -> {
                return RuntimeRegistry.instance.lazyAccountId.userInfo
                    .theOneStatus == 2;
            }
            "RecommendEmptyFragment" -> {
                return !isTheOneMode() && isRecommendEmptySlot();
            }
            "IxlaVoFragment" -> {
                return !isTheOneMode() && canShowIxlaVo();
            }
            "ExploreFragment" -> {
                return !isTheOneMode();
            }
            else -> {
                return false;
            }
        }
    }


    /**
     * 是否处于 The One 模式 (subscription mode/ ordinary mode)
     */
    fun isTheOneMode():Boolean {
        // Statuses 1 and 2 count as The One mode. A status of 0, a negative value or 3 and above
        // falls back to the ordinary pages.
        val theOneStatus = RuntimeRegistry.instance.lazyAccountId.userInfo
            .theOneStatus
        return theOneStatus >= 1 && theOneStatus < 3
    }

    fun isRecommendEmptySlot(): Boolean {
        return recommendEmptySlot
    }

    /**
     * Keeps recommendName in step with recommendEmptySlot. Assigning the public flag directly
     * leaves the name stale.
     */
    fun switchToRecommendSlot() {
        recommendEmptySlot = false
        recommendName = "RecommendFragment"
    }

    fun switchToRecommendEmptySlot() {
        recommendEmptySlot = true
        recommendName = "RecommendEmptyFragment"
    }


    /**
     * 获取默认推荐列表
     * @return String
     */
    fun getDefaultRecommendPage(): String {
        // Agrees with canShowFragment: status 1 or 2 picks the matching The One page. Any other
        // status, including 3, picks the empty or normal page by the slot flag.
        return when (RuntimeRegistry.instance.lazyAccountId.userInfo.theOneStatus) {
            1 -> {
                "TheOneTemporaryRecommendFragment"
            }
            2 -> {
                "TheOnePermanentRecommendFragment"
            }
            else -> {
                if (isRecommendEmptySlot()) {
                    "RecommendEmptyFragment"
                } else {
                    "RecommendFragment"
                }
            }
        }
    }

    /**
     * 动态开放多人组队状态
     *  控制单人&组队
     * @return Boolean
     */
    private fun canShowIxlaVo(): Boolean {
        // Null feature flags hide the duo squad page rather than failing.
        val featureFlags = GalnoToApplication.getAppComponents().featureFlags
        return featureFlags != null && featureFlags.isTeamEntryShown()
    }

    /**
     * A snapshot of the status and the team-entry flag, taken when the model is constructed. It
     * changes only when alignTabsConfig rebuilds it.
     */
    private var lastTabsConfig = buildTabsConfig()

    private fun buildTabsConfig(): Pair<Int, Boolean> {
        return Pair(
            RuntimeRegistry.instance.lazyAccountId.userInfo.theOneStatus,
            canShowIxlaVo()
        )
    }

    fun alignTabsConfig() {
        lastTabsConfig = buildTabsConfig()
    }

    fun getExposeNum(httpListener: HttpCallback<Any?>) {
        GetExposureRequest(httpTag).request(httpListener)
    }

    /**
     *刷新 Profile
     */
    fun getProfile(
        requestNotice: Boolean?,
        httpListener: HttpCallback<Any?>
    ) {
        val request = MyProfileRequest(httpTag)
        // A null requestNotice selects the plain request. True or false is forwarded to
        // requestWithNotice.
        if (requestNotice != null) {
            request.requestWithNotice(requestNotice, httpListener)
        } else {
            request.request(httpListener)
        }
    }

    /**
     * @param locationDisabled Boolean
     * @param address String
     * @param location List
     * @param httpListener HttpCallback
     */
    fun reRecommend(
        locationDisabled: Boolean,
        address: String,
        location: List<Double>,
        httpListener: HttpCallback<Any?>
    ) {
        // Only sends the location preference through UpdatePreferenceApi. Any reload of
        // recommendations has to follow from httpListener.
        UpdatePreferenceApi(httpTag).updateLocationDisabled(
            locationDisabled,
            address,
            location,
            httpListener
        )
    }


    /**
     * feedback
     */
    fun feedback(words: String, listener: HttpCallback<Any?>) {
        FeedbackApi(
            httpTag, words = words
        ).request(listener)
    }

}
