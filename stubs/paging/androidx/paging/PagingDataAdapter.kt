// Stand-in for androidx.paging:paging-runtime's PagingDataAdapter (the paging-runtime artifact is
// not served here). It hands the paging work to paging-common's PagingDataPresenter and shows the
// presented list in a RecyclerView.Adapter; only the members the app calls are given.
package androidx.paging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder> @JvmOverloads constructor(
    @Suppress("UNUSED_PARAMETER") diffCallback: DiffUtil.ItemCallback<T>,
    mainDispatcher: CoroutineContext = Dispatchers.Main,
    @Suppress("UNUSED_PARAMETER") workerDispatcher: CoroutineContext = Dispatchers.Default
) : RecyclerView.Adapter<VH>() {

    private val presenter = object : PagingDataPresenter<T>(mainDispatcher) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            notifyDataSetChanged()
        }
    }

    /** Shows the pages of [pagingData]; suspends while it is collected, until the next one replaces it. */
    suspend fun submitData(pagingData: PagingData<T>) = presenter.collectFrom(pagingData)

    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        lifecycle.coroutineScope.launch { submitData(pagingData) }
    }

    /** Set while the list asks for an item, as it does inside the RecyclerView's layout. */
    private var inGetItem = false
    private val loadStateListeners = java.util.concurrent.CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>()
    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /**
     * A load state that an item lookup brings about (the page load it starts) reaches the listeners
     * after the RecyclerView's layout, which refuses the list changes they make; a later state
     * replaces one still on its way.
     */
    init {
        presenter.addLoadStateListener { state ->
            mainHandler.removeCallbacksAndMessages(null)
            if (inGetItem) mainHandler.post { loadStateListeners.forEach { it(state) } }
            else loadStateListeners.forEach { it(state) }
        }
    }

    /** The item at [position], loading more pages around it as needed; null for a placeholder. */
    protected fun getItem(position: Int): T? {
        inGetItem = true
        try {
            return presenter[position]
        } finally {
            inGetItem = false
        }
    }

    /** The item at [index] without triggering a load. */
    fun peek(index: Int): T? = presenter.peek(index)

    fun snapshot(): ItemSnapshotList<T> = presenter.snapshot()

    fun retry() = presenter.retry()

    fun refresh() = presenter.refresh()

    override fun getItemCount() = presenter.size

    val loadStateFlow: Flow<CombinedLoadStates> = presenter.loadStateFlow.let { flow ->
        kotlinx.coroutines.flow.flow { flow.collect { if (it != null) emit(it) } }
    }

    val onPagesUpdatedFlow: Flow<Unit> = presenter.onPagesUpdatedFlow

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners += listener
        presenter.loadStateFlow.value?.let(listener)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) { loadStateListeners -= listener }

    fun withLoadStateHeader(header: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { header.loadState = it.prepend }
        return ConcatAdapter(header, this)
    }

    fun withLoadStateFooter(footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { footer.loadState = it.append }
        return ConcatAdapter(this, footer)
    }

    fun withLoadStateHeaderAndFooter(header: LoadStateAdapter<*>, footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener {
            header.loadState = it.prepend
            footer.loadState = it.append
        }
        return ConcatAdapter(header, this, footer)
    }
}
