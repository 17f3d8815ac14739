/*
 * Keeps a WebView from navigating and routes its resource requests through the data source's
 * OkHttp client. Navigation requests are refused. When a page finishes, a script is queued that
 * attaches click handlers to the policy and terms links, and onPageLoaded is invoked. Requests for
 * non-file URLs are fetched synchronously and wrapped as responses, and a null return lets the
 * WebView load the resource itself.
 */
package com.selritec.ui.lib

import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selritec.network.dataSources.NetworkDataSource
import com.soldebex.pdf.controls.t2_2
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import okhttp3.Request

class PageWebViewClient(
    private val dataSource: NetworkDataSource?,
    private val onPageLoaded: () -> Unit
) : WebViewClient() {

    /**
     * Returning true tells the WebView the host handled the URL, so no navigation happens inside
     * it.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Links are matched by exact visible text; the handlers call privacy.onClick() and
        // terms.onClick(), so those names must exist in the page's script context when clicked.
        view?.evaluateJavascript(
            """        var aTags = document.getElementsByTagName("a");
        for (var i = 0; i < aTags.length; i++) {
            tag = aTags[i]
            if (tag.textContent == "Privacy Policy") {
                tag.onclick = function() { privacy.onClick() };
            } else if (tag.textContent == "Terms of Service") {
                tag.onclick = function() { terms.onClick() };
            }
        }""",
            evaluationCallback
        )
        onPageLoaded.invoke()
    }

    private val evaluationCallback = SearchUpsellCallback()

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        if (url == null || dataSource == null) return null
        val urlAsUrl = try { URL(url) } catch (e: MalformedURLException) { return null }

        // Local file requests are left to the WebView itself.
        if (urlAsUrl.protocol == "file") return null

        try {
            val request = Request.Builder().url(url).build()
            val body = dataSource.httpClient.newCall(request).execute().body

            // The MIME type keeps only type/subtype, so a parameter such as charset=ISO-8859-1 is
            // dropped and UTF-8 is declared instead.
            if (body != null) {
                return WebResourceResponse(
                    body.contentType()?.let { "${it.type}/${it.subtype}" },
                    "UTF-8",
                    body.source().inputStream()
                )
            }
        } catch (e: IOException) {
            t2_2.o(6, "Error while loading raw data: $e", null)
        }

        return null
    }
}
