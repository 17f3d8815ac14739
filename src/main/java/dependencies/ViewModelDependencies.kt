package dependencies

import com.selritec.AcademiaApplication

/**
 * What the paper's document view hands its annotation view model factory: the application (kind 21,
 * the only one), whose files directory keeps the annotations.
 */
class ViewModelDependencies(val application: AcademiaApplication, val kind: Int)
