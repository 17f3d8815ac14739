/*
 * Lazily supplies one of two values for EditProfilePhotoDialog: kind 1 builds a new
 * ChildDialogLauncher on every call, and any other kind returns the dialog's viewModelFactory.
 */
package com.selritec.ui.fragments

import com.selritec.network.api.TrackingNavPage

class ProviderSupplier(
    private val owner: EditProfilePhotoDialog,
    private val kind: Int // 1 = photo chooser, others = view model factory
) : Function0<Any> {

    override fun invoke(): Any {
        return if (kind == 1) ChildDialogLauncher(owner, "PhotoChooser", TrackingNavPage.EDIT_PROFILE_PHOTO)
        else owner.viewModelFactory
    }
}
