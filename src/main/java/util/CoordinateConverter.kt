package util

import app.util.CoordinateTransform
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Turns a device fix (WGS-84) into Baidu's BD-09, in which the location step centres its map.
 * Returned as {lat, lon}, the order of CoordinateTransform, whose bd09ToGcj02 this step undoes.
 */
object CoordinateConverter {
    @JvmStatic
    fun toBd09(latitude: Double, longitude: Double): DoubleArray {
        val gcj = CoordinateTransform.wgs84ToGcj02(latitude, longitude)
        val xPi = CoordinateTransform.pi * 3000.0 / 180.0
        val x = gcj[1]
        val y = gcj[0]
        val z = sqrt(x * x + y * y) + 0.00002 * sin(y * xPi)
        val theta = atan2(y, x) + 0.000003 * cos(x * xPi)
        return doubleArrayOf(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }
}
