/*
 * One local feed ad as getAdFeed or randomAdFeed returns it; every field is a nullable string, and
 * layoutRes picks one of two core layouts.
 */
package com.ralterix.android.ad.repository.model

import com.ralterix.android.ad.core.R

/**
 * A local feed ad from the backend, drawn with the template its templateId names.
 */
data class FeedBean(
    val id: String? = null,
    val templateId: String? = null,
    val topUrl: String? = null,
    val url: String? = null,
    val title: String? = null,
    val intro: String? = null,
    val buttonText: String? = null,
    val buttonTextColor: String? = null,
    val buttonColor: String? = null,
    val buttonBorderColor: String? = null,
    val jumpType: String? = null,
    val jumpUrl: String? = null,
    val adPlatform: String? = null
) {
    /**
     * Only the exact string "2" selects template 2; null, empty or any other id, say "3", falls
     * back to template 1.
     */
    val layoutRes: Int
        get() = if (templateId == "2") R.layout.layout_feed_template_2 else R.layout.layout_feed_template_1
}
