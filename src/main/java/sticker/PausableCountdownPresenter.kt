/*
 * Runs the countdown only while the host lifecycle allows, and only between an explicit start()
 * and stop(). With autoStart the countdown stops on attach and restarts on detach; without it, it
 * restarts on resume and stops on pause, firing onTick(true) at once after each restart.
 */
package sticker

import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import app.verify.CountdownController

class PausableCountdownPresenter(
    onCountdownListener: CountdownController.CountdownListener, private val autoStart: Boolean = false
) : CountdownController(onCountdownListener), BaseMvpPresenter.PresenterLifecycle {

    private var countdownStarted = false

    override fun attach() {
        if (autoStart && countdownStarted) {
            super.stop()
        }
    }

    override fun detach() {
        if (autoStart && countdownStarted) {
            // Lifecycle calls go to super so that countdownStarted keeps reflecting only the
            // caller's own start() and stop().
            super.start()
            onCountdownListener.onTick(true)
        }
    }

    override fun resume() {
        if (!autoStart && countdownStarted) {
            super.start()
            onCountdownListener.onTick(true)
        }
    }

    override fun pause() {
        if (!autoStart && countdownStarted) {
            super.stop()
        }
    }

    override fun start() {
        countdownStarted = true
        super.start()
    }

    override fun stop() {
        countdownStarted = false
        super.stop()
    }
}
