package com.selritec.ui.fragments

import android.content.DialogInterface
import navigation.findNavController

/**
 * The button of the message that says the edited profile was saved: it closes the edit screen
 * ([fragment]) and goes back to the profile.
 */
class EditProfileDialogListener(private val fragment: ItemListFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.findNavController().pop()
    }
}
