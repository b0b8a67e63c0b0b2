/*
 * Implements the ad image loader with Glide. displayImage shows a bitmap the caller already holds.
 * loadAdBitmap turns Glide's callback-based fetch into a suspending call that yields the bitmap,
 * or null on failure or an empty url.
 */
package com.ralterix.android.ad.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GlideImageLoader: AdImageLoader {
    override fun displayImage(bitmap: Bitmap?, imageView: ImageView, isGif: Boolean) {
        // With a null bitmap no request is made, so the ImageView keeps whatever it showed before.
        if (bitmap == null) return
        val requestManager = Glide.with(imageView)
        if (isGif) {
            // A Bitmap holds one frame, so a GIF shows as a still image.
            requestManager.asBitmap().load(bitmap)
                .dontTransform()
                .fitCenter()
                .into(imageView)
        } else {
            requestManager.load(bitmap)
                .dontTransform()
                .fitCenter()
                .into(imageView)
        }
    }

    override suspend fun loadAdBitmap(context: Context, url: String?): Bitmap?  {
        // A null or empty url returns at once without starting a Glide request.
        if (url.isNullOrEmpty()) {
            return null
        }
        // A continuation may be resumed only once, and a second resume throws
        // IllegalStateException. The resumed flag stops onLoadCleared from resuming again after
        // onResourceReady or onLoadFailed has already done so.
        return suspendCoroutine { cont ->
            var resumed = false
            Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    resumed = true
                    cont.resume(resource)
                }
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    resumed = true
                    cont.resume(null)
                }
                override fun onLoadCleared(placeholder: Drawable?) {
                    // A target cleared before its result resumes with null, so callers must handle
                    // a null bitmap.
                    if (!resumed) cont.resume(null)
                }
            })
        }
    }
}
