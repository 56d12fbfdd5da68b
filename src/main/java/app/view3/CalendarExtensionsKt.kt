/*
 * Sets this calendar to the instant and returns its year, leaving the calendar changed.
 */
package app.view3

import java.util.Calendar

fun Calendar.yearOf(timeInMillis: Long): Int {
    this.setTimeInMillis(timeInMillis)
    return get(Calendar.YEAR)
}
