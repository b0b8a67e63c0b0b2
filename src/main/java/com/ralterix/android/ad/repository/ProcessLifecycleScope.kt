/*
 * Lazily exposes the process-wide lifecycle coroutine scope from ProcessLifecycleOwner, created on
 * first access and reused.
 */
package com.ralterix.android.ad.repository

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

internal val applicationScope: LifecycleCoroutineScope by lazy { ProcessLifecycleOwner.get().lifecycleScope }
