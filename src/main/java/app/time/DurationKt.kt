/*
 * Packs durations into one Long for Duration. Amounts that fit in nanoseconds are shifted left
 * with low bit 0, and larger ones are stored as milliseconds with low bit 1, clamped to
 * ±MAX_MILLIS. Range checks against MAX_NANOS and MAX_NANOS_IN_MILLIS decide which form a value
 * takes before it is converted.
 */
package app.time

import kotlin.time.DurationUnit

// Packs the value above a one-bit unit flag
private fun rawWithFlag(value: Long, flag: Int): Duration = Duration((value shl 1) + flag.toLong())

// Low bit 1 marks a millisecond value
private fun infiniteRaw(value: Long): Duration = Duration((value shl 1) + 1L)

/**
 * The flag is added rather than masked, so it must be 0 or 1; value 5 with flag 1 gives raw 11.
 */
internal fun durationWithFlag(value: Long, flag: Int): Duration = rawWithFlag(value, flag)

internal fun infiniteDuration(value: Long): Duration = infiniteRaw(value)

internal fun durationOfMillis(value: Long): Duration = durationOfMillisRange(value)

internal fun durationOfNanos(value: Long): Duration = durationOfNanosRaw(value)

internal fun durationOfMicros(value: Long): Duration = durationOfMicrosRange(value)

private fun durationOfMillisRange(value: Long): Duration =
    if (value in -MAX_NANOS_IN_MILLIS..MAX_NANOS_IN_MILLIS) {
        durationOfNanosRaw(millisToNanos(value))
    } else {
        infiniteRaw(value.coerceIn(-MAX_MILLIS, MAX_MILLIS))
    }

// Low bit 0 marks a nanosecond value
private fun durationOfNanosRaw(value: Long): Duration = Duration(value shl 1)

private fun durationOfMicrosRange(value: Long): Duration =
    if (value in -MAX_NANOS..MAX_NANOS) {
        durationOfNanosRaw(value)
    } else {
        infiniteRaw(nanosToMillis(value))
    }

internal const val MAX_NANOS = 4611686018426999999L
internal const val MAX_MILLIS = 4611686018427387903L
/**
 * This equals MAX_NANOS divided by NANOS_IN_MILLIS, so any millisecond value in this range
 * converts without exceeding MAX_NANOS.
 */
internal const val MAX_NANOS_IN_MILLIS = 4611686018426L

internal const val NANOS_IN_MILLIS = 1_000_000L

internal fun millisToNanos(value: Long): Long = value * NANOS_IN_MILLIS
internal fun nanosToMillis(value: Long): Long = value / NANOS_IN_MILLIS

internal fun durationOfInt(value: Int, unit: DurationUnit): Duration =
    if (unit <= DurationUnit.SECONDS) {
        durationOfNanos(
            convertDurationValue(
                value.toLong(),
                unit,
                DurationUnit.NANOSECONDS
            )
        )
    } else {
        durationOfLong(value.toLong(), unit)
    }

internal fun durationOfLong(value: Long, unit: DurationUnit): Duration {
    // TimeUnit conversion truncates, so in seconds this limit is 4_611_686_018, and 5_000_000_000
    // s falls to the millisecond branch.
    val maxValueNs = convertDurationValue(MAX_NANOS, DurationUnit.NANOSECONDS, unit)
    if (value in -maxValueNs..maxValueNs) {
        return durationOfNanos(
            convertDurationValue(
                value,
                unit, DurationUnit.NANOSECONDS
            )
        )
    } else {
        val millis = convertLong(
            value,
            unit,
            DurationUnit.MILLISECONDS
        )
            .coerceIn(-MAX_MILLIS, MAX_MILLIS)
        return infiniteRaw(millis)
    }
}
