/*
 * Answer of getBlackId; isBlack stays the raw string, unlike AdConfigBean.save, which turns "1"
 * into true.
 */
package com.ralterix.android.ad.repository.model

data class BlackBean(val isBlack: String? = null)
