/*
 * Hosts the screen for a single work, whose id comes from a NavEntity argument of type WORK.
 * onCreate takes dependencies from the application component and builds the per-work document and
 * key-takeaways view models; without a usable id it pops the back stack instead. onViewCreated
 * binds the views and sets the pager adapter for that work with swiping disabled. It links the
 * tabs to the pager, starts the CTA collector and user-state observer, and wires click listeners
 * and back callbacks. documentViewModel is the shared state: onViewCreated and
 * showPdfPackageDialog depend on onCreate having set it, and the button bar slides in and out
 * through hideButtonBar and showButtonBar.
 */
package com.selritec.ui.fragments.paperview

import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingEntityType
import com.selritec.ui.controls.IconButton
import com.selritec.ui.fragments.BulkDownloadDialogFragment
import com.selritec.ui.fragments.FragmentCallback
import com.selritec.ui.fragments.GenericUpsellDialog
import com.selritec.ui.fragments.ShowableDialog
import com.selritec.ui.fragments.ToolbarParameters
import com.selritec.ui.fragments.UpsellDialogs
import com.selritec.ui.fragments.UserVisibilityConsumer
import com.selritec.viewModels.KeyTakeawaysViewModel
import com.selritec.viewModels.KeyTakeawaysViewModelFactory
import com.selritec.viewModels.LibraryViewModel
import com.selritec.viewModels.UserSessionViewModel
import com.selritec.viewModels.WorkModelViewModel
import com.selritec.viewModels.WorkViewModelFactory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.soldebex.pdf.controls.t2_2
import com.soldebex.pdf.controls.u2_2

import app.tasks5.CallbackAdapter
import helpers.FragmentHelpers
import app.navigation.NavEntity
import observers.ViewLifecycleObserver
import session.SessionCallbacks
import summaries.KeyTakeawaysDependencies
import tabs.TabTitleStrategy
import work.WorkDependencies

class SingleWorkFragment : Fragment(R.layout.fragment_work) {

    /*
        views
     */
    lateinit var tabLayout: TabLayout
    /**
     * These view fields are assigned only in onViewCreated, so hideButtonBar, showButtonBar and
     * anything touching the pager must run after it.
     */
    lateinit var viewPager: ViewPager2
    lateinit var buttonBar: ViewGroup

    /*
        viewmodels
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Fragment-scoped, whereas pdfPackageViewModel below is activity-scoped and shared with other
     * fragments of the same activity; both delegates create their model on first access, not at
     * construction.
     */
    val workViewModel: LibraryViewModel by viewModels(factoryProducer = SingleWorkProducer(this, 0))
    val pdfPackageViewModel: UserSessionViewModel by activityViewModels(factoryProducer = SingleWorkProducer(this, 1))

    /**
     * Computed once on first read and kept for the fragment's lifetime; the default lazy mode
     * synchronizes that first computation.
     */
    val cachedValue by lazy(SingleWorkProducer(this, 3))

    /**
     * Assigned only in onCreate when a work id is present; onViewCreated checks isInitialized, but
     * showPdfPackageDialog reads it directly and so needs a successful onCreate first.
     */
    lateinit var documentViewModel: WorkModelViewModel
    lateinit var summariesViewModel: KeyTakeawaysViewModel

    //adapter
    lateinit var tabAdapter: PaperPagerAdapter

    /*
        dependencies
     */
    lateinit var workDocumentViewModelDependencies: WorkDependencies
    lateinit var summariesViewModelDependencies: KeyTakeawaysDependencies
    lateinit var loggingManager: LoggingCallbacks
    lateinit var sessionManager: SessionCallbacks

    /*
        callbacks
     */
    val backCallback = OnBackPressedHandler(this, 0)
    val dismissCallback = OnBackPressedHandler(this, 1)

    val viewLifecycleObserver = ViewLifecycleObserver(this, 21)

    val tabSelectListener = PaperMenuListener(this)

    val fragmentCallback = FragmentCallback(this, 1)

    val viewModelHolder = ViewModelHolder(this)

    /*
        lifecycle
     */

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Done in onAttach so the listener is in place before the pager adds any child page
        // fragments in onViewCreated.
        childFragmentManager.p.add(ChildFragmentAttachListener(this, 2))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the application is not an AcademiaApplication, nothing is injected and these lateinit
        // fields stay unset.
        activity?.application?.let {
            val appComponent = (it as? AcademiaApplication)?.appComponent()

            // inject dependencies
            appComponent?.let { appComponent ->
                // inject viewmodels
                viewModelFactory = appComponent.viewModelFactoryProvider.get()
                workDocumentViewModelDependencies = appComponent.workDependencies()
                summariesViewModelDependencies = KeyTakeawaysDependencies(appComponent.networkDataSourceProvider.get())

                // inject callbacks
                loggingManager = appComponent.loggingCallbacksProvider.get()
                sessionManager = appComponent.sessionCallbacksProvider.get()
            }
        }

        // we inject viewModel depending on workId
        val nav = arguments?.getParcelable<NavEntity>("NavEntity")
        t2_2.n("SingleWorkFragment.onCreate $nav", null, 6)
        // A NavEntity of type WORK with entityId 42 gives workId 42; any other entity type, or no
        // argument at all, gives null.
        val workId = nav?.takeIf { it.entityType == TrackingEntityType.WORK }?.entityId

        if (workId != null) {
            // Scoped to this fragment, so a recreated fragment gets back the existing model and
            // the factory is used only when none exists yet.
            documentViewModel = ViewModelProvider(
                this,
                WorkViewModelFactory(
                    workId,
                    workDocumentViewModelDependencies.primary,
                    workDocumentViewModelDependencies.secondary,
                    workDocumentViewModelDependencies.tertiary
                )
            )[WorkModelViewModel::class.java]

            summariesViewModel = ViewModelProvider(
                this,
                KeyTakeawaysViewModelFactory(
                    workId,
                    summariesViewModelDependencies.primary
                )
            )[KeyTakeawaysViewModel::class.java]

            // The toolbar is configured only on the success path, since the other path leaves the
            // screen.
            FragmentHelpers.toolbarHost(this).setToolbarParameters(
                this,
                ToolbarParameters(true, null, null, null, 24)
            )
        } else {
            u2_2.c("No workId in singleWorkFragment", Exception("No workId in singleWorkFragment"))
            // Without a work id there is nothing to show, so the fragment leaves via the
            // navigation back stack.
            FragmentHelpers.navController(this).popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! makes a layout missing any of these ids fail here at once.
        tabLayout = view.findViewById(R.id.fragment_paper_tabs)!!
        viewPager = view.findViewById(R.id.fragment_paper_view_pager)!!
        buttonBar = view.findViewById(R.id.fragment_paper_bottom_button_bar)!!
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)!!

        // Set before the early return, so toolbar navigation still works when onCreate had no work
        // id.
        toolbar.setNavigationOnClickListener(ClickListener(this, 3))

        // Happens when onCreate popped the back stack; everything below needs the work id.
        if (!::documentViewModel.isInitialized) return
        val workId = documentViewModel.workId


        tabAdapter = PaperPagerAdapter(workId, this)

        // The block runs only while the view lifecycle is at least STARTED and is cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted(ResetTabWidthsContinuation(this, null))

        viewPager.apply { 
            adapter = tabAdapter
            // Swiping is off, so pages change only through tab selection or code.
            isUserInputEnabled = false
            a(TabPageChangeListener(this@SingleWorkFragment))
        }

        // This wraps viewPager and TabLayout together
        TabLayoutMediator(tabLayout, viewPager, TabTitleStrategy(this, 18)).a()

        val cta = view.findViewById<IconButton>(R.id.fragment_paper_cta)
        val icon = view.findViewById<ImageView>(R.id.fragment_work_cta_icon)
        // more and tertiary must exist, while cta and icon are looked up without !! and are passed
        // on as found.
        val more = view.findViewById<TextView>(R.id.fragment_paper_more)!!
        val tertiary = view.findViewById<TextView>(R.id.fragment_paper_debug)!!

        viewLifecycleOwner.lifecycleScope.d(CtaStateCollector(this, cta, icon, null))

        /*
            Here we listen to the user state
         */
        pdfPackageViewModel.userLiveData.e(viewLifecycleOwner, CallbackAdapter(13, UserVisibilityConsumer(tertiary, more, 1)))

        more.setOnClickListener(ClickListener(this, 4))

        tertiary.setOnClickListener(ClickListener(this, 0))

        val backPressedDispatcher = activity?.onBackPressedDispatcher
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed; it
        // starts disabled, so back presses pass through until something enables it.
        backPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
        backCallback.isEnabled = false

        // Added after backCallback, and the dispatcher tries the most recently added enabled
        // callback first, so dismissCallback wins when both are enabled.
        val backPressedDispatcheri2 = activity
        backPressedDispatcheri2?.onBackPressedDispatcher
                ?.addCallback(viewLifecycleOwner, dismissCallback)
        dismissCallback.isEnabled = false
    }

    fun hideButtonBar() {
        // Moving down by its own height slides the bar fully out of view; showButtonBar reverses
        // this by returning to 0.
        buttonBar.animate()
            .setDuration(resources.getInteger(R.integer.paper_button_bar_animator_duration).toLong())
            .translationY(buttonBar.height.toFloat())
            .start()
    }

    companion object {
        fun showButtonBar(fragment: SingleWorkFragment) {
            fragment.buttonBar.animate()
                .setDuration(fragment.resources.getInteger(R.integer.paper_button_bar_animator_duration).toLong())
                .translationY(0f)
                .start()
        }
    }

    fun showPdfPackageDialog() {
        // Verified users get the bulk download dialog directly; everyone else gets the PDF package
        // upsell for the same work.
        val isVerifiedUser = pdfPackageViewModel.isVerifiedUser()
        val workId = documentViewModel.workId
        val fragment: ShowableDialog = if (isVerifiedUser) {
            BulkDownloadDialogFragment().apply { arguments = Bundle().apply {
                // This key is "WorkId" with a capital W, unlike the "workId" key used by the tab
                // fragment factories.
                putLong("WorkId", workId)
            } }
        } else {
            UpsellDialogs.create(GenericUpsellDialog.Type.PDF_PACKAGE, workId, 4)
        }
        fragment.showFrom(this)
    }
}
