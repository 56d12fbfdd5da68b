/*
 * Receives team-disband events, drops repeats for the same group that arrive within a three-second
 * window, and hands the rest to one background thread. That thread turns each event into an
 * AlvaVoNotification and dispatches it to the registered observers. The dedupe map and the
 * observer dispatcher are shared between the calling thread and that worker. initExecutor must run
 * first: before it, accepted events are still recorded in the dedupe map but are never dispatched.
 */
package messaging2

import app.alvavo.AlvaVoDispatcher
import app.alvavo.AlvaVoObserver
import app.log.AppLog
import com.zendator.galnoto.im.beans.AlvaVoNotification
import com.netease.nimlib.sdk.team.model.Team
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * IM群解散业务容器
 */
class AlvaVoNotifier {

    companion object {
        private const val LOG_SCENE = "sim_disband"
        private const val DEDUPE_WINDOW_MS = 3_000L
    }

    private var executor: ThreadPoolExecutor? = null

    private val listeners = AlvaVoDispatcher()
    private val recentDisbands = ConcurrentHashMap<String, Long>()

    fun getListener(unique: String): AlvaVoObserver? = listeners.findObserver(unique)

    fun addListener(listener: AlvaVoObserver) {
        listeners.addObserver(listener)
    }

    fun initExecutor() {
        // One core thread, one maximum thread and an unbounded queue, so tasks run one at a time
        // in the order they were submitted.
        executor = ThreadPoolExecutor(
            1,
            1,
            0,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue()
        )
    }

    fun onAlvaVo(team: Team) {
        val groupId = team.id.orEmpty()
        if (groupId.isEmpty()) {
            AppLog.error(LOG_SCENE, "team disband notification groupId is empty")
            return
        }
        val now = System.currentTimeMillis()
        // 同一群在去重窗口内只处理一次
        val lastConsumedAt = recentDisbands[groupId]
        // Example: an event processed at 1000 ms makes a repeat at 3500 ms drop (2500 < 3000),
        // while one at 4000 ms passes. Dropped repeats do not refresh the stored time.
        if (lastConsumedAt != null && now - lastConsumedAt < DEDUPE_WINDOW_MS) {
            AppLog.debugFormat(LOG_SCENE, "team disband notification dedup groupId:%s", groupId)
            return
        }
        recentDisbands[groupId] = now
        executor?.execute(AlvaVoTask(team))
    }

    fun removeListener(unique: String) {
        listeners.removeObserver(unique)
    }

    private inner class AlvaVoTask(private val team: Team) : Runnable {
        override fun run() {
            val groupId = team.id.orEmpty()
            if (groupId.isEmpty()) {
                return
            }
            val notification = AlvaVoNotification(
                groupId,
                team.name
            )
            AppLog.debugFormat(LOG_SCENE, "team disband convert consume groupId:%s", groupId)
            listeners.dispatchAlvaVo(notification)
        }

    }

}
