package com.selritec.viewModels

import kotlinx.coroutines.async

// Saves each profile section in turn; the state becomes SAVED only if every step succeeded
class SaveEditProfileJob(private val viewModel: EditProfileViewModel)
{
    suspend fun run() {
        // IN_PROGRESS is posted before any section is saved.
        viewModel.stateLiveData.l(EditProfileViewModel.State.IN_PROGRESS)
        // Each async is awaited at once, so sections save one at a time, in this order.
        val userNameResult = viewModel.async { SetUserNameCoroutine(viewModel).run() }.await() as Boolean
        val altNamesResult = viewModel.async { SetAlternativeNamesCoroutine(viewModel).run() }.await() as Boolean
        val aboutResult = viewModel.async { SetAboutCoroutine(viewModel).run() }.await() as Boolean
        val supervisorsResult = viewModel.async { SetSupervisorsCoroutine(viewModel).run() }.await() as Boolean
        val computeResult = viewModel.async { ComputeResultCoroutine(viewModel).run() }.await() as Boolean
        val userDetailsResult = viewModel.async { SetUserDetailsCoroutine(viewModel).run() }.await() as Boolean
        // Later steps still run after an earlier one fails; any false gives ERROR.
        viewModel.stateLiveData.l( if (userNameResult && altNamesResult && aboutResult && supervisorsResult && computeResult && userDetailsResult)
            EditProfileViewModel.State.SAVED
        else
            EditProfileViewModel.State.ERROR)

        //refreshes as a follow up to the edits done
        viewModel.refresh(true)
    }
}
