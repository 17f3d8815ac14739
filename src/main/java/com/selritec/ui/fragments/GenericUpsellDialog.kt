/*
 * Shows an upsell page in a WebView, picked by the Type carried in the arguments, with a close
 * button and a styled action button. onCreate pulls the view-model factory, upgrade handler and
 * network data source from the application component and reads "Embedded" into showsDialog.
 * onCreateView then wires the WebView and its script bridges, picks one URL LiveData from the
 * activity-shared RoutesViewModel by type and observes it, and styles the action button. The
 * button panel and footer are shown once the page client fires its callback. A price load runs
 * once the fragment is started, and dismissal logs the tracking page as popped.
 */
package com.selritec.ui.fragments

import androidx.lifecycle.lifecycleScope
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.dataSources.CallbackDispatcher
import com.selritec.dataSources.implementation.WorkIdFunction
import com.selritec.managers.PremiumUpgradeHandler
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.ui.lib.PageWebViewClient
import com.selritec.viewModels.RoutesViewModel
import analytics.CallbackObserver
import navigation.findNavHost
import webbridge.JsBridge
import webbridge.LegalDocumentAction

/**
 * Arguments carry "type" as the Type ordinal (see newInstance), and optionally "Embedded" and
 * "work_id"; the tracking page follows from the type.
 */
class GenericUpsellDialog : DialogFragment(), FragmentCallback {

    /**
     * Bound in onCreateView; reading any of these earlier throws because they are lateinit.
     */
    lateinit var webView: WebView
    lateinit var progressBar: ProgressBar
    lateinit var buttonPanel: ViewGroup
    lateinit var titleView: TextView
    lateinit var footerView: TextView

    /**
     * Set in onCreate only when the application is an AcademiaApplication with a component.
     * viewModel reads this factory on first access, so that access has to come after onCreate.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the host activity, so the URL LiveData are shared with other fragments of that
     * activity.
     */
    val viewModel: RoutesViewModel by activityViewModels { viewModelFactory }
    lateinit var premiumUpgradeHandler: PremiumUpgradeHandler
    lateinit var networkDataSource: NetworkDataSource

    /**
     * Lazy, so the parent and the arguments are read on first use. A parent that is no
     * ChildDialogLauncher throws at that point.
     */
    private val parentFragmentListener = lazy { UpsellDialogLambda(this, 1)() as ChildDialogLauncher }
    /**
     * First resolved in onCreateView and reused in onDismiss.
     */
    val dialogType = lazy { UpsellDialogLambda(this, 2)() as Type }
    val trackingPage = lazy { UpsellDialogLambda(this, 3)() as TrackingNavPage }

    /**
     * The first call resolves parentFragmentListener, so the cast to ChildDialogLauncher is
     * checked here.
     */
    override fun onFragmentAttached(parent: Fragment) {
        parentFragmentListener.value.showDialog(parent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as? AcademiaApplication)?.appComponent()?.let {
            viewModelFactory = it.viewModelMap.get() as ViewModelProvider.Factory
            premiumUpgradeHandler = it.moduleSessionServiceProvider.get() as PremiumUpgradeHandler
            networkDataSource = it.userRepository.get() as NetworkDataSource
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UpsellDialogStyle)
        arguments?.let {
            // With "Embedded" true the fragment shows as a plain view with no dialog window. A
            // missing key reads as false, and with no arguments the default showsDialog stays.
            showsDialog = !it.getBoolean("Embedded")
        }
    }

    /**
     * Needed because JavaScript is turned on for the WebView below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.upsell_dialog, container, false)

        // The !! makes a missing view id fail here, during inflation, not on later use.
        webView = view.findViewById(R.id.upsellWebView)!!
        progressBar = view.findViewById(R.id.progressBar)!!
        buttonPanel = view.findViewById(R.id.actionButtonPanel)!!
        titleView = view.findViewById(R.id.upsellTitle)!!
        footerView = view.findViewById(R.id.upsellFooter)!!
        val closeButton = view.findViewById<View>(R.id.closeButton)!!

        val actionButton = buttonPanel.findViewById<TextView>(R.id.upsellTitle)!!

        val parentFragmentManager = parentFragmentManager
        webView.settings.javaScriptEnabled = true
        // The same action class, told apart by 0 and 1, is exposed to page script as the objects
        // "privacy" and "terms".
        val privacyBridge = JsBridge(LegalDocumentAction(parentFragmentManager, 0))
        val termsOfUseBridge = JsBridge(LegalDocumentAction(parentFragmentManager, 1))
        webView.addJavascriptInterface(privacyBridge, "privacy")
        webView.addJavascriptInterface(termsOfUseBridge, "terms")
        // The callback does something only while an activity is attached, and it only makes the
        // panel and footer visible.
        webView.webViewClient = PageWebViewClient(networkDataSource) {
            activity?.let {
                buttonPanel.isVisible = true
                footerView.isVisible = true
            }
        }

        // The when has no else and covers all seven constants, so a new Type constant needs a
        // branch here. For PDF_PACKAGE with no arguments it falls back to settingsUrl, the same as
        // GENERIC. A missing "work_id" reads as 0.
        val dataSource = when (dialogType.value) {
            Type.PDF_PACKAGE -> {
                arguments?.let {
                    val workId = it.getLong("work_id")
                    viewModel.searchUrl.map(WorkIdFunction(workId, 1))
                } ?: viewModel.settingsUrl
            }
            Type.GENERIC -> viewModel.settingsUrl
            Type.READERS -> viewModel.fallbackUrl
            Type.SUMMARIES -> viewModel.groupsUrl
            Type.MENTIONS -> viewModel.profileUrl
            Type.SEARCH -> viewModel.homeUrl
            Type.RESIZE -> viewModel.feedUrl
        }

        // Tied to viewLifecycleOwner, so the observer is dropped with the view and a recreated
        // view does not stack a second one.
        dataSource.observe(viewLifecycleOwner, CallbackObserver(10, CallbackDispatcher(this, 10)))

        // Only the button is hidden; its click listener is still set below.
        if (arguments?.getBoolean("Embedded") == true) {
            closeButton.isGone = true
        }
        closeButton.setOnClickListener(UpsellClickListener(this, 0))

        with (dialogType.value) {
            actionButton.setBackgroundResource(
                when (this) {
                    Type.MENTIONS -> R.drawable.accent_1_rounded_button_background
                    Type.SEARCH -> R.drawable.accent_3_rounded_button_background
                    Type.RESIZE -> R.drawable.accent_2_rounded_button_background
                    Type.PDF_PACKAGE -> R.drawable.blue_2_rounded_button_background
                    else -> R.drawable.blue_1_rounded_button_background
                })
        }
        actionButton.setOnClickListener(UpsellClickListener(this, 1))

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // trackingPage is resolved here, on first use, from the arguments.
        findNavHost().logPop(trackingPage.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When embedded there is no dialog, so the safe calls skip the animation.
        dialog?.window?.attributes?.windowAnimations = R.style.DefaultEnterAnimation
        // The load waits until the fragment is STARTED and is cancelled when the fragment's
        // lifecycle is destroyed.
        this.lifecycleScope.launchWhenStarted { UpsellPriceLoader(this@GenericUpsellDialog).loadPrice() }
    }

    /**
     * Arguments store these ordinals, so reordering the constants changes which type saved
     * arguments refer to.
     */
    enum class Type {
        GENERIC,
        READERS,
        SUMMARIES,
        MENTIONS,
        SEARCH,
        RESIZE,
        PDF_PACKAGE;

        companion object
    }
}
