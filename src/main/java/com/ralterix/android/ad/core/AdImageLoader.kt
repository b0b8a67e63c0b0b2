/*
 * The host app supplies image loading: a suspending fetch of a bitmap from a URL that may be null,
 * then display into an ImageView.
 */
package com.ralterix.android.ad.core

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

/**
 * 需要使用者实现
 */
interface AdImageLoader {
    suspend fun loadAdBitmap(context: Context, url: String?): Bitmap?

    fun displayImage(bitmap: Bitmap?, imageView: ImageView, isGif: Boolean)
}
