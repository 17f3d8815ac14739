/*
 * Gets AppPrefsViewModel from the application's own view model factory, sets the
 * EverShownMoreTools preference behind it, and expects its enabled and pending states both to turn
 * false.
 */
package com.selritec.viewModels

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.selritec.AcademiaApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppPrefsViewModelTest {

    @Test
    fun moreToolsTipTurnsOffOnceItHasBeenShown() {
        val factory = ApplicationProvider.getApplicationContext<AcademiaApplication>().appComponent().viewModelFactoryProvider.get()
        // A fresh ViewModelStore gives a new view model, shared with no other test.
        val viewModel = ViewModelProvider(ViewModelStore(), factory)[AppPrefsViewModel::class.java]
        val tracker = viewModel.appGlobalPrefsHelper
        assertEquals(true, viewModel.enabledState.value)

        // The view model keeps listening for as long as it lives.
        System.gc()
        // commit writes synchronously; idling the main looper then delivers the change before the
        // states are read.
        tracker.prefs.edit().putBoolean("EverShownMoreTools", true).commit()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, viewModel.enabledState.value)
        assertEquals(false, viewModel.pendingState.value)
    }
}
