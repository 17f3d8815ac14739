/*
 * Supplies the SearchTopicsDialogFragment's viewModelFactory as a no-argument function, read on
 * each call; both kind branches return it.
 */
package com.selritec.ui.fragments

import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ViewModelFactoryGetter(
    private val owner: SearchTopicsDialogFragment,
    private val kind: Int
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return when (kind) {
            0 -> owner.viewModelFactory
            else -> owner.viewModelFactory
        }
    }
}
