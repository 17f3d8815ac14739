/*
 * Shows a title, a search field and a suggestion list, all driven by the NavPageItem passed in the
 * "Config" argument. onCreate takes the view model factory from the application component, and the
 * activityViewModels delegates need that factory on first access. Typed text goes into a flow and
 * is debounced by 300 ms, so typing "ab" quickly queries only "ab". Each query is then mapped to a
 * suggestion flow chosen by the config type, and the results reach MultiTypeListAdapter through
 * LiveData bound to viewLifecycleOwner. Because of that binding, updates stop when the view is
 * destroyed.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppViewModelFactory
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.viewModels.EditProfileViewModel
import com.selritec.viewModels.NetworkDataViewModel
import app.divider.GroupSpacingDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import app.debug.Assertions
import kotlin.coroutines.CoroutineContext

class SuggestionsPresenter : Fragment(), CoroutineScope {

    /**
     * A MainScope context, so coroutines launched in this scope run on the main dispatcher.
     */
    override val coroutineContext: CoroutineContext = MainScope().coroutineContext
    private val typeaheadViewModel: NetworkDataViewModel by activityViewModels { viewModelFactory }
    val suggestionViewModel: EditProfileViewModel by activityViewModels { viewModelFactory }
    /**
     * Set from the config in onCreateView; it stays null when no config is given.
     */
    var titleResId: Int? = null

    /**
     * Assigned only when the application is an AcademiaApplication; otherwise the first access to
     * either view model throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: AppViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast yields null for any other application type, and the factory is then left
        // unset.
        val viewModelProvider = (context?.applicationContext as? AcademiaApplication)?.appComponent()
        if (viewModelProvider != null) {
            viewModelFactory = viewModelProvider.viewModelFactoryProvider.get()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              parent: ViewGroup?,
                              bundle: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.suggestions_presenter_fragment,
                parent, false)

        // The !! calls assert that the layout contains these ids, since findViewById returns null
        // for a missing id.
        val titleView: TextView = view.findViewById(R.id.suggestions_presenter_fragment_title)!!
        val editText = view.findViewById<EditText>(R.id.suggestions_presenter_fragment_search)!!

        val recyclerView: RecyclerView = view.findViewById(R.id.suggestions_presenter_fragment_suggestions_list)!!
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        val adapter = MultiTypeListAdapter(this)
        recyclerView.adapter = adapter
        val decorationRes = setOf(R.layout.suggestions_presenter_item)
        recyclerView.addItemDecoration(GroupSpacingDecoration(view.context, decorationRes))

        // A single argument selects both the title and the suggestion source.
        when (val config = arguments?.getParcelable<NavPageItem>("Config")) {
            // Without a config, the view is still returned, but it has no title and no text
            // listener, so the list stays empty.
            null -> {
                Assertions.trimStackTrace("Config is missing")
                com.soldebex.pdf.controls.u2_2.c("Config for typeahead fragment is missing",
                        Exception("Config for typeahead fragment is missing"))
            }
            else -> {
                titleResId = config.titleResId
                titleView.setText(config.iconResId)
                // Any other NavPageItem subtype throws, so every one in use must be listed here.
                // Each query maps to its own flow, and flatMapLatest cancels the previous one when
                // a new query arrives, so only the latest query's results reach the adapter.
                val suggestionsProvider: (String) -> Flow<List<Any>> = when (config) {
                    is IntRangeParcelable -> {
                        { typeaheadViewModel.fetchDateSuggestions(it)}
                    }
                    is TypeaheadNavEntity -> {
                        {
                            typeaheadViewModel.fetchTypeaheadNavEntitySuggestions(config, it)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Emits the current search text on every edit
                callbackFlow<String> {
                    val watcher = object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                        override fun afterTextChanged(s: Editable?) {
                            // A null Editable becomes an empty query. trySend drops the text
                            // instead of suspending if the channel buffer is full.
                            trySend(s?.toString().orEmpty())
                        }
                    }
                    // Nothing is sent until the first edit, so no suggestions are fetched before
                    // the user types.
                    editText.addTextChangedListener(watcher)
                    // Keeps the producer open until collection is cancelled, then detaches the
                    // watcher so the EditText keeps no listener from a finished flow.
                    awaitClose { editText.removeTextChangedListener(watcher) }
                }
                        .debounce(300)
                        .map { suggestionsProvider(it) }
                        .flatMapLatest { it }
                        .asLiveData()
                        .observe(viewLifecycleOwner, Observer { adapter.update(config, it) })
            }
        }
        return view
    }
}
