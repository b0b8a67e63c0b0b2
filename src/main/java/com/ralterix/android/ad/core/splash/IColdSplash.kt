package com.ralterix.android.ad.core.splash

/**
 * Marks the screens of a cold start.
 */
interface IColdSplash
