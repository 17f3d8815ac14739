/*
 * Shows a raw HTML resource in a WebView inside a dialog fragment with the ThemeMyDialogUnderline
 * style. The resource id comes in through the constructor and is read each time the view is
 * created. Tapping the header image hands this dialog to ActionClickListener with code 20.
 */
package com.selritec.ui.popups

import android.webkit.WebView
import android.widget.ImageView
import app.ui.clicks.ActionClickListener
import com.selritec.R
import androidx.fragment.app.DialogFragment

class HtmlResourceDialog(private val rawResId: Int) : DialogFragment() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.ThemeMyDialogUnderline)
    }
    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        val view = inflater.inflate(R.layout.dialog_web_view, container, false)
        val header = view.findViewById<ImageView>(R.id.dialog_web_view_header)!!
        header.setOnClickListener(ActionClickListener(this, 20))
        val webView = view.findViewById<WebView>(R.id.dialog_web_view)!!
        // Text renders at half the WebView's default size.
        webView.settings.textZoom = 50
        val rawHtml = requireContext().resources.openRawResource(rawResId)
        // use closes the raw resource stream even when reading it throws.
        val html = rawHtml.bufferedReader().use { it.readText() }
        webView.loadData(html, "text/html", "UTF-8")
        return view
    }
}
