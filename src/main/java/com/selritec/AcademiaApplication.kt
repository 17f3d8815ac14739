package com.selritec

import android.app.Application

/** The app's Application, named in the manifest. */
class AcademiaApplication : Application() {

    override fun onCreate() {
        super.onCreate()
    }
}
