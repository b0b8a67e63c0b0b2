package com.ralterix.android.ad.core

/**
 * 空的 Ad 消费者
 */
internal object NoOpAdConsumer : (Ad) -> Unit {
  /**
   * Discards the ad, so callers can pass a consumer that does nothing.
   */
  override fun invoke(ad: Ad) { }
}
