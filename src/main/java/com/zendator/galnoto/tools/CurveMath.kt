/*
 * Evaluates quadratic Bezier curves for a single parameter value.
 */
package com.zendator.galnoto.tools

import android.graphics.PointF

object CurveMath {
    fun getBezierPoint(start: PointF, end: PointF, control: PointF, t: Float): PointF {
        val result = PointF()
        // The weights sum to 1. t=0 returns start, t=1 returns end, and t=0.5 mixes 0.25 start,
        // 0.5 control and 0.25 end.
        result.x = (1 - t) * (1 - t) * start.x + 2 * t * (1 - t) * control.x + t * t * end.x
        result.y = (1 - t) * (1 - t) * start.y + 2 * t * (1 - t) * control.y + t * t * end.y
        return result
    }
}
