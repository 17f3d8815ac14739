/*
 * Runs DeferredViewAction directly, without posting it. Kind 0 is expected to show the soft
 * keyboard for an EditText, and kind 2 to set a view to GONE.
 */
package app.helpers

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeferredViewActionTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun kindZeroShowsTheKeyboard() {
        DeferredViewAction(EditText(context), 0).run()
        val imm = context.getSystemService(InputMethodManager::class.java)
        // The shadow InputMethodManager records whether the soft input was shown.
        assertTrue(shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun otherKindsHideTheView() {
        val view = View(context)
        DeferredViewAction(view, 2).run()
        assertEquals(View.GONE, view.visibility)
    }
}
