package app.ixredex

import android.view.View
import android.view.ViewGroup

/**
 * A view as the target of a user step. A group's children are targets too, each built by the same
 * factory when asked for; a view that is no group, or one already collected, has no children.
 */
class ViewTarget(origin: View, targetFactory: ViewTargetFactory) : ViewStepDescriber(origin, targetFactory) {

    fun childCount(): Int = (originView.get() as? ViewGroup)?.childCount ?: 0

    fun childAt(index: Int): StepTarget? =
        (originView.get() as? ViewGroup)?.getChildAt(index)?.let { targetFactory.createTarget(it) }
}
