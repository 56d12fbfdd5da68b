/*
 * Runs the screen shown after a recommendation match. It picks the match layout from the model's
 * recommendation bean, its operation code and the current user's profile, and passes user actions
 * (hello words, question lists, skipping the questions) to the model. Suspending model calls run
 * in coroutines on this presenter's MainScope. HTTP calls release the base view before the request
 * and resume it in the callback. A successful question send updates the session tracker, event
 * bus, preferences and a local question history, which the companion merge function rewrites on a
 * background executor.
 */
package com.zendator.galnoto.recommend.presenter

import com.alibaba.fastjson.JSONException
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.agree.bean.AgreeQaBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.message.beans.QaPushContext
import com.zendator.galnoto.recommend.model.RecommendMatchedModel
import com.zendator.galnoto.user.utils.UserUtils
import com.zendator.galnoto.recommend.views.IRecommendMatchedView
import app.player.PlayerView
import app.event.EventData
import app.event.bus.EventBus
import app.di.MessageFactory
import app.preferences.PreferenceStoreProvider
import agree.quest.RecentQaCache
import chat.storage.JsonCacheStore
import executor.BackgroundExecutor
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 推荐后配对相关功能
 */
class RecommendMatchedPresenter(baseView: PlayerView, iView: IRecommendMatchedView) :
    BaseMvpPresenter<RecommendMatchedModel, IRecommendMatchedView>(
        baseView,
        iView,
        RecommendMatchedModel()
    ), CoroutineScope {
    /**
     * The scope runs on the main dispatcher, and coroutineContext delegates to it, so every launch
     * block here touches the view on the main thread.
     */
    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    //已读
    private fun markSessionRead(agreeContent: AgreeContent) {
        // The read request goes out only while the session is still unread. The local flag and the
        // tracker entry are cleared every time, so a second call sends no request.
        if (agreeContent.session.unread) {
            model.readQuestForNet(agreeContent.user.uid)
        }
        agreeContent.session.unread = false
        GalnoToApplication.getUserSession().sessionTracker.removeSid(
            agreeContent.session.sid
        )
    }

    //加载最后一组问答并展示
    private fun loadLastQuestions(isSuper: Boolean) {
        launch {
            val questList = model.getLastQuestions()
            // Takes the last entry of the list. A null or empty list gives null, and orEmpty turns
            // that into an empty string for the view.
            val question = if (questList != null && questList.isNotEmpty()) {
                questList[questList.size - 1]
            } else null
            mView?.showFemaleQuest(
                isSuper, model.hasLastQuestions(),
                model.avatar, model.gender, question.orEmpty()
            )
        }
    }

    fun configView() {
        // Without a recommendation bean the view gets no match layout at all.
        if (model.recommendMatchBean == null) {
            return
        }
        // Operation 1 or 4 forces the super style even when the bean says otherwise. For example,
        // operation 4 with isSuper false still gives isSuper true.
        val isActive = model.operation == 1 || model.operation == 4
        val isSuper = isActive || model.recommendMatchBean?.isSuper == true
        // A flash match wins whatever the user is. After that, an "active" match loads a hello
        // word in both user branches. Otherwise isShe users get the last questions, and other
        // users get the male question layout.
        if ("flash" == model.recommendMatchBean?.match) {
            mView?.showFlashMatch(model.avatar, model.gender)
        } else if (RuntimeRegistry.appState().currentUser().isShe) {
            if ("active" == model.recommendMatchBean?.match) {
                launch {
                    // mView is read after the suspending call returns, so the result is dropped if
                    // the view has gone by then.
                    val helloWord = model.getMatchHelloWord(true)
                    mView?.showGayMatch(isSuper, helloWord, model.avatar, model.gender)
                }
            } else {
                loadLastQuestions(isSuper)
            }
        } else {
            if ("active" == model.recommendMatchBean?.match) {
                launch {
                    val helloWord = model.getMatchHelloWord(true)
                    mView?.showGayMatch(isSuper, helloWord, model.avatar, model.gender)
                }
            } else {
                mView?.showMaleQuest(isSuper, model.avatar, model.gender)
            }
        }
    }

    /**
     * Both conditions must hold: the model must have a super message and the current user must
     * pass inBlackPrivilege.
     */
    fun canShowSuperMessage(): Boolean {
        return model.hasSuperMessage && RuntimeRegistry.appState().currentUser().inBlackPrivilege()
    }

    //本地缓存最近问答
    private fun saveQuestionsAsync(lastQuestions: List<String?>) {
        // Runs the file read and write of the merge off the calling thread.
        BackgroundExecutor.getExecutor()
            .execute { mergeLastQuestions(lastQuestions) }
    }

    fun showLastQuestions() {
        launch {
            val list = model.getLastQuestions()
            // A null list shows nothing, while an empty list is still passed to the view.
            if (list != null) {
                mView?.showLastQuestions(list)
            }
        }
    }

    fun getMatchedUid(): String? {
        return model.uid
    }

    fun startTalkForQuest() {
        // The view is released for the request. Both callbacks resume it, and on success it is
        // paused again after the toast.
        baseView?.release()
        model.talkForQuest(object : HttpCallback<String?> {
            override fun onError(code: Int, message: String) {
                baseView?.showToast(message)
                baseView?.resume()
            }

            override fun onSuccess(data: String?) {
                // A missing uid is tracked as an empty string.
                UserUtils.trackQaTalk(
                    instanceId,
                    model.uid ?: "",
                    model.recommendMatchBean?.sid
                )
                baseView?.resume()
                baseView?.showToast("你跳过了问答考验，可以和他开始聊天啦～")
                baseView?.pause()
            }
        })
    }

    fun hasLastQuestions(): Boolean {
        return model.hasLastQuestions()
    }

    fun getFromRecommend(): Boolean {
        return model.fromRecommend
    }

    fun loadQuestOnlyContent() {
        val uid = getMatchedUid()
        // No request is made when there is no matched uid.
        if (uid != null) {
            model.getQuestOnly(uid, object : HttpCallback<AgreeContent?> {
                override fun onError(code: Int, message: String) {
                    baseView?.showToast(message)
                }

                override fun onSuccess(res: AgreeContent?) {
                    // A null response is ignored. The session is marked read before the question
                    // screen opens.
                    if (res != null) {
                        markSessionRead(res)
                        mView?.jumpQuestActivity(res)
                    }
                }
            })
        }
    }

    fun isSpecialOperation(): Boolean {
        return model.operation == 1 || model.operation == 4
    }

    fun loadNextHelloWord() {
        launch {
            // The view is captured before the suspending call, so no hello word is requested if
            // there is no view at launch time.
            val view = mView
            if (view != null) {
                val helloWord = model.getMatchHelloWord(false)
                view.updateHelloWord(helloWord)
            }
        }
    }

    fun isSuperMatch(): Boolean {
        return model.recommendMatchBean?.isSuper == true
    }

    fun sendHelloWord(text: String) {
        // The text is stored in the model before the sid and uid check, so it is recorded even
        // when no message is sent.
        model.addMatchHelloWord(text)
        val sid = model.recommendMatchBean?.sid
        val uid = model.uid
        if (sid != null && uid != null) {
            GalnoToApplication.getUserSession().sessionTracker.removeSid(sid)
            val textBuilder = MessageFactory.TextBuilder(sid, uid, 1)
            textBuilder.setContent(text)
            // A push context is attached only when allowPush371 is non-null.
            model.recommendMatchBean?.allowPush371?.let {
                textBuilder.setPushContext(QaPushContext(
                    textBuilder.sessionId,
                    textBuilder.toUid,
                    QaPushContext.Source.LEGACY_MATCH_HELLO,
                    model.recommendMatchBean?.allowPush371,
                    true,
                    null
                ))
            }
            GalnoToApplication.getInstance().trackManager?.sendMessage(textBuilder)
            baseView?.showToast(R.string.str_chat_send)
        }
    }

    fun sendLastQuestions(lastQuestions: List<String>) {
        baseView?.release()
        model.sendQuestions(lastQuestions, object : HttpCallback<String?> {
            override fun onError(code: Int, message: String) {
                baseView?.resume()
                baseView?.showToast(message)
            }

            override fun onSuccess(data: String?) {
                baseView?.resume()
                val sid = model.recommendMatchBean?.sid
                // All the bookkeeping below needs a non-empty sid, but onSendQuestSuccess is
                // called in either case.
                if (sid != null && sid.isNotEmpty()) {
                    GalnoToApplication.getUserSession().sessionTracker.removeSid(sid)
                    val uid = model.uid
                    if (uid != null) model.readQuestForNet(uid)
                    // Here hashCode() resolves to the anonymous callback object, so the event id
                    // comes from that object and not from the presenter.
                    val eventData = EventData(hashCode().toString())
                    eventData.setData(model.recommendMatchBean!!.sid)
                    EventBus.dispatchWithData("qa_quest", eventData)
                    // Raises the stored question version by one, for example from 3 to 4.
                    PreferenceStoreProvider.store()
                        .putInt(
                            AppStateStore.femaleQuestionVersion,
                            PreferenceStoreProvider.store()
                                .getIntValue(AppStateStore.femaleQuestionVersion) + 1
                        )
                    // The history file merge is queued in the background, while the model's copy
                    // is updated at once.
                    saveQuestionsAsync(lastQuestions)
                    model.updateLastQuestions(lastQuestions)
                    // The per-session QA entry, stored under sid with type 3, and the
                    // recent-question cache are written only for a non-empty list.
                    if (lastQuestions.isNotEmpty()) {
                        val bean = AgreeQaBean()
                        bean.questions = lastQuestions
                        GalnoToApplication.getUserSession().putAgreeQa(sid, 3, bean)
                        RecentQaCache.recordQuestions(lastQuestions)
                    }
                    PreferenceStoreProvider.store()
                        .putBoolean(AppStateStore.lastQuestKeepQuestions, true)
                }
                mView?.onSendQuestSuccess()
            }
        })
    }

    fun shouldShowAnim(): Boolean {
        return model.showAnim
    }

    companion object {
        //合并最后一次发送过的问答到最新
        private fun mergeLastQuestions(newQuestList: List<String?>?) {
            // A null or empty list leaves the history file unread and unwritten.
            if (newQuestList.isNullOrEmpty()) return
            val questList: MutableList<String?> = ArrayList()
            // If reading or parsing fails, the merge starts from an empty list, so the file is
            // rewritten with only the new questions.
            try {
                val list = JsonCacheStore.readList(
                    GalnoToApplication.getInstance().mediaManager.questionHistoryPath,
                    String::class.java
                )
                if (list != null) questList.addAll(list)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Walks the new list from last to first, so each entry pushed to the head leaves the
            // first new question on top. For example, new [a, b] over cached [c, b] gives [b, c],
            // then [a, b, c]. An entry already found at the head stays where it is.
            for (i in newQuestList.indices.reversed()) {
                val newQuest = newQuestList[i]
                val index = questList.indexOf(newQuest)
                if (index == 0) continue
                if (index > 0) {
                    questList.removeAt(index)
                }
                questList.add(0, newQuest)
            }
            // The whole merged list is written back. This function does not trim its length.
            JsonCacheStore.writeAsync(GalnoToApplication.getInstance().mediaManager.questionHistoryPath, questList)
        }
    }
}
