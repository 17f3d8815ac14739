/*
 * Lazily supplies the view-model factory to the research-interest fragment. Each kind returns the
 * same value, read from appViewModelFactory when invoke runs.
 */
package com.selritec.ui.fragments.home

class TopicFragmentSupplier(private val kind: Int,private val owner: ResearchInterestFragment) :
    kotlin.jvm.functions.Function0<Any?> {
        override fun invoke(): Any? {
            when (kind) {
                0 -> return owner.getViewModelFactory()
                1 -> return owner.getViewModelFactory()
                2 -> return owner.getViewModelFactory()
                3 -> return owner.getViewModelFactory()
                4 -> return owner.getViewModelFactory()
                5 -> return owner.getViewModelFactory()
                else -> return owner.getViewModelFactory()
            }
        }
    }

// Every role above hands out the fragment's injected factory.
private fun ResearchInterestFragment.getViewModelFactory() = appViewModelFactory
