/*
 * Fragment that shows an editable profile form in a RecyclerView, backed by an
 * EditProfileViewModel held in the host activity's ViewModelStore. onCreate must inject the
 * factory and LoggingCallbacks from the app component before the view model is first read.
 * onCreateView wires the adapter, sets toolbar parameters with a save listener and adds a back
 * callback tied to the view's lifecycle. It then observes the view model's state, which drives the
 * progress bar, and its profile data, which drives the form rows.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.CallbackObserver
import com.selritec.AcademiaApplication
import com.selritec.dataSources.CallbackDispatcher
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.ui.adapters.ProfileSectionAdapter
import com.selritec.viewModels.EditProfileViewModel
import app.di.AppViewModelFactory
import navigation.findNavHost

class ItemListFragment : Fragment() {
    /**
     * ViewModelLazy creates nothing until value is first read. At that point the factory lambda
     * reads viewModelFactory, which throws if onCreate did not set it.
     */
    val viewModelDelegate = androidx.lifecycle.ViewModelLazy(
        EditProfileViewModel::class,
        ActivityStoreSupplier(this),
        { viewModelFactory },
        CreationExtrasSupplier(null, this)
    )
    val viewModel: EditProfileViewModel
      get() = viewModelDelegate.value as EditProfileViewModel

    lateinit var viewModelFactory: AppViewModelFactory
    lateinit var settings: LoggingCallbacks

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val component = (context?.applicationContext as? AcademiaApplication)?.appComponent()
        // Without an AcademiaApplication component both lateinit fields stay unset, and
        // onCreateView then throws at its first viewModel access.
        if (component != null) {
            viewModelFactory = component.viewModelFactoryProvider.get()
            val manager = component.managerProvider.get()
            settings = component.loggingProvider.get()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(2131558594, group, false)
        val recyclerView = view.findViewById<RecyclerView>(2131362468)!!
        val progressBar = view.findViewById<ProgressBar>(2131362467)!!
        val coordinatorLayout = view.findViewById<CoordinatorLayout>(2131362460)!!

        var adapter = ProfileSectionAdapter(viewModel, this)

        recyclerView.setLayoutManager(LinearLayoutManager(getContext()))
        recyclerView.setAdapter(adapter)

        findNavHost().updateFragmentParams(
            this, ToolbarParameters(
                title = arguments?.getString("fragmentTitle"),
                menu = 2131689502,
                menuClickListener = EditProfileSaveListener(this, recyclerView, adapter),
            )
        )

        val hostActivity = requireActivity()
        val backCallback = ProfileEditBackCallback(this, hostActivity)
        // Registering with the view's lifecycle owner removes the callback when the view is
        // destroyed, so a recreated view does not add a second active callback.
        hostActivity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback)

        val editViewModel = viewModel
        val state = editViewModel.stateLiveData
        val owner = getViewLifecycleOwner()
        val callback = ProgressCollectionCallback(progressBar, 0, this, coordinatorLayout)
        // Observing with the view lifecycle owner stops delivery once the view is destroyed. Each
        // state value goes to ProgressCollectionCallback along with the progress bar and
        // coordinator layout.
        state.observe(owner) { callback.invoke(it) }
        // The form's rows follow the loaded profile.
        editViewModel.profileData.observe(owner, CallbackObserver(CallbackDispatcher(adapter, 4)))

        return view
    }

    fun hideKeyboard() {
        // When the fragment is not attached, this returns without doing anything. When no view has
        // focus, there is no window token to hide from.
        val hostActivity = (activity ?: return)
        val manager = hostActivity.getSystemService("input_method") as InputMethodManager
        hostActivity.getCurrentFocus()?.let {
            manager.hideSoftInputFromWindow(it.getWindowToken(), 2)
        }
    }

    class CreationExtrasSupplier(
        private val extrasProducer: (() -> CreationExtras)?,
        private val fragment: Fragment
    ) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            // An explicit producer takes priority. When it is null, as in viewModelDelegate, the
            // activity's default extras are used, matching the activity-level store.
            return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
        }
    }

    class ActivityStoreSupplier(private val fragment: Fragment) : Function0<ViewModelStore> {
        /**
         * requireActivity throws while the fragment is detached, so the view model must first be
         * read between attach and detach.
         */
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }
}
