/*
 * Runs the chat screen for a timed pairing session with one peer, and for the small picking game
 * played inside it. FlashStatusController is created in bindIntent from the intent's state info,
 * and then drives the pair status and the countdown. FlashGameController holds the game state,
 * which the methods here move along as game results arrive. Results come from three places: the
 * HTTP reply in requestFlashGameResult, messages posted to FlashHandler, and the server snapshot
 * read in handleFlashGameState. Each is turned into game, tip or show cards placed in
 * model.data.shsMessageList, and each placement is matched by an adapter notification. bindIntent
 * has to run before onCreate and initData, because most paths here need the controller to be set.
 */
package com.zendator.galnoto.message.presenter

import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import android.view.View
import app.chat.view.ChatView
import com.alibaba.fastjson.JSONObject
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.flash.FlashGameResultBean
import com.zendator.framework.data.flash.FlashGameResultListBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.flash.beans.FlashStateInfoBean
import com.zendator.galnoto.flash.beans.FlashStateInfoSession
import com.zendator.galnoto.flash.beans.FlashStateInfoUser
import com.zendator.galnoto.flash.presenter.FlashGameController
import com.zendator.galnoto.flash.presenter.FlashStatusController
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.galnoto.im.beans.message.flash.ShsMessageFlashGame
import com.zendator.galnoto.im.beans.message.flash.ShsMessageFlashShow
import com.zendator.galnoto.im.beans.message.flash.ShsMessageFlashTopic
import com.zendator.galnoto.message.presenter.abs.AbsInputMessagePresenter
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.user.utils.UserUtils
import app.di.MessageFactory
import app.format.GenderFormatter
import weakhandler.WeakMainHandler
import app.log.AppLog
import app.push.PushMessage
import app.chat2.MessageAdapter
import message.handler.FlashNotificationHandler
import message.handler.BaseNotificationHandler
import app.util.NetworkUtils
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.player.PlayerView
import com.zendator.galnoto.base.mvp.ILoadDataCallback
import kotlin.math.min

/**
 * Extends the shared input presenter with pairing rules, game messages and countdown tips, and
 * turns off preview, voice, history, photo and gift input.
 */
class FlashMessagePresenter(context: Context, baseView: PlayerView, iView: ChatView) :
    AbsInputMessagePresenter(context, baseView, iView) {
    /**
     * Game state machine that is read and changed by nearly every method below, so a status
     * written in one path decides what later paths do.
     */
    private var gameController: FlashGameController

    /**
     * Stays null until bindIntent finds state info in the intent; the many !! uses below assume it
     * is set by then.
     */
    var statusController: FlashStatusController? = null
        private set

    /**
     * Set once a show card has been inserted, so that sendFlashShowMessage adds at most one per
     * presenter.
     */
    private var showSent: Boolean = false

    //闪聊是否加载过消息
    private var flashLoaded: Boolean = false

    //是否生成有效的消息
    private var messageBuilt: Boolean = false

    /**
     * One listener instance shared by the status controller and by the direct onStable calls made
     * when a match is confirmed.
     */
    private val statusListener: FlashStatusController.FlashStatusListener =
        MessageFlashListener(iView, this, context)

    /**
     * Moves game-result, timeout and quit work onto the main thread through a weak reference to
     * this presenter.
     */
    private val handler: FlashHandler

    init {
        gameController = FlashGameController()
        handler = FlashHandler(this)
    }

    /**
     * Returns null when the model has no chat session id; otherwise it builds a handler tagged
     * with that id and with this presenter's instance id.
     */
    override fun createRelayListener(): BaseNotificationHandler? {
        val target = model.data.getChatSessionId()
        if (target == null) {
            return null
        }
        return FlashNotificationHandler(this).apply {
            label = target
            value = instanceId
        }
    }

    override val sessionType: Int
        get() = 1

    override val needsFaceCertify: Boolean
        get() = false

    /**
     * Flash chats forbid dirty words and never lock input through this hook.
     */
    override fun isDirtyWordAllowed(): Boolean = false

    override fun isInputLocked(): Boolean = false

    /**
     * True only while the pair is still below MATCH and the game controller can still take an
     * invite.
     */
    fun isWaitingForAnswer(): Boolean {
        return isPairingNotMatched && gameController.canAcceptInvite()
    }

    val isFlashLoaded: Boolean
        get() = flashLoaded

    val isMessageBuilt: Boolean
        get() = messageBuilt

    fun setFlashLoaded(flashLoaded: Boolean) {
        this.flashLoaded = flashLoaded
    }

    /**
     * Reports the controller's timedOut flag, and false when there is no controller.
     */
    val controllerRunning: Boolean
        get() = statusController?.timedOut ?: false

    /**
     * Compares enum ordinals, and a missing status counts as -1. So with no controller this is
     * true, because -1 is below MATCH's ordinal.
     */
    val isPairingNotMatched: Boolean
        get() = (pairStatus?.ordinal
            ?: -1) < FlashStatusController.FlashPairStatus.MATCH.ordinal

    /**
     * Same ordinal test as isPairingNotMatched, but measured against STABLE instead of MATCH.
     */
    val isPairStatusBeforeStable: Boolean
        get() = (pairStatus?.ordinal
            ?: -1) < FlashStatusController.FlashPairStatus.STABLE.ordinal


    /**
     * Walks the list in stored order and returns the first id whose message status is at least 12;
     * it returns null if there is none or the list is empty.
     */
    fun getLastValidMessageId(): String? {
        if (model.data.shsMessageList.isNotEmpty()) {
            for (message in model.data.shsMessageList) {
                if (message.status >= 12 && !message.id.isNullOrEmpty()) {
                    return message.id
                }
            }
        }
        return null
    }

    /**
     * Posts the result to the handler instead of acting on it here. arg1 carries the flag as 1 or
     * 0, and obj carries the possibly null array.
     */
    fun postGameResult(gameStatus: Boolean, resultBeans: Array<FlashGameResultBean>?) {
        val message = handler.obtainMessage()
        message.what = FlashHandler.MSG_GAME_RESULT
        message.arg1 = if (gameStatus) 1 else 0
        message.obj = resultBeans
        message.sendToTarget()
    }

    /**
     * Lets the timeout check run later on the main thread through the handler.
     */
    fun postCheckTimeout() {
        val message = handler.obtainMessage(FlashHandler.MSG_CHECK_TIMEOUT)
        message.sendToTarget()
    }

    /**
     * The Boolean is boxed into obj, and the handler casts it back before calling quit.
     */
    fun postFlashStatus(quit: Boolean) {
        val message = handler.obtainMessage(FlashHandler.MSG_FLASH_STATUS)
        message.obj = quit
        message.sendToTarget()
    }

    /**
     * Sends the peer a push notification on the session channel with the body
     * {"action":"flashGame","data":{"sid":…,"result":…}}. A null array sends a result-less notice.
     * Without a session id nothing is sent.
     */
    private fun sendGameResultOf(resultBeans: Array<FlashGameResultBean>?) {
        if (!sessionId.isNullOrBlank()) {
            val data = PushMessage()
            data.notifyId = 1
            data.channelName = sessionId!!
            val jsonObject = JSONObject()
            jsonObject.put("action", "flashGame")
            val params: MutableMap<String, Any?> = JSONObject()
            params["sid"] = sid
            params["result"] = resultBeans
            jsonObject.put("data", params)
            data.content = jsonObject.toJSONString()
            sendNotification(data)
        }
    }

    /**
     * Does nothing without an sid or a peer uid, or while a game is already running. An idle
     * controller reports an invite event and any other state reports a start event, before the
     * server call is made.
     */
    fun requestFlashGameResult() {
        if (sid.isNullOrEmpty() || getPeerUid().isNullOrBlank() || gameController.isInGame()) {
            return
        }
        if (NetworkUtils.isConnected(GalnoToApplication.getInstance())) {
            if (gameController.isIdle()) {
                StatisticsReporter.getInstance().report(AnalyticsEvents.flyGameInvite)
            } else {
                StatisticsReporter.getInstance().report(AnalyticsEvents.flyGameStart)
            }
            model.flashGame(
                getPeerUid()!!, sid!!,
                object : HttpCallback<FlashGameResultListBean?> {
                    override fun onError(code: Int, msg: String) {
                        mvpView?.showToast(msg)
                    }

                    // The inviter field decides ownership. An empty inviter is treated as a failed
                    // reply: the user gets a toast and no state changes.
                    override fun onSuccess(data: FlashGameResultListBean?) {
                        val isOwnGame = if (!data?.inviter.isNullOrEmpty()) {
                            (data?.inviter == RuntimeRegistry.instance.account().user.previewUid)
                        } else {
                            mvpView?.showToast("哎呀，网络貌似有点差~")
                            return
                        }
                        // For our own game, the peer is notified with a null result only while the
                        // game is idle, which announces the invite.
                        if (isOwnGame) {
                            if (gameController.isIdle()) {
                                if (!NetworkUtils.isConnected(GalnoToApplication.getInstance())) {
                                    mvpView?.showToast("哎呀，网络貌似有点差~")
                                    return
                                }
                                sendGameResultOf(null)
                            }
                        } else {
                            // A peer game is forwarded with its results only when the server
                            // listed the peer as inviter and returned at least one result.
                            val retArr = data?.retArr
                            if (retArr != null && retArr.isNotEmpty() && data.inviter == getPeerUid()!!) {
                                if (!NetworkUtils.isConnected(GalnoToApplication.getInstance())) {
                                    mvpView?.showToast("哎呀，网络貌似有点差~")
                                    return
                                }
                                sendGameResultOf(data.retArr!!)
                            }
                        }
                        // Only a peer game passes its results on. Our own game passes null, which
                        // sends handleGameResults down the invite path.
                        handleGameResults(isOwnGame, if (!isOwnGame && data != null) data.retArr else null)
                        owner?.refreshFlashGameView()
                    }
                })
        } else {
            mvpView?.showToast("哎呀，网络貌似有点差~")
        }
    }

    /**
     * Has two paths. With results and a session, it marks the game START, updates or adds a game
     * card, and then judges the rounds. Without them, it posts an invite card for whoever invited.
     */
    fun handleGameResults(
        isOwnGame: Boolean,
        resultBeans: Array<FlashGameResultBean>?
    ) {
        if (resultBeans != null && resultBeans.isNotEmpty() && !sessionId.isNullOrBlank()) {
            // A running game is left alone, so duplicate results from the HTTP reply and from the
            // handler don't reset it.
            if (gameController.isInGame()) {
                return
            }
            // Captured before the status is overwritten, so the new card can record whether the
            // previous game had finished.
            val beforeGameAgreed = gameController.status == FlashGameController.FlashGameStatus.FINISH
            gameController.status = FlashGameController.FlashGameStatus.START
            val messages = model.data.shsMessageList
            var index = 0
            // Looks for the first card with content type 115 that is a ShsMessageFlashGame,
            // counting positions as it goes. If none exists, a new card is added once the last
            // entry is reached. An empty list adds nothing.
            for (message in messages) {
                if (message.contentType != 115 || message !is ShsMessageFlashGame) {
                    // Example: the list [text, text] reaches index 1 (the last entry), so a new
                    // card is inserted at position 0. Our own game uses 3 and a peer game uses 4.
                    if (index == model.data.shsMessageList.size - 1 && !sid.isNullOrEmpty()) {
                        if (isOwnGame) {
                            val invite = MessageFactory.newFlashGame(
                                sid!!, sessionId!!,
                                1,
                                3,
                                beforeGameAgreed
                            )
                            model.addShsMsg(invite)
                            adapter.notifyItemInserted(0)
                            owner?.hideRefresh()
                        } else {
                            val start = MessageFactory.newFlashGame(
                                sid!!, sessionId!!,
                                1,
                                4,
                                beforeGameAgreed
                            )
                            model.addShsMsg(start)
                            adapter.notifyItemInserted(0)
                            owner?.showRefresh()
                        }
                        break
                    }
                    index++
                    continue
                }
                // Moves an existing card forward: invite value 1 (ours) becomes 3 and value 2 (the
                // peer's) becomes 4. These are the same pairs that sendFlashInviteMessage and the
                // branch above use.
                if (message.gameStatus == 1) {
                    message.gameStatus = 3
                } else if (message.gameStatus == 2) {
                    message.gameStatus = 4
                }
                adapter.notifyItemChanged(index)
                break
            }

            // Rounds are judged here only when the view declines to open the game screen and the
            // results are not already a win.
            val chatView = owner
            if (chatView != null) {
                if (!chatView.jumpFlashGame(
                        resultBeans,
                        statusController?.pairStatus == FlashStatusController.FlashPairStatus.HAZY
                    ) && !isFlashGameWon(resultBeans)
                ) {
                    judgeFlashGameRound(resultBeans, null)
                }
            }
            return
        }
        // Also reached when the results are present but the session id is blank.
        sendFlashInviteMessage(isOwnGame, null)
    }

    /**
     * Finds our result and the peer's by uid, and then stops at the first round that is not a tie,
     * adding a win or a lose card. If every shared round is a tie, no card is added.
     */
    private fun judgeFlashGameRound(
        resultBeans: Array<FlashGameResultBean>,
        subTime: Long?
    ) {
        // At least two entries are needed, because one side alone cannot be compared.
        if (resultBeans.size < 2) {
            return
        }
        var selfResult: FlashGameResultBean? = null
        for (bean in resultBeans) {
            if (bean.uid == RuntimeRegistry.instance.account().user.previewUid) {
                selfResult = bean
                break
            }
        }
        val selfArr = selfResult?.arr
        var otherResult: FlashGameResultBean? = null
        for (bean in resultBeans) {
            if (bean.uid == getPeerUid()) {
                otherResult = bean
                break
            }
        }
        val otherArr = otherResult?.arr
        if (selfArr == null || selfArr.isEmpty() || otherArr == null || otherArr.isEmpty()) {
            return
        }

        // Only rounds present in both arrays count. Picks beat each other in a cycle: higher by
        // one wins, but lower by two also wins. So with self 2 and peer 1 self wins, and with self
        // 0 and peer 2 self also wins.
        for (index in 0 until minOf(selfArr.size, otherArr.size)) {
            val selfPick = selfArr[index]
            val otherPick = otherArr[index]
            //自己赢了这一轮
            if (selfPick - otherPick == 1 || otherPick - selfPick == 2) {
                addWinMessage(subTime)
                break
            }
            //对方赢了这一轮
            if (otherPick - selfPick == 1 || selfPick - otherPick == 2) {
                addLoseMessage(subTime)
                // addLoseMessage may have set TARGET_QUEST or FINISH instead of LOSE, so the
                // banner shows only when the status really is LOSE.
                if (isLost) //如果自己已经输1轮了，显示题目等待对方选择
                    owner?.showBanner("flash_game_question", "对方正在选择问题...")
                break
            }
        }
    }

    val isLost: Boolean
        get() = gameController.status == FlashGameController.FlashGameStatus.LOSE

    /**
     * Returns the game controller's finished flag.
     */
    val isGameActive: Boolean
        get() = gameController.finished

    /**
     * Uses the same uid lookup as judgeFlashGameRound but looks only at the last pick of each
     * side. Fewer than two entries, or an empty array, gives false.
     */
    fun isFlashGameWon(resultBeans: Array<FlashGameResultBean>): Boolean {
        if (resultBeans.size < 2) {
            return false
        }
        var selfResult: FlashGameResultBean? = null
        for (bean in resultBeans) {
            if (bean.uid == RuntimeRegistry.instance.account().user.previewUid) {
                selfResult = bean
                break
            }
        }
        val selfArr = selfResult?.arr
        var otherResult: FlashGameResultBean? = null
        for (bean in resultBeans) {
            if (bean.uid == getPeerUid()) {
                otherResult = bean
                break
            }
        }
        val otherArr = otherResult?.arr
        if (selfArr == null || selfArr.isEmpty() || otherArr == null || otherArr.isEmpty()) {
            return false
        }
        val selfFinalResult = selfArr.last()
        val otherFinalResult = otherArr.last()
        //按最后一轮的结果判断自己是否赢了
        return selfFinalResult - otherFinalResult == 1 || otherFinalResult - selfFinalResult == 2
    }

    /**
     * Adds a lose card with value 6. It is skipped when sid or session is missing, or when the
     * status is already TARGET_QUEST.
     */
    fun addLoseMessage(subTime: Long?) {
        // The TARGET_QUEST check keeps a repeated loss from adding a second card after the
        // question step has begun.
        if (sid.isNullOrBlank() || sessionId.isNullOrBlank() || gameController.status == FlashGameController.FlashGameStatus.TARGET_QUEST) return
        val msg = MessageFactory.newFlashGame(
            sid!!,
            sessionId!!,
            1,
            6,
            false
        )
        var index = 0
        var questionSent = false
        var questionAnswered = false
        // With a positive subTime, the card takes that timestamp. The walk skips every entry not
        // older than subTime, which treats the list as newest first, and inserts the card just
        // before the first older one.
        if ((subTime ?: 0L) > 0L) {
            msg.createTime = subTime!!
            val messages = model.data.shsMessageList
            var position = 0
            var replied = false
            var found = false
            for (message in messages) {
                if (message.createTime < subTime) {
                    found = true
                    break
                }
                // A text from direct 1 counts as a question asked. If a direct 0 entry was seen
                // earlier in the walk, meaning a newer one, that question counts as answered.
                if (message.direct == 1) {
                    if (ChatHelper.isTextMessage(message)) {
                        questionSent = true
                        if (replied) {
                            questionAnswered = true
                        }
                    }
                } else if (message.direct == 0) {
                    replied = true
                }
                position++
            }
            //没有更早的消息时插到最前
            index = if (found) position else 0
        }
        // Example: walking [direct 0 text, direct 1 text] sets replied and then questionSent,
        // which leads to FINISH. Without subTime both flags stay false, so the status becomes LOSE
        // and the card goes to position 0.
        if (questionAnswered) {
            gameController.status = FlashGameController.FlashGameStatus.FINISH
        } else if (questionSent) {
            gameController.status = FlashGameController.FlashGameStatus.TARGET_QUEST
        } else {
            gameController.status = FlashGameController.FlashGameStatus.LOSE
        }
        model.addShsMsg(index, msg)
        adapter.notifyItemInserted(index)
        owner?.hideRefresh()
    }

    /**
     * Mirror of addLoseMessage with value 5. It has no status guard, and the roles of direct are
     * swapped when finding the question.
     */
    fun addWinMessage(subTime: Long?) {
        if (sid.isNullOrBlank() || sessionId.isNullOrBlank()) {
            return
        }
        val msg = MessageFactory.newFlashGame(
            sid!!,
            sessionId!!,
            1,
            5,
            false
        )
        var index = 0
        var questionSent = false
        var questionAnswered = false
        if ((subTime ?: 0L) > 0L) {
            msg.createTime = subTime!!
            val messages = model.data.shsMessageList
            var position = 0
            var replied = false
            var found = false
            for (message in messages) {
                if (message.createTime < subTime) {
                    found = true
                    break
                }
                // Here a direct 0 text is the question and any direct 1 entry seen earlier in the
                // walk counts as its reply.
                if (message.direct == 1) {
                    replied = true
                } else if (message.direct == 0 && ChatHelper.isTextMessage(message)) {
                    questionSent = true
                    if (replied) {
                        questionAnswered = true
                    }
                }
                position++
            }
            //没有更早的消息时插到最前
            index = if (found) position else 0
        }
        // An answered question finishes the game and an open question waits in OWN_QUEST.
        // Otherwise the status becomes a plain WIN.
        if (questionAnswered) {
            gameController.status = FlashGameController.FlashGameStatus.FINISH
        } else if (questionSent) {
            gameController.status = FlashGameController.FlashGameStatus.OWN_QUEST
        } else {
            gameController.status = FlashGameController.FlashGameStatus.WIN
        }
        model.addShsMsg(index, msg)
        adapter.notifyItemInserted(index)
        owner?.hideRefresh()
    }


    /**
     * Adds countdown tips through addShsMsg without per-item notifications, so callers follow it
     * with notifyDataSetChanged.
     */
    private fun checkFlashTimeoutOf() {
        if (statusController == null) return
        if (sessionId.isNullOrBlank()) {
            return
        }
        // Long integer division drops the milliseconds, so 999 ms left counts as 0 and leads to
        // the countdown(-1) branch.
        val remainSeconds = statusController!!.remainingMillis / 1000
        if (remainSeconds > 0) {
            val stableSecond = (statusController!!.stableWindow / 1000)
            // Inside the stable window, multi-select is turned off, the avatar tip is added and
            // input is locked. Example: 35000 ms left with a 60000 ms window gives 35 ≤ 60.
            if (remainSeconds <= stableSecond) {
                (adapter.innerAdapter as MessageAdapter).multiSelect = false
                //拼装时间到的消息tip，让用户点击查看信息
                val timeIsUpTip = ShsMessageTip(
                    ChatHelper.generateMessageId(
                        GalnoToApplication.getMyProfile().user.uid, sessionId!!),
                    sid!!,
                    sessionId!!, 1,
                    GalnoToApplication.getMyProfile().user.uid!!,
                    sessionId!!, 2
                )
                val pronoun = GenderFormatter.pronounOf(getGender())
                timeIsUpTip.content = (String.format("时间到，可以点击头像查看%s的资料啦！\n送出喜欢就能添加对方为好友哦", pronoun))
                model.addShsMsg(timeIsUpTip)
                owner?.setLockStatus(true)
                // Continuing that example, a 40000 ms timeout gives 35 ≤ 40, so the second tip is
                // added as well.
                if (remainSeconds <= (statusController!!.timeoutMillis / 1000)) {
                    val isOver10Tip = ShsMessageTip(
                        ChatHelper.generateMessageId(
                            GalnoToApplication.getMyProfile().user.uid, sessionId!!), sid!!,
                        sessionId!!, 1,
                        GalnoToApplication.getMyProfile().user.uid!!,
                        sessionId!!, 2
                    )
                    isOver10Tip.content = ("聊天时间只剩40秒，要不要加个好友？\n送出喜欢获得永久匹配！")
                    model.addShsMsg(isOver10Tip)
                }
            } else (adapter.innerAdapter as MessageAdapter).multiSelect = true

            // Checked apart from the window test, so a TLIKE status adds the friend-request tip
            // whenever time remains.
            val pairPeerStatus = statusController?.pairStatus?.ordinal
            //对方已送出喜欢
            if (pairPeerStatus == FlashStatusController.FlashPairStatus.TLIKE.ordinal) {
                val toLikeTip = ShsMessageTip(
                    ChatHelper.generateMessageId(
                        GalnoToApplication.getMyProfile().user.uid, sessionId!!), sid!!,
                    sessionId!!, 1,
                    GalnoToApplication.getMyProfile().user.uid!!,
                    sessionId!!, 2
                )
                toLikeTip.content =
                    ("对方向你发出了好友申请\n送出喜欢就能成为好友哦～")
                model.addShsMsg(toLikeTip)
            }
        }
        else {
            // Reached when no whole second is left.
            owner?.flashCountDown(-1)
        }
    }

    /**
     * Restores the game from the server snapshot after history loads. It returns early when there
     * is no flashGame data.
     */
    private fun handleFlashGameState() {
        // A result later than the invite is replayed with retAt as its insertion time. For
        // example, inviteAt 100 and retAt 150 take this branch.
        val serverFlashGame = statusController?.stateInfo?.session?.flashGame ?: return
        //如果服务器有游戏结果，并且结果晚于邀请
        if ((serverFlashGame.retAt ?: 0L) != 0L && serverFlashGame.retAt!! > (serverFlashGame.inviteAt ?: 0L)) {
            // The win screen opens only when the replay left the status at WIN and the last round
            // was also a win.
            val serverResults = serverFlashGame.retArr
            if (serverResults != null && serverResults.isNotEmpty() && !gameController.isInGame()) {
                judgeFlashGameRound(serverFlashGame.retArr!!, serverFlashGame.retAt!!)
                if (gameController.status == FlashGameController.FlashGameStatus.WIN) {
                    if (isFlashGameWon(serverFlashGame.retArr!!)) {
                        owner?.jumpWinFlashGame()
                    }
                }
            }
            return
        }
        // Here any result is not later than the invite. For example, with inviteAt 100 and retAt
        // 50 the status becomes FINISH, and then the invite card is rebuilt at time 100.
        if ((serverFlashGame.inviteAt ?: 0L) != 0L) {
            //已有游戏结果，游戏结束
            if ((serverFlashGame.retAt ?: 0L) != 0L) {
                gameController.status = FlashGameController.FlashGameStatus.FINISH
            }
            //邀请者不空，把邀请消息插入消息列表
            if (!serverFlashGame.inviter.isNullOrEmpty()) {
                // Ownership is decided by comparing the inviter with our preview uid.
                val self = serverFlashGame.inviter == RuntimeRegistry.instance.account().user.previewUid
                sendFlashInviteMessage(self, serverFlashGame.inviteAt)
            }
        }
    }

    /**
     * Inserts an invite card for us (value 1) or for the peer (value 2), placed by subTime when
     * one is given and otherwise at position 0.
     */
    private fun sendFlashInviteMessage(isOwnInvite: Boolean, subTime: Long?) {
        //如果当前聊天室还没有会话，直接不处理
        if (sessionId.isNullOrBlank()) {
            return
        }
        // Our invite needs an idle controller. The status changes before the sid check, so an
        // empty sid moves the state without inserting a card.
        if (isOwnInvite) {
            //如果不是空闲状态，不做处理
            if (!gameController.isIdle()) {
                return
            }
            val wasAgreed = gameController.status == FlashGameController.FlashGameStatus.FINISH
            gameController.status = FlashGameController.FlashGameStatus.OWN_INVITE
            if (!sid.isNullOrEmpty()) {
                val flygame = MessageFactory.newFlashGame(
                    sid!!, sessionId!!,
                    1,
                    1,
                    wasAgreed
                )
                var pos = 0
                // pos becomes the index of the first entry older than subTime, and stays 0 when
                // none is older.
                if ((subTime ?: 0L) > 0L) {
                    flygame.createTime = subTime!!
                    val messages = model.data.shsMessageList
                    var index = 0
                    for (message in messages) {
                        if (message.createTime < subTime) {
                            pos = index
                            break
                        }
                        index++
                    }
                }
                model.addShsMsg(pos, flygame)
                adapter.notifyItemInserted(pos)
                owner?.showRefresh()
            }
        } else {
            // A peer invite first closes a pending TARGET_QUEST or our own open invite as FINISH,
            // so that the idle check below can pass.
            if (gameController.status == FlashGameController.FlashGameStatus.TARGET_QUEST || gameController.status == FlashGameController.FlashGameStatus.OWN_INVITE) {
                gameController.status = FlashGameController.FlashGameStatus.FINISH
            }
            // Whether FINISH counts as idle is decided by FlashGameController.
            if (!gameController.isIdle()) {
                return
            }
            val beforeGameAgreed = gameController.status == FlashGameController.FlashGameStatus.FINISH
            gameController.status = FlashGameController.FlashGameStatus.TARGET_INVITE
            if (!sid.isNullOrEmpty()) {
                val invite = MessageFactory.newFlashGame(
                    sid!!, sessionId!!,
                    1,
                    2,
                    beforeGameAgreed
                )
                var pos = 0
                if ((subTime ?: 0L) > 0L) {
                    invite.createTime = subTime!!
                    val messages = model.data.shsMessageList
                    var index = 0
                    for (message in messages) {
                        if (message.createTime < subTime) {
                            pos = index
                            break
                        }
                        index++
                    }
                }
                model.addShsMsg(pos, invite)
                adapter.notifyItemInserted(pos)
                owner?.hideRefresh()
            }
        }
    }

    /**
     * Each time is truncated to whole seconds before subtracting. For example, allTime 300000 and
     * proTime 120500 give 300 − 120 = 180, and callers divide by 60 to get minutes.
     */
    val remainSeconds: Int
        get() = if (flashSession == null)
            0
        else
            ((flashSession!!.allTime / 1000 - flashSession!!.proTime / 1000).toInt())

    /**
     * Without the message_flash_info extra no controller is made. When it is made, the session
     * inside the state info must be non-null.
     */
    override fun bindIntent(intent: Intent) {
        val flashEndTime = intent.getLongExtra("message_flash_end_time", 0L)
        val flashPairTime = intent.getLongExtra("message_flash_pair_time", 0L)
        val stateInfo =
            intent.getParcelableExtra<FlashStateInfoBean>("message_flash_info")
        if (stateInfo != null) {
            statusController = FlashStatusController(statusListener)
            statusController!!.startPairing(
                stateInfo,
                flashPairTime, flashEndTime, stateInfo.session!!
                    .allTime, stateInfo.session!!.proTime
            )
        }
        // The controller is built before delegating to the parent class.
        super.bindIntent(intent)
    }

    /**
     * Checks the timeout once the screen is created, if a controller exists.
     */
    override fun onCreate() {
        super.onCreate()
        if (statusController != null) {
            statusController!!.checkTimeout()
        }
    }

    /**
     * Pauses the countdown together with the screen.
     */
    override fun onPause() {
        super.onPause()
        if (statusController != null) {
            statusController!!.pause()
        }
    }

    /**
     * There are two modes. With isCompleteFlash true, a loading state is shown and a mutual like
     * finishes the match at once. With it false, the reply either completes a timed-out pairing or
     * sends a like.
     */
    fun sendFriendRequest(isCompleteFlash: Boolean) {
        if (isCompleteFlash) {
            owner?.showLoading()
        }
        // On error, loading is hidden in the first mode, and in the second mode the view hears of
        // the failure.
        model.addFlashFriend(object : HttpCallback<Boolean?> {
            override fun onError(code: Int, msg: String) {
                mvpView?.showToast(msg)
                if (isCompleteFlash) {
                    owner?.hideLoading()
                } else {
                    owner?.flashLikeFail()
                }
            }

            override fun onSuccess(userLike: Boolean?) {
                if (isCompleteFlash) {
                    // A mutual like with a known uid and sid saves the friend. It also drops the
                    // cached flash record list before the match is confirmed.
                    if (userLike == true && flashUser != null && flashSession != null) {
                        if (!TextUtils.isEmpty(flashUser!!.uid) && !TextUtils.isEmpty(
                                flashSession!!.sid
                            )
                        ) {
                            val id = hashCode().toString()
                            UserUtils.trackMatchFlash(
                                id, flashUser!!.uid,
                                flashSession!!.sid
                            )
                            GalnoToApplication.getAppRunCache().flashRecordList = null
                            owner?.messageFlashLike()
                            statusController!!.confirmMatch()
                            statusListener.onStable()
                            owner?.hideLoading()
                            return
                        }
                    }
                    // When the like is not mutual, or uid or sid is missing, the request is
                    // reported as sent and the controller is reset by pauseTimer.
                    mvpView?.showToast("好友申请已送出")
                    pauseTimer()
                    owner?.flashLikeSuccess()
                } else {
                    // A mutual like is recorded and the cached record list is cleared, whatever
                    // the pair status turns out to be.
                    val liked = userLike == true
                    if (liked && flashUser != null && flashSession != null) {
                        if (!TextUtils.isEmpty(flashUser!!.uid) && !TextUtils.isEmpty(
                                flashSession!!.sid
                            )
                        ) {
                            val id = hashCode().toString()
                            UserUtils.trackMatchFlash(
                                id, flashUser!!.uid,
                                flashSession!!.sid
                            )
                            GalnoToApplication.getAppRunCache().flashRecordList = null
                        }
                    }
                    // A TIMEOUT status is marked as timed out. It then becomes a match if liked,
                    // and otherwise the flash is shown as unavailable.
                    if (statusController!!.pairStatus.ordinal == FlashStatusController.FlashPairStatus.TIMEOUT.ordinal) {
                        statusController!!.markTimedOut()
                        if (liked) {
                            owner?.messageFlashLike()
                            statusController!!.confirmMatch()
                            statusListener.onStable()
                        } else {
                            owner?.flashUnAvailable()
                        }
                    } else {
                        // Before the timeout, the controller only records our like.
                        statusController!!.like()
                    }
                    owner?.flashLikeSuccess()
                }
            }
        })
    }

    /**
     * Calls reset, not pause, and needs a controller.
     */
    fun pauseTimer() {
        statusController!!.reset()
    }

    fun pauseFlash() {
        statusController?.pause()
    }

    /**
     * The session, and the user below, are null when there is no controller or no state info.
     */
    val flashSession: FlashStateInfoSession?
        get() {
            if (statusController != null && statusController!!.stateInfo != null) {
                return statusController!!.stateInfo!!.session
            }
            return null
        }

    /**
     * Returns the controller's startTime, and 0 when there is no controller.
     */
    val pairTime: Long
        get() = if (statusController == null) 0 else statusController!!.startTime

    val flashUser: FlashStateInfoUser?
        get() {
            if (statusController != null && statusController!!.stateInfo != null) {
                return statusController!!.stateInfo!!.user
            }
            return null
        }


    val pairStatus: FlashStatusController.FlashPairStatus?
        get() = statusController?.pairStatus

    /**
     * Moves the game on from each new batch. With send true it looks at what we sent, and
     * otherwise at what arrived. It returns early with no session.
     */
    override fun onNewMessages(messages: List<ShsMessage>, send: Boolean) {
        super.onNewMessages(messages, send)
        if (sessionId.isNullOrBlank()) {
            return
        }
        // Any new message marks the flash as loaded and lets the empty view update.
        flashLoaded = true
        owner?.showEmptyView()
        // After a win, our first text is the question, which gives OWN_QUEST. If we were expected
        // to answer, our message ends the game and triggers the show card.
        if (send) {
            if (gameController.isWon()) {
                for (message in messages) {
                    if (ChatHelper.isTextMessage(message)) {
                        gameController.status = FlashGameController.FlashGameStatus.OWN_QUEST
                        owner?.resetFlashGameWinInputHint()
                        break
                    }
                }
            } else if (gameController.status == FlashGameController.FlashGameStatus.TARGET_QUEST) {
                gameController.status =
                    FlashGameController.FlashGameStatus.FINISH
                sendFlashShowMessage()
            }
        } else if (gameController.isLost() || gameController.status == FlashGameController.FlashGameStatus.START) {
            // Only the first text in the batch counts. A text that arrives during START counts as
            // the peer's question after a loss.
            for (message in messages) {
                if (ChatHelper.isTextMessage(message)) {
                    if (gameController.status == FlashGameController.FlashGameStatus.START) {
                        val flygame = MessageFactory
                            .newFlashGame(
                                sid!!, sessionId!!,
                                1,
                                6,
                                false
                            )
                        // The lose card is timestamped 1 ms before the batch's last message and
                        // inserted at index messages.size, which is the batch length. It uses the
                        // same values as addLoseMessage.
                        flygame.createTime =
                            messages.last().createTime - 1
                        model.addShsMsg(
                            messages.size,
                            flygame
                        )
                        adapter.notifyItemInserted(
                            messages.size
                        )
                        owner?.hideRefresh()
                    }
                    // The status moves to TARGET_QUEST even when the state was already a loss, and
                    // the waiting banner is hidden.
                    gameController.status = FlashGameController.FlashGameStatus.TARGET_QUEST
                    owner?.hideBanner()
                    break
                }
            }
        } else if (gameController.status == FlashGameController.FlashGameStatus.OWN_QUEST) {
            // Any incoming message counts as the peer answering our question.
            gameController.status =
                FlashGameController.FlashGameStatus.FINISH
            sendFlashShowMessage()
        }
        owner?.refreshFlashGameView()
    }

    /**
     * Builds a single card from the answers. The first three non-empty answers form one group and
     * answers four to six form the other, and the first group wins when it is non-empty.
     */
    fun sendFlashShowMessage() {
        if (showSent) {
            return
        }
        // Needs messages, no game running, and a non-null and non-empty answer list.
        if (model.data.shsMessageList.isEmpty()) {
            return
        }
        if (gameController.isInGame()) {
            return
        }
        val answers = model.getAnswer() ?: return
        if (answers.isEmpty()) {
            return
        }
        //前3个回答
        var shows: ArrayList<String>? = null
        // Example: ["a", "", "b", "c"] gives shows [a, b] and hopes [c]. The title then uses the
        // daily-life wording, and the card carries shows.
        val firstSize = min(3, answers.size)
        for (index in 0 until firstSize) {
            if (!TextUtils.isEmpty(answers[index])) {
                if (shows == null) {
                    shows =
                        ArrayList()
                }
                shows.add(answers[index]!!)
            }
        }
        //第4到第6个回答
        var hopes: ArrayList<String>? = null
        val secondSize = min(6, answers.size)
        for (index in 3 until secondSize) {
            if (!answers[index].isNullOrEmpty()) {
                if (hopes == null) {
                    hopes = ArrayList()
                }
                hopes.add(answers[index]!!)
            }
        }
        // When both groups are empty, title stays null and nothing is sent, so showSent stays
        // false and a later call can try again.
        val title: String? = if (shows != null) {
            String.format("%s的日常", GenderFormatter.pronounOf(getGender()))
        } else if (hopes != null) {
            String.format("%s的愿望", GenderFormatter.pronounOf(getGender()))
        } else {
            null
        }
        if (title != null && !sessionId.isNullOrBlank()) {
            val format = GalnoToApplication.getInstance().getString(R.string.message_flash_game_pass)
            val text = String.format(
                format,
                remainSeconds / 60, GenderFormatter.pronounOf(
                    getGender()
                )
            )
            val flyShow = ShsMessageFlashShow(
                ChatHelper.generateMessageId(
                    GalnoToApplication.getMyProfile().user.uid, sessionId!!), sid!!,
                sessionId!!, 1,
                GalnoToApplication.getMyProfile().user.uid!!,
                sessionId!!, title, text,
                shows ?: hopes!!
            )
            model.addShsMsg(flyShow)
            adapter.notifyItemInserted(0)
            owner?.showRefresh()
            // Set only after the insert succeeds.
            showSent = true
            owner?.refreshFlashGameView()
        }
    }

    fun isShowSent(): Boolean {
        return this.showSent
    }

    /**
     * Inserts the short-time tip back at the moment the countdown reached timeoutMillis, instead
     * of at the current time.
     */
    fun sendChatTimeTip() {
        if (model.data.shsMessageList.isEmpty() || sid.isNullOrBlank() || sessionId.isNullOrBlank()
        ) return
        val remainMillis = statusController?.remainingMillis ?: 0L
        // Example: timeoutMillis 40000 with 25000 ms left gives notifyTime = now − 15000. With no
        // controller both values are 0, so the tip is dated now.
        val notifyTime = System.currentTimeMillis() - ((statusController?.timeoutMillis ?: 0L) - remainMillis)
        var index = 0
        if (model.data.shsMessageList.isNotEmpty()) {
            val messages = model.data.shsMessageList
            // Counts the leading entries newer than notifyTime and stops at the first one that is
            // not newer.
            for (message in messages) {
                if (message.createTime > notifyTime) index++ else break
            }
        }
        val isOver10Tip = ShsMessageTip(
            ChatHelper.generateMessageId(
                GalnoToApplication.getMyProfile().user.uid, sessionId!!
            ), sid!!, sessionId!!, 1,
            GalnoToApplication.getMyProfile().user.uid!!, sessionId!!, 2
        )
        isOver10Tip.createTime = (notifyTime)
        isOver10Tip.content = ("聊天时间只剩40秒，要不要加个好友？\n送出喜欢获得永久匹配！")
        model.addShsMsg(index, isOver10Tip)
        adapter.notifyItemInserted(index)
        owner?.showRefresh()
    }

    /**
     * Shows the avatar tip once the session is stable. It clears multi-select, redraws every item
     * with a refresh_photo_hazy payload, and inserts the tip at the moment the stable window
     * began.
     */
    fun sendDisplayTip() {
        if (sid.isNullOrBlank() || sessionId.isNullOrBlank()) {
            return
        }
        AppLog.print("message_flash", "flash stable adapter change all items")
        val messageAdapter = adapter.innerAdapter as MessageAdapter
        var index = 0
        messageAdapter.multiSelect = false
        val itemCount = (adapter.innerAdapter as MessageAdapter).itemCount
        if (itemCount > 0) {
            adapter.notifyItemRangeChanged(0, itemCount, "refresh_photo_hazy")
        }
        val remainMillis = statusController!!.remainingMillis
        // Same back-dating as in sendChatTimeTip, but with stableWindow. It needs a controller.
        val notifyTime = System.currentTimeMillis() - (statusController!!.stableWindow - remainMillis)
        if (model.data.shsMessageList.isNotEmpty()) {
            // The bounds check stops at the list end when every entry is newer than notifyTime.
            while (index < model.data.shsMessageList.size && model.data.shsMessageList[index].createTime > notifyTime) {
                index++
            }
        }
        val displayAvatarTip = ShsMessageTip(
            ChatHelper.generateMessageId(
                GalnoToApplication.getMyProfile().user.uid, sessionId!!
            ), sid!!, sessionId!!, 1,
            GalnoToApplication.getMyProfile().user.uid!!, sessionId!!, 2
        )
        displayAvatarTip.createTime = notifyTime
        val pronoun = GenderFormatter.pronounOf(getGender())
        displayAvatarTip.content = String.format("时间到，可以点击头像查看%s的资料啦！\n送出喜欢就能添加对方为好友哦", pronoun)
        model.addShsMsg(index, displayAvatarTip)
        adapter.notifyItemInserted(index)
        owner?.showRefresh()
    }

    /**
     * Flags that a message was built before the parent class sends it.
     */
    override fun sendMessageInternal(
        builder: MessageFactory.BaseBuilder,
        disconnected: Boolean,
        shareVIP: Boolean
    ) {
        messageBuilt = true
        super.sendMessageInternal(builder, disconnected, shareVIP)
    }


    /**
     * The parent class checks come first. Then MATCH, TQUIT and TIMEOUT each block sending, and
     * the reason is shown only when toast is true.
     */
    override fun canSendMessage(toast: Boolean): Boolean {
        if (super.canSendMessage(toast)) {
            if ((if (statusController == null) null else statusController!!.pairStatus) == FlashStatusController.FlashPairStatus.MATCH) {
                val pronoun = GenderFormatter.pronounOf(getGender())
                val matchedTip = String.format("你和%s已经成为好友，可以去消息页聊天哦~", pronoun)
                if (toast) {
                    owner?.showNotSendMessage(matchedTip)
                }
                return false
            }
            if ((if (statusController == null) null else statusController!!.pairStatus) == FlashStatusController.FlashPairStatus.TQUIT) {
                if (toast) {
                    owner?.showNotSendMessage("对方已离开")
                }
                return false
            }
            if ((if (statusController == null) null else statusController!!.pairStatus) == FlashStatusController.FlashPairStatus.TIMEOUT) {
                if (toast) {
                    owner?.showNotSendMessage("倒计时已到")
                }
                return false
            }
            return true
        }
        return false
    }

    /**
     * Loads the first page only when loadAnswer is false. Both callbacks add the intro topic card,
     * restore game state, add countdown tips and then redraw everything.
     */
    override fun onInputStateChanged(loadAnswer: Boolean) {
        if (!loadAnswer) {
            model.loadInitFlashMessage(object :
                ILoadDataCallback<MutableList<ShsMessage>> {
                // On failure, a topic card is still added when sid and session exist. It uses a
                // fallback region label if the user has no position.
                override fun fail(responseId: Int, error: String) {
                    if (sid != null && !sessionId.isNullOrBlank()) {
                        var format =
                            GalnoToApplication.getInstance().getString(R.string.message_flash_pair_success)
                        val parseText =
                            String.format(format, remainSeconds / 60, GenderFormatter.pronounOf(getGender()))
                        val topicFrom = ShsMessageFlashTopic(
                            ChatHelper.generateMessageId(
                                GalnoToApplication.getMyProfile().user.uid, sessionId!!
                            ), sid!!, sessionId!!, 1,
                            GalnoToApplication.getMyProfile().user.uid!!, sessionId!!, parseText,
                            statusController!!.stateInfo!!.user.position ?: "未知地区"
                        )
                        model.addShsMsg(topicFrom)
                    }
                    // Tips and cards added above and in these calls have no item notifications,
                    // and the notifyDataSetChanged that follows covers them.
                    handleFlashGameState()
                    owner?.refreshFlashGameView()
                    checkFlashTimeoutOf()
                    adapter.notifyDataSetChanged()
                    owner?.loadMoreComplete(false, true)
                }

                override fun loadData(responseId: Int, data: MutableList<ShsMessage>) {
                    AppLog.printf(
                        "sim_load_message",
                        "first load flash size %d",
                        data.size
                    )
                    // flashLoaded is true only when history came back non-empty.
                    val peerSent = data.isNotEmpty()
                    setFlashLoaded(peerSent)
                    //如果历史记录小于100条
                    if (data.size < 100) {
                        // A page under 100 entries means the server has no older messages, so the
                        // intro topic card is added as the start of the chat.
                        isServerNoMore = true
                        if (sid != null && !sessionId.isNullOrBlank()) {
                            val topicContent =
                                GalnoToApplication.getInstance().getString(R.string.message_flash_pair_success)
                            val parseText = String.format(
                                topicContent,
                                this@FlashMessagePresenter.remainSeconds / 60,
                                GenderFormatter.pronounOf(getGender())
                            )
                            val topic = ShsMessageFlashTopic(
                                ChatHelper.generateMessageId(
                                    GalnoToApplication.getMyProfile().user.uid, sessionId!!
                                ), sid!!, sessionId!!, 1,
                                GalnoToApplication.getMyProfile().user.uid!!, sessionId!!,
                                parseText, statusController!!.stateInfo!!.user.position
                                    ?: "未知地区"
                            )
                            model.addShsMsg(topic)
                        }
                    }
                    // Time markers and the hook run before the batch enters the model.
                    if (peerSent) {
                        addShowTimeMessages(data)
                        onMessagesLoadedHook(false, data)
                        model.addShsMsgList(data)
                    }
                    // Runs after the history is in the model, so the time-based inserts in these
                    // methods can find where older messages begin.
                    handleFlashGameState()
                    owner?.refreshFlashGameView()
                    checkFlashTimeoutOf()
                    adapter.notifyDataSetChanged()
                    owner?.loadMoreComplete(false, true)
                    owner?.chatInfoComplete()
                }
            })
        }
    }

    override fun isPreviewEnabled(): Boolean {
        return false
    }

    fun isHistoryEnabled(): Boolean {
        return false
    }

    override fun isVoiceEnabled(): Boolean {
        return false
    }

    fun isPhotoInputEnabled(): Boolean {
        return false
    }

    fun isGiftInputEnabled(): Boolean {
        return false
    }

    override fun initData() {
        onInputStateChanged(false)
    }

    override fun onProgressUpdate(current: Int, duration: Long) {
    }

    override fun onTimeUpdate(current: Long) {
    }

    override fun onCustomAction(type: String, view: View, position: Int, data: Any?) {
    }

    /**
     * Content type 50 tips with the jump action open the peer's profile. Type 106 opens a normal
     * session with the peer uid, if one is known.
     */
    override fun onOtherContentClick(position: Int, message: ShsMessage) {
        val type = message.contentType
        if (type == 50) {
            if (message is ShsMessageTip) {
                if ("tip_action_flash_jump_message" == message.action) {
                    owner?.jumpUserHome(statusController!!.stateInfo!!.user.uid, false)
                }
            }
        } else if (type == 106) {
            getPeerUid()?.let { peerUid ->
                owner?.jumpSession(peerUid)
            }
        }
    }

    /**
     * A game agreement asks the server for results unless the pair has already matched, in which
     * case only a toast is shown. Unknown actions go to the parent class.
     */
    override fun onMessageAction(type: String, view: View, position: Int, data: Any?) {
        if ("tip_action_flash_jump_message" == type) {
            owner?.jumpUserHome(statusController!!.stateInfo!!.user.uid, false)
        } else if ("flash_game_agree" == type) {
            //已经是好友时只提示
            if (statusController?.pairStatus == FlashStatusController.FlashPairStatus.MATCH) {
                mvpView?.let {
                    it.showToast(
                        String.format(
                            "你和%s已经成为好友，可以去消息页聊天哦~",
                            GenderFormatter.pronounOf(getGender())
                        )
                    )
                }
            } else {
                requestFlashGameResult()
            }
        } else {
            super.onMessageAction(type, view, position, data)
        }
    }

    /**
     * Recall is allowed only once the pair has reached MATCH.
     */
    override fun isRecallEnabled(): Boolean {
        return statusController?.pairStatus == FlashStatusController.FlashPairStatus.MATCH
    }

    /**
     * Holds the presenter weakly, so posted messages don't keep it alive, and drops work once the
     * reference is cleared.
     */
    private class FlashHandler(messagePresenter: FlashMessagePresenter) :
        WeakMainHandler<FlashMessagePresenter>(messagePresenter) {
        override fun handleMessage(msg: Message) {
            // After this check, getReference() is treated as non-null for the first access in
            // MSG_CHECK_TIMEOUT.
            if (isCleared()) {
                return
            }
            when (msg.what) {
                // At TIMEOUT with timedOut set, the match is confirmed just as in
                // sendFriendRequest. TIMEOUT without that flag does nothing, and any other status
                // checks the timeout again.
                MSG_CHECK_TIMEOUT -> {
                    val status = getReference()!!.statusController?.pairStatus
                    if (status != null && status.ordinal == FlashStatusController.FlashPairStatus.TIMEOUT.ordinal) {
                        if (getReference()?.statusController?.timedOut == true) {
                            getReference()?.owner?.messageFlashLike()
                            getReference()?.statusController?.confirmMatch()
                            getReference()?.statusListener?.onStable()
                        }
                    } else {
                        getReference()?.statusController?.checkTimeout()
                    }
                }

                MSG_FLASH_STATUS -> getReference()
                    ?.statusController?.quit(msg.obj as Boolean)

                // arg1 == 1 forwards the results as our own game. Any other value goes to the
                // invite path for the peer with no results.
                MSG_GAME_RESULT ->
                    //有结果的游戏
                    if (msg.arg1 == 1) {
                        // Copies only elements that really are FlashGameResultBean, so a null or
                        // mixed obj becomes an empty or filtered array instead of a failed cast.
                        val beans = msg.obj as? Array<*>
                        val resultBeans = ArrayList<FlashGameResultBean>()
                        if (beans != null) {
                            for (bean in beans) {
                                if (bean is FlashGameResultBean) {
                                    resultBeans.add(bean)
                                }
                            }
                        }
                        // An empty array here takes handleGameResults' invite path for our own
                        // game.
                        getReference()?.handleGameResults(true, resultBeans.toTypedArray())
                        getReference()?.owner?.refreshFlashGameView()
                    } else {
                        getReference()?.handleGameResults(false, null)
                        getReference()?.owner?.refreshFlashGameView()
                    }
                else -> {}
            }
        }

        /**
         * what codes for this handler only; they just need to differ from each other.
         */
        companion object {
            const val MSG_CHECK_TIMEOUT = 23
            const val MSG_FLASH_STATUS = 24
            const val MSG_GAME_RESULT = 25
        }
    }

}
