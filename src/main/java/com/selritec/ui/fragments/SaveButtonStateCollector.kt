/*
 * Suspending block that decides how a document's save button appears. It wraps the document state
 * in a DocumentStateFlow and obtains a SaveState through k.t. If that state contains the current
 * account, it hides the save button; otherwise it binds the save and saved buttons.
 */
package com.selritec.ui.fragments

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.selritec.managers.implementation.AccountManagerImpl
import com.selritec.viewModels.DocumentStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.L_2
import kotlinx.coroutines.flow.k
import com.selritec.viewModels.SaveState

class SaveButtonStateCollector(private val fragment: SingleWorkFragment,
                               private val savedButton: ImageView?)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val documentViewModel = fragment.documentViewModel
        val savedPaper = DocumentStateFlow(documentViewModel.documentState, 1)
        val saveState: SaveState = k.t(L_2(savedPaper))
        if (saveState.contains((fragment.dependencies().accountManager as AccountManagerImpl).currentAccount())) {
            // Hide the button since the doc is saved
            fragment.saveButton.visibility = View.GONE
        } else {
            // Bind the save and saved buttons
            val saveButton = fragment.saveButton
            // A null savedButton is tolerated only in the saved branch; reaching this line with
            // null throws.
            val currentImage = savedButton!!
            // launchWhenStarted runs the binder only while the view lifecycle is at least STARTED,
            // and suspends it otherwise.
            fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted(SavedButtonBinder(fragment, currentImage, saveButton))
            saveButton.setOnClickListener(SaveButtonClickListener(fragment, 0))
            currentImage.setOnClickListener(SaveButtonClickListener(fragment, 1))
        }
    }
}
