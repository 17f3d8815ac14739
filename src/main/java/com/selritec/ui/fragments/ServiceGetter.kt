/*
 * Indexed provider of the LibraryFragment's view model factory; every index, including unknown
 * ones, returns the same owner.viewModelFactory, read at each call.
 */
package com.selritec.ui.fragments

import androidx.lifecycle.ViewModelProvider

class ServiceGetter(val owner: LibraryFragment, val index: Int) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = when(index) {
        0 -> owner.viewModelFactory
        1 -> owner.viewModelFactory
        2 -> owner.viewModelFactory
        3 -> owner.viewModelFactory
        4 -> owner.viewModelFactory
        5 -> owner.viewModelFactory
        6 -> owner.viewModelFactory
        else -> owner.viewModelFactory
    }
}
