/*
 * Builds LoginViewModel through the application's own view model factory and checks that a page
 * set on loginPageState shows in loginPageFlow and that goBackToSocial brings it back to SOCIAL.
 */
package com.selritec.viewModels

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.selritec.AcademiaApplication
import com.selritec.ui.activities.SplashActivity.LoginPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {

    private val component = (RuntimeEnvironment.getApplication() as AcademiaApplication).appComponent()

    /**
     * Each call makes a provider over the given store with a fresh factory; a new ViewModelStore
     * therefore gives a new view model.
     */
    private fun <T : androidx.lifecycle.ViewModel> viewModel(store: ViewModelStore, type: Class<T>): T =
        ViewModelProvider(store, component.viewModelFactoryProvider.get())[type]

    /** The login screens step back to the social page, which then leaves back to the caller. */
    @Test
    fun loginPagesGoBackToSocialThroughTheAppFactory() {
        val loginViewModel = viewModel(ViewModelStore(), LoginViewModel::class.java)
        assertEquals(LoginPage.SOCIAL, loginViewModel.loginPageFlow.value)

        loginViewModel.loginPageState.value = LoginPage.GOOGLE_SIGN_IN
        assertTrue(loginViewModel.goBackToSocial())
        assertEquals(LoginPage.SOCIAL, loginViewModel.loginPageFlow.value)
        // Already on SOCIAL, a second call is expected to return false.
        assertFalse(loginViewModel.goBackToSocial())
    }
}
