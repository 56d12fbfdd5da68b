/*
 * Keeps a registry of observers keyed by their unique string and passes each notification on to
 * them. Registering again with the same unique replaces the earlier observer. An observer with a
 * null or empty groupId receives every notification, while one with a groupId receives only
 * notifications carrying that same groupId.
 */
package app.alvavo

import app.log.AppLog
import com.zendator.galnoto.im.beans.AlvaVoNotification
import java.util.concurrent.CopyOnWriteArrayList

internal class AlvaVoDispatcher {

    /** 监听者 */
    private val observers = CopyOnWriteArrayList<AlvaVoObserver>()

    fun addObserver(listener: AlvaVoObserver) {
        // 去掉已添加的相同监听者
        observers.removeAll { it.unique == listener.unique }
        observers.add(listener)
        AppLog.infoFormat("sim_disband", "team disband register observer:%s", listener.unique)
    }

    fun removeObserver(unique: String) {
        if (observers.removeAll { it.unique == unique }) {
            AppLog.infoFormat("sim_disband", "team disband unregister observer:%s", unique)
        }
    }

    fun findObserver(unique: String): AlvaVoObserver? {
        return observers.find { it.unique == unique }
    }

    /**
     * 分发全局事件，未指定群 ID 的监听者接收所有群的通知
     */
    fun dispatchAlvaVo(alvaVoNotification: AlvaVoNotification) {
        val groupId = alvaVoNotification.groupId
        observers.forEach { listener ->
            val id = listener.groupId
            // Skips observers bound to another group. The copy-on-write list iterates a snapshot,
            // so observers added or removed during dispatch do not disturb this loop.
            if (!id.isNullOrEmpty() && id != groupId) {
                return@forEach
            }
            listener.onAlvaVo(alvaVoNotification)
        }
    }

}
