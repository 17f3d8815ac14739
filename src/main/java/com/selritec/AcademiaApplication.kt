package com.selritec

import android.app.Application
import com.instabug.library.Instabug

/** The app's Application, named in the manifest. */
class AcademiaApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The in-app feedback kit starts with the app.
        Instabug.Builder(this, getString(R.string.instabug_app_token)).build()
    }
}
