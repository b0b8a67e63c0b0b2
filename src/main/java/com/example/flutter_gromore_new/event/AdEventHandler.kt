/*
 * Forwards an ad event to the plugin delegate's addEvent, and silently drops it if the event or
 * the delegate is null.
 */
package com.example.flutter_gromore_new.event

import com.example.flutter_gromore_new.PluginDelegate

object AdEventHandler {
    fun sendEvent(event: AdEvent?) {
        if (event == null) {
            return
        }

        PluginDelegate.instance?.get()?.addEvent(event)
    }
}
