/*
 * Backs the session tab with the same two JSON records as the recommend model: the sorted,
 * de-duplicated match list and the append-only review-comment timestamps, both stored at paths
 * from the application's fileBrowser. It also answers whether the account is in The One mode and
 * which session page to open by default, reading theOneStatus from RuntimeRegistry on every call.
 * sessionName is plain state that the session presenter sets and reads.
 */
package com.zendator.galnoto.main.model

import app.api.CheckReviewPromptApi
import app.api.FeedbackApi
import chat.storage.GsonCacheStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.data.bean.cache.MatchFileBean
import com.zendator.galnoto.http.HttpCallback
import java.lang.reflect.Type
import app.log.AppLog

class MainTabSessionModel : BaseMvpModel() {



    /**
     * Display FriendPostsFragment、SessionFragment's name
     */
    var sessionName = "SessionFragment"


    /**
     * Read the files pushed, which have been stored locally
     * @return List
     */
    fun loadRecommendMatchFile(): List<MatchFileBean>? {
        // Returns null on an empty file and on any read or parse exception; the exception is
        // logged, and callers cannot tell these cases apart.
        var list: List<MatchFileBean>? = null
        try {
            val path = GalnoToApplication.getInstance().fileBrowser.getUserMatchList()
            val json = FileUtils.readText(path)
            if (json.isNotEmpty()) {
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

        // Rewrites the whole file. An equal record already present makes this a no-op, and a null
        // read leaves only the new record in the file.
        val recommendMatchRecords: MutableList<MatchFileBean> = ArrayList()
        val preRecommendList = loadRecommendMatchFile()
        if (preRecommendList != null) {
            if (preRecommendList.contains(matchFileBean)) {
                return
            }
            recommendMatchRecords.addAll(preRecommendList)
        }
        recommendMatchRecords.add(matchFileBean)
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
        // Timestamps come back in the order they were written. The presenter's throttle reads this
        // list from the end.
        var list: List<Long>? = null
        try {
            val path = GalnoToApplication.getInstance().fileBrowser.getAppStoreComment()
            val json = FileUtils.readText(path)
            if (json.isNotEmpty()) {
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
        // Appends without sorting or de-duplication, so an entry holding a future time can sit
        // after older ones.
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
        // The same server check as the recommend model, but with a requestDelayed delay of 500.
        // The answer goes to httpListener.
        CheckReviewPromptApi(httpTag, uid).requestDelayed(500L, httpListener)
    }

    /**
     * 是否处于 The One 模式 (subscription mode/ ordinary mode)
     * @return Boolean
     */
    fun isTheOneMode(): Boolean {
        val theOneStatus = RuntimeRegistry.instance.lazyAccountId.userInfo
            .theOneStatus
        // True only for statuses 1 and 2, which are the two The One pages that
        // getDefaultSessionPage can return.
        return theOneStatus >= 1 && theOneStatus < 3
    }


    /**
     * 获取默认 Session 列表
     * @return String
     */
    fun getDefaultSessionPage(): String {
        // Example: status 2 gives TheOnePermanentSessionFragment, while status 0 or 3 gives
        // SessionFragment.
        when (RuntimeRegistry.instance.lazyAccountId.userInfo.theOneStatus) {
            1 -> return "TheOneTemporarySessionFragment"
            2 -> return "TheOnePermanentSessionFragment"
            else -> return "SessionFragment"
        }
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
