/*
 * Displays a LocalSplashAd in the given container. render inflates the local splash layout, binds
 * images and handlers, reports the show, adds the view and starts a 5-second countdown. The ad
 * closes when the countdown finishes, when the skip view or the second or third image is tapped,
 * or, if the bean enables shake, when an accelerometer reading passes the bean's thresholds. Every
 * one of these goes through a single close lambda. It cancels the timer, unregisters the sensor
 * listener, reports onAdClosed and, for clicks and shake, opens the bean's jump url. bindViews
 * must run before the timer is started, because it creates the timer.
 */
package com.ralterix.android.ad.core.splash

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY

import com.bumptech.glide.Glide
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.JumpHelper
import com.ralterix.android.ad.utils.ONE_SECOND

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

@RestrictTo(LIBRARY)
internal class LocalSplashRender(
    private val activity: Activity,
    private val adContainer: ViewGroup
) : AdRenderer<LocalSplashAd, AdRenderCallback> {
    /**
     * Divides the remaining milliseconds by ONE_SECOND with Long division, so the logged seconds
     * are rounded down.
     */
    private object TickLogger {
        fun logTick(tick: Long) {
            AdLog.d(tag = AdLog.AdSplashLoadTag, message = "Splash tick left ${tick / ONE_SECOND} s.")
        }
    }

    /**
     * Runs for ONE_SECOND times countInSeconds and ticks every ONE_SECOND. It forwards each tick
     * and the finish to the lambdas.
     */
    private class AdCountDownTimer(
        countInSeconds: Int,
        private val tick: (Long) -> Unit,
        private val onCompleted: () -> Unit
    ) : CountDownTimer(ONE_SECOND * countInSeconds, ONE_SECOND) {
        override fun onFinish() {
            onCompleted.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            tick.invoke(millisUntilFinished)
        }

    }

    /**
     * bindViews sets this field, render starts it, and close cancels it and sets it to null.
     */
    private var countDownTimer: AdCountDownTimer? = null

    /**
     * Calls onSensorEventTrigger at most once per instance. It needs both an acceleration
     * magnitude above accelerationThreshold and an |atan2(y, x)| above angleThreshold degrees
     * (range -180..180). For example, x=0, y=12, z=0 gives magnitude 12 and angle 90.
     */
    private class AdSensorTrigger(
        private val accelerationThreshold: Int,
        private val angleThreshold: Int,
        private val onSensorEventTrigger: () -> Unit
    ) : SensorEventListener {
        // 计算角度
        private fun computeAngle(x: Float, y: Float): Float {
            return Math.toDegrees(atan2(y.toDouble(), x.toDouble())).toFloat()
        }

        private var triggered: Boolean = false

        override fun onSensorChanged(event: SensorEvent) {
            // Destructuring takes the first three readings as x, y and z.
            val (x, y, z) = event.values
            val magnitude = sqrt((x * x + y * y + z * z).toDouble())
            val angle = computeAngle(x, y)
            // triggered is checked last and set after the callback, so events after the first
            // still compute but call nothing.
            if (magnitude > accelerationThreshold && abs(angle) > angleThreshold && !triggered) {
                onSensorEventTrigger()
                triggered = true
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    /**
     * The sensor service is fetched lazily, so a splash without shake never requests it.
     */
    private val sensorManagerLazy: Lazy<SensorManager> = lazy {
        activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    private val sensorManager: SensorManager
        get() = sensorManagerLazy.value

    override fun render(ad: LocalSplashAd, renderCallback: AdRenderCallback) {
        // Inflated without attaching, so the container supplies the layout params. The view is
        // added explicitly only after onAdShow is reported.
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_local_splash, adContainer, false)
        bindViews(view, ad, renderCallback)
        renderCallback.onAdShow(ad, 0, 0)
        adContainer.addView(view)
        countDownTimer?.start()
    }

    private fun bindViews(view: View, ad: LocalSplashAd, renderCallback: AdRenderCallback) {
        val adBean = ad.adBean
        val iv1 = view.findViewById<ImageView>(R.id.iv1)
        val iv2 = view.findViewById<ImageView>(R.id.iv2)
        val iv3 = view.findViewById<ImageView>(R.id.iv3)
        val tvSkip = view.findViewById<View>(R.id.tv_skip)

        // Declared before close so the lambda can unregister a listener that is created further
        // down.
        var sensorListener: SensorEventListener? = null
        // Cancelling and clearing the timer first stops a pending countdown from firing onFinish
        // and closing a second time after a click or shake.
        val close = { jump: Boolean ->
            countDownTimer?.cancel()
            countDownTimer = null
            sensorListener?.let { sensorManager.unregisterListener(it) }
            sensorListener = null
            renderCallback.onAdClosed(ad)
            if (jump) {
                // Jumps only for a non-empty url, and a null jump_type is passed as an empty
                // string.
                if (!adBean.jump_url.isNullOrEmpty()) {
                    JumpHelper.jump(activity, adBean.jump_type ?: "", adBean.jump_url ?: "")
                }
            }
        }
        // When the countdown ends, the ad closes without a jump.
        countDownTimer = AdCountDownTimer(5, tick = TickLogger::logTick) {
            close.invoke(false)
        }

        if (adBean.isShakeEnabled) {
            sensorListener = AdSensorTrigger(adBean.trigger, adBean.angle) {
                close.invoke(true)
            }
            // Listens on the default accelerometer at normal delay. The listener stays registered
            // until close runs.
            sensorManager.registerListener(
                sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }

        // The first image is only displayed. The second and third become clickable only when their
        // url is non-null.
        adBean.img1_url?.also { loadImage(it, iv1) }
        adBean.img2_url?.also {
            loadImage(it, iv2)
            iv2.setOnClickListener { v ->
                renderCallback.onAdClicked(ad)
                close.invoke(true)
            }
        }
        adBean.img3_url?.also {
            loadImage(it, iv3)
            iv3.setOnClickListener { v ->
                renderCallback.onAdClicked(ad)
                close.invoke(true)
            }
        }
        // The skip view is always shown and closes the ad without a jump.
        tvSkip.visibility = View.VISIBLE
        tvSkip.setOnClickListener {
            close.invoke(false)
        }
    }

    private fun loadImage(url: String, iv: ImageView) {
        // An empty url leaves the ImageView as the layout defined it.
        if (url.isEmpty()) {
            return
        }
        // Any url containing ".gif", even in its query string, is decoded as an animated GIF.
        if (url.contains(".gif")) {
            Glide.with(iv).asGif().load(url).into(iv)
        } else Glide.with(iv).load(url).into(iv)
    }
}
