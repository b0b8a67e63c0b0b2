/*
 * Converts a "yyyy-MM-dd HH:mm:ss" string to epoch milliseconds, and gives 0L for null,
 * unparseable text or any exception.
 */
package com.example.flutter_gromore_new.extension

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

fun String?.toTimestamp(): Long {
    try {
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // The fixed zone makes the result independent of the device's own time zone.
        sdf.timeZone = TimeZone.getTimeZone("GMT+8")
        return this?.let { sdf.parse(it)?.time } ?: 0L
    } catch (e: Exception) {
        return 0L
    }
}
