/*
 * Holds the matched-session list (AgreeContent) for a multi-type adapter and issues the message
 * screens' HTTP requests, each tagged with httpTag and answered through the caller's HttpCallback.
 * The list is a synchronized LinkedList. Single calls lock internally, while iteration and dedup
 * run inside synchronized(agreeContentList). Paging of new matches keeps agreeTimeLine and
 * isAgreeEnd from the last response, and the next getMaleAgreeList or getFemaleAgreeList call
 * sends that timeline. agreeSize is a separate counter that only the single add and remove methods
 * change, not the bulk setters or appendNewMatchPage.
 */
package com.zendator.galnoto.message.model

import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessagePreset
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.agree.bean.AgreeListBean
import com.zendator.galnoto.agree.bean.AgreeSessionBean
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.base.mvp.apater.BaseMultiAdapterMvpModel
import com.zendator.galnoto.http.HttpCallback
import app.agree.api.BoardMessageRequest
import app.agree.api.TidMessageRequest
import app.api.FeedbackApi
import app.matchmaking2.MessageListApi
import app.matchmaking2.MessageListByFilterApi
import app.matchmaking2.ReadMessageRequest
import app.matchmaking2.RenewActiveApi
import app.report.CancelMatchRequests
import app.user.request.MyProfileRequest
import java.util.Collections
import java.util.LinkedList

class SessionModel : BaseMultiAdapterMvpModel<AgreeContent>(),
    CancelMatchRequests {

    companion object {
        const val FEMALE_QUEST = 0

        const val MALE_ANSWER = 1

        const val FEMALE_REVIEW = 2

        const val AGREE = 3
    }

    var messagePreset: MessagePreset? = null

    var agreeSize = 0
    var loadSessionSuccess: Boolean = false
    var agreeTimeLine: Long? = null
    var isAgreeEnd: Boolean = false

    /**
     * Any code that iterates or checks-then-acts must hold this list's monitor. LinkedList index
     * operations such as removeAt walk the nodes.
     */
    private val agreeContentList = Collections.synchronizedList(LinkedList<AgreeContent>())

    var sessionNoneWaitingState = -1

    var isHasMaleWaitQa: Boolean = true
    var isHasFemaleWaitQa: Boolean = true

    fun removeAgreeContent(position: Int){
        // A bad position throws IndexOutOfBoundsException before agreeSize is decremented.
        agreeContentList.removeAt(position)
        agreeSize--
    }
    fun removeAgreeContent(agreeContent: AgreeContent): Boolean{
        // Removes the first element equal to the argument. The counter drops only when something
        // was actually removed.
        if(agreeContentList.remove(agreeContent)){
            agreeSize--
            return true
        }else{
            return false
        }
    }

    /**
     * 消息会话
     */
    fun readQuestForNet(uid: String,httpListener: HttpCallback<Any?>,status: Int = 1) {
        // status defaults to 1 and is sent together with the target uid.
        ReadMessageRequest(httpTag, uid, status, null).execute(httpListener)
    }

    /**
     * 刷新我的信息
     */
    fun refreshMyProfile(show: Boolean, httpListener: HttpCallback<Any?>,) {
        MyProfileRequest(httpTag).requestWithNotice(show, httpListener)
    }

    /**
     * 续期接口
     *
     */
    fun renewActive(sid: String,httpListener: HttpCallback<Any?>) {
        RenewActiveApi(httpTag,sid,null).execute(httpListener)
    }

    /**
     * 获取男性已匹配成功数据
     */
    fun getMaleAgreeList(httpListener: HttpCallback<Any?>) {
        // agreeTimeLine is the paging cursor taken from the last appendNewMatchPage. The filter
        // string differs between the two calls: "waitAnswer" here and "newMatch" below.
        BoardMessageRequest(httpTag, agreeTimeLine, "waitAnswer", false).executeDelayed(500, httpListener)
    }

    fun getFemaleAgreeList(httpListener: HttpCallback<Any?>) {
        BoardMessageRequest(httpTag, agreeTimeLine, "newMatch", false).executeDelayed(500, httpListener)
    }

    fun loadMessageAgreeList(httpListener: HttpCallback<Any?>) {
        MessageListApi(httpTag).execute(httpListener)
    }

    /**
     * 消息会话
     */

    fun loadSessionStar(lastUpdate: Long?, httpListener: HttpCallback<Any?>){
        // The five loaders differ only in this filter code: 3 star, 1 in, 2 level, 0 default, 4
        // canceled.
        MessageListByFilterApi(httpTag,3,lastUpdate).execute(httpListener)
    }
    fun loadSessionIn(lastUpdate: Long?, httpListener: HttpCallback<Any?>){
        MessageListByFilterApi(httpTag,1,lastUpdate).execute(httpListener)
    }
    fun loadSessionLevel(lastUpdate: Long?, httpListener: HttpCallback<Any?>){
        MessageListByFilterApi(httpTag,2,lastUpdate).execute(httpListener)
    }
    fun loadSessionDefault(lastUpdate: Long?, httpListener: HttpCallback<Any?>){
        val request = MessageListByFilterApi(httpTag,0,lastUpdate)
        // The first page loads at once, later pages go through executeDelayed with 500
        if (lastUpdate == null) {
            request.execute(httpListener)
        } else {
            request.executeDelayed(500, httpListener)
        }
    }
    fun loadSessionCanceled(lastUpdate: Long?, httpListener: HttpCallback<Any?>){
        MessageListByFilterApi(httpTag,4,lastUpdate).execute(httpListener)
    }

    /**
     * 消息列表
     */
    fun getQuestOnly(targetUid: String,httpListener: HttpCallback<Any?>){
        // The type code picks the message kind: 1 quest, 2 answer, 3 review, 4 talk.
        TidMessageRequest(httpTag,targetUid,1).execute(httpListener)
    }
    fun getAnswerOnly(targetUid: String,httpListener: HttpCallback<Any?>){
        TidMessageRequest(httpTag,targetUid,2).execute(httpListener)
    }
    fun getReviewOnly(targetUid: String,httpListener: HttpCallback<Any?>){
        TidMessageRequest(httpTag,targetUid,3).execute(httpListener)
    }
    fun getTalkOnly(targetUid: String, httpListener: HttpCallback<Any?>){
        TidMessageRequest(httpTag,targetUid,4).execute(httpListener)
    }

    /**
     * 动态解析获得agree
     */
    fun appendNewMatchPage(
        serverResp: AgreeListBean?,
        canAdd: (AgreeContent) -> Boolean
    ): List<AgreeContent> {
        if (serverResp == null) {
            // A null response ends paging and adds nothing, and agreeTimeLine keeps its previous
            // value.
            isAgreeEnd = true
            return emptyList()
        }
        val added: List<AgreeContent>
        synchronized(agreeContentList) {
            // The set starts with the sids already listed, and Set.add returns false on a repeat.
            // So with s1 listed, a page [s1, s2, s2] adds only [s2]. Because canAdd runs first, a
            // rejected item does not reserve its sid.
            val existingSids = agreeContentList.mapTo(mutableSetOf()) { it.session.sid }
            added = serverResp.data.orEmpty().filter { agree ->
                canAdd(agree) && existingSids.add(agree.session.sid)
            }
            agreeContentList.addAll(added)
        }
        // These are set after the lock is released, from the same response.
        agreeTimeLine = serverResp.timeline
        isAgreeEnd = serverResp.isEnd
        // Only the newly appended items are returned, for the caller to insert into its view.
        return added
    }

    /**
     * Builds an [AgreeContent] from a new-match message, or null when it is incomplete or already listed.
     */
    fun createNewMatchFallback(trigger: MessageContent): AgreeContent? {
        val user = trigger.user ?: return null
        val session = trigger.session
        // Needs a nonblank uid and sid, status 4 and progress 0 or 2. For example, progress 1
        // gives null.
        if (user.uid.isBlank() || session.sid.isBlank()) return null
        if (session.status != 4) return null
        if (session.progress != 0 && session.progress != 2) return null
        synchronized(agreeContentList) {
            // forEach is inline, so each return null leaves createNewMatchFallback entirely and
            // releases the lock. A match on either sid or uid counts as already listed.
            agreeContentList.forEach { agree ->
                if (agree.session.sid == session.sid) return null
                if (agree.user.uid == user.uid) return null
            }
        }
        // The bean is built field by field from the message session. The result is not inserted
        // into the list here.
        val bean = AgreeSessionBean()
        bean.sid = session.sid
        bean.uLike = session.uLike
        bean.tLike = session.tLike
        bean.status = session.status
        bean.star = session.star
        bean.remind = session.remind
        bean.updateAt = session.updateAt
        bean.unread = session.unread
        bean.down = session.down
        bean.messageNum = session.messageNum
        bean.progress = session.progress
        bean.qabranch = session.qabranch
        return AgreeContent(user, bean)
    }
    override fun cancel(httpTag: String, params: CancelMatchParams, listener: HttpCallback<Any?>) {
        // cancelMatch is supplied by CancelMatchRequests.
        cancelMatch(httpTag, params, listener)
    }

    override fun feedback(httpTag: String, otherId: String, words: String, listener: HttpCallback<Any?>) {
        FeedbackApi(httpTag,otherId,words,null).execute(listener)
    }

    /**
     * Ignores position and hands out the live synchronized list, so callers that iterate it must
     * lock on it.
     */
    override fun getData(position: Int) = agreeContentList

    fun addAgreeContentList(agreeContentList: List<AgreeContent>) {
        // No dedup, and agreeSize is left unchanged.
        this.agreeContentList.addAll(agreeContentList)
    }

    fun setAgreeContentList(datas: List<AgreeContent>?) {
        //SynchronizedList的方法是线程安全的，但sublist，subMap,Iterator,foreach这些不是线程安全的，涉及到元素访问查询时一定要加上同步块
        synchronized(agreeContentList) {
            // Clearing and refilling under one lock means other synchronized readers never see a
            // half-replaced list. A null or empty datas leaves the list empty.
            if (agreeContentList.isNotEmpty()) {
                agreeContentList.clear()
            }
            if (!datas.isNullOrEmpty()) {
                agreeContentList.addAll(datas)
            }
        }
    }

    fun addFirstAgreeContent(agreeContent: AgreeContent) {
        // Inserts at the head and keeps agreeSize in step.
        agreeContentList.add(0, agreeContent)
        agreeSize++
    }


}
