/*
 * Computes the great-circle distance in metres between two longitude/latitude points with the
 * haversine formula, on a sphere of radius 6371000 m.
 */
package com.zendator.library.location

import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object LocationMathUtils {

    private const val EARTH_RADIUS = 6371000.0//单位M

    private fun rad(d: Double): Double {
        return d * Math.PI / 180
    }

    /**
     * 根据两点的经纬度计算球面距离，单位为米，保留四位小数
     */
    fun distance(lon1:Double, lat1:Double, lon2:Double, lat2:Double):Double {
        var radLat1 = rad(lat1);
        var radLat2 = rad(lat2);
        // a and b are the latitude and longitude differences, in radians.
        var a = radLat1 - radLat2
        var b = rad(lon1) - rad(lon2)
        var s =
            2 * Math.asin(
                sqrt(
                    sin(a / 2).pow(2) + cos(radLat1) * cos(
                        radLat2
                    ) * sin(b / 2).pow(2)
                )
            );
        s *= EARTH_RADIUS
        // Rounds to four decimals: 1234.56789 becomes round(12345678.9) = 12345679, then divided
        // back to 1234.5679.
        s = Math.round(s * 10000) / 10000.0;
        return s
    }

}
