package webbridge

import androidx.fragment.app.FragmentManager
import com.selritec.R
import com.selritec.ui.popups.HtmlResourceDialog

/**
 * Shows one of the app's legal documents in a dialog over [fragmentManager]'s screen: kind 0 the
 * privacy policy, any other kind the terms of service.
 */
class LegalDocumentAction(private val fragmentManager: FragmentManager, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val document = if (kind == 0) R.raw.privacy_policy else R.raw.terms_of_service
        HtmlResourceDialog(document).show(fragmentManager, "LegalDocument$kind")
    }
}
