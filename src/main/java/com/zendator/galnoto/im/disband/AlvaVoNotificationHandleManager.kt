/*
 * Keeps listeners keyed by unique id and passes each incoming notification to those whose group
 * key is blank or equals the notification's group id. Registering replaces any listener with the
 * same id.
 */
package com.zendator.galnoto.im.disband

import androidx.annotation.WorkerThread
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.im.beans.AlvaVoNotification
import java.util.concurrent.CopyOnWriteArrayList

class AlvaVoNotificationHandleManager : AlvaVoNotificationObserver {

    /**
     * Copy-on-write list lets registration run while a worker thread iterates a snapshot.
     */
    private val bypassListeners = CopyOnWriteArrayList<AlvaVoBypassListener>()

    fun registerObserver(listener: AlvaVoBypassListener) {
        bypassListeners.removeAll { it.unique == listener.unique }
        bypassListeners.add(listener)
        Logger.i(LOG_TAG, "team disband register observer:%s", listener.unique)
    }

    fun unregisterObserver(unique: String) {
        if (bypassListeners.removeAll { it.unique == unique }) {
            Logger.i(LOG_TAG, "team disband unregister observer:%s", unique)
        }
    }

    fun getObserver(unique: String): AlvaVoBypassListener? =
        bypassListeners.firstOrNull { it.unique == unique }

    @WorkerThread
    override fun handleAlvaVoNotificationThread(alvaVoNotification: AlvaVoNotification) {
        val tid = alvaVoNotification.groupId
        bypassListeners.forEach {
            // A null or empty groupKey receives notifications for every group; listeners run
            // synchronously on the calling thread.
            if (it.groupKey == null || it.groupKey.isEmpty() || it.groupKey == tid) {
                it.onAlvaVoNotificationReceived(alvaVoNotification)
            }
        }
    }

    companion object {
        private const val LOG_TAG = "sim_disband"
    }
}
