/*
 * Reports a privacy dialog's outcome; onAccept also receives a follow-up action.
 */
package com.ralterix.android.ad.core

interface PrivacyDialogBlockChain {
    /**
     * 接受回调
     */
    fun onAccept(afterCall: () -> Unit)

    /**
     * 拒绝回调
     */
    fun onDenied()
}
