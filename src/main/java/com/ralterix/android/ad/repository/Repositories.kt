/*
 * Creates the single AdRepositoryImpl on first use and returns that same instance afterwards.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.repository.impl.AdRepositoryImpl

object Repositories {
    val adRepository: AdRepository by lazy { AdRepositoryImpl() }
}
