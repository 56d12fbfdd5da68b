/*
 * Presents a message list where typing is off (isBanInput is true). History loads in pages of 100,
 * first from the database and then from the server. Content-type-16 invite messages get the other
 * party's avatar and gender filled in. Profile lookups try the app-wide otherProfileListCache
 * first and fall back to model.getProfileForNet, wrapped by withUid so that code 1007 records the
 * uid as closed. Bubble taps are routed by a type string to view jumps, while accept, refuse and
 * AI-match actions call the model and then update the invite row and shared caches. The flags
 * isMsgDbNoMore and isMsgServerNoMore decide which origin the next page reads and whether more can
 * load.
 */
package com.zendator.galnoto.message.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.ILoadDataCallback
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.session.DraraLixAcceptBean
import com.zendator.galnoto.im.ShsMessageBuildFactory
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessage121Action
import com.zendator.galnoto.im.beans.message.ShsMessage121Invite
import com.zendator.galnoto.im.beans.message.ShsMessageDraraLixCard
import com.zendator.galnoto.im.beans.message.ShsMessageLink
import com.zendator.galnoto.im.beans.message.ShsMessageUserInfoCard
import messaging2.SendMessageDispatcher
import com.zendator.galnoto.message.presenter.abs.AbsMessagePresenter
import com.zendator.galnoto.message.view.IMessageView
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.zendator.galnoto.user.utils.UserUtils

class XiaoTaMessagePresenter(context: Context, baseView: IBaseView, iView: IMessageView) :
    AbsMessagePresenter(context, baseView, iView) {
    /**
     * Receives LOAD_SUCCESS_LOAD_MORE from the first-load callback, so the follow-up server load
     * runs as a later handler message rather than inside that callback.
     */
    private val handler: XiaoTaMessagePresenterHandler = XiaoTaMessagePresenterHandler(this)
    /**
     * Maps a target uid to the action of the latest content-type-17 message with direct 0 seen by
     * check1V1InviteMessage. An entry is removed once an invite takes it, and unused entries stay
     * across batches.
     */
    private val action1V1UidMap: MutableMap<String, String> = mutableMapOf()
    /**
     * Holds the uid of each 1007 failure. An avatar tap whose uid is in this list shows the
     * account-closed toast instead of the preview.
     */
    private val unregisterUidList: MutableList<String> = mutableListOf()

    /**
     * Wraps listener for one request: success passes straight through, and code 1007 only adds uid
     * to unregisterUidList, so the listener never hears of it. A repeated 1007 adds the uid again.
     * Any other code is forwarded unchanged.
     */
    private fun withUid(uid: String, listener: HttpListener<OtherProfileBean>): HttpListener<OtherProfileBean> {
        return object : HttpListener<OtherProfileBean> {
            public override fun requestSuccess(profile: OtherProfileBean?) {
                listener.requestSuccess(profile)
            }

            public override fun requestFailed(code: Int, msg: String) {
                if (1007 == code) unregisterUidList.add(uid) else listener.requestFailed(code, msg)
            }
        }
    }

    /**
     * Runs on a batch before it is added to the model list, so values filled in here from the
     * cache render with the new rows and need no separate notify. Iteration order matters: a
     * type-17 action is applied only to an invite for the same uid that comes after it, in this
     * batch or a later one.
     */
    private fun check1V1InviteMessage(messages: List<ShsMessage>) {
        val profileListener: HttpListener<OtherProfileBean> = object : HttpListener<OtherProfileBean> {
            public override fun requestSuccess(fetchedProfile: OtherProfileBean?) {
                fetchedProfile?.let { profile: OtherProfileBean ->
                    with(GalnoToApplication.getAppRunCache().otherProfileListCache) {
                        addProfile(profile.uid, profile)
                    }
                    // position is the index inside messages, the batch passed in. The index in
                    // the model list is given to notifyItemChanged.
                    var position = 0
                    for (msg in messages) {
                        if (msg.contentType == 16 && msg is ShsMessage121Invite) {
                            if (msg.targetUid.isNotEmpty() && msg.targetUid == profile.uid && msg.targetAvatar == null) {
                                msg.targetAvatar = profile.previewAvatar ?: ""
                                msg.targetGender = profile.previewGender
                                val index = model.data.shsMessageList.indexOf(msg)
                                // While the batch is not yet in the model list, indexOf gives -1
                                // and only the fields are set; the row then shows them once it is
                                // inserted.
                                if (index >= 0) messageDecorator.notifyItemChanged(index, "refresh_photo")
                            }
                        }
                        position++
                    }
                }
            }

            // A closed account (1007) is recorded by withUid, which knows the requested uid.
            public override fun requestFailed(code: Int, msg: String) {}
        }
        // 记录1v1动作，并为邀请消息补全对方资料
        var startMsg: Int = 0
        // startMsg counts every invite with a non-empty uid, cached or not, and network fetches
        // happen only while it is below 3, at most once per uid. Example: invites A (uncached), B
        // (cached), A, C (uncached) see startMsg 0, 1, 2, 3. A is fetched, B is filled from cache,
        // the second A is skipped by initAsk, and C waits for scrollShowItem, which fetches any
        // shown invite whose targetAvatar is still null.
        var initAsk: MutableList<String> = mutableListOf()
        for (msg in messages) {
            if (msg.contentType == 17 && msg.direct == 0 && msg is ShsMessage121Action) {
                if (msg.targetUid.isNotEmpty() && msg.action.isNotEmpty()) {
                    action1V1UidMap[msg.targetUid] = msg.action
                }
            } else if (msg.contentType == 16 && msg is ShsMessage121Invite) {
                // 可能是发起人或者接收人，先查出对方信息，再看动作
                if (msg.targetUid.isNotEmpty()) {
                    // 查询缓存
                    if (GalnoToApplication.getAppRunCache().otherProfileListCache.getProfile(msg.targetUid) == null)
                    {
                        if (startMsg < 3 && !initAsk.contains(msg.targetUid))
                        {
                            model.getProfileForNet(msg.targetUid, withUid(msg.targetUid, profileListener))
                            initAsk.add(msg.targetUid)
                        }
                    } else  {
                        val cachedProfile: OtherProfileBean? = GalnoToApplication.getAppRunCache().otherProfileListCache.getProfile(msg.targetUid)
                        // The null check above guards the !!. A null previewAvatar is stored as
                        // "", so the invite no longer counts as missing its avatar in the
                        // targetAvatar == null checks.
                        msg.targetAvatar = cachedProfile!!.previewAvatar ?: ""
                        msg.targetGender = cachedProfile.previewGender
                    }
                    startMsg += 1
                    // 查询对方动作
                    if (msg.action.isNullOrEmpty() && action1V1UidMap.containsKey(msg.targetUid)) {
                        msg.action = action1V1UidMap[msg.targetUid]
                        action1V1UidMap.remove(msg.targetUid)
                    }
                }
            }
        }
    }

    /**
     * 为1v1邀请加载对方资料
     *
     * @return 内部是否进行了数据加载
     */
    private fun loadProfileFor1V1Invite(msg: ShsMessage121Invite, profileListener: HttpListener<OtherProfileBean>): Boolean {
        var load = false
        // 查询缓存
        if (GalnoToApplication.getAppRunCache().otherProfileListCache.getProfile(msg.targetUid) == null) {
            // Here there is no per-uid or count limit: each call with an uncached uid issues a
            // request.
            model.getProfileForNet(msg.targetUid, withUid(msg.targetUid, profileListener))
            load = true
        } else {
            val cachedProfile: OtherProfileBean? = GalnoToApplication.getAppRunCache().otherProfileListCache.getProfile(msg.targetUid)
            msg.targetAvatar = cachedProfile!!.previewAvatar ?: ""
            msg.targetGender = cachedProfile.previewGender
        }
        return load
    }

    public override fun checkNotificationEnable() {
    }

    public override val isBanInput: Boolean
        get() = true
    public override val interceptBubbleClick: Boolean
        get() {
            return false
        }
    public override val canShowDirtyWordWarningMessage: Boolean
        get() {
            return true
        }

    /**
     * The first load is a fresh one, not a load-more; loadMessage(false) sets the no-more flags
     * from the first page.
     */
    public override fun dataReady() {
        loadMessage(false)
    }

    /**
     * Runs after the base handling for the shown positions; any position at or beyond the list
     * size is skipped.
     */
    override fun scrollShowItem(positions: List<Int>, autoScroll: Boolean) {
        super.scrollShowItem(positions, autoScroll)
        // This listener scans the whole model list, so position is the adapter index. Every invite
        // for the returned uid that still lacks an avatar is updated, whether shown or not.
        val profileListener: HttpListener<OtherProfileBean> = object : HttpListener<OtherProfileBean> {
            public override fun requestSuccess(fetchedProfile: OtherProfileBean?) {
                fetchedProfile?.let { profile: OtherProfileBean ->
                    with(GalnoToApplication.getAppRunCache().otherProfileListCache) {
                        addProfile(profile.uid, profile)
                    }
                    var position = 0
                    for (msg in model.data.shsMessageList) {
                        if (msg.contentType == 16 && msg is ShsMessage121Invite) {
                            if (msg.targetUid.isNotEmpty() && msg.targetUid == profile.uid && msg.targetAvatar == null) {
                                msg.targetAvatar = profile.previewAvatar ?: ""
                                msg.targetGender = profile.previewGender
                                messageDecorator.notifyItemChanged(position, "refresh_photo")
                            }
                        }
                        position++
                    }
                }
            }

            // A closed account (1007) is recorded by withUid, which knows the requested uid.
            public override fun requestFailed(code: Int, msg: String) {}
        }

        for (pos in positions) {
            if (pos < model.data.shsMessageList.size) {
                val msg = model.data.shsMessageList[pos]
                // 可能是发起人或者接收人，先查出对方信息，再看动作
                if (msg.contentType == 16 && msg is ShsMessage121Invite) {
                    if (msg.targetUid.isNotEmpty() && msg.targetAvatar == null) {
                        loadProfileFor1V1Invite(msg, profileListener)
                    }
                }
            }
        }
    }

    /**
     * For sent or received messages, an invite with a cached profile is filled at once and
     * refreshed if it is already in the model list; an uncached one is fetched with no count
     * limit.
     */
    override fun sendOrReceiveMessageFull(messages: List<ShsMessage>, send: Boolean) {
        super.sendOrReceiveMessageFull(messages, send)
        val profileListener: HttpListener<OtherProfileBean> = object : HttpListener<OtherProfileBean> {
            public override fun requestSuccess(fetchedProfile: OtherProfileBean?) {
                fetchedProfile?.let { profile: OtherProfileBean ->
                    with(GalnoToApplication.getAppRunCache().otherProfileListCache) {
                        addProfile(profile.uid, profile)
                    }
                    var position = 0
                    // The callback updates only the first matching invite in messages and then
                    // returns; position counts within messages.
                    for (msg in messages) {
                        if (msg.contentType == 16 && msg is ShsMessage121Invite) {
                            if (msg.targetUid.isNotEmpty() && msg.targetUid == profile.uid && msg.targetAvatar == null) {
                                msg.targetAvatar = profile.previewAvatar ?: ""
                                msg.targetGender = profile.previewGender
                                messageDecorator.notifyItemChanged(position, "refresh_photo")
                                return
                            }
                        }
                        position++
                    }
                }
            }

            // A closed account (1007) is recorded by withUid, which knows the requested uid.
            public override fun requestFailed(code: Int, msg: String) {}
        }

        for (msg in messages) {
            // 可能是发起人或者接收人，先查出对方信息，再看动作
            if (msg.contentType == 16 && msg is ShsMessage121Invite) {
                if (msg.targetUid.isNotEmpty()) {
                    // 查询缓存
                    if (GalnoToApplication.getAppRunCache().otherProfileListCache.getProfile(msg.targetUid) == null) {
                        model.getProfileForNet(msg.targetUid, withUid(msg.targetUid, profileListener))
                    } else {
                        val cachedProfile: OtherProfileBean? = GalnoToApplication.getAppRunCache().otherProfileListCache.getProfile(msg.targetUid)
                        msg.targetAvatar = cachedProfile!!.previewAvatar ?: ""
                        msg.targetGender = cachedProfile.previewGender
                        if (model.data.shsMessageList.contains(msg)) {
                            messageDecorator.notifyItemChanged(
                                model.data.shsMessageList.indexOf(msg),
                                "refresh_photo"
                            )
                        }
                    }
                }
            }
        }
    }

    @WorkerThread
    public override fun reminded(progress: Int, updateAt: Long) {
    }

    public override fun renewedCanceledSession(updateAt: Long) {
    }

    @MainThread
    public override fun loadMoreMessage(showUi: Boolean, callback: ((Int) -> Unit)?) {
        // Requests origin 1 while the database still has messages and origin 2 once it is
        // exhausted. The origin reported back, not the one requested, decides whether fetchMessage
        // runs.
        model.loadData(if (isMsgDbNoMore) 2 else 1, object : ILoadDataCallback<List<ShsMessage>> {
            public override fun loadData(origin: Int, data: List<ShsMessage>) {
                Logger.d("sim_load_message", "load more xiaota size %d", data.size)
                if (origin == 1) {
                    model.fetchMessage()
                }
                if (data.isNotEmpty()) {
                    // A short page marks the current source done: the first one marks the
                    // database, the next marks the server. Example: 40 rows from the database set
                    // isMsgDbNoMore, so the next call asks origin 2. If that returns 0 rows,
                    // isMsgServerNoMore is set and loadMoreComplete receives false.
                    if (data.size < 100) {
                        if (isMsgDbNoMore) {
                            isMsgServerNoMore = true
                        } else {
                            isMsgDbNoMore = true
                        }
                    }
                    // Taken before adding, so the inserted range runs from the old size to the new
                    // one; e.g. 120 rows plus a page of 35 inserts 35 items at 120.
                    val startLocation = model.data.shsMessageList.size

                    showTimeListEndBuilder(data)

                    mathMessage(true, data)

                    // 提前加载好资料
                    check1V1InviteMessage(data)

                    model.addShsMessageList(data)
                    messageDecorator.notifyItemRangeInserted(startLocation, model.data.shsMessageList.size - startLocation)
                } else {
                    if (isMsgDbNoMore) {
                        isMsgServerNoMore = true
                    } else {
                        isMsgDbNoMore = true
                    }
                    if (showUi) {
                        baseView?.showToast("没有更多了")
                    }
                }
                iView?.loadMoreComplete(!isMsgDbNoMore || !isMsgServerNoMore,true)
                // callback receives the page size, 0 when the page was empty, or -1 on failure.
                if (callback != null)
                {
                    callback?.invoke(data.size)
                }
            }

            public override fun fail(code: Int, msg: String) {
                if (showUi) {
                    baseView?.showToast("哎呀，网络貌似有点差~")
                }
                // After a failure, loading more stays enabled so the user can try again.
                iView?.loadMoreComplete(true, true)
                if (callback != null)
                {
                    callback?.invoke(-1)
                }
            }
        })
    }

    public override fun loadMessage(loadMore: Boolean)
    {
        if (loadMore) {
            loadMoreMessage(true)
        } else {
            // Asks for 100 messages; a shorter page means the source that answered has nothing
            // older.
            model.loadInitMessage(100,object : ILoadDataCallback<List<ShsMessage>> {
                public override fun loadData(origin: Int, data: List<ShsMessage>) {
                    Logger.d("sim_load_message", "first load xiaota size %d", data.size)
                    // A short page from origin 2 exhausts both sources. From any other origin,
                    // only the database is exhausted and a load-more is queued on the handler.
                    // That load-more reads origin 2 because isMsgDbNoMore is already set, and it
                    // shows no toast because showUi is false.
                    if (data.size < 100) {
                        // 设置已无更多
                        when (origin) {
                            2 -> {
                                isMsgDbNoMore = true
                                isMsgServerNoMore = true
                            }
                            else -> {
                                isMsgDbNoMore = true
                                handler!!.obtainMessage(XiaoTaMessagePresenterHandler.Companion.LOAD_SUCCESS_LOAD_MORE).sendToTarget()
                            }
                        }
                    } else {
                        // A full page from origin 2 marks the database exhausted while the server
                        // may still have more.
                        when (origin) {
                            1 -> if (model.messageNum != 0 && data.isEmpty()) {
                                isMsgDbNoMore = true
                            }
                            2 -> {
                                isMsgDbNoMore = true
                                if (data.isEmpty()) {
                                    isMsgServerNoMore = true
                                }
                            }
                            else -> {
                            }
                        }
                    }
                    if (data.isNotEmpty()) {
                        showTimeListEndBuilder(data)

                        // 提前加载好资料
                        check1V1InviteMessage(data)

                        mathMessage(false, data)
                        model.addShsMsgList(data)
                    }
                    // The list is redrawn and scrolled to the top even when nothing was added, and
                    // also on failure.
                    messageDecorator.notifyDataSetChanged()
                    iView?.scrollMessageTop()
                    // More can load while either the database or the server is not yet exhausted.
                    iView?.loadMoreComplete(!isMsgDbNoMore || !isMsgServerNoMore,false)
                }

                public override fun fail(code: Int, msg: String) {
                    messageDecorator.notifyDataSetChanged()
                    iView?.scrollMessageTop()
                }
            })
        }
    }

    public override fun onPhotoBubbleClick(uid: String) {
    }

    public override fun onMessageBubbleCustomClick(
        type: String,
        view: View,
        position: Int,
        obj: Any?
    ) {
        // Dispatches on the type string; a type matching none of these branches does nothing.
        if (type == "edit_info_male") {
            iView?.jumpEditQuestAnswer()
        } else if (type == "face_detect") {
            iView?.doFaceDetectForMe(false)
        } else if (type == "message_link_edit_info") {
            iView?.jumpEditInfo()
        } else if (type == "message_link_qa_story") {
            iView?.showQaStory()
        } else if (type == "message_link_session") {
            iView?.jumpSession()
        } else if (type == "message_link_browser") {
            // getOrNull and the safe cast turn an out-of-range position, a non-link message or a
            // null url into a no-op.
            val msg: ShsMessageLink? = model.data.shsMessageList.getOrNull(position) as? ShsMessageLink
            msg?.url?.let { url ->
                iView?.jumpToBrowser(url)
            }
        } else if (type == "message_link_web") {
            val msg: ShsMessageLink? = model.data.shsMessageList.getOrNull(position) as? ShsMessageLink
            msg?.url?.let { url ->
                iView?.jumpToWebView(url)
            }
        } else if (type == "theone_invite_invite") {
            iView?.jumpTheOneOperation()
        } else if (type == "soul_invite" || type == "soul_create") {
            iView?.jumpPrivaTra(true)
        } else if (type == "report_click") {
            iView?.showMatchedReportView(if (obj is String) obj else null)
        } else if (type == "tip_notification_open") {
            iView?.openSetting()
        } else if (type == "message_link_edu") {
            // A name-verification status of 0 sends the user to name verification first, with true
            // on this education path and false on the job path.
            if (AccountRuntimeServices.myProfileStore.get().user.nameVeriStatus == 0) {
                // 实名认证都没有做
                iView?.jumpNameVerifyActivity(true)
            } else {
                // -2 and 1 show hint toasts, while -1, 0, 2 and any other status open education
                // verification.
                when (AccountRuntimeServices.myProfileStore.get().user.eduVeriStatus) {
                    -2 -> baseView?.showToast(R.string.find_verify_hint_unsubmit)
                    -1, 0, 2 -> iView?.jumpEducationVerifyActivity()
                    1 -> baseView?.showToast(R.string.find_verify_hint_pass)
                    else -> iView?.jumpEducationVerifyActivity()
                }
            }
        } else if (type == "message_link_job") {
            if (AccountRuntimeServices.myProfileStore.get().user.nameVeriStatus == 0) {
                // 实名认证都没有做
                iView?.jumpNameVerifyActivity(false)
            } else {
                // The same mapping as for education, applied to the job verification status and
                // company verification.
                when (AccountRuntimeServices.myProfileStore.get().user.jobVeriStatus) {
                    -2 -> baseView?.showToast(2131824212)
                    -1, 0, 2 -> iView?.jumpCompanyVerifyActivity()
                    1 -> baseView?.showToast(2131824213)
                    else -> iView?.jumpCompanyVerifyActivity()
                }
            }
        } else if (type == "message_link_regard") {
            // 跳转红心记录
            iView?.jumpRegardRecord()
        } else if (type == "message_link_miniPro") {
            // 跳转小程序
            iView?.jumpMiniProgram(obj as String)
        } else if (type == "message_link_outlook") {
            // 跳转爱情测评
            iView?.jumpPelreVo()
        } else if (type == "message_link_contact") {
            // 跳转联系人
            iView?.jumpContact()
        } else if (type == "message_link_grouping") {
            // 跳转分组主页
            iView?.jumpMainGroup()
        } else if (type == "message_link_matchmaker") {
            // 跳转到爱情顾问
            iView?.jumpMatchMaker()
        } else if (type == "message_link_blind_box") {
            // 跳转到盲盒
            iView?.jumpMainPelnoVel()
        } else if (type == "message_link_duo_squad") {
            // 跳转到多人极速交友
            iView?.jumpIxlaVo()
        } else if (type == "message_link_praise") {
            if (obj is String)
            {
                iView?.jumpFriendPraiseDetail(obj)
            }
        } else if (type == "message_target_avatar") {
            // obj is the target uid. A uid recorded by withUid shows the closed-account toast, and
            // a uid with no cached profile does nothing.
            if (obj is String) {
                if (unregisterUidList.contains(obj)) {
                    baseView?.showToast("用户已注销")
                } else {
                    if (GalnoToApplication.getAppRunCache().otherProfileListCache.getProfile(obj) != null) {
                        iView?.jumpPreviewCtrl(0, obj)
                    }
                }
            }
        } else if (type == "xiaota_1v1_accept") {
            if (obj is  String)
            {
                accept1V1(obj)
            }
        } else if (type == "xiaota_1v1_refuse") {
            // obj must be a Pair of a String uid and an Int height. This branch only opens the
            // refuse window; the request itself is made by refuse1V1.
            if (              (null != obj) &&
                (obj is kotlin.Pair<*, *>) && (obj.first is kotlin.String) &&
                obj.second is Int) {
                val uid: String = obj.first as String
                val height: Int = obj.second as Int
                // 拒绝
                iView?.showRefuse1V1Window(uid,height)
            }
        } else if (type == "ai_matchmaking_accept") {
            // Both parts must be non-empty strings, or nothing happens.
            if (obj is Pair<*, *>) {
                val targetUid = obj.first as? String
                val matchmakingId = obj.second as? String
                if (!targetUid.isNullOrEmpty() && !matchmakingId.isNullOrEmpty()) {
                    acceptAiMatch(targetUid, matchmakingId)
                }
            }
        }

    }

    /**
     * On success, an action message goes through the dispatcher when one exists, then the first
     * undecided invite for uid is marked "refuse". Codes 1007 and 401 get fixed toasts, and any
     * other code shows the server message. This 1007 does not add uid to unregisterUidList.
     */
    fun refuse1V1(uid: String, content: String) {
        model.refuse1v1(uid, content,object : HttpListener<String> {
            public override fun requestSuccess(response: String?) {
                val dispather: SendMessageDispatcher? = GalnoToApplication.getInstance().getTrackManager()
                if (dispather != null)
                {
                    dispather!!.send(ShsMessageBuildFactory.ShsMessage1V1ActionFirstBuilder("000000000000000000000000", 1,uid, "refuse"))
                }
                refresh1V1Invite(uid, "refuse")
            }

            public override fun requestFailed(code: Int, msg: String) {
                if (1007 == code) { // 用户已经注销了
                    baseView?.showToast("用户已注销")
                } else if (401 == code) {
                    baseView?.showToast("已经处理过")
                } else {
                    baseView?.showToast(msg)
                }
            }
        })
    }

    /**
     * Handles success and failure like refuse1V1. A non-null matchContent also opens the match,
     * posts the talk event and invalidates the today-like, pass and liked-me caches; a null one
     * skips all three.
     */
    private fun accept1V1(uid: String) {
        model.accept1v1(uid,object : HttpListener<MessageContent?> {
            public override fun requestSuccess(matchContent: MessageContent?) {
                val dispather: SendMessageDispatcher? = GalnoToApplication.getInstance().getTrackManager()
                if (dispather != null)
                {
                    dispather!!.send(ShsMessageBuildFactory.ShsMessage1V1ActionFirstBuilder("000000000000000000000000", 1,uid, "accept"))
                }
                refresh1V1Invite(uid, "accept")
                matchContent?.let {
                    iView?.jumpMatch(matchContent)

                    UserUtils.postMatchTalkEvent(tag, matchContent!!, 2)
                    // 今日条数的判断减少
                    GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
                    GalnoToApplication.getAppRunCache().passTodayResponseBean = null
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                }

            }

            public override fun requestFailed(code: Int, msg: String) {
                if (1007 == code) { // 用户已经注销了
                    baseView?.showToast("用户已注销")
                } else if (401 == code) {
                    baseView?.showToast("已经处理过")
                } else {
                    baseView?.showToast(msg)
                }
            }
        })
    }

    /**
     * Marks the first invite for uid in list order whose action is still null. start is that
     * item's index, used for notifyItemChanged.
     */
    private fun refresh1V1Invite(uid: String, action: String) {
        // start counts every message, so it equals the adapter index of the marked invite; the
        // break leaves later invites for the same uid unchanged.
        var start:Int = 0

        for (msg in model.data.shsMessageList)
        {
            if (msg.contentType == 16 && msg is ShsMessage121Invite && msg.targetUid == uid)
            {
                // 点击接受或拒绝后
                if (msg.action == null)
                {
                    // 更新本地item
                    msg.action = action
                    messageDecorator.notifyItemChanged(start, "invite_action")
                    break
                }
            }
            start += 1
        }
    }

    public override fun targetInput() {
    }

    /**
     * Only RESULT_OK results are handled; any other result code is ignored and never reaches
     * super.
     */
    public override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1071 -> {
                    // A verify_name_from of 1 continues to education verification and 2 to company
                    // verification; a missing extra or any other value does nothing.
                    if (data != null && data.hasExtra("verify_name_from")) {
                        if (data.getIntExtra("verify_name_from", 0) == 1) iView?.jumpEducationVerifyActivity() else if (data.getIntExtra("verify_name_from", 0) == 2) iView?.jumpCompanyVerifyActivity()
                    }
                }
                1073 -> {
                    // With jobVeriStatus set to -2 locally, a later message_link_job tap shows the
                    // -2 toast instead of opening company verification.
                    AccountRuntimeServices.myProfileStore.get().user.jobVeriStatus = -2
                    AccountRuntimeServices.myProfileStore.get().user.jobVeriType = 0
                    if (data != null && data.getBooleanExtra("verify_go_education", false)) {
                        iView?.jumpEducationVerifyActivity()
                    }
                }
                else -> super.onActivityResult(context, requestCode, resultCode, data)
            }
        }
    }


    /**
     * Content-type 23 and 25 cards open the preview for the card's uid with 1 as the first
     * argument, where the avatar tap uses 0. An empty uid or a message of another class does
     * nothing.
     */
    public override fun onMessageBubbleClick(position: Int, message: ShsMessage) {
        if (message.contentType == 23) {
            if (message is ShsMessageUserInfoCard) {
                val cardMessage: ShsMessageUserInfoCard = message as ShsMessageUserInfoCard
                if (cardMessage.userInfoCard.uid.isNotEmpty()) {
                    iView?.jumpPreviewCtrl(
                        1,
                        cardMessage.userInfoCard.uid
                    )
                }
            }
        }
        else if (message.contentType == 25) {
            if (message is ShsMessageDraraLixCard) {
                val cardMessage: ShsMessageDraraLixCard = message as ShsMessageDraraLixCard
                if (cardMessage.draraLixCard.uid.isNotEmpty()) {
                    iView?.jumpPreviewCtrl(
                        1,
                        cardMessage.draraLixCard.uid
                    )
                }
            }
        }
    }

    /**
     * Only LOAD_SUCCESS_LOAD_MORE is acted on, and when getWRef returns null the message is
     * dropped.
     */
    class XiaoTaMessagePresenterHandler internal constructor(messagePresenter: XiaoTaMessagePresenter) : UiHandler<XiaoTaMessagePresenter?>(messagePresenter) {
        public override fun handleMessage(msg: Message) {
            when (msg.what) {
                LOAD_SUCCESS_LOAD_MORE -> {
                    if (getWRef() != null) {
                        getWRef()?.loadMoreMessage(false)
                    }
                }
                else -> {
                }
            }
        }

        companion object {
            public const val LOAD_SUCCESS_LOAD_MORE: Int = 1
        }

    }

    /**
     * A null result does nothing. alreadyMatched shows its toast and then posts the event.
     * Otherwise, an unmatched result returns without posting any event. A match shows its toast,
     * invalidates the three caches and posts the event with acceptResult.sid. Failure code 401
     * gets a fixed toast; other codes show the server message.
     */
    private fun acceptAiMatch(targetUid: String, matchmakingId: String) {
        model.acceptAiMatch(targetUid, matchmakingId, object : HttpListener<DraraLixAcceptBean> {
            public override fun requestSuccess(acceptResult: DraraLixAcceptBean?) {
                if (acceptResult == null) return
                if (acceptResult.alreadyMatched) {
                    baseView?.showToast(R.string.message_ai_matchmaking_already_matched)
                } else {
                    if (!acceptResult.matched) return
                    baseView?.showToast(R.string.message_ai_matchmaking_accept_match)
                    GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
                    GalnoToApplication.getAppRunCache().passTodayResponseBean = null
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                }
                UserUtils.postMatchTalkEvent(tag, targetUid, acceptResult.sid, 2)
            }

            public override fun requestFailed(code: Int, msg: String) {
                if (code == 401) {
                    baseView?.showToast("该用户状态异常，暂时无法联系 🙁")
                } else {
                    baseView?.showToast(msg)
                }
            }
        })
    }
}
