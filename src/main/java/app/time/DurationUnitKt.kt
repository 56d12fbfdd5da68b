/*
 * Converts amounts between Kotlin DurationUnit values through java.util.concurrent.TimeUnit.
 */
package app.time

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

// Multiplies when the target unit is finer, otherwise divides
internal fun convertDouble(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
    // Seconds to milliseconds gives a factor of 1000, so 1.5 becomes 1500.0; milliseconds to
    // seconds gives 0, so 1500.0 is divided by 1000 to give 1.5.
    return targetUnit.toTimeUnit().convert(1, sourceUnit.toTimeUnit()).let {
        if (it > 0) value * it
        else value / sourceUnit.toTimeUnit().convert(1, targetUnit.toTimeUnit())
    }
}

internal fun convertLong(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

internal fun convertDurationValue(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}
