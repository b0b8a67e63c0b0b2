package com.ralterix.android.ad.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 检查时间戳是否在最近一周内
 *
 * 判断给定的时间戳是否与当前时间在同一年，且所在日期比今天早不足7天。
 *
 * @param timestamp 要检查的时间戳（毫秒）
 * @return Boolean 如果时间戳在最近一周内返回true，否则返回false
 */
fun isWithinLastWeek(timestamp: Long): Boolean {
    // Compares calendar days, not elapsed milliseconds. If today is day 100, a timestamp on day 94
    // gives 6 and returns true, and day 93 returns false.
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp
    val timestampYear = calendar.get(Calendar.YEAR)
    val timestampDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
    calendar.timeInMillis = System.currentTimeMillis()
    val currentYear = calendar.get(Calendar.YEAR)
    val currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
    // The year check makes last December always return false, even one day back. A later day
    // gives a negative difference and returns false.
    return currentYear == timestampYear && currentDayOfYear - timestampDayOfYear in 0..6
}

/**
 * 格式化时间戳为星期几的中文表示
 *
 * 根据时间戳计算对应的星期几，返回中文字符串表示。
 *
 * @param timestamp 要格式化的时间戳（毫秒）
 * @return String 对应的中文星期几（星期日、星期一、星期二、...、星期六）
 */
fun formatWeek(timestamp: Long) = Calendar.getInstance().run {
    timeInMillis = timestamp
    when (get(Calendar.DAY_OF_WEEK)) {
        Calendar.SUNDAY -> "星期日"
        Calendar.MONDAY -> "星期一"
        Calendar.TUESDAY -> "星期二"
        Calendar.WEDNESDAY -> "星期三"
        Calendar.THURSDAY -> "星期四"
        Calendar.FRIDAY -> "星期五"
        else -> "星期六"
    }
}

/**
 * 检查时间戳是否在当前年份内
 *
 * 判断给定的时间戳是否与当前时间在同一年份内。
 *
 * @param startTime 要检查的时间戳（毫秒）
 * @return Boolean 如果时间戳与当前时间在同一年份返回true，否则返回false
 */
fun isSameYear(startTime: Long) = Calendar.getInstance().run {
    timeInMillis = startTime
    val timestampYear = get(Calendar.YEAR)
    timeInMillis = System.currentTimeMillis()
    val currentYear = get(Calendar.YEAR)
    timestampYear == currentYear
}

/**
 * 检查时间戳是否为昨天
 *
 * 判断给定的时间戳是否为昨天的日期（仅在同一年内比较）。
 *
 * @param startTime 要检查的时间戳（毫秒）
 * @return Boolean 如果时间戳为昨天返回true，否则返回false
 */
fun isYesterday(startTime: Long): Boolean = Calendar.getInstance().run {
    timeInMillis = startTime
    val timestampYear = get(Calendar.YEAR)
    val timestampDayOfYear = get(Calendar.DAY_OF_YEAR)
    timeInMillis = System.currentTimeMillis()
    val currentYear = get(Calendar.YEAR)
    val currentDayOfYear = get(Calendar.DAY_OF_YEAR)
    (timestampYear == currentYear) && (currentDayOfYear - timestampDayOfYear == 1)
}

/**
 * 检查时间戳是否在同一天
 *
 * 判断给定的时间戳是否与当前时间在同一天。
 *
 * @param timestamp 要检查的时间戳（毫秒）
 * @return Boolean 如果时间戳与当前时间在同一天返回true，否则返回false
 */
fun isSameDay(timestamp: Long) = Calendar.getInstance().run {
    timeInMillis = timestamp
    val startTimeYear = get(Calendar.YEAR)
    val startTimeDay = get(Calendar.DAY_OF_YEAR)
    timeInMillis = System.currentTimeMillis()
    val endTimeYear = get(Calendar.YEAR)
    val endTimeDay = get(Calendar.DAY_OF_YEAR)
    startTimeYear == endTimeYear && startTimeDay == endTimeDay
}

/**
 * 解析日期字符串为时间戳
 *
 * 将"yyyy-MM-dd"格式的日期字符串解析为Unix时间戳（毫秒）。
 * 解析失败时返回0L。
 *
 * @param dateStr 要解析的日期字符串，格式应为"yyyy-MM-dd"
 * @return Long 对应的时间戳（毫秒），解析失败时返回0
 */
fun parseDate(dateStr: String): Long = try {
    // A null result or any parse exception becomes 0L, so callers cannot tell a failure from the
    // epoch.
    getDateFormat.parse(dateStr)?.time ?: 0L
} catch (e: Exception) {
    0L
}

/**
 * 获取明天的时间戳
 *
 * 返回当前时间加上一天的毫秒数。
 *
 * @return Long 明天当前时间的时间戳（毫秒）
 */
fun tomorrowTime(): Long = Calendar.getInstance().run {
    timeInMillis = System.currentTimeMillis()
    // Adding to the date keeps the local wall-clock time across a DST change, so the result can
    // differ from now plus ONE_DAY.
    add(Calendar.DATE, 1)
    timeInMillis
}

/**
 * 获取昨天的时间戳
 *
 * 返回当前时间减去一天的毫秒数。
 *
 * @return Long 昨天当前时间的时间戳（毫秒）
 */
fun yesterdayTime(): Long = Calendar.getInstance().run {
    timeInMillis = System.currentTimeMillis()
    add(Calendar.DATE, -1)
    timeInMillis
}

internal val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA) }

/** 一天等于多少毫秒 */
const val ONE_DAY: Long = 24 * 60 * 60 * 1000L

/** 一周等于多少毫秒 */
const val ONE_WEEK: Long = 7 * 24 * 60 * 60 * 1000L

/** 一个月等于多少毫秒 */
const val ONE_MONTH: Long = 30 * 24 * 60 * 60 * 1000L

/** 一小时等于多少毫秒 */
const val ONE_HOUR: Long = 60 * 60 * 1000L

/** 一分钟等于多少毫秒 */
const val ONE_MINUTE: Long = 60 * 1000L

/** 一秒钟多少毫秒 */
const val ONE_SECOND: Long = 1000L

/**
 * 将毫秒数转换为天数
 *
 * 将毫秒时间间隔转换为天数，计算基于ONE_DAY常量。
 *
 * @receiver Long 毫秒数（扩展属性）
 * @return Long 对应的天数
 */
val Long.toDays: Long
    get() = this / ONE_DAY

/**
 * 将毫秒数转换为小时数
 *
 * 将毫秒时间间隔转换为小时数，计算基于ONE_HOUR常量。
 *
 * @receiver Long 毫秒数（扩展属性）
 * @return Long 对应的小时数
 */
val Long.toHours: Long
    get() = this / ONE_HOUR

/**
 * 将毫秒数转换为分钟数
 *
 * 将毫秒时间间隔转换为分钟数，计算基于ONE_MINUTE常量。
 *
 * @receiver Long 毫秒数（扩展属性）
 * @return Long 对应的分钟数
 */
val Long.toMinutes: Long
    get() = this / ONE_MINUTE

/**
 * 将毫秒数转换为秒数
 *
 * 将毫秒时间间隔转换为秒数，计算基于ONE_SECOND常量。
 *
 * @receiver Long 毫秒数（扩展属性）
 * @return Long 对应的秒数
 */
val Long.toSeconds: Long
    get() = this / ONE_SECOND

/**
 * 获取SimpleDateFormat实例
 *
 * 获取用于日期格式化的SimpleDateFormat实例，使用中国地区的"yyyy-MM-dd"格式。
 * 采用延迟初始化模式，只有在第一次访问时才创建实例。
 *
 * @return SimpleDateFormat 配置好的日期格式化对象
 */
val getDateFormat: SimpleDateFormat
    get() = dateFormat
