/*
 * Interpolates a point along a cubic Bezier curve for property animations: the two control points
 * are fixed at construction, and each evaluate call blends them with the animator's start and end
 * points into a new PointF.
 */
package anim

import android.animation.TypeEvaluator
import android.graphics.PointF

/**
 * 自定义PointF估值器 (贝塞尔曲线实现)
 */
class BezierEvaluator : TypeEvaluator<PointF> {

    private val controlPoint1: PointF
    private val contryPoint2: PointF

    constructor(pointF1: PointF, pointF2: PointF) {
        this.controlPoint1 = pointF1
        this.contryPoint2 = pointF2
    }

    /**
     * Applies the cubic Bernstein weights; at fraction 0.5 they are 0.125, 0.375, 0.375 and 0.125,
     * so the midpoint is pulled toward the control points.
     */
    override fun evaluate(fraction: Float, startValue: PointF, endValue: PointF): PointF {
        val oneMp = 1 - fraction;
        val point = PointF()
        val startFactor = oneMp * oneMp * oneMp
        val control1Factor = 3 * oneMp * oneMp * fraction
        val control2Factor = 3 * oneMp * fraction * fraction
        val endFactor = fraction * fraction * fraction
        point.x = startFactor * startValue.x + control1Factor * controlPoint1.x +
            control2Factor * contryPoint2.x + endFactor * endValue.x
        point.y = startFactor * startValue.y + control1Factor * controlPoint1.y +
            control2Factor * contryPoint2.y + endFactor * endValue.y
        return point
    }
}
