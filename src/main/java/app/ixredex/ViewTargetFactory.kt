/*
 * Builds a ViewTarget for a view and passes itself in as the factory.
 */
package app.ixredex

import android.view.View

class ViewTargetFactory : TargetFactory {

    override fun createTarget(origin: View): ViewTarget = ViewTarget(origin, this)
}
