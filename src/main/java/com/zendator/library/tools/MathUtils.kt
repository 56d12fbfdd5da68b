/*
 * Small numeric helpers for random alphanumeric strings, sign comparison, ratio scaling, point
 * distance, and vararg min and max.
 */
package com.zendator.library.tools

import android.graphics.PointF
import java.security.SecureRandom
import java.util.Random
import kotlin.math.sqrt

object MathUtils {

    /**
     * Returns a random string with the given length.
     */
    fun randomString( length: Int): String {
        val random: Random = SecureRandom()
        val alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
        val context = StringBuilder(length)
        for (i in 0 until length) {
            // SecureRandom picks each character uniformly from the 62-symbol alphabet, and a
            // length of 0 gives an empty string.
            context.append(alphabet[random.nextInt(alphabet.length)])
        }
        return context.toString()
    }

    fun numberSignDifferent(one: Float, two: Float): Boolean {
        // Zero counts as either sign, so (0, 5) and (0, 0) return true, while (3, 2) returns
        // false.
        return one >= 0 && two <= 0 || one <= 0 && two >= 0
    }

    fun keepWidthChangeHeight(width: Int, ratioWidth: Int, ratioHeight: Int): Int {
        // The ratio is taken in float and the product is truncated: a width of 1080 at 16:9 gives
        // 607.5, returned as 607.
        return (width * (ratioHeight / ratioWidth.toFloat())).toInt()
    }

    fun getDistanceWithPointF(one: PointF, two: PointF): Double {
        return sqrt(((one.x - two.x) * (one.x - two.x) + (one.y - two.y) * (one.y - two.y)).toDouble())
    }

    fun max(vararg values: Float): Float {
        // Empty input returns 0f instead of throwing; min below does the same.
        if (values.isEmpty()) return 0f
        var maxVal = values[0]
        for (i in 1 until values.size) {
            if (values[i] > maxVal) {
                maxVal = values[i]
            }
        }
        return maxVal
    }

    fun min(vararg values: Float): Float {
        if (values.isEmpty()) return 0f
        var minVal = values[0]
        for (i in 1 until values.size) {
            if (values[i] < minVal) {
                minVal = values[i]
            }
        }
        return minVal
    }
}
