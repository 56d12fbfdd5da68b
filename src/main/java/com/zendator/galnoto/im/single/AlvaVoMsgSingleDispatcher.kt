/*
 * Turns team disband callbacks into AlvaVoNotification objects and hands them to
 * AlvaVoNotificationHandleManager on one background thread. alvaVoNotification runs on the
 * caller's thread: it rejects empty group ids, drops repeats for the same group inside the dedup
 * window, records the time and queues a DisbandConvertRunnable. start must run first; before that
 * the pool is null, so accepted notifications are not queued even though their timestamp is
 * recorded. Observers are added, looked up and removed through the manager by their unique string.
 */
package com.zendator.galnoto.im.single

import com.zendator.library.shslog.Logger
import com.zendator.galnoto.im.IMsgDispatcher
import com.zendator.galnoto.im.IMsgAlvaVoNotification
import com.zendator.galnoto.im.beans.AlvaVoNotification
import com.zendator.galnoto.im.disband.AlvaVoBypassListener
import com.zendator.galnoto.im.disband.AlvaVoNotificationHandleManager
import com.netease.nimlib.sdk.team.model.Team
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Dispatcher for team disband bypass events. Dedups rapid-fire identical disband
 * notifications for the same groupId within a short window.
 */
class AlvaVoMsgSingleDispatcher: IMsgDispatcher, IMsgAlvaVoNotification {

    /**
     * Null until start; one core and one max thread over an unbounded LinkedBlockingQueue, so
     * conversions run one at a time in the order they were accepted.
     */
    private var convertThreadPool: ThreadPoolExecutor? = null
    private val alvaVoNotificationHandleManager = AlvaVoNotificationHandleManager()

    /**
     * groupId -> System.currentTimeMillis() of the last emitted disband notification.
     * Used to collapse duplicate dismiss bypass callbacks into a single business notification.
     */
    private val recentDisbandAtMap = ConcurrentHashMap<String, Long>()

    fun getObserver(unique: String): AlvaVoBypassListener? {
        return alvaVoNotificationHandleManager.getObserver(unique)
    }

    fun registerObserver(listener: AlvaVoBypassListener) {
        alvaVoNotificationHandleManager.registerObserver(listener)
    }

    override fun start() {
        convertThreadPool = ThreadPoolExecutor(
            1, 1, 0, TimeUnit.MILLISECONDS,
            LinkedBlockingQueue()
        )
    }

    /**
     * The order of checks matters: an empty id is rejected before it can enter the dedup map, and
     * the timestamp is stored before queueing, so the window counts from acceptance rather than
     * from handling.
     */
    override fun alvaVoNotification(team: Team) {
        val groupId = team.id
        if (groupId.isNullOrEmpty()) {
            Logger.e("sim_disband", "team disband notification groupId is empty")
            return
        }

        val now = System.currentTimeMillis()
        val lastEmit = recentDisbandAtMap[groupId]
        // Example: last emit at 10_000 and now 12_500 gives 2_500 < 3_000, so the call is dropped;
        // at 13_000 the gap equals the window, is not less, and a new notification is emitted and
        // the stored time moves to 13_000.
        if (lastEmit != null && now - lastEmit < DEDUP_WINDOW_MS) {
            Logger.d("sim_disband", "team disband notification dedup groupId:%s", groupId)
            return
        }
        recentDisbandAtMap[groupId] = now

        convertThreadPool?.execute(DisbandConvertRunnable(team))
    }

    fun unregisterObserver(unique: String) {
        alvaVoNotificationHandleManager.unregisterObserver(unique)
    }

    /**
     * Runs on the pool thread and checks the id again before building a notification from the
     * team's id and name.
     */
    private inner class DisbandConvertRunnable(private val team: Team): Runnable {
        override fun run() {
            val groupId = team.id
            if (groupId.isNullOrEmpty()) {
                return
            }

            val notification = AlvaVoNotification(
                groupId = groupId,
                teamName = team.name,
            )

            Logger.d("sim_disband", "team disband convert consume groupId:%s", groupId)

            alvaVoNotificationHandleManager.handleAlvaVoNotificationThread(notification)
        }
    }

    private companion object {
        /**
         * Window in milliseconds within which a repeated disband for the same groupId is ignored.
         */
        private const val DEDUP_WINDOW_MS = 3_000L
    }
}
