package app.filter

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.annotations.FilterSettings

/** Holds the annotation filter panel's settings, starting from [settings]. */
class AnnotationFilterViewModel(application: Application, settings: FilterSettings) : AndroidViewModel(application) {
    val filterItems = MutableLiveData(settings)
}
