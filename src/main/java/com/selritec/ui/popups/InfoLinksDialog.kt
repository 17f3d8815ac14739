/*
 * Shows a dialog with privacy policy and terms-of-use text links and an OK button that hands this
 * dialog to ActionClickListener with code 22. onCreate looks up the application's component and
 * fills appViewModelFactory from its viewModelMap; that field stays null when the host application
 * is not AcademiaApplication. The NetworkViewModel is created lazily by viewModels, with the
 * factory supplied by DeferredValueProvider(this, 19). onStart stops taps outside the dialog from
 * closing it, so OK or back must be used. fetchRequests is a suspend function, so it only returns
 * once the view model's flow completes or the calling coroutine is cancelled.
 */
package com.selritec.ui.popups

import android.os.Bundle
import androidx.datastore.core.y_2
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.clicks.ActionClickListener
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.viewModels.NetworkViewModel
import app.di.AppViewModelFactory
import annotation.DeferredValueProvider

class InfoLinksDialog : DialogFragment() {
    var appViewModelFactory: AppViewModelFactory? = null
    val viewModel: NetworkViewModel by viewModels(factoryProducer = DeferredValueProvider(this, 19) as () -> ViewModelProvider.Factory)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        val application = activity?.application
        // component is null when the fragment has no activity or the application is another class,
        // and then appViewModelFactory is left unset.
        val component = if (activity != null && application != null && application is AcademiaApplication) application.appComponent() else null
        component?.let { appViewModelFactory = it.viewModelMap.get() }
    }
    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        val view = inflater.inflate(R.layout.dialog_info_links, container, false)
        return view
    }
    override fun onStart() {
        super.onStart()
        // Done in onStart because the Dialog exists by then; this blocks only outside taps, and
        // back still cancels since isCancelable is not changed.
        dialog?.setCanceledOnTouchOutside(false)
    }
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val privacyText = view.findViewById<android.widget.TextView>(R.id.privacy_policy_link)!!
        // Without LinkMovementMethod, links in the TextView's text would not react to taps.
        privacyText.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        privacyText.linksClickable = true
        val termsText = view.findViewById<android.widget.TextView>(R.id.terms_of_use_link)!!
        termsText.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        termsText.linksClickable = true
        val okButton = view.findViewById<android.view.View>(R.id.button_ok)!!
        okButton.setOnClickListener(ActionClickListener(this, 22))
    }
    // Collects the view model's flow into this dialog's collector
    suspend fun fetchRequests() {
        viewModel
            .fetchAndEmitRepoCalischenicFlow()
            .collect(y_2(this, 13))
    }
}
