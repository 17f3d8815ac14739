/*
 * Returns the dialog's view model factory for every index, typed as Any.
 */
package com.selritec.ui.fragments

class ViewModelFactoryGetter2(val dialog: RIBottomSheetDialog, val index: Int) : () -> Any {

    override fun invoke(): Any = when(index) {
        0 -> dialog.viewModelFactory
        else -> dialog.viewModelFactory
    }
}
