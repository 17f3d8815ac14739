/*
 * Supplies the SwpDrawerFragment's viewModelFactory as a lazy provider. Indexes 0, 1 and 2 and any
 * other index all return the same factory, read from the fragment each time invoke runs.
 */
package com.selritec.ui.fragments

class SwpDrawerViewModelFactoryProvider(private val fragment: SwpDrawerFragment, private val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (index) {
            0 -> {
                val any = fragment.viewModelFactory
                return any
            }
            1 -> {
                val any = fragment.viewModelFactory
                return any
            }
            2 -> {
                val any = fragment.viewModelFactory
                return any
            }
            else -> {
                val any = fragment.viewModelFactory
                return any
            }
        }
    }
}
