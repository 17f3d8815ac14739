/*
 * Builds a drawer for one work, given by the "workId" argument that newInstance stores and
 * onCreate reads. onCreate fills the injected fields from the application component before the
 * view is built. onCreateView then wires a RecyclerView to a WorkSectionsAdapter whose author taps
 * open user profiles. The adapter is fed from two places: the related-works LiveData and a single
 * paper load that is launched in the paper view model's scope and relayed through a local
 * LiveData. The view models are activity-scoped, so they are shared with other fragments of the
 * same activity.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selritec.AcademiaApplication
import com.selritec.dataSources.AppConfigRepository as DataSourceImpl
import com.selritec.managers.logging.EventLogger as LoggingManager
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.dataSources.WorkDataSource
import com.selritec.dataSources.implementation.SyncCoroutineScope
import com.selritec.network.dataSources.NetworkDataSource
import analytics.ActionInvoker
import app.helpers.MultiTypeHolder
import com.selritec.ui.adapters.WorkSectionsAdapter
import com.selritec.ui.lib.NoOpScrollListener
import com.selritec.viewModels.FollowViewModel
import com.selritec.viewModels.PaperMetadataViewModel
import com.selritec.viewModels.RelatedWorksViewModel
import com.selritec.viewModels.WorkModelViewModel2
import com.soldebex.pdf.controls.u2_2
import app.di.AppViewModelFactory
import kotlinx.coroutines.launch
import app.navigation.BackStackManager
import app.navigation.NavDestination
import app.navigation.NavEntity
import app.provider.ServiceProvider

class SwpDrawerFragment : Fragment() {

    /**
     * The factory is read on first access. If onCreate could not assign viewModelFactory, that
     * access throws UninitializedPropertyAccessException.
     */
    private val workViewModel: RelatedWorksViewModel by activityViewModels(factoryProducer = { viewModelFactory })
    private val paperViewModel: WorkModelViewModel2 by activityViewModels(factoryProducer = { viewModelFactory })
    private val collectionViewModel: FollowViewModel by activityViewModels(factoryProducer = { viewModelFactory })
    val contentViewModel: PaperMetadataViewModel by activityViewModels(factoryProducer = { viewModelFactory })
    /**
     * The lazy wrapper resolves collectionViewModel only when its value is first read.
     */
    val followViewModelLazy: Lazy<FollowViewModel> = lazy { collectionViewModel }

    /** The author's works in the drawer are paged from these (ActionInvoker kind 7). */
    lateinit var networkDataSource: NetworkDataSource

    /**
     * Assigned from the component's accountDataSource provider.
     */
    lateinit var paperMetadataSource: SyncCoroutineScope

    lateinit var viewModelFactory: AppViewModelFactory

    lateinit var workDataSource: WorkDataSource

    lateinit var loggingManager: LoggingManager

    lateinit var dataSource: DataSourceImpl

    /**
     * The same listener instance is added to each recycler this fragment creates.
     */
    private val itemDecoration = NoOpScrollListener()

    /**
     * -1 means no work id was supplied. onCreateView checks for it.
     */
    private var workId: Long = -1

    /**
     * Assigned only on the valid-id path of onCreateView.
     */
    lateinit var adapter: WorkSectionsAdapter

    /**
     * Opens a profile tracked as a USER entity from USER_PROFILE. The author tap in onCreateView
     * opens it from SWP_PAPER instead.
     */
    fun openUserProfile(userId: Int) {
        val navController = ServiceProvider.findNavController(this)
        val navEntityBundle = Bundle()
        navEntityBundle.putParcelable(
            "NavEntity", NavEntity(TrackingEntityType.USER, userId.toLong())
        )
        navController.navigate(
            NavDestination(
                UserProfileFragment::class,
                navEntityBundle,
                TrackingNavPage.USER_PROFILE
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies come from the application's component, when available
        val appComponent = (requireContext().applicationContext as? AcademiaApplication)?.appComponent()
        // When the application is not an AcademiaApplication, none of the lateinit fields are set.
        if (appComponent != null) {
            // Injection happens before super.onCreate, and so before any view model is accessed in
            // onCreateView.
            viewModelFactory = appComponent.viewModelFactoryProvider.get() as AppViewModelFactory
            workDataSource = appComponent.workDataSourceProvider.get() as WorkDataSource
            // The popup registry is fetched, but the result is not kept.
            appComponent.popupRegistryProvider.get()
            loggingManager = appComponent.logManagerProvider.get() as LoggingManager
            dataSource = appComponent.dataSourceProvider.get() as DataSourceImpl
            networkDataSource = appComponent.networkDataSourceProvider.get()
            paperMetadataSource = appComponent.accountDataSource.get()
        }
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both yield -1.
        workId = arguments?.getLong("workId", -1L) ?: -1L
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Without a work id, the problem is reported through u2_2.c and an empty FrameLayout is
        // returned. No adapter or observers are set up in that case.
        if (workId == -1L) {
            u2_2.c(
                "SWP Drawer work id is not provided",
                Exception("SWP Drawer work id is not provided"),
            )
            return FrameLayout(inflater.context)
        }
        val root = inflater.inflate(
            2131558629, container,
            false
        )

        val recyclerView = root.findViewById<RecyclerView>(2131363878)!!
        // Routes author taps from WorkCardClickAdapter to openUserProfile, which tracks the
        // navigation from USER_PROFILE.
        val openProfile: (Int) -> Unit = {
            openUserProfile(it)
        }
        val itemStateListener = WorkCardClickAdapter(this@SwpDrawerFragment, openProfile)
        adapter = WorkSectionsAdapter(
            itemStateListener,
            MultiTypeHolder {
                val navController = ServiceProvider.findNavController(this@SwpDrawerFragment)
                val navEntityBundle = Bundle()
                navEntityBundle.putParcelable(
                    "NavEntity",
                    NavEntity(TrackingEntityType.USER, it)
                )
                navController.navigate(
                    NavDestination(
                        UserProfileFragment::class,
                        navEntityBundle,
                        TrackingNavPage.SWP_PAPER
                    )
                )
            })
        recyclerView.setAdapter(adapter)
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.addOnScrollListener(itemDecoration)
        // The snap helper is attached only after the adapter and layout manager are in place.
        val snapHelper = SnapToItemHelper(
            this,
        )
        snapHelper.attachToRecyclerView(recyclerView)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. Each
        // recreated view registers a new observer.
        workViewModel.getRelatedWorksLiveData(workId).observe(
            viewLifecycleOwner,
            AdapterUpdateHandler(0,
                adapter
            ) as (Any?) -> Unit
        )
        // The local LiveData relays the suspend result to the view's observer. postValue can be
        // called from any thread.
        val paperLiveData = MutableLiveData<Any?>()
        // The load runs in viewModelScope, so it can finish after this view is gone. Each
        // onCreateView starts a new load.
        paperViewModel.viewModelScope.launch {
            paperLiveData.postValue(paperViewModel.loadPaper(workId))
        }
        paperLiveData.observe(
            viewLifecycleOwner,
            ActionInvoker(
                7, this,
                adapter,
            ) as (Any?) -> Unit
        )
        return root
    }

    companion object {
        /**
         * The id is stored under "workId", which is the key onCreate reads.
         */
        fun newInstance(workId: Long): SwpDrawerFragment {
            return SwpDrawerFragment().apply {
                arguments = Bundle().apply {
                    putLong("workId", workId)
                }
            }
        }
    }
}
