package app.annotations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selritec.AcademiaApplication
import com.selritec.viewModels.AnnotationViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlin.reflect.KClass

/**
 * View model factory; [kind] selects which view model is created from [source].
 */
@Suppress("UNCHECKED_CAST")
class ViewModelFactory(@JvmField val kind: Int) : ViewModelProvider.Factory {
    /**
     * For kind 0, source must be set before create is called, because the cast to a non-null
     * AnnotationListSortOrder throws on null. For other kinds, a null source is allowed.
     */
    @JvmField
    var source: Any? = null

    /**
     * This constructor always produces kind 1, with the application as source.
     */
    constructor(app: AcademiaApplication, paperId: Long) : this(1) {
        source = app
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when (kind) {
            // Kind 1 can only create through the create that takes extras. Calling this one always throws.
            1 ->
                throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        when (kind) {
            // Kinds 0 and 2 ignore extras and use the same path as create without extras.
            0 -> return create(modelClass)
            1 -> return AnnotationViewModel(source as AcademiaApplication) as T
            else -> return create(modelClass)
        }
    }

    fun <T : ViewModel> c(modelClass: KClass<T>, extras: MutableCreationExtras): T {
        return create(modelClass.java, extras)
    }
}
