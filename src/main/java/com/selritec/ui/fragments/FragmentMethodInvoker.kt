/*
 * A no-argument function object that returns the profile fragment's viewModelFactory; every index,
 * matched or not, yields that same value.
 */
package com.selritec.ui.fragments

class FragmentMethodInvoker(
    val fragment: UserProfileFragment,
    val index: Int
) : () -> Any? {

    override operator fun invoke(): Any? = when (index) {
        0 -> fragment.viewModelFactory
        1 -> fragment.viewModelFactory
        2 -> fragment.viewModelFactory
        else -> fragment.viewModelFactory
    }
}
