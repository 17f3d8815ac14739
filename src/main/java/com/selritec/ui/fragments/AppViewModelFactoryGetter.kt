/*
 * Supplies the SuggestionsPresenter's viewModelFactory as a no-argument function, read fresh on
 * each call; both kind branches return that same property.
 */
package com.selritec.ui.fragments

import app.di.AppViewModelFactory
import kotlin.jvm.functions.Function0

class AppViewModelFactoryGetter(
    private val owner: SuggestionsPresenter,
    private val kind: Int
) : Function0<AppViewModelFactory> {

    override fun invoke(): AppViewModelFactory {
        return when (kind) {
            0 -> owner.viewModelFactory
            else -> owner.viewModelFactory
        }
    }
}
