/*
 * Hosts an account authenticator built from the application component's context and
 * accounts-update listener, and hands its binder to clients. If the application is not an
 * AcademiaApplication or has no component, the field stays unset and onBind throws.
 */
package com.selritec.auth

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.auth.AccountAuthenticator
import com.selritec.AcademiaApplication

class AcademiaComAuthenticatorService : Service() {
  lateinit var authenticatorAcademiaCom: AccountAuthenticator

  override fun onBind(intent: Intent?): IBinder = authenticatorAcademiaCom.iBinder

  override fun onCreate() {
    (application as? AcademiaApplication)?.appComponent()?.let {
      authenticatorAcademiaCom =
          AccountAuthenticator(it.contextProvider.get(), it.accountsUpdateListenerProvider.get())
    }
  }
}
