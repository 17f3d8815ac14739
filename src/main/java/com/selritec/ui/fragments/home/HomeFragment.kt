/*
 * Hosts the home screen, which is a ViewPager2 of tabs with swiping turned off and the tab strip
 * hidden. onCreate pulls its dependencies from the application component and opens the common user
 * preferences. onResume may show a one-time Spanish-topics dialog and refreshes the cell state.
 * onViewCreated wires the pager and can show a survey or a one-time search-topics dialog. Boolean
 * preference flags record each dialog once it has been shown.
 */
package com.selritec.ui.fragments.home

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.tasks5.CallbackAdapter
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.dataSources.AppConfigRepository
import com.selritec.dataSources.AppVersionTracker
import com.selritec.dataSources.PrefsFile
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.lib.abtest.OnboardResearchInterestsAbTest
import com.selritec.lib.abtest.OnboardResearchInterestsTest
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.SearchTopicsDialogFragment
import com.selritec.ui.fragments.TabPagerAdapter
import com.selritec.ui.lib.GarralinManager.SurveyAlias
import com.selritec.ui.lib.SurveyTracker
import com.selritec.viewModels.AbTestViewModel
import com.selritec.viewModels.FeatureFlagViewModel
import com.selritec.viewModels.WorkCellStateViewModel
import com.google.android.material.tabs.TabLayout
import app.di.AppViewModelFactory
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import kotlinx.coroutines.delay
import com.google.android.material.tabs.TabLayoutMediator as TabPagerMediator
import app.deeplink.Version
import navigation.findNavHost
import app.viewpager.PagerScrollListener
import util.setBoolean
import java.util.Locale

class HomeFragment : Fragment(R.layout.fragment_home) {

    lateinit var appViewModelFactory: AppViewModelFactory

    lateinit var appPrefs: SharedPrefsStore

    lateinit var garralinManager: SurveyTracker

    lateinit var loggingManager: LoggingCallbacks

    /**
     * Activity-scoped view models are created lazily, so appViewModelFactory must be assigned in
     * onCreate before any of them is first read.
     */
    private val accountViewModel: AbTestViewModel by activityViewModels { appViewModelFactory }

    private val featureViewModel: FeatureFlagViewModel by activityViewModels { appViewModelFactory }

    private lateinit var commonPrefs: SharedPreferences
    private lateinit var appGlobalPrefs: AppVersionTracker

    private val navigationViewModel: WorkCellStateViewModel by activityViewModels { appViewModelFactory }

    /**
     * Set in onViewCreated to a HomeFactoryProvider of kind 3.
     */
    var tabsCreator: (() -> Any)? = null

    /**
     * Kept across view recreations so that the callback from the previous view can be unregistered
     * before a new one is registered.
     */
    private var pageChangeListener: PagerScrollListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity?.application as? AcademiaApplication)?.appComponent()?.apply {
            appViewModelFactory = viewModelMap.get()
            appPrefs = newDataStore()
            garralinManager = notesSource.get()
            loggingManager = analyticsTracker.get()
        }

        commonPrefs = appPrefs.getPrefs(PrefsFile.USER_COMMON)
        // Reads the first-launched version from the same preferences store, and both dialog checks
        // compare against it.
        appGlobalPrefs = AppVersionTracker(appPrefs)

        commonPrefs.getBoolean(KEY_EVER_SHOWN_EXPLORE_TOPICS, false)

        savedInstanceState?.getBoolean(KEY_INITIAL_LAUNCH, true)
    }

    override fun onResume() {
        super.onResume()

        // The flag is written only when the dialog is actually shown, so users whose language is
        // not Spanish are checked again on every resume.
        val hasOpenedSpanishDialog = commonPrefs.getBoolean(KEY_EVER_SHOWN_SPANISH_TOPICS_DIALOG, false)
        if (!hasOpenedSpanishDialog) {
            val fVersion = appGlobalPrefs.parseFirstLaunchedVersion()

            // Only early installs qualify. Version 1.46 passes, 1.47 fails, and 0.50 also fails
            // because only the minor number is compared against 47.
            if (fVersion.major <= 1 && fVersion.minor < 47) {
                // Configuration.locales exists from API 24 (N). Older devices fall back to the
                // deprecated single locale.
                val locale: Locale? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context?.resources?.configuration?.locales?.let { it[0] }
                } else {
                    context?.resources?.configuration?.locale
                }

                val lang = locale?.language
                // Uppercasing with Locale.ROOT keeps the match independent of the device locale,
                // so "es" becomes "ES".
                val langFound = lang?.toUpperCase(Locale.ROOT)
                if (langFound == "ES") {
                    val dialogBuilder = DialogBuilder(requireContext())
                    dialogBuilder.setTitle(R.string.beta_spanish_topics_dialog_title)
                    dialogBuilder.setMessage(R.string.beta_spanish_topics_dialog_message)
                    dialogBuilder.setPositiveButton(R.string.dialogs_ok) { dialog, _ -> dialog.dismiss() }
                    dialogBuilder.show()
                    commonPrefs.setBoolean(KEY_EVER_SHOWN_SPANISH_TOPICS_DIALOG, true)
                }
            }
        }

        // A refresh runs only while moreState holds no value yet. Once the value is set, later
        // resumes skip it.
        val enabled = navigationViewModel.cellEventHandlerAlias.moreState.value == null

        if (enabled) {
            navigationViewModel.cellEventHandler.refresh(false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Any restored state therefore reads InitialLaunch as false, while the true default
        // applies only when there is no saved bundle entry.
        outState.putBoolean(KEY_INITIAL_LAUNCH, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pager = view.findViewById<ViewPager2>(R.id.view_pager)!!
        val tabs = view.findViewById<TabLayout>(R.id.tabs)!!
        val adapter = TabPagerAdapter(this)

        // The fragment outlives its views, so a listener from an earlier view is removed before a
        // new one is registered.
        pageChangeListener?.let { pager.unregisterOnPageChangeCallback(it) }

        pager.setAdapter(adapter)
        // Swiping between pages is turned off, so pages change only through code.
        pager.setUserInputEnabled(false)

        // The top margin is set to 0, the tab strip is hidden and the creator is kind 3, with no
        // other case chosen.
        val (newTopMargin, visibility, creator) = run {
            Triple(
                0,
                View.GONE,
                HomeFactoryProvider(this, 3)
            )
        }
        (pager.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Only the top margin changes. Reassigning layoutParams makes the pager apply the
            // change.
            this.setMargins(leftMargin, newTopMargin, rightMargin, bottomMargin)
            pager.layoutParams = this
        }
        tabs.visibility = visibility
        tabsCreator = creator

        val listener = PagerScrollListener(this, adapter)
        pager.registerOnPageChangeCallback(listener)
        pageChangeListener = listener

        // The mediator builds tabs from the pager's pages and must be attached after the adapter
        // is set.
        TabPagerMediator(tabs, pager, CallbackAdapter(adapter, 16)).attach()

        if (featureViewModel.isFeatureEnabled(AppConfigRepository.Feature.GARRALIN_TEST_SURVEY)) {
            // launchWhenStarted suspends the block while the view lifecycle is below STARTED, and
            // the view's scope cancels it when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                delay(SurveyTracker.RETRY_DELAY_MILLIS)
                garralinManager.showSurvey(SurveyAlias.HOME_ONLY_SURVEY)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val experiment = accountViewModel.getExperiment(OnboardResearchInterestsAbTest::class)
            // Suspends until the experiment variant is available and then continues with it.
            val variant = experiment.awaitVariantResult(null)

            val hasSeenSearchTopicsModal = commonPrefs.getBoolean(KEY_EVER_SHOWN_SEARCH_RESEARCH_INTERESTS, false)
            if (variant == OnboardResearchInterestsTest.Variant.SEARCH && !hasSeenSearchTopicsModal) {
                val version = appGlobalPrefs.parseFirstLaunchedVersion()
                // Requires a first launch at version 1.51.0 or later. For example, 1.50.3 compares
                // below 0 and is skipped, while 1.51.0 compares as 0 and qualifies.
                if (version.compareVersions(Version(1, 51, 0)) >= 0) {
                    val parentFragment = findNavHost()
                    // Shown on the nav host's child fragment manager with the tag
                    // "OnboardingSearchTopics".
                    SearchTopicsDialogFragment().show(parentFragment.childFragmentManager, "OnboardingSearchTopics")
                    parentFragment.logPush(TrackingNavPage.ONBOARDING_SEARCH_TOPICS)
                    // The flag is set after showing, which makes the modal appear at most once per
                    // stored preferences.
                    commonPrefs.setBoolean(KEY_EVER_SHOWN_SEARCH_RESEARCH_INTERESTS, true)
                }
            }
        }
    }

    companion object {
        /**
         * Preference keys in the USER_COMMON file. Renaming one makes saved flags read as their
         * defaults.
         */
        private const val KEY_EVER_SHOWN_SEARCH_RESEARCH_INTERESTS = "EverShownSearchResearchInterests"
        private const val KEY_EVER_SHOWN_SPANISH_TOPICS_DIALOG = "EverShownSpanishDialog"
        private const val KEY_EVER_SHOWN_EXPLORE_TOPICS = "EverShownExploreTopics"
        private const val KEY_INITIAL_LAUNCH = "InitialLaunch"
    }
}
