package listeners

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selritec.ui.fragments.LibraryFragment
import com.selritec.viewModels.syncLibrary
import kotlinx.coroutines.launch

/**
 * A pull to refresh of [owner] (shrunk dispatcher); kind 12, the only one: the library list syncs
 * the library with the server, in its view model's scope so that a closed view doesn't cut the
 * sync short.
 */
class RefreshListener(private val owner: Any, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val viewModel = (owner as LibraryFragment).stateViewModel
        viewModel.viewModelScope.launch { viewModel.syncLibrary() }
    }
}
