/*
 * Derives a session's timing state from its updateAt timestamp, using a 172800000 ms (48-hour)
 * match window and a 777600000 ms (nine-day) outer limit, both counted from updateAt. From these
 * it gives a progress percentage, a status code, the remaining milliseconds and remaining-time
 * labels.
 */
package com.zendator.galnoto.agree.utils

import androidx.compose.runtime.internal.StabilityInferred

import com.zendator.framework.utils.DateUtils
import com.zendator.library.views.SweepGradientRoundRectProgressBar
import com.zendator.galnoto.agree.bean.AgreeSessionBean

@StabilityInferred(parameters = 1)
class AgreeTimeUtil private constructor() {

    companion object {
        fun agreeSessionTimeProgress(
            session: AgreeSessionBean,
            progressBar: SweepGradientRoundRectProgressBar
        ) {
            val percentage = DateUtils.timeAfterNowPercentage(
                session.updateAt,
                172800000L
            ) * 100
            progressBar.progress = percentage.toInt()
        }

        // 0: in match, 1: can still be reminded, 2: out of match
        fun calculateSessionStatus(session: AgreeSessionBean): Int {
            // Example: updated one hour ago gives 0 whatever remind holds; updated 50 hours ago
            // with remind 0 gives 1; the same with remind 1 or 2, or an update ten days ago, gives
            // 2.
            return if (DateUtils.timeInsideNow(session.updateAt, 172800000L)) {
                0
            } else {
                if (session.remind == 1 || session.remind == 2
                    || !DateUtils.timeInsideNow(
                        session.updateAt,
                        777600000L
                    )
                ) {
                    2
                } else {
                    1
                }
            }
        }

        fun checkSessionStatus(session: AgreeSessionBean): Boolean {
            return calculateSessionStatus(session) == 0
        }

        fun calculateTimeRemaining(session: AgreeSessionBean): Long {
            val actionTime = session.updateAt
            val expireTime = actionTime + 172800000L
            return expireTime - System.currentTimeMillis()
        }

        fun howInMatchTime(session: AgreeSessionBean): String {
            val time = calculateTimeRemaining(session)
            val seconds = time / 1000
            // Branches are checked in order: 1.5 hours or less shows minutes rounded up, so 1530 s
            // is 25.5 minutes, shown as 26. Over 48.1 hours, reachable only when updateAt lies
            // ahead of the clock, shows days. Otherwise hours round half up, so 3.4 shows 3 and
            // 3.5 shows 4.
            val hours = seconds / 3600.0f

            return when {
                hours <= 1.5f -> {
                    val minute = hours * 60
                    String.format("%d分钟", minute.toInt() + if (minute - minute.toInt() > 0f) 1 else 0)
                }
                hours > 48.1f -> {
                    val day = hours / 24
                    // A day is added when more than one hour is left past whole days, e.g. 50
                    // hours is 2 days plus 2 hours, shown as 3.
                    val dayRemain = if (hours % 24 > 1f) 1 else 0
                    String.format("%d天", day.toInt() + dayRemain)
                }
                else -> {
                    val hour = hours.toInt() + if (hours - hours.toInt() < 0.5f) 0 else 1
                    String.format("%d小时", hour)
                }
            }
        }

        fun howOutMatchTime(session: AgreeSessionBean): String {
            val actionTime = session.updateAt
            val expireTime = actionTime + 777600000L
            return DateUtils.howOutMatchTime(expireTime)
        }
    }
}
