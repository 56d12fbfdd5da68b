/*
 * Receives notifications on a worker thread, so implementations must not assume the main thread.
 */
package com.zendator.galnoto.im.disband

import androidx.annotation.WorkerThread
import com.zendator.galnoto.im.beans.AlvaVoNotification

interface AlvaVoNotificationObserver {
    /**
     * 注意，这个方法在工作线程执行
     */
    @WorkerThread
    fun handleAlvaVoNotificationThread(alvaVoNotification: AlvaVoNotification)
}
