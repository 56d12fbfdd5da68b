/*
 * Holds two small helpers: proportional integer scaling and random alphanumeric strings drawn with
 * SecureRandom.
 */
package app.util

import java.security.SecureRandom

object MiscUtils {
    @JvmField
    val instance: MiscUtils = this


    fun scaleValue(value: Int, valueAt: Int, scaleTo: Int): Int {
        // Scales proportionally and truncates; e.g. 50 measured at 360 scaled to 720 gives 100.
        return (value * (scaleTo.toFloat() / valueAt)).toInt()
    }

    fun randomString(length: Int): String {
        val allowedChars = ("0123456789" +
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                "abcdefghijklmnopqrstuvwxyz")
        val random = SecureRandom()
        return (0 until length)
            .map { allowedChars[random.nextInt(allowedChars.length)] }
            .joinToString("")
    }
}
