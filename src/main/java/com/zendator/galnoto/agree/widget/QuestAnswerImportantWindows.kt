/*
 * Opens non-cancelable Compose confirmation windows over a host, built from
 * QuestAnswerConfirmScreen with the text, the gender, its formatted label and expiry information.
 * The two methods compute the expiry the same way, two days after the given epoch-millisecond
 * date. They differ in the sixth flag and in which listener callbacks are wired in.
 */
package com.zendator.galnoto.agree.widget

import androidx.compose.runtime.Composable
import window.tags.ImportantWindowCallback
import window.tags.QuestConfirmListener
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import com.zendator.galnoto.base.mvp.showComposeWindow
import app.format.GenderFormatter
import app.format.TimeFormatter
import agree.QuestAnswerConfirmScreen

object QuestAnswerImportantWindows {
    fun showAnswerConfirm(host: ImportantWindowContract, text: String?, gender: Int, date: Long, listener: ImportantWindowCallback) {
        // Adds 2 × 86,400,000 = 172,800,000 ms, so a date of 0 expires at 172,800,000.
        val time = date + 24 * 60 * 60 * 1000L * 2
        val expire = TimeFormatter.formatTimeUntil(time)
        // Marks the window as urgent when TimeFormatter reports fewer than 12 hours remaining.
        val isExpiringSoon = TimeFormatter.hoursUntil(time) < 12
        val screen = @Composable {
            // Arguments are positional, so they must follow the screen's parameter order; the last
            // two lambdas route to the listener's confirm and cancel.
            QuestAnswerConfirmScreen(
                text,
                gender,
                GenderFormatter.formatGender(gender),
                expire,
                isExpiringSoon,
                false,
                listener::onConfirm,
                listener::onCancel
            )
        }

        host.showComposeWindow(screen, cancelable = false)
    }

    fun showQuestConfirm(host: ImportantWindowContract, text: String?, gender: Int, date: Long, listener: QuestConfirmListener) {
        // Duplicates the expiry calculation above, so changing the two-day window means editing
        // both methods.
        val time = date + 24 * 60 * 60 * 1000L * 2
        val expire = TimeFormatter.formatTimeUntil(time)
        val isExpiringSoon = TimeFormatter.hoursUntil(time) < 12
        val screen = @Composable {
            // The sixth flag is true here. onSecondClick goes to onClose and onThirdClick
            // to onCancel, by name.
            QuestAnswerConfirmScreen(
                text,
                gender,
                GenderFormatter.formatGender(gender),
                expire,
                isExpiringSoon,
                true,
                listener::onFirstClick,
                onClose = listener::onSecondClick,
                onCancel = listener::onThirdClick
            )
        }

        host.showComposeWindow(screen, cancelable = false)
    }
}
