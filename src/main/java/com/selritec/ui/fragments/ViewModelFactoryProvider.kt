/*
 * Each call returns the ReadersFragment's current viewModelFactory, and both kind branches read
 * the same property.
 */
package com.selritec.ui.fragments

import app.di.AppViewModelFactory

class ViewModelFactoryProvider(private val holder: ReadersFragment, private val kind: Int) : () -> AppViewModelFactory {
    override fun invoke(): AppViewModelFactory = when (kind) {
        0 -> holder.viewModelFactory
        else -> holder.viewModelFactory
    }
}
