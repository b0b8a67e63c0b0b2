/*
 * A single default Gson, created on first use and shared by JSON parsing and the Retrofit
 * converter.
 */
package com.ralterix.android.ad.network

import com.google.gson.Gson

object GsonFactory {
    val gson: Gson by lazy { Gson() }
}
