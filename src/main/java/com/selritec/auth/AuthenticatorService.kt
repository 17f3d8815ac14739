/*
 * Binds the account authenticator for the system: onCreate builds it from the application's
 * dependency component, and onBind returns its binder, so onBind relies on onCreate having set
 * authenticator.
 */
package com.selritec.auth

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.auth.AccountAuthenticator
import com.selritec.AcademiaApplication

/**
 * Launches the account authenticator as a bound service.
 */
class AuthenticatorService : Service() {
    lateinit var authenticator: AccountAuthenticator

    override fun onCreate() {
        val appComponent = (application as? AcademiaApplication)?.appComponent()
        if (appComponent != null) {
            authenticator = AccountAuthenticator(appComponent.contextProvider.get(), appComponent.accountsUpdateListenerProvider.get())
        }
    }

    override fun onBind(intent: Intent?): IBinder = authenticator.iBinder
}
