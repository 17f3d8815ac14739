package app.ixredex

import android.view.View

/** Builds the step target that stands for a view. */
interface TargetFactory {
    fun createTarget(origin: View): ViewTarget
}
