/*
 * Builds the splash layout around an ad container and styles it from optional string settings: a
 * Flutter-asset background, a progress indicator, its colours and text, and its bottom margin. The
 * indicator is either a SeekBar with a custom thumb or a plain ProgressBar. createContentView must
 * run first, because it sets contentView, which findSplashContainer and startProgressAnimation
 * search for their views. startProgressAnimation loops the chosen indicator from 0 to 100 and
 * keeps the animator so that cancelProgressAnimation can stop it.
 */
package com.example.flutter_gromore_new.ad

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.flutter_gromore_new.R
import com.zero.flutter_gromore_ads.extension.getDp

class SplashAdViewImpl(
    private val bgSrc: String?,
    private val progressColor: String?,           // 滚动条颜色
    private val progressText: String?,            // 滚动条文字
    private val progressTextColor: String?,       // 文字颜色
    private val progressBackgroundColor: String?, // 进度条背景颜色
    private val progressMarginBottom: String?,    // 底部预留边距
    private val thumbIcon: String?                // 滚动条图标（thumb）
) : com.ralterix.android.ad.core.splash.SplashAdView {
    
    /**
     * Set only by createContentView, so any earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentView: View
    /**
     * Null until startProgressAnimation runs; cancelProgressAnimation does nothing while it is
     * null.
     */
    private var animator: ObjectAnimator? = null

    override fun createContentView(context: Context): View {
        val inflater = LayoutInflater.from(context)
        // Inflated with a null parent, so the root's layout params apply only once the caller
        // attaches the view.
        contentView = inflater.inflate(R.layout.activity_front_splash, null)
        
        // 获取视图引用
        val ivBackground = contentView.findViewById<AppCompatImageView>(R.id.ivBackground)
        val seekBar = contentView.findViewById<android.widget.SeekBar>(R.id.progress_bar)
        val progressBar = contentView.findViewById<android.widget.ProgressBar>(R.id.progress)
        val tvProgress = contentView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvProgress)
        val loading = contentView.findViewById<View>(R.id.loading)
        
        // 设置背景图片
        bgSrc?.let { imagePath ->
            val assetPath = io.flutter.FlutterInjector.instance().flutterLoader().getLookupKeyForAsset(imagePath)
            // A Flutter asset path must be mapped to its APK lookup key before AssetManager can
            // open it; a missing file makes open throw.
            val inputStream = context.assets.open(assetPath)
            // use closes the stream once decoding finishes, even if decoding throws.
            val bitmap = inputStream.use { android.graphics.BitmapFactory.decodeStream(it) }
            ivBackground.background = android.graphics.drawable.BitmapDrawable(context.resources, bitmap)
        }
        
        // 判断是否使用自定义 icon 的 SeekBar，还是使用默认的 ProgressBar
        if (thumbIcon != null) {
            if (thumbIcon.isNotEmpty()) {
                // thumbIcon 不为空，显示自定义 icon 的 SeekBar
                seekBar.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                val assetPath = io.flutter.FlutterInjector.instance().flutterLoader().getLookupKeyForAsset(thumbIcon)
                val inputStream = context.assets.open(assetPath)
                val bitmap = inputStream.use { android.graphics.BitmapFactory.decodeStream(it) }
                seekBar.thumb = android.graphics.drawable.BitmapDrawable(context.resources, bitmap)
            } else {
                // thumbIcon 为空字符串，使用默认 ProgressBar
                seekBar.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
            }
        }
        // 如果 thumbIcon 为 null，不改变默认状态（使用布局文件中的默认设置）
        
        fun parseColorSafely(colorStr: String): Int {
            // Any malformed colour string, such as "#12" or "red-ish", becomes white instead of
            // throwing.
            return try {
                Color.parseColor(colorStr)
            } catch (e: Throwable) {
                Color.WHITE
            }
        }
        
        // Both colours are required; if either is null or empty, the progress drawables from the
        // layout are kept.
        if (!progressBackgroundColor.isNullOrEmpty() && !progressColor.isNullOrEmpty()) {
            val bgDrawable = GradientDrawable().apply {
                cornerRadius = getDp(5).toFloat()
                setColor(parseColorSafely(progressBackgroundColor))
            }
            
            val progressFillDrawable = GradientDrawable().apply {
                cornerRadius = getDp(5).toFloat()
                setColor(parseColorSafely(progressColor))
            }
            
            // ClipDrawable shows a share of the fill that matches its level, and ProgressBar sets
            // that level from progress. For example, at progress 30 of a max of 100, the left 30%
            // of the rounded fill is visible.
            val progressDrawable = ClipDrawable(progressFillDrawable, Gravity.START, ClipDrawable.HORIZONTAL)
            
            // 根据使用的是哪个进度条来设置 drawable
            if (!thumbIcon.isNullOrEmpty()) {
                seekBar.progressDrawable = progressDrawable
                seekBar.background = bgDrawable
            } else {
                progressBar.progressDrawable = progressDrawable
                progressBar.background = bgDrawable
            }
        }
        
        // 设置进度文字
        progressText?.let { text ->
            tvProgress.text = text
        }
        // Parsed with the same white fallback as the bar colours.
        progressTextColor?.let { color ->
            tvProgress.setTextColor(parseColorSafely(color))
        }
        
        // 设置底部预留边距
        val lp = loading.layoutParams as? ConstraintLayout.LayoutParams
        lp?.let {
            // A missing or non-numeric value such as "abc" falls back to 40, while "60" passes 60
            // to getDp.
            val marginDp = progressMarginBottom?.toIntOrNull() ?: 40
            it.bottomMargin = getDp(marginDp)
            // Assigning the params again makes the view request a new layout, so the new margin
            // takes effect.
            loading.layoutParams = it
        }
        
        return contentView
    }
    
    override fun findSplashContainer(): FrameLayout {
        // Valid only after createContentView has set contentView.
        return contentView.findViewById(R.id.splashAdContainer)
    }
    
    override fun startProgressAnimation() {
        val seekBar = contentView.findViewById<android.widget.SeekBar>(R.id.progress_bar)
        val progressBar = contentView.findViewById<android.widget.ProgressBar>(R.id.progress)
        
        // Non-null and non-empty means the SeekBar with the custom thumb; null or empty means the
        // ProgressBar is animated.
        if (!thumbIcon.isNullOrEmpty()) {
            // 使用自定义 icon 的 SeekBar 动画
            animator = ObjectAnimator.ofInt(
                seekBar,
                "progress",
                0,
                100
            ).apply {
                // Each pass from 0 to 100 takes ten seconds and then restarts at 0 with no end, so
                // the bar shows time passing, not real loading progress.
                duration = 10000L
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
        } else {
            // 使用默认 ProgressBar 动画
            animator = ObjectAnimator.ofInt(
                progressBar,
                "progress",
                0,
                100
            ).apply {
                duration = 10000L
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
        }
    }
    
    override fun cancelProgressAnimation() {
        // Cancelling leaves the bar at whatever progress it had reached.
        animator?.cancel()
    }
    
    override fun removeAllViewsInContainer() {
        // 空实现
    }
}
