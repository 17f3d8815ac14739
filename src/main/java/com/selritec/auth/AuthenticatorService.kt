package com.selritec.auth

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.selritec.AcademiaApplication
import di.AppComponentImpl

/**
 * Launches the account authenticator as a bound service.
 */
class AuthenticatorService : Service() {
    lateinit var authenticator: AccountAuthenticator

    override fun onCreate() {
        val appComponent = (application as? AcademiaApplication)?.appComponent
        if (appComponent != null) {
            appComponent as AppComponentImpl
            authenticator = AccountAuthenticator(appComponent.accountUtils.get(), appComponent.context.get())
        }
    }

    /**
     * Throws UninitializedPropertyAccessException when onCreate found no AcademiaApplication
     * component, because authenticator is then never assigned.
     */
    override fun onBind(intent: Intent?): IBinder = authenticator.iBinder
}
