/*
 * Creates an AcademiaEduAuthenticator bound to this service in onCreate, which Android runs before
 * onBind returns its binder.
 */
package com.selritec.auth

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.auth.AcademiaEduAuthenticator

class AcademiaEduAuthenticatorService : Service() {

  lateinit var authenticatorAcademiaEdu: AcademiaEduAuthenticator

  override fun onBind(intent: Intent?): IBinder = authenticatorAcademiaEdu.iBinder

  override fun onCreate() {
    authenticatorAcademiaEdu = AcademiaEduAuthenticator(this)
  }
}
