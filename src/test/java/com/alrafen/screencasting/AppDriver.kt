/*
 * Plays a steps file against an AppHarness as one Robolectric test. It prints the harness's trace
 * and, at the end, every report the local AdBackend received.
 */
package com.alrafen.screencasting

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The Dart side of a run: reads a steps file (-Dsteps=FILE) and plays it against the app,
 * printing every reply, event and screen. Steps, one a line ('#' starts a comment):
 *   call METHOD [JSON]        call@CHANNEL METHOD [JSON]      message TEXT
 *   view JSON                 tap TEXT | tap @id/NAME         wait MS
 *   black on|off              (the backend black-lists this device, or stops)
 */
@RunWith(RobolectricTestRunner::class)
class AppDriver {

    /**
     * Numbers in step JSON become Long when whole and Double otherwise, so {"n":3} passes 3L
     * rather than Gson's default 3.0.
     */
    private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

    /**
     * Null or blank text gives null arguments instead of a parse error.
     */
    private fun json(text: String?): Any? = text?.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, Any::class.java) }

    @Test
    fun run() {
        val steps = File(System.getProperty("steps") ?: "examples/steps.txt")
        val harness = AppHarness { println(it) }
        println("backend: http://127.0.0.1:${AppHarness.backend.port()}/")
        harness.start()
        // Lines are trimmed first, so an indented # line is a comment too.
        for (line in steps.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            // Splits at the first whitespace run: "wait 500" gives "wait" and "500", and a bare
            // word gets a null rest.
            val (word, rest) = line.split(Regex("\\s+"), 2).let { it[0] to it.getOrNull(1) }
            when {
                word == "call" -> rest!!.split(Regex("\\s+"), 2).let { harness.call(it[0], json(it.getOrNull(1))) }
                word.startsWith("call@") -> rest!!.split(Regex("\\s+"), 2)
                    .let { harness.call(it[0], json(it.getOrNull(1)), word.removePrefix("call@")) }
                word == "message" -> harness.message(rest ?: "")
                word == "view" -> @Suppress("UNCHECKED_CAST") harness.feedView(json(rest) as Map<String, Any?>)
                word == "tap" -> harness.tap(rest ?: "")
                word == "wait" -> harness.waitFor(rest!!.toLong())
                // Only the exact text "on" black-lists the device; anything else, or nothing,
                // clears it.
                word == "black" -> harness.black(rest == "on")
                else -> println("unknown step: $line")
            }
        }
        println("reports received by the backend:")
        AppHarness.backend.reports().forEach { println("  ${it["api"]} ${it["params"]}") }
    }
}
