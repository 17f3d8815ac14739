/*
 * Collects loginState, logging login or logout analytics and updating the current user and stack
 * state on each SignedIn or SignedOut value.
 */
package com.selritec.viewModels

import com.selritec.managers.implementation.LoginManagerImpl

/**
 * Throws ClassCastException unless loginManager is a LoginManagerImpl.
 */
suspend fun LoginViewModel.userDataObserver() = (this.loginManager as LoginManagerImpl).loginState.collect {
    when (it) {
        is SignedIn -> {
            firebaseAnalytics.c(LoginEvent(userId = it.userId))
            onUserChange(it.userId)
            fetchUserStacks()
        }

        is SignedOut -> {
            assetAdapter.firebaseAnalytics.c(LogoutEvent(userId = Unit))
            onUserChange(null)
            setShowAddToStack(false)
        }
    }
}
