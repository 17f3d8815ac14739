package com.selritec.viewModels

import kotlinx.coroutines.async

// Saves each profile section in turn; the state becomes SAVED only if every step succeeded
class SaveEditProfileJob(private val viewModel: EditProfileViewModel)
{
    suspend fun run() {
        // IN_PROGRESS is posted before any section is saved.
        viewModel.stateLiveData.postValue(EditProfileViewModel.State.IN_PROGRESS)
        // Each async is awaited at once, so sections save one at a time, in this order.
        val userNameResult = viewModel.async { viewModel.setUserName() }.await() as Boolean
        val altNamesResult = viewModel.async { SetAlternativeNamesCoroutine(viewModel)() }.await() as Boolean
        val aboutResult = viewModel.async { SetAboutCoroutine(viewModel)() }.await() as Boolean
        val supervisorsResult = viewModel.async { viewModel.setSupervisors() }.await() as Boolean
        val computeResult = viewModel.async { viewModel.computeResult() }.await() as Boolean
        val userDetailsResult = viewModel.async { viewModel.setUserDetails() }.await() as Boolean
        // Later steps still run after an earlier one fails; any false gives ERROR.
        viewModel.stateLiveData.postValue( if (userNameResult && altNamesResult && aboutResult && supervisorsResult && computeResult && userDetailsResult)
            EditProfileViewModel.State.SAVED
        else
            EditProfileViewModel.State.ERROR)

        //refreshes as a follow up to the edits done
        viewModel.refresh(true)
    }
}
