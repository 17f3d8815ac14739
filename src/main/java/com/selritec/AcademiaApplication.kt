package com.selritec

import android.app.Application
import app.di.AppComponent
import app.di.AppModule
import com.instabug.library.Instabug

/** The app's Application, named in the manifest. */
class AcademiaApplication : Application() {

    private lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        // The object graph is built once here; screens, services and receivers read it through
        // appComponent().
        component = AppComponent(AppModule(), com.soldebex.pdf.dialog.a(), this)
        // The in-app feedback kit starts with the app.
        Instabug.Builder(this, getString(R.string.instabug_app_token)).build()
    }

    /** The application-wide object graph built in onCreate. */
    fun appComponent(): AppComponent = component
}
