/*
 * Supplies the FollowListFragment's viewModelFactory as a no-argument function, read on each call;
 * both kind branches return that same property.
 */
package com.selritec.ui.fragments

import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class FollowListViewModelFactoryGetter(
    private val fragment: FollowListFragment,
    private val kind: Int
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return when (kind) {
            0 -> fragment.viewModelFactory
            else -> fragment.viewModelFactory
        }
    }
}
