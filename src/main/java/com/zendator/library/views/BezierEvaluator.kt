/*
 * Computes points on a cubic Bezier curve as an animator TypeEvaluator. pointF1 and pointF2 are
 * the fixed control points, and the animator's start and end values are the endpoints.
 */
package com.zendator.library.views

import android.animation.TypeEvaluator
import android.graphics.PointF

/**
 * 贝塞尔曲线的位置计算
 */
class BezierEvaluator(private val pointF1: PointF, private val pointF2: PointF) :
    TypeEvaluator<PointF> {
    /**
     * In Bernstein form, time 0 returns startValue and time 1 returns endValue, while at 0.5 the
     * weights are 1/8, 3/8, 3/8 and 1/8. Each call returns a new PointF.
     */
    override fun evaluate(time: Float, startValue: PointF, endValue: PointF): PointF {
        val timeLeft: Float = 1.0f - time
        val point = PointF()
        point.x = timeLeft * timeLeft * timeLeft * (startValue.x) +
                3 * timeLeft * timeLeft * time * (pointF1.x) +
                3 * timeLeft * time * time * (pointF2.x) +
                time * time * time * (endValue.x)
        point.y = timeLeft * timeLeft * timeLeft * (startValue.y) +
                3 * timeLeft * timeLeft * time * (pointF1.y) +
                3 * timeLeft * time * time * (pointF2.y) +
                time * time * time * (endValue.y)
        return point
    }
}
