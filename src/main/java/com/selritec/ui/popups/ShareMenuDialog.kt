/*
 * Builds the share menu from boolean arguments. Each option button stays visible only when its
 * argument key is true. Missing arguments hide all four options, leaving only cancel. Each button
 * gets a ShareMenuClickListener with its index, 0 to 3 for the options and 4 for cancel, which the
 * listener turns into a fragment result or a plain dismiss.
 */
package com.selritec.ui.popups

import com.selritec.R
import androidx.fragment.app.DialogFragment

class ShareMenuDialog : DialogFragment() {
    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        val view = inflater.inflate(R.layout.dialog_container_options, container, false)
        val downloadButton = view.findViewById<android.view.View>(R.id.btn_popup_option_download)!!
        val copyUrlButton = view.findViewById<android.view.View>(R.id.btn_popup_option_copy_url)!!
        val shareUrlButton = view.findViewById<android.view.View>(R.id.btn_popup_option_share_url)!!
        val shareFileButton = view.findViewById<android.view.View>(R.id.btn_popup_option_share_file)!!
        val cancelButton = view.findViewById<android.view.View>(R.id.btn_popup_option_cancel)!!
        // getBoolean gives false for an absent key, and != true also covers null arguments; for
        // example, arguments holding only copy_link=true leave just copy URL and cancel visible.
        if (arguments?.getBoolean("bulk_download") != true) { downloadButton.visibility = android.view.View.GONE }
        if (arguments?.getBoolean("copy_link") != true) { copyUrlButton.visibility = android.view.View.GONE }
        if (arguments?.getBoolean("share_link") != true) { shareUrlButton.visibility = android.view.View.GONE }
        if (arguments?.getBoolean("share_file") != true) { shareFileButton.visibility = android.view.View.GONE }
        // Listeners are attached even to hidden buttons, which cannot be tapped while GONE.
        downloadButton.setOnClickListener(ShareMenuClickListener(this, 0))
        copyUrlButton.setOnClickListener(ShareMenuClickListener(this, 1))
        shareUrlButton.setOnClickListener(ShareMenuClickListener(this, 2))
        shareFileButton.setOnClickListener(ShareMenuClickListener(this, 3))
        cancelButton.setOnClickListener(ShareMenuClickListener(this, 4))
        return view
    }
}
