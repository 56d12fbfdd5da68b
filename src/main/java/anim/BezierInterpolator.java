/*
 * Maps animation progress through a cubic Bezier curve that runs from (0,0) to (1,1) and is shaped
 * by two control points. The x component is sampled at fixed steps of t until it first reaches the
 * input, and the y component at that t is returned. The index of the last match is kept in cursor,
 * so the next call resumes its search from there.
 */
package anim;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * 三阶贝塞尔曲线插值器
 *
 */
public class BezierInterpolator implements Interpolator {

    /**
     * Index of the sample matched by the previous call; it is reset to 0 when the input is exactly
     * 0 or 1.
     */
    private int cursor = 0;
    private final PointF control1 = new PointF();
    private final PointF control2 = new PointF();
    private int maxStepCount;
    private float step;

    /**
     * @param c1x    p1控制点x
     * @param c1y    p1控制点y
     * @param c2x    p2控制点x
     * @param c2y    p2控制点y
     * @param maxMills 动画时长 单位ms
     */
    public BezierInterpolator(float c1x, float c1y, float c2x, float c2y, long maxMills) {
        /* 点集C为控制点 */
        control1.x = c1x;
        control1.y = c1y;
        control2.x = c2x;
        control2.y = c2y;
        // One sample per 10 ms, so 300 ms gives 30 samples at t = 0, 1/30, …, 29/30, and the
        // output moves in these steps.
        maxStepCount = (int) (maxMills / 10);
        step = 1f / maxStepCount;
    }

    /**
     * Cubic Bezier with end points 0 and 1, so only the two inner control values are passed; t =
     * 0.5 with p1 = 0.25 and p2 = 0.75 gives 0.09375 + 0.28125 + 0.125 = 0.5.
     */
    public static double cubicBezier(double t, double p1, double p2) {
        double r = 1d - t;
        return r * r * 3 * t * p1 + r * 3 * (t * t) * p2 + t * t * t;
    }

    @Override
    public float getInterpolation(float input) {
        if (input == 0f) cursor = 0;
        double t = input;
        /* 遍历t寻找三阶贝塞尔曲线上与输入边界条件x(即input)相吻合的点，再取出对应的y值为输出 */
        for (int i = cursor; i < maxStepCount; i++) {
            // When nothing matches, t keeps the last sampled t, (maxStepCount-1)/maxStepCount.
            t = step * i;
            if (cubicBezier(t, control1.x, control2.x) >= input) {
                // Searches start here next time, so within one run the input is expected to grow.
                cursor = i;
                break;
            }
        }
        double r = cubicBezier(t, control1.y, control2.y);
        if (input == 1f) cursor = 0;
        return (float) r;
    }

}
