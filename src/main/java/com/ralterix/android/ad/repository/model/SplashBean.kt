package com.ralterix.android.ad.repository.model

/**
 * A local splash ad from the backend: three images, a jump target and the shake trigger.
 */
data class SplashBean(
    val id: String? = null,
    val img1_url: String? = null,
    val img2_url: String? = null,
    val img3_url: String? = null,
    val jump_type: String? = null,
    val jump_url: String? = null,
    val isShakeEnabled: Boolean = false,
    val trigger: Int = 0,
    val angle: Int = 0
)
