/*
 * Ties a CountdownController to a presenter lifecycle. running records whether the caller has
 * started the countdown. Lifecycle events only restart or stop the underlying timer and leave that
 * flag unchanged. A countdown that was running when the presenter detached or paused is therefore
 * restarted on the matching attach or resume, and the listener is then told true.
 */
package com.zendator.galnoto.tools.control

import com.zendator.library.controller.CountdownController
import com.zendator.galnoto.base.mvp.BaseMvpPresenter

/**
 * With pauseStop the timer follows pause/resume, otherwise attach/detach; the other pair is ignored.
 */
class PresenterCountdownController(onCountdownListener: CountdownController.OnCountdownListener, private val pauseStop: Boolean = false) : CountdownController(onCountdownListener), BaseMvpPresenter.PresenterLifecycle {
    /**
     * Only start and stop change this flag; the lifecycle callbacks call super directly so that
     * they keep it.
     */
    private var running = false


    override fun attach() {
        if (!pauseStop && running) {
            super.start()
            onCountdownListener.onCountdown(true)
        }
    }

    override fun resume() {
        if (pauseStop && running) {
            super.start()
            onCountdownListener.onCountdown(true)
        }
    }

    override fun pause() {
        if (pauseStop && running) {
            super.stop()
        }
    }

    override fun detach() {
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
