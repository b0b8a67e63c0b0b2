package com.ralterix.android.ad.repository.model

/**
 * A local reward video from the backend. duration is in seconds; the reward needs all of it.
 */
data class VideoBean(
    val id: String? = null,
    val videoUrl: String? = null,
    val duration: Int = 15,
    val jumpType: String? = null,
    val jumpUrl: String? = null
)
