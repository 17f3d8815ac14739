/*
 * Base step target that holds its view weakly, alongside a target factory.
 */
package app.ixredex

import android.view.View
import java.lang.ref.WeakReference

abstract class ViewStepDescriber(
    view: View,
    val targetFactory: ViewTargetFactory,
) : StepTarget {
    val originView = WeakReference(view)
}
