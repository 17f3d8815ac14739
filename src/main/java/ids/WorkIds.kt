package ids

import androidx.work.impl.model.WorkSpec

/** The key that work specs and their tracking jobs are stored under. */
object WorkIds {
    @JvmStatic
    fun idOf(spec: WorkSpec): String = spec.id
}
