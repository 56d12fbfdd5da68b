/*
 * Runs the countdown state machine for pairing with another user. startPairing stores the end time
 * and picks HAZY, STABLE or TIMEOUT by comparing the whole seconds left with the stable window.
 * Unless the result is TIMEOUT, it starts a PairTimer thread that posts a message every second to
 * a weak main-thread handler. The handler reports ticks, moves HAZY to STABLE inside the window,
 * and moves to TIMEOUT once less than a second remains. like and acceptLike combine into MATCH
 * when both sides have liked. All times are compared against SystemClock.elapsedRealtime, so
 * endTime must use that clock.
 */
package com.zendator.galnoto.flash.presenter

import android.os.Message
import android.os.SystemClock
import app.log.AppLog
import com.zendator.galnoto.flash.beans.FlashStateInfoBean
import weakhandler.WeakMainHandler
import java.util.concurrent.atomic.AtomicBoolean

class FlashStatusController(onFlashStatusListener: FlashStatusListener) {
    /**
     * True while a PairTimer thread is looping. Starters check it so a second timer does not begin
     * while one is active.
     */
    private val running = AtomicBoolean(false)

    var timeoutMillis: Long = 0L
        private set

    var startTime: Long = 0L
        private set
    var endTime: Long = 0L
        private set

    var extraTime: Long = 40000L
        private set
    var stableWindow: Long = 0L
        private set
    var timedOut= false
        private set

    var stateInfo: FlashStateInfoBean? = null
        private set
    var pairStatus: FlashPairStatus = FlashPairStatus.NONE
        private set
    var prevPairStatus: FlashPairStatus = FlashPairStatus.NONE
        private set
    var quit: Boolean = false
        private set

    /**
     * Makes isPairing false, so the timer loop ends after its next sleep. checkTimeout clears it.
     */
    private var paused = false
    private val listener: FlashStatusListener
    private val handler = PairHandler(this)

    /**
     * HAZY, STABLE, ULIKE, TLIKE and OFFLINE count as pairing while time remains and the
     * controller is not paused. The loop in PairTimer stops as soon as this turns false.
     */
    val isPairing: Boolean
        get() {
            if (paused || remainingMillis < 0 || pairStatus == FlashPairStatus.NONE || pairStatus == FlashPairStatus.TQUIT
                || pairStatus == FlashPairStatus.UQUIT||pairStatus==FlashPairStatus.MATCH ||pairStatus == FlashPairStatus.TIMEOUT
            ) {
                return false
            }
            return true
        }

    /**
     * Returns -1 once the end time has passed. For example, an endTime 2500 ms ahead gives 2500.
     */
    val remainingMillis: Long
        get() {
            val now = SystemClock.elapsedRealtime()
            return if (now < endTime) endTime - SystemClock.elapsedRealtime() else -1
        }

    init {
        listener = onFlashStatusListener
    }

    /**
     * Ignored after MATCH or TIMEOUT. Otherwise the status becomes TQUIT whatever the flag is, and
     * the flag is stored and passed to onQuit.
     */
    fun quit(quit: Boolean) {
        if (pairStatus == FlashPairStatus.MATCH || pairStatus == FlashPairStatus.TIMEOUT) {
            return
        }
        prevPairStatus = pairStatus
        pairStatus = FlashPairStatus.TQUIT
        this.quit = quit
        listener.onQuit(quit)
    }

    /**
     * Changes the status only, without touching the times, the timer or the listener.
     */
    fun markHazy(flashStateInfo: FlashStateInfoBean) {
        stateInfo = flashStateInfo
        prevPairStatus = pairStatus
        pairStatus = FlashPairStatus.HAZY
    }

    /**
     * Clears times, statuses, stateInfo and timedOut. paused, quit, timeoutMillis and stableWindow
     * keep their values. A running timer ends after its next sleep, because NONE makes isPairing
     * false.
     */
    fun reset() {
        endTime = 0L
        startTime = endTime
        pairStatus = FlashPairStatus.NONE
        prevPairStatus = pairStatus
        stateInfo = null
        timedOut = false
    }

    /**
     * Moves only from TIMEOUT to MATCH, and does not notify the listener.
     */
    fun confirmMatch() {
        if (pairStatus == FlashPairStatus.TIMEOUT) {
            pairStatus = FlashPairStatus.MATCH
        }
    }

    fun markTimedOut() {
        if (pairStatus == FlashPairStatus.TIMEOUT) {
            timedOut = true
        }
    }

    fun markOffline(flashStateInfo: FlashStateInfoBean) {
        stateInfo = flashStateInfo
        prevPairStatus = pairStatus
        pairStatus = FlashPairStatus.OFFLINE
    }

    /**
     * Ignored after MATCH or TIMEOUT. Otherwise it sets timedOut. If the other side already liked
     * (TLIKE), this produces MATCH and onMatch; otherwise it records ULIKE and calls
     * onOwnLikeSent.
     */
    fun like() {
        if (pairStatus == FlashPairStatus.MATCH || pairStatus == FlashPairStatus.TIMEOUT) {
            return
        }
        timedOut = true
        if (pairStatus == FlashPairStatus.TLIKE) {
            prevPairStatus = pairStatus
            pairStatus = FlashPairStatus.MATCH
            listener.onMatch()
        } else {
            prevPairStatus = pairStatus
            pairStatus = FlashPairStatus.ULIKE
            listener.onOwnLikeSent()
        }
    }

    /**
     * The session must be non-null, or the !! throws. An empty sid sets HAZY and returns without
     * storing times or starting a timer. With a stableWindow of 10000, 25 s left gives HAZY, 8 s
     * gives STABLE, and 0 s gives TIMEOUT with no timer. The listener is not called here.
     */
    fun startPairing(
        flashStateInfo: FlashStateInfoBean, startTime: Long, endTime: Long,
        timeoutMillis: Long, stableWindow: Long
    ) {
        stateInfo = flashStateInfo
        val session = flashStateInfo.session!!
        if (session.sid.isNullOrEmpty()) {
            prevPairStatus = pairStatus
            this.pairStatus = FlashPairStatus.HAZY
            return
        }
        timedOut = false
        val currentTime = SystemClock.elapsedRealtime()
        this.startTime = startTime
        this.endTime = endTime
        val stateSwitchSeconds: Long = 1000
        // Integer division truncates toward zero, so 900 ms left becomes 0 and selects TIMEOUT. An
        // end time already past gives a negative value.
        val remainSeconds = ((endTime - currentTime) / stateSwitchSeconds).toInt()
        this.timeoutMillis = timeoutMillis
        this.stableWindow = stableWindow
        val remainSeconds2 = remainSeconds.toLong();
        val stableSeconds =  (stableWindow / stateSwitchSeconds)
        // more time left than the stable window is hazy, within it stable, none left is a timeout
        val status : FlashPairStatus
        if (remainSeconds2>stableSeconds) {
            prevPairStatus = pairStatus
            status = FlashPairStatus.HAZY
        } else if (remainSeconds>0&&remainSeconds2<=stableSeconds) {
            prevPairStatus = pairStatus
            status = FlashPairStatus.STABLE
        } else {
            prevPairStatus = pairStatus
            status = FlashPairStatus.TIMEOUT
        }
        pairStatus = status
        if (status!=FlashPairStatus.TIMEOUT && !running.get()){
            Thread(PairTimer()).start()
        }
    }

    /**
     * Re-evaluates the countdown, for example after a pause. OFFLINE status or an empty sid
     * returns before paused is cleared. NONE, quit, MATCH and TIMEOUT return after clearing it,
     * without restarting the timer. HAZY with more time left than the window stays HAZY.
     */
    fun checkTimeout() {
        if (pairStatus == FlashPairStatus.OFFLINE) {
            return
        }
        if (stateInfo != null) {
            val session = stateInfo!!.session
            if (session != null && session.sid.isNullOrEmpty()) {
                return
            }
        }
        paused = false
        if ((pairStatus == FlashPairStatus.NONE || pairStatus == FlashPairStatus.TQUIT
                    ||  pairStatus == FlashPairStatus.UQUIT
                    ||pairStatus == FlashPairStatus.MATCH || pairStatus == FlashPairStatus.TIMEOUT)
        ) {
            return
        }
        val currentTime = SystemClock.elapsedRealtime()
        val timeoutSeconds = ((endTime - currentTime) / 1000).toInt()
        if (pairStatus == FlashPairStatus.HAZY) {
            val remainSeconds2 = timeoutSeconds.toLong();
            val stableSeconds =  (stableWindow / 1000)
            if (remainSeconds2> 0&&remainSeconds2<=stableSeconds) {
                prevPairStatus = pairStatus
                pairStatus = FlashPairStatus.STABLE
                listener.onStable()
            } else if (timeoutSeconds <= 0) {
                prevPairStatus = pairStatus
                pairStatus = FlashPairStatus.TIMEOUT
                listener.onTimeout()
            }
        } else if (pairStatus == FlashPairStatus.STABLE || pairStatus == FlashPairStatus.ULIKE || pairStatus == FlashPairStatus.TLIKE) {
            if (timeoutSeconds <= 0) {
                prevPairStatus = pairStatus
                pairStatus = FlashPairStatus.TIMEOUT
                listener.onTimeout()
            }
        }
        // Restarts the ticking a paused timer may have ended, unless one is still running.
        if (pairStatus != FlashPairStatus.TIMEOUT && !running.get()) {
            Thread(PairTimer()).start()
            AppLog.debug("flash_pair", "start time start")
        }
    }

    /**
     * No effect while OFFLINE. Otherwise the timer thread ends after its next sleep and no further
     * ticks arrive until checkTimeout.
     */
    fun pause() {
        if (pairStatus == FlashPairStatus.OFFLINE) {
            return
        }
        paused = true
    }

    /**
     * Mirrors like from the other side. If the own like is already recorded (ULIKE), this produces
     * MATCH; otherwise it records TLIKE. Unlike like, it leaves timedOut unchanged.
     */
    fun acceptLike() {
        if (pairStatus == FlashPairStatus.MATCH || pairStatus == FlashPairStatus.TIMEOUT) {
            return
        }
        if (pairStatus == FlashPairStatus.ULIKE) {
            prevPairStatus = pairStatus
            pairStatus = FlashPairStatus.MATCH
            listener.onMatch()
        } else {
            prevPairStatus = pairStatus
            pairStatus = FlashPairStatus.TLIKE
            listener.onTargetLikeSent()
        }
    }

    /**
     * Holds the controller weakly and drops messages once the controller is collected.
     */
    private class PairHandler internal constructor(controller: FlashStatusController) :
        WeakMainHandler<FlashStatusController>(controller) {
        override fun handleMessage(msg: Message) {
            val controller = get() ?: return
            if (msg.what == 1) {
                val remainMillis: Int = controller.remainingMillis.toInt()
                // With 4500 ms left the tick reports 4 seconds. If stableWindow is 5000, 4 is
                // within the window, so HAZY becomes STABLE. Below 1000 ms, including the -1 from
                // remainingMillis, the status becomes TIMEOUT whatever it was.
                if (remainMillis >= 1000){
                    val remainSeconds = remainMillis / 1000
                    AppLog.debug("flash_pair", "pair time $remainSeconds")
                    controller.listener.onTimeTick(remainSeconds)
                    if (remainSeconds <= controller.stableWindow / 1000 )
                    {
                        if (controller.pairStatus == FlashPairStatus.HAZY) {
                            controller.prevPairStatus = controller.pairStatus
                            controller.pairStatus = FlashPairStatus.STABLE
                            controller.listener.onStable()
                        }
                    }
                }else {
                    controller.prevPairStatus = controller.pairStatus
                    controller.pairStatus = FlashPairStatus.TIMEOUT
                    controller.listener.onTimeout()
                }

            }
        }
    }

    enum class FlashPairStatus {
        NONE,
        HAZY,
        STABLE,
        ULIKE,
        TLIKE,
        MATCH,
        UQUIT,
        TQUIT,
        TIMEOUT,
        OFFLINE,
    }

    // posts a tick to the handler every second while pairing is active
    private inner class PairTimer : Runnable {
        override fun run() {
            running.set(true)
            while (true) {
                val msg = handler.obtainMessage(1)
                msg.sendToTarget()
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    AppLog.debug("flash_pair", "flash end time interrupted")
                    return
                }

                AppLog.debug("flash_pair", "pair time run")
                if (!isPairing) {
                    break
                }
            }
            running.set(false)
        }

    }

    /**
     * onTimeTick, onStable and onTimeout come from PairHandler or checkTimeout. The like,
     * acceptLike and quit methods call the other callbacks synchronously on their caller's thread.
     */
    interface FlashStatusListener {
        fun onTimeTick(time: Int)
        fun onTimeout()
        fun onMatch()
        fun onOwnLikeSent()
        fun onTargetLikeSent()
        fun onStable()
        fun onQuit(flag: Boolean)
    }

    /**
     * The screen's side of the pairing: the presenter passes each FlashStatusListener call on
     * under these names.
     */
    interface OnFlashStatusListener {
        fun onAvailableCountDown(time: Int)
        fun onFlashPairTimeout()
        fun onFlashPairMatch()
        fun onFlashPairOwnLike()
        fun onFlashPairTargetLike()
        fun onFlashPairStable()
        fun onFlashPairTargetQuit(deductible: Boolean)
    }

    companion object
}
