/*
 * Works out a CPU name once per process from /proc/cpuinfo, with the build's hardware field as
 * fallback, and never lets an error escape.
 */
package com.ralterix.android.sysinfo

import android.os.Build

import java.io.File

object CpuDataNativeProvider {

    /**
     * Read once. Prefers the "Hardware" line of /proc/cpuinfo, then "model name", then
     * Build.HARDWARE; empty when none is available.
     */
    val cpuName: String by lazy { readCpuName() }

    private fun readCpuName(): String {
        return try {
            // An unreadable file gives an empty list, so both lookups miss and Build.HARDWARE
            // decides.
            val lines = try {
                File("/proc/cpuinfo").readLines()
            } catch (e: Exception) {
                emptyList()
            }
            findValue(lines, "Hardware")
                ?: findValue(lines, "model name")
                ?: Build.HARDWARE
                ?: ""
        } catch (e: Throwable) {
            ""
        }
    }

    // Lines look like "Hardware\t: Qualcomm Technologies, Inc SM8250".
    private fun findValue(lines: List<String>, key: String): String? {
        // Key and value are split at the first colon, so a value with more colons keeps them; a
        // blank value is passed over for a later line with the same key.
        return lines.asSequence()
            .filter { it.contains(':') && it.substringBefore(':').trim() == key }
            .map { it.substringAfter(':').trim() }
            .firstOrNull { it.isNotEmpty() }
    }
}
