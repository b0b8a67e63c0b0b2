/*
 * One local interstitial ad as getAdInsert or randomAdInsert returns it; all fields are nullable
 * strings, and layoutRes turns the template id into one of two core layouts.
 */
package com.ralterix.android.ad.repository.model

import com.ralterix.android.ad.core.R

/**
 * A local interstitial ad from the backend, drawn with the template its templateId names.
 */
data class InsertBean(
    val id: String? = null,
    val templateId: String? = null,
    val url: String? = null,
    val logoUrl: String? = null,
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
     * Exactly "2" gives template 2; a null, empty or unknown id such as "5" renders with template
     * 1.
     */
    val layoutRes: Int
        get() = if (templateId == "2") R.layout.layout_insert_template_2 else R.layout.layout_insert_template_1
}
