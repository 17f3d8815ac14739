package paging

import androidx.lifecycle.MutableLiveData
import com.selritec.viewModels.lib.LoadingState

/** A paged list that reports its loading state through [pool]. */
interface Diagnostics {
    fun pool(): MutableLiveData<Any?>

    /** A next page may start unless one is loading or the list is complete. */
    fun canLoadNext(): Boolean {
        val state = pool().value
        return state != LoadingState.LOADING && state != LoadingState.FINISHED
    }
}
