/*
 * Carries one ad event as a type, an action, a UUID and an argument map.
 */
package com.example.flutter_gromore_new.event

import java.util.HashMap

open class AdEvent(
    val adType: String,
    val action: String,
    val adUUID: String,
    val argument: Map<String, Any>,
) {
    /**
     * Returns a new HashMap on each call, and that map holds the argument map itself under one
     * key.
     */
    fun toMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()

        map["adType"] = adType
        map["action"] = action
        map["adUUID"] = adUUID
        map["argument"] = argument

        return map
    }
}
