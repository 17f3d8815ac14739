package app.annotations

import androidx.fragment.app.u_2
import androidx.lifecycle.u0_2
import androidx.lifecycle.w0_2
import com.selritec.AcademiaApplication
import com.selritec.viewModels.AnnotationViewModel
import com.soldebex.pdf.controls.f3_2
import com.soldebex.pdf.dialog.annotlist.AnnotationListSortOrder
import app.reflect.ClassReference
import app.viewmodel.CreationExtras
import app.viewmodel.MutableExtras

/**
 * View model factory; [kind] selects which view model is created from [source].
 */
class ViewModelFactory(@JvmField val kind: Int) : w0_2 {
    /**
     * For kind 0, source must be set before a is called, because the cast to a non-null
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

    override fun a(modelClass: Class<*>): u0_2 {
        when (kind) {
            0 -> {
                if (modelClass.isAssignableFrom(ActionCompletedListener::class.java)) {
                    return ActionCompletedListener(source as AnnotationListSortOrder)
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            // Kind 1 can only create through b, which takes extras. Calling a always throws.
            1 ->
                throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
            else -> {
                if (modelClass.isAssignableFrom(f3_2::class.java)) {
                    return f3_2(source as Int?)
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    override fun b(modelClass: Class<*>, extras: CreationExtras): u0_2 {
        when (kind) {
            // Kinds 0 and 2 ignore extras and use the same path as a.
            0 -> return a(modelClass)
            1 -> return AnnotationViewModel(source as AcademiaApplication)
            else -> return a(modelClass)
        }
    }

    override fun c(modelClass: ClassReference, extras: MutableExtras): u0_2 {
        return u_2.a(this, modelClass, extras)
    }
}
