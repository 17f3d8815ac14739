/*
 * A dialog for searching topics through an autocomplete field, showing followed and suggested
 * topics as chip groups. onCreate takes the factory and event recorder from the application
 * component. The view-model delegates close over viewModelFactory, so onCreate must have set it
 * before they are first read. onViewCreated wires the buttons, a text watcher and an item click
 * listener, then starts two view-lifecycle coroutines that fill the chip groups. Each dismissal
 * logs a pop of the search-topics tracking page, and the companion's updateChips reconciles a chip
 * group with a keyed map of topics.
 */
package com.selritec.ui.fragments

import android.animation.LayoutTransition
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.TopicsAutocompleteAdapter
import com.selritec.ui.controls.IconButton
import com.selritec.viewModels.ResearchInterestViewModel2
import com.selritec.viewModels.WorkCellStateViewModel
import com.google.android.material.chip.ChipGroup
import app.academia.models.ResearchInterestModel
import navigation.findNavHost

class SearchTopicsDialogFragment : DialogFragment(R.layout.popup_follow_topics) {

    /**
     * Set only in onCreate, and only when the application is an AcademiaApplication; reading it
     * before then throws, because it is lateinit.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory lambda runs on first access, scoping the view model to this dialog.
     */
    val topicsViewModel: ResearchInterestViewModel2 by viewModels {
        viewModelFactory
    }
    lateinit var topicViews: List<View>
    /**
     * Scoped to the host activity, so the activity's other fragments share this instance.
     */
    private val tagsViewModel: WorkCellStateViewModel by activityViewModels {
        viewModelFactory
    }

    @JvmField
    var injected = false

    lateinit var eventRecorder: LoggingCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (activity?.application as? AcademiaApplication)?.appComponent()
        // When the cast fails, both lateinit fields stay unset and onViewCreated throws on its
        // first use of either one.
        if (appComponent != null) {
            viewModelFactory = appComponent.viewModelMap.get() as ViewModelProvider.Factory
            eventRecorder = appComponent.analyticsTracker.get() as LoggingCallbacks
        }
        // The style has to be set here in onCreate, before the dialog is built.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OnboardingPopup)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        findNavHost().logPop(TrackingNavPage.ONBOARDING_SEARCH_TOPICS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = TopicsAutocompleteAdapter(requireContext(), topicsViewModel, eventRecorder)
        // The !! makes a missing view fail here instead of later inside a listener.
        val closeButton = view.findViewById<View>(R.id.buttonClose)!!
        val completeTextView = view.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextViewSearchTopic)!!
        val clearButton = view.findViewById<View>(R.id.buttonClear)!!
        val doneButton = view.findViewById<View>(R.id.buttonDone)!!
        doneButton.setOnClickListener {
            dismiss()
        }
        clearButton.setOnClickListener {
            completeTextView.setText("")
        }
        closeButton.setOnClickListener {
            dismiss()
        }
        completeTextView.addTextChangedListener(
            SearchTextWatcher(
                clearButton,
                completeTextView,
                this@SearchTopicsDialogFragment
            )
        )
        completeTextView.setAdapter(adapter)
        completeTextView.onItemClickListener = TopicSearchClickListener(
            adapter,
            this@SearchTopicsDialogFragment,
            completeTextView
        )
        completeTextView.setOnFocusChangeListener { _, hasFocus ->
            // hide the keyboard once the search field loses focus
            if (!hasFocus) {
                val inputMethodManager = view.context.getSystemService(InputMethodManager::class.java)
                inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        val choicesRoot = view.findViewById<ChipGroup>(R.id.chipGroupTopicSelected)!!
        val suggestedTopics = view.findViewById<ChipGroup>(R.id.chipGroupSuggestedTopics)
        val myTopicsTitle = view.findViewById<TextView>(R.id.myTopicsTitle)!!
        // The chip group's direct parent must be a ConstraintLayout with a LayoutTransition;
        // otherwise the cast or the next call throws.
        val myTopicsContainer = choicesRoot.parent as ConstraintLayout
        // CHANGING animates the container's size changes as chips are added or removed.
        myTopicsContainer.layoutTransition.enableTransitionType(
            LayoutTransition.CHANGING
        )
        topicViews = listOf(myTopicsTitle, choicesRoot)
        // launchWhenStarted pauses collection while the view is below STARTED and cancels it when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { FollowedChipsLifecycleCollector(this@SearchTopicsDialogFragment, choicesRoot).collect() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            observePopularChips(suggestedTopics!!)
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, GenericCallbacks(2))
    }

    companion object {

        fun <K> updateChips(
            fragment: SearchTopicsDialogFragment,
            chipGroup: ChipGroup,
            chips: Map<K, ResearchInterestModel>,
            createChip: (ResearchInterestModel) -> IconButton
        ) {
            // The copy is consumed below, so the caller's map is left unchanged.
            val remainingChips = chips.toMutableMap()
            // chips already shown stay and are taken out of the map; chips no longer wanted are removed
            chipGroup.children.filter {
                // Each child's tag is the topic id set below, so removing by tag marks the chip as
                // kept; an unknown tag returns null and selects the chip for removal.
                @Suppress("UNCHECKED_CAST")
                remainingChips.remove(it.tag as K) == null
            }.toList().forEach {
                chipGroup.removeView(it)
            }
            // Example: with children tagged 1 and 2 and a map keyed 2 and 3, chip 1 is removed,
            // chip 2 stays, and a new chip for 3 is added.
            remainingChips.values.forEach { topic ->
                val button = createChip(topic).apply {
                    text = topic.name
                    tag = topic.id
                }
                // Index 0 puts new chips before existing ones, so several new chips appear in
                // reverse of the map's iteration order.
                chipGroup.addView(
                    button,
                    0
                )
            }
        }
    }
}
