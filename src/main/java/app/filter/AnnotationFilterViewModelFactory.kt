/*
 * Every create call builds a new AnnotationFilterViewModel from the same application and settings,
 * whatever class is requested.
 */
package app.filter

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.annotations.FilterSettings

/** Creates the [AnnotationFilterViewModel], which starts from [settings]. */
class AnnotationFilterViewModelFactory(
    private val application: Application,
    private val settings: FilterSettings
) : ViewModelProvider.Factory {
    /**
     * The unchecked cast holds only when modelClass is AnnotationFilterViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AnnotationFilterViewModel(application, settings) as T
}
