package com.selritec.ui.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentResultListener
import com.selritec.R
import java.io.File

/**
 * The paper page's answer to its share sheet (fragment result "share_menu", set by
 * ShareMenuClickListener): "share_link" and "share_file" hand a send intent to
 * [SingleWorkFragment.shareDocument] (the work's link, or the downloaded document through the
 * app's file provider), "copy_link" puts the link on the clipboard. Without a loaded work (or a
 * downloaded document, for the file) nothing is shared.
 */
class ShareMenuResultListener(private val fragment: SingleWorkFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val work = fragment.documentViewModel.workModelState.value
        val link = work?.url
        when (result.getString("action")) {
            "copy_link" -> if (link != null) {
                val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(work.title, link))
                fragment.showSnackbar(fragment.getString(R.string.link_copied))
            }
            "share_link" -> if (link != null) {
                fragment.shareDocument(Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, work.title).putExtra(Intent.EXTRA_TEXT, link))
            }
            "share_file" -> {
                val document = fragment.getDocumentState() ?: return
                val context = fragment.requireContext()
                val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(document.path))
                fragment.shareDocument(Intent(Intent.ACTION_SEND).setType("application/pdf")
                        .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            }
        }
    }
}
