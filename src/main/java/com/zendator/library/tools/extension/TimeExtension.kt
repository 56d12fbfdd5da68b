/*
 * Sets the receiver's time to timeStamp, a lasting side effect, then returns its year.
 */
package com.zendator.library.tools.extension

import java.util.Calendar

fun Calendar.getYear(timeStamp: Long) = run {
    timeInMillis = timeStamp
    get(Calendar.YEAR)
}
