/*
 * Plays a local reward video for the duration in the VideoBean, which launch sends as JSON in the
 * intent and onCreate parses back. A CountDownTimer shows the seconds left and grants the reward
 * when it finishes. Video errors are only logged, so the reward depends on the timer alone.
 * onDestroy stops the timer and video and, when the page is finishing, reports one result through
 * LocalRewardRenderCallbackDelegate: closed after a reward, invalid otherwise.
 */
package com.ralterix.android.ad.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.core.reward.LocalRewardAd
import com.ralterix.android.ad.core.reward.LocalRewardRenderCallbackDelegate
import com.ralterix.android.ad.network.GsonFactory
import com.ralterix.android.ad.repository.model.VideoBean
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.JumpHelper
import com.ralterix.android.ad.utils.ONE_SECOND

/**
 * 本地激励视频页。看完 duration 秒获得奖励，提前关闭视为无效。
 */
class LocalRewardActivity : FragmentActivity() {

    private var ad: LocalRewardAd? = null
    private var videoView: VideoView? = null
    private var countDownTimer: CountDownTimer? = null
    private var rewarded = false
    private var resultReported = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bean = parseBean(intent.getStringExtra(EXTRA_VIDEO_BEAN))
        // Missing or unparsable JSON closes the page with no show and no result report, because ad
        // stays null.
        if (bean == null) {
            finish()
            return
        }
        // A fresh LocalRewardAd is built per instance, so a recreated page starts a new ad and a
        // new countdown from the same bean.
        val currentAd = LocalRewardAd(bean)
        ad = currentAd

        setContentView(R.layout.activity_local_reward)
        val tvCountdown = findViewById<TextView>(R.id.tv_reward_countdown)
        findViewById<TextView>(R.id.tv_reward_close).setOnClickListener { finish() }

        val video = findViewById<VideoView>(R.id.video_view)
        videoView = video
        // Returning true keeps the system "can't play" dialog away; the countdown goes on.
        video.setOnErrorListener { _, what, extra ->
            AdLog.e(AdLog.AdRewardLoadTag, "local reward video error, what $what, extra $extra")
            true
        }
        video.setOnClickListener {
            LocalRewardRenderCallbackDelegate.onAdClicked(currentAd)
            if (!bean.jumpUrl.isNullOrEmpty()) {
                JumpHelper.jump(this, bean.jumpType ?: "", bean.jumpUrl ?: "")
            }
        }
        if (!bean.videoUrl.isNullOrEmpty()) {
            video.setVideoURI(Uri.parse(bean.videoUrl))
            video.start()
        }

        // The show is reported immediately with 0 and 0, whether or not a video URL was set and
        // before playback has actually started.
        LocalRewardRenderCallbackDelegate.onAdShow(currentAd, 0, 0)
        startCountDown(bean.duration, tvCountdown)
    }

    private fun startCountDown(seconds: Int, tvCountdown: TextView) {
        tvCountdown.text = "$seconds 秒后获得奖励"
        // The total length is ONE_SECOND times duration. A duration of 0 or less makes
        // CountDownTimer call onFinish immediately on start, so the reward comes at once.
        countDownTimer = object : CountDownTimer(ONE_SECOND * seconds, ONE_SECOND) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: 4001 ms left gives (4001 + 999) / 1000 = 5, and 4000
                // ms gives 4.
                val left = (millisUntilFinished + 999) / 1000
                tvCountdown.text = "$left 秒后获得奖励"
            }

            override fun onFinish() {
                // Skipped when already rewarded or when the page is closing, so a close during the
                // last tick can't grant the reward.
                if (rewarded || isFinishing) return
                rewarded = true
                tvCountdown.text = "已获得奖励"
                LocalRewardRenderCallbackDelegate.onReward()
            }
        }.start()
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy, so onFinish can't fire on a destroyed page.
        countDownTimer?.cancel()
        countDownTimer = null
        videoView?.stopPlayback()
        videoView = null
        super.onDestroy()
        // A page destroyed for recreation reports nothing; the new instance will report its own
        // result.
        if (!isFinishing) return
        val currentAd = ad ?: return
        // resultReported keeps this to one onAdClosed or onInvalid per instance.
        if (!resultReported) {
            resultReported = true
            if (rewarded) {
                LocalRewardRenderCallbackDelegate.onAdClosed(currentAd)
            } else {
                // 未看完即关闭
                LocalRewardRenderCallbackDelegate.onInvalid(ErrorCode.ErrorRewardAdInvalid)
            }
        }
    }

    private fun parseBean(json: String?): VideoBean? {
        // Null or empty JSON returns null without trying to parse.
        if (json.isNullOrEmpty()) return null
        return try {
            GsonFactory.gson.fromJson(json, VideoBean::class.java)
        } catch (e: Exception) {
            AdLog.e(AdLog.AdRewardLoadTag, e, "parse video bean failed.")
            null
        }
    }

    companion object {
        private const val EXTRA_VIDEO_BEAN = "video_bean"

        fun launch(context: Context, bean: VideoBean) {
            val intent = Intent(context, LocalRewardActivity::class.java).apply {
                putExtra(EXTRA_VIDEO_BEAN, GsonFactory.gson.toJson(bean))
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
