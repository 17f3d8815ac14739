/*
 * No-argument callback that sends the adapter's navigator to the stored destination; both kind
 * branches make the same call.
 */
package com.selritec.ui.adapters

import app.navigation.NavDestination

class NavigateAction(
    private val owner: ProfileSectionAdapter,
    private val destination: NavDestination,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke() {
        if (kind == 0) {
            owner.navigator.navigate(destination)
            return
        }
        owner.navigator.navigate(destination)
    }

}
