/*
 * Computes points on a quadratic Bezier curve between the animator's start and end values, pulled
 * toward controlPoint.
 */
package com.zendator.library.views

import android.animation.TypeEvaluator
import android.graphics.PointF

/**
 * 贝塞尔曲线的位置计算
 */
class QuadraticBezierEvaluator(private val controlPoint: PointF) :
    TypeEvaluator<PointF> {
    override fun evaluate(percent: Float, startPointF: PointF, endPointF: PointF): PointF {
        val pointF = PointF()
        // At percent 0.5 the weights are 0.25, 0.5 and 0.25, so the point lies halfway between the
        // chord's midpoint and controlPoint.
        pointF.x = (1 - percent) * (1 - percent) * startPointF.x + 2 * percent * (1 - percent) * controlPoint.x + percent * percent * endPointF.x
        pointF.y = (1 - percent) * (1 - percent) * startPointF.y + 2 * percent * (1 - percent) * controlPoint.y + percent * percent * endPointF.y
        return pointF
    }
}
