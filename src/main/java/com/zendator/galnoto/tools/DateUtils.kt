package com.zendator.galnoto.tools

import app.format.TimeFormatter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Birthdays as the profile pages read and write them: yyyy-MM-dd.
 */
object DateUtils {
    @JvmStatic
    @Throws(ParseException::class)
    fun parseDate(date: String): Date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!

    @JvmStatic
    fun formatDate(date: Date): String = TimeFormatter.formatDate(date.time)
}
