/*
 * Holds the state and data operations behind a match screen: setIntent fills the public fields
 * from intent extras, setCurrentMatchBean sets the current match, and the request methods send
 * network calls tagged with httpTag to the given callbacks. Greeting words are loaded once from a
 * cached JSON list or a string-array resource into memory, then picked by index so that
 * consecutive picks differ, and user-added words are appended and written back to the cache. The
 * user's last question list is read from and written to a JSON file, and comparing a new list with
 * the stored one sets two preference flags.
 */
package com.zendator.galnoto.recommend.model

import android.content.Intent
import app.agree.api.SetQuestionRequest
import app.agree.api.TidMessageRequest
import com.zendator.core.runtime.AppStateStore
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import executor.TaskExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.matchmaking2.ReadMessageRequest
import app.preferences.PreferenceStoreProvider
import chat.storage.JsonCacheStore
import java.io.File
import java.io.IOException
import java.util.Random

class RecommendMatchedModel : BaseMvpModel() {
    /**
     * Points at the same path getLastQuestions and updateLastQuestions use; hasLastQuestions only
     * checks that the file exists.
     */
    private val lastQuestionFile: java.io.File by lazy {
        java.io.File(GalnoToApplication.instance.mediaManager.myLastQuestionsPath)
    }
    private val random: Random by lazy { Random() }
    /**
     * Filled by the first non-empty read in getLastQuestions and returned afterwards without
     * touching the file.
     */
    private var lastQuestions: List<String>? = null
    var hasSuperMessage: Boolean = false
    var operation: Int = 0
    var recommendMatchBean: RecommendMatchBean? = null
    lateinit var avatar: String
    var gender: Int = 1
    var fromRecommend: Boolean = false
    var showAnim: Boolean = true
    /**
     * Null until getMatchHelloWord loads it; pickHelloWords and addMatchHelloWord dereference it
     * with !!, so they need that load first.
     */
    private var helloWords: MutableList<String>? = null
    /**
     * Index in helloWords of the word last picked or added.
     */
    private var lastWordPosition: Int? = null
    var uid: String? = null
    private var userId: String? = null
    fun hasLastQuestions(): Boolean {
        return lastQuestionFile.exists()
    }

    suspend fun getLastQuestions(): List<String>? {
        return withContext(Dispatchers.IO)
        {
            // A cached list is reused only when non-empty; a null or empty one triggers another
            // file read.
            if (lastQuestions != null && lastQuestions!!.isNotEmpty())
            {
                lastQuestions!!
            }
            else
            {
                // Any read error returns null and leaves lastQuestions as it was.
                try {
                    lastQuestions = JsonCacheStore.readList(GalnoToApplication.instance.mediaManager.myLastQuestionsPath, String::class.java)?.filterNotNull()
                    lastQuestions
                } catch (exception: Exception) {
                    null
                }
            }
        }
    }

    /**
     * Copies the resource array into a new mutable list so addMatchHelloWord can append to it.
     */
    private fun initDefaultArray() {
        val helloWordArray = GalnoToApplication.instance.resources.getStringArray(R.array.helloWords)
        helloWords = ArrayList()
        for (hw in helloWordArray) {
            helloWords!!.add(hw)
        }
    }

    /**
     * With true, restores the word saved in preferences, or picks a random index if none is saved
     * or it is no longer in the list. With false, steps forward by 1 to size-1 places modulo size,
     * so the previous word is never repeated: size 5, last 3, r 2 gives (3+2+1)%5 = 1.
     */
    private fun pickHelloWords(originWordPosition: Boolean): String {
        if (originWordPosition) {
            val lastHelloWord = PreferenceStoreProvider.store.getString(AppStateStore.lastMatchHelloWord, "")
            lastWordPosition = helloWords!!.indexOf(lastHelloWord)
            if (lastHelloWord.isNullOrEmpty() || lastWordPosition!! < 0) {
                lastWordPosition = random.nextInt(helloWords!!.size)
            }
        } else {
            val size = helloWords!!.size
            val r = random.nextInt(size - 1)
            lastWordPosition = (lastWordPosition!! + r + 1) % size
        }
        return helloWords!![lastWordPosition!!]
    }

    suspend fun getMatchHelloWord(first: Boolean): String {
        return withContext(Dispatchers.IO) {
            // Loading happens once per model; later calls only pick.
            if (helloWords == null) {
                val helloWordsPath = GalnoToApplication.instance.mediaManager.matchHelloWordsPath
                if (java.io.File(helloWordsPath).exists()) {
                    var fileHelloWords: List<String>? = null
                    try {
                        fileHelloWords = JsonCacheStore.readList(helloWordsPath, String::class.java)?.filterNotNull()
                    } catch (e: Exception) { /* ignore */
                    }

                    if (fileHelloWords == null || fileHelloWords.isEmpty()) { //读取失败，或者数组为空
                        initDefaultArray()
                        // Removes the unusable file so the next load goes straight to the
                        // defaults.
                        FileUtils.instance.deleteFile(helloWordsPath)
                    } else {
                        helloWords = ArrayList()
                        helloWords!!.addAll(fileHelloWords)
                    }
                } else {
                    initDefaultArray()
                } //数组文件不存在时使用默认数组
            }
            pickHelloWords(first)
        }
    }

    /**
     * A known word only moves the position; a new one is appended and the whole list is saved.
     * Either way the word becomes the saved last word that pickHelloWords(true) restores.
     */
    fun addMatchHelloWord(word: String) {
        val indexOf = helloWords!!.indexOf(word)
        if (indexOf >= 0) {
            lastWordPosition = indexOf
        } else {
            helloWords!!.add(word)
            lastWordPosition = helloWords!!.size - 1
            // The cache write runs on TaskExecutor instead of the caller's thread.
            TaskExecutor.getInstance().execute {
                val helloWordsPath = GalnoToApplication.instance.mediaManager.matchHelloWordsPath
                JsonCacheStore.writeAsync(helloWordsPath, helloWords!!)
            }
        }
        PreferenceStoreProvider.store.putString(AppStateStore.lastMatchHelloWord, word)
    }
    fun getQuestOnly(targetUid: String, httpListener: HttpCallback<Any?>) {
        // The response goes straight to the caller's callback.
        TidMessageRequest(httpTag,targetUid,1)
            .send(httpListener)
    }


    /**
     * Ignores both failure and success, so readQuestForNet's response has no effect.
     */
    class QuestListener : HttpCallback<Any?> {


        override fun onFailure(code: Int, msg: String) {

        }

        override fun onSuccess(result: Any?) {
            onTextSuccess(result as String?)
        }

        fun onTextSuccess(resultStr: String?) {
            // 忽略返回结果
        }

    }
    fun readQuestForNet(uid: String) {
        ReadMessageRequest(httpTag,uid,1,null)
            .send(QuestListener())
    }
    /**
     * 提交问题列表
     *
     * @param lastQuestions
     */
    fun sendQuestions(lastQuestions: List<String>, httpListener: HttpCallback<Any?>) {
        // Throws if no match bean was set through setIntent or setCurrentMatchBean.
        SetQuestionRequest(httpTag)
            .submitOld(recommendMatchBean!!.sid, lastQuestions, httpListener)


    }
    /**
     * 发起一次talk的问题解答
     *
     * @param httpListener
     */
    fun talkForQuest(httpListener: HttpCallback<Any?>) {
        // Unlike sendQuestions, passes a null sid when no bean is set.
        SetQuestionRequest(httpTag).submitCancel(recommendMatchBean?.sid, httpListener)
    }
    fun setCurrentMatchBean(recommendMatchBean: RecommendMatchBean, userId: String) {
        this.recommendMatchBean = recommendMatchBean
        this.userId = userId
    }
    /**
     * Compares with the stored list before overwriting: a different list clears both flags, an
     * equal one sets only the keep flag. The file is rewritten in every case, even after a read
     * failure.
     */
    fun updateLastQuestions(questionList: List<String>) {
        val questionsPath = GalnoToApplication.instance.mediaManager.myLastQuestionsPath
        try {
            val oldQuests: List<String?>? = JsonCacheStore.readList(questionsPath, String::class.java)
            if (questionList != oldQuests) {
                PreferenceStoreProvider.store.putBoolean(AppStateStore.matchRememberLastQuestion, false)
                PreferenceStoreProvider.store.putBoolean(AppStateStore.lastQuestKeepQuestions, false)
            } else {
                PreferenceStoreProvider.store.putBoolean(AppStateStore.lastQuestKeepQuestions, true)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        JsonCacheStore.writeAsync(questionsPath, questionList)
    }
    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        // Missing extras give operation 2, gender 1 and an empty avatar, so avatar is always
        // initialized after this call; showAnim falls back to false even though the field starts
        // as true.
        operation = (intent.getIntExtra("recommend_match_operation", 2))
        recommendMatchBean = (intent.getParcelableExtra("recommend_match_matchbean"))
        avatar = (intent.getStringExtra("avatar_url") ?: "")
        gender = (intent.getIntExtra("user_gender", 1))
        fromRecommend = (intent.getBooleanExtra("recommend_match_from_recommend", false))
        hasSuperMessage = (intent.getBooleanExtra("recommend_match_has_super_message", false))
        showAnim = (intent.getBooleanExtra("recommend_match_showanim", false))
        uid = (intent.getStringExtra("recommend_match_uid"))
    }
}
