/*
 * Derives a session's progress, state and countdown text from its updateAt timestamp, using a
 * 48-hour window and a 9-day window. getRemindState decides the state, isFinished reduces it to
 * the 48-hour case, and formatRemaining turns getRemainingMillis into a minute, hour or day label.
 * Elapsed and expiry checks go through TimeFormatter, while getRemainingMillis reads the system
 * clock directly.
 */
package agree.quest

import app.format.TimeFormatter
import com.zendator.library.views.SweepGradientRoundRectProgressBar
import com.zendator.galnoto.agree.bean.AgreeSessionBean

/**
 * 会话时间统一工具类
 * 统一使用 updateAt 计算超时和剩余时间
 * 关键时间节点：
 *   - 48小时
 *   - 9天
 */
abstract class SessionTimeUtil {

    companion object {

        /**
         * 更新会话时间进度条
         */
        fun updateProgress(session: AgreeSessionBean, progressBar: SweepGradientRoundRectProgressBar) {
            // The elapsed ratio of updateAt against the 48-hour span is multiplied by 100 to give
            // the bar a percent.
            val percent = TimeFormatter.instance.elapsedRatio(session.updateAt, 48 * 60 * 60 * 1000L) * 100
            progressBar.setProgress(percent)
        }

        /**
         * 获取提醒状态
         *
         * @return 0=已过48小时, 1=remind不为1或2且已过9天, 2=其他
         */
        fun getRemindState(session: AgreeSessionBean): Int {
            val updateAt = session.updateAt

            // 判断是否已过48小时
            if (TimeFormatter.instance.isExpired(updateAt, 48 * 60 * 60 * 1000L)) {
                return 0
            }

            // 检查remind状态
            var remind = session.remind
            // A remind value of 1 or 2 takes priority over the 9-day check, so such a session
            // reports 2 until the 48-hour check fires.
            if (remind == 1 || remind == 2) {
                return 2
            }
            // 检查是否已过9天
            remind = session.remind
            if (remind != 2 && TimeFormatter.instance.isExpired(updateAt, 9 * 24 * 60 * 60 * 1000L)) {
                return 1
            }

            return 2
        }

        /**
         * 获取距离 updateAt 后48小时的剩余毫秒数
         */
        fun getRemainingMillis(session: AgreeSessionBean): Long {
            val now = System.currentTimeMillis()
            val updateAt = session.updateAt
            val expiredTime = updateAt + 48 * 60 * 60 * 1000L // 48小时后
            return expiredTime - now
        }

        /**
         * 判断会话是否已超时（已过48小时）
         */
        fun isFinished(session: AgreeSessionBean): Boolean {
            val state = getRemindState(session)
            return state == 0
        }

        /**
         * 格式化剩余时间
         * 规则：
         * - 剩余时间 <= 1.5小时，显示分钟数 "XX分钟"
         * - 剩余时间 > 48.1小时，显示天数 "XX天"
         * - 其他情况，显示小时数 "XX小时"
         */
        fun formatRemaining(session: AgreeSessionBean): String {
            val remainingMillis = getRemainingMillis(session)
            // Dividing the millis by 1000 is integer division, so partial seconds are dropped
            // before hours become a float; e.g. 3,030,000 ms is 3030 s, about 0.84 h.
            val remainingHour = remainingMillis / 1000 / 3600.0f

            return when {
                remainingHour <= 1.5f -> {
                    val minute = remainingHour * 60.0f
                    val minutePoint = minute - minute.toInt()
                    // Minutes round up on any fraction: 0.84 h is 50.5 minutes, shown as 51分钟.
                    val min = minute.toInt() + if (minutePoint > 0f) 1 else 0
                    String.format("%d分钟", min)
                }
                remainingHour > 48.1f -> {
                    val day = (remainingHour / 24.0f).toInt()
                    val dayPoint = remainingHour % 24.0f
                    // Whole days, plus one when more than an hour is left over: 50 h is 2 days
                    // with 2 h remaining, shown as 3天.
                    String.format("%d天", day + if (dayPoint > 1f) 1 else 0)
                }
                else -> {
                    val hour = remainingHour.toInt()
                    val minutePoint = remainingHour - hour
                    // Hours round half up: 10.4 h shows 10小时 and 10.5 h shows 11小时.
                    String.format("%d小时", hour + if (minutePoint < 0.5f) 0 else 1)
                }
            }
        }

        /**
         * 格式化过期时间日期
         */
        fun formatExpireDate(session: AgreeSessionBean): String {
            val updateAt = session.updateAt
            // updateAt 后9天
            val expireTime = updateAt + 9 * 24 * 60 * 60 * 1000L
            return TimeFormatter.instance.formatTimeUntilDays(expireTime)
        }
    }
}
