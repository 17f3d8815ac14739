/*
 * Drives TextValidator with a plain EditText, checking both its boolean result and the error it
 * sets on the field.
 */
package com.selritec.ui.lib

import android.content.Context
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextValidatorTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aBlankRequiredFieldFailsWithItsMessageAndFilledInputClearsIt() {
        val field = EditText(context)
        val validator = TextValidator(0)

        // Whitespace-only input counts as blank; the message is the field name followed by " is
        // required".
        assertFalse(validator.validate("   ", field, "First name"))
        assertEquals("First name is required", field.error.toString())

        assertTrue(validator.validate("Ada", field, "First name"))
        // A passing check also clears the error left by the earlier failure.
        assertNull(field.error)
    }
}
