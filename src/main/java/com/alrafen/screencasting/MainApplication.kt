/*
 * Registers PlaySessionTracker's lifecycle tracker when the application is created, so it sees
 * every activity from then on.
 */
package com.alrafen.screencasting

import android.app.Application
import ads.playsession.PlaySessionTracker

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(PlaySessionTracker.lifecycleTracker)
    }
}
