/*
 * Returns the lifecycleScope of the process-wide ProcessLifecycleOwner, so coroutines launched in
 * it follow the app process lifecycle rather than a single screen's.
 */
package com.ralterix.android.ad.core

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * 提供 ProcessLifecycleOwner 的 lifecycleScope。
 */
object ProcessLifecycleScopeProvider : () -> LifecycleCoroutineScope {
    override fun invoke(): LifecycleCoroutineScope {
        // The owner and scope are looked up on every call, not cached.
        return ProcessLifecycleOwner.get().lifecycleScope
    }
}
