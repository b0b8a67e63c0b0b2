/*
 * Reads the sticky battery broadcast and turns it into charging state, plug type and a level
 * percentage rounded to two decimals. When no broadcast is available, the BatteryStatus defaults
 * are returned.
 */
package com.ralterix.android.sysinfo

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

import kotlin.math.roundToLong

object BatteryStatusProvider {
    private fun getBatteryIntent(context: Context): Intent? {
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // With a null receiver nothing is registered; the call only returns the last sticky
        // battery intent, or null if there is none.
        return context.registerReceiver(null, intentFilter)
    }

    fun getBatteryStatus(context: Context): BatteryStatus {
        val batteryStatus = getBatteryIntent(context) ?: return BatteryStatus()
        val status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
        val chargingType = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Example: level 57 on scale 100 gives 57.0, and level 1 on scale 3 gives 33.333…, which
        // rounds to 33.33.
        val levelPercentage = if (level == -1 || scale == -1) 0.0 else
            roundToTwoDecimals((level.toFloat() / scale) * 100.0)

        return BatteryStatus(isCharging, chargingType, levelPercentage)
    }

    private fun roundToTwoDecimals(value: Double): Double {
        // roundToLong throws on NaN, and in that case the unrounded value is returned.
        return try {
            (value * 100).roundToLong() / 100.0
        } catch (e: Exception) {
            value
        }
    }

    data class BatteryStatus(
        val isCharging: Boolean = false,
        val chargingType: Int = -1,
        val levelPercentage: Double = 0.0
    )
}
