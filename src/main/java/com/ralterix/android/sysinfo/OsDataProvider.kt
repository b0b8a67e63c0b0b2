/*
 * Answers yes-or-no questions about the device and its network from build tags, the file system,
 * global settings and system services. Each check stands alone, shares no state and turns any
 * exception into false.
 */
package com.ralterix.android.sysinfo

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import java.io.File

/**
 * Device environment checks. Each returns false when the answer cannot be read.
 */
object OsDataProvider {

    /**
     * Places checked for an su binary; one existing file is enough.
     */
    private val suPaths = arrayOf(
        "/system/bin/su",
        "/system/xbin/su",
        "/sbin/su",
        "/system/su",
        "/system/sbin/su",
        "/vendor/bin/su",
        "/su/bin/su",
        "/data/local/su",
        "/data/local/bin/su",
        "/data/local/xbin/su",
        "/system/bin/failsafe/su"
    )

    fun isDeviceRooted(): Boolean {
        return try {
            // test-keys in the build tags or any listed su file gives true; a null tag string
            // falls through to the file check.
            Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }
        } catch (e: Exception) {
            false
        }
    }

    fun isAdbEnabled(context: Context): Boolean {
        return try {
            // A missing setting reads as the default 0, so only an explicit 1 counts as enabled.
            Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
        } catch (e: Exception) {
            false
        }
    }

    fun hasSimCard(context: Context): Boolean {
        return try {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                    ?: return false
            // Only SIM_STATE_READY counts; absent, locked or unknown states all give false.
            telephonyManager.simState == TelephonyManager.SIM_STATE_READY
        } catch (e: Exception) {
            false
        }
    }

    fun hasVpn(context: Context): Boolean {
        return try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    ?: return false
            val network = connectivityManager.activeNetwork ?: return false
            // Looks at the active network only; with no active network or no capabilities the
            // answer is false.
            connectivityManager.getNetworkCapabilities(network)
                ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        } catch (e: Exception) {
            false
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun hasProxy(context: Context): Boolean {
        return try {
            // Reads only this process's http.proxyHost system property; the context is never used.
            !System.getProperty("http.proxyHost").isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }
}
