/*
 * Builds the info screen. onCreate pulls the session and account listeners from the application's
 * component and sets the toolbar title. onCreateView then inflates the layout, fills the
 * icon-licence text and attaches click listeners to three views. The version row and the get-help
 * row share HelpClickListener and differ only by action codes 0 and 1, so the get-help row opens
 * the log-out dialog.
 */
package com.selritec.ui.fragments

import actions.ViewClickAction
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.managers.AccountsUpdateListener
import com.selritec.managers.implementation.SessionStoreImpl
import com.soldebex.pdf.controls.w2_2
import navigation.findNavHost

class InfoFragment : Fragment() {

    lateinit var sessionManager: SessionStoreImpl
    lateinit var loginManager: AccountsUpdateListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the application is not an AcademiaApplication, both lateinit fields stay unset, and
        // any later read of them throws UninitializedPropertyAccessException.
        val component = (activity?.application as? AcademiaApplication)?.appComponent()
        if (component != null) {
            sessionManager = component.sessionManagerProvider.get()
            loginManager = component.accountsUpdateListenerProvider.get()
            component.networkDataSourceProvider.get()
        }

        findNavHost().updateFragmentParams(this, ToolbarParameters(false, getString(R.string.info_fragment_title), null, null))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_info, container, false)
        val version: View = view.findViewById(R.id.version)!!
        val openSourceButton: View = view.findViewById(R.id.licensesButton)!!
        val getHelpButton: View = view.findViewById(R.id.tap_get_help)!!
        val iconLicence: TextView = view.findViewById(R.id.iconLicence)!!

        iconLicence.text = w2_2.j(getString(R.string.info_fragment_icons_label))
        // Without LinkMovementMethod, link spans in this text would not respond to taps.
        iconLicence.movementMethod = LinkMovementMethod.getInstance()

        version.setOnClickListener(HelpClickListener(this, 0))
        openSourceButton.setOnClickListener(ViewClickAction(7, this, view))
        getHelpButton.setOnClickListener(HelpClickListener(this, 1))

        return view
    }
}
