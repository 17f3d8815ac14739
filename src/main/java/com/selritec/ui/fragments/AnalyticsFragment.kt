/*
 * Shows date-range reading statistics in a tabbed pager, with one page per range, a progress view
 * inflated on demand, and reader counts from the user session. onCreate resolves the connectivity
 * monitor and view model factory first, because the activity-scoped view models read that factory
 * when they are first used in onCreateView. onCreateView builds the pager and tabs, creates one
 * ProgressObserver per page, and then subscribes them through observeDateRanges. When connectivity
 * returns after the progress view has been inflated, reloadDateRanges detaches both observers from
 * the stored LiveData instances and subscribes them again.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.viewpager2.widget.ViewPager2
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.ui.activities.ObserverWrapper
import com.selritec.viewModels.AnalyticsViewModel
import com.selritec.viewModels.DateRangeStatsViewModel
import com.selritec.viewModels.ReadersViewModel
import com.selritec.viewModels.UserSessionViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import connectivity.ConnectivityMonitor
import app.di.AppViewModelFactory
import app.analytics.tabs.TabPagerAdapter

class AnalyticsFragment : Fragment() {

    /**
     * The factory lambda runs only on first access, so viewModelFactory must already be set by
     * onCreate; all three instances are shared with the host activity.
     */
    private val analyticsViewModel: DateRangeStatsViewModel by activityViewModels { viewModelFactory }
    private val readersViewModel: ReadersViewModel by activityViewModels { viewModelFactory }
    private val userSessionViewModel: UserSessionViewModel by activityViewModels { viewModelFactory }

    @JvmField
    var isReady = false

    lateinit var oneMonthObserver: ProgressObserver
    lateinit var twoMonthObserver: ProgressObserver

    /**
     * Kept so reloadDateRanges can detach the observer from the exact instance it was attached to.
     */
    @JvmField
    var oneMonthLiveData: LiveData<*>? = null
    @JvmField
    var twoMonthLiveData: LiveData<*>? = null

    lateinit var connectivityMonitor: ConnectivityMonitor
    lateinit var viewModelFactory: AppViewModelFactory

    /**
     * Needs both observers to exist and a live view lifecycle, so it may run only during or after
     * onCreateView.
     */
    fun observeDateRanges() {
        val oneMonthLiveData = analyticsViewModel.getStatsForRange(AnalyticsViewModel.DateRange.ONE_MONTH)
        oneMonthLiveData.observe(this.viewLifecycleOwner, oneMonthObserver)
        this.oneMonthLiveData = oneMonthLiveData;

        val twoMonthLiveData = analyticsViewModel.getStatsForRange(AnalyticsViewModel.DateRange.TWO_MONTH)
        twoMonthLiveData.observe(this.viewLifecycleOwner, twoMonthObserver)
        this.twoMonthLiveData = twoMonthLiveData;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the application is not an AcademiaApplication, none of the lateinit fields is
        // assigned here.
        val application = (activity?.application as? AcademiaApplication)
        val coreComponent = application?.appComponent()

        if (coreComponent != null) {
            connectivityMonitor = coreComponent.connectivityMonitorProvider.get()
            viewModelFactory = coreComponent.viewModelFactoryProvider.get()
            // the debug manager is only resolved here
            coreComponent.debugManagerProvider.get()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_analytics, container, false)

        // A ViewStub can be inflated only once. The lazy gives every user the same inflated view,
        // and isInitialized() later reports whether anyone ever asked for it.
        val stub = view.findViewById<ViewStub>(R.id.viewStub)!!
        val progressView = lazy {
            stub.inflate()
        }

        val viewPager = view.findViewById<ViewPager2>(R.id.pager)!!
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)!!

        val tabPagerAdapter = TabPagerAdapter(this)
        viewPager.adapter = tabPagerAdapter

        // Maps each range's pager position to its localized title, for example position 0 to the
        // ONE_MONTH string; a position with no range gets null text.
        val tabTextMap = AnalyticsViewModel.DateRange
            .values()
            .associate { it.position to requireContext().getString(it.stringRes) }

        // TabLayoutMediator.attach() throws if the pager has no adapter yet, so this has to come
        // after the adapter is set.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabTextMap[position]
        }.attach()

        // Must precede observeDateRanges, which passes these lateinit observers to observe();
        // indexes 0 and 1 match the ONE_MONTH and TWO_MONTH pages.
        this.oneMonthObserver = ProgressObserver(this, progressView, view, tabPagerAdapter, 0)
        this.twoMonthObserver = ProgressObserver(this, progressView, view, tabPagerAdapter, 1)

        observeDateRanges()

        connectivityMonitor.networkState.observe(this.viewLifecycleOwner) { isConnected ->
            onNetworkStateChanged(isConnected, progressView)
        }
        // A null user sets the total to 0.
        userSessionViewModel.userLiveData.observe(this.viewLifecycleOwner) { user ->
            tabPagerAdapter.setTotalReaders(user?.readersCount ?: 0)
        }
        // The readers row: the cached readers list for premium users, else their counts.
        userSessionViewModel.userLiveData.observe(viewLifecycleOwner, ObserverWrapper(2, ReadersCountHandler(this, tabPagerAdapter, 1) as (Any?) -> Unit))

        return view
    }

    // Once the connection is back after the progress view was shown, the date ranges are requested again
    private fun onNetworkStateChanged(isConnected: Boolean, progressView: Lazy<View>) {
        // The first state delivered when observation starts also passes through here, but it is
        // ignored while the progress view has never been inflated.
        if (isConnected && progressView.isInitialized()) {
            reloadDateRanges()
        }
    }

    private fun reloadDateRanges() {
        // Detaching first keeps an earlier LiveData from still feeding the same observer alongside
        // the newly fetched one.
        oneMonthLiveData?.removeObserver(oneMonthObserver)
        twoMonthLiveData?.removeObserver(twoMonthObserver)

        observeDateRanges()
    }
}
