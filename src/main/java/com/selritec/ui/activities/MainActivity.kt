/*
 * MainActivity hosts a toolbar, a side drawer and a bottom navigation bar, and shows one
 * StackNavFragment per bottom-bar item in a single container. navigateToTopLevelDestination does
 * the core work. It saves the outgoing stack's state under the old destination id and reuses or
 * builds the stack for the new id, seeding a new stack with pendingDestination when one is set. It
 * picks the slide direction from menu order, commits the swap and publishes the id to
 * displayedDestinationFlow. onCreate fills the lateinit dependencies from the application
 * component before super.onCreate, then inflates the layout, wires the drawer header, observers
 * and collectors that run while started. The shown id survives recreation under "DisplayedDest",
 * and both bars can be slid by applyBarOffset and are reset before programmatic navigation.
 */
package com.selritec.ui.activities

import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.SparseArray
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui2.AnimationUpdateListener
import com.selritec.AcademiaApplication
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.dataSources.AppConfigRepository
import com.selritec.dataSources.PrefsFile
import com.selritec.managers.NotificationTracker
import com.selritec.managers.MainActivityAction
import com.selritec.managers.implementation.AccountDataManager
import com.selritec.managers.PermissionRationaleAdapter
import com.selritec.managers.NotificationPermissionRequester
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.TrackingNavType
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.ui.controls.LiveImageView
import com.selritec.ui.fragments.LibraryFragment
import com.selritec.ui.fragments.StackNavFragment
import com.selritec.ui.fragments.UserProfileFragment
import com.selritec.ui.fragments.ToolbarMenu
import com.selritec.viewModels.AbTestViewModel
import com.selritec.viewModels.AppConfigViewModel
import com.selritec.viewModels.FeatureFlagViewModel
import com.selritec.viewModels.FeedViewModel
import com.selritec.viewModels.LibraryViewModel2
import com.selritec.viewModels.AppPrefsViewModel
import com.selritec.viewModels.NetworkDataSourceViewModel
import com.selritec.viewModels.NetworkViewModel
import com.selritec.viewModels.ReadersViewModel
import com.selritec.viewModels.UserSessionViewModel
import com.selritec.viewModels.NotificationHistoryViewModel
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.instabug.library.Instabug
import com.soldebex.pdf.controls.t2_2
import com.soldebex.pdf.controls.u2_2
import config.AppConfig
import annotation.PulseDotDrawable
import bundles.BundleDescriber
import androidx.core.os.ConfigurationCompat
import app.debug.DebugManager
import handlers.ActivityHandler
import com.selritec.managers.AccountsUpdateListener
import com.selritec.managers.logging.LoginEventRecorder
import androidx.lifecycle.asLiveData
import com.soldebex.pdf.controls.p2_2
import com.selritec.managers.DeepLinkHandler
import com.selritec.ui.fragments.GenericCallbacks
import intents.IntentDescriber
import java.util.ArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import listeners.NavItemSelectedHandler
import app.deeplink.DebugLogger
import app.deeplink.TaggedLogger
import app.navigation.DispatchingBackCallback
import app.navigation.NavDestination
import app.navigation.NavEntity
import navigation.TopLevelDestinations
import navigation.TopLevelNavigator
import util.PlatformHelpers

/** Main Activity to host nav bar and stack fragments */
class MainActivity
    : BaseActivity()
    , TopLevelNavigator
{
    // Holds the table from bottom-bar item id to destination and helpers that need no instance
    // state; applyBarOffset takes the activity as an argument.
    companion object
    {
        // Top-level destinations keyed by bottom navigation item id
        private val DESTINATIONS: Map<Int, TopLevelDestination> = mapOf(
                2131362359 to TopLevelDestination("Newsfeed", TopLevelDestinations.newsfeed),
                2131362360 to TopLevelDestination("Search", TopLevelDestinations.search),
                2131362357 to TopLevelDestination("Library", TopLevelDestinations.library),
                2131362356 to TopLevelDestination("Analytics", TopLevelDestinations.analytics),
                2131362358 to TopLevelDestination("Mentions", TopLevelDestinations.mentions)
                )

        /** Pref files of earlier versions, cleared at start; none is left from this version. */
        val obsoleteKeys = emptyList<String>()

        // Returns the table's destination for a known id. An unknown id is first reported with an
        // exception through u2_2.c, then error() throws IllegalStateException, so callers never
        // receive a fallback; for example id 0 throws "no destination for 0".
        fun destinationForId(id: Int): NavDestination
        {
            DESTINATIONS[id]?.destination?.let { return it }
            val e = Exception("Unexpected destination $id")
            u2_2.c("Unexpected destination $id", e)
            error("no destination for $id")
        }

        // Used for log text only: null gives "null", a known id gives its label such as "Library",
        // and any other id gives "Other <id>". Unlike destinationForId it never throws.
        fun destinationLabel(dest: Int?): String
        {
            if (dest == null)
            {
                return "null"
            }
            return DESTINATIONS[dest]?.label ?: "Other $dest"
        }

        /**
         * Move the top and bottom bars in or out of view by positioning them partly offscreen.
         */
        fun applyBarOffset(activity: MainActivity, fraction: Float)
        {
            // Each bar moves by the same fraction of a bar height, in opposite directions. The
            // frame moves by the nav bar's height, not its own. For example, fraction 0.5 with a
            // 112px toolbar and a 160px nav bar gives +56 and -80; fraction 0 puts both back.
            activity.run {
                toolbar.translationY = toolbar.height * fraction
                navFrame.translationY = -navBar.height * fraction
            }
        }
    }

    // These delegates read viewModelFactory lazily on first access, so they must not be touched
    // before onCreate assigns the factory. They share the activity's store with the
    // ViewModelProvider built in onCreate.
    val appViewModel: AbTestViewModel by viewModels { viewModelFactory }
    // Without "by", searchViewModel, dataViewModel and dialogViewModel hold the Lazy itself, so
    // callers read .value to get the view model.
    val searchViewModel = viewModels<UserSessionViewModel> { viewModelFactory }
    private val drawerViewModel: FeatureFlagViewModel by viewModels { viewModelFactory }
    private val navigationViewModel: AppPrefsViewModel by viewModels { viewModelFactory }
    val dataViewModel = viewModels<LibraryViewModel2> { viewModelFactory }
    val notificationViewModel: NotificationHistoryViewModel by viewModels { viewModelFactory }
    val dialogViewModel = viewModels<NetworkViewModel> { viewModelFactory }

    // Kotlin lazy values whose initializers are MainActivityAction instances; each initializer
    // runs at most once, on the first read of .value.
    val deferredState = lazy(MainActivityAction(this, 7))
    private val prefsLazy = lazy(MainActivityAction(this, 8))
    private val loggerLazy = lazy(MainActivityAction(this, 9))

    // Casts the lazily produced value on every read; a value of another type would throw
    // ClassCastException here.
    val logger: TaggedLogger
        get() = loggerLazy.value as TaggedLogger

    // Backs setDismissedLibraryTooltip, which writes the "EverDismissedLibraryTooltip" flag here.
    val prefs: SharedPreferences
        get() = prefsLazy.value as SharedPreferences

    /** The notifications prefs file, which keeps the newest viewed notification's date. */
    val preferences: SharedPreferences
        get() = appPrefs.getPrefs(PrefsFile.NOTIFICATIONS)

    // These are assigned in onCreate, mostly from the application component; reading one earlier
    // throws UninitializedPropertyAccessException.
    lateinit var readersViewModel: ReadersViewModel
    lateinit var feedViewModel: FeedViewModel
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var sessionStore: SessionStoreImpl
    lateinit var appConfigManager: AppConfigRepository
    lateinit var appPrefs: SharedPrefsStore
    lateinit var networkDataSource: NetworkDataSource
    lateinit var appConfig: AppConfig
    lateinit var downloadEventManager: NotificationTracker
    lateinit var logManager: DebugLogger
    lateinit var eventLogger: EventLogger
    lateinit var syncManager: AccountDataManager
    lateinit var debugFeatures: DebugManager
    lateinit var deepLinkManager: DeepLinkHandler
    lateinit var loginEventRecorder: LoginEventRecorder
    lateinit var loginManager: AccountsUpdateListener

    // Found in the layout in onCreate. navFrame is the view that applyBarOffset and
    // resetBarOffsets translate on the bottom side.
    lateinit var navBar: BottomNavigationView
    lateinit var navFrame: FrameLayout

    // Found with findViewById after setContentView. The !! makes a missing view fail at startup.
    // navButton and analyticsBadge are instead created in code.
    lateinit var drawerLayout: DrawerLayout
    lateinit var coordinatorLayout: CoordinatorLayout
    lateinit var toolbar: Toolbar
    lateinit var navButton: PulseDotDrawable
    lateinit var analyticsBadge: BadgeDrawable
    lateinit var profileImageView: LiveImageView
    lateinit var userNameView: TextView
    lateinit var developerOptionsButton: View
    lateinit var upgradeButton: View

    // Cleared at the start of every onCreateOptionsMenu and set again only when the top-level
    // menu's action view contains the icon.
    var overflowIcon: ImageView? = null

    lateinit var headerView: View
    lateinit var titleView: TextView

    var shouldShowNav = true

    // Bottom-bar item id of the stack now in the container, or null when none is shown. It is also
    // the key the outgoing stack's state is saved under, and it is restored from "DisplayedDest".
    var displayedDestination: Int? = null

    // Last non-null value passed to updateAnalyticsBadge, kept so a null argument can reuse it.
    var analyticsEnabled: Boolean = false

    // One-shot first screen for the next stack built. When set, the target tab's cached instance
    // and state are discarded so a fresh stack starts here; it is cleared as soon as it is used.
    var pendingDestination: NavDestination? = null

    var isRestored = false

    var optionsMenu: ToolbarMenu? = null

    // Read only when the top-level menu is inflated, to show or hide overflowIcon.
    var showBadge = false

    var acceptedTerms = false

    // One StackNavFragment per tab id, reused across tab switches so each tab keeps its back
    // stack. fragmentStates holds the state captured when leaving a tab, with a null entry when
    // there was no stack to save.
    val fragmentInstances = SparseArray<StackNavFragment>()
    val fragmentStates = SparseArray<Fragment.SavedState?>()

    val pendingEvent = MutableStateFlow<Any?>(null)
    val isBusy = MutableStateFlow(false)
    // Set as the last step of navigateToTopLevelDestination, after the transaction is committed,
    // so collectors see each new id.
    val displayedDestinationFlow = MutableStateFlow<Int?>(null)

    // Registered with onBackPressedDispatcher in onCreate; navigateToTopLevelDestination enables
    // it on every destination except the newsfeed item and null.
    val backCallback = DispatchingBackCallback(this, 1)

    // Removed from downloadEventManager.toastHandlers in onStop.
    val toastHandler = ToastHandler(this)

    override val toolbarHost = ActivityHandler(this, 21)

    // Linear search of the nav menu for the item whose id equals dest. Null and an absent id both
    // give 0, the same as the first item. Only used to choose the slide direction.
    fun indexOfMenuItem(dest: Int?): Int
    {
        if (dest == null)
        {
            return 0
        }
        for (i in 0 until navBar.menu.size())
        {
            if (navBar.menu.getItem(i).itemId == dest)
            {
                return i
            }
        }
        return 0
    }

    // The fragment in the stack container, or null when the container is empty or holds another
    // fragment type.
    val stackFragment: StackNavFragment?
        get() =
        supportFragmentManager.findFragmentById(2131362208) as? StackNavFragment

    /**
     * Replace the current fragment.
     */
    fun navigateToTopLevelDestination(dest: Int?)
    {
        // The steps below must keep their order. The old stack's state is saved before
        // displayedDestination changes, and displayedDestinationFlow is set last.
        t2_2.n("navigateToTopLevelDestination ${destinationLabel(dest)}", null, 6)

        if (dest == 2131362357)
        {
            // Opening the library dismisses its tooltip
            setDismissedLibraryTooltip(true)
        }

        val fragmentManager = supportFragmentManager
        // Captured before the transaction, so it is the outgoing stack both for saving state and
        // for the navigation event's source page.
        val oldStack = fragmentManager.findFragmentById(2131362208) as StackNavFragment?

        // Back handling stays with this activity everywhere but on the newsfeed
        backCallback.isEnabled = dest != null && dest != 2131362359

        // The outgoing stack's state is stored under the old displayedDestination. This has to
        // happen before displayedDestination is overwritten below. With no old stack, a null entry
        // is stored. A tab tapped again stays shown: saving its state would leave its stack's
        // fragment manager saved, and every later push refused.
        displayedDestination?.takeIf { it != dest }?.let {
            // For example, going from Search to Library stores Search's state under the Search id;
            // tapping Library again while on Library stores nothing.
            fragmentStates.put(it, oldStack?.let { stack -> fragmentManager.saveFragmentInstanceState(stack) })
        }

        val transaction = fragmentManager.beginTransaction()
        // Direction comes from menu order. Moving from the item at index 3 to index 1 gives 1 < 3,
        // so the new stack enters from the left; an equal or higher index enters from the right.
        val previous = indexOfMenuItem(displayedDestination)
        if (indexOfMenuItem(dest) < previous)
        {
            // The two zeros give no pop animations, since tab switches are not put on the back
            // stack.
            transaction.setCustomAnimations(com.selritec.R.anim.nav_enter_from_left, com.selritec.R.anim.nav_exit_to_right, 0, 0)
        }
        else
        {
            transaction.setCustomAnimations(com.selritec.R.anim.nav_enter_from_right, com.selritec.R.anim.nav_exit_to_left, 0, 0)
        }

        if (dest == null)
        {
            oldStack?.let { transaction.remove(it) }
        }
        else
        {
            // A pending screen must start a new stack. Dropping the cached instance and state here
            // makes the lookup below miss.
            if (pendingDestination != null)
            {
                logger.log("Clearing old fragment state")
                fragmentInstances.remove(dest)
                fragmentStates.remove(dest)
            }
            // On a cache miss, a one-entry stack is built and passed under "InitialNavStack", and
            // the instance is cached for later switches. For example, a first visit to Search with
            // nothing pending gives a stack holding only TopLevelDestinations.search.
            val newFragment = fragmentInstances.get(dest, null) ?: run {
                logger.log("creating instance for dest: ${destinationLabel(dest)}")
                val stack = ArrayList<NavDestination>()
                val initial = pendingDestination ?: destinationForId(dest)
                // Cleared as soon as it is consumed, so it seeds only this one stack.
                pendingDestination = null
                stack.add(initial)
                StackNavFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList("InitialNavStack", stack)
                    }
                    fragmentInstances.put(dest, this)
                }
            }
            val currentState = fragmentStates.get(dest, null)
            // Saved state is applied only while the fragment is not attached to a manager, because
            // Fragment.setInitialSavedState throws for a fragment that is already added.
            if (currentState != null && newFragment.fragmentManager == null)
            {
                newFragment.setInitialSavedState(currentState)
            }
            t2_2.n("newFragment $newFragment", null, 6)
            // replace takes the old stack out of the container. Making the new one the primary
            // navigation fragment lets its child fragment manager handle back-stack pops first.
            transaction.replace(2131362208, newFragment, null)
            transaction.setPrimaryNavigationFragment(newFragment)

            (eventRecorder as EventLogger).recordNavEvent(
                    TrackingNavType.GOTO,
                    oldStack?.currentEntry?.trackingPage,
                    newFragment.currentEntry?.trackingPage,
                    newFragment.currentNavEntity,
                    null, null, null
                    )
            // commit schedules the transaction to run later on the main thread rather than at
            // once.
            transaction.commit()
        }
        // Updated even when dest is null, so the next call saves nothing for a missing stack and
        // indexes from 0.
        displayedDestination = dest
        // With a null outline provider the toolbar casts no elevation shadow on the Search and
        // Analytics items; other tabs use the background's outline.
        toolbar.outlineProvider = if (dest == 2131362360 || dest == 2131362356)
        {
            null
        }
        else
        {
            ViewOutlineProvider.BACKGROUND
        }
        displayedDestinationFlow.value = dest
    }

    fun navigateToProfile()
    {
        t2_2.n("Navigate: Profile from drawer", null, 6)
        resetBarOffsets()
        drawerLayout.closeDrawers()
        // Pushes the profile onto the current tab's stack instead of switching tabs. It needs both
        // a stack host and a user id; otherwise it only logs.
        val stackHost = stackFragment
        if (stackHost != null)
        {
            val userId = (sessionStore as SessionStoreImpl).getUserId()
            if (userId != null)
            {
                val extras = Bundle()
                // The user id is stored as a Long in a NavEntity of type USER, under the
                // "NavEntity" key that the profile screen receives in its arguments.
                extras.putParcelable(
                        "NavEntity", NavEntity(TrackingEntityType.USER, userId.toLong()))
                stackHost.pushEntry(NavDestination(UserProfileFragment::class, extras, TrackingNavPage.USER_PROFILE))
            }
            else
            {
                androidx.fragment.app.u_2.w("Null userId when showing profile", "Null userId when showing profile")
            }
        }
        else
        {
            t2_2.o(6, "Profile access with missing stack host", null)
        }
    }

    fun resetBarOffsets()
    {
        // Same result as applyBarOffset with fraction 0.
        toolbar.translationY = 0f
        navFrame.translationY = 0f
    }

    fun setDismissedLibraryTooltip(dismiss: Boolean)
    {
        logger.log("dismissLibraryTooltip $dismiss")
        // Only true is written, so nothing here clears the flag once it is set; false only logs.
        if (dismiss)
        {
            prefs.edit().putBoolean("EverDismissedLibraryTooltip", true).apply()
        }
    }

    fun updateNavButton(showButton: Boolean)
    {
        logger.log("updateNavButton $showButton")
        // Target progress for navButton: 1 with the button shown, 0 for the hamburger state.
        val offset = if (showButton) 1f else 0f
        // Returning early when the progress is already at the target avoids resetting the content
        // description and starting an animation that would do nothing.
        if (navButton.progress == offset)
        {
            return
        }

        toolbar.navigationContentDescription = if (showButton)
            getString(2131952792)
        else
            getString(2131952795)

        // Animates from the drawable's current progress, so a call during a transition starts from
        // wherever the icon is. The duration comes from an integer resource.
        ValueAnimator.ofFloat(navButton.progress, offset).apply {
            addUpdateListener(AnimationUpdateListener(this@MainActivity, 2))
            interpolator = DecelerateInterpolator()
            duration = resources.getInteger(2131427339).toLong()
            start()
        }
    }

    fun updateAnalyticsBadge(isEnabled: Boolean?)
    {
        if (isEnabled != null)
        {
            analyticsEnabled = isEnabled
        }
        // A null hasNewReaders value counts as false. For example, enabled true with a null flag
        // hides the badge, and only true with true shows it.
        val hasNew = (readersViewModel.readersRepository.hasNewReaders.value as Boolean?) ?: false
        val isVisible = analyticsEnabled && hasNew
        analyticsBadge.setVisible(isVisible)
    }

    ///region TopLevelNavigator

    override fun showAnalytics()
    {
        // Setting selectedItemId goes through the item-selected listener set in onCreate, which
        // performs the actual navigation. The same applies to the other show methods.
        resetBarOffsets()
        navBar.selectedItemId = 2131362356
    }

    override fun showLibrary()
    {
        resetBarOffsets()
        navBar.selectedItemId = 2131362357
    }

    override fun showSearch()
    {
        resetBarOffsets()
        navBar.selectedItemId = 2131362360
    }

    override fun showNewsfeed()
    {
        resetBarOffsets()
        navBar.selectedItemId = 2131362359
    }

    override fun showCollections()
    {
        resetBarOffsets()
        val parameters = Bundle()
        parameters.putInt("StartTab", 1)
        // Set before selecting the library item, so the library stack is rebuilt starting on
        // LibraryTabsFragment with "StartTab" 1. Any earlier library stack and its saved state are
        // discarded.
        pendingDestination = NavDestination(
                com.selritec.ui.fragments.LibraryTabsFragment::class, parameters, TrackingNavPage.COLLECTIONS)
        navBar.selectedItemId = 2131362357
    }

    ///endregion


    override fun onCreate(savedInstanceState: Bundle?)
    {
        (application as? AcademiaApplication)?.appComponent()?.let {
            // Dependencies are filled before super.onCreate. Three of them come from separate
            // get() calls on accountsUpdateListenerProvider, and appConfig comes from p2_2.a
            // rather than the component.
            eventRecorder = it.eventTrackerProvider.get()
            viewModelFactory = it.viewModelFactoryProvider.get()
            sessionStore = it.sessionStoreProvider.get()
            appConfigManager = it.dataSourceProvider.get()
            appPrefs = it.appPrefs()
            networkDataSource = it.networkDataSourceProvider.get()
            appConfig = p2_2.a
            downloadEventManager = it.pagerSource.get()
            logManager = it.debugLoggerProvider.get()
            eventLogger = it.eventLoggerProvider.get()
            syncManager = it.accountsUpdateListenerProvider.get().userRepository
            debugFeatures = it.debugManagerProvider.get()
            loginEventRecorder = it.loginEventRecorderProvider.get()
            loginManager = it.accountsUpdateListenerProvider.get()
            deepLinkManager = it.accountsUpdateListenerProvider.get().eventBus
        }
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars; insets are handled by the listener set on the
        // drawer layout below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        t2_2.n("MainActivity.onCreate savedInstance: $savedInstanceState", null, 6)
        logger.log("  intent: ${intent?.let { IntentDescriber.describe(it) }}")
        logger.log("  saved: ${savedInstanceState?.let { BundleDescriber.describe(it) }}")

        val provider = ViewModelProvider(this, viewModelFactory)
        // Fetched only so this view model is created in the activity's store; the result is not
        // kept.
        provider.get(NetworkDataSourceViewModel::class.java)
        readersViewModel = provider.get(ReadersViewModel::class.java)
        feedViewModel = provider.get(FeedViewModel::class.java)
        val appStateViewModel = provider.get(AppConfigViewModel::class.java)
        val sessionStateViewModel = provider.get(UserSessionViewModel::class.java)
        appStateViewModel.appConfigRepository.upgrade.observe(this, ObserverWrapper(0, MainActivityObserver(this, 4)))

        savedInstanceState?.let {
            if (it.containsKey("DisplayedDest"))
            {
                // Restored so the next tab switch saves the outgoing stack under the right id and
                // picks its slide direction from it.
                displayedDestination = it.getInt("DisplayedDest")
            }
        }

        // Registered with this activity as owner, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)

        // Must come before every findViewById below.
        setContentView(2131558432)

        drawerLayout = findViewById(2131362436)!!
        coordinatorLayout = findViewById(2131362312)!!
        toolbar = findViewById(2131364003)!!
        navFrame = findViewById(2131363146)!!
        headerView = findViewById(2131364009)!!
        titleView = findViewById(2131364014)!!
        navBar = findViewById(2131363143)!!

        setSupportActionBar(toolbar)
        // A null title keeps the action bar from showing its default title in the toolbar.
        supportActionBar?.title = null

        navButton = PulseDotDrawable(this)
        navigationViewModel.activeState.observe(this, ObserverWrapper(0, MainActivityObserver(this, 2)))

        // navButton is installed as the navigation icon, and updateNavButton below animates its
        // progress.
        toolbar.navigationIcon = navButton
        toolbar.setNavigationOnClickListener(MainActivityClickListener(this, 1))
        // Start with a hamburger menu button
        updateNavButton(false)

        navBar.setOnNavigationItemSelectedListener(NavItemSelectedHandler(this, 8))

        val navHeaderView = findViewById<View>(2131362435) as ViewGroup
        profileImageView = navHeaderView.findViewById(2131363342)!!
        userNameView = navHeaderView.findViewById(2131364150)!!
        developerOptionsButton = navHeaderView.findViewById(2131362364)!!
        upgradeButton = navHeaderView.findViewById(2131364143)!!
        val settingsButton = navHeaderView.findViewById<View>(2131364186)!!
        val logoutButton = navHeaderView.findViewById<View>(2131362553)!!
        val sendFeedbackButton = navHeaderView.findViewById<View>(2131361850)!!
        val supportButton = navHeaderView.findViewById<View>(2131363708)!!
        val versionNum = navHeaderView.findViewById<View>(2131364154) as TextView
        val allImagesButton = navHeaderView.findViewById<View>(2131362149)!!
        navHeaderView.findViewById<ImageView>(2131362446)!!.setOnClickListener(MainActivityClickListener(this, 4))

        userNameView.text = null

        val version = resources.getString(2131952645, "1.54.21", 54021)
        versionNum.text = version
        versionNum.setOnClickListener(MainActivityClickListener(this, 5))
        versionNum.setOnLongClickListener(MainActivityLongClickListener(this))

        profileImageView.setOnClickListener(MainActivityClickListener(this, 6))
        userNameView.setOnClickListener(MainActivityClickListener(this, 7))
        settingsButton.setOnClickListener(MainActivityClickListener(this, 2))
        sendFeedbackButton.setOnClickListener(MainActivityClickListener(this, 11))
        upgradeButton.setOnClickListener(MainActivityClickListener(this, 10))
        logoutButton.setOnClickListener(MainActivityClickListener(this, 3))
        developerOptionsButton.setOnClickListener(MainActivityClickListener(this, 12))
        // The developer options entry is visible only when AppConfig.developerMode is on.
        developerOptionsButton.visibility = if (AppConfig.developerMode) View.VISIBLE else View.GONE
        supportButton.setOnClickListener(MainActivityClickListener(this, 9))
        allImagesButton.setOnClickListener(MainActivityClickListener(this, 8))

        val drawerListener = MainActivityListener(this)
        drawerLayout.addDrawerListener(drawerListener)

        drawerViewModel.appConfigRepository.features.observe(this, ObserverWrapper(0, MainActivityObserver(this, 3)))

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(2131362436)!!, GenericCallbacks(26))

        sessionStateViewModel.userLiveData.observe(this, ObserverWrapper(0, MainActivityObserver(this, 0)))
        // launchWhenStarted suspends the block while the activity is below STARTED, and the same
        // holds for the other collectors launched this way.
        lifecycleScope.launchWhenStarted { SessionStateCollector(this@MainActivity).collect() }

        // Delete some old unused prefs
        for (key in obsoleteKeys)
        {
            getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear().apply()
        }

        val locale = ConfigurationCompat.getLocales(resources.configuration).get(0)
        // runSafely wraps the Instabug call, and the Crashlytics key below is set regardless.
        PlatformHelpers.runSafely("Instabug.setLocale") { Instabug.setLocale(locale) }

        val currentLocale = ConfigurationCompat.getLocales(resources.configuration).get(0)
        val crashlytics = FirebaseCrashlytics.getInstance()
        val localeDescription = "${currentLocale.language} ${currentLocale.variant}"
        // The key joins the language and variant with a space; for example language "fr" with
        // variant "POSIX" gives "fr POSIX".
        crashlytics.setCustomKey("Locale", localeDescription)

        // Find or create the badge of the analytics tab and attach it to the tab's item view
        val badge = navBar.getOrCreateBadge(2131362356)
        // The badge starts hidden; updateAnalyticsBadge shows it when analytics is enabled and new
        // readers exist.
        badge.setVisible(false)
        analyticsBadge = badge

        readersViewModel.readersRepository.hasNewReaders.asLiveData()
            .observe(this, ObserverWrapper(0, MainActivityObserver(this, 1)))
        lifecycleScope.launchWhenStarted { checkLibraryTooltip() }
        lifecycleScope.launchWhenStarted { collectDeepLinks() }
        lifecycleScope.launchWhenStarted { observeUnreadNotifications() }

        val tracker = eventRecorder
        val navPage = TrackingNavPage.HOME
        // The permission requester gets the event tracker and the HOME page, plus a
        // MainActivityAction cast to a function that returns a Context.
        val tooltipManager = NotificationPermissionRequester(this, PermissionRationaleAdapter(this), MainActivityAction(this, 0) as () -> Context?, tracker, navPage)
        lifecycleScope.launchWhenStarted { checkNotificationPermission(tooltipManager) }

        if (!acceptedTerms)
        {
            // Uses launch rather than launchWhenStarted, so ResumedStateStarter.start begins
            // without waiting for STARTED.
            lifecycleScope.launch { ResumedStateStarter(this@MainActivity).start() }
        }
        t2_2.n("MainActivity.onCreate done", null, 6)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        var icon: ImageView? = null
        overflowIcon = null
        // A ToolbarMenu provided through optionsMenu takes precedence over the default menu.
        val menuId = optionsMenu?.menuRes
        if (menuId != null)
        {
            menuInflater.inflate(menuId, menu)
        }
        else
        {
            val stackFragment = stackFragment
            // The default top-level menu is inflated only with no stack or with at most one entry
            // in its back stack. Deeper screens without their own ToolbarMenu get no items from
            // here.
            if (stackFragment == null || stackFragment.stackNavController.backStack.size <= 1)
            {
                // No stack, assume a top-level destination
                menuInflater.inflate(2131689535, menu)

                val actionView = menu.findItem(2131363089)?.actionView
                // Set by hand because clicks on a custom action view do not reach
                // onOptionsItemSelected.
                actionView?.setOnClickListener(MainActivityClickListener(this, 0))
                if (actionView != null)
                {
                    icon = actionView.findViewById(2131363178)
                }
                overflowIcon = icon
                icon?.visibility = if (showBadge) View.VISIBLE else View.GONE
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // The ToolbarMenu listener runs first; super is called whatever the listener returns.
        optionsMenu?.itemClickListener?.onMenuItemClick(item)
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        // Both keys are written only while a destination is shown.
        displayedDestination?.let {
            outState.putInt("DisplayedDest", it)
            outState.putBoolean("AcceptedTerms", acceptedTerms)
        }
    }

    override fun onBackPressed()
    {
        // An open drawer takes the back press by closing; otherwise back goes through the
        // dispatcher and its callbacks.
        if (drawerLayout.isDrawerOpen(3))
        {
            drawerLayout.closeDrawers()
        }
        else
        {
            super.onBackPressed()
        }
    }

    override fun onStart()
    {
        super.onStart()
        t2_2.n("onStart MainActivity", null, 6)
        // Launched on each start; onStop removes toastHandler from the tracker, pairing the two
        // for each visible period.
        lifecycleScope.launchWhenStarted { registerToastHandler() }
    }

    override fun onResume()
    {
        super.onResume()
        t2_2.n("onResume MainActivity", null, 6)
    }

    override fun onPause()
    {
        super.onPause()
        t2_2.n("onPause MainActivity", null, 6)
    }

    override fun onDestroy()
    {
        super.onDestroy()
        t2_2.n("onDestroy MainActivity", null, 6)
    }

    override fun onStop()
    {
        super.onStop()
        t2_2.n("onStop MainActivity", null, 6)
        downloadEventManager.toastHandlers.remove(toastHandler)
    }
}
