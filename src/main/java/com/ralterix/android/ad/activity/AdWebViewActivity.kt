/*
 * Shows an ad landing page in a WebView. launch passes the URL as an intent extra, and onCreate
 * loads it with JavaScript on, sets the title bar from each finished page, and makes Back walk the
 * page history before closing. onDestroy stops loading, detaches the WebView from its parent and
 * destroys it, then drops the reference.
 */
package com.ralterix.android.ad.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.utils.DisplayHelper

/**
 * 广告落地页
 */
class AdWebViewActivity : FragmentActivity() {

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)
        // A missing or empty URL closes the page before any layout is set, so webView stays null
        // and onDestroy has nothing to release.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        setContentView(R.layout.activity_ad_web_view)
        val tvTitle = findViewById<TextView>(R.id.tv_web_title)
        findViewById<TextView>(R.id.tv_web_close).setOnClickListener { finish() }

        val web = findViewById<WebView>(R.id.web_view)
        webView = web
        web.settings.javaScriptEnabled = true
        // The default client keeps clicked links inside this WebView.
        web.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A page without a title shows an empty title rather than a stale one.
                tvTitle.text = view?.title ?: ""
            }
        }
        web.loadUrl(url)

        // 返回键优先回退网页历史
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Reads the field rather than the local web, so once onDestroy has cleared it,
                // Back simply finishes.
                val current = webView
                if (current != null && current.canGoBack()) {
                    current.goBack()
                } else {
                    finish()
                }
            }
        })
    }

    override fun onDestroy() {
        webView?.let {
            it.stopLoading()
            // The view is taken out of the hierarchy before destroy is called on it.
            DisplayHelper.removeFromParent(it)
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URL = "url"

        fun launch(context: Context, url: String) {
            val intent = Intent(context, AdWebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
            }
            // Starting an activity from a non-activity context, such as the application, requires
            // a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
