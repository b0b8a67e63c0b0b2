/*
 * Counts time in the foreground. Lifecycle callbacks set a shared pause flag, and a timer task
 * started by restartTimer adds one to a counter each minute, but only while that flag says an
 * activity is resumed. The flag changes only through lifecycleTracker's callbacks.
 */
package ads.playsession

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bytedance.ads.convert.BDConvert
import java.util.Timer
import java.util.TimerTask

object PlaySessionTracker {
    private var sessionTimer: Timer? = null
    /**
     * Starts at 1, not 0.
     */
    private var playSessionCount = 1
    /**
     * Starts true, so ticks before the first onActivityResumed add nothing.
     */
    private var isPaused = true
    internal val lifecycleTracker =
        ActivityLifecycleTracker()

    internal class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            isPaused = true
        }

        override fun onActivityResumed(activity: Activity) {
            isPaused = false
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Counts a play session each time it runs while an activity is resumed.
     */
    internal class PlaySessionTask : TimerTask() {
        override fun run() {
            if (!isPaused) playSessionCount++
        }
    }
    @Synchronized
    fun restartTimer(delay: Long) {
        // Cancelling first keeps a single task ticking; otherwise each call would add one more
        // increment per minute.
        sessionTimer?.cancel()
        if (BDConvert.config.enableLog) {
        }
        sessionTimer = Timer()
        // The first tick comes after delay ms and then every minute; with delay 0 and an activity
        // resumed through three ticks, the count goes from 1 to 4.
        sessionTimer?.schedule(PlaySessionTask(), delay, 60000L)
        if (BDConvert.config.enableLog) {
        }
    }
}
