// Kinds 0 and 2 of the merged view-model factory ViewModelFactory (see ViewModelFactory.kt): the PDF
// SDK's annotation-list view models. Nothing in this program constructs the factory with those kinds
// (AnnotationDocumentFragment builds kind 1 through the application constructor), and
// ActionCompletedListener, AnnotationListSortOrder and f3_2 exist nowhere here. These lines are kept
// as they were; the build never compiles this file (the pom excludes *Uncalled.*).
package app.annotations

class ViewModelFactory(@JvmField val kind: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when (kind) {
import com.soldebex.pdf.controls.f3_2
import com.soldebex.pdf.dialog.annotlist.AnnotationListSortOrder
            0 -> {
                if (modelClass.isAssignableFrom(ActionCompletedListener::class.java)) {
                    return ActionCompletedListener(source as AnnotationListSortOrder) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
                if (modelClass.isAssignableFrom(f3_2::class.java)) {
                    return f3_2(source as Int?) as T
                }
            }
        }
    }
}
