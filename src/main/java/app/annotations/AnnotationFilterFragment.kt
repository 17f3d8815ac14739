/*
 * Sets up a dialog fragment that shows annotation filters in a list and lets the user reset them
 * from a toolbar menu. onCreate reads a theme from the host activity and gets a view model scoped
 * to that activity under a computed key, so other fragments using the same activity and key get
 * the same instance. onCreateView wires a RecyclerView adapter, a view-lifecycle observer on the
 * view model's filter items, and the toolbar. onCreate must run first, because onCreateView
 * dereferences the view model and theme with !!. The fragment also throws if it has no parent
 * fragment.
 */
package app.annotations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filter.AnnotationFilterViewModel
import app.filter.AnnotationFilterViewModelFactory
import app.ui.NavigationClickListener
import com.soldebex.pdf.dialog.annotlist.AnnotationListFilterInfo
import com.soldebex.pdf.tools.R
import com.soldebex.pdf.utils.W_2
import com.soldebex.pdf.utils.s_2

/**
 * Fragment showing the list of filters in annotation filter panel.
 */
open class AnnotationFilterFragment : DialogFragment() {
    @JvmField
    var viewModel: AnnotationFilterViewModel? = null
    @JvmField
    var listView: RecyclerView? = null
    @JvmField
    var filterState: FilterTheme? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = getActivity()

        // This must be set before onCreateView, which passes it to the adapter and reads its
        // background color with !!.
        filterState = FilterTheme.fromContext(activity)

        val key: String = W_2.a.e(activity)
        // activity!! throws if the fragment is not attached; the factory and its OFF settings are
        // only used when no model exists yet under the key.
        val viewModelFactory = AnnotationFilterViewModelFactory(
            activity!!.getApplication(),
            FilterSettings(AnnotationListFilterInfo.FilterState.OFF)
        )
        val creator = ViewModelProvider(activity, viewModelFactory)
        val modelClass = AnnotationFilterViewModel::class.java
        // The key selects the entry in the activity's ViewModelStore, so a second call with the
        // same key returns the existing model instead of a new one.
        viewModel = creator.get(key, modelClass)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View? = inflater.inflate(R.layout.fragment_annotation_filter, container, false)

        // With attachToRoot false, inflate returns the inflated layout itself, so root is the
        // fragment's own view.
        listView = root!!.findViewById<RecyclerView>(R.id.annotation_filter_dialog_container)

        val adapter: s_2 = s_2(filterState)
        adapter.g.add(FilterItemListener(this))

        listView!!.setAdapter(adapter)

        val viewContext = getContext()

        listView!!.setLayoutManager(LinearLayoutManager(viewContext))

        // The observer is bound to this fragment's view lifecycle and pushes filter items into the
        // same adapter the reset menu uses.
        viewModel!!.filterItems.observe(getViewLifecycleOwner(), FilterObserver(0, this, adapter))

        val toolbar: Toolbar? = root.findViewById<Toolbar>(R.id.toolbar)

        val title: String = getResources().getString(R.string.annotation_filter_title)
        toolbar!!.setTitle(title)

        toolbar.setNavigationOnClickListener(NavigationClickListener(this, 1))

        toolbar.inflateMenu(R.menu.annotation_filter_reset)

        // The reset listener gets the same adapter as the observer, so a reset acts on the list
        // the user sees.
        toolbar.setOnMenuItemClickListener(ResetMenuListener(this, adapter))

        root.setBackgroundColor(filterState!!.backgroundColor)

        return root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This check runs only after onCreateView has built the whole view, so a misplaced
        // fragment still inflates before failing.
        val parent = getParentFragment()
        if (parent == null) {
            throw RuntimeException("This fragment should run as a child fragment of a containing parent fragment.")
        }
    }

    companion object {
        const val UNSET_VALUE: Int = 0
    }
}
