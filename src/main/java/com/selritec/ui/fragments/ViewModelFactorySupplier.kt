package com.selritec.ui.fragments

import androidx.lifecycle.ViewModelProvider

// Supplies the host fragment's view model factory; both indexes yield the same factory
class ViewModelFactorySupplier(private val fragment: SearchFragment, private val index: Int) : () -> ViewModelProvider.Factory {
    /**
     * The factory is read on each call, so the host must have set it before this is invoked.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return when (index) {
            0 -> fragment.viewModelFactory
            else -> fragment.viewModelFactory
        }
    }
}
