/*
 * Reads per-core CPU frequencies from the sysfs cpufreq files and reports the primary ABI and the
 * processor count. The files hold kHz values, which are divided by 1000 and returned as MHz. Any
 * read or parse failure yields -1.
 */
package com.ralterix.android.sysinfo

import android.os.Build

import java.io.RandomAccessFile

object CpuDataProvider {

    private const val sysCpuPath = "/sys/devices/system/cpu/"
    fun getCurrentFreq(coreNumber: Int): Long {
        val cpuCurFreqfile = "${sysCpuPath}cpu$coreNumber/cpufreq/scaling_cur_freq"
        return try {
            RandomAccessFile(cpuCurFreqfile, "r").use {
                val line: String = it.readLine()
                line.toLong() / 1000
            }
        } catch (e: Exception) {
            -1L
        }
    }

    /**
     * Both files are read in one try block, so a failure on either returns (-1, -1) even if the
     * other file was readable.
     */
    fun getMinMaxFreq(coreNumber: Int): Pair<Long, Long> {
        val cpuMinFreqfile = "${sysCpuPath}cpu$coreNumber/cpufreq/cpuinfo_min_freq"
        val cpuMaxFreqfile = "${sysCpuPath}cpu$coreNumber/cpufreq/cpuinfo_max_freq"
        return try {
            val minFreq = RandomAccessFile(cpuMinFreqfile, "r").use {
                val line: String = it.readLine()
                line.toLong() / 1000
            }
            val maxFreq = RandomAccessFile(cpuMaxFreqfile, "r").use {
                val line: String = it.readLine()
                line.toLong() / 1000
            }
            Pair(minFreq, maxFreq)
        } catch (e: Exception) {
            Pair(-1L, -1L)
        }
    }

    fun getAbi(): String {
        // The first entry is the device's most preferred ABI.
        return Build.SUPPORTED_ABIS[0]
    }

    fun getNumberOfCores(): Int {
        return Runtime.getRuntime().availableProcessors()
    }
}
