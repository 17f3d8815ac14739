/*
 * Lazily supplies the view-model factory to the newsfeed fragment. Every kind, including unknown
 * ones, returns the same value. The fragment's viewModelFactory is read on each invoke rather than
 * when the supplier is built, so the factory returned is whatever the fragment holds at call time.
 */
package com.selritec.ui.fragments.home

class HomeFragmentSupplier(private val kind: Int, private val owner: NewsfeedFragment) :
    kotlin.jvm.functions.Function0<Any?> {
        override fun invoke(): Any? {
            when (kind) {
                0 -> return owner.getViewModelFactory()
                1 -> return owner.getViewModelFactory()
                2 -> return owner.getViewModelFactory()
                3 -> return owner.getViewModelFactory()
                4 -> return owner.getViewModelFactory()
                5 -> return owner.getViewModelFactory()
                6 -> return owner.getViewModelFactory()
                7 -> return owner.getViewModelFactory()
                else -> return owner.getViewModelFactory()
            }
        }
    }

// Every role above hands out the fragment's injected factory.
private fun NewsfeedFragment.getViewModelFactory() = viewModelFactory
