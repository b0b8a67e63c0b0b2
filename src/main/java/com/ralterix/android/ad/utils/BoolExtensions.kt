package com.ralterix.android.ad.utils

/**
 * 将布尔值转换为数字字符串
 *
 * @return String 布尔值的数字字符串表示（true返回"1"，false返回"0"）
 */
internal fun Boolean.toNumberString(): String = if (this) "1" else "0"
