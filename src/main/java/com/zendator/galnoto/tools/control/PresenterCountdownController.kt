package com.zendator.galnoto.tools.control

import com.zendator.library.controller.CountdownController
import com.zendator.galnoto.base.mvp.BaseMvpPresenter

/**
 * With pauseStop the timer follows pause/resume, otherwise start/stop; the other pair is ignored.
 */
class PresenterCountdownController(onCountdownListener: CountdownController.OnCountdownListener, private val pauseStop: Boolean = false) : CountdownController(onCountdownListener), BaseMvpPresenter.PresenterLifecycleCallbacks {
    /**
     * Set only by start and stop; lifecycle hooks call super directly, so the flag survives
     * pauses.
     */
    private var running = false


    override fun onPresenterStarted() {
        if (!pauseStop && running) {
            super.start()
            // A lifecycle restart also notifies the listener with true.
            onCountdownListener.onCountdown(true)
        }
    }

    override fun onPresenterResumed() {
        if (pauseStop && running) {
            super.start()
            onCountdownListener.onCountdown(true)
        }
    }

    override fun onPresenterPaused() {
        if (pauseStop && running) {
            super.stop()
        }
    }

    override fun onPresenterStopped() {
        if (!pauseStop && running) {
            super.stop()
        }
    }

    override fun start() {
        running = true
        super.start()
    }

    override fun stop() {
        running = false
        super.stop()
    }

}
